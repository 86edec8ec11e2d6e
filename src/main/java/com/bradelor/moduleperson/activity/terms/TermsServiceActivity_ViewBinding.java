/*
 * Connects TermsServiceActivity's four view fields to views in its layout and releases them again.
 * The one-argument constructor searches the activity window's decor view. The two-argument one
 * looks up each required ID under source and casts the view to the field's type. unbind clears the
 * fields exactly once.
 */
package com.bradelor.moduleperson.activity.terms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class TermsServiceActivity_ViewBinding implements Unbinder {
  private TermsServiceActivity target;

  @UiThread
  public TermsServiceActivity_ViewBinding(TermsServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsServiceActivity_ViewBinding(TermsServiceActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type. The quoted field name appears in the error
    // raised when it does not.
    target.mTitleFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleFl'", FrameLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsServiceActivity target = this.target;
    // A second unbind throws rather than silently passing, since the first one already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleFl = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mWebView = null;
  }
}
