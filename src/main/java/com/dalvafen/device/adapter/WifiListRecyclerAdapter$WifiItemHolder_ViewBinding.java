/*
 * Binds the four views of a Wi-Fi list row to the matching fields of a `WifiItemHolder` and sends
 * row clicks to the holder's `onItemClicked`. `unbind` undoes this: it nulls those fields,
 * detaches the click listener and forgets the holder. It can run only once.
 */
package com.dalvafen.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class WifiListRecyclerAdapter$WifiItemHolder_ViewBinding implements Unbinder {

    private WifiListRecyclerAdapter.WifiItemHolder tar;

    /**
     * Keeps the row view that got the click listener, so `unbind` can detach it later.
     */
    private View view2131493213;

    @UiThread
    public WifiListRecyclerAdapter$WifiItemHolder_ViewBinding(final WifiListRecyclerAdapter.WifiItemHolder holder, View source) {
        this.tar = holder;

        View view;
        // If the layout has no `item_rl` view, this lookup fails and the quoted description names
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.item_rl, "field \'itemRl\' and method \'onItemClicked\'");
        holder.itemRl = Utils.castView(view, R.id.item_rl, "field \'itemRl\'", RelativeLayout.class);
        view2131493213 = view;
        // Clicks on the whole row go through a debouncing listener to the holder, which decides
        // whether the selection changes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onItemClicked(p0);
            }
        });

        holder.SSIDTv = Utils.findRequiredViewAsType(source, R.id.ssid_tv, "field \'SSIDTv\'", TextView.class);
        holder.frequencyTv = Utils.findRequiredViewAsType(source, R.id.frequency_tv, "field \'frequencyTv\'", TextView.class);
        holder.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field \'mCheckIv\'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListRecyclerAdapter.WifiItemHolder tar = this.tar;
        // A second `unbind` call throws, because `tar` is already null after the first.
        if (tar == null) throw new IllegalStateException("Bindings already cleared.");
        this.tar = null;

        tar.itemRl = null;
        tar.SSIDTv = null;
        tar.frequencyTv = null;
        tar.mCheckIv = null;

        // Detaching the listener drops the anonymous class's reference to the holder.
        view2131493213.setOnClickListener(null);
        view2131493213 = null;

    }
}
