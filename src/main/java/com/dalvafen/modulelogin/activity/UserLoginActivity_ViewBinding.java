/*
 * Butter Knife view binding for UserLoginActivity. The constructor finds each required view under
 * the given root, assigns it to the activity's fields and attaches debounced click listeners that
 * forward to the activity's handler methods, keeping each clicked view in a private field. unbind
 * nulls the activity's fields, then detaches and drops those listeners; after that, a second call
 * throws. A missing id or a wrong view type fails in the constructor with an error built from the
 * description string naming the field or method.
 */
package com.dalvafen.modulelogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private UserLoginActivity target;

  /**
   * Each of these fields holds a view that received a click listener and is kept only so unbind
   * can remove that listener; the last two assigned belong to views that have no activity field.
   */
  private View view2131427497;

  private View view2131427501;

  private View view2131427505;

  private View view2131427504;

  private View view2131427506;

  private View view2131427510;

  private View view2131427507;

  private View view2131427508;

  private View view2131427509;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up View while castView checks its type
    // and the listener is attached.
    View view;
    // findRequiredViewAsType looks up the id under source and checks the type in one step; it is
    // used for fields that have no click handler.
    target.mLoginRl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'mLoginRl'", RelativeLayout.class);
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.user_register_tv, "field 'mRegisterTv'", TextView.class);
    target.mPwdTipsTv = Utils.findRequiredViewAsType(source, R.id.pwd_tips_tv, "field 'mPwdTipsTv'", TextView.class);
    target.mUserNameEdt = Utils.findRequiredViewAsType(source, R.id.user_name_edt, "field 'mUserNameEdt'", EditText.class);
    target.mUserPwdEdt = Utils.findRequiredViewAsType(source, R.id.user_pwd_edt, "field 'mUserPwdEdt'", EditText.class);
    target.mRegisterFl = Utils.findRequiredViewAsType(source, R.id.register_fl, "field 'mRegisterFl'", FrameLayout.class);
    // One view is both a field and a click target here, so findRequiredView and castView are
    // split, and the description names both so a failure reports which binding broke.
    view = Utils.findRequiredView(source, R.id.password_eye_fl, "field 'mPwdEyeFl' and method 'onClickPwdEyeIv'");
    target.mPwdEyeFl = Utils.castView(view, R.id.password_eye_fl, "field 'mPwdEyeFl'", FrameLayout.class);
    view2131427497 = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // a reset posted to the main thread runs, so a quick double tap calls onClickPwdEyeIv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPwdEyeIv(p0);
      }
    });
    target.mPwdEyeIv = Utils.findRequiredViewAsType(source, R.id.password_eye_iv, "field 'mPwdEyeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mLoginBtn' and method 'onClickLogin'");
    target.mLoginBtn = Utils.castView(view, R.id.confirm_btn, "field 'mLoginBtn'", Button.class);
    view2131427501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remember_password_ll, "field 'mRememberPasswordLl' and method 'onRememberClicked'");
    target.mRememberPasswordLl = Utils.castView(view, R.id.remember_password_ll, "field 'mRememberPasswordLl'", LinearLayout.class);
    view2131427505 = view;
    // onRememberClicked takes no View, so p0 is not passed on; onClickExperience below is called
    // the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRememberClicked();
      }
    });
    target.mRememberPasswordIv = Utils.findRequiredViewAsType(source, R.id.remember_password_iv, "field 'mRememberPasswordIv'", ImageView.class);
    target.mRememberPasswordTv = Utils.findRequiredViewAsType(source, R.id.remember_password_tv, "field 'mRememberPasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_one_down_tv, "field 'mExperienceTv' and method 'onClickExperience'");
    target.mExperienceTv = Utils.castView(view, R.id.try_one_down_tv, "field 'mExperienceTv'", TextView.class);
    view2131427504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_user_fl, "field 'mDeleteUserFl' and method 'onClickDeleteUserText'");
    target.mDeleteUserFl = Utils.castView(view, R.id.delete_user_fl, "field 'mDeleteUserFl'", FrameLayout.class);
    view2131427506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteUserText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usual_user_fl, "field 'mUsualUserFl' and method 'onClickUsualUser'");
    target.mUsualUserFl = Utils.castView(view, R.id.usual_user_fl, "field 'mUsualUserFl'", FrameLayout.class);
    view2131427510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsualUser(p0);
      }
    });
    target.mUsualUserIv = Utils.findRequiredViewAsType(source, R.id.usual_user_iv, "field 'mUsualUserIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd_fl, "field 'mDeletePwdFl' and method 'onClickDeletePwdText'");
    target.mDeletePwdFl = Utils.castView(view, R.id.delete_pwd_fl, "field 'mDeletePwdFl'", FrameLayout.class);
    view2131427507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeletePwdText(p0);
      }
    });
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.user_login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLoginLogoIv = Utils.findRequiredViewAsType(source, R.id.user_login_logo_iv, "field 'mLoginLogoIv'", ImageView.class);
    target.mLoginForgetPwdTv = Utils.findRequiredViewAsType(source, R.id.user_login_forget_pwd_tv, "field 'mLoginForgetPwdTv'", TextView.class);
    target.mLoginRegisterTv = Utils.findRequiredViewAsType(source, R.id.user_login_register_tv, "field 'mLoginRegisterTv'", TextView.class);
    target.mOtherTypeLoginTv = Utils.findRequiredViewAsType(source, R.id.user_login_type_other_login_tv, "field 'mOtherTypeLoginTv'", TextView.class);
    target.mOtherLoginLl = Utils.findRequiredViewAsType(source, R.id.other_login_ll, "field 'mOtherLoginLl'", LinearLayout.class);
    // The view with id third_login_recycler_view must be a JARecyclerView, or the type check
    // throws here.
    target.mThirdRecyclerView = Utils.findRequiredViewAsType(source, R.id.third_login_recycler_view, "field 'mThirdRecyclerView'", JARecyclerView.class);
    target.mTryOneDownLl = Utils.findRequiredViewAsType(source, R.id.try_one_down_ll, "field 'mTryOneDownLl'", LinearLayout.class);
    // register_ll and forget_password_ll get click handlers only; no activity field refers to
    // them, so the binding's own fields are their only references here.
    view = Utils.findRequiredView(source, R.id.register_ll, "method 'onClickRegister'");
    view2131427509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_ll, "method 'onClickForgetPwd'");
    view2131427508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPwd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field assigned in the constructor is nulled, so the activity stops holding these
    // views after unbinding.
    target.mLoginRl = null;
    target.mRegisterTv = null;
    target.mPwdTipsTv = null;
    target.mUserNameEdt = null;
    target.mUserPwdEdt = null;
    target.mRegisterFl = null;
    target.mPwdEyeFl = null;
    target.mPwdEyeIv = null;
    target.mLoginBtn = null;
    target.mRememberPasswordLl = null;
    target.mRememberPasswordIv = null;
    target.mRememberPasswordTv = null;
    target.mExperienceTv = null;
    target.mDeleteUserFl = null;
    target.mUsualUserFl = null;
    target.mUsualUserIv = null;
    target.mDeletePwdFl = null;
    target.mLoginTitleTv = null;
    target.mLoginLogoIv = null;
    target.mLoginForgetPwdTv = null;
    target.mLoginRegisterTv = null;
    target.mOtherTypeLoginTv = null;
    target.mOtherLoginLl = null;
    target.mThirdRecyclerView = null;
    target.mTryOneDownLl = null;

    // Each of the nine stored views has its listener removed before its reference is dropped, so
    // later clicks no longer call into the unbound activity.
    view2131427497.setOnClickListener(null);
    view2131427497 = null;
    view2131427501.setOnClickListener(null);
    view2131427501 = null;
    view2131427505.setOnClickListener(null);
    view2131427505 = null;
    view2131427504.setOnClickListener(null);
    view2131427504 = null;
    view2131427506.setOnClickListener(null);
    view2131427506 = null;
    view2131427510.setOnClickListener(null);
    view2131427510 = null;
    view2131427507.setOnClickListener(null);
    view2131427507 = null;
    view2131427509.setOnClickListener(null);
    view2131427509 = null;
    view2131427508.setOnClickListener(null);
    view2131427508 = null;
  }
}
