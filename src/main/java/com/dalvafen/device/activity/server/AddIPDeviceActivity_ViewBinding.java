/*
 * Ties the views of AddIPDeviceActivity to its fields and wires two click handlers through
 * debounced listeners: the title-bar right frame calls onCompleteClicked and the not-found text
 * calls onNotFoundClicked. Each lookup is required, so construction fails if an id is missing from
 * the source view. unbind undoes all of this once and then marks the binding as cleared.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class AddIPDeviceActivity_ViewBinding implements Unbinder {
    private AddIPDeviceActivity target;

    /**
     * These are kept so unbind can detach the click listeners after the matching fields on the
     * target are nulled.
     */
    private View commonTitleRightFlView;
    private View notFoundTvView;

    @UiThread
    public AddIPDeviceActivity_ViewBinding(AddIPDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIPDeviceActivity_ViewBinding(final AddIPDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
        // The untyped lookup is used here because the same view is also needed as a plain View to
        // attach its listener.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onCompleteClicked'");
        target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
        commonTitleRightFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompleteClicked();
            }
        });
        target.mDevItemRv = Utils.findRequiredViewAsType(source, R.id.dev_item_rv, "field 'mDevItemRv'", JARecyclerView.class);
        view = Utils.findRequiredView(source, R.id.not_found_tv, "field 'mNotFoundTv' and method 'onNotFoundClicked'");
        target.mNotFoundTv = Utils.castView(view, R.id.not_found_tv, "field 'mNotFoundTv'", TextView.class);
        notFoundTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotFoundClicked();
            }
        });
    }

    /**
     * Subclasses such as AddIPDeviceV3Activity_ViewBinding clear their own fields and must then
     * call this to release the shared ones.
     */
    @CallSuper
    @Override
    public void unbind() {
        AddIPDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later call fail the check above.
        this.target = null;

        target.mCommonTitleTv = null;
        target.mCommonTitleRightTv = null;
        target.mCommonTitleRightFl = null;
        target.mDevItemRv = null;
        target.mNotFoundTv = null;

        commonTitleRightFlView.setOnClickListener(null);
        commonTitleRightFlView = null;
        notFoundTvView.setOnClickListener(null);
        notFoundTvView = null;
    }
}
