/*
 * Binds the views of a CloudServiceActivity window into 16 activity fields and makes 3 of them
 * clickable: the channel chooser row, the cloud order row and the renew button. Each click reaches
 * its matching activity handler. The views are found from a root the caller supplies, or from the
 * window's decor view. unbind nulls the fields and detaches the 3 listeners, and it may be called
 * only once.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.SwitchButton;

public class CloudServiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings. unbind sets this to null and treats a null value as
   * "already cleared".
   */
  private CloudServiceActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The same view is also stored in
   * mChannelChooseRl.
   */
  private View channelChooseRlView;

  private View cloudOrderLlView;

  private View renewBtnView;

  @UiThread
  public CloudServiceActivity_ViewBinding(CloudServiceActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudServiceActivity_ViewBinding(final CloudServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if cloud_channel_choose_rl is missing. castView then checks that the
    // view is a RelativeLayout before storing it.
    view = Utils.findRequiredView(source, R.id.cloud_channel_choose_rl, "field 'mChannelChooseRl' and method 'onClickChannelSelect'");
    target.mChannelChooseRl = Utils.castView(view, R.id.cloud_channel_choose_rl, "field 'mChannelChooseRl'", RelativeLayout.class);
    channelChooseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannelSelect(p0);
      }
    });
    // The TextViews, recycler view, switch and image below are bound without listeners. Their
    // content and any switch callbacks are set by the activity.
    target.mCloudChannelTv = Utils.findRequiredViewAsType(source, R.id.cloud_channel_tv, "field 'mCloudChannelTv'", TextView.class);
    target.mChannelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'mChannelTv'", TextView.class);
    target.mCloudServiceTv = Utils.findRequiredViewAsType(source, R.id.cloud_service_tv, "field 'mCloudServiceTv'", TextView.class);
    target.mCloudServiceRlv = Utils.findRequiredViewAsType(source, R.id.cloud_service_rlv, "field 'mCloudServiceRlv'", JARecyclerView.class);
    target.mCloudTimeTv = Utils.findRequiredViewAsType(source, R.id.cloud_time_tv, "field 'mCloudTimeTv'", TextView.class);
    target.mCloudTimeDetailTv = Utils.findRequiredViewAsType(source, R.id.cloud_time_detail_tv, "field 'mCloudTimeDetailTv'", TextView.class);
    target.mExpireTipTv = Utils.findRequiredViewAsType(source, R.id.expire_tip_tv, "field 'mExpireTipTv'", TextView.class);
    target.mCloudSwitchTv = Utils.findRequiredViewAsType(source, R.id.cloud_switch_tv, "field 'mCloudSwitchTv'", TextView.class);
    // SwitchButton comes from the common utils module. Only its reference is bound here, so toggle
    // handling is left to the activity.
    target.mCloudSwitchSbtn = Utils.findRequiredViewAsType(source, R.id.cloud_switch_sbtn, "field 'mCloudSwitchSbtn'", SwitchButton.class);
    target.mCloudSwitchTipsTv = Utils.findRequiredViewAsType(source, R.id.cloud_switch_tips_tv, "field 'mCloudSwitchTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cloud_order_ll, "field 'mCloudOrderLl' and method 'onClickCloudOrder'");
    target.mCloudOrderLl = Utils.castView(view, R.id.cloud_order_ll, "field 'mCloudOrderLl'", LinearLayout.class);
    cloudOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudOrder(p0);
      }
    });
    target.mCloudOrderTv = Utils.findRequiredViewAsType(source, R.id.cloud_order_tv, "field 'mCloudOrderTv'", TextView.class);
    target.mCloudOrderTipsTv = Utils.findRequiredViewAsType(source, R.id.cloud_order_tip_tv, "field 'mCloudOrderTipsTv'", TextView.class);
    // The renew button is stored as a Button. A different view class under renew_btn makes
    // castView throw during binding.
    view = Utils.findRequiredView(source, R.id.renew_btn, "field 'mRenewBtn' and method 'onClickRenewBtn'");
    target.mRenewBtn = Utils.castView(view, R.id.renew_btn, "field 'mRenewBtn'", Button.class);
    renewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRenewBtn(p0);
      }
    });
    // This is the last lookup. Any missing id above would already have thrown, so reaching it
    // means all 16 fields are set.
    target.channelIv = Utils.findRequiredViewAsType(source, R.id.channel_iv, "field 'channelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServiceActivity target = this.target;
    // Rejects a second unbind with IllegalStateException before any View field, now null, is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity stops referencing the window's views after
    // unbinding.
    target.mChannelChooseRl = null;
    target.mCloudChannelTv = null;
    target.mChannelTv = null;
    target.mCloudServiceTv = null;
    target.mCloudServiceRlv = null;
    target.mCloudTimeTv = null;
    target.mCloudTimeDetailTv = null;
    target.mExpireTipTv = null;
    target.mCloudSwitchTv = null;
    target.mCloudSwitchSbtn = null;
    target.mCloudSwitchTipsTv = null;
    target.mCloudOrderLl = null;
    target.mCloudOrderTv = null;
    target.mCloudOrderTipsTv = null;
    target.mRenewBtn = null;
    target.channelIv = null;

    // Detaching each listener drops the reference it captured to the activity. The View field is
    // then nulled.
    channelChooseRlView.setOnClickListener(null);
    channelChooseRlView = null;
    cloudOrderLlView.setOnClickListener(null);
    cloudOrderLlView = null;
    renewBtnView.setOnClickListener(null);
    renewBtnView = null;
  }
}
