/*
 * Links TimePickerDialog's annotated fields to views under a root view and forwards cancel and
 * confirm clicks to its handlers, which take no arguments. unbind clears all of it and may run
 * only once. Unlike the TimePickerDialog02 binding, it binds no minute label, and it stores the
 * hour_tv view as mScheduleToTv.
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

public class TimePickerDialog_ViewBinding implements Unbinder {

    private TimePickerDialog target;

    /**
     * The cancel button, kept so unbind can detach its listener; view2131493828 holds the confirm
     * button.
     */
    private View view2131493526;
    private View view2131493828;

    @UiThread
    public TimePickerDialog_ViewBinding(TimePickerDialog target) {
        // Searches the window's decor view, so setContentView has to run before binding, as it
        // does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimePickerDialog_ViewBinding(final TimePickerDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in the message.
        target.mDialogLl = Utils.findRequiredViewAsType(source, R.id.dialog_ll, "field 'mDialogLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mStartNpv = Utils.findRequiredViewAsType(source, R.id.start_time_npv, "field 'mStartNpv'", TextPickerView.class);
        target.mScheduleToTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'mScheduleToTv'", TextView.class);
        target.mEndNpv = Utils.findRequiredViewAsType(source, R.id.end_time_npv, "field 'mEndNpv'", TextPickerView.class);
        view = Utils.findRequiredView(source, R.id.left_btn, "field 'mCancelBtn' and method 'onCancelClicked'");
        target.mCancelBtn = Utils.castView(view, R.id.left_btn, "field 'mCancelBtn'", Button.class);
        view2131493526 = view;
        // Debounced, so repeated taps are ignored until the listener re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'mConfirmBtn' and method 'onConfirmClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.right_btn, "field 'mConfirmBtn'", Button.class);
        view2131493828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Confirm may return early on an invalid range without dismissing the dialog.
                target.onConfirmClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimePickerDialog target = this.target;
        // Guards against unbinding twice, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDialogLl = null;
        target.mTitleTv = null;
        target.mStartNpv = null;
        target.mScheduleToTv = null;
        target.mEndNpv = null;
        target.mCancelBtn = null;
        target.mConfirmBtn = null;

        // Detaching the listeners leaves no path from the buttons back to the dialog.
        view2131493526.setOnClickListener(null);
        view2131493526 = null;
        view2131493828.setOnClickListener(null);
        view2131493828 = null;
    }
}
