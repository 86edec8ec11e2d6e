/*
 * Binds a VideoDownloadRecyclerAdapter group holder to its row. The constructor resolves the date
 * text view and the nested JARecyclerView by id into the holder. unbind clears both fields and the
 * stored holder, and it throws if called a second time.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class VideoDownloadRecyclerAdapter$VideoDownloadItemHolder_ViewBinding implements Unbinder {
    private VideoDownloadRecyclerAdapter.VideoDownloadItemHolder target;

    @UiThread
    public VideoDownloadRecyclerAdapter$VideoDownloadItemHolder_ViewBinding(VideoDownloadRecyclerAdapter.VideoDownloadItemHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type.
        target.mItemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_resource_date_tv, "field 'mItemTimeTv'", TextView.class);
        target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_resource_recyclerview, "field 'mItemRecyclerView'", JARecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDownloadRecyclerAdapter.VideoDownloadItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTimeTv = null;
        target.mItemRecyclerView = null;
    }
}
