/*
 * Connects LoginRecordActivity's annotated fields to the views in its layout and sends taps on the
 * reload view to its onClick. The constructor looks each view up by id and fails if a required
 * view is missing or has the wrong type. unbind reverses this by clearing every field and the
 * click listener, and it may run only once.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class LoginRecordActivity_ViewBinding implements Unbinder {
  private LoginRecordActivity target;

  /**
   * Holds the reload view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view1460;

  @UiThread
  public LoginRecordActivity_ViewBinding(LoginRecordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRecordActivity_ViewBinding(final LoginRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.loginLogRecyclerview = Utils.findRequiredViewAsType(source, R.id.login_log_recyclerview, "field 'loginLogRecyclerview'", RecyclerView.class);
    target.loginLogRefresh = Utils.findRequiredViewAsType(source, R.id.login_log_refresh, "field 'loginLogRefresh'", SwipeRefreshLayout.class);
    target.logLayout = Utils.findRequiredViewAsType(source, R.id.log_layout, "field 'logLayout'", LinearLayout.class);
    target.mImgNoLog = Utils.findRequiredViewAsType(source, R.id.img_no_log, "field 'mImgNoLog'", ImageView.class);
    target.mTvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'mTvNoLog'", TextView.class);
    target.mLayoutNoLog = Utils.findRequiredViewAsType(source, R.id.layout_no_log, "field 'mLayoutNoLog'", RelativeLayout.class);
    target.mImgNoNet = Utils.findRequiredViewAsType(source, R.id.img_no_net, "field 'mImgNoNet'", ImageView.class);
    target.mTvNoNet = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'mTvNoNet'", TextView.class);
    // The reload view is found once and then cast, because it fills both a field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.reload, "field 'mReload' and method 'onClick'");
    target.mReload = Utils.castView(view, R.id.reload, "field 'mReload'", TextView.class);
    view1460 = view;
    // The debouncing listener ignores repeated taps in quick succession, so one burst of taps
    // issues a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mLayoutNoNet = Utils.findRequiredViewAsType(source, R.id.layout_no_net, "field 'mLayoutNoNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuggest = null;
    target.loginLogRecyclerview = null;
    target.loginLogRefresh = null;
    target.logLayout = null;
    target.mImgNoLog = null;
    target.mTvNoLog = null;
    target.mLayoutNoLog = null;
    target.mImgNoNet = null;
    target.mTvNoNet = null;
    target.mReload = null;
    target.mLayoutNoNet = null;

    // Detaching the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view1460.setOnClickListener(null);
    view1460 = null;
  }
}
