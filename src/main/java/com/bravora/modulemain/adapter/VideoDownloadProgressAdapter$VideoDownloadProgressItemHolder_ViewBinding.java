/*
 * Connects a VideoDownloadProgressAdapter item holder to its inflated row. The constructor looks
 * up each required child view by id, stores it in the holder's fields, and wires the row layout's
 * click to the holder's onClickSelect. unbind reverses this by clearing the holder's view fields
 * and the click listener, and it may run only once per binding.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DownloadProgressBar;

public class VideoDownloadProgressAdapter$VideoDownloadProgressItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null so that a second unbind call can be detected.
     */
    private VideoDownloadProgressAdapter.VideoDownloadProgressItemHolder target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View itemLayoutView;

    @UiThread
    public VideoDownloadProgressAdapter$VideoDownloadProgressItemHolder_ViewBinding(final VideoDownloadProgressAdapter.VideoDownloadProgressItemHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type, so the layout and the holder must stay in step.
        target.mThumIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_thumbnail_iv, "field 'mThumIv'", ImageView.class);
        target.motionDetectionIv = Utils.findRequiredViewAsType(source, R.id.item_video_download_motion_detection, "field 'motionDetectionIv'", ImageView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_video_download_time_tv, "field 'mTimeTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.item_video_download_duration_tv, "field 'mDurationTv'", TextView.class);
        target.progressItemTitle = Utils.findRequiredViewAsType(source, R.id.progress_item_title, "field 'progressItemTitle'", TextView.class);
        target.progressItemStatus = Utils.findRequiredViewAsType(source, R.id.progress_item_status, "field 'progressItemStatus'", TextView.class);
        target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'horizontalView'", DownloadProgressBar.class);
        target.itemSelectIv = Utils.findRequiredViewAsType(source, R.id.item_select_iv, "field 'itemSelectIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_layout, "method 'onClickSelect'");
        itemLayoutView = view;
        // Debounced listener: a click that arrives right after another accepted click is dropped,
        // so a fast double tap toggles the selection once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSelect(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDownloadProgressAdapter.VideoDownloadProgressItemHolder target = this.target;
        // A second call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mThumIv = null;
        target.motionDetectionIv = null;
        target.mTimeTv = null;
        target.mDurationTv = null;
        target.progressItemTitle = null;
        target.progressItemStatus = null;
        target.horizontalView = null;
        target.itemSelectIv = null;

        // Removing the listener means the row view no longer references the holder through the
        // anonymous class.
        itemLayoutView.setOnClickListener(null);
        itemLayoutView = null;
    }
}
