/*
 * Binds a LocalResourcesRecycleAdapter.ResourceHolder to its item layout with ButterKnife. The
 * constructor looks up five required views by id, stores them in the holder's fields and routes
 * clicks on the frame to the holder's onItemClick. unbind clears the fields and removes that click
 * listener, and may run only once.
 */
package com.bravora.modulemain.adapter;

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

import com.bravora.modulemain.R;

public class LocalResourcesRecycleAdapter$ResourceHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private LocalResourcesRecycleAdapter.ResourceHolder target;

  private View mBgFlView;

  @UiThread
  public LocalResourcesRecycleAdapter$ResourceHolder_ViewBinding(final LocalResourcesRecycleAdapter.ResourceHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent, so a layout without
    // these views fails as soon as the holder is bound.
    view = Utils.findRequiredView(source, R.id.item_resource_fl, "field 'mBgFl' and method 'onItemClick'");
    target.mBgFl = Utils.castView(view, R.id.item_resource_fl, "field 'mBgFl'", FrameLayout.class);
    mBgFlView = view;
    // Clicks that arrive in quick succession are collapsed into a single call of onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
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
    LocalResourcesRecycleAdapter.ResourceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgFl = null;
    target.mMipBgIv = null;
    target.mEditIv = null;
    target.mVideoMsgLl = null;
    target.mDurationTv = null;

    // The anonymous listener keeps a reference to the holder, so clearing it drops that reference
    // from the view.
    mBgFlView.setOnClickListener(null);
    mBgFlView = null;
  }
}
