/*
 * Connects SmartLinkDeviceActivity's recycler view and title-bar views to its fields and its
 * clicks to its handlers. The right frame is both a field and a click target that calls
 * onClickDone; the back frame only calls onClickBack. unbind, allowed once, clears the three
 * fields and removes both listeners.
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
import com.bravora.commonutils.weight.JARecyclerView;

public class SmartLinkDeviceActivity_ViewBinding implements Unbinder {
    private SmartLinkDeviceActivity target;

    private View view4177;
    private View view6553;

    @UiThread
    public SmartLinkDeviceActivity_ViewBinding(SmartLinkDeviceActivity target) {
        // Uses the window's decor view, so ids anywhere in the activity layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartLinkDeviceActivity_ViewBinding(final SmartLinkDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list_rv, "field 'mRecyclerView'", JARecyclerView.class);
        target.mTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mTitleRightTv'", TextView.class);
        // Found as a plain View and then cast, because the same view also needs a listener; an
        // error naming this field is raised if the id is missing or the type does not match.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mTitleRightFl' and method 'onClickDone'");
        target.mTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mTitleRightFl'", FrameLayout.class);
        view4177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDone();
            }
        });
        // The back frame is bound only for its click, so no field is set.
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
        SmartLinkDeviceActivity target = this.target;
        // The target is read and cleared first; a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTitleRightTv = null;
        target.mTitleRightFl = null;

        // Listeners are removed because each anonymous listener captures the target activity.
        view4177.setOnClickListener(null);
        view4177 = null;
        view6553.setOnClickListener(null);
        view6553 = null;
    }
}
