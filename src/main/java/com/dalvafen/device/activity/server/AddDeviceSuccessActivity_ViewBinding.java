/*
 * Finds the views of AddDeviceSuccessActivity under a root view, stores them in its fields, and
 * routes clicks on the title's right frame to onCompleteClicked through a
 * DebouncingOnClickListener. Required views throw when they are missing, while test_tv is optional
 * and may be left null. unbind clears every field and detaches the click listener, and it may run
 * only once.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public class AddDeviceSuccessActivity_ViewBinding implements Unbinder {
    private AddDeviceSuccessActivity target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View view2131492993;

    @UiThread
    public AddDeviceSuccessActivity_ViewBinding(AddDeviceSuccessActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceSuccessActivity_ViewBinding(final AddDeviceSuccessActivity target, View source) {
        this.target = target;
        target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
        target.mCommonTitleRightTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mCommonTitleRightTv'", TextView.class);
        // A single lookup serves both the field and the click handler; the description string is
        // used in the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mCommonTitleRightFl' and method 'onCompleteClicked'");
        target.mCommonTitleRightFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mCommonTitleRightFl'", FrameLayout.class);
        this.view2131492993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteClicked();
            }
        });
        target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
        target.mNickEdt = Utils.findRequiredViewAsType(source, R.id.nick_edt, "field 'mNickEdt'", EditText.class);
        target.mCommonNickFl = Utils.findRequiredViewAsType(source, R.id.common_nick_fl, "field 'mCommonNickFl'", FlowLayout.class);
        target.mExamNickTv = Utils.findRequiredViewAsType(source, R.id.exam_nick_tv, "field 'mExamNickTv'", TextView.class);
        // An optional lookup leaves mTextTV null when the layout has no test_tv view.
        target.mTextTV = Utils.findOptionalViewAsType(source, R.id.test_tv, "field 'mTextTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceSuccessActivity target = this.target;
        if (target == null) {
            // A second call to unbind throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCommonTitleTv = null;
        target.mCommonTitleRightTv = null;
        target.mCommonTitleRightFl = null;
        target.mNickTv = null;
        target.mNickEdt = null;
        target.mCommonNickFl = null;
        target.mExamNickTv = null;
        target.mTextTV = null;
        // Detaching the listener stops the view from holding a reference to the activity after
        // unbind.
        this.view2131492993.setOnClickListener(null);
        this.view2131492993 = null;
    }
}
