/*
 * Binds the V2 screen's extra link view on top of the parent bindings, routes its clicks to
 * onOtherClicked and clears both on unbind.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddLanDevicesActivityV2_ViewBinding extends AddLanDevicesActivity_ViewBinding {
    private AddLanDevicesActivityV2 target;

    private View otherView;

    @UiThread
    public AddLanDevicesActivityV2_ViewBinding(AddLanDevicesActivityV2 target) {
        // Without a view argument, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLanDevicesActivityV2_ViewBinding(final AddLanDevicesActivityV2 target, View view) {
        // Parent bindings are made first; findRequiredView throws if other_tv is missing from the
        // layout.
        super(target, view);
        this.target = target;

        View view2 = Utils.findRequiredView(view, R.id.other_tv, "field 'mOtherTv' and method 'onOtherClicked'");
        target.mOtherTv = Utils.castView(view2, R.id.other_tv, "field 'mOtherTv'", TextView.class);
        otherView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOtherClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddLanDevicesActivityV2 target = this.target;
        // A second unbind throws. This class clears its own field and listener before the
        // parent's, and super.unbind runs last to release the rest.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOtherTv = null;

        otherView.setOnClickListener(null);
        otherView = null;

        super.unbind();
    }
}
