/*
 * Base screen for showing one or more camera channels of a device, with a timeline bar, two-way
 * talk controls, PTZ controls, and a device-info query. initNecessaryData binds the shared setup:
 * broadcast receivers, animators, date formats, the info strip, the renderer's per-channel
 * connection contexts, and touch handlers. It needs the bound views, mDeviceWrapper and
 * mGLVideoDisplay to exist before it runs. Playback and exit read per-channel flag arrays indexed
 * by channel number. Exit runs in order: check talk and recording state, queue thumbnail saves,
 * destroy the renderer, then finish.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.chenenyu.router.Router;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulesrc.SrcStringManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

/**
 * Subclasses supply the abstract and inherited hooks used here, such as startPlayback,
 * handleThumb, handleTitleRight2 and handleScreenStateChanged; this class only orders when they
 * are called.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity
        implements DateTimeBarView.OnTimeBarMoveListener, OnCaptureImageListener,
        OnGLDisplayCreateListener, TimeLineSeekBar.SeekBarListener {

    /* ui view */
    @BindView(R.layout.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;
    @BindView(R.layout.person_dialog_calendar_picker)
    public LinearLayout mDisplayBottomActionLl;
    @BindView(R.layout.person_item_cloud_rebindv2)
    public ImageView mTalkIv;
    @BindView(R.layout.person_item_device_group)
    public DateTimeBarView mDateTimeBarTime;
    @BindView(2131493606)
    public FrameLayout mModeFl;
    @BindView(2131493612)
    public ImageView mDisplayPlayStateIv;
    @BindView(2131493576)
    public FrameLayout mDisplayInfoFl;
    @BindView(2131493577)
    public JARecyclerView mInfoRecyclerView;
    @BindView(2131493711)
    public ImageView mDisplayTalkIv;
    @BindView(2131493716)
    LinearLayout mDisplayTalkTalkLl;
    @BindView(2131493714)
    ImageView mDisplayTalkTalkIv;
    @BindView(2131493718)
    TextView mDisplayTalkTalkTv;
    @BindView(2131493705)
    ImageView mDisplayTalkHangupIv;
    @BindView(2131493709)
    TextView mDisplayTalkHangupTv;
    @BindView(2131493717)
    LinearLayout mDisplayTalkTalkLl1;
    @BindView(2131493715)
    ImageView mDisplayTalkTalkIv1;
    @BindView(2131493719)
    TextView mDisplayTalkTalkTv1;
    @BindView(2131493706)
    ImageView mDisplayTalkHangupIv1;
    @BindView(2131493710)
    TextView mDisplayTalkHangupTv1;
    /**
     * Paired index by index with mPtzLessList; initNecessaryData walks both with one index bounded
     * by mPtzLessList.size(), so the two lists must stay the same length.
     */
    @BindViews({2131493698, 2131493673,
            2131493645, 2131493597,
            2131493593, 2131493584})
    public List<View> mPtzAddList;
    @BindViews({2131493700, 2131493675,
            2131493647, 2131493599,
            2131493595, 2131493586})
    public List<View> mPtzLessList;

    /* land ptz view */
    @BindView(2131493596)
    public TextView mDisplayLandPtzFocusTv;
    @BindView(2131493587)
    public TextView mDisplayLandPtzIrisTv;
    @BindView(2131493601)
    public TextView mDisplayLandPtzZoomTv;
    @BindView(2131493598)
    public ImageView mDisplayLandPtzZoomIv;
    @BindView(2131493594)
    public ImageView mDisplayLandPtzFocusIv;
    @BindView(2131493585)
    public ImageView mDisplayLandPtzApertureIv;

    /* ptz view*/
    @BindView(2131493702)
    public TextView mDisplayPtzZoomTv;
    @BindView(2131493677)
    public TextView mDisplayPtzFocusTv;
    @BindView(2131493678)
    public TextView mDisplayPtzIrisTv;

    /* data variable */
    protected SimpleDateFormat mDateFormat;
    /**
     * Formats only year, month and day in two-digit form, in GMT like the other two formats.
     */
    protected SimpleDateFormat mDateFormatRecord;
    protected SimpleDateFormat mDateFormatOSD;
    /**
     * Holds the time bar's progress as read during layout, refreshed on each layout pass until the
     * bar has a nonzero width.
     */
    protected int mTimeBarScaleProgress;
    /**
     * Lower bound, in seconds, for the playback start time chosen in onClickPlay.
     */
    protected int mMinStartTime;
    protected Handler mHandler;

    /**
     * Per-channel flags indexed by channel number; onClickBack queues a thumbnail save only for
     * channels whose flag is true and clears it once queued.
     */
    protected boolean[] mSaveThumbs;
    /**
     * Per-channel flags where true marks the channel as recording; getChannelRecording returns the
     * first true index.
     */
    protected boolean[] saveChannelScreenState;

    /**
     * Timeline position in milliseconds; onClickPlay divides it by 1000 to get the seek time in
     * seconds.
     */
    protected long currentMoveTime;
    protected boolean quickOpen;

    protected DisplayInfoRecyclerView mInfoRecyclerAdapter;

    /* resource */
    protected AnimationDrawable mTalkAniDra;
    protected ValueAnimator mValueAni;
    protected ValueAnimator mValueAniCapture;

    /* thread */
    private ExecutorService mCachedThreadPool;

    /* main business logic */
    /* 数据交互层回调 */
    private OptionSessionCallback mOptionSessionCallback;

    /**
     * Listens for system connectivity and screen-off broadcasts, while mDeviceDataReceiver listens
     * on the app-local broadcast bus.
     */
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    private DeviceDataReceiver mDeviceDataReceiver;

    private boolean isGoingToFinish;


    /**
     * Must run after view binding, because it dereferences bound views such as mTitleBgFl and
     * mDateTimeBarTime right away.
     */
    private void initNecessaryData() {
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app for these
        // three actions reach it.
        mDeviceDataReceiver = new DeviceDataReceiver();
        IntentFilter tempDynamicIntentFilter = new IntentFilter();
        tempDynamicIntentFilter.addAction("action_update_list");
        tempDynamicIntentFilter.addAction("get_device_remote_info");
        tempDynamicIntentFilter.addAction("ja_key_video_service");
        LocalBroadcastManager.getInstance(this).registerReceiver(mDeviceDataReceiver, tempDynamicIntentFilter);

        // Registered with the context, because connectivity and screen-off events are sent by the
        // system rather than on the local bus.
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter tempStaticIntentFilter = new IntentFilter();
        tempStaticIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        tempStaticIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, tempStaticIntentFilter);

        // Built from a single value, 10f, and runs for 4000 ms (1000 * 4).
        mValueAni = ValueAnimator.ofFloat(10f);
        mValueAni.setDuration(1000 * 4);

        mValueAniCapture = ValueAnimator.ofFloat(10f);
        mValueAniCapture.setDuration(1000 * 4);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c12));

        mInfoRecyclerAdapter = new DisplayInfoRecyclerView(this);
        // Horizontal with reverseLayout true, so the first adapter item is placed at the right
        // edge and later items run leftward.
        mInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mInfoRecyclerView.setAdapter(mInfoRecyclerAdapter);

        mDateTimeBarTime.setOnTimeBarMoveListener(this);
        // The listener removes itself only once the bar reports a nonzero measured width; passes
        // before that still refresh mTimeBarScaleProgress.
        mDateTimeBarTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
                if (mDateTimeBarTime.getMeasuredWidth() != 0) {
                    mDateTimeBarTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // All three formats use GMT so that they print timestamps that were already shifted by the
        // local offset (as in getDeviceInfo) without a second time-zone shift.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatRecord = new SimpleDateFormat("yy-MM-dd");
        mDateFormatRecord.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatOSD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));
        updateDisplayTime(mFromType == 7 ?
                System.currentTimeMillis() : System.currentTimeMillis());

        // Builds one connection context per channel in channel order, so the renderer's list index
        // matches the channel number used elsewhere.
        List<Long> ctxs = new ArrayList<>();
        for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {    //添加摄像头连接上下文
            ctxs.add(mDeviceWrapper.getDevice().getCamera(i).getConnectionContext());
        }
        mGLVideoDisplay.mRender.setConnectCtxs(ctxs);

        mDisplayTalkIv.setBackgroundResource(R.drawable.main_ani_list_talk);
        // The cast holds because the background was just set to an animation-list drawable on the
        // line above.
        mTalkAniDra = (AnimationDrawable) mDisplayTalkIv.getBackground();
        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);

        mDisplayTalkHangupIv.setImageResource(R.mipmap.icon_video_preview_speak_hang_up);
        mDisplayTalkHangupIv1.setImageResource(R.mipmap.icon_video_preview_speak_hang_up);
        mDisplayTalkTalkIv.setImageResource(R.mipmap.icon_preview_voice_2);
        mDisplayTalkTalkIv1.setImageResource(R.mipmap.icon_preview_voice_2);

        mDisplayTalkHangupTv.setText(SrcStringManager.SRC_preview_speak_hang_up);
        mDisplayTalkHangupTv1.setText(SrcStringManager.SRC_preview_speak_hang_up);
        mDisplayTalkTalkTv.setText(SrcStringManager.SRC_preview_hold_intercom);
        mDisplayTalkTalkTv1.setText(SrcStringManager.SRC_preview_hold_intercom);

        // The portrait and landscape talk buttons each get their own listener instance, so touch
        // state is not shared between them.
        mDisplayTalkTalkLl.setOnTouchListener(new TalkTouchListener());
        mDisplayTalkTalkLl1.setOnTouchListener(new TalkTouchListener());

        // The copy into frameLayout is a plain local alias; each PTZ action frame gets a new
        // PtzActionTouch listener.
        for (FrameLayout flPtzView : mPtzActionFlList) {
            FrameLayout frameLayout = flPtzView;
            frameLayout.setOnTouchListener(new BasePreDisplayActivity.PtzActionTouch());
        }

        // Each of the six add/less control pairs gets fresh PtzControlTouchListener instances.
        for (int i = 0; i < mPtzLessList.size(); i++) {
            mPtzLessList.get(i).setOnTouchListener(new PtzControlTouchListener());
            mPtzAddList.get(i).setOnTouchListener(new PtzControlTouchListener());
        }

        mDisplayLandPtzZoomIv.setOnTouchListener(new PtzControlTouchListener());
        mDisplayLandPtzFocusIv.setOnTouchListener(new PtzControlTouchListener());
        mDisplayLandPtzApertureIv.setOnTouchListener(new PtzControlTouchListener());

        mDisplayPtzZoomTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_zoom));
        mDisplayLandPtzZoomTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_zoom));
        mDisplayPtzFocusTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_focus));
        mDisplayLandPtzFocusTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_focus));
        mDisplayPtzIrisTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_scale));
        mDisplayLandPtzIrisTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_scale));

        // Applies the current network state once at startup; later changes arrive through
        // SystemBroadcastReceiver.
        handleNetworkChange();

        // Colours come from the inherited ODM theme values and are applied last, overriding any
        // layout defaults.
        mModeFl.setBackgroundColor(odmColorBackground);
        mDisplayInfoFl.setBackgroundColor(odmColorToolBar);
        mDisplayBottomActionLl.setBackgroundColor(odmColorToolBar);
    }

    @OnClick(2131493612)
    void onClickPlayState(View view) {
        onClickPlay(view);
    }

    /**
     * Hides the play button and stops current playback first, then restarts only if the time bar
     * has a right block; otherwise it shows the button again and a no-video toast.
     */
    protected void onClickPlay(View view) {
        mDisplayPlayStateIv.setVisibility(View.GONE);
        stopPlayback();
        if (mDateTimeBarTime.isHasRightBlock()) {
            // Converts the millisecond timeline position to seconds; the cast to int limits the
            // value to the int range of epoch seconds.
            int searchTime = (int) (currentMoveTime / 1000L);
            // Clamps the start up to mMinStartTime: with mMinStartTime 1000 and currentMoveTime
            // 500000 ms, searchTime is 500 and playback starts at 1000.
            startPlayback(mMinStartTime > searchTime ? mMinStartTime : searchTime);
        } else {
            mDisplayPlayStateIv.setVisibility(View.VISIBLE);
            showToast(getSourceString(SrcStringManager.SRC_preview_playback_no_video));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the current channel's talk session is calling, so a call cannot be
        // abandoned by the back key.
        if (mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        onClickBack(null);
    }

    /**
     * Returns true to block exit when a channel is recording; otherwise it writes connectKey into
     * the result intent and returns false so onClickBack can continue.
     */
    protected boolean exitDisplay() {
        int channelIndex = getChannelRecording();
        if (channelIndex != -1) {
            // The channel is shown 1-based, so index 0 reads as channel 1.
            showToast(getSourceString(SrcStringManager.SRC_channel) + (channelIndex + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
            return true;
        }
        Intent intent = getIntent();
        intent.putExtra("intent_device_id", connectKey);
        setResult(RESULT_OK, intent);
        return false;
    }

    /**
     * Linear scan returning the lowest recording channel index, or -1 when none is recording or
     * the array is empty.
     */
    protected int getChannelRecording() {
        for (int i = 0; i < saveChannelScreenState.length; i++) {
            if (saveChannelScreenState[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Queries the current channel's device settings in one session, including recordings from a
     * start date roughly a year back up to now.
     */
    protected void getDeviceInfo() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Adding the raw local offset and reading the fields in GMT makes the calendar fields show
        // local wall-clock time; the daylight-saving offset is not included.
        calendar.setTime(new Date(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
        int month = calendar.get(Calendar.MONTH);
        // Only December (month 11) passes: the range then starts on January 1 of the current year;
        // any other month starts on day 1 of the same month one year earlier, for example March
        // gives March 1 of the previous year.
        if (month - 11 >= 0) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d("BaseDisplayActivity", "searchRecordDateDay: ------>" + calendar.getTimeInMillis() + "\t" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Only the date fields are reset, so the start keeps the current time of day; both bounds
        // are offset-shifted epoch seconds cast to int.
        int startTime = (int) (calendar.getTimeInMillis() / 1000L);
        int endTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L);
        // The session is skipped only for an IP/DDNS device on port 80; every other device is
        // queried.
        if (!mDeviceWrapper.isIPDDNSDev() || mDeviceWrapper.getPort() != 80) {
            mDeviceWrapper.getDevice().getOptions(currentChannel).newGetSession()
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendAlarmSetting()
                    .appendSystemOperation(false)
                    .appendChannelStatus()
                    .appendChannelInfo()
                    .appendLedPwm()
                    .appendTFCardManager(false)
                    .appendWirelessManager()
                    .appendPtzManager()
                    .appendFeature()
                    .appendRecordInfo(currentChannel, startTime, endTime)
                    .appendCapabilitySet()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener(mOptionSessionCallback)
                    .commit();
        }
    }

    /**
     * Same query as getDeviceInfo(), but the session and the recording range use the given channel
     * instead of currentChannel.
     */
    protected void getDeviceInfo(final int getRecordChannel) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
        int month = calendar.get(Calendar.MONTH);
        if (month - 11 >= 0) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d("BaseDisplayActivity", "searchRecordDateDay: ------>" + calendar.getTimeInMillis() + "\t" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int startTime = (int) (calendar.getTimeInMillis() / 1000L);
        int endTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L);
        if (!mDeviceWrapper.isIPDDNSDev() || mDeviceWrapper.getPort() != 80) {
            mDeviceWrapper.getDevice().getOptions(getRecordChannel).newGetSession()
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendAlarmSetting()
                    .appendSystemOperation(false)
                    .appendChannelStatus()
                    .appendChannelInfo()
                    .appendLedPwm()
                    .appendTFCardManager(false)
                    .appendWirelessManager()
                    .appendPtzManager()
                    .appendFeature()
                    .appendRecordInfo(getRecordChannel, startTime, endTime)
                    .appendCapabilitySet()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener(mOptionSessionCallback)
                    .commit();
        }
    }

    @OnClick(2131493225)
    public void onClickBack(View view) {
        // Exit is refused while talking, matching onBackPressed, which delegates here.
        if (mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        /* 先保存缩略图并释放渲染器，再延时结束界面 */
        if (!mGLVideoDisplay.mRender.isDestroy() && !exitDisplay()) {
            // Reached only when the renderer is still alive and exitDisplay found no recording
            // channel, so a second tap after the renderer is destroyed does nothing.
            isGoingToFinish = true;
            // Thumbnails are saved only with storage write permission; without it, the screen
            // still closes through the delayed teardown below.
            if (PermissionUtil.isHasSDCardWritePermission(this)) {
                for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                    if (!mSaveThumbs[i]) {
                        continue;
                    }
                    // For an NVR, hidden channels are skipped and keep their flag, so no thumbnail
                    // is taken from a channel that is not on screen.
                    if (mDeviceWrapper.isNVR() && !mGLVideoDisplay.GetVisibility(i)) {
                        continue;
                    }
                    // Clearing the flag before queueing keeps repeated back taps from queueing the
                    // same channel twice.
                    mSaveThumbs[i] = false;
                    // Tasks go to the pool only while it is open, since execute on a shut-down
                    // executor would be rejected.
                    if (!mCachedThreadPool.isShutdown()) {
                        mCachedThreadPool.execute(new HandleThumbImpl(i));
                    }
                }
            }
            // Teardown is staged: the renderer is destroyed 300 ms after the tap and finish runs
            // 180 ms after that, about 480 ms in all, giving the queued thumbnail tasks time to
            // start.
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    mGLVideoDisplay.mRender.destroy();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 180);
                }
            }, 300);
        }
    }

    @OnClick(2131493240)
    void onClickTitleRight2(View view) {
        // Taps are ignored while isLoading() reports true.
        if (isLoading()) {
            return;
        }
        handleTitleRight2(view);
    }

    protected void onClickBackup(View view) {
        // When quickOpen is set and the current channel's thumbnail flag is false, the user is
        // asked to wait instead of opening the backup screen.
        if (!mSaveThumbs[currentChannel] && quickOpen) {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
            return;
        }
        // The backup explorer receives the device's eseeid and the channel to search, routed by
        // the activity's class name.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
        bundle.putSerializable("search_channel", currentChannel);
        Router.build("com.bravora.modulemain.activity.VideoBackupExploreActivity").with(bundle).go(this);
    }

    /**
     * Carries one channel index onto a pool thread so that handleThumb runs off the UI thread.
     */
    private class HandleThumbImpl implements Runnable {

        private int mIndex;

        public HandleThumbImpl(int index) {
            mIndex = index;
        }

        @Override
        public void run() {
            handleThumb(mIndex);
        }
    }

    /**
     * Screen-off only acts when the foreground activity is a display screen: it lets the subclass
     * react, then runs the normal back path, which still honours the talk and recording checks.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity change goes through handleNetworkChange, the same method called
            // once during setup.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleNetworkChange();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.d("BaseDisplayActivity", "SystemBroadcastReceiver: ------>" + ApplicationHelper.getInstance().getCurrentActivity().getClass());
                if (ApplicationHelper.getInstance().getCurrentActivity() instanceof BaseDisplayActivity) {
                    handleScreenStateChanged();
                    Log.d("BaseDisplayActivity", "handle stop record # ACTION_SCREEN_OFF");
                    onClickBack(null);
                }
            }
        }
    }
}
