/*
 * Binds BindAccountActivity's three text views and the WeChat row, and attaches debounced click
 * listeners to the email, phone and WeChat rows that call the activity's handlers. The clicked
 * views are kept so that unbind can detach their listeners after nulling the fields. After that,
 * target is null and a second unbind throws.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * These three fields keep the click targets only so that unbind can remove their listeners.
   */
  private View view2131492971;

  private View view2131492974;

  private View view2131492975;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_account_tv, "field 'mEmailTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_account_tv, "field 'mPhoneTv'", TextView.class);
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.wechat_account_tv, "field 'mWeChatTv'", TextView.class);
    // A single lookup serves both the mBindWeChatLl field and its click handler; castView then
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.bind_wechat_ll, "field 'mBindWeChatLl' and method 'onWeChatClicked'");
    target.mBindWeChatLl = Utils.castView(view, R.id.bind_wechat_ll, "field 'mBindWeChatLl'", LinearLayout.class);
    view2131492975 = view;
    // A debounced listener ignores rapid repeat taps instead of calling the handler for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatClicked(p0);
      }
    });
    // The email and phone rows are bound only as click targets, with no field.
    view = Utils.findRequiredView(source, R.id.bind_email_ll, "method 'onEmailClicked'");
    view2131492971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_ll, "method 'onPhoneClicked'");
    view2131492974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // Throws if bindings were already cleared, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTv = null;
    target.mPhoneTv = null;
    target.mWeChatTv = null;
    target.mBindWeChatLl = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    view2131492975.setOnClickListener(null);
    view2131492975 = null;
    view2131492971.setOnClickListener(null);
    view2131492971 = null;
    view2131492974.setOnClickListener(null);
    view2131492974 = null;
  }
}
