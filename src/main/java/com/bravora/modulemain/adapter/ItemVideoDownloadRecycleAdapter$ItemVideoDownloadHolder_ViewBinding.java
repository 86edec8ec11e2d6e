/*
 * Connects an ItemVideoDownloadHolder to the views of its inflated row. The constructor looks up
 * each required view by id, casts it to the type of the holder field and stores it, then routes
 * clicks on item_layout to the holder's onClickSelect. unbind reverses this by clearing the
 * holder's fields and the click listener, and it may run only once per binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DownloadProgressImageView;

public class ItemVideoDownloadRecycleAdapter$ItemVideoDownloadHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private ItemVideoDownloadRecycleAdapter.ItemVideoDownloadHolder target;

  /**
   * Kept apart from the holder field so that unbind can still detach the listener after the
   * holder's fields are cleared.
   */
  private View itemLayoutClickView;

  @UiThread
  public ItemVideoDownloadRecycleAdapter$ItemVideoDownloadHolder_ViewBinding(
      final ItemVideoDownloadRecycleAdapter.ItemVideoDownloadHolder target, View source) {
    this.target = target;

    View view;
    target.mThumIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_thumbnail_iv, "field 'mThumIv'", ImageView.class);
    target.mProgressIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_progress_iv, "field 'mProgressIv'", DownloadProgressImageView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_select_iv, "field 'mSelectIv'", ImageView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.item_video_download_select_tv, "field 'mSelectTv'", TextView.class);
    target.mTagIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_tag_iv, "field 'mTagIv'", ImageView.class);
    target.motionDetectionIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_motion_detection, "field 'motionDetectionIv'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_video_download_time_tv, "field 'mTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.item_video_download_duration_tv, "field 'mDurationTv'", TextView.class);
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.item_layout, "field 'mItemLayout' and method 'onClickSelect'");
    target.mItemLayout = Utils.castView(view, R.id.item_layout, "field 'mItemLayout'", FrameLayout.class);
    itemLayoutClickView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has run its posted re-enable. A fast double tap therefore reaches
    // onClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemVideoDownloadRecycleAdapter.ItemVideoDownloadHolder target = this.target;
    // A second call fails here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumIv = null;
    target.mProgressIv = null;
    target.mSelectIv = null;
    target.mSelectTv = null;
    target.mTagIv = null;
    target.motionDetectionIv = null;
    target.mTimeTv = null;
    target.mDurationTv = null;
    target.mItemLayout = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the row view
    // no longer keeps the holder reachable.
    itemLayoutClickView.setOnClickListener(null);
    itemLayoutClickView = null;
  }
}
