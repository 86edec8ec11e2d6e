/*
 * Connects a BaseDisplayActivity02 to its layout using ButterKnife. The parent binding handles the
 * inherited fields first. The constructor then looks up every display, talk, mode, time-bar and
 * PTZ view by id, stores each in the activity's fields, and attaches debounced click listeners
 * that forward to the activity's onClick handlers. The five clickable views are also kept here so
 * unbind can detach their listeners. unbind clears every field it set, then lets the parent
 * binding clear its own, and it may run only once per binding.
 */
package com.bravora.modulemain.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JARemoteSensor;
import com.bravora.modulemain.R;

/**
 * Inheriting from the play-activity binding means one unbind call here also releases the fields
 * bound by the parent.
 */
public class BaseDisplayActivity02_ViewBinding extends BasePlayActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first thing in unbind; null marks a binding that has already
   * been cleared.
   */
  private BaseDisplayActivity02 target;

  /**
   * The clickable views are held only so unbind can remove their listeners; two of them, the title
   * back frame and the second hangup frame, have no field on the activity at all.
   */
  private View mPlayStateView;

  private View mModeTalkView;

  private View mHangupView;

  private View mTitleBackView;

  private View mHangup1View;

  /**
   * Convenience form for an activity whose content is already set: it binds against the window's
   * decor view, so every id below is searched across the whole window.
   */
  @UiThread
  public BaseDisplayActivity02_ViewBinding(BaseDisplayActivity02 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDisplayActivity02_ViewBinding(final BaseDisplayActivity02 target, View source) {
    // The parent binding runs first, so inherited fields are set before any lookup here; if one of
    // its views is missing, the exception comes from the parent.
    super(target, source);

    this.target = target;

    // Scratch reference, reused for each view that gets a listener, whether or not it also gets a
    // field.
    View view;
    // Each required lookup throws IllegalStateException, naming the field in its message, if the
    // id is absent from source or the view is not of the given class, so a layout that drops one
    // of these ids fails here rather than later.
    target.mTitleBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleBgFl'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDisplayInfoFl = Utils.findRequiredViewAsType(source, R.id.display_info_fl, "field 'mDisplayInfoFl'", FrameLayout.class);
    target.displayNetworkTv = Utils.findRequiredViewAsType(source, R.id.display_network_tv, "field 'displayNetworkTv'", TextView.class);
    target.displayNetworkIv = Utils.findRequiredViewAsType(source, R.id.display_network_iv, "field 'displayNetworkIv'", ImageView.class);
    target.displayPowerLl = Utils.findRequiredViewAsType(source, R.id.display_power_ll, "field 'displayPowerLl'", LinearLayout.class);
    target.displayPowerIv = Utils.findRequiredViewAsType(source, R.id.display_power_iv, "field 'displayPowerIv'", ImageView.class);
    target.displayPowerTv = Utils.findRequiredViewAsType(source, R.id.display_power_tv, "field 'displayPowerTv'", TextView.class);
    target.mInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.display_info_recycler_view, "field 'mInfoRecyclerView'", JARecyclerView.class);
    // The second talk bar, whose ids end in 1, is bound to fields here, but its hangup frame gets
    // only a listener further down.
    target.mDisplayTalkLan = Utils.findRequiredViewAsType(source, R.id.display_talk_lan_ll, "field 'mDisplayTalkLan'", LinearLayout.class);
    target.mDisplayTalkHangupIv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_iv1, "field 'mDisplayTalkHangupIv1'", ImageView.class);
    target.mDisplayTalkHangupTv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_tv1, "field 'mDisplayTalkHangupTv1'", TextView.class);
    target.mDisplayTalkTalkIv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_iv1, "field 'mDisplayTalkTalkIv1'", ImageView.class);
    target.mDisplayTalkTalkTv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_tv1, "field 'mDisplayTalkTalkTv1'", TextView.class);
    target.mDisplayTalkTalkLl1 = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_ll1, "field 'mDisplayTalkTalkLl1'", LinearLayout.class);
    target.mDisplayViewFl = Utils.findRequiredViewAsType(source, R.id.display_view_fl, "field 'mDisplayViewFl'", FrameLayout.class);
    // Views that also take a click are found untyped first and then cast, so one reference can
    // fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.display_play_state_iv, "field 'mDisplayPlayStateIv' and method 'onClickPlayState'");
    target.mDisplayPlayStateIv = Utils.castView(view, R.id.display_play_state_iv, "field 'mDisplayPlayStateIv'", ImageView.class);
    mPlayStateView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is released on
    // the next main-loop pass, and all such listeners share that gate, so two near-simultaneous
    // taps on different bound buttons fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayState(p0);
      }
    });
    target.mDisplayBottomBaseLl = Utils.findRequiredViewAsType(source, R.id.main_base_display_bottom_base_layout_ll, "field 'mDisplayBottomBaseLl'", LinearLayout.class);
    target.mDisplayTalkFl = Utils.findRequiredViewAsType(source, R.id.display_talk_fl, "field 'mDisplayTalkFl'", FrameLayout.class);
    target.mDisplayTalkIv = Utils.findRequiredViewAsType(source, R.id.display_talk_iv, "field 'mDisplayTalkIv'", ImageView.class);
    target.mModeFl = Utils.findRequiredViewAsType(source, R.id.display_mode_fl, "field 'mModeFl'", FrameLayout.class);
    target.mModeTalkLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_two_ll, "field 'mModeTalkLl'", LinearLayout.class);
    target.mModeCloudControlLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_three_ll, "field 'mModeCloudControlLl'", LinearLayout.class);
    target.mModeCloudControFl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_three_fl, "field 'mModeCloudControFl'", FrameLayout.class);
    target.mModeThreeLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_three_ll, "field 'mModeThreeLl'", LinearLayout.class);
    target.mTimeBarLl = Utils.findRequiredViewAsType(source, R.id.display_time_bar_ll, "field 'mTimeBarLl'", LinearLayout.class);
    target.mDateTimeBarTime = Utils.findRequiredViewAsType(source, R.id.display_date_time_bar_view, "field 'mDateTimeBarTime'", DateTimeBarView.class);
    target.mDisplayCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.display_current_time_tv, "field 'mDisplayCurrentTimeTv'", TextView.class);
    target.mDisplayRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.display_current_record_time_tv, "field 'mDisplayRecordTimeTv'", TextView.class);
    // The frame at the two-layer-two id becomes both mDisplayModeTalkFl and the onClickTalk
    // trigger, while the icon at the matching _iv id is bound separately as mTalkIv.
    view = Utils.findRequiredView(source, R.id.display_bottom_mode_two_layer_two_fl, "field 'mDisplayModeTalkFl' and method 'onClickTalk'");
    target.mDisplayModeTalkFl = Utils.castView(view, R.id.display_bottom_mode_two_layer_two_fl, "field 'mDisplayModeTalkFl'", FrameLayout.class);
    mModeTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk(p0);
      }
    });
    target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_two_iv, "field 'mTalkIv'", ImageView.class);
    target.mDisplayBottomActionLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_action_ll, "field 'mDisplayBottomActionLl'", LinearLayout.class);
    // PTZ views are bound in two sets, the display_ptz_* ids and the display_land_ptz_* ids, and
    // because every lookup is required, both sets must exist in this one layout.
    target.mDisplayPtzLl = Utils.findRequiredViewAsType(source, R.id.display_ptz_ll, "field 'mDisplayPtzLl'", LinearLayout.class);
    target.mDisplayPtzControlLl = Utils.findRequiredViewAsType(source, R.id.display_ptz_control_ll, "field 'mDisplayPtzControlLl'", LinearLayout.class);
    target.mDisplayLandPtzControlLl = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_control_ll, "field 'mDisplayLandPtzControlLl'", LinearLayout.class);
    target.mDisplayPtzZoomTv = Utils.findRequiredViewAsType(source, R.id.display_ptz_zoom_tv, "field 'mDisplayPtzZoomTv'", TextView.class);
    target.mDisplayPtzFocusTv = Utils.findRequiredViewAsType(source, R.id.display_ptz_focus_tv, "field 'mDisplayPtzFocusTv'", TextView.class);
    target.mDisplayPtzIrisTv = Utils.findRequiredViewAsType(source, R.id.display_ptz_iris_tv, "field 'mDisplayPtzIrisTv'", TextView.class);
    target.mDisplayLandPtzZoomTv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_zoom_tv, "field 'mDisplayLandPtzZoomTv'", TextView.class);
    target.mDisplayLandPtzFocusTv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_focus_tv, "field 'mDisplayLandPtzFocusTv'", TextView.class);
    // The landscape iris text field takes the aperture id, matching the landscape aperture row
    // bound below.
    target.mDisplayLandPtzIrisTv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_aperture_tv, "field 'mDisplayLandPtzIrisTv'", TextView.class);
    target.mDisplayLandZoomActionLl = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_control_zoom_action_ll, "field 'mDisplayLandZoomActionLl'", LinearLayout.class);
    target.mDisplayLandFocusActionLl = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_control_focus_action_ll, "field 'mDisplayLandFocusActionLl'", LinearLayout.class);
    target.mDisplayLandApertureActionLl = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_control_aperture_action_ll, "field 'mDisplayLandApertureActionLl'", LinearLayout.class);
    target.mDisplayLandPtzZoomIv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_zoom_iv, "field 'mDisplayLandPtzZoomIv'", ImageView.class);
    target.mDisplayLandPtzFocusIv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_focus_iv, "field 'mDisplayLandPtzFocusIv'", ImageView.class);
    target.mDisplayLandPtzApertureIv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_aperture_iv, "field 'mDisplayLandPtzApertureIv'", ImageView.class);
    target.mDisplayPtzRemoteSensor = Utils.findRequiredViewAsType(source, R.id.display_ptz_remote_sensor, "field 'mDisplayPtzRemoteSensor'", JARemoteSensor.class);
    target.mDisplayPtzBackFl = Utils.findRequiredViewAsType(source, R.id.display_ptz_back_fl, "field 'mDisplayPtzBackFl'", FrameLayout.class);
    target.mDisplayTalkLl = Utils.findRequiredViewAsType(source, R.id.display_talk_ll, "field 'mDisplayTalkLl'", LinearLayout.class);
    // Hangup has two separate controls: this one, bound as a field and routed to onClickHangup,
    // and display_talk_hangup_ll1 further down, which has no field and goes to onClickHangup1.
    view = Utils.findRequiredView(source, R.id.display_talk_hangup_ll, "field 'mDisplayTalkHangupLl' and method 'onClickHangup'");
    target.mDisplayTalkHangupLl = Utils.castView(view, R.id.display_talk_hangup_ll, "field 'mDisplayTalkHangupLl'", LinearLayout.class);
    mHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHangup(p0);
      }
    });
    target.mDisplayTalkHangupIv = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_iv, "field 'mDisplayTalkHangupIv'", ImageView.class);
    target.mDisplayTalkHangupTv = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_tv, "field 'mDisplayTalkHangupTv'", TextView.class);
    target.mDisplayTalkTalkLl = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_ll, "field 'mDisplayTalkTalkLl'", LinearLayout.class);
    target.mDisplayTalkTalkIv = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_iv, "field 'mDisplayTalkTalkIv'", ImageView.class);
    target.mDisplayTalkTalkTv = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_tv, "field 'mDisplayTalkTalkTv'", TextView.class);
    // The title-bar back frame has no field on the activity; only the view is kept, so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    mTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // This lookup is required like the others, so the layout must contain display_talk_hangup_ll1
    // even though the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.display_talk_hangup_ll1, "method 'onClickHangup1'");
    mHangup1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHangup1(p0);
      }
    });
    // Six minus controls in a fixed order, three display_ptz ones and then three display_land_ptz
    // ones, each set ordered zoom, focus, aperture, so index i and i plus 3 act on the same
    // function; for example, index 1 is the display_ptz focal-distance control and index 4 the
    // landscape focus one.
    target.mPtzLessList = Utils.listOf(
        Utils.findRequiredView(source, R.id.display_ptz_zoom_less_fl, "field 'mPtzLessList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_focal_distance_less_fl, "field 'mPtzLessList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_aperture_less_fl, "field 'mPtzLessList'"), 
        Utils.findRequiredView(source, R.id.display_land_ptz_zoom_less_iv, "field 'mPtzLessList'"), 
        Utils.findRequiredView(source, R.id.display_land_ptz_focus_less_iv, "field 'mPtzLessList'"), 
        Utils.findRequiredView(source, R.id.display_land_ptz_aperture_less_iv, "field 'mPtzLessList'"));
    // Plus controls in the same order as mPtzLessList, so index 2 in both lists is the display_ptz
    // aperture pair.
    target.mPtzAddList = Utils.listOf(
        Utils.findRequiredView(source, R.id.display_ptz_zoom_add_fl, "field 'mPtzAddList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_focal_distance_add_fl, "field 'mPtzAddList'"), 
        Utils.findRequiredView(source, R.id.display_ptz_aperture_add_fl, "field 'mPtzAddList'"), 
        Utils.findRequiredView(source, R.id.display_land_ptz_zoom_add_iv, "field 'mPtzAddList'"), 
        Utils.findRequiredView(source, R.id.display_land_ptz_focus_add_iv, "field 'mPtzAddList'"), 
        Utils.findRequiredView(source, R.id.display_land_ptz_aperture_add_iv, "field 'mPtzAddList'"));
    // Only the three display_ptz minus icons, in zoom, focus, aperture order, so they line up with
    // the first three entries of mPtzLessList.
    target.mPtzLessIvList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.display_ptz_zoom_less_iv, "field 'mPtzLessIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_focal_distance_less_iv, "field 'mPtzLessIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_aperture_less_iv, "field 'mPtzLessIvList'", ImageView.class));
    // The display_ptz plus icons, lined up with the first three entries of mPtzAddList.
    target.mPtzAddIvList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.display_ptz_zoom_add_iv, "field 'mPtzAddIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_focal_distance_add_iv, "field 'mPtzAddIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.display_ptz_aperture_add_iv, "field 'mPtzAddIvList'", ImageView.class));
  }

  /**
   * A second call throws, because target is already null by then.
   */
  @Override
  public void unbind() {
    BaseDisplayActivity02 target = this.target;
    // The check comes before any listener is removed, so a repeated unbind fails with this message
    // instead of a NullPointerException on the already nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, including the four view lists, so the
    // activity stops holding these views.
    target.mTitleBgFl = null;
    target.mTitleTv = null;
    target.mDisplayInfoFl = null;
    target.displayNetworkTv = null;
    target.displayNetworkIv = null;
    target.displayPowerLl = null;
    target.displayPowerIv = null;
    target.displayPowerTv = null;
    target.mInfoRecyclerView = null;
    target.mDisplayTalkLan = null;
    target.mDisplayTalkHangupIv1 = null;
    target.mDisplayTalkHangupTv1 = null;
    target.mDisplayTalkTalkIv1 = null;
    target.mDisplayTalkTalkTv1 = null;
    target.mDisplayTalkTalkLl1 = null;
    target.mDisplayViewFl = null;
    target.mDisplayPlayStateIv = null;
    target.mDisplayBottomBaseLl = null;
    target.mDisplayTalkFl = null;
    target.mDisplayTalkIv = null;
    target.mModeFl = null;
    target.mModeTalkLl = null;
    target.mModeCloudControlLl = null;
    target.mModeCloudControFl = null;
    target.mModeThreeLl = null;
    target.mTimeBarLl = null;
    target.mDateTimeBarTime = null;
    target.mDisplayCurrentTimeTv = null;
    target.mDisplayRecordTimeTv = null;
    target.mDisplayModeTalkFl = null;
    target.mTalkIv = null;
    target.mDisplayBottomActionLl = null;
    target.mDisplayPtzLl = null;
    target.mDisplayPtzControlLl = null;
    target.mDisplayLandPtzControlLl = null;
    target.mDisplayPtzZoomTv = null;
    target.mDisplayPtzFocusTv = null;
    target.mDisplayPtzIrisTv = null;
    target.mDisplayLandPtzZoomTv = null;
    target.mDisplayLandPtzFocusTv = null;
    target.mDisplayLandPtzIrisTv = null;
    target.mDisplayLandZoomActionLl = null;
    target.mDisplayLandFocusActionLl = null;
    target.mDisplayLandApertureActionLl = null;
    target.mDisplayLandPtzZoomIv = null;
    target.mDisplayLandPtzFocusIv = null;
    target.mDisplayLandPtzApertureIv = null;
    target.mDisplayPtzRemoteSensor = null;
    target.mDisplayPtzBackFl = null;
    target.mDisplayTalkLl = null;
    target.mDisplayTalkHangupLl = null;
    target.mDisplayTalkHangupIv = null;
    target.mDisplayTalkHangupTv = null;
    target.mDisplayTalkTalkLl = null;
    target.mDisplayTalkTalkIv = null;
    target.mDisplayTalkTalkTv = null;
    target.mPtzLessList = null;
    target.mPtzAddList = null;
    target.mPtzLessIvList = null;
    target.mPtzAddIvList = null;

    // The listeners are removed because each one reaches the activity through target.
    mPlayStateView.setOnClickListener(null);
    mPlayStateView = null;
    mModeTalkView.setOnClickListener(null);
    mModeTalkView = null;
    mHangupView.setOnClickListener(null);
    mHangupView = null;
    mTitleBackView.setOnClickListener(null);
    mTitleBackView = null;
    mHangup1View.setOnClickListener(null);
    mHangup1View = null;

    // The parent binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
