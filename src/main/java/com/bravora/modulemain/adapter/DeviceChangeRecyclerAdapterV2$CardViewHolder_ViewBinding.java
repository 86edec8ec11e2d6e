/*
 * Extends the base device-holder binding for the card layout. The super constructor first binds
 * the shared card, offline and more-function views and their handlers. This constructor then fills
 * the card holder's thumbnail, play, status, video-service, name and no-flow views, and sends taps
 * on the video-service button and the no-flow tip row to onVideoServiceClicked and
 * onNoFlowClicked. unbind works in the reverse order: it clears this level's fields and listeners
 * and then hands off to the base unbind.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulemain.R;

public class DeviceChangeRecyclerAdapterV2$CardViewHolder_ViewBinding extends DeviceChangeRecyclerAdapterV2$DeviceViewHolder_ViewBinding {
  /**
   * Kept apart from the base class's own target field and typed as the card holder, so this level
   * can write and clear the extra fields.
   */
  private DeviceChangeRecyclerAdapterV2.CardViewHolder target;

  private View itemVideoServiceBtnView;

  private View noFlowTipLlView;

  @UiThread
  public DeviceChangeRecyclerAdapterV2$CardViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapterV2.CardViewHolder target, View source) {
    // Runs first, so a missing shared view fails before any card field is set, and the base
    // handlers are attached before the card's own.
    super(target, source);

    this.target = target;

    View view;
    // Each typed lookup throws when the id is absent or the view is not of the given class, so a
    // layout change surfaces here rather than as a null field later.
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    target.itemVideoServiceTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_tv, "field 'itemVideoServiceTv'", TextView.class);
    target.itemVideoServiceSubTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_sub_tv, "field 'itemVideoServiceSubTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_video_service_btn, "field 'itemVideoServiceBtn' and method 'onVideoServiceClicked'");
    target.itemVideoServiceBtn = Utils.castView(view, R.id.item_video_service_btn, "field 'itemVideoServiceBtn'", Button.class);
    itemVideoServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoServiceClicked(p0);
      }
    });
    target.itemVideoServiceLl = Utils.findRequiredViewAsType(source, R.id.item_video_service_ll, "field 'itemVideoServiceLl'", LinearLayout.class);
    // set_name_tv and set_id_tv were already looked up by the base constructor. Here the same ids
    // are found again and assigned through the card holder type.
    target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
    target.setIdTv = Utils.findRequiredViewAsType(source, R.id.set_id_tv, "field 'setIdTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    target.noFlowTipTv = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_tv, "field 'noFlowTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_flow_tip_ll, "field 'noFlowTipLl' and method 'onNoFlowClicked'");
    target.noFlowTipLl = Utils.castView(view, R.id.no_flow_tip_ll, "field 'noFlowTipLl'", LinearLayout.class);
    noFlowTipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoFlowClicked(p0);
      }
    });
    target.item_name_id_rl = Utils.findRequiredViewAsType(source, R.id.item_name_id_rl, "field 'item_name_id_rl'", RelativeLayout.class);
    // This is the view the base binding already routes to onMoreClicked. Here it is only stored,
    // and no second listener is added.
    target.more_function_fl = Utils.findRequiredViewAsType(source, R.id.more_function_fl, "field 'more_function_fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DeviceChangeRecyclerAdapterV2.CardViewHolder target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemThumbIv = null;
    target.itemPlayIv = null;
    target.itemNetworkTipIv = null;
    target.itemStateTv = null;
    target.itemOfflineTv = null;
    target.itemVideoServiceTv = null;
    target.itemVideoServiceSubTv = null;
    target.itemVideoServiceBtn = null;
    target.itemVideoServiceLl = null;
    target.setNameTv = null;
    target.setIdTv = null;
    target.moreIv = null;
    target.noFlowTipTv = null;
    target.noFlowTipLl = null;
    target.item_name_id_rl = null;
    target.more_function_fl = null;

    itemVideoServiceBtnView.setOnClickListener(null);
    itemVideoServiceBtnView = null;
    noFlowTipLlView.setOnClickListener(null);
    noFlowTipLlView = null;

    // Called last so the base clears its fields and removes its three listeners. It also throws if
    // its own target was already cleared.
    super.unbind();
  }
}
