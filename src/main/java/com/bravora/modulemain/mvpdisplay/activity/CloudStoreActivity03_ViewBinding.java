/*
 * Connects CloudStoreActivity03 to its layout. It finds the page's loading, web, error and title
 * views by id, stores them in the activity's fields and routes clicks on the back icon and the
 * reload text to the activity's handlers. Those two clicked views are kept here, so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.bravora.modulemain.mvpdisplay.activity;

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

import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.R;

public class CloudStoreActivity03_ViewBinding implements Unbinder {
  private CloudStoreActivity03 target;

  private View backView;

  private View reloadTvView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public CloudStoreActivity03_ViewBinding(CloudStoreActivity03 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudStoreActivity03_ViewBinding(final CloudStoreActivity03 target, View source) {
    this.target = target;

    View view;
    // The back icon calls onClick with no argument, while the reload text calls onClickReload with
    // the tapped view; both go through the shared debounce.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // mProgress is checked as a ProgressBar, while mProgressBar below is the HorizontalProgressBar
    // from the common utilities. A class mismatch or a missing id throws.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'mLayoutLoad'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.cloud_store_wv, "field 'mWebView'", WebView.class);
    target.mErrorPageLl = Utils.findRequiredViewAsType(source, R.id.webView_error_ll, "field 'mErrorPageLl'", LinearLayout.class);
    target.mErrorDesTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload_tv, "field 'mReloadTv' and method 'onClickReload'");
    target.mReloadTv = Utils.castView(view, R.id.reload_tv, "field 'mReloadTv'", TextView.class);
    reloadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'mProgressBar'", HorizontalProgressBar.class);
    target.mTitleLine = Utils.findRequiredView(source, R.id.common_title_bottom_line, "field 'mTitleLine'");
  }

  /**
   * Fails with IllegalStateException on a second call. Otherwise it sets the activity's fields to
   * null and then removes both click listeners, so the views stop referencing the activity through
   * them.
   */
  @Override
  @CallSuper
  public void unbind() {
    CloudStoreActivity03 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mProgress = null;
    target.mLayoutLoad = null;
    target.mWebView = null;
    target.mErrorPageLl = null;
    target.mErrorDesTv = null;
    target.mReloadTv = null;
    target.mProgressBar = null;
    target.mTitleLine = null;

    backView.setOnClickListener(null);
    backView = null;
    reloadTvView.setOnClickListener(null);
    reloadTvView = null;
  }
}
