/*
 * Wires a GWItemViewHolder to its inflated item view. The constructor looks up each required child
 * by id, casts it into the holder's fields, and attaches debounced click listeners that forward to
 * the holder's onClickThumb, clickPirSwitch, clickOfficeBtn and onClickSetting methods. The four
 * clickable views are kept in fields so that unbind can detach their listeners later. unbind may
 * run only once: it clears the holder's view fields and those listeners, and a second call throws.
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

public class DeviceGWItemRecyclerAdapter$GWItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is set to null by unbind, and a repeated unbind is detected
   * by finding it already null.
   */
  private DeviceGWItemRecyclerAdapter.GWItemViewHolder target;

  /**
   * Each of these four clickable views is stored only so that unbind can remove the listener
   * attached in the constructor.
   */
  private View view2131494155;

  private View view2131494772;

  private View view2131494195;

  private View view2131494154;

  @UiThread
  public DeviceGWItemRecyclerAdapter$GWItemViewHolder_ViewBinding(
      final DeviceGWItemRecyclerAdapter.GWItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type, so the item layout must contain every id used here.
    target.itemBgLl = Utils.findRequiredViewAsType(source, R.id.item_item_bg, "field 'itemBgLl'", LinearLayout.class);
    target.itemCardView = Utils.findRequiredViewAsType(source, R.id.item_item_card_view, "field 'itemCardView'", CardView.class);
    // A view that is both a field and a click target is found once, cast into the holder's field,
    // and then reused for its listener.
    view = Utils.findRequiredView(source, R.id.item_item_thumb_iv, "field 'itemThumbIv' and method 'onClickThumb'");
    target.itemThumbIv = Utils.castView(view, R.id.item_item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    view2131494155 = view;
    // The debouncing listener drops a click that comes before it re-enables itself, so a quick
    // double tap reaches onClickThumb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThumb(p0);
      }
    });
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_item_play_iv, "field 'itemPlayIv'", ImageView.class);
    target.itemSettingIv = Utils.findRequiredViewAsType(source, R.id.item_item_setting_iv, "field 'itemSettingIv'", ImageView.class);
    target.itemPirState = Utils.findRequiredViewAsType(source, R.id.pir_state, "field 'itemPirState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pir_checkbox_cb, "field 'itemSwitchButton' and method 'clickPirSwitch'");
    target.itemSwitchButton = Utils.castView(view, R.id.pir_checkbox_cb, "field 'itemSwitchButton'", SwitchButton.class);
    view2131494772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPirSwitch(p0);
      }
    });
    target.pirLayout = Utils.findRequiredViewAsType(source, R.id.pirLayout, "field 'pirLayout'", LinearLayout.class);
    target.mOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'mOfflineFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'mOfflineBtn' and method 'clickOfficeBtn'");
    target.mOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'mOfflineBtn'", Button.class);
    view2131494195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOfficeBtn(p0);
      }
    });
    // The settings container is bound only for its click. The holder keeps no field for it, so
    // unbind just removes its listener.
    view = Utils.findRequiredView(source, R.id.item_item_setting_ll, "method 'onClickSetting'");
    view2131494154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGWItemRecyclerAdapter.GWItemViewHolder target = this.target;
    // Clearing target right away makes any later call fail here, before it reaches the view fields
    // that have already been set to null.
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

    // Removing the listeners stops these views from calling back into the holder after it has been
    // unbound.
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
