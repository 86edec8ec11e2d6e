/*
 * Binds the activity's annotated view fields by looking up each id under a root view. It also
 * wires the reload and leave buttons to onClickReload and onClickedBack through debouncing click
 * listeners. The button views are kept so that unbind can detach their listeners after clearing
 * every bound field on the activity.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.HorizontalProgressBar;

public class LineOAuthActivity_ViewBinding implements Unbinder {
  private LineOAuthActivity target;

  private View reloadBtnView;
  private View gobackBtnView;

  @UiThread
  public LineOAuthActivity_ViewBinding(LineOAuthActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineOAuthActivity_ViewBinding(final LineOAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type makes it throw, using the quoted
    // field description in the message.
    target.commonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'commonTitleBackIv'", ImageView.class);
    target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'horizontalView'", HorizontalProgressBar.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'onClickReload'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    // The debouncing listener turns rapid repeated taps into a single call on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClickedBack'");
    target.gobackBtn = Utils.castView(view, R.id.goback_btn, "field 'gobackBtn'", Button.class);
    gobackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack(p0);
      }
    });
    target.webViewErrorLl = Utils.findRequiredViewAsType(source, R.id.webView_error_ll, "field 'webViewErrorLl'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineOAuthActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBackIv = null;
    target.horizontalView = null;
    target.errorTv = null;
    target.reloadBtn = null;
    target.gobackBtn = null;
    target.webViewErrorLl = null;
    target.mWebView = null;

    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;
  }
}
