/*
 * Binds DeviceShareManageActivity's share list, prompt, empty-state text and title bar to their
 * layout views. It also sends taps on the title's right frame to onClickEdit and on the left frame
 * to OnClickCancel. The one-argument constructor searches the window's decor view, so it must run
 * after the activity's content view is set; the two-argument form takes any root. unbind clears
 * every field and detaches both listeners, and throws if called twice.
 */
package com.bradelor.moduleperson.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class DeviceShareManageActivity_ViewBinding implements Unbinder {
  private DeviceShareManageActivity target;

  /**
   * Kept only so unbind can remove the listener from the right title frame; cancelFlView does the
   * same for the left frame.
   */
  private View editFlView;

  private View cancelFlView;

  @UiThread
  public DeviceShareManageActivity_ViewBinding(DeviceShareManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareManageActivity_ViewBinding(DeviceShareManageActivity target, View source) {
    this.target = target;

    View view;
    target.mShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_device_recyclerview, "field 'mShareRecyclerView'", JARecyclerView.class);
    target.mPromptLl = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPromptLl'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    // The right-hand common title frame acts as the edit control and the left-hand one as cancel;
    // each binding fails at once if its id is absent.
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mEditFl' and method 'onClickEdit'");
    target.mEditFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mEditFl'", FrameLayout.class);
    editFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    target.mEditTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mEditTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_left_fl, "field 'mCancelFl' and method 'OnClickCancel'");
    target.mCancelFl = Utils.castView(view, R.id.common_title_left_fl, "field 'mCancelFl'", FrameLayout.class);
    cancelFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCancel(p0);
      }
    });
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'mCancelTv'", TextView.class);
    // The back frame is bound as a field only; no click handler is attached to it here.
    target.mTitleBarBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mTitleBarBackFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareRecyclerView = null;
    target.mPromptLl = null;
    target.mEmptyTv = null;
    target.mEditFl = null;
    target.mEditTv = null;
    target.mCancelFl = null;
    target.mCancelTv = null;
    target.mTitleBarBackFl = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the activity.
    editFlView.setOnClickListener(null);
    editFlView = null;
    cancelFlView.setOnClickListener(null);
    cancelFlView = null;
  }
}
