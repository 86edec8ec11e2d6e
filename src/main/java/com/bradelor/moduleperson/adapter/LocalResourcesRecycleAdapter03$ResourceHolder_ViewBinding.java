/*
 * Binds one media tile of LocalResourcesRecycleAdapter03.ResourceHolder. The constructor finds the
 * frame, thumbnail, check icon, video info row and duration text by id and copies them into the
 * holder. It also routes clicks on the frame to the holder's onItemClick through a debouncing
 * listener. unbind nulls the holder fields and detaches that listener.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class LocalResourcesRecycleAdapter03$ResourceHolder_ViewBinding implements Unbinder {
  private LocalResourcesRecycleAdapter03.ResourceHolder target;

  /**
   * Keeps the clickable frame so unbind can remove its click listener after target has been
   * cleared.
   */
  private View view2131493484;

  @UiThread
  public LocalResourcesRecycleAdapter03$ResourceHolder_ViewBinding(final LocalResourcesRecycleAdapter03.ResourceHolder target,
                                   View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_resource_fl, "field 'mBgFl' and method 'onItemClick'");
    target.mBgFl = Utils.castView(view, R.id.item_resource_fl, "field 'mBgFl'", FrameLayout.class);
    view2131493484 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // again after the previous one, so a double tap calls onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    target.mMipBgIv = Utils.findRequiredViewAsType(source, R.id.item_resource_iv, "field 'mMipBgIv'", ImageView.class);
    target.mEditIv = Utils.findRequiredViewAsType(source, R.id.item_edit_iv, "field 'mEditIv'", ImageView.class);
    target.mVideoMsgLl = Utils.findRequiredViewAsType(source, R.id.item_video_msg_ll, "field 'mVideoMsgLl'", LinearLayout.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.item_video_duration_tv, "field 'mDurationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalResourcesRecycleAdapter03.ResourceHolder target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgFl = null;
    target.mMipBgIv = null;
    target.mEditIv = null;
    target.mVideoMsgLl = null;
    target.mDurationTv = null;

    view2131493484.setOnClickListener(null);
    view2131493484 = null;
  }
}
