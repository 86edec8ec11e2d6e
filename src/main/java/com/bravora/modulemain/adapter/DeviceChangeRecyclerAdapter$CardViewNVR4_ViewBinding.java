/*
 * Binds the views of a four-thumbnail card holder to the fields of a CardViewNVR4 and wires three
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by id in
 * source and assigns it straight into target's fields. The offline button, the more-function frame
 * and the card view also get a DebouncingOnClickListener that forwards to onClickOfflineHelp,
 * onClickMore or onClickBg on target. Those three views are also kept in private fields so unbind
 * can detach their listeners after nulling target's fields. Construction must come first, and
 * unbind may run only once per instance.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapter.CardViewNVR4;

/**
 * Implements Unbinder directly instead of extending the CardViewNVRHelper binding, so it does its
 * own lookups for views that binding also handles, such as the state text, the offline button and
 * the card view.
 */
public class DeviceChangeRecyclerAdapter$CardViewNVR4_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it as the guard against a second
   * call.
   */
  private CardViewNVR4 target;

  /**
   * The offline-help button, kept only so unbind can remove its click listener.
   */
  private View view2131494195;

  /**
   * The more-function frame, kept only so unbind can remove its click listener.
   */
  private View view2131494521;

  /**
   * The card background view, kept only so unbind can remove its click listener.
   */
  private View view2131494088;

  /**
   * Must run on the UI thread. Every lookup here is required: if source lacks one of these ids, or
   * a view is not of the requested class, ButterKnife throws an IllegalStateException whose
   * message names the field, and the fields assigned before it stay set.
   */
  @UiThread
  public DeviceChangeRecyclerAdapter$CardViewNVR4_ViewBinding(final CardViewNVR4 target,
      View source) {
    this.target = target;

    // Scratch variable for each view that needs both a field and a listener: it is fetched here,
    // cast into the field, remembered, and then given its listener.
    View view;
    // viewStu is stored as a plain View, so no cast is done and only a missing id can fail.
    target.viewStu = Utils.findRequiredView(source, R.id.view_stu, "field 'viewStu'");
    target.itemNvr01Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemNvr01Iv'", JAImageView.class);
    target.itemPlayIv1 = Utils.findRequiredViewAsType(source, R.id.item_play_iv1, "field 'itemPlayIv1'", ImageView.class);
    target.nvr1Fl = Utils.findRequiredViewAsType(source, R.id.nvr_1_fl, "field 'nvr1Fl'", FrameLayout.class);
    target.itemNvr02Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemNvr02Iv'", JAImageView.class);
    target.itemPlayIv2 = Utils.findRequiredViewAsType(source, R.id.item_play_iv2, "field 'itemPlayIv2'", ImageView.class);
    target.nvr2Fl = Utils.findRequiredViewAsType(source, R.id.nvr_2_fl, "field 'nvr2Fl'", FrameLayout.class);
    target.itemNvr03Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemNvr03Iv'", JAImageView.class);
    target.itemPlayIv3 = Utils.findRequiredViewAsType(source, R.id.item_play_iv3, "field 'itemPlayIv3'", ImageView.class);
    target.nvr3Fl = Utils.findRequiredViewAsType(source, R.id.nvr_3_fl, "field 'nvr3Fl'", FrameLayout.class);
    target.itemNvr04Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemNvr04Iv'", JAImageView.class);
    target.itemPlayIv4 = Utils.findRequiredViewAsType(source, R.id.item_play_iv4, "field 'itemPlayIv4'", ImageView.class);
    target.nvr4Fl = Utils.findRequiredViewAsType(source, R.id.nvr_4_fl, "field 'nvr4Fl'", FrameLayout.class);
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(source, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    // The description names both the field and the handler method, so an error for a missing view
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onClickOfflineHelp'");
    target.itemOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    view2131494195 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run the re-enable task it posts, so a fast double tap calls onClickOfflineHelp only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfflineHelp(p0);
      }
    });
    target.itemOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemVideoServiceTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_tv, "field 'itemVideoServiceTv'", TextView.class);
    target.itemVideoServiceSubTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_sub_tv, "field 'itemVideoServiceSubTv'", TextView.class);
    target.itemVideoServiceBtn = Utils.findRequiredViewAsType(source, R.id.item_video_service_btn, "field 'itemVideoServiceBtn'", Button.class);
    target.itemVideoServiceLl = Utils.findRequiredViewAsType(source, R.id.item_video_service_ll, "field 'itemVideoServiceLl'", LinearLayout.class);
    target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
    target.setIdTv = Utils.findRequiredViewAsType(source, R.id.set_id_tv, "field 'setIdTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_function_fl, "field 'moreFunctionFl' and method 'onClickMore'");
    target.moreFunctionFl = Utils.castView(view, R.id.more_function_fl, "field 'moreFunctionFl'", FrameLayout.class);
    view2131494521 = view;
    // Forwards to onClickMore with the same debouncing as the offline button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
    target.itemNameIdRl = Utils.findRequiredViewAsType(source, R.id.item_name_id_rl, "field 'itemNameIdRl'", RelativeLayout.class);
    target.noFlowTipTv = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_tv, "field 'noFlowTipTv'", TextView.class);
    target.noFlowTipLl = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_ll, "field 'noFlowTipLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onClickBg'");
    // The card view is cast to RelativeLayout here, while the CardViewNVRHelper binding casts the
    // same id to CardView. Each holder's layout must match its own binding, or castView throws.
    target.itemCardView = Utils.castView(view, R.id.item_card_view, "field 'itemCardView'", RelativeLayout.class);
    view2131494088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
    // Looks up the four thumbnails again and stores them in one list, so index 0 is item_nvr_01_iv
    // and index 3 is item_nvr_04_iv. The entries are the same view objects as itemNvr01Iv through
    // itemNvr04Iv, so callers can loop over them by position.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CardViewNVR4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list and the single thumbnail fields are cleared separately, even though they refer to
    // the same views.
    target.viewStu = null;
    target.itemNvr01Iv = null;
    target.itemPlayIv1 = null;
    target.nvr1Fl = null;
    target.itemNvr02Iv = null;
    target.itemPlayIv2 = null;
    target.nvr2Fl = null;
    target.itemNvr03Iv = null;
    target.itemPlayIv3 = null;
    target.nvr3Fl = null;
    target.itemNvr04Iv = null;
    target.itemPlayIv4 = null;
    target.nvr4Fl = null;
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
    target.moreFunctionFl = null;
    target.itemNameIdRl = null;
    target.noFlowTipTv = null;
    target.noFlowTipLl = null;
    target.itemCardView = null;
    target.itemThumbIvs = null;

    // Each anonymous listener holds target, so removing the listener stops the view from keeping
    // the holder reachable.
    view2131494195.setOnClickListener(null);
    view2131494195 = null;
    view2131494521.setOnClickListener(null);
    view2131494521 = null;
    view2131494088.setOnClickListener(null);
    view2131494088 = null;
  }
}
