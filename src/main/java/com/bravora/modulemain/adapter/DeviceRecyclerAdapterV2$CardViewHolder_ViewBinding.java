/*
 * Extends the base device-holder binding with the card layout's views: thumbnail, play icon,
 * video-service panel and button, PIR switch, no-flow tip, TF-card notice and card background. The
 * superclass constructor binds first. This class then fills its own holder fields and attaches
 * debounced click listeners that call the matching handler on the holder. Views found with
 * findOptionalViewAsType may be absent from a layout and then stay null, while every other lookup
 * throws when its id is missing. unbind clears this class's fields and listeners before handing
 * over to the superclass.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapterV2$CardViewHolder_ViewBinding extends DeviceRecyclerAdapterV2$DeviceViewHolder_ViewBinding {
  /**
   * The holder passed to the superclass constructor, kept here with its CardViewHolder type so the
   * card fields and handlers can be reached.
   */
  private DeviceRecyclerAdapterV2.CardViewHolder target;

  private View videoServiceBtnView;

  private View pirSwitchView;

  private View noFlowTipLlView;

  private View tfCardExLlView;

  private View cardViewView;

  @UiThread
  public DeviceRecyclerAdapterV2$CardViewHolder_ViewBinding(
      final DeviceRecyclerAdapterV2.CardViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    target.itemVsLl = Utils.findRequiredViewAsType(source, R.id.item_video_service_ll, "field 'itemVsLl'", LinearLayout.class);
    target.itemVsTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_tv, "field 'itemVsTv'", TextView.class);
    target.itemVsSubTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_sub_tv, "field 'itemVsSubTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_video_service_btn, "field 'itemVsBtn' and method 'onVideoServiceClicked'");
    target.itemVsBtn = Utils.castView(view, R.id.item_video_service_btn, "field 'itemVsBtn'", Button.class);
    videoServiceBtnView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the main thread
    // re-enables clicks, so a quick double tap calls onVideoServiceClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoServiceClicked(p0);
      }
    });
    target.itemPIRLl = Utils.findRequiredViewAsType(source, R.id.pir_ll, "field 'itemPIRLl'", LinearLayout.class);
    // The SwitchButton gets a plain click listener, so onPIRClicked runs on taps; the binding does
    // not listen for checked-state changes.
    view = Utils.findRequiredView(source, R.id.pir_checkbox_cb, "field 'itemPIRSwitch' and method 'onPIRClicked'");
    target.itemPIRSwitch = Utils.castView(view, R.id.pir_checkbox_cb, "field 'itemPIRSwitch'", SwitchButton.class);
    pirSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPIRClicked(p0);
      }
    });
    // Optional lookup: if the layout has no ap_iv, the field is simply null, so holder code must
    // null-check itemApIv, itemNoFlowTv and itemTfCardExTv before using them.
    target.itemApIv = Utils.findOptionalViewAsType(source, R.id.ap_iv, "field 'itemApIv'", ImageView.class);
    // The view is both stored in itemNoFlowLl and given a listener; a layout without
    // no_flow_tip_ll makes the constructor throw.
    view = Utils.findRequiredView(source, R.id.no_flow_tip_ll, "method 'onNoFlowClicked'");
    target.itemNoFlowLl = Utils.castView(view, R.id.no_flow_tip_ll, "field 'itemNoFlowLl'", LinearLayout.class);
    noFlowTipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoFlowClicked(p0);
      }
    });
    target.itemNoFlowTv = Utils.findOptionalViewAsType(source, R.id.no_flow_tip_tv, "field 'itemNoFlowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tfcard_ex_ll, "method 'onTfCardExClicked'");
    target.itemTfCardExLl = Utils.castView(view, R.id.tfcard_ex_ll, "field 'itemTfCardExLl'", LinearLayout.class);
    tfCardExLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTfCardExClicked(p0);
      }
    });
    target.itemTfCardExTv = Utils.findOptionalViewAsType(source, R.id.tfcard_ex_tv, "field 'itemTfCardExTv'", TextView.class);
    target.itemTfCardExiv = Utils.findRequiredViewAsType(source, R.id.tfcard_ex_iv, "field 'itemTfCardExiv'", ImageView.class);
    // The card background is only a click target and gets no holder field; cardViewView keeps it
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.item_card_view, "method 'onBgClicked'");
    cardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice: the first call nulls target before clearing anything, so a repeat call
   * fails fast instead of touching fields that are already cleared.
   */
  @Override
  public void unbind() {
    DeviceRecyclerAdapterV2.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;
    target.itemPlayIv = null;
    target.itemVsLl = null;
    target.itemVsTv = null;
    target.itemVsSubTv = null;
    target.itemVsBtn = null;
    target.itemPIRLl = null;
    target.itemPIRSwitch = null;
    target.itemApIv = null;
    target.itemNoFlowLl = null;
    target.itemNoFlowTv = null;
    target.itemTfCardExLl = null;
    target.itemTfCardExTv = null;
    target.itemTfCardExiv = null;

    videoServiceBtnView.setOnClickListener(null);
    videoServiceBtnView = null;
    pirSwitchView.setOnClickListener(null);
    pirSwitchView = null;
    noFlowTipLlView.setOnClickListener(null);
    noFlowTipLlView = null;
    tfCardExLlView.setOnClickListener(null);
    tfCardExLlView = null;
    cardViewView.setOnClickListener(null);
    cardViewView = null;

    // The superclass unbind runs last, after this class has released its own fields and listeners,
    // which reverses the constructor's order.
    super.unbind();
  }
}
