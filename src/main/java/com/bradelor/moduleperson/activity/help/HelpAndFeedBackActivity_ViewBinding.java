/*
 * Connects HelpAndFeedBackActivity's fields to views in its layout, wires the reload and back
 * clicks, and undoes all of it in unbind. Each lookup throws if a required id is missing or the
 * view has the wrong type. The two view fields keep the clickable views so unbind can detach their
 * listeners. unbind may be called only once; a second call throws.
 */
package com.bradelor.moduleperson.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.HorizontalProgressBar;

public class HelpAndFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private HelpAndFeedBackActivity target;

  private View view2131492966;

  private View view2131493817;

  @UiThread
  public HelpAndFeedBackActivity_ViewBinding(HelpAndFeedBackActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndFeedBackActivity_ViewBinding(final HelpAndFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'horizontalView'", HorizontalProgressBar.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    // findRequiredView plus castView is used here because the same view also receives a listener.
    // The description names both the field and the method so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.reload_tv, "field 'reloadTv' and method 'onClickReload'");
    target.reloadTv = Utils.castView(view, R.id.reload_tv, "field 'reloadTv'", TextView.class);
    view2131493817 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so onClickReload gets the tapped view once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload(p0);
      }
    });
    target.webViewErrorLl = Utils.findRequiredViewAsType(source, R.id.webView_error_ll, "field 'webViewErrorLl'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // The back view follows the same two-step pattern as the reload view because it also needs a
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131492966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'mLayoutLoad'", LinearLayout.class);
    target.mTitleLine = Utils.findRequiredView(source, R.id.common_title_bottom_line, "field 'mTitleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedBackActivity target = this.target;
    // A second unbind throws, so callers must pair each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalView = null;
    target.errorTv = null;
    target.reloadTv = null;
    target.webViewErrorLl = null;
    target.mWebView = null;
    target.mBack = null;
    target.mProgress = null;
    target.mLayoutLoad = null;
    target.mTitleLine = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers after unbind.
    view2131493817.setOnClickListener(null);
    view2131493817 = null;
    view2131492966.setOnClickListener(null);
    view2131492966 = null;
  }
}
