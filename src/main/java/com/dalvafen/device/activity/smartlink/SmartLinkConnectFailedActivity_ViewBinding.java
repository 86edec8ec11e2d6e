/*
 * Connects SmartLinkConnectFailedActivity's title-bar views to its fields and its clicks to its
 * handlers. The retry label is both a field and a click target, calling onRetry; the right frame
 * is only a field; the back frame only calls onClickBack. unbind clears the fields and detaches
 * both listeners, and throws if called twice.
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

public class SmartLinkConnectFailedActivity_ViewBinding implements Unbinder {
    private SmartLinkConnectFailedActivity target;

    private View view4169;
    private View view6553;

    @UiThread
    public SmartLinkConnectFailedActivity_ViewBinding(SmartLinkConnectFailedActivity target) {
        // The decor view of the activity's window is the root under which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartLinkConnectFailedActivity_ViewBinding(final SmartLinkConnectFailedActivity target, View source) {
        this.target = target;

        View view;
        // Because the view is needed both as a field and for a listener, it is found untyped, then
        // cast; a missing id or wrong type raises an error naming this field.
        view = Utils.findRequiredView(source, R.id.common_title_right_tv, "field 'mTitleRightTv' and method 'onRetry'");
        target.mTitleRightTv = Utils.castView(view, R.id.common_title_right_tv, "field 'mTitleRightTv'", TextView.class);
        view4169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetry();
            }
        });
        // No listener here: the activity only changes this frame's visibility.
        target.mTitleRightFl = Utils.findRequiredViewAsType(source, R.id.common_title_right_fl, "field 'mTitleRightFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
        view6553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLinkConnectFailedActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleRightTv = null;
        target.mTitleRightFl = null;

        // Listeners are removed because each one captures the target activity.
        view4169.setOnClickListener(null);
        view4169 = null;
        view6553.setOnClickListener(null);
        view6553 = null;
    }
}
