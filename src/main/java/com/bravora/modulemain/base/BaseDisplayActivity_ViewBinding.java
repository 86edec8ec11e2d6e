/*
 * Connects BaseDisplayActivity's fields to the views of its inflated layout and routes six
 * clickable views to the activity's click methods. The constructor first lets the parent binding
 * bind the inherited views. It then looks up each view by id, casts it and stores it on the
 * target. Views with handlers are also kept in private fields, so that unbind can later detach
 * their listeners. unbind works in reverse: it nulls the activity's fields, clears the listeners,
 * and only then calls the parent's unbind. A second call throws, because the target reference is
 * already gone.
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
import com.bravora.modulemain.widget.LoadingLayout;

public class BaseDisplayActivity_ViewBinding extends BasePreDisplayActivity_ViewBinding {
    /**
     * Doubles as the "still bound" flag: it is non-null from construction until the first unbind,
     * which checks it and then clears it.
     */
    private BaseDisplayActivity target;

    /**
     * Each of these six fields holds a view that got a click listener, kept only so unbind can
     * call setOnClickListener(null) on it and drop the reference to the activity.
     */
    private View viewPlayState;
    private View viewTalk;
    private View viewHangup;
    private View viewBack;
    private View viewTitleRight2;
    private View viewHangup1;

    @UiThread
    public BaseDisplayActivity_ViewBinding(BaseDisplayActivity target) {
        // Convenience form for binding an activity: the whole window's decor view becomes the
        // search root, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseDisplayActivity_ViewBinding(BaseDisplayActivity target, View source) {
        // Must run before the lookups below, so the fields declared for the parent activity are
        // filled first; unbind reverses this by calling super.unbind last.
        super(target, source);

        this.target = target;

        // A scratch variable reused for each view that needs both a field and a listener, or a
        // listener alone.
        View view;
        // Each required lookup throws at bind time if the id is absent from the layout or the view
        // is not of the given class. The quoted description only feeds that error message, so a
        // layout change shows up here, not later as a null field.
        target.mTitleBgFl = Utils.findRequiredViewAsType(source, R.id.common_title_bg_fl, "field 'mTitleBgFl'", FrameLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mTitleTv'", TextView.class);
        target.mDisplayInfoFl = Utils.findRequiredViewAsType(source, R.id.display_info_fl, "field 'mDisplayInfoFl'", FrameLayout.class);

        target.displayNetworkLl = Utils.findRequiredViewAsType(source, R.id.display_network_ll, "field 'displayNetworkLl'", LinearLayout.class);
        target.displayNetworkTv = Utils.findRequiredViewAsType(source, R.id.display_network_tv, "field 'displayNetworkTv'", TextView.class);
        target.displayNetworkIv = Utils.findRequiredViewAsType(source, R.id.display_network_iv, "field 'displayNetworkIv'", ImageView.class);
        target.displayPowerLl = Utils.findRequiredViewAsType(source, R.id.display_power_ll, "field 'displayPowerLl'", LinearLayout.class);
        target.displayPowerIv = Utils.findRequiredViewAsType(source, R.id.display_power_iv, "field 'displayPowerIv'", ImageView.class);
        target.displayPowerTv = Utils.findRequiredViewAsType(source, R.id.display_power_tv, "field 'displayPowerTv'", TextView.class);

        target.mInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.display_info_recycler_view, "field 'mInfoRecyclerView'", JARecyclerView.class);

        target.mDisplayViewFl = Utils.findRequiredViewAsType(source, R.id.display_view_fl, "field 'mDisplayViewFl'", FrameLayout.class);

        // This view is looked up untyped and then cast in a separate step, because the same View
        // object must go to the field, to viewPlayState and to the listener.
        view = Utils.findRequiredView(source, R.id.display_play_state_iv, "field 'mDisplayPlayStateIv' and method 'onClickPlayState'");
        target.mDisplayPlayStateIv = Utils.castView(view, R.id.display_play_state_iv, "field 'mDisplayPlayStateIv'", ImageView.class);
        viewPlayState = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap calls onClickPlayState only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the target captured from the constructor parameter, not this.target, so
                // the call still works between steps of unbind; removing the listener in unbind is
                // what stops later calls.
                target.onClickPlayState(p0);
            }
        });

        target.mDisplayBottomBaseLl = Utils.findRequiredViewAsType(source, R.id.main_base_display_bottom_base_layout_ll, "field 'mDisplayBottomBaseLl'", LinearLayout.class);

        target.mDisplayTalkFl = Utils.findRequiredViewAsType(source, R.id.display_talk_fl, "field 'mDisplayTalkFl'", FrameLayout.class);
        target.mDisplayTalkIv = Utils.findRequiredViewAsType(source, R.id.display_talk_iv, "field 'mDisplayTalkIv'", ImageView.class);
        target.mRecordingIv = Utils.findRequiredViewAsType(source, R.id.display_bottom_action_two_iv, "field 'mRecordingIv'", ImageView.class);
        target.mRecordingTv = Utils.findRequiredViewAsType(source, R.id.display_bottom_action_two_tv, "field 'mRecordingTv'", TextView.class);
        target.mModeFl = Utils.findRequiredViewAsType(source, R.id.display_mode_fl, "field 'mModeFl'", FrameLayout.class);
        target.mModeTalkLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_two_ll, "field 'mModeTalkLl'", LinearLayout.class);
        target.mModeCloudControlLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_three_ll, "field 'mModeCloudControlLl'", LinearLayout.class);
        target.mModeCloudControFl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_three_fl, "field 'mModeCloudControFl'", FrameLayout.class);
        target.mModeThreeLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_three_ll, "field 'mModeThreeLl'", LinearLayout.class);

        target.mTimeBarLl = Utils.findRequiredViewAsType(source, R.id.display_time_bar_ll, "field 'mTimeBarLl'", LinearLayout.class);
        target.mDateTimeBarTime = Utils.findRequiredViewAsType(source, R.id.display_date_time_bar_view, "field 'mDateTimeBarTime'", DateTimeBarView.class);
        target.mDisplayCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.display_current_time_tv, "field 'mDisplayCurrentTimeTv'", TextView.class);
        target.mDisplayRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.display_current_record_time_tv, "field 'mDisplayRecordTimeTv'", TextView.class);

        // Same pattern as the play-state view: one FrameLayout becomes mDisplayModeTalkFl and also
        // calls onClickTalk.
        view = Utils.findRequiredView(source, R.id.display_bottom_mode_two_layer_two_fl, "field 'mDisplayModeTalkFl' and method 'onClickTalk'");
        target.mDisplayModeTalkFl = Utils.castView(view, R.id.display_bottom_mode_two_layer_two_fl, "field 'mDisplayModeTalkFl'", FrameLayout.class);
        viewTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalk(p0);
            }
        });

        target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_two_iv, "field 'mTalkIv'", ImageView.class);

        target.mDisplayBottomActionLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_action_ll, "field 'mDisplayBottomActionLl'", LinearLayout.class);

        target.mDisplayPtzLl = Utils.findRequiredViewAsType(source, R.id.display_ptz_ll, "field 'mDisplayPtzLl'", LinearLayout.class);
        target.mDisplayPtzControlLl = Utils.findRequiredViewAsType(source, R.id.display_ptz_control_ll, "field 'mDisplayPtzControlLl'", LinearLayout.class);
        // Fields prefixed Land are a second set of PTZ controls next to the unprefixed ones; each
        // needs its own id in the layout, or binding fails.
        target.mDisplayLandPtzControlLl = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_control_ll, "field 'mDisplayLandPtzControlLl'", LinearLayout.class);
        target.mDisplayPtzZoomTv = Utils.findRequiredViewAsType(source, R.id.display_ptz_zoom_tv, "field 'mDisplayPtzZoomTv'", TextView.class);
        target.mDisplayPtzFocusTv = Utils.findRequiredViewAsType(source, R.id.display_ptz_focus_tv, "field 'mDisplayPtzFocusTv'", TextView.class);
        target.mDisplayPtzIrisTv = Utils.findRequiredViewAsType(source, R.id.display_ptz_iris_tv, "field 'mDisplayPtzIrisTv'", TextView.class);
        target.mDisplayLandPtzZoomTv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_zoom_tv, "field 'mDisplayLandPtzZoomTv'", TextView.class);
        target.mDisplayLandPtzFocusTv = Utils.findRequiredViewAsType(source, R.id.display_land_ptz_focus_tv, "field 'mDisplayLandPtzFocusTv'", TextView.class);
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
        target.mDisplayTalkLan = Utils.findRequiredViewAsType(source, R.id.display_talk_lan_ll, "field 'mDisplayTalkLan'", LinearLayout.class);
        // The hangup layout is bound to a field and to onClickHangup; its twin with id suffix ll1
        // is bound further down to onClickHangup1 only, with no field.
        view = Utils.findRequiredView(source, R.id.display_talk_hangup_ll, "field 'mDisplayTalkHangupLl' and method 'onClickHangup'");
        target.mDisplayTalkHangupLl = Utils.castView(view, R.id.display_talk_hangup_ll, "field 'mDisplayTalkHangupLl'", LinearLayout.class);
        viewHangup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHangup(p0);
            }
        });
        target.mDisplayTalkHangupIv = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_iv, "field 'mDisplayTalkHangupIv'", ImageView.class);
        target.mDisplayTalkHangupIv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_iv1, "field 'mDisplayTalkHangupIv1'", ImageView.class);
        target.mDisplayTalkHangupTv = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_tv, "field 'mDisplayTalkHangupTv'", TextView.class);
        target.mDisplayTalkHangupTv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_hangup_tv1, "field 'mDisplayTalkHangupTv1'", TextView.class);
        target.mDisplayTalkTalkLl = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_ll, "field 'mDisplayTalkTalkLl'", LinearLayout.class);
        target.mDisplayTalkTalkLl1 = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_ll1, "field 'mDisplayTalkTalkLl1'", LinearLayout.class);
        target.mDisplayTalkTalkIv = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_iv, "field 'mDisplayTalkTalkIv'", ImageView.class);
        target.mDisplayTalkTalkIv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_iv1, "field 'mDisplayTalkTalkIv1'", ImageView.class);
        target.mDisplayTalkTalkTv = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_tv, "field 'mDisplayTalkTalkTv'", TextView.class);
        target.mDisplayTalkTalkTv1 = Utils.findRequiredViewAsType(source, R.id.display_talk_talk_tv1, "field 'mDisplayTalkTalkTv1'", TextView.class);

        target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LoadingLayout.class);

        // Method-only binding: the back view gets no field on the activity, so viewBack is the
        // only reference kept to it.
        view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        // Also method-only; the click goes to onClickTitleRight2, and viewTitleRight2 exists just
        // for unbind.
        view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "method 'onClickTitleRight2'");
        viewTitleRight2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitleRight2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.display_talk_hangup_ll1, "method 'onClickHangup1'");
        viewHangup1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHangup1(p0);
            }
        });

        // List order is fixed by argument order: indices 0 to 2 are the unprefixed zoom,
        // focal-distance and aperture "less" views, and 3 to 5 are the land ones in the same
        // order. For example, index 4 is the land focus "less" icon. Code indexing this list
        // depends on that order.
        target.mPtzLessList = Utils.listOf(
                Utils.findRequiredView(source, R.id.display_ptz_zoom_less_fl, "field 'mPtzLessList'")
                , Utils.findRequiredView(source, R.id.display_ptz_focal_distance_less_fl, "field 'mPtzLessList'")
                , Utils.findRequiredView(source, R.id.display_ptz_aperture_less_fl, "field 'mPtzLessList'")
                , Utils.findRequiredView(source, R.id.display_land_ptz_zoom_less_iv, "field 'mPtzLessList'")
                , Utils.findRequiredView(source, R.id.display_land_ptz_focus_less_iv, "field 'mPtzLessList'")
                , Utils.findRequiredView(source, R.id.display_land_ptz_aperture_less_iv, "field 'mPtzLessList'"));
        // Built in the same six-slot order as mPtzLessList, so index i of both lists refers to the
        // same control and layout set.
        target.mPtzAddList = Utils.listOf(
                Utils.findRequiredView(source, R.id.display_ptz_zoom_add_fl, "field 'mPtzAddList'")
                , Utils.findRequiredView(source, R.id.display_ptz_focal_distance_add_fl, "field 'mPtzAddList'")
                , Utils.findRequiredView(source, R.id.display_ptz_aperture_add_fl, "field 'mPtzAddList'")
                , Utils.findRequiredView(source, R.id.display_land_ptz_zoom_add_iv, "field 'mPtzAddList'")
                , Utils.findRequiredView(source, R.id.display_land_ptz_focus_add_iv, "field 'mPtzAddList'")
                , Utils.findRequiredView(source, R.id.display_land_ptz_aperture_add_iv, "field 'mPtzAddList'"));

        // Only three entries, the unprefixed zoom, focal-distance and aperture icons, matching
        // indices 0 to 2 of mPtzLessList.
        target.mPtzLessIvList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.display_ptz_zoom_less_iv, "field 'mPtzLessIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.display_ptz_focal_distance_less_iv, "field 'mPtzLessIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.display_ptz_aperture_less_iv, "field 'mPtzLessIvList'", ImageView.class)
        );
        // Pairs by index with mPtzLessIvList, in zoom, focal-distance, aperture order.
        target.mPtzAddIvList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.display_ptz_zoom_add_iv, "field 'mPtzAddIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.display_ptz_focal_distance_add_iv, "field 'mPtzAddIvList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.display_ptz_aperture_add_iv, "field 'mPtzAddIvList'", ImageView.class)
        );


    }

    /**
     * Must be called at most once per binding; any view field on the activity reads null
     * afterwards.
     */
    @Override
    public void unbind() {
        // Copies the reference to a local first, so the field can be cleared at once while the
        // activity's fields are still reachable through the local.
        BaseDisplayActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first call set this.target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the nulling below, so even a failure partway through leaves the binding
        // marked as unbound.
        this.target = null;

        target.mTitleBgFl = null;
        target.mTitleTv = null;
        target.mDisplayInfoFl = null;

        target.displayNetworkLl = null;
        target.displayNetworkTv = null;
        target.displayNetworkIv = null;
        target.displayPowerLl = null;
        target.displayPowerIv = null;
        target.displayPowerTv = null;

        target.mInfoRecyclerView = null;

        target.mDisplayViewFl = null;
        target.mDisplayPlayStateIv = null;

        target.mDisplayBottomBaseLl = null;

        target.mDisplayTalkFl = null;
        target.mDisplayTalkIv = null;
        target.mRecordingIv = null;
        target.mRecordingTv = null;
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
        target.mDisplayTalkLan = null;
        target.mDisplayTalkHangupLl = null;
        target.mDisplayTalkHangupIv = null;
        target.mDisplayTalkHangupIv1 = null;
        target.mDisplayTalkHangupTv = null;
        target.mDisplayTalkHangupTv1 = null;
        target.mDisplayTalkTalkLl = null;
        target.mDisplayTalkTalkLl1 = null;
        target.mDisplayTalkTalkIv = null;
        target.mDisplayTalkTalkIv1 = null;
        target.mDisplayTalkTalkTv = null;
        target.mDisplayTalkTalkTv1 = null;

        target.mLoadingLl = null;

        // Only the list references are dropped here; the views inside them remain in the layout
        // and are not changed.
        target.mPtzLessList = null;
        target.mPtzAddList = null;

        target.mPtzLessIvList = null;
        target.mPtzAddIvList = null;

        // Detaching each listener ends the anonymous listener's hold on the activity, then the
        // view reference is released. This runs after the guard, so these six fields are all
        // non-null here.
        viewPlayState.setOnClickListener(null);
        viewPlayState = null;
        viewTalk.setOnClickListener(null);
        viewTalk = null;
        viewHangup.setOnClickListener(null);
        viewHangup = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTitleRight2.setOnClickListener(null);
        viewTitleRight2 = null;
        viewHangup1.setOnClickListener(null);
        viewHangup1 = null;

        // The parent binding is cleared last, the reverse of the constructor order.
        super.unbind();

    }
}
