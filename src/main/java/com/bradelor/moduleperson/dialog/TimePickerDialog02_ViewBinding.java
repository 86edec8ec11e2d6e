/*
 * Connects TimePickerDialog02 to its views. The constructor looks up each view by id under a root
 * view, casts it and writes it into the dialog's fields. It also attaches click listeners that
 * forward to onCancelClicked and onConfirmClicked. unbind reverses all of this and may run only
 * once. Every view is required, so the lookup must happen after the content view is set.
 */
package com.bradelor.moduleperson.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.TextPickerView;

public class TimePickerDialog02_ViewBinding implements Unbinder {
    private TimePickerDialog02 target;

    /**
     * Held so unbind can detach the cancel button's listener; view2131493828 does the same for
     * confirm.
     */
    private View view2131493526;
    private View view2131493828;

    @UiThread
    public TimePickerDialog02_ViewBinding(TimePickerDialog02 target) {
        // Searches the window's decor view, which holds the layout only after setContentView has
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimePickerDialog02_ViewBinding(final TimePickerDialog02 target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type throws, and the quoted text names the field
        // in that error.
        target.mDialogLl = Utils.findRequiredViewAsType(source, R.id.dialog_ll, "field 'mDialogLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mHourTpv = Utils.findRequiredViewAsType(source, R.id.start_time_npv, "field 'mHourTpv'", TextPickerView.class);
        target.mHourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'mHourTv'", TextView.class);
        target.mMinTv = Utils.findRequiredViewAsType(source, R.id.min_tv, "field 'mMinTv'", TextView.class);
        target.mMinTpv = Utils.findRequiredViewAsType(source, R.id.end_time_npv, "field 'mMinTpv'", TextPickerView.class);
        // Kept as a plain View first, because both a field and a click method depend on it.
        view = Utils.findRequiredView(source, R.id.left_btn, "field 'mCancelBtn' and method 'onCancelClicked'");
        target.mCancelBtn = Utils.castView(view, R.id.left_btn, "field 'mCancelBtn'", Button.class);
        view2131493526 = view;
        // The debouncing listener drops further clicks until it re-enables, so a quick double tap
        // cannot call a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked view along, matching the handler's View parameter.
                target.onCancelClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'mConfirmBtn' and method 'onConfirmClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.right_btn, "field 'mConfirmBtn'", Button.class);
        view2131493828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimePickerDialog02 target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDialogLl = null;
        target.mTitleTv = null;
        target.mHourTpv = null;
        target.mHourTv = null;
        target.mMinTv = null;
        target.mMinTpv = null;
        target.mCancelBtn = null;
        target.mConfirmBtn = null;

        // Removing the listeners drops their references back to the dialog.
        view2131493526.setOnClickListener(null);
        view2131493526 = null;
        view2131493828.setOnClickListener(null);
        view2131493828 = null;
    }
}
