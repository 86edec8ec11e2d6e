/*
 * Wires an ItemResourceHolder to its row view. The constructor looks up the thumbnail, video-info,
 * select and duration views by id and stores them in the holder's fields. It then routes clicks on
 * the item_fl view to the holder's onClickSelect. unbind reverses this once, clearing the fields
 * and the click listener; a second call throws.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class ItemLocalResourceRecycleAdapter$ItemResourceHolder_ViewBinding implements Unbinder {
  private ItemLocalResourceRecycleAdapter.ItemResourceHolder target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View itemFl;

  @UiThread
  public ItemLocalResourceRecycleAdapter$ItemResourceHolder_ViewBinding(
      final ItemLocalResourceRecycleAdapter.ItemResourceHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.mThumIv = Utils.findRequiredViewAsType(source, R.id.thum_iv, "field 'mThumIv'", ImageView.class);
    target.mVideoMsgLl = Utils.findRequiredViewAsType(source, R.id.video_msg_ll, "field 'mVideoMsgLl'", LinearLayout.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mSelectIv'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'mDurationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_fl, "method 'onClickSelect'");
    itemFl = view;
    // With a debounced listener, later taps are ignored until the main thread re-enables it, so a
    // quick double tap reaches onClickSelect once.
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
    ItemLocalResourceRecycleAdapter.ItemResourceHolder target = this.target;
    // Because target is nulled right after this check, unbind works only once and a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumIv = null;
    target.mVideoMsgLl = null;
    target.mSelectIv = null;
    target.mDurationTv = null;

    itemFl.setOnClickListener(null);
    itemFl = null;
  }
}
