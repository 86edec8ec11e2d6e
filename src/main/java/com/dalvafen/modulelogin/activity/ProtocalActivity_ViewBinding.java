/*
 * Connects ProtocalActivity's annotated fields to views found by id, either in the window's decor
 * view or in a given root. It also wires the back container's click to onClickBack through a
 * debouncing listener. The single-argument constructor delegates using the decor view. unbind
 * nulls every field and removes the click listener, and it may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.dalvafen.modulelogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.modulelogin.R;

public class ProtocalActivity_ViewBinding implements Unbinder {
  private ProtocalActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back container.
   */
  private View view2131492936;

  @UiThread
  public ProtocalActivity_ViewBinding(ProtocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocalActivity_ViewBinding(final ProtocalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.protocal_title_tv, "field 'mTitleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.commonProtocalFl = Utils.findRequiredViewAsType(source, R.id.common_protocal_fl, "field 'commonProtocalFl'", FrameLayout.class);
    target.commonTitleBackIv = Utils.findRequiredViewAsType(source, R.id.common_title_back_iv, "field 'commonTitleBackIv'", ImageView.class);
    target.mLoadingPb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'mLoadingPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view2131492936 = view;
    // Debouncing ignores further clicks until the current one has been handled, so a quick double
    // tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which makes a second unbind fail at the check above.
    this.target = null;

    target.mTitleTv = null;
    target.mWebView = null;
    target.commonProtocalFl = null;
    target.commonTitleBackIv = null;
    target.mLoadingPb = null;

    view2131492936.setOnClickListener(null);
    view2131492936 = null;
  }
}
