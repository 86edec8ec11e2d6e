/*
 * Connects a CloudThumbnailRecyclerAdapter.ThumbnailViewHolder to the views of one thumbnail row.
 * The constructor looks up the root frame, the thumbnail image and the two text views by id,
 * stores them in the holder's fields, and routes root clicks to the holder's onClickVideo. unbind
 * reverses this, and it can run only once per binding.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.SelectImageView;

public class CloudThumbnailRecyclerAdapter$ThumbnailViewHolder_ViewBinding implements Unbinder {
  private CloudThumbnailRecyclerAdapter.ThumbnailViewHolder target;

  /**
   * Holds the root view separately so unbind can remove its click listener after the holder's
   * fields are cleared.
   */
  private View rootFlView;

  @UiThread
  public CloudThumbnailRecyclerAdapter$ThumbnailViewHolder_ViewBinding(CloudThumbnailRecyclerAdapter.ThumbnailViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.person_video_thumbnail_root_fl, "field 'mRootFl' and method 'onClickVideo'");
    target.mRootFl = Utils.castView(view, R.id.person_video_thumbnail_root_fl, "field 'mRootFl'", FrameLayout.class);
    rootFlView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
    // double tap reaches onClickVideo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
    target.mThumbnailIv = Utils.findRequiredViewAsType(source, R.id.person_video_thumbnail_iv, "field 'mThumbnailIv'", SelectImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.person_video_thumbnail_time_tv, "field 'mTimeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.person_video_thumbnail_duration_tv, "field 'mDurationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudThumbnailRecyclerAdapter.ThumbnailViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootFl = null;
    target.mThumbnailIv = null;
    target.mTimeTv = null;
    target.mDurationTv = null;

    rootFlView.setOnClickListener(null);
    rootFlView = null;
  }
}
