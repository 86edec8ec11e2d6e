/*
 * Binds an ItemVerticalHolder to its row layout. The constructor fills the row LinearLayout, an
 * icon, a title text, a divider view and red_tv from source, and makes the row LinearLayout call
 * onClickItem when tapped. unbind clears all of these plus the listener, and throws if bindings
 * were already cleared.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PersonItemRecyclerAdapter$ItemVerticalHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding owns until unbind; null after unbind.
     */
    private PersonItemRecyclerAdapter.ItemVerticalHolder target;

    private View personItemLlView;

    @UiThread
    public PersonItemRecyclerAdapter$ItemVerticalHolder_ViewBinding(final PersonItemRecyclerAdapter.ItemVerticalHolder target, View source) {
        this.target = target;

        View view;
        // If person_item_ll is missing or is not a LinearLayout, binding throws with this
        // description in the message.
        view = Utils.findRequiredView(source, R.id.person_item_ll, "field 'mPersonItemLl' and method 'onClickItem'");
        target.mPersonItemLl = Utils.castView(view, R.id.person_item_ll, "field 'mPersonItemLl'", LinearLayout.class);
        personItemLlView = view;
        // Quick repeat taps are swallowed by the debouncing listener, so onClickItem fires once
        // per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        target.mItemIv = Utils.findRequiredViewAsType(source, R.id.person_item_iv, "field 'mItemIv'", ImageView.class);
        target.mItemTv = Utils.findRequiredViewAsType(source, R.id.person_item_title_tv, "field 'mItemTv'", TextView.class);
        target.mItemV = Utils.findRequiredView(source, R.id.person_item_divider_v, "field 'mItemV'");
        target.red_tv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'red_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call sees null here and throws rather than touching already-cleared views.
        PersonItemRecyclerAdapter.ItemVerticalHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPersonItemLl = null;
        target.mItemIv = null;
        target.mItemTv = null;
        target.mItemV = null;
        target.red_tv = null;

        personItemLlView.setOnClickListener(null);
        personItemLlView = null;
    }
}
