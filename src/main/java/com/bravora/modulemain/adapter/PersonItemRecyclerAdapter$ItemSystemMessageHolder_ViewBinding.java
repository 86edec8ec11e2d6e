/*
 * Binds an ItemSystemMessageHolder to a row layout with the same ids ItemVerticalHolder uses: the
 * row LinearLayout, an icon, a title, a divider view and red_tv. The row LinearLayout is also the
 * click target for onClickItem. unbind reverses this once by nulling the holder's fields and the
 * listener, and a second call throws.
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

public class PersonItemRecyclerAdapter$ItemSystemMessageHolder_ViewBinding implements Unbinder {
    private PersonItemRecyclerAdapter.ItemSystemMessageHolder target;

    /**
     * Same object as target.mPersonItemLl, held here because unbind nulls the holder's field
     * before it removes the listener.
     */
    private View personItemLlView;

    @UiThread
    public PersonItemRecyclerAdapter$ItemSystemMessageHolder_ViewBinding(final PersonItemRecyclerAdapter.ItemSystemMessageHolder target, View source) {
        this.target = target;

        View view;
        // Looked up once and used twice: cast to LinearLayout for mPersonItemLl and given the
        // click listener. A missing id or a view of another type throws here.
        view = Utils.findRequiredView(source, R.id.person_item_ll, "field 'mPersonItemLl' and method 'onClickItem'");
        target.mPersonItemLl = Utils.castView(view, R.id.person_item_ll, "field 'mPersonItemLl'", LinearLayout.class);
        personItemLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItem(p0);
            }
        });
        target.mItemIv = Utils.findRequiredViewAsType(source, R.id.person_item_iv, "field 'mItemIv'", ImageView.class);
        target.mItemTv = Utils.findRequiredViewAsType(source, R.id.person_item_title_tv, "field 'mItemTv'", TextView.class);
        // mItemV is bound as a plain View, so any view type under this id is accepted.
        target.mItemV = Utils.findRequiredView(source, R.id.person_item_divider_v, "field 'mItemV'");
        target.red_tv = Utils.findRequiredViewAsType(source, R.id.red_tv, "field 'red_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonItemRecyclerAdapter.ItemSystemMessageHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPersonItemLl = null;
        target.mItemIv = null;
        target.mItemTv = null;
        target.mItemV = null;
        target.red_tv = null;

        // The listener captures the holder, so it is removed before the reference is dropped.
        personItemLlView.setOnClickListener(null);
        personItemLlView = null;
    }
}
