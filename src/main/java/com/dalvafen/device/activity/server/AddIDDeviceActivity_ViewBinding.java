/*
 * Binds AddIDDeviceActivity's other-way text view after the parent binding has run, and links it
 * and the not-found view to their click handlers through ButterKnife's debouncing listener, which
 * drops rapid repeat clicks; unbind detaches these before releasing the parent bindings.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddIDDeviceActivity_ViewBinding extends AddIPDeviceActivity_ViewBinding {
    private AddIDDeviceActivity target;

    /**
     * Kept so unbind can remove the listeners; set in the constructor.
     */
    private View view2131493294;
    private View view2131493277;

    @UiThread
    public AddIDDeviceActivity_ViewBinding(AddIDDeviceActivity target) {
        // Searches the activity's whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIDDeviceActivity_ViewBinding(final AddIDDeviceActivity target, View source) {
        // Parent bindings run first, so inherited views exist before these.
        super(target, source);

        this.target = target;

        View view;
        target.mOtherTv = Utils.castView(view = Utils.findRequiredView(source, R.id.other_tv, "field 'mOtherTv' and method 'onOtherClicked'"), R.id.other_tv, "field 'mOtherTv'", TextView.class);
        view2131493294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.not_found_tv, "method 'onNotFoundClicked'");
        view2131493277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotFoundClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddIDDeviceActivity target = this.target;
        // A second unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOtherTv = null;

        view2131493294.setOnClickListener(null);
        view2131493294 = null;
        view2131493277.setOnClickListener(null);
        view2131493277 = null;

        // The parent's bindings are released last, after this class's own.
        super.unbind();
    }
}
