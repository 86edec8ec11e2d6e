/*
 * Binds a VideoBackupExploreByDeviceActivity to its layout: the recycler list, the left, right and
 * back title frames with their texts, the bottom edit card, the delete icon and text, and the
 * prompt and empty views. Four views forward taps to the activity: the right frame to onClickEdit,
 * the back frame to onClickBack, the left frame to onExitEdit and the edit card to onDelete. Any
 * missing ID or mismatched view type makes the constructor throw. unbind can run once and clears
 * the eleven activity fields before removing the four listeners.
 */
package com.bravora.modulemain.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class VideoBackupExploreByDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; the null left by unbind is the guard
   * against a second call.
   */
  private VideoBackupExploreByDeviceActivity target;

  /**
   * These four View fields exist only so that unbind can remove listeners; the activity's own
   * typed fields point at the same views but are cleared first.
   */
  private View titleRightFlView;

  private View titleBackFlView;

  private View titleLeftFlView;

  private View bottomEditCvView;

  @UiThread
  public VideoBackupExploreByDeviceActivity_ViewBinding(VideoBackupExploreByDeviceActivity target) {
    // The decor view is the root of the activity's window, so every ID in its layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoBackupExploreByDeviceActivity_ViewBinding(final VideoBackupExploreByDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mJARecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mJARecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'rightFl' and method 'onClickEdit'");
    target.rightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'rightFl'", FrameLayout.class);
    titleRightFlView = view;
    // The handler is an anonymous class holding the final target, so each click calls straight
    // into the activity. Repeated clicks are debounced until the main thread releases the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'rightTv'", TextView.class);
    // The back frame is bound before the left frame here. The order of these independent lookups
    // has no effect beyond which missing ID is reported first.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'backFl' and method 'onClickBack'");
    target.backFl = Utils.castView(view, R.id.common_title_back_fl, "field 'backFl'", FrameLayout.class);
    titleBackFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack receives no View, so all back presses look the same to the activity.
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_left_fl, "field 'leftFl' and method 'onExitEdit'");
    target.leftFl = Utils.castView(view, R.id.common_title_left_fl, "field 'leftFl'", FrameLayout.class);
    titleLeftFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitEdit(p0);
      }
    });
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'leftTv'", TextView.class);
    // The edit card must be a CardView, checked by castView; onDelete receives the card itself as
    // its argument.
    view = Utils.findRequiredView(source, R.id.bottom_edit_cv, "field 'bottomEditCv' and method 'onDelete'");
    target.bottomEditCv = Utils.castView(view, R.id.bottom_edit_cv, "field 'bottomEditCv'", CardView.class);
    bottomEditCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    // The delete icon and text, prompt and empty views get no handler; the activity reads or
    // updates them through these fields only.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_ll, "field 'mPrompt'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBackupExploreByDeviceActivity target = this.target;
    // A second unbind call fails here because the first one already replaced this.target with
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJARecyclerView = null;
    target.rightFl = null;
    target.rightTv = null;
    target.backFl = null;
    target.leftFl = null;
    target.leftTv = null;
    target.bottomEditCv = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.mPrompt = null;
    target.mEmptyTv = null;

    // Detaching listeners after nulling the fields still works because these separate View fields
    // are cleared only now.
    titleRightFlView.setOnClickListener(null);
    titleRightFlView = null;
    titleBackFlView.setOnClickListener(null);
    titleBackFlView = null;
    titleLeftFlView.setOnClickListener(null);
    titleLeftFlView = null;
    bottomEditCvView.setOnClickListener(null);
    bottomEditCvView = null;
  }
}
