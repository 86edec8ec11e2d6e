/*
 * Binds the main device card holder to its layout in one pass. Required views are looked up and
 * cast to the field types the holder declares, and a few text views are optional and may be left
 * null. Eleven views get debounced click listeners that forward to the holder's matching onClick
 * methods. Each clickable view is also kept in a private field here, so unbind can detach its
 * listener after it has reset all thirty-two holder fields to null. A second unbind throws.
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
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;

public class DeviceRecyclerAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private DeviceRecyclerAdapter.CardViewHolder target;

  /**
   * Each of the eleven Click fields holds one clickable view and exists only so that unbind can
   * call setOnClickListener(null) on it.
   */
  private View itemCardViewClick;

  private View itemMoreFlClick;

  private View itemCloudFlClick;

  private View pirCheckboxCbClick;

  private View itemOfflineBtnClick;

  private View itemVsBtnClick;

  private View itemFunc1LlClick;

  private View itemFunc2LlClick;

  private View itemFunc3LlClick;

  private View itemFunc4FlClick;

  private View noFlowTipLlClick;

  @UiThread
  public DeviceRecyclerAdapter$CardViewHolder_ViewBinding(final DeviceRecyclerAdapter.CardViewHolder target,
                                                          View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a JAImageView, and the
    // field description goes into the error message.
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", JAImageView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    // The card itself is both stored and made clickable, so tapping anywhere on it calls
    // onClickBg.
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onClickBg'");
    target.itemCardView = Utils.castView(view, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    itemCardViewClick = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until a re-enable
    // step posted to the main thread has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
    // The play icon and the more text are plain required lookups with no handler; only the
    // FrameLayout around the more control receives clicks.
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_more_fl, "field 'itemMoreFl' and method 'onClickMore'");
    target.itemMoreFl = Utils.castView(view, R.id.item_more_fl, "field 'itemMoreFl'", FrameLayout.class);
    itemMoreFlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
    target.itemMoreTv = Utils.findRequiredViewAsType(source, R.id.item_more_tv, "field 'itemMoreTv'", TextView.class);
    // This follows the same pattern as the more control: the cloud FrameLayout is stored and
    // forwards clicks to onClickCloud, while its text is stored separately below.
    view = Utils.findRequiredView(source, R.id.item_cloud_fl, "field 'itemCloudFl' and method 'onClickCloud'");
    target.itemCloudFl = Utils.castView(view, R.id.item_cloud_fl, "field 'itemCloudFl'", FrameLayout.class);
    itemCloudFlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud(p0);
      }
    });
    target.itemCloudTv = Utils.findRequiredViewAsType(source, R.id.item_cloud_tv, "field 'itemCloudTv'", TextView.class);
    target.itemNetworkTipIv = Utils.findRequiredViewAsType(source, R.id.item_network_tip_iv, "field 'itemNetworkTipIv'", ImageView.class);
    // This lookup is optional: if the layout has no item_eseeid_tv, the field is set to null
    // instead of throwing, so holder code must check it before use.
    target.itemEseeidName = Utils.findOptionalViewAsType(source, R.id.item_eseeid_tv, "field 'itemEseeidName'", TextView.class);
    target.llPir = Utils.findRequiredViewAsType(source, R.id.pir_ll, "field 'llPir'", LinearLayout.class);
    // The field is a SwitchButton, but it is wired through a plain click listener to
    // onClickPirCheckBox rather than through a checked-change callback.
    view = Utils.findRequiredView(source, R.id.pir_checkbox_cb, "field 'itemSwitchButton' and method 'onClickPirCheckBox'");
    target.itemSwitchButton = Utils.castView(view, R.id.pir_checkbox_cb, "field 'itemSwitchButton'", SwitchButton.class);
    pirCheckboxCbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPirCheckBox(p0);
      }
    });
    // The offline block has its own help button wired to onClickOfflineHelp; the frame and the
    // texts around it are only stored.
    target.itemOfflineFl = Utils.findRequiredViewAsType(source, R.id.item_offline_fl, "field 'itemOfflineFl'", FrameLayout.class);
    target.itemOfflineTv = Utils.findRequiredViewAsType(source, R.id.item_offline_tv, "field 'itemOfflineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_offline_btn, "field 'itemOfflineBtn' and method 'onClickOfflineHelp'");
    target.itemOfflineBtn = Utils.castView(view, R.id.item_offline_btn, "field 'itemOfflineBtn'", Button.class);
    itemOfflineBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOfflineHelp(p0);
      }
    });
    target.itemOfflineTimeTv = Utils.findRequiredViewAsType(source, R.id.item_offline_time_tv, "field 'itemOfflineTimeTv'", TextView.class);
    // The video-service container and its texts are stored for the holder to fill in; only the
    // button inside them calls onClickVideoService.
    target.itemVsLl = Utils.findRequiredViewAsType(source, R.id.item_video_service_ll, "field 'itemVsLl'", LinearLayout.class);
    target.itemVsTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_tv, "field 'itemVsTv'", TextView.class);
    target.itemVsSubTv = Utils.findRequiredViewAsType(source, R.id.item_video_service_sub_tv, "field 'itemVsSubTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_video_service_btn, "field 'itemVsBtn' and method 'onClickVideoService'");
    target.itemVsBtn = Utils.castView(view, R.id.item_video_service_btn, "field 'itemVsBtn'", Button.class);
    itemVsBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoService(p0);
      }
    });
    // Unlike the earlier rows, the description names only the method, yet the view is still cast
    // and stored in itemFunc1Ll, so a missing view reports only the method in its error.
    view = Utils.findRequiredView(source, R.id.item_function_1_ll, "method 'onClickFunction1'");
    target.itemFunc1Ll = Utils.castView(view, R.id.item_function_1_ll, "field 'itemFunc1Ll'", LinearLayout.class);
    itemFunc1LlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunction1(p0);
      }
    });
    // The four function labels, the indicator text and the no-flow text are optional, so layouts
    // without them leave these fields null.
    target.itemFunc1Tv = Utils.findOptionalViewAsType(source, R.id.item_function_1_tv, "field 'itemFunc1Tv'", ScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.item_function_2_ll, "method 'onClickFunction2'");
    target.itemFunc2Ll = Utils.castView(view, R.id.item_function_2_ll, "field 'itemFunc2Ll'", LinearLayout.class);
    itemFunc2LlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunction2(p0);
      }
    });
    target.itemFunc2Tv = Utils.findOptionalViewAsType(source, R.id.item_function_2_tv, "field 'itemFunc2Tv'", ScrollTextView.class);
    target.itemFunc2IndicateTv = Utils.findOptionalViewAsType(source, R.id.item_function_2_indicate_tv, "field 'itemFunc2IndicateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_function_3_ll, "method 'onClickFunction3'");
    target.itemFunc3Ll = Utils.castView(view, R.id.item_function_3_ll, "field 'itemFunc3Ll'", LinearLayout.class);
    itemFunc3LlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunction3(p0);
      }
    });
    target.itemFunc3Tv = Utils.findOptionalViewAsType(source, R.id.item_function_3_tv, "field 'itemFunc3Tv'", ScrollTextView.class);
    // The fourth function entry is a FrameLayout, not a LinearLayout like the first three, and
    // castView checks that type.
    view = Utils.findRequiredView(source, R.id.item_function_4_fl, "method 'onClickFunction4'");
    target.itemFunc4Fl = Utils.castView(view, R.id.item_function_4_fl, "field 'itemFunc4Fl'", FrameLayout.class);
    itemFunc4FlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunction4(p0);
      }
    });
    target.itemFunc4Tv = Utils.findOptionalViewAsType(source, R.id.item_function_4_tv, "field 'itemFunc4Tv'", ScrollTextView.class);
    // The tip row is required and clickable, while the text inside it, looked up next, is
    // optional; tapping the row calls onCLickNoFlow.
    view = Utils.findRequiredView(source, R.id.no_flow_tip_ll, "method 'onCLickNoFlow'");
    target.itemNoFlowLl = Utils.castView(view, R.id.no_flow_tip_ll, "field 'itemNoFlowLl'", LinearLayout.class);
    noFlowTipLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickNoFlow(p0);
      }
    });
    target.itemNoFlowTv = Utils.findOptionalViewAsType(source, R.id.no_flow_tip_tv, "field 'itemNoFlowTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local first, so its fields can still be cleared through it after
    // this.target is nulled.
    DeviceRecyclerAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a second unbind throws at the check above instead of reaching the
    // already-nulled click fields.
    this.target = null;

    // Clearing every view field lets the holder drop its references to the view tree; the optional
    // fields are nulled too, whether or not they were found.
    target.itemThumbIv = null;
    target.itemNameTv = null;
    target.itemStateTv = null;
    target.itemCardView = null;
    target.itemPlayIv = null;
    target.itemMoreFl = null;
    target.itemMoreTv = null;
    target.itemCloudFl = null;
    target.itemCloudTv = null;
    target.itemNetworkTipIv = null;
    target.itemEseeidName = null;
    target.llPir = null;
    target.itemSwitchButton = null;
    target.itemOfflineFl = null;
    target.itemOfflineTv = null;
    target.itemOfflineBtn = null;
    target.itemOfflineTimeTv = null;
    target.itemVsLl = null;
    target.itemVsTv = null;
    target.itemVsSubTv = null;
    target.itemVsBtn = null;
    target.itemFunc1Ll = null;
    target.itemFunc1Tv = null;
    target.itemFunc2Ll = null;
    target.itemFunc2Tv = null;
    target.itemFunc2IndicateTv = null;
    target.itemFunc3Ll = null;
    target.itemFunc3Tv = null;
    target.itemFunc4Fl = null;
    target.itemFunc4Tv = null;
    target.itemNoFlowLl = null;
    target.itemNoFlowTv = null;

    // Listeners are removed after the holder fields, using the views kept locally, since the
    // holder no longer refers to them.
    itemCardViewClick.setOnClickListener(null);
    itemCardViewClick = null;
    itemMoreFlClick.setOnClickListener(null);
    itemMoreFlClick = null;
    itemCloudFlClick.setOnClickListener(null);
    itemCloudFlClick = null;
    pirCheckboxCbClick.setOnClickListener(null);
    pirCheckboxCbClick = null;
    itemOfflineBtnClick.setOnClickListener(null);
    itemOfflineBtnClick = null;
    itemVsBtnClick.setOnClickListener(null);
    itemVsBtnClick = null;
    itemFunc1LlClick.setOnClickListener(null);
    itemFunc1LlClick = null;
    itemFunc2LlClick.setOnClickListener(null);
    itemFunc2LlClick = null;
    itemFunc3LlClick.setOnClickListener(null);
    itemFunc3LlClick = null;
    itemFunc4FlClick.setOnClickListener(null);
    itemFunc4FlClick = null;
    // After this last listener is removed, neither this binding nor any listener it attached
    // refers to the holder.
    noFlowTipLlClick.setOnClickListener(null);
    noFlowTipLlClick = null;
  }
}
