/*
 * Binds a PopupWindowRecyclerAdapter.ItemHolder. It sets the holder's title text view and sends
 * debounced clicks on the row background item_bg_ll to onClickBg, which reports the item to the
 * adapter's listener. unbind clears the field and the listener once and throws if called again.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PopupWindowRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
    private PopupWindowRecyclerAdapter.ItemHolder target;

    /**
     * item_bg_ll has no holder field, so this is the only reference unbind can use to detach its
     * listener.
     */
    private View itemBgLlView;

    @UiThread
    public PopupWindowRecyclerAdapter$ItemHolder_ViewBinding(final PopupWindowRecyclerAdapter.ItemHolder target,
                                                             View source) {
        this.target = target;

        target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
        // Throws with the quoted method name in the message if the row layout lacks item_bg_ll.
        View view = Utils.findRequiredView(source, R.id.item_bg_ll, "method 'onClickBg'");
        itemBgLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBg(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PopupWindowRecyclerAdapter.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemTitleTv = null;

        itemBgLlView.setOnClickListener(null);
        itemBgLlView = null;
    }
}
