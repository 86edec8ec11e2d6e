/*
 * Binds the confirm-scan activity's views into its fields from a root view and routes taps on the
 * add button to onAddClicked; unbind() clears those fields and the button's listener again.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class ConfirmScanDeviceV4Activity_ViewBinding implements Unbinder {
    private ConfirmScanDeviceV4Activity target;

    /**
     * Kept so that unbind() can remove the click listener after the activity's own field has been
     * set to null.
     */
    private View addBtnView;

    @UiThread
    public ConfirmScanDeviceV4Activity_ViewBinding(ConfirmScanDeviceV4Activity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmScanDeviceV4Activity_ViewBinding(final ConfirmScanDeviceV4Activity target, View source) {
        this.target = target;

        // A required lookup fails with an exception when the id is missing or the view has the
        // wrong type; the quoted text names the field in that message.
        target.mPrompt1Tv = Utils.findRequiredViewAsType(source, R.id.prompt1_tv, "field 'mPrompt1Tv'", TextView.class);
        target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.device_iv, "field 'mDeviceIv'", ImageView.class);
        target.mDeviceIdTv = Utils.findRequiredViewAsType(source, R.id.device_id_tv, "field 'mDeviceIdTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onAddClicked'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", Button.class);
        addBtnView = view;
        // The debouncing listener drops a tap that arrives before the previous tap has been
        // handled, so a fast double tap calls onAddClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClicked();
            }
        });
        target.mBackFl = Utils.findRequiredViewAsType(source, R.id.common_title_back_fl, "field 'mBackFl'", FrameLayout.class);
        target.mNothingV = Utils.findRequiredView(source, R.id.nothing_v, "field 'mNothingV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmScanDeviceV4Activity target = this.target;
        // The target is cleared before the fields, so a second unbind() reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrompt1Tv = null;
        target.mDeviceIv = null;
        target.mDeviceIdTv = null;
        target.mAddBtn = null;
        target.mBackFl = null;
        target.mNothingV = null;

        // Removing the listener drops the anonymous listener, which still refers to the activity.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
    }
}
