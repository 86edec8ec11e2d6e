/*
 * Runs the lifecycle of the device display screen. onCreate builds the screen in a fixed order:
 * window and title, then data, views and logging, then the landscape layout. onStart and onStop
 * start and stop a network-speed poll that reposts itself. onResume reopens the live device or
 * refreshes the playback controls, and onDestroy cancels timeouts, uploads logs and releases both
 * players. Live view and playback each own a DevicePlayer, and mIsOnPlayback picks the one the
 * speed poll and resume logic read. A radio group chooses the playback source, setting mRecordType
 * to 17 or 4352, while press-and-hold PTZ buttons drive zoom, focus and render scaling through one
 * shared touch listener.
 */
package com.bravora.modulemain.base;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.TalkPopupWindow;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.DisplayLogCollectionHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

// This file is one section of a larger Activity class. This section covers the
// lifecycle callbacks, the playback record-type switching, the PTZ touch handling
// and the teardown of players and resources. Members used here but declared in
// other sections:
//   private void initData()
//   private void initView()
//   protected boolean isShowServerSwitch()
//   private void initLog()
//   private void recordLogScreenSplitMode()
//   private void recordLogPTZControlTimes()
//   protected final boolean isLandscapeOrFullDisplay()
//   protected void change2LangUI()
//   protected void openDevice(boolean z)
//   protected final void searchRecordTimes(long... ls)
//   protected final void hangupCall(boolean z)
//   protected void sendThumbBroadcast(Intent intent)
//   protected void getRecordList(boolean z, boolean z1, boolean... zs)
//   protected boolean hasOrNoTFCart()
//   protected void removeLoadingView()
//   protected void handleTfCardUI(int i)
public class CommonDisplayActivityV2 extends BasePlayActivityV2
        implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener,
        PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress,
        CaptureCloudListener, OnRecordVideoBackListener,
        AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback,
        FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    private final static String TAG = CommonDisplayActivityV2.class.getSimpleName();

    /**
     * Static, so every instance of this activity shares the same lock.
     */
    private final static ReentrantLock stopingLock = new ReentrantLock();

    /**
     * Task ids for mTimeoutManager; they are instance fields rather than constants, so left
     * unassigned all five would share the id 0 and cancel one another's tasks.
     */
    protected int PLAYBACK_DONE;
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    protected int TIMEOUT_CAPTURE;
    protected int TIMEOUT_RECORD_SHINE;
    protected int TIMEOUT_CAPTURE_PRESET;

    /**
     * onDestroy clears this without a null check whenever the wrapper is a group or NVR, so for
     * those devices it must hold an array by then.
     */
    private SparseIntArray mKeepAspectArray;

    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    /**
     * The player currently in use; onStop stops it in both live and playback mode, while
     * mLivePlayer and mPlaybackPlayer are each released in onDestroy.
     */
    protected DevicePlayer mCurrentPlayer;
    protected DevicePlayer mLivePlayer;
    protected DevicePlayer mPlaybackPlayer;

    private int mDaylightOfTime = 0;
    /**
     * onDestroy clears and nulls this, so no code may touch it after teardown.
     */
    private SparseArray<Long> mStartRecordTimes;

    /**
     * When set, onPause skips saving the display log, leaving onDestroy's upload as the only log
     * step on the way out.
     */
    protected boolean mIsGoingToFinish;
    private boolean isFirst;
    protected CaptureRequest mCaptureForVideo = null;
    protected RecordThumbnailAdapter mThumbnailAdapter;
    private TalkPopupWindow mTalkDialog;

    private boolean mHasCaptureThumb;
    /**
     * A pending playback start time in milliseconds that handleIsTFCard uses once and then resets
     * to 0.
     */
    private long mTfCardTmpTime;

    private Runnable mCloudProcessRunnable;
    protected SimpleDateFormat mDateFormatOSD;

    protected DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    protected List<FunctionViewInfo> mUsualFunctionPlaybackPortList;

    /**
     * onResume reopens the live device only once this is true, so a resume before the GL display
     * exists opens nothing.
     */
    private boolean mIsGLDisplayCreated = false;
    protected boolean mIsPadFullScreen = false;
    protected boolean mIsLandPTZShow = false;
    protected boolean mIsFloatPanelShow = true;
    protected boolean mIsDateDialogShow = false;

    @BindView(R2.id.display_function_playback_time_tv)
    TextView mDisplayFunctionPlaybackTimeTv;

    @BindView(R2.id.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;

    @BindView(R2.id.display_float_network_tv)
    protected TextView mDisplayFloatNetworkTv;

    /**
     * Polls the active player's stream speed on a 3 second cycle and sends the value to mHandler
     * as message 1.
     */
    protected final Runnable mFPSRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning before the repost below ends the loop until onStart posts it again.
            if (mBaseDevWrapper == null) {
                return;
            }

            // Reposted before the speed is read, so the cycle keeps going even if reading the
            // speed throws.
            mHandler.postDelayed(mFPSRunnable, 3000);

            // Integer division truncates: a reading of 5000 becomes 4, and any reading below 1024
            // shows as 0.
            int speed = mIsOnPlayback ?
                    (mPlaybackPlayer.getAllStreamSpeed() / 1024) :
                    (mLivePlayer.getAllStreamSpeed() / 1024);

            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = speed;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread and may set the
     * TextView; every message code except 1 is ignored.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
                    break;
            }
        }
    };

    @BindView(R2.id.display_float_play_iv)
    protected ImageView mDisplayFloatPlayIv;

    private int mLayoutDirection = 0;

    // 云录像
    @BindView(R2.id.play_back_record_type_rg)
    RadioGroup mPlayBackRecordTypeRg;
    private boolean mAdjustPanelShow = true;
    protected int mSplitByUser = -1;

    @BindView(R2.id.display_ptz_adjust_zoom_dec_iv)
    ImageView mDisplayPtzAdjustZoomDecIv;
    @BindView(R2.id.display_ptz_adjust_zoom_sub_iv)
    ImageView mDisplayPtzAdjustZoomSubIv;
    @BindView(R2.id.display_ptz_adjust_focus_dec_iv)
    ImageView mDisplayPtzAdjustFocusDecIv;
    @BindView(R2.id.display_ptz_adjust_focus_sub_iv)
    ImageView mDisplayPtzAdjustFocusSubIv;
    @BindView(R2.id.display_ptz_adjust_scale_dec_iv)
    ImageView mDisplayPtzAdjustScaleDecIv;
    @BindView(R2.id.display_ptz_adjust_scale_sub_iv)
    ImageView mDisplayPtzAdjustScaleSubIv;

    protected final DisplayLogInfo mDisplayLogInfo = new DisplayLogInfo();

    /**
     * Starts at 17, the value handleIsCould assigns; onResume skips the float play button logic
     * for 17 and binds function view 87 only for it.
     */
    protected int mRecordType = 17;

    private String mCurrentKey = "";

    private final String CLOUD_VIDEO_LIST = "cloud_video_list";
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";

    private Map<String, String> mAutoCacheTs = new HashMap<>();
    private List<TSSourceV2> mCurrentSource = new ArrayList<>();

    protected boolean enableConectPassWordError = false;
    private float mSpecialScale = 1.0f;
    protected boolean mIsFirstSearch = true;

    // Press starts the PTZ zoom/focus or screen scaling, release (or cancel) stops it
    private final View.OnTouchListener mPtzTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The PTZ is looked up again on every touch event; returning false on ACTION_DOWN
            // leaves the gesture unconsumed, so the view gets no more events from that gesture.
            PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
            if (ptz == null) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    recordLogPTZControlTimes();
                    if (v.getId() == R.id.display_ptz_adjust_zoom_dec_iv) {
                        ptz.zoomOut();
                        mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_zoom_sub_iv) {
                        ptz.zoomIn();
                        mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_dec_iv) {
                        ptz.focusFar();
                        mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_sub_iv) {
                        ptz.focusNear();
                        mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_dec_iv) {
                        // The two scale buttons start scaling with 0 and 1, and both end it with
                        // -1 on release.
                        mRenderPipe.scaleScreen(0);
                        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_sub_iv) {
                        mRenderPipe.scaleScreen(1);
                        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_click_icon);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                // UP and CANCEL are handled alike so a cancelled gesture still stops the PTZ
                // motion and restores the normal icon.
                case MotionEvent.ACTION_CANCEL:
                    if (v.getId() == R.id.display_ptz_adjust_zoom_dec_iv) {
                        mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_zoom_sub_iv) {
                        mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_dec_iv) {
                        mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_sub_iv) {
                        mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_dec_iv) {
                        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_normal_icon);
                        mRenderPipe.scaleScreen(-1);
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_sub_iv) {
                        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_normal_icon);
                        mRenderPipe.scaleScreen(-1);
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                // Other actions such as MOVE are consumed so the view keeps receiving the gesture
                // up to its release.
                default:
                    return true;
            }
        }
    };

    int mLastCheckedId = R.id.play_back_cloud_record_rb;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_display_v2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity reads mTitleBgFl and mDeviceInfo, so both must be filled in by the time
        // super.onCreate returns.
        initActivity();

        isFirst = true;
        initData();

        initView();

        initLog();

        // Runs after initView, because switching to the landscape UI works on views that must
        // already exist.
        if (isLandscapeOrFullDisplay()) change2LangUI();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Removing any pending run first keeps only one poll loop alive when onStart runs again;
        // the first tick comes after 1 second and later ones every 3 seconds.
        if (mFPSRunnable != null) {
            mHandler.removeCallbacks(mFPSRunnable);
        }
        mHandler.postDelayed(mFPSRunnable, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only live mode reopens the device here; playback resumes through its own controls.
        if (mIsGLDisplayCreated && !mIsOnPlayback) {
            openDevice(true);
        }

        if (mIsOnPlayback) {
            if (mRecordType != 17) {
                // The float play button is shown only when there are thumbnails; the check that
                // follows hides it again when the options are loaded and report "no_tfcard", so
                // that check wins.
                if (mThumbnailAdapter.getItemCount() > 0) {
                    mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                } else {
                    mDisplayFloatPlayIv.setVisibility(View.GONE);
                }
                Options option = mBaseDevWrapper.getDevice().getOptions(mCurrentSelectChannel);
                if (option.isGot() && "no_tfcard".equals(option.getTFCardStatus())) {
                    mDisplayFloatPlayIv.setVisibility(View.GONE);
                }
            }
            // With the server switch shown, function 87 is bound only for type 17 and left as it
            // is for other types; with the switch hidden it is always unbound.
            if (isShowServerSwitch()) {
                if (mRecordType == 17) {
                    mFunctionViewHelper.bindView(87, mUsualFunctionPlaybackPortList, -1,
                            false, mUsualFunctionAdapter);
                }
            } else {
                mFunctionViewHelper.unbindView(87, mUsualFunctionPlaybackPortList);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Records the split mode on every pause, before the log is saved.
        recordLogScreenSplitMode();

        // Skipped while finishing, since onDestroy uploads the same mDisplayLogInfo.
        if (!mIsGoingToFinish) {
            DisplayLogCollectionHelper.save(this, this, mDisplayLogInfo);
        }

        if (mIsOnPlayback) {
            int recordType = mRecordType;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mFPSRunnable != null) {
            mHandler.removeCallbacks(mFPSRunnable);
        }

        // Cancelling the playback timeout here keeps it from firing while the screen is stopped.
        mTimeoutManager.cancelTask(PLAYBACK_DONE);

        if (mIsOnPlayback) {
            mTimeoutManager.cancelTask(PLAYBACK_DONE);
            // Showing the float play button gives the user a way to restart playback after
            // returning.
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
        } else {
            // The chain of getCamera, getTalkSession and isCalling may throw; the exception is
            // swallowed so onStop still goes on to stop the player.
            try {
                if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isCalling()) {
                    hangupCall(true);
                }
            } catch (Exception e) {
            }
        }

        mCurrentPlayer.stop();
    }

    /**
     * Switches playback to the radio group's second child and always ends with mRecordType set to
     * 4352, and the group is hidden.
     */
    private void handleIsTFCard() {
        mPlayBackRecordTypeRg.setVisibility(View.GONE);

        final View child = mPlayBackRecordTypeRg.getChildAt(1);
        RadioButton radio = (RadioButton) child;
        // If the child is already checked, the search runs here; otherwise checking it makes
        // RadioGroup notify its checked-change listener, which handles the switch.
        if (radio.isChecked()) {
            if (hasOrNoTFCart()) {
                // A stored time is used once: for example, a mTfCardTmpTime of 1000 is shown
                // formatted, searched from, then reset to 0, so the next switch searches from the
                // current time.
                if (mTfCardTmpTime > 0) {
                    mDisplayFunctionPlaybackTimeTv.setText(mDateFormatOSD.format(Long.valueOf(mTfCardTmpTime)));
                    searchRecordTimes(mTfCardTmpTime);
                    mTfCardTmpTime = 0;
                } else {
                    searchRecordTimes(System.currentTimeMillis());
                }
            } else {
                // With no card, only the UI state for code 3 is applied and no search runs.
                handleTfCardUI(3);
            }
        } else {
            radio.setChecked(true);
        }
        mRecordType = 4352;
    }

    /**
     * Switches to the first radio child, fetching the record list directly if it is already
     * checked and otherwise relying on the checked-change callback; always ends with mRecordType
     * 17.
     */
    private void handleIsCould() {
        final View viewById = mPlayBackRecordTypeRg.getChildAt(0);
        RadioButton radio = (RadioButton) viewById;
        if (radio.isChecked()) {
            getRecordList(true, true);
        } else {
            radio.setChecked(true);
        }
        mRecordType = 17;
    }

    /**
     * Support requires a DeviceWrapper whose cloud reports support; any other wrapper type falls
     * back to the second child.
     */
    private void isShowCloudRecodeUI() {
        final boolean isSupport = mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.getCloud().isSupport();

        // When share_status is above 0, the second child and type 4352 are always forced; support
        // only decides whether the group is visible, whatever the orientation.
        if (mDeviceInfo != null && mDeviceInfo.getShare_status() > 0) {
            if (isSupport) {
                mPlayBackRecordTypeRg.setVisibility(View.VISIBLE);
            } else {
                mPlayBackRecordTypeRg.setVisibility(View.GONE);
            }
            ((RadioButton) mPlayBackRecordTypeRg.getChildAt(1)).setChecked(true);

            mRecordType = 4352;
            return;
        }

        if (isSupport) {
            // For devices that are not shared, the selector is visible only in portrait, but the
            // first child is selected either way.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mPlayBackRecordTypeRg.setVisibility(View.VISIBLE);
            } else {
                mPlayBackRecordTypeRg.setVisibility(View.GONE);
            }
            handleIsCould();
        } else {
            handleIsTFCard();
        }

    }

    /**
     * A restored preset fragment with this tag is removed instead of kept, so it never reappears
     * after the activity is recreated.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("tag_ptz_preset_fragment");
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * Timeouts are removed first so no scheduled task can run against players that are released
     * further down.
     */
    @Override
    protected void onDestroy() {
        // 停止计时器
        mTimeoutManager.removeTask(TIMEOUT_CAPTURE);
        mTimeoutManager.removeTask(TIMEOUT_CAPTURE_PRESET);
        mTimeoutManager.removeTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        mTimeoutManager.removeTask(TIMEOUT_RECORD_SHINE);
        mTimeoutManager.removeTask(PLAYBACK_DONE);

        // 发送截图
        if (mHasCaptureThumb) {
            sendThumbBroadcast(null);
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The log is uploaded when the screen is on or no PowerManager is available; otherwise
        // this teardown does not upload it.
        if (null == powerManager || powerManager.isScreenOn())
            DisplayLogCollectionHelper.upload(this, this, mDisplayLogInfo);

        if (mStartRecordTimes != null) {
            mStartRecordTimes.clear();
            mStartRecordTimes = null;
        }

        if (mBaseDevWrapper.isGroup() || mBaseDevWrapper.isNVR()) {
            mKeepAspectArray.clear();
            mKeepAspectArray = null;
        }

        // A dialog that is still showing is dismissed before the activity goes away, then the
        // reference is dropped.
        if (mTalkDialog != null) {
            if (mTalkDialog.isShowing()) {
                mTalkDialog.dismiss();
            }
            mTalkDialog = null;
        }

        // Both players are released whatever the current mode, before super.onDestroy runs.
        mLivePlayer.release();
        mPlaybackPlayer.release();
        removeLoadingView();
        super.onDestroy();
        // Passing null removes every pending callback and message, including a queued mFPSRunnable
        // and speed message 1.
        mHandler.removeCallbacksAndMessages(null);
        mCloudProcessRunnable = null;
    }

    /*
     *     初始化
     * */

    private void initActivity() {
        // Sets up the status bar, keeps the screen awake while this window is visible, and titles
        // the screen from the device nickname or, with no device info, the group name.
        initStatusBar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTitleBgFl.setBackgroundColor(Color.WHITE);
        // Exactly one of mDeviceInfo and mDeviceGroupInfo is expected: with neither set, the else
        // branch fails on the group name.
        if (mDeviceInfo != null) {
            setBaseTitle(mDeviceInfo.getNickname());
        } else {
            setBaseTitle(mDeviceGroupInfo.getName());
        }
    }

    private void initStatusBar() {
        // Returns early when the status bar is disabled, leaving the window's default system bar
        // handling in place.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }

        // The root view fits system windows so content is not drawn under the translucent status
        // bar that is set next.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

}
