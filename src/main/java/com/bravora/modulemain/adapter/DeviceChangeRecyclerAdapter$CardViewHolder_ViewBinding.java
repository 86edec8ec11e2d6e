/*
 * Connects a device card's views to its CardViewHolder. The constructor looks up twenty views in
 * the item view and stores each in a holder field. Six of them also get debouncing click listeners
 * that call the holder's handlers: the offline help button, the video service button, the no-flow
 * tip, the card background, the name and id row, and the more-functions frame. Each of those six
 * views is also kept in a field here, so unbind can clear the holder's twenty fields first and
 * then detach the six listeners. unbind may run once; a second call throws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it first and treats an already-null
   * value as a repeated call.
   */
  private DeviceChangeRecyclerAdapter.CardViewHolder target;

  /**
   * These six fields hold the views that got click listeners, in the order the constructor binds
   * them, so unbind can still reach them after the holder's own fields are cleared.
   */
  private View offlineBtnClickView;

  private View videoServiceBtnClickView;

  private View noFlowTipLlClickView;

  private View itemCardViewClickView;

  private View nameIdRlClickView;

  private View moreFunctionFlClickView;

  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.CardViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if item_thumb_iv is missing or is not a JAImageView, so the
    // layout and this type must agree.
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(source, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    // The offline button uses findRequiredView and then castView rather than one call, because the
    // untyped view is also needed for the listener field and for setOnClickListener below.
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onClickOfflineHelp'");
    target.itemOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    offlineBtnClickView = view;
    // Clicks that arrive before the debouncing listener's posted re-enable has run never reach
    // onClickOfflineHelp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfflineHelp(p0);
      }
    });
    target.itemOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemVideoServiceTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_tv, "field 'itemVideoServiceTv'", TextView.class);
    target.itemVideoServiceSubTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_sub_tv, "field 'itemVideoServiceSubTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_video_service_btn, "field 'itemVideoServiceBtn' and method 'onClickVideoService'");
    target.itemVideoServiceBtn = Utils.castView(view, R.id.item_video_service_btn, "field 'itemVideoServiceBtn'", Button.class);
    videoServiceBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoService(p0);
      }
    });
    target.itemVideoServiceLl = Utils.findRequiredViewAsType(source, R.id.item_video_service_ll, "field 'itemVideoServiceLl'", LinearLayout.class);
    target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
    target.setIdTv = Utils.findRequiredViewAsType(source, R.id.set_id_tv, "field 'setIdTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    target.noFlowTipTv = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_tv, "field 'noFlowTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_flow_tip_ll, "field 'noFlowTipLl' and method 'onCLickNoFlow'");
    target.noFlowTipLl = Utils.castView(view, R.id.no_flow_tip_ll, "field 'noFlowTipLl'", LinearLayout.class);
    noFlowTipLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickNoFlow(p0);
      }
    });
    // The whole card is a click target for onClickBg. The buttons and rows inside it have their
    // own listeners, so a tap on one of them goes to that handler instead.
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onClickBg'");
    target.itemCardView = Utils.castView(view, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    itemCardViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
    // Taps on the name and id row call onClickCloud. The row is stored as item_name_id_rl,
    // matching the holder's field spelling.
    view = Utils.findRequiredView(source, R.id.item_name_id_rl, "field 'item_name_id_rl' and method 'onClickCloud'");
    target.item_name_id_rl = Utils.castView(view, R.id.item_name_id_rl, "field 'item_name_id_rl'", RelativeLayout.class);
    nameIdRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_function_fl, "field 'more_function_fl' and method 'onClickMore'");
    target.more_function_fl = Utils.castView(view, R.id.more_function_fl, "field 'more_function_fl'", FrameLayout.class);
    moreFunctionFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so this.target can be cleared right away while the holder's fields
    // are still reachable through the local.
    DeviceChangeRecyclerAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;
    target.itemPlayIv = null;
    target.itemNetworkTipIv = null;
    target.itemStateTv = null;
    target.itemOfflineTimeTv = null;
    target.itemOfflineTv = null;
    target.itemOfflineBtn = null;
    target.itemOfflineFl = null;
    target.itemVideoServiceTv = null;
    target.itemVideoServiceSubTv = null;
    target.itemVideoServiceBtn = null;
    target.itemVideoServiceLl = null;
    target.setNameTv = null;
    target.setIdTv = null;
    target.moreIv = null;
    target.noFlowTipTv = null;
    target.noFlowTipLl = null;
    target.itemCardView = null;
    target.item_name_id_rl = null;
    target.more_function_fl = null;

    // Listeners are removed only after the holder fields are cleared. Each removal drops the
    // anonymous listener that captured the holder, and nulling the field then releases the view.
    offlineBtnClickView.setOnClickListener(null);
    offlineBtnClickView = null;
    videoServiceBtnClickView.setOnClickListener(null);
    videoServiceBtnClickView = null;
    noFlowTipLlClickView.setOnClickListener(null);
    noFlowTipLlClickView = null;
    itemCardViewClickView.setOnClickListener(null);
    itemCardViewClickView = null;
    nameIdRlClickView.setOnClickListener(null);
    nameIdRlClickView = null;
    moreFunctionFlClickView.setOnClickListener(null);
    moreFunctionFlClickView = null;
  }
}
