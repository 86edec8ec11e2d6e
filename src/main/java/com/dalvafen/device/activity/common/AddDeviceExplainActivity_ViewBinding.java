/*
 * Connects AddDeviceExplainActivity's annotated fields to views in its layout, wires the start
 * button's click to onStartAdd, and releases all of them in unbind. Every lookup is required, so a
 * missing id or a wrong view type throws an error naming the field.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddDeviceExplainActivity_ViewBinding implements Unbinder {
  private AddDeviceExplainActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View startAddBtnView;

  @UiThread
  public AddDeviceExplainActivity_ViewBinding(AddDeviceExplainActivity target) {
    // Searches from the window's decor view, so this constructor works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceExplainActivity_ViewBinding(final AddDeviceExplainActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    // The button is found once and reused both for the field cast and for attaching the click
    // listener.
    view = Utils.findRequiredView(source, R.id.start_add_btn, "field 'mStartAddBtn' and method 'onStartAdd'");
    target.mStartAddBtn = Utils.castView(view, R.id.start_add_btn, "field 'mStartAddBtn'", Button.class);
    startAddBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, which
    // keeps a quick double tap from opening the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartAdd();
      }
    });
    target.mSuitStepTxt1 = Utils.findRequiredViewAsType(source, R.id.add_suit_step_1, "field 'mSuitStepTxt1'", TextView.class);
    target.mSuitStepTxt2 = Utils.findRequiredViewAsType(source, R.id.add_suit_step_2, "field 'mSuitStepTxt2'", TextView.class);
    target.mSuitStepTxt3 = Utils.findRequiredViewAsType(source, R.id.add_suit_step_3, "field 'mSuitStepTxt3'", TextView.class);
    target.mSuitTypeTxt1 = Utils.findRequiredViewAsType(source, R.id.add_suit_type_1, "field 'mSuitTypeTxt1'", TextView.class);
    target.mSuitTypeDetailTxt1 = Utils.findRequiredViewAsType(source, R.id.add_suit_type_1_detail, "field 'mSuitTypeDetailTxt1'", TextView.class);
    target.mSuitTypeTxt2 = Utils.findRequiredViewAsType(source, R.id.add_suit_type_2, "field 'mSuitTypeTxt2'", TextView.class);
    target.mSuitTypeDetailTxt2 = Utils.findRequiredViewAsType(source, R.id.add_suit_type_2_detail, "field 'mSuitTypeDetailTxt2'", TextView.class);
    target.mSuitConnectWifiTxt = Utils.findRequiredViewAsType(source, R.id.add_suit_connect_WIFI, "field 'mSuitConnectWifiTxt'", TextView.class);
    target.mSuitConnectNetworkTxt = Utils.findRequiredViewAsType(source, R.id.add_suit_connect_network, "field 'mSuitConnectNetworkTxt'", TextView.class);
    target.mAddSuitImg1 = Utils.findRequiredViewAsType(source, R.id.add_suit_img_1, "field 'mAddSuitImg1'", ImageView.class);
    target.mAddSuitImg2 = Utils.findRequiredViewAsType(source, R.id.add_suit_img_2, "field 'mAddSuitImg2'", ImageView.class);
    target.mAddSuitImg3 = Utils.findRequiredViewAsType(source, R.id.add_suit_img_3, "field 'mAddSuitImg3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceExplainActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTv = null;
    target.mStartAddBtn = null;
    target.mSuitStepTxt1 = null;
    target.mSuitStepTxt2 = null;
    target.mSuitStepTxt3 = null;
    target.mSuitTypeTxt1 = null;
    target.mSuitTypeDetailTxt1 = null;
    target.mSuitTypeTxt2 = null;
    target.mSuitTypeDetailTxt2 = null;
    target.mSuitConnectWifiTxt = null;
    target.mSuitConnectNetworkTxt = null;
    target.mAddSuitImg1 = null;
    target.mAddSuitImg2 = null;
    target.mAddSuitImg3 = null;

    // Removing the listener drops its reference to the target, whose view fields are now null.
    startAddBtnView.setOnClickListener(null);
    startAddBtnView = null;
  }
}
