/*
 * Binds LteRechargeActivity's web view, progress bars, loading and error views from a source root,
 * and forwards clicks. The back image and the title back container both call onClick, and the
 * reload text calls onReload. Each clickable view is also held here so unbind can remove its
 * listener. unbind nulls every bound field and throws if called again.
 */
package com.bravora.modulemain.activity.lte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.R;

public class LteRechargeActivity_ViewBinding implements Unbinder {
  private LteRechargeActivity target;

  /**
   * Clickable views held only so unbind can detach their listeners.
   */
  private View view7f0c0131;

  private View view7f0c0201;

  private View view7f0c0180;

  @UiThread
  public LteRechargeActivity_ViewBinding(LteRechargeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LteRechargeActivity_ViewBinding(final LteRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.iotshop_wv, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'mProgressBar'", HorizontalProgressBar.class);
    // Both back views call the same argument-less onClick, so the activity cannot tell which one
    // was tapped.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f0c0131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'mLayoutLoad'", LinearLayout.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    // The reload text is both stored as a field and given a click handler. findRequiredView throws
    // if either is missing from the layout.
    view = Utils.findRequiredView(source, R.id.reload_tv, "field 'mReloadTv' and method 'onReload'");
    target.mReloadTv = Utils.castView(view, R.id.reload_tv, "field 'mReloadTv'", TextView.class);
    view7f0c0201 = view;
    // Debounced, so a burst of taps triggers onReload once until the listener re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReload();
      }
    });
    target.mWebViewErrorLl = Utils.findRequiredViewAsType(source, R.id.webView_error_ll, "field 'mWebViewErrorLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "field 'mBackFl' and method 'onClick'");
    target.mBackFl = Utils.castView(view, R.id.common_title_back_fl, "field 'mBackFl'", FrameLayout.class);
    view7f0c0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LteRechargeActivity target = this.target;
    // A repeated unbind throws here, before any of the already-cleared fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mBack = null;
    target.mProgress = null;
    target.mLayoutLoad = null;
    target.mErrorTv = null;
    target.mReloadTv = null;
    target.mWebViewErrorLl = null;
    target.mBackFl = null;

    // Removes each listener before the view reference is dropped, so the views no longer reach the
    // activity through the handlers.
    view7f0c0131.setOnClickListener(null);
    view7f0c0131 = null;
    view7f0c0201.setOnClickListener(null);
    view7f0c0201 = null;
    view7f0c0180.setOnClickListener(null);
    view7f0c0180 = null;
  }
}
