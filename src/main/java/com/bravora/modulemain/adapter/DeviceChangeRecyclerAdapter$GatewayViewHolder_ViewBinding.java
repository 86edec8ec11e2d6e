/*
 * Connects a gateway list item's views to a GatewayViewHolder and routes their clicks to the
 * holder's handler methods. The constructor looks up each view under the item root by id and
 * stores it in the holder's fields. For twelve clickable views it also installs a debouncing
 * listener that calls the matching holder method, and keeps the raw view in a private field.
 * unbind may run only once, after construction. It nulls every holder field and then detaches the
 * twelve listeners through those private fields, which still hold the views after the holder's
 * copies are gone.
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

/**
 * There is one instance per bound holder. target is non-null from construction until unbind, and
 * unbind relies on that to reject a second call.
 */
public class DeviceChangeRecyclerAdapter$GatewayViewHolder_ViewBinding implements Unbinder {
  private DeviceChangeRecyclerAdapter.GatewayViewHolder target;

  /**
   * Each clickable view is stored here as well as in the holder, so unbind can still reach it to
   * remove its listener. Twelve such fields follow, and each is set once in the constructor.
   */
  private View nvr1FlView;

  private View nvr2FlView;

  private View nvr3FlView;

  private View nvr4FlView;

  private View itemOfflineBtnView;

  private View itemVideoServiceBtnView;

  private View moreFunctionFlView;

  private View noFlowTipLlView;

  private View itemStatusBtn4View;

  private View itemStatusBtn3View;

  private View itemStatusBtn2View;

  private View itemStatusBtn1View;

  /**
   * Runs on the main thread because it attaches listeners to views. source is the item's root
   * view, and every lookup searches below it by id. The required-view helpers throw an exception
   * quoting the text given here, such as "field 'nvr1Fl' and method 'onClickgw1'", when an id is
   * absent or the view has the wrong type. A layout lacking any of these ids therefore cannot be
   * bound at all.
   */
  @UiThread
  public DeviceChangeRecyclerAdapter$GatewayViewHolder_ViewBinding(
      final DeviceChangeRecyclerAdapter.GatewayViewHolder target, View source) {
    this.target = target;

    // view is reused for every clickable id. Each one is looked up once, cast into its holder
    // field, saved to its private field, and then given a listener.
    View view;
    target.viewStu = Utils.findRequiredView(source, R.id.view_stu, "field 'viewStu'");
    target.itemNvr01Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemNvr01Iv'", JAImageView.class);
    target.itemPlayIv1 = Utils.findRequiredViewAsType(source, R.id.item_play_iv1, "field 'itemPlayIv1'", ImageView.class);
    // One lookup serves both the field and the click handler, so the error text names both of
    // them.
    view = Utils.findRequiredView(source, R.id.nvr_1_fl, "field 'nvr1Fl' and method 'onClickgw1'");
    target.nvr1Fl = Utils.castView(view, R.id.nvr_1_fl, "field 'nvr1Fl'", FrameLayout.class);
    nvr1FlView = view;
    // The anonymous listener captures target, so the view keeps the holder reachable until unbind
    // removes it. DebouncingOnClickListener filters out rapid repeat clicks, and doClick passes
    // the clicked view on to onClickgw1.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickgw1(clicked);
      }
    });
    // Tiles 2 to 4 follow the same pattern as tile 1: a thumbnail, a play icon, and a clickable
    // container whose click always reaches the handler with the same number, so nvr_3_fl calls
    // onClickgw3.
    target.itemNvr02Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemNvr02Iv'", JAImageView.class);
    target.itemPlayIv2 = Utils.findRequiredViewAsType(source, R.id.item_play_iv2, "field 'itemPlayIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nvr_2_fl, "field 'nvr2Fl' and method 'onClickgw2'");
    target.nvr2Fl = Utils.castView(view, R.id.nvr_2_fl, "field 'nvr2Fl'", FrameLayout.class);
    nvr2FlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickgw2(clicked);
      }
    });
    target.itemNvr03Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemNvr03Iv'", JAImageView.class);
    target.itemPlayIv3 = Utils.findRequiredViewAsType(source, R.id.item_play_iv3, "field 'itemPlayIv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nvr_3_fl, "field 'nvr3Fl' and method 'onClickgw3'");
    target.nvr3Fl = Utils.castView(view, R.id.nvr_3_fl, "field 'nvr3Fl'", FrameLayout.class);
    nvr3FlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickgw3(clicked);
      }
    });
    target.itemNvr04Iv = Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemNvr04Iv'", JAImageView.class);
    target.itemPlayIv4 = Utils.findRequiredViewAsType(source, R.id.item_play_iv4, "field 'itemPlayIv4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nvr_4_fl, "field 'nvr4Fl' and method 'onClickgw4'");
    target.nvr4Fl = Utils.castView(view, R.id.nvr_4_fl, "field 'nvr4Fl'", FrameLayout.class);
    nvr4FlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickgw4(clicked);
      }
    });
    // These views are only stored for the holder to fill in. They get no listener and no private
    // copy.
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(source, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    // The offline button sends clicks to onClickOfflineHelp.
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onClickOfflineHelp'");
    target.itemOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    itemOfflineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOfflineHelp(clicked);
      }
    });
    target.itemOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemVideoServiceTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_tv, "field 'itemVideoServiceTv'", TextView.class);
    target.itemVideoServiceSubTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_sub_tv, "field 'itemVideoServiceSubTv'", TextView.class);
    // The video service button sends clicks to onClickVideoService, while its two text views and
    // its container stay plain fields.
    view = Utils.findRequiredView(source, R.id.item_video_service_btn, "field 'itemVideoServiceBtn' and method 'onClickVideoService'");
    target.itemVideoServiceBtn = Utils.castView(view, R.id.item_video_service_btn, "field 'itemVideoServiceBtn'", Button.class);
    itemVideoServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVideoService(clicked);
      }
    });
    target.itemVideoServiceLl = Utils.findRequiredViewAsType(source, R.id.item_video_service_ll, "field 'itemVideoServiceLl'", LinearLayout.class);
    target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
    target.setIdTv = Utils.findRequiredViewAsType(source, R.id.set_id_tv, "field 'setIdTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    // The whole more_function_fl container takes the click, not more_iv inside it, and passes it
    // to onClickMore.
    view = Utils.findRequiredView(source, R.id.more_function_fl, "field 'moreFunctionFl' and method 'onClickMore'");
    target.moreFunctionFl = Utils.castView(view, R.id.more_function_fl, "field 'moreFunctionFl'", FrameLayout.class);
    moreFunctionFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMore(clicked);
      }
    });
    target.itemNameIdRl = Utils.findRequiredViewAsType(source, R.id.item_name_id_rl, "field 'itemNameIdRl'", RelativeLayout.class);
    target.noFlowTipTv = Utils.findRequiredViewAsType(source, R.id.no_flow_tip_tv, "field 'noFlowTipTv'", TextView.class);
    // The handler name onCLickNoFlow is spelled as the holder declares it. Changing either
    // spelling alone breaks the build.
    view = Utils.findRequiredView(source, R.id.no_flow_tip_ll, "field 'noFlowTipLl' and method 'onCLickNoFlow'");
    target.noFlowTipLl = Utils.castView(view, R.id.no_flow_tip_ll, "field 'noFlowTipLl'", LinearLayout.class);
    noFlowTipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLickNoFlow(clicked);
      }
    });
    target.itemCardView = Utils.findRequiredViewAsType(source, R.id.item_card_view, "field 'itemCardView'", RelativeLayout.class);
    // Status buttons are wired in the order 4, 3, 2, 1. Each lookup is independent, so this order
    // does not matter, but the statusBtns list below is built in the order 1 to 4.
    view = Utils.findRequiredView(source, R.id.item_status_btn_4, "field 'itemStatusBtn4' and method 'onClickitemStatusBtn4'");
    target.itemStatusBtn4 = Utils.castView(view, R.id.item_status_btn_4, "field 'itemStatusBtn4'", Button.class);
    itemStatusBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickitemStatusBtn4(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_status_btn_3, "field 'itemStatusBtn3' and method 'onClickitemStatusBtn3'");
    target.itemStatusBtn3 = Utils.castView(view, R.id.item_status_btn_3, "field 'itemStatusBtn3'", Button.class);
    itemStatusBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickitemStatusBtn3(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_status_btn_2, "field 'itemStatusBtn2' and method 'onClickitemStatusBtn2'");
    target.itemStatusBtn2 = Utils.castView(view, R.id.item_status_btn_2, "field 'itemStatusBtn2'", Button.class);
    itemStatusBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickitemStatusBtn2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_status_btn_1, "field 'itemStatusBtn1' and method 'onClickitemStatusBtn1'");
    target.itemStatusBtn1 = Utils.castView(view, R.id.item_status_btn_1, "field 'itemStatusBtn1'", Button.class);
    itemStatusBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickitemStatusBtn1(clicked);
      }
    });
    // The four frame layouts around the status buttons are bound as fields only, with no click
    // handling.
    target.itemStatusBtnFl1 = Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_1, "field 'itemStatusBtnFl1'", FrameLayout.class);
    target.itemStatusBtnFl2 = Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_2, "field 'itemStatusBtnFl2'", FrameLayout.class);
    target.itemStatusBtnFl3 = Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_3, "field 'itemStatusBtnFl3'", FrameLayout.class);
    target.itemStatusBtnFl4 = Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_4, "field 'itemStatusBtnFl4'", FrameLayout.class);
    // Looking up an id again under the same source returns the same view. itemThumbIvs.get(0) is
    // therefore the same object as itemNvr01Iv, and get(3) the same as itemNvr04Iv, which lets
    // holder code loop over slots 0 to 3 instead of naming each field.
    target.itemThumbIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_nvr_01_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_02_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_03_iv, "field 'itemThumbIvs'", JAImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_nvr_04_iv, "field 'itemThumbIvs'", JAImageView.class));
    // preIvs pairs index for index with itemThumbIvs: index 0 holds item_play_iv1 and index 3
    // holds item_play_iv4.
    target.preIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_play_iv1, "field 'preIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_play_iv2, "field 'preIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_play_iv3, "field 'preIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_play_iv4, "field 'preIvs'", ImageView.class));
    // statusBtns.get(0) is itemStatusBtn1 and get(3) is itemStatusBtn4. statusfls pairs with it
    // index for index, so statusfls.get(i) is the frame for statusBtns.get(i).
    target.statusBtns = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_1, "field 'statusBtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_2, "field 'statusBtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_3, "field 'statusBtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_4, "field 'statusBtns'", Button.class));
    target.statusfls = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_1, "field 'statusfls'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_2, "field 'statusfls'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_3, "field 'statusfls'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.item_status_btn_fl_4, "field 'statusfls'", FrameLayout.class));
  }

  /**
   * Releases the references between the holder and its views. The target is read into a local and
   * this.target is cleared before any other step. A second call therefore finds null and throws
   * IllegalStateException instead of dereferencing views that are already gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeRecyclerAdapter.GatewayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set, including the four lists, is nulled. Holder code that runs
    // after unbind must expect all of them to be null.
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
    target.itemStatusBtn4 = null;
    target.itemStatusBtn3 = null;
    target.itemStatusBtn2 = null;
    target.itemStatusBtn1 = null;
    target.itemStatusBtnFl1 = null;
    target.itemStatusBtnFl2 = null;
    target.itemStatusBtnFl3 = null;
    target.itemStatusBtnFl4 = null;
    target.itemThumbIvs = null;
    target.preIvs = null;
    target.statusBtns = null;
    target.statusfls = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through
    // that listener, to the holder. Each private field is nulled right after, so this instance
    // keeps no views either.
    nvr1FlView.setOnClickListener(null);
    nvr1FlView = null;
    nvr2FlView.setOnClickListener(null);
    nvr2FlView = null;
    nvr3FlView.setOnClickListener(null);
    nvr3FlView = null;
    nvr4FlView.setOnClickListener(null);
    nvr4FlView = null;
    itemOfflineBtnView.setOnClickListener(null);
    itemOfflineBtnView = null;
    itemVideoServiceBtnView.setOnClickListener(null);
    itemVideoServiceBtnView = null;
    moreFunctionFlView.setOnClickListener(null);
    moreFunctionFlView = null;
    noFlowTipLlView.setOnClickListener(null);
    noFlowTipLlView = null;
    itemStatusBtn4View.setOnClickListener(null);
    itemStatusBtn4View = null;
    itemStatusBtn3View.setOnClickListener(null);
    itemStatusBtn3View = null;
    itemStatusBtn2View.setOnClickListener(null);
    itemStatusBtn2View = null;
    itemStatusBtn1View.setOnClickListener(null);
    itemStatusBtn1View = null;
  }
}
