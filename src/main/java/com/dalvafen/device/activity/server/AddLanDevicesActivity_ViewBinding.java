/*
 * Wires AddLanDevicesActivity's four view fields to the layout and sends taps on the title's right
 * text to onCompleteClicked; unbind reverses this. Views are looked up under the given root, which
 * is the window decor view by default.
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

public class AddLanDevicesActivity_ViewBinding implements Unbinder {
    private AddLanDevicesActivity target;

    private View completeView;

    @UiThread
    public AddLanDevicesActivity_ViewBinding(AddLanDevicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a layout lacking any of the four IDs throws here. The right
     * title text is kept in completeView so its listener can be removed later.
     */
    @UiThread
    public AddLanDevicesActivity_ViewBinding(final AddLanDevicesActivity target, View view) {
        this.target = target;

        target.mCommonTitleTv = Utils.findRequiredViewAsType(view, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.common_title_right_tv, "field 'mCommonTitleRightTv' and method 'onCompleteClicked'");
        target.mCommonTitleRightTv = Utils.castView(view2, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
        completeView = view2;
        // DebouncingOnClickListener drops repeat clicks until the main thread has handled the
        // first, so a double tap does not start the batch twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompleteClicked();
            }
        });
        target.mCommonTitleRightFl = Utils.findRequiredViewAsType(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
        target.mListRv = Utils.findRequiredViewAsType(view, R.id.list_rv, "field 'mListRv'", JARecyclerView.class);
    }

    /**
     * Runs once per binding: target is nulled first, so a second call throws. It clears the four
     * fields and the click listener so the binding holds no views, and subclasses call it after
     * their own cleanup.
     */
    @CallSuper
    @Override
    public void unbind() {
        AddLanDevicesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleTv = null;
        target.mCommonTitleRightTv = null;
        target.mCommonTitleRightFl = null;
        target.mListRv = null;

        completeView.setOnClickListener(null);
        completeView = null;
    }
}
