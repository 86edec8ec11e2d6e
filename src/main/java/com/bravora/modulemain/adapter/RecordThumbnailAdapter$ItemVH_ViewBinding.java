/*
 * Binds the record-row holder's five views from its inflated layout by resource id and sends taps
 * on the content frame to the holder's onViewClicked. The thumbnail must be a RoundSelectImageView
 * and the other views must match their declared widget types, or the lookup fails during
 * construction. unbind nulls every bound field, removes the click listener and may run only once
 * per binding.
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

import com.bravora.commonutils.weight.RoundSelectImageView;
import com.bravora.modulemain.R;

public class RecordThumbnailAdapter$ItemVH_ViewBinding implements Unbinder {
  private RecordThumbnailAdapter.ItemVH target;

  private View contentFlView;

  @UiThread
  public RecordThumbnailAdapter$ItemVH_ViewBinding(final RecordThumbnailAdapter.ItemVH target, View source) {
    this.target = target;

    View view;
    target.mThumbnailIv = Utils.findRequiredViewAsType(source, R.id.record_item_thumbnail_iv, "field 'mThumbnailIv'", RoundSelectImageView.class);
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.record_item_type_iv, "field 'mTypeIv'", ImageView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.record_item_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.record_item_duration_tv, "field 'mDurationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_item_content_fl, "field 'mContentFl' and method 'onViewClicked'");
    target.mContentFl = Utils.castView(view, R.id.record_item_content_fl, "field 'mContentFl'", FrameLayout.class);
    // The frame is kept here because unbind must detach its click listener after the holder field
    // has already been cleared.
    contentFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordThumbnailAdapter.ItemVH target = this.target;
    // Calling unbind twice throws, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailIv = null;
    target.mTypeIv = null;
    target.mStartTimeTv = null;
    target.mDurationTv = null;
    target.mContentFl = null;

    contentFlView.setOnClickListener(null);
    contentFlView = null;
  }
}
