/*
 * Binds the views of a registration layout into fields of RegisterActivity and routes five click
 * events to its handler methods, then undoes both in unbind. The constructor looks up each view by
 * id under a root view and casts it to the field's type. It keeps every clickable view in a
 * private field so that unbind can remove its listener later. An instance binds once; unbind
 * clears the target, and a second unbind throws.
 */
package com.dalvafen.modulelogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.modulelogin.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Holds the confirm button so unbind can detach its click listener. The other view fields below
   * do the same for their views.
   */
  private View view7f0b016f;

  private View view7f0b0206;

  private View view7f0b03b8;

  private View view7f0b03b9;

  private View view7f0b02cc;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the given field description when the id is
    // absent or the view has another type, so a field is never silently left null.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // This view is both stored in a field and given a click handler. It is fetched untyped first,
    // cast for the field, and the raw reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mRegisterBtn' and method 'onClickRegister'");
    target.mRegisterBtn = Utils.castView(view, R.id.confirm_btn, "field 'mRegisterBtn'", Button.class);
    view7f0b016f = view;
    // The debouncing listener ignores a click that comes before the previous one has finished
    // being handled, so a quick double tap does not run onClickRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister(p0);
      }
    });
    target.mUserNameEdt = Utils.findRequiredViewAsType(source, R.id.user_name_edt, "field 'mUserNameEdt'", EditText.class);
    target.mCheckTipIv = Utils.findRequiredViewAsType(source, R.id.check_tip_iv, "field 'mCheckTipIv'", ImageView.class);
    target.mTipsLl = Utils.findRequiredViewAsType(source, R.id.tips_ll, "field 'mTipsLl'", LinearLayout.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.now_login_ll, "field 'mLoginNowLl' and method 'onClickGoLogin'");
    target.mLoginNowLl = Utils.castView(view, R.id.now_login_ll, "field 'mLoginNowLl'", LinearLayout.class);
    view7f0b03b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoLogin(p0);
      }
    });
    target.mUserProtocolLl = Utils.findRequiredViewAsType(source, R.id.user_protocol_ll, "field 'mUserProtocolLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_user_fl, "field 'mDeleteFl' and method 'onClickDelete'");
    target.mDeleteFl = Utils.castView(view, R.id.delete_user_fl, "field 'mDeleteFl'", FrameLayout.class);
    view7f0b0206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    target.mUserProtocolTv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'mUserProtocolTv'", TextView.class);
    target.mUserProtocolIv = Utils.findRequiredViewAsType(source, R.id.user_protocol_iv, "field 'mUserProtocolIv'", ImageView.class);
    target.mNewLoginTv = Utils.findRequiredViewAsType(source, R.id.new_login_tv, "field 'mNewLoginTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mRegisterContentLl = Utils.findRequiredViewAsType(source, R.id.register_content_ll, "field 'mRegisterContentLl'", LinearLayout.class);
    target.mRegisterBottomLl = Utils.findRequiredViewAsType(source, R.id.register_bottom_ll, "field 'mRegisterBottomLl'", LinearLayout.class);
    // These two views only get click handlers and have no activity field, so only the raw view is
    // kept.
    view = Utils.findRequiredView(source, R.id.user_protocol_fl, "method 'onClickUserPro'");
    view7f0b03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserPro(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClickBack'");
    view7f0b02cc = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no references to the views after unbinding.
    target.mTitleTv = null;
    target.mRegisterBtn = null;
    target.mUserNameEdt = null;
    target.mCheckTipIv = null;
    target.mTipsLl = null;
    target.mTipsTv = null;
    target.mLoginNowLl = null;
    target.mUserProtocolLl = null;
    target.mDeleteFl = null;
    target.mUserProtocolTv = null;
    target.mUserProtocolIv = null;
    target.mNewLoginTv = null;
    target.mWebView = null;
    target.mRegisterContentLl = null;
    target.mRegisterBottomLl = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep calling into it.
    view7f0b016f.setOnClickListener(null);
    view7f0b016f = null;
    view7f0b03b8.setOnClickListener(null);
    view7f0b03b8 = null;
    view7f0b0206.setOnClickListener(null);
    view7f0b0206 = null;
    view7f0b03b9.setOnClickListener(null);
    view7f0b03b9 = null;
    view7f0b02cc.setOnClickListener(null);
    view7f0b02cc = null;
  }
}
