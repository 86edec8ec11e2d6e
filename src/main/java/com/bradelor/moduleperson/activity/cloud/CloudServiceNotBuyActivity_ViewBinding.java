/*
 * Binds CloudServiceNotBuyActivity's eight view fields by id and wires three of those views to its
 * click handlers through debouncing listeners; unbind nulls the fields and detaches those
 * listeners. The three View fields keep the clickable views, so unbind can still reach them after
 * the activity's own fields are cleared.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudServiceNotBuyActivity_ViewBinding implements Unbinder {
  private CloudServiceNotBuyActivity target;

  /**
   * Holds the buy button, kept so unbind can remove its listener.
   */
  private View view2131492997;

  /**
   * Holds the explanation row, kept so unbind can remove its listener.
   */
  private View view2131493076;

  /**
   * Holds the migration row, kept so unbind can remove its listener.
   */
  private View view2131493080;

  @UiThread
  public CloudServiceNotBuyActivity_ViewBinding(CloudServiceNotBuyActivity target) {
    // With no root given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudServiceNotBuyActivity_ViewBinding(final CloudServiceNotBuyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    // Uses findRequiredView followed by castView because the same view is needed both typed, for
    // the field, and untyped, for the listener. The description names both the field and the
    // method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.cloud_service_explain_rl, "field 'mCloudServiceExplainRl' and method 'onExplanationClicked'");
    target.mCloudServiceExplainRl = Utils.castView(view, R.id.cloud_service_explain_rl, "field 'mCloudServiceExplainRl'", RelativeLayout.class);
    view2131493076 = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not start two permission checks or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplanationClicked(p0);
      }
    });
    target.mCloudServiceExplainTv = Utils.findRequiredViewAsType(source, R.id.cloud_service_explain_tv, "field 'mCloudServiceExplainTv'", TextView.class);
    target.mCloudServiceExplainIv = Utils.findRequiredViewAsType(source, R.id.cloud_service_explain_iv, "field 'mCloudServiceExplainIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cloud_service_rebind_rl, "field 'mCloudServiceRebindRl' and method 'onRebindClicked'");
    target.mCloudServiceRebindRl = Utils.castView(view, R.id.cloud_service_rebind_rl, "field 'mCloudServiceRebindRl'", RelativeLayout.class);
    view2131493080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRebindClicked(p0);
      }
    });
    target.mCloudServiceRebindTv = Utils.findRequiredViewAsType(source, R.id.cloud_service_rebind_tv, "field 'mCloudServiceRebindTv'", TextView.class);
    target.mCloudServiceRebindIv = Utils.findRequiredViewAsType(source, R.id.cloud_service_rebind_iv, "field 'mCloudServiceRebindIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'onBuyClicked'");
    target.mBuyBtn = Utils.castView(view, R.id.buy_btn, "field 'mBuyBtn'", Button.class);
    view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServiceNotBuyActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCloudServiceExplainRl = null;
    target.mCloudServiceExplainTv = null;
    target.mCloudServiceExplainIv = null;
    target.mCloudServiceRebindRl = null;
    target.mCloudServiceRebindTv = null;
    target.mCloudServiceRebindIv = null;
    target.mBuyBtn = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493080.setOnClickListener(null);
    view2131493080 = null;
    view2131492997.setOnClickListener(null);
    view2131492997 = null;
  }
}
