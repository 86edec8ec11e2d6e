/*
 * Connects a DemoDeviceRecyclerAdapter.ItemHolder to its item view: it looks up four views by id
 * into the holder's fields and routes clicks on the item background to the holder's onItemClicked.
 * unbind undoes both and may run only once; a second call throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DemoDeviceRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
    private DemoDeviceRecyclerAdapter.ItemHolder target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View itemBgView;
    @UiThread
    public DemoDeviceRecyclerAdapter$ItemHolder_ViewBinding(final DemoDeviceRecyclerAdapter.ItemHolder target,
                                                            View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so a layout lacking one of these views fails when the holder is created instead of at
        // bind.
        target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
        target.itemThumbTv = Utils.findRequiredViewAsType(source, R.id.item_thumb_tv, "field 'itemThumbTv'", TextView.class);
        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_device_name_tv, "field 'itemNameTv'", TextView.class);
        target.itemPlayCountTv = Utils.findRequiredViewAsType(source, R.id.item_device_play_count_tv, "field 'itemPlayCountTv'", TextView.class);
        itemBgView = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onItemClicked'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap triggers onItemClicked once.
        itemBgView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onItemClicked(view);
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        DemoDeviceRecyclerAdapter.ItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above and throws.
        this.target = null;

        target.itemThumbIv = null;
        target.itemThumbTv = null;
        target.itemNameTv = null;
        target.itemPlayCountTv = null;

        // Removing the listener drops the anonymous class that still refers to the holder.
        itemBgView.setOnClickListener(null);
        itemBgView = null;
    }
}
