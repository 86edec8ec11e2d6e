/*
 * Binds the views of the verify-code layout into fields of VerifyCodeActivity and routes its six
 * click events to the handler methods, as ButterKnife's processor does for the other screens;
 * unbind undoes both. A second unbind throws.
 */
package com.dalvafen.modulelogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.modulelogin.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind depends on this.
   */
  private VerifyCodeActivity target;
  /**
   * These fields keep each clickable view so that unbind can detach its listener after the
   * activity's own fields are cleared.
   */
  private View view_mp_verify_code_confirmBtn;
  private View view_mp_verify_code_again_tv;
  private View view_now_login_tv;
  private View view_passwordEyeIv;
  private View view_ensure_passwordEyeIv;
  private View view_header_back_iv;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout; the content view must already be set.
   */
  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // missing from the layout, so a layout edit that drops an id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.mp_verify_code_confirmBtn, "field 'mConfirmBtn' and method 'onClickConfirm'");
    // castView also checks the type: a view that is not a Button throws IllegalStateException here
    // rather than failing later.
    target.mConfirmBtn = Utils.castView(view, R.id.mp_verify_code_confirmBtn, "field 'mConfirmBtn'", Button.class);
    view_mp_verify_code_confirmBtn = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a quick double tap calls onClickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    // Views bound only as fields get no listener and no view_ field, so unbind just sets them to
    // null.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_contentTv, "field 'mContentTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_tipsTv, "field 'mTipsTv'", TextView.class);
    target.mPwdTipsTv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_passwordTipsTv, "field 'mPwdTipsTv'", TextView.class);
    target.mVerifyCodeEdt = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_edt, "field 'mVerifyCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mp_verify_code_again_tv, "field 'mReGetVerifyCodeTv' and method 'onClickVerifyCodeAgain'");
    target.mReGetVerifyCodeTv = Utils.castView(view, R.id.mp_verify_code_again_tv, "field 'mReGetVerifyCodeTv'", TextView.class);
    view_mp_verify_code_again_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerifyCodeAgain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.now_login_tv, "field 'mNowLoginTv' and method 'onClickGoLogin'");
    target.mNowLoginTv = Utils.castView(view, R.id.now_login_tv, "field 'mNowLoginTv'", TextView.class);
    view_now_login_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoLogin(p0);
      }
    });
    // Bound as a plain View, so there is no cast and any view type is accepted.
    target.mNowLoginView = Utils.findRequiredView(source, R.id.now_login_view, "field 'mNowLoginView'");
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_password_edt, "field 'mPwdEdt'", EditText.class);
    target.mEnsurePwdEdt = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_ensure_pwd_edt, "field 'mEnsurePwdEdt'", EditText.class);
    target.mTipsLl = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_tipsLl, "field 'mTipsLl'", LinearLayout.class);
    target.mPwdTipsLl = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_pwdTipsLl, "field 'mPwdTipsLl'", LinearLayout.class);
    target.mSetPwdTipTv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_setPwdTipsTv, "field 'mSetPwdTipTv'", TextView.class);
    target.mVerifyCodeIv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_verifyCodeIv, "field 'mVerifyCodeIv'", ImageView.class);
    target.mPwdIv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_pwdIv, "field 'mPwdIv'", ImageView.class);
    target.mEnsurePwdIv = Utils.findRequiredViewAsType(source, R.id.mp_verify_code_ensurePwdIv, "field 'mEnsurePwdIv'", ImageView.class);
    target.mReGetVerifyCodeLine = Utils.findRequiredView(source, R.id.mp_verify_code_again_view, "field 'mReGetVerifyCodeLine'");
    view = Utils.findRequiredView(source, R.id.passwordEyeIv, "field 'mPasswordEyeIv' and method 'onClickPasswordEye'");
    target.mPasswordEyeIv = Utils.castView(view, R.id.passwordEyeIv, "field 'mPasswordEyeIv'", ImageView.class);
    view_passwordEyeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The two eye handlers take no arguments, while the others receive the clicked view.
        target.onClickPasswordEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_passwordEyeIv, "field 'mEnsurePasswordEyeIv' and method 'onClickEnsurePasswordEye'");
    target.mEnsurePasswordEyeIv = Utils.castView(view, R.id.ensure_passwordEyeIv, "field 'mEnsurePasswordEyeIv'", ImageView.class);
    view_ensure_passwordEyeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsurePasswordEye();
      }
    });
    target.passwordTipsTv = Utils.findRequiredViewAsType(source, R.id.passwordTipsTv, "field 'passwordTipsTv'", TextView.class);
    // The back arrow has a handler but no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClickBack'");
    view_header_back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // The check comes before anything is nulled, so a repeated call leaves the activity's fields
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code that runs after unbind must not
    // use them.
    target.mConfirmBtn = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTipsTv = null;
    target.mPwdTipsTv = null;
    target.mVerifyCodeEdt = null;
    target.mReGetVerifyCodeTv = null;
    target.mNowLoginTv = null;
    target.mNowLoginView = null;
    target.mPwdEdt = null;
    target.mEnsurePwdEdt = null;
    target.mTipsLl = null;
    target.mPwdTipsLl = null;
    target.mSetPwdTipTv = null;
    target.mVerifyCodeIv = null;
    target.mPwdIv = null;
    target.mEnsurePwdIv = null;
    target.mReGetVerifyCodeLine = null;
    target.mPasswordEyeIv = null;
    target.mEnsurePasswordEyeIv = null;
    target.passwordTipsTv = null;

    // Removing the listeners stops the views from holding handlers that reference the activity,
    // even if the views outlive this binding.
    view_mp_verify_code_confirmBtn.setOnClickListener(null);
    view_mp_verify_code_confirmBtn = null;
    view_mp_verify_code_again_tv.setOnClickListener(null);
    view_mp_verify_code_again_tv = null;
    view_now_login_tv.setOnClickListener(null);
    view_now_login_tv = null;
    view_passwordEyeIv.setOnClickListener(null);
    view_passwordEyeIv = null;
    view_ensure_passwordEyeIv.setOnClickListener(null);
    view_ensure_passwordEyeIv = null;
    view_header_back_iv.setOnClickListener(null);
    view_header_back_iv = null;
  }
}
