/*
 * Connects an ItemVH to its record-row layout. It looks up the thumbnail, type icon, start-time
 * text, duration text and content frame by id, failing at once if one is missing or of the wrong
 * type. The content frame's taps go to onViewClicked. unbind clears every field and the listener,
 * and may run only once.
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

public class RecordThumbnailAdapterV2$ItemVH_ViewBinding implements Unbinder {
  private RecordThumbnailAdapterV2.ItemVH target;

  /**
   * The content frame view, kept so that unbind can detach its click listener.
   */
  private View view2131494965;

  @UiThread
  public RecordThumbnailAdapterV2$ItemVH_ViewBinding(final RecordThumbnailAdapterV2.ItemVH target,
      View source) {
    this.target = target;

    View view;
    target.mThumbnailIv = Utils.findRequiredViewAsType(source, R.id.record_item_thumbnail_iv, "field 'mThumbnailIv'", RoundSelectImageView.class);
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.record_item_type_iv, "field 'mTypeIv'", ImageView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.record_item_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.record_item_duration_tv, "field 'mDurationTv'", TextView.class);
    // The frame is both a field and the tap target, so it is found once and then cast to
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.record_item_content_fl, "field 'mContentFl' and method 'onViewClicked'");
    target.mContentFl = Utils.castView(view, R.id.record_item_content_fl, "field 'mContentFl'", FrameLayout.class);
    view2131494965 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps does not report the
    // same item several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordThumbnailAdapterV2.ItemVH target = this.target;
    // Calling unbind twice throws rather than silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mThumbnailIv = null;
    target.mTypeIv = null;
    target.mStartTimeTv = null;
    target.mDurationTv = null;
    target.mContentFl = null;

    // Clears the listener so the frame no longer references the holder.
    view2131494965.setOnClickListener(null);
    view2131494965 = null;
  }
}
