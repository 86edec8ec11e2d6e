/*
 * Wires NVRDisplayActivity's fields and click handlers to views in its layout. After the base
 * binding runs, the constructor finds each view by resource ID, casts it into the activity's
 * field, and attaches debouncing click listeners that forward to the activity's handler methods.
 * Every view that gets a listener is also kept in a field of this class. unbind can then detach
 * those listeners, null the activity's fields and this class's references, and finally call the
 * base unbind. Calling unbind a second time throws, because the target reference is cleared on the
 * first call.
 */
package com.bravora.modulemain.activity.display;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseDisplayActivity_ViewBinding;

public class NVRDisplayActivity_ViewBinding extends BaseDisplayActivity_ViewBinding {

    /**
     * Non-null only between construction and unbind, so it also records whether the bindings are
     * still live.
     */
    private NVRDisplayActivity mTarget;
    @Override
    public void unbind() {
        // A local copy is taken so the activity's fields can still be cleared after this.mTarget
        // is set to null.
        NVRDisplayActivity mTarget = this.mTarget;
        if (mTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before anything else, so a later unbind sees null and throws
            // instead of clearing twice.
            this.mTarget = null;
            mTarget.mSettingsFl = null;
            mTarget.mSettingsIv = null;
            mTarget.mTalkIv = null;
            mTarget.mTimeDateFl = null;
            mTarget.mModeSelectModeLl = null;
            mTarget.mModeSelectModeIv = null;
            mTarget.mDisplayPageFl = null;
            mTarget.mDisplayPageTv = null;
            mTarget.mActionScreenshotLl = null;
            mTarget.mActionScreenshotIv = null;
            mTarget.mActionScreenshotTv = null;
            mTarget.mActionRecordLl = null;
            mTarget.mActionPlaybackLl = null;
            mTarget.mActionPlaybackIv = null;
            mTarget.mActionPlaybackTv = null;
            mTarget.mActionFourLl = null;
            // Each listener is removed before its reference is dropped, so the view no longer
            // holds an anonymous listener that refers to the activity.
            this.timeDateFlView.setOnClickListener(null);
            this.timeDateFlView = null;
            this.modeSelectModeLlView.setOnClickListener(null);
            this.modeSelectModeLlView = null;
            this.actionScreenshotLlView.setOnClickListener(null);
            this.actionScreenshotLlView = null;
            this.actionRecordLlView.setOnClickListener(null);
            this.actionRecordLlView = null;
            this.actionPlaybackLlView.setOnClickListener(null);
            this.actionPlaybackLlView = null;
            this.displayDateIvView.setOnClickListener(null);
            this.displayDateIvView = null;
            this.displayCurrentTimeTvView.setOnClickListener(null);
            this.displayCurrentTimeTvView = null;
            this.previousDayIvView.setOnClickListener(null);
            this.previousDayIvView = null;
            this.nextDayIvView.setOnClickListener(null);
            this.nextDayIvView = null;
            this.displayModeTwoLayerThreeFlView.setOnClickListener(null);
            this.displayModeTwoLayerThreeFlView = null;
            this.displayPtzBackFlView.setOnClickListener(null);
            this.displayPtzBackFlView = null;
            this.displayPtzPresetPositionFlView.setOnClickListener(null);
            this.displayPtzPresetPositionFlView = null;
            // The base unbind runs last, after this class's fields and listeners are cleared.
            super.unbind();
        }
    }
    /**
     * These fields keep only the views that received click listeners, which unbind needs in order
     * to detach them. Some of these views are also stored in the activity's fields, such as the
     * time-line view.
     */
    private View timeDateFlView;
    private View modeSelectModeLlView;
    private View actionScreenshotLlView;
    private View actionRecordLlView;
    private View actionPlaybackLlView;
    private View displayDateIvView;
    private View displayCurrentTimeTvView;
    private View previousDayIvView;
    private View nextDayIvView;
    private View displayModeTwoLayerThreeFlView;
    private View displayPtzBackFlView;
    private View displayPtzPresetPositionFlView;

    @UiThread
    public NVRDisplayActivity_ViewBinding(NVRDisplayActivity target) {
        // The window's decor view is the default search root, so the activity's layout must
        // already be in the window when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NVRDisplayActivity_ViewBinding(NVRDisplayActivity target, View source) {
        // The base binding fills the inherited fields first, and then this constructor binds the
        // subclass's fields.
        super(target, source);
        this.mTarget = target;
        // The ID does not always match the field name; for example, mSettingsFl is bound to
        // common_title_right2_fl. The quoted description is the text used in the error raised when
        // a view is missing or has the wrong type.
        target.mSettingsFl = Utils.findRequiredViewAsType(source, R.id.common_title_right2_fl,"field 'mSettingsFl'", FrameLayout.class);
        target.mSettingsIv = Utils.findRequiredViewAsType(source,R.id.common_title_right_iv,"field 'mSettingsIv'", ImageView.class);
        target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_two_iv, "field 'mTalkIv'",ImageView.class);
        // Views that are both a field and a click target are found once with findRequiredView and
        // then cast separately, so the same instance is stored in the field and gets the listener.
        View view = Utils.findRequiredView(source,R.id.time_line_seeker_fl, "field 'mTimeDateFl' and method 'onClickTimeLineSeek'");
        target.mTimeDateFl = Utils.castView(view, R.id.time_line_seeker_fl,"field 'mTimeDateFl'", FrameLayout.class);
        this.timeDateFlView = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick, so a
        // quick double tap reaches onClickTimeLineSeek only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimeLineSeek(p0);
            }
        });
        // The mode-one layout is bound the same way as the time line: it is stored in a field and
        // forwarded to onClickModeSelectSplit.
        view = Utils.findRequiredView(source, R.id.display_bottom_mode_one_ll,"field 'mModeSelectModeLl' and method 'onClickModeSelectSplit'");
        target.mModeSelectModeLl = Utils.castView(view,R.id.display_bottom_mode_one_ll, "field 'mModeSelectModeLl'",LinearLayout.class);
        this.modeSelectModeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickModeSelectSplit(p0);
            }
        });
        target.mModeSelectModeIv = Utils.findRequiredViewAsType(source,R.id.display_bottom_mode_one_iv, "field 'mModeSelectModeIv'",ImageView.class);
        target.mDisplayPageFl = Utils.findRequiredViewAsType(source, R.id.display_page_fl, "field 'mDisplayPageFl'",FrameLayout.class);
        target.mDisplayPageTv = Utils.findRequiredViewAsType(source,R.id.display_page_tv, "field 'mDisplayPageTv'", TextView.class);
        // The first action layout is stored as mActionScreenshotLl and forwards clicks to
        // onClickOne.
        view = Utils.findRequiredView(source,R.id.display_bottom_action_one_ll, "field 'mActionScreenshotLl' and method 'onClickOne'");
        target.mActionScreenshotLl = Utils.castView(view,R.id.display_bottom_action_one_ll, "field 'mActionScreenshotLl'",LinearLayout.class);
        this.actionScreenshotLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOne(p0);
            }
        });
        target.mActionScreenshotIv = Utils.findRequiredViewAsType(source,R.id.display_bottom_action_one_iv, "field 'mActionScreenshotIv'",ImageView.class);
        target.mActionScreenshotTv = Utils.findRequiredViewAsType(source,R.id.display_bottom_action_one_tv, "field 'mActionScreenshotTv'",TextView.class);
        // The second action layout is stored as mActionRecordLl and forwards clicks to onClickTwo.
        view = Utils.findRequiredView(source,R.id.display_bottom_action_two_ll, "field 'mActionRecordLl' and method 'onClickTwo'");
        target.mActionRecordLl = Utils.castView(view,R.id.display_bottom_action_two_ll, "field 'mActionRecordLl'",LinearLayout.class);
        this.actionRecordLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTwo(p0);
            }
        });
        // The third action layout is stored as mActionPlaybackLl and forwards clicks to
        // onClickPlayBack.
        view = Utils.findRequiredView(source, R.id.display_bottom_action_three_ll,"field 'mActionPlaybackLl' and method 'onClickPlayBack'");
        target.mActionPlaybackLl = Utils.castView(view,R.id.display_bottom_action_three_ll, "field 'mActionPlaybackLl'",LinearLayout.class);
        this.actionPlaybackLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayBack(p0);
            }
        });
        target.mActionPlaybackIv = Utils.findRequiredViewAsType(source,R.id.display_bottom_action_three_iv, "field 'mActionPlaybackIv'",ImageView.class);
        target.mActionPlaybackTv = Utils.findRequiredViewAsType(source,R.id.display_bottom_action_three_tv, "field 'mActionPlaybackTv'",TextView.class);
        // mActionFourLl is bound as a field only and gets no listener, so it has no matching
        // reference in this class and unbind only nulls the activity's field.
        target.mActionFourLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_action_four_ll, "field 'mActionFourLl'",LinearLayout.class);
        // The date icon and the current-time text are both clickable without being fields, and
        // both send their clicks to onClickTimeBack.
        view = Utils.findRequiredView(source, R.id.display_date_iv,"method 'onClickTimeBack'");
        this.displayDateIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimeBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.display_current_time_tv,"method 'onClickTimeBack'");
        this.displayCurrentTimeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimeBack(p0);
            }
        });
        // onClickPreviousDay and onClickNextDay take no arguments, so the clicked view is not
        // passed on.
        view = Utils.findRequiredView(source, R.id.previous_day_iv, "method 'onClickPreviousDay'");
        this.previousDayIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPreviousDay();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_day_iv,"method 'onClickNextDay'");
        this.nextDayIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextDay();
            }
        });
        // The remaining three views are bound for clicks only and forward to onClickCloud,
        // onClickCloudBack and onClickPresetPosition, each receiving the clicked view.
        view = Utils.findRequiredView(source, R.id.display_bottom_mode_two_layer_three_fl,"method 'onClickCloud'");
        this.displayModeTwoLayerThreeFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloud(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.display_ptz_back_fl,"method 'onClickCloudBack'");
        this.displayPtzBackFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloudBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.display_ptz_preset_position_fl,"method 'onClickPresetPosition'");
        this.displayPtzPresetPositionFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPresetPosition(p0);
            }
        });
    }
}
