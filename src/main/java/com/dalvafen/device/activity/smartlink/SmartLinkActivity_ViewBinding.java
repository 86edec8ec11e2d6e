/*
 * Connects SmartLinkActivity's progress bar, tip and time labels and title-bar views to its
 * fields, and routes clicks to its handlers. The two-argument constructor finds each required view
 * by id under the source view, assigns the fields, and attaches debounced listeners that call
 * onClickAdd, onClickBack and justOneTime on the target. unbind can run only once: it clears the
 * target's fields and detaches the three listeners.
 */
package com.dalvafen.device.activity.smartlink;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.CircleProgressBar;

public class SmartLinkActivity_ViewBinding implements Unbinder {
    private SmartLinkActivity target;

    /**
     * These hold the clickable views so that unbind can remove their listeners later; the numbers
     * in the names are used as they stand.
     */
    private View view4177;
    private View view6553;
    private View view5222;

    @UiThread
    public SmartLinkActivity_ViewBinding(SmartLinkActivity target) {
        // The window's decor view is the lookup root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartLinkActivity_ViewBinding(final SmartLinkActivity target, View source) {
        this.target = target;

        View view;
        target.mSmartLinkPb = Utils.findRequiredViewAsType(source, R.id.progress_cp, "field 'mSmartLinkPb'", CircleProgressBar.class);
        target.mConnectTipTv = Utils.findRequiredViewAsType(source, R.id.distribution_networking_tv, "field 'mConnectTipTv'", TextView.class);
        target.mConnectTimeTv = Utils.findRequiredViewAsType(source, R.id.distribution_networking_time_tv, "field 'mConnectTimeTv'", TextView.class);
        // The title-right frame is both a bound field and a click target, so it is found once as a
        // plain View and then cast; the quoted description is used in the error raised if the id
        // is missing or the type is wrong.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mRightFl' and method 'onClickAdd'");
        target.mRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mRightFl'", FrameLayout.class);
        view4177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdd();
            }
        });
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mRightTv'", TextView.class);
        // The back and one-time buttons get only listeners, with no field on the target.
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
        view6553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.just_one_time_btn, "method 'justOneTime'");
        view5222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.justOneTime();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLinkActivity target = this.target;
        // The target is taken and cleared first, so a second call fails here instead of touching
        // the released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartLinkPb = null;
        target.mConnectTipTv = null;
        target.mConnectTimeTv = null;
        target.mRightFl = null;
        target.mRightTv = null;

        // Detaching the listeners matters because each anonymous listener captures the target
        // activity.
        view4177.setOnClickListener(null);
        view4177 = null;
        view6553.setOnClickListener(null);
        view6553 = null;
        view5222.setOnClickListener(null);
        view5222 = null;
    }
}
