/*
 * Binds DateSelectedActivity's recycler view, confirm frame and confirm text by id, and sends
 * clicks on the confirm frame to onClickConfirm. unbind clears the fields and removes that
 * listener.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class DateSelectedActivity_ViewBinding implements Unbinder {

    private DateSelectedActivity target;
    private View confirmView;

    @UiThread
    public DateSelectedActivity_ViewBinding(DateSelectedActivity target) {
        // The decor view is the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DateSelectedActivity_ViewBinding(final DateSelectedActivity target, View source) {
        this.target = target;
        target.mDateListRv = Utils.findRequiredViewAsType(source, R.id.person_alarm_date_selected_rv,
                "field 'mDateListRv'", JARecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler; the description names both in
        // the exception thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mConfirmFl' and method 'onClickConfirm'");
        target.mConfirmFl = Utils.castView(view, R.id.common_title_right_fl,
                "field 'mConfirmFl'", FrameLayout.class);
        // Kept so that unbind can detach the listener after the activity's fields are cleared.
        confirmView = view;
        // The debouncing listener ignores further clicks until the next frame after one is
        // handled, which stops a double tap from running onClickConfirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
        target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv,
                "field 'mConfirmTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateSelectedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDateListRv = null;
        target.mConfirmFl = null;
        target.mConfirmTv = null;

        // The listener holds a reference to the activity, so it is removed as well as the field
        // being cleared.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
