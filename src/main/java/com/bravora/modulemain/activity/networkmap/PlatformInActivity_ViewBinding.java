/*
 * Binds PlatformInActivity's WebView, back icon and progress bar, and routes clicks on the back
 * container to onClickBack. unbind nulls those fields and removes the listener, and may run only
 * once.
 */
package com.bravora.modulemain.activity.networkmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PlatformInActivity_ViewBinding implements Unbinder {
  private PlatformInActivity target;

  private View backFlView;

  @UiThread
  public PlatformInActivity_ViewBinding(PlatformInActivity target) {
    // The decor view is used as the search root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformInActivity_ViewBinding(final PlatformInActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.commonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'commonTitleBackIv'", ImageView.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    // The back container is bound only for its click and has no activity field, so backFlView is
    // the only reference unbind has to remove the listener.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    backFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformInActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.commonTitleBackIv = null;
    target.mLoadingPb = null;

    backFlView.setOnClickListener(null);
    backFlView = null;
  }
}
