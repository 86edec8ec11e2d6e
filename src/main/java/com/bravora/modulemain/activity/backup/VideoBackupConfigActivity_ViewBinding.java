/*
 * Binds a VideoBackupConfigActivity to its layout. It looks up the recycler list and the title
 * bar's right text and right frame. Taps on the right frame go to onSearch, and taps on the back
 * frame go to onClickBack. Every lookup is required, so the activity's content view must already
 * hold these IDs when the binding is built. unbind reverses the work exactly once, clearing the
 * three activity fields and both click listeners.
 */
package com.bravora.modulemain.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class VideoBackupConfigActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a second unbind call
   * detects that null.
   */
  private VideoBackupConfigActivity target;

  /**
   * Kept apart from the activity's own field so that unbind can still reach this view and detach
   * its listener after clearing the activity's references.
   */
  private View titleRightFlView;

  /**
   * The back frame has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View titleBackFlView;

  @UiThread
  public VideoBackupConfigActivity_ViewBinding(VideoBackupConfigActivity target) {
    // Searches from the window's decor view, so a view anywhere in the activity's window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoBackupConfigActivity_ViewBinding(final VideoBackupConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.mJARecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mJARecyclerView'", JARecyclerView.class);
    target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onSearch'");
    target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
    titleRightFlView = view;
    // The anonymous listener captures target, which is why the parameter is final. It is also why
    // unbind must remove the listener to drop the view's hold on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    titleBackFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBackupConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJARecyclerView = null;
    target.mCommonTitleRightTv = null;
    target.mCommonTitleRightFl = null;

    titleRightFlView.setOnClickListener(null);
    titleRightFlView = null;
    titleBackFlView.setOnClickListener(null);
    titleBackFlView = null;
  }
}
