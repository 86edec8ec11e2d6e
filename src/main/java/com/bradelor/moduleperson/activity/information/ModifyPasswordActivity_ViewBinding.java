/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up each view by ID under
 * the source view and stores it in the activity's field. It also gives the three eye icons and the
 * title-bar confirm area click listeners that forward to the activity's handlers. The four
 * clickable views are kept here so that unbind can null every field it set and then detach their
 * listeners.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    /**
     * Held only so unbind can remove the click listeners, each of which references target.
     */
    private View oldPwdShowView;
    private View newPwdShowView;
    private View confirmPwdShowView;
    private View confirmClickView;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // With no source given, lookups run against the window's decor view, so setContentView
        // must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field text if the ID is
        // absent from the layout or the view has another type.
        target.mOldPwdTv = Utils.findRequiredViewAsType(source, R.id.old_pwd_tv, "field 'mOldPwdTv'", TextView.class);
        target.mNewPwdTv = Utils.findRequiredViewAsType(source, R.id.new_pwd_tv, "field 'mNewPwdTv'", TextView.class);
        target.mConfirmPwdTv = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_tv, "field 'mConfirmPwdTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.old_pwd_show_iv, "field 'mOldPwdIv' and method 'onClickOldShow'");
        target.mOldPwdIv = Utils.castView(view, R.id.old_pwd_show_iv, "field 'mOldPwdIv'", ImageView.class);
        oldPwdShowView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap toggles the eye only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to ImageView to match the handler's parameter
                // type; the description strings appear only in its error message.
                target.onClickOldShow((ImageView) Utils.castParam(p0, "doClick", 0, "onClickOldShow", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source,  R.id.new_pwd_show_iv, "field 'mNewPwdIv' and method 'onClickNewShow'");
        target.mNewPwdIv = Utils.castView(view,  R.id.new_pwd_show_iv, "field 'mNewPwdIv'", ImageView.class);
        newPwdShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewShow((ImageView) Utils.castParam(p0, "doClick", 0, "onClickNewShow", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_pwd_show_iv, "field 'mConfirmPwdIv' and method 'onClickConfirmShow'");
        target.mConfirmPwdIv = Utils.castView(view, R.id.confirm_pwd_show_iv, "field 'mConfirmPwdIv'", ImageView.class);
        confirmPwdShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirmShow((ImageView) Utils.castParam(p0, "doClick", 0, "onClickConfirmShow", 0, ImageView.class));
            }
        });

        target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", EditText.class);
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
        target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mConfirmFl' and method 'onClickSetPwd'");
        target.mConfirmFl = Utils.castView(view, R.id.common_title_right_fl, "field 'mConfirmFl'", FrameLayout.class);
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No cast is needed because onClickSetPwd takes a plain View; the activity's
                // isModifying check still ignores taps while a request is pending.
                target.onClickSetPwd(p0);
            }
        });
        target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv, "field 'mConfirmTv'", TextView.class);
        target.passwordTipsTv = Utils.findRequiredViewAsType(source,  R.id.password_tips_tv, "field 'passwordTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // A second call to unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.mOldPwdTv = null;
        target.mNewPwdTv = null;
        target.mConfirmPwdTv = null;
        target.mOldPwdIv = null;
        target.mNewPwdIv = null;
        target.mConfirmPwdIv = null;
        target.mOldPwdEt = null;
        target.mNewPwdEt = null;
        target.mConfirmPwdEt = null;
        target.mConfirmFl = null;
        target.mConfirmTv = null;
        target.passwordTipsTv = null;

        // Removing the listeners stops these views from calling into an activity whose fields are
        // already null.
        oldPwdShowView.setOnClickListener(null);
        oldPwdShowView = null;
        newPwdShowView.setOnClickListener(null);
        newPwdShowView = null;
        confirmPwdShowView.setOnClickListener(null);
        confirmPwdShowView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
