/*
 * Sets up the views of a device display screen that combines function bars, PTZ controls, talkback
 * status and a playback area with a time bar and a record thumbnail strip. initView binds each
 * recycler view to an adapter held by the base class and wraps the panels in ViewHelper instances
 * that the base class keeps. It also mirrors arrow views for right-to-left locales and installs
 * layout and scroll listeners. One layout listener stores the landscape frame's size in
 * mScreenSize, and the thumbnail scroll listener later reads it to find which thumbnail sits under
 * the screen's center. From that thumbnail it works out a playback start time for the time bar and
 * date display. A drag stops playback and cancels the landscape UI hide timeout, and the matching
 * idle state starts that timeout again and recomputes the position.
 */
package com.bravora.modulemain.base;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;

public class CommonDisplayActivityV2 extends BasePlayActivityV2
        implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener
        , PTZPresetFragment.ParentInterface
        , DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener
        , JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback
        , View.OnTouchListener, OnPlayedFirstFrameListener,
        RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    /**
     * Log tag, used by the landscape control frame's layout listener when it reports the measured
     * size.
     */
    private static final String TAG;

    /**
     * Task id passed to mTimeoutManager: it is cancelled when a thumbnail drag starts and run
     * again when the drag settles.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;

    @BindView(R2.id.common_title_back_iv)
    ImageView mCommonTitleBackIv;

    /**
     * Wraps the cruise icon with a normal image and an open image; initView shows it, and the icon
     * starts disabled at 0.3 alpha.
     */
    protected ImageViewHelper mCruiseViewHelper;

    @BindView(R2.id.display_function_control_rv)
    JARecyclerView mDisplayFunctionControlRv;

    @BindView(R2.id.display_function_control2_rv)
    JARecyclerView mDisplayFunctionControl2Rv;

    @BindView(R2.id.display_function_control3_rv)
    JARecyclerView mDisplayFunctionControl3Rv;

    @BindView(R2.id.display_float_network_ll)
    protected LinearLayout mDisplayFloatNetworkLl;

    @BindView(R2.id.display_float_cruise_iv)
    protected ImageView mDisplayFloatCruiseIv;

    @BindView(R2.id.display_float_full_screen_iv)
    protected ImageView mDisplayFloatFullScreenIv;

    @BindView(R2.id.display_function_media_fl)
    protected FrameLayout mDisplayFunctionMediaFl;

    /**
     * Bound to display_function_control_fl and wrapped by the minor function panel, not by the
     * main panel.
     */
    @BindView(R2.id.display_function_control_fl)
    protected FrameLayout mDisplayFunctionControl2Fl;

    @BindView(R2.id.display_play_fail_tv)
    TextView mDisplayFloatBadNetworkTv;

    @BindView(R2.id.display_function_control_land_fl)
    FrameLayout mDisplayFunctionControlLandFl;

    @BindView(R2.id.display_float_error_ll)
    FrameLayout mDisplayFloatPlayErrorLl;

    @BindView(R2.id.display_float_error_btn)
    protected TextView mDisplayFloatErrorBtn;

    @BindView(R2.id.display_float_play_btn)
    protected ImageView mDisplayFloatPlayIv;

    @BindView(R2.id.display_function_control_land_main_Rv)
    JARecyclerView mDisplayFunctionControlLandMainRv;

    @BindView(R2.id.display_function_control_land_playback_Rv)
    JARecyclerView mDisplayFunctionControlLandPlaybackRv;

    @BindView(R2.id.display_function_control_land_playback_left_Rv)
    JARecyclerView mDisplayFunctionControlLandPlaybackLeftRv;

    @BindView(R2.id.display_float_record_status_tv)
    TextView mDisplayFloatRecordStatusTv;

    @BindView(R2.id.display_float_bubble_iv)
    protected ImageView mDisplayFloatNetworkIv;

    /**
     * This view, its layout and its text make up the play tips overlay; the layout starts hidden
     * and the text is set to the no-video string.
     */
    @BindView(R2.id.display_umidigi_bd_status_iv)
    protected ImageView mDisplayFloatPlayTipsIv;

    @BindView(R2.id.display_umidigi_bd_status_ll)
    protected FrameLayout mDisplayFloatPlayTipsLl;

    @BindView(R2.id.display_umidigi_bd_status_tv)
    protected TextView mDisplayFloatPlayTipsTv;

    @BindView(R2.id.display_function_control_talk_Rv)
    JARecyclerView mDisplayFunctionTalkRv;

    @BindView(R2.id.display_float_voice_status_ll)
    LinearLayout mDisplayFloatTalkStatusLl;

    @BindView(R2.id.display_float_voice_status_iv)
    ImageView mDisplayFloatVoiceStatusIv;

    @BindView(R2.id.display_float_voice_status_tv)
    TextView mDisplayFloatVoiceStatusTv;

    @BindView(R2.id.display_function_control_talk_fl)
    FrameLayout mDisplayFunctionTalkFl;

    @BindView(R2.id.display_function_ptz_preset_fl)
    FrameLayout mDisplayFunctionPtzPresetFl;

    @BindView(R2.id.display_ptz_adjust_fl)
    ScrollView mDisplayPtzAdjustFl;

    @BindView(R2.id.display_ptz_adjust_focus_dec_iv)
    ImageView mDisplayPtzAdjustFocusDecIv;

    @BindView(R2.id.display_ptz_adjust_focus_sub_iv)
    ImageView mDisplayPtzAdjustFocusSubIv;

    @BindView(R2.id.display_function_playback_fl)
    LinearLayout mDisplayFunctionPlaybackFl;

    @BindView(R2.id.display_function_timebar_ll)
    LinearLayout mDisplayFunctionPlaybackTimeLl;

    @BindView(R2.id.display_function_playback_previous_iv)
    ImageView mDisplayFunctionPlaybackPreviousIv;

    @BindView(R2.id.display_function_playback_date_iv)
    ImageView mDisplayFunctionPlaybackDateIv;

    @BindView(R2.id.display_function_playback_next_iv)
    ImageView mDisplayFunctionPlaybackNextIv;

    @BindView(R2.id.display_function_playback_timebar_v)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;

    @BindView(R2.id.display_ptz_control_land_sensor_v)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;

    /**
     * Panel for the floating talk status layout; unlike the other panels it is a private field of
     * this class.
     */
    private ViewHelper mLandTalkPanel;

    /**
     * Must run after view binding, because every bound field here is dereferenced without a null
     * check; the adapters and base-class panel fields must also exist already.
     */
    private void initView() {
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);

        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // Under a right-to-left locale the back button and the previous and next arrows are turned
        // 180 degrees, and the network badge uses a mirrored background, so the arrows still point
        // the right way.
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            // RTL
            mLayoutDirection = View.LAYOUT_DIRECTION_RTL;
            View titleBackFl = findViewById(R.id.common_title_back_fl);
            // The back frame is looked up by id rather than bound, so the null check lets a layout
            // without it skip the rotation.
            if (titleBackFl != null) {
                titleBackFl.setRotation(180);
            }
            mDisplayFunctionPlaybackPreviousIv.setRotation(180);
            mDisplayFunctionPlaybackNextIv.setRotation(180);
            mDisplayFloatNetworkLl.setBackgroundResource(R.drawable.main_shape_display_float_network_bg_rtl);
        }

        mDisplayFunctionPlaybackPreviousIv.setImageResource(R.mipmap.turn_left_icon);
        mDisplayFunctionPlaybackNextIv.setImageResource(R.mipmap.turn_right_icon);
        mDisplayFunctionPlaybackDateIv.setImageResource(R.mipmap.calendar_icon);
        mTitleTv.setTextColor(0xFF010101);

        mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        mSettingsIv.setImageResource(R.mipmap.setting_icon);

        // The portrait function bars and the talk and PTZ bars all scroll horizontally in normal
        // order.
        mDisplayFunctionControlRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControlRv.setAdapter(mUsualFunctionAdapter);

        mDisplayFunctionControl2Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControl2Rv.setAdapter(mMinorFunctionAdapter);

        mDisplayFunctionControl3Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControl3Rv.setAdapter(mMainFunctionAdapter);

        mDisplayFunctionTalkRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionTalkRv.setAdapter(mTalkAdapter);

        mDisplayPtzControlRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayPtzControlRv.setAdapter(mPTZFunctionAdapter);

        mDisplayPtzControl2Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayPtzControl2Rv.setAdapter(mPTZFunction2Adapter);

        // reverseLayout is true here, so the landscape main bar fills from its end edge instead of
        // its start.
        mDisplayFunctionControlLandMainRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mDisplayFunctionControlLandMainRv.setAdapter(mLandFunctionAdapter);

        // The two landscape playback bars use the default vertical LinearLayoutManager.
        mDisplayFunctionControlLandPlaybackRv.setLayoutManager(new LinearLayoutManager(this));
        mDisplayFunctionControlLandPlaybackRv.setAdapter(mLandPlaybackFunctionAdapter);

        mDisplayFunctionControlLandPlaybackLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mDisplayFunctionControlLandPlaybackLeftRv.setAdapter(mLandPlaybackLeftFunctionAdapter);

        // These helpers are assigned to base-class fields, so base-class code that shows or hides
        // panels depends on this block having run first.
        mMinorFunctionPanel = new ViewHelper(this, mDisplayFunctionControl2Fl);
        mMainFunctionPanel = new ViewHelper(this, mDisplayFunctionMediaFl);
        mTalkPanel = new ViewHelper(this, mDisplayFunctionTalkFl);
        mPTZPanel = new ViewHelper(this, mDisplayPtzControlFl);
        mPTZIndicatorPanel = new ViewHelper(this, mDisplayPtzControlIv);
        mPTZPresetPanel = new ViewHelper(this, mDisplayFunctionPtzPresetFl);
        mPTZAdjustPanel = new ViewHelper(this, mDisplayPtzAdjustFl);
        mPlaybackPanel = new ViewHelper(this, mDisplayFunctionPlaybackFl);
        mLandTalkPanel = new ViewHelper(this, mDisplayFloatTalkStatusLl);
        mPlayErrorPanel = new ViewHelper(this, mDisplayFloatPlayErrorLl);
        mUsualFunctionPanel = new ViewHelper(this, mDisplayFunctionControlRv);
        mCruiseViewHelper = new ImageViewHelper(this, mDisplayFloatCruiseIv);
        mCruiseViewHelper.setImageResId(R.mipmap.cruise_normal_icon, R.mipmap.cruise_open_icon);
        mCruiseViewHelper.show();

        mDisplayFloatFullScreenIv.setImageResource(R.mipmap.fullscreen_icon);
        mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
        mPlayBackDescriptionIv.setImageResource(R.mipmap.icon_tf_not_found);
        mDisplayFloatPlayTipsIv.setImageResource(R.mipmap.icon_video_package);
        mDisplayFloatVoiceStatusIv.setImageResource(R.mipmap.talkback_icon_hidden);
        mDisplayFloatVoiceStatusTv.setText(SrcStringManager.SRC_preview_In_the_intercom);
        mDisplayFloatRecordStatusTv.setText(SrcStringManager.SRC_preview_in_the_video);

        // The network icon is picked once here, from whether the connection is mobile at the
        // moment initView runs.
        if (NetworkUtil.isMobile(this)) {
            mDisplayFloatNetworkIv.setImageResource(R.mipmap.icon_network_state);
        } else {
            mDisplayFloatNetworkIv.setImageResource(R.mipmap.wifi_icon);
        }

        mDisplayPtzControlSensorV.setListener(this);
        mDisplayPtzControlSensorV.setBackground(com.bravora.commonutils.R.mipmap.yuntai_bottom_show_icon);

        // The landscape PTZ sensor reports actions through the RemoteSensorActionListener
        // callbacks, and its raw touches also go to this activity's onTouch.
        mDisplayFunctionPTZControlLandSensorV.setListener(this);
        mDisplayFunctionPTZControlLandSensorV.setOnTouchListener(this);
        mDisplayPtzAdjustZoomTv.setText(SrcStringManager.SRC_preview_ptz_optical_zoom);
        mDisplayPtzAdjustFocusTv.setText(SrcStringManager.SRC_preview_ptz_manual_focus);
        mDisplayPtzAdjustScaleTv.setText(SrcStringManager.SRC_preview_ptz_electronic_zoom);
        mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_normal_icon);
        mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_normal_icon);
        mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_normal_icon);
        mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_normal_icon);
        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_normal_icon);
        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_normal_icon);

        // All six zoom, focus and scale buttons share mPtzTouchListener, which tells them apart by
        // the view passed to each touch event.
        mDisplayPtzAdjustZoomDecIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustZoomSubIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustFocusDecIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustFocusSubIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustScaleDecIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustScaleSubIv.setOnTouchListener(mPtzTouchListener);

        // The time bar reports moves to this activity's OnTimeBarMoveListener, and its touches go
        // to the same onTouch handler as the landscape sensor.
        mDisplayFunctionPlaybackTimeBarV.setOnTimeBarMoveListener(this);
        mDisplayFunctionPlaybackTimeBarV.setOnTouchListener(this);
        // Progress is set to 1 before changeTimeBarUI(false) puts the bar in its initial,
        // non-active look.
        mDisplayFunctionPlaybackTimeBarV.setProgress(1);
        changeTimeBarUI(false);

        initDisplayAspect();

        // The screenshot notice helper is created only after initDisplayAspect has run.
        mScreenshotPanelHelper = new ViewHelper(this, mScreenshotNotifyView);

        // This listener stays registered, so it runs on every layout pass but only resizes when
        // the media frame's height has changed. For example, a frame 300 px high makes the preset
        // panel full width, 300 px high and pinned to the bottom on white, and makes the playback
        // panel 600 px high with no margins.
        mDisplayFunctionMediaFl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mDefaultPresetHeight == 0 || mDefaultPresetHeight != v.getHeight()) {
                    mDefaultPresetHeight = v.getHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDisplayFunctionPtzPresetFl.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = mDefaultPresetHeight;
                    params.gravity = Gravity.BOTTOM;
                    mDisplayFunctionPtzPresetFl.setLayoutParams(params);
                    mDisplayFunctionPtzPresetFl.setBackgroundColor(getResources().getColor(R.color.src_white));

                    FrameLayout.LayoutParams playbackLayoutParams = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackFl.getLayoutParams();
                    playbackLayoutParams.height = mDefaultPresetHeight * 2;
                    playbackLayoutParams.setMargins(0, 0, 0, 0);
                    mDisplayFunctionPlaybackFl.setLayoutParams(playbackLayoutParams);
                }
            }
        });

        // Runs once: after the first layout it stores the frame's size and removes itself, so
        // later size changes of this frame do not update mScreenSize or the adapters.
        mDisplayFunctionControlLandFl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Width and height are swapped on purpose: the frame's width is used as the
                // landscape screen height, so mScreenSize ends up holding the frame's height as
                // its width. computeThumbnailBarPosition relies on this swap when it picks
                // centerX.
                int screenHeight = v.getWidth();
                mScreenSize.setWidth(v.getHeight());
                mScreenSize.setHeight(v.getWidth());

                Log.d(TAG, "onLayoutChange: mDisplayFunctionControlLandFl screenHeight = " + screenHeight);

                // Each landscape adapter gets the measured length so it can space its items to
                // fit; the first argument is always 0 here.
                mLandFunctionAdapter.setAutoLayout(0, screenHeight);
                mLandPlaybackFunctionAdapter.setAutoLayout(0, screenHeight);
                mLandPlaybackLeftFunctionAdapter.setAutoLayout(0, screenHeight);

                v.removeOnLayoutChangeListener(this);
            }
        });

        // 禁用
        mDisplayFloatCruiseIv.setEnabled(false);
        mDisplayFloatCruiseIv.setAlpha(0.3f);
        mDisplayFloatFullScreenIv.setEnabled(false);
        mDisplayFloatFullScreenIv.setAlpha(0.3f);
        mDisplayFloatBadNetworkTv.setText(getSourceString(SrcStringManager.SRC_preview_no_video_network_is_weakness));
        mDisplayFloatErrorBtn.setText(getSourceString(SrcStringManager.SRC_devicelist_Offline_help_view));

        mPlayBackCloudRecordRb.setText(SrcStringManager.SRC_devicelist_cloud_video);
        mPlayBackTfRecordRb.setText(SrcStringManager.SRC_playback_tf_card_record);

        mPlayBackBottomRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPlayBackBottomRv.setAdapter(mPlaybackFunctionAdapter);

        mPlayBackRecordTypeRg.setOnCheckedChangeListener(this);

        mThumbnailLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPlayBackRecordThumbnailRv.setLayoutManager(mThumbnailLayoutManager);
        // The portrait flag is captured once, from the orientation at the moment initView runs,
        // and the adapter later answers isPortScreen from it. mSpecialScale is passed along so the
        // thumbnails scale together with the bars below.
        mThumbnailAdapter = new RecordThumbnailAdapter(this,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, mSpecialScale);
        mPlayBackRecordThumbnailRv.setAdapter(mThumbnailAdapter);

        mThumbnailAdapter.setItemClickListener(this);

        mDisplayFloatPlayTipsTv.setText(getSourceString(SrcStringManager.SRC_playback_no_video));

        // Turns a thumbnail drag into a playback seek: dragging stops playback, and once scrolling
        // settles the thumbnail under the center line decides the new start time.
        mPlayBackRecordThumbnailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reused rectangle for getGlobalVisibleRect, so the position check does not allocate
            // on each scroll.
            private Rect mRect = new Rect();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                switch (state) {
                    // Playback and video are stopped on every DRAGGING state. The drag flag and
                    // the timeout cancel happen only on the first one, and only when the adapter
                    // has items, so an empty strip never triggers a recompute.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        stopCurrentPlayBack();
                        stopPlayVideo();

                        if (!mThumbnailDragging && mThumbnailAdapter != null && mThumbnailAdapter.getItemCount() > 0) {
                            mThumbnailDragging = true;

                            if (mTimeoutManager != null) {
                                mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The recompute runs only for scrolls that started as a user drag. When a
                        // drag ends in a fling, IDLE comes after the fling has settled.
                        if (mThumbnailDragging) {
                            mThumbnailDragging = false;
                            if (mTimeoutManager != null) {
                                mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                            }

                            computeThumbnailBarPosition();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Finds the first visible thumbnail whose bounds, widened by the item margin on both
            // sides, contain the center line. It then turns that thumbnail into a start time,
            // updates the selected index and pushes the time to the time bar and date UI.
            private void computeThumbnailBarPosition() {
                if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
                    return;
                }

                int firstIndex = mThumbnailLayoutManager.findFirstVisibleItemPosition();
                int lastIndex = mThumbnailLayoutManager.findLastVisibleItemPosition();

                // In portrait the center is half of mScreenSize's width. Otherwise it is half of
                // mScreenSize's height minus one item margin, because the stored size is swapped
                // for landscape. For example, with a width of 1080 the portrait center is 540.
                int centerX = mThumbnailAdapter.isPortScreen() ? (mScreenSize.getWidth() / 2) : (mScreenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin());

                for (int index = firstIndex; index <= lastIndex; index++) {
                    View itemView = mThumbnailLayoutManager.findViewByPosition(index);
                    if (itemView != null) {
                        itemView.getGlobalVisibleRect(mRect);

                        RecordItemInfo info = mThumbnailAdapter.getItem(index);

                        if (info == null) {
                            continue;
                        }

                        int offset = mThumbnailAdapter.getItemMargin();

                        // The widened bounds let the center line count as inside a thumbnail even
                        // when it falls in the gap beside it.
                        if (centerX >= mRect.left - offset && centerX <= (mRect.right + offset)) {
                            long startTime = 0;

                            int w = itemView.getWidth();

                            // A thumbnail not yet measured has width 0; stopping here avoids a
                            // division by zero in the pixels-per-second step.
                            if (w <= 0) {
                                break;
                            }

                            // A type-1 item in the last slot carries no time of its own, so the
                            // previous item is selected instead. When mRecordType is 17, that
                            // item's start is used and it is scrolled to the center offset;
                            // otherwise its end time is used.
                            if (index == mThumbnailAdapter.getItemCount() - 1 && info.getItemType() == 1) {
                                // 在最后一个位置
                                int prevIndex = index - 1;
                                RecordItemInfo prevInfo = mThumbnailAdapter.getItem(prevIndex);

                                mThumbnailAdapter.setSelectedItemIndex(prevIndex);

                                if (mRecordType == 17) {
                                    startTime = prevInfo.getStartTime();
                                    mThumbnailLayoutManager.scrollToPositionWithOffset(prevIndex, centerX);
                                } else {
                                    startTime = prevInfo.getEndTime();
                                }
                            } else if (index == 0 && index < lastIndex && info.getItemType() == 1) {
                                // 起始位置
                                int nextIndex = index + 1;
                                RecordItemInfo nextInfo = mThumbnailAdapter.getItem(nextIndex);

                                startTime = nextInfo.getStartTime();
                                mThumbnailAdapter.setSelectedItemIndex(nextIndex);
                            } else {
                                // When mRecordType is 17 the start of the centered item is used
                                // and the item is scrolled so it lines up at the center offset;
                                // other types seek to a point inside the item.
                                if (mRecordType == 17) {
                                    startTime = info.getStartTime();
                                    mThumbnailLayoutManager.scrollToPositionWithOffset(index, centerX);
                                } else {
                                    // 计算当前像素位置相比中间指针位置偏移了多少像素
                                    float eachSecondPixelCount = w / (info.getDuration() / 1000f);
                                    int deltaPixelTime = (int) ((centerX - (mRect.left - offset)) / eachSecondPixelCount);
                                    startTime = info.getStartTime() + (deltaPixelTime * 1000L);
                                }
                                mThumbnailAdapter.setSelectedItemIndex(index);
                            }

                            // The time bar and the date text are updated with the same value, and
                            // the loop stops at the first matching thumbnail.
                            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(startTime);
                            updateDatetimeUi(startTime);
                            break;
                        }
                    }
                }
            }
        });

        // On scaled screens the playback bars, the record type group and the time row grow by
        // mSpecialScale; at a scale of 1.0 or less nothing changes.
        if (mSpecialScale > 1.0f) {
            mPlayBackBottomRv.setMinimumHeight((int) (mPlayBackBottomRv.getMinimumHeight() * mSpecialScale));

            mPlayBackRecordTypeRg.setMinimumHeight((int) (mPlayBackRecordTypeRg.getMinimumHeight() * mSpecialScale));
            ViewGroup.MarginLayoutParams rgMarginParams = (ViewGroup.MarginLayoutParams) mPlayBackRecordTypeRg.getLayoutParams();
            if (rgMarginParams != null) {
                rgMarginParams.topMargin = (int) (rgMarginParams.topMargin * mSpecialScale);
                rgMarginParams.bottomMargin = (int) (rgMarginParams.bottomMargin * mSpecialScale);
                mPlayBackRecordTypeRg.setLayoutParams(rgMarginParams);
            }

            mDisplayFunctionPlaybackTimeLl.setMinimumHeight((int) (mDisplayFunctionPlaybackTimeLl.getMinimumHeight() * mSpecialScale));
            ViewGroup.MarginLayoutParams timeMarginParams = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackTimeLl.getLayoutParams();
            if (timeMarginParams != null) {
                timeMarginParams.bottomMargin = (int) (timeMarginParams.bottomMargin * mSpecialScale);
                mDisplayFunctionPlaybackTimeLl.setLayoutParams(timeMarginParams);
            }

            // The thumbnail frame height is scaled only in portrait, non-full display; in
            // landscape that frame keeps its layout height.
            if (!isLandscapeOrFullDisplay()) {
                ViewGroup.MarginLayoutParams rvMarginParams = (ViewGroup.MarginLayoutParams) mPlayBackVideoThumbnailFl.getLayoutParams();
                if (rvMarginParams != null) {
                    rvMarginParams.height = (int) (rvMarginParams.height * mSpecialScale);
                    mPlayBackVideoThumbnailFl.setLayoutParams(rvMarginParams);
                }
            }
        }
    }

}
