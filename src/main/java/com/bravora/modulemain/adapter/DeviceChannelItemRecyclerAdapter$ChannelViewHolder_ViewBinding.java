/*
 * Wires a ChannelViewHolder to the views of one inflated channel item. The constructor looks up
 * each required view by id, casts it to the type of the matching holder field, and attaches click
 * listeners that forward to the holder's onThumbClicked, onPIRSwitchClicked, onOfflineClicked and
 * onSettingClicked. Every view that gets a listener is also kept in this object's own fields, so
 * unbind can detach the listeners later. unbind clears the holder fields and listeners once, and a
 * second call throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;

/**
 * The holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
 */
public class DeviceChannelItemRecyclerAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private DeviceChannelItemRecyclerAdapter.ChannelViewHolder target;

  /**
   * Keeps the thumbnail view so its click listener can be removed in unbind; the next three view
   * fields do the same for the PIR switch, the offline button and the settings row.
   */
  private View view2131494155;

  private View view2131494772;

  private View view2131494195;

  private View view2131494154;

  @UiThread
  public DeviceChannelItemRecyclerAdapter$ChannelViewHolder_ViewBinding(final DeviceChannelItemRecyclerAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so both item layouts the adapter can inflate must contain every id bound here.
    target.itemBgLl = Utils.findRequiredViewAsType(source, R.id.item_item_bg, "field 'itemBgLl'", LinearLayout.class);
    target.itemCardView = Utils.findRequiredViewAsType(source, R.id.item_item_card_view, "field 'itemCardView'", CardView.class);
    // The description string names both the field and the click method, and it is what appears in
    // the error if this view is missing.
    view = Utils.findRequiredView(source, R.id.item_item_thumb_iv, "field 'itemThumbIv' and method 'onThumbClicked'");
    target.itemThumbIv = Utils.castView(view, R.id.item_item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    view2131494155 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onThumbClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThumbClicked(p0);
      }
    });
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_item_play_iv, "field 'itemPlayIv'", ImageView.class);
    target.itemSettingIv = Utils.findRequiredViewAsType(source, R.id.item_item_setting_iv, "field 'itemSettingIv'", ImageView.class);
    target.itemPirState = Utils.findRequiredViewAsType(source, R.id.pir_state, "field 'itemPirState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pir_checkbox_cb, "field 'itemSwitchButton' and method 'onPIRSwitchClicked'");
    target.itemSwitchButton = Utils.castView(view, R.id.pir_checkbox_cb, "field 'itemSwitchButton'", SwitchButton.class);
    view2131494772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPIRSwitchClicked(p0);
      }
    });
    target.pirLayout = Utils.findRequiredViewAsType(source, R.id.pirLayout, "field 'pirLayout'", LinearLayout.class);
    target.mOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'mOfflineFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'mOfflineBtn' and method 'onOfflineClicked'");
    target.mOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'mOfflineBtn'", Button.class);
    view2131494195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineClicked(p0);
      }
    });
    // The settings row has no holder field; it is looked up only so that its clicks reach
    // onSettingClicked.
    view = Utils.findRequiredView(source, R.id.item_item_setting_ll, "method 'onSettingClicked'");
    view2131494154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChannelItemRecyclerAdapter.ChannelViewHolder target = this.target;
    // Bindings can be cleared only once; the local copy lets this.target be nulled before the
    // holder's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBgLl = null;
    target.itemCardView = null;
    target.itemThumbIv = null;
    target.itemTitleTv = null;
    target.itemPlayIv = null;
    target.itemSettingIv = null;
    target.itemPirState = null;
    target.itemSwitchButton = null;
    target.pirLayout = null;
    target.mOfflineFl = null;
    target.mOfflineBtn = null;

    // Removing each listener drops the views' references to the holder, which the anonymous
    // listeners capture through target.
    view2131494155.setOnClickListener(null);
    view2131494155 = null;
    view2131494772.setOnClickListener(null);
    view2131494772 = null;
    view2131494195.setOnClickListener(null);
    view2131494195 = null;
    view2131494154.setOnClickListener(null);
    view2131494154 = null;
  }
}
