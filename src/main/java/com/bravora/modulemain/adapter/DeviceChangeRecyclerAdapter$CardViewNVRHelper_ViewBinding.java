/*
 * Binds the views shared by the multi-thumbnail card holders to a CardViewNVRHelper. It wires
 * three debounced click handlers: the card view calls onClickBg, the offline button calls
 * onClickOfflineHelp, and the update-fail layout calls onClickUpdateFailIv. The CardViewNVR6,
 * CardViewNVR8 and CardViewNVR9 bindings extend this class, call its constructor first and then
 * add their own thumbnail lists. The three clickable views are kept in private fields so unbind
 * can detach their listeners, and unbind works once per instance.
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

import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter.CardViewNVRHelper;

public class DeviceChangeRecyclerAdapter$CardViewNVRHelper_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind, which uses it to reject a second call.
   */
  private CardViewNVRHelper target;

  /**
   * The card view, kept only so unbind can remove its listener.
   */
  private View view2131494088;

  /**
   * The offline button, kept only so unbind can remove its listener.
   */
  private View view2131494195;

  /**
   * The update-fail layout, kept only so unbind can remove its listener.
   */
  private View view2131495429;

  /**
   * Must run on the UI thread. Every lookup is required except item_eseeid_tv, and a missing
   * required id or a wrong view class throws IllegalStateException naming the field.
   */
  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewNVRHelper_ViewBinding(final CardViewNVRHelper target,
      View source) {
    this.target = target;

    View view;
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onClickBg'");
    // Cast to CardView, so a layout whose item_card_view is another class makes castView throw.
    target.itemCardView = Utils.castView(view, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    view2131494088 = view;
    // The debounced listener ignores repeat clicks until the main thread runs the re-enable task
    // it posts, so onClickBg runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    target.itemCloudFl = Utils.findRequiredViewAsType(source, R.id.item_cloud_fl, "field 'itemCloudFl'", FrameLayout.class);
    target.itemCloudTv = Utils.findRequiredViewAsType(source, R.id.item_cloud_tv, "field 'itemCloudTv'", TextView.class);
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    // Optional lookup: itemEseeidName is null when source has no item_eseeid_tv, so code that uses
    // it must check for null.
    target.itemEseeidName = Utils.findOptionalViewAsType(source, R.id.item_eseeid_tv, "field 'itemEseeidName'", TextView.class);
    target.itemOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onClickOfflineHelp'");
    target.itemOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    view2131494195 = view;
    // Calls onClickOfflineHelp with the same debouncing as the card view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfflineHelp(p0);
      }
    });
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(source, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_fail_layout, "field 'updateFailLayout' and method 'onClickUpdateFailIv'");
    target.updateFailLayout = Utils.castView(view, R.id.update_fail_layout, "field 'updateFailLayout'", LinearLayout.class);
    view2131495429 = view;
    // Calls onClickUpdateFailIv with the same debouncing, passing the clicked layout as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateFailIv(p0);
      }
    });
    target.updateFailTv = Utils.findRequiredViewAsType(source, R.id.update_fail_tv, "field 'updateFailTv'", TextView.class);
  }

  /**
   * Reads and nulls target first, so a repeat call throws before anything is cleared twice. It
   * then nulls every field set by the constructor, including the optional one.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardViewNVRHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.itemStateTv = null;
    target.itemCardView = null;
    target.itemPlayIv = null;
    target.itemCloudFl = null;
    target.itemCloudTv = null;
    target.itemNetworkTipIv = null;
    target.itemEseeidName = null;
    target.itemOfflineFl = null;
    target.itemOfflineTv = null;
    target.itemOfflineBtn = null;
    target.itemOfflineTimeTv = null;
    target.updateFailLayout = null;
    target.updateFailTv = null;

    // Only these three views had listeners set by this class, so only they are detached; the other
    // views are just unreferenced through target.
    view2131494088.setOnClickListener(null);
    view2131494088 = null;
    view2131494195.setOnClickListener(null);
    view2131494195 = null;
    view2131495429.setOnClickListener(null);
    view2131495429 = null;
  }
}
