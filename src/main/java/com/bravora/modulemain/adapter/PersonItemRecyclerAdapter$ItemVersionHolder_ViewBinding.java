/*
 * Binds an ItemVersionHolder to its layout. The constructor fills two image views, a
 * HorizontalProgressBar, two text views, an arrow image and a cancel FrameLayout. It then sends
 * clicks on the cancel frame to onClickCancel and clicks on item_version_ll to onClickVersion.
 * Both clicked views are also kept in this object so unbind can detach them. Binding must happen
 * on the UI thread before the holder uses its fields, and unbind runs once and throws on a second
 * call.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.R;

public class PersonItemRecyclerAdapter$ItemVersionHolder_ViewBinding implements Unbinder {
    private PersonItemRecyclerAdapter.ItemVersionHolder target;

    /**
     * Same view as target.mCancelFl, held separately because unbind nulls the holder's field
     * before removing listeners.
     */
    private View cancelFlView;

    /**
     * The binding's only reference to item_version_ll, since the holder has no field for it.
     */
    private View itemVersionLlView;

    @UiThread
    public PersonItemRecyclerAdapter$ItemVersionHolder_ViewBinding(final PersonItemRecyclerAdapter.ItemVersionHolder target, View source) {
        this.target = target;

        View view;
        target.mItemIv = Utils.findRequiredViewAsType(source, R.id.person_item_iv, "field 'mItemIv'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.update_progressBar, "field 'mProgressBar'", HorizontalProgressBar.class);
        target.mVersionTextTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'mVersionTextTv'", TextView.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_right_tv, "field 'mVersionTv'", TextView.class);
        target.mRedDotIv = Utils.findRequiredViewAsType(source, R.id.update_red_circle_iv, "field 'mRedDotIv'", ImageView.class);
        target.mArrorIv = Utils.findRequiredViewAsType(source, R.id.version_arrow_iv, "field 'mArrorIv'", ImageView.class);
        // The description names both the field and the method, so a lookup failure reports both
        // uses of download_cancel_fl.
        view = Utils.findRequiredView(source, R.id.download_cancel_fl, "field 'mCancelFl' and method 'onClickCancel'");
        target.mCancelFl = Utils.castView(view, R.id.download_cancel_fl, "field 'mCancelFl'", FrameLayout.class);
        cancelFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
        // item_version_ll is only a click target, so it is fetched without a cast.
        view = Utils.findRequiredView(source, R.id.item_version_ll, "method 'onClickVersion'");
        itemVersionLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVersion(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonItemRecyclerAdapter.ItemVersionHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemIv = null;
        target.mProgressBar = null;
        target.mVersionTextTv = null;
        target.mVersionTv = null;
        target.mRedDotIv = null;
        target.mArrorIv = null;
        target.mCancelFl = null;

        // Removing the listeners releases the anonymous closures that capture the holder. This
        // uses the binding's own view references because the holder's fields are already null.
        cancelFlView.setOnClickListener(null);
        cancelFlView = null;
        itemVersionLlView.setOnClickListener(null);
        itemVersionLlView = null;
    }
}
