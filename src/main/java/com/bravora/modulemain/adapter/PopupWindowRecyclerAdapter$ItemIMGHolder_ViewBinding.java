/*
 * Binds a PopupWindowRecyclerAdapter.ItemIMGHolder. It sets the holder's thumbnail image view and
 * sends debounced clicks on item_bg_ll to onClickBg, which reports the click and moves the
 * selection to that row. unbind clears the field and listener and throws if run twice.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PopupWindowRecyclerAdapter$ItemIMGHolder_ViewBinding implements Unbinder {
    private PopupWindowRecyclerAdapter.ItemIMGHolder target;

    /**
     * Kept only so unbind can remove the listener on item_bg_ll, which has no holder field.
     */
    private View itemBgLlView;

    @UiThread
    public PopupWindowRecyclerAdapter$ItemIMGHolder_ViewBinding(final PopupWindowRecyclerAdapter.ItemIMGHolder target,
                                                                View source) {
        this.target = target;

        // The image layout must contain item_thumb_iv as an ImageView, or binding throws here.
        target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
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
        PopupWindowRecyclerAdapter.ItemIMGHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemThumbIv = null;

        itemBgLlView.setOnClickListener(null);
        itemBgLlView = null;
    }
}
