/*
 * Connects AddIntegrationDeviceActivity's fields to views found by ID under a root view and
 * attaches debounced click listeners that call clickBottomItem, clickHelp and clickRetryScan. The
 * three clickable views are kept so unbind can detach their listeners. Unbind also nulls every
 * bound field, and a second unbind throws.
 */
package com.dalvafen.device.activity.discover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddIntegrationDeviceActivity_ViewBinding extends AddCommonDeviceActivity_ViewBinding {
    /**
     * Nulled on unbind, which is how a repeated unbind is detected.
     */
    private AddIntegrationDeviceActivity target;

    /**
     * Held only so unbind can remove these click listeners.
     */
    private View bottomLayoutItemView;
    private View msgFlHelpTvView;
    private View retryScanTvView;

    @UiThread
    public AddIntegrationDeviceActivity_ViewBinding(AddIntegrationDeviceActivity target) {
        // Without an explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIntegrationDeviceActivity_ViewBinding(final AddIntegrationDeviceActivity target, View source) {
        // The base binding runs first, so the parent activity's fields are bound before these.
        super(target, source);
        this.target = target;

        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
        // findRequiredView throws with this description if the ID is absent, so a layout without
        // the view fails at bind time.
        View view = Utils.findRequiredView(source, R.id.bottom_layout_item, "field 'mBottomLayoutItem' and method 'clickBottomItem'");
        target.mBottomLayoutItem = Utils.castView(view, R.id.bottom_layout_item, "field 'mBottomLayoutItem'", TextView.class);
        bottomLayoutItemView = view;
        // The debouncing listener ignores a rapid second tap until the main thread re-enables
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottomItem(p0);
            }
        });
        target.mMsgFlTip = Utils.findRequiredViewAsType(source, R.id.msg_fl_tip, "field 'mMsgFlTip'", LinearLayout.class);
        target.mMsgFlTipTv = Utils.findRequiredViewAsType(source, R.id.msg_fl_tip_tv, "field 'mMsgFlTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.msg_fl_help_tv, "field 'mMsgFlHelpTv' and method 'clickHelp'");
        target.mMsgFlHelpTv = Utils.castView(view, R.id.msg_fl_help_tv, "field 'mMsgFlHelpTv'", TextView.class);
        msgFlHelpTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHelp(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.retry_scan_tv, "field 'mRetryScanTv' and method 'clickRetryScan'");
        target.mRetryScanTv = Utils.castView(view, R.id.retry_scan_tv, "field 'mRetryScanTv'", TextView.class);
        retryScanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRetryScan(p0);
            }
        });
        target.mMsgFlFailed = Utils.findRequiredViewAsType(source, R.id.msg_fl_failed, "field 'mMsgFlFailed'", LinearLayout.class);
        target.mDividerLinear = Utils.findRequiredView(source, R.id.divider_linear, "field 'mDividerLinear'");
    }

    @Override
    public void unbind() {
        // Copied locally because the field is nulled before the activity's fields are cleared.
        AddIntegrationDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBottomLayout = null;
        target.mBottomLayoutItem = null;
        target.mMsgFlTip = null;
        target.mMsgFlTipTv = null;
        target.mMsgFlHelpTv = null;
        target.mRetryScanTv = null;
        target.mMsgFlFailed = null;
        target.mDividerLinear = null;

        bottomLayoutItemView.setOnClickListener(null);
        bottomLayoutItemView = null;
        msgFlHelpTvView.setOnClickListener(null);
        msgFlHelpTvView = null;
        retryScanTvView.setOnClickListener(null);
        retryScanTvView = null;

        // The base unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
