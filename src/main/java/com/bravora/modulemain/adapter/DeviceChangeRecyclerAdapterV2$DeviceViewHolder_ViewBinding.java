/*
 * Binds the views shared by the device item layouts and sends taps on the card background, the
 * offline help button and the more-function area to onBgClicked, onOfflineHelpClicked and
 * onMoreClicked. The card and four-channel bindings extend it: they call this constructor first
 * and this unbind last. Each clickable view is also kept here so that unbind can remove its
 * listener after clearing the holder's fields.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapterV2$DeviceViewHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapterV2.DeviceViewHolder target;

  /**
   * These three view fields exist so that unbind can detach the listeners set in the constructor.
   */
  private View itemCardViewView;

  private View itemOfflineBtnView;

  private View moreFunctionFlView;

  @UiThread
  public DeviceChangeRecyclerAdapterV2$DeviceViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapterV2.DeviceViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onBgClicked'");
    // The card view is stored without a cast, as a plain View.
    target.itemCardView = view;
    itemCardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgClicked(p0);
      }
    });
    target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
    target.setIdTv = Utils.findRequiredViewAsType(source, R.id.set_id_tv, "field 'setIdTv'", TextView.class);
    target.itemOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(source, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onOfflineHelpClicked'");
    target.itemOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    itemOfflineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineHelpClicked(p0);
      }
    });
    // more_function_fl is bound only for its click, and no holder field is set from it. For that
    // reason unbind clears no field for it but still removes its listener.
    view = Utils.findRequiredView(source, R.id.more_function_fl, "method 'onMoreClicked'");
    moreFunctionFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires overriding subclasses to call this method, so these three listeners are
   * removed even when a subclass binding is unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeRecyclerAdapterV2.DeviceViewHolder target = this.target;
    // Fails on a second call before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCardView = null;
    target.setNameTv = null;
    target.setIdTv = null;
    target.itemOfflineFl = null;
    target.itemOfflineTimeTv = null;
    target.itemOfflineBtn = null;

    itemCardViewView.setOnClickListener(null);
    itemCardViewView = null;
    itemOfflineBtnView.setOnClickListener(null);
    itemOfflineBtnView = null;
    moreFunctionFlView.setOnClickListener(null);
    moreFunctionFlView = null;
  }
}
