/*
 * Drives the device play screen: it turns taps and touches on function buttons into preview, talk,
 * PTZ, capture, recording, playback and download actions, and keeps the portrait and landscape
 * button states in step. Button presses arrive through onFunctionViewClicked and
 * onFunctionViewTouch, are dispatched by their integer key, and mostly hand off to inherited
 * helpers such as hangupCall, captureScreen, recordScreen and startPlayback. PTZ controls live in
 * a set of ViewHelper panels that are shown, hidden and placed together, with an indicator aligned
 * under the active tab once layout is done. Every landscape control restarts the shared
 * TIMEOUT_LANDSCAPE_UI_HIDE task in mTimeoutManager, so the landscape overlay stays up while the
 * user is interacting.
 */
package com.bravora.modulemain.base;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.chenenyu.router.Router;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.TalkPopupWindow;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Play screen that implements many listener interfaces so that views, adapters, dialogs and the
 * player can all report back to one object. Subclasses override onFunctionViewClicked but must
 * call this version, which handles the shared keys and restarts the landscape hide timer.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements View.OnTouchListener, OnPlayedFirstFrameListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, JARemoteSensorV2.RemoteSensorActionListener,
        TimeoutManager.TimeoutCallback, OnMultiItemClickListener, PTZPresetFragment.ParentInterface, RadioGroup.OnCheckedChangeListener,
        DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener,
        OnPlayErrorListener, OnPlayCompletionListener {

    private static final String TAG;

    /**
     * Player of the current channel; its audio flag is read back when key 28 is mirrored into the
     * landscape playback adapter.
     */
    protected DevicePlayer mCurrentPlayer;

    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    /**
     * Formats a millisecond time as fourteen digits (year to second), which key 84 then parses
     * into a long for the cloud download screen.
     */
    SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Local record segments; its minStartTime is the earliest second that local playback may start
     * from.
     */
    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();

    /**
     * Cloud record segments, used instead of mRecordCollection whenever mRecordType is 17.
     */
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();

    /**
     * Task id in mTimeoutManager for hiding the landscape UI; touches cancel it on press and start
     * it again on release.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;

    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    protected DisplayFunctionRecyclerAdapter mLandPlaybackLeftFunctionAdapter;
    protected List<FunctionViewInfo> mMainFunctionRealTimeLandList;
    private List<FunctionViewInfo> mPTZFunctionLandList;
    protected RecordThumbnailAdapter mThumbnailAdapter;
    /**
     * A value of -1 stops onPlayClicked before any cloud video is requested.
     */
    private int mLastPos;
    private TalkPopupWindow mTalkDialog;
    private Runnable mTickRunnable;

    protected ViewHelper mMainFunctionPanel, mMinorFunctionPanel, mUsualFunctionPanel;
    protected ViewHelper mPTZPanel;
    private ViewHelper mPTZPresetPanel, mPTZAdjustPanel, mPTZIndicatorPanel;
    private PTZPresetFragment mPTZPresetFragment;
    /**
     * True while the landscape PTZ sensor and the PTZ button list are shown in place of the main
     * landscape buttons.
     */
    protected boolean mIsLandPTZShow = false;
    /**
     * Set when the PTZ adjust panel is opened and cleared when key 54 closes it.
     */
    private boolean mAdjustPanelShow = true;

    /**
     * Runs on the main looper so messages posted from other threads can update views; what == 1
     * shows arg1 as a rate, e.g. arg1 = 256 gives "256KB/s".
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
            }
        }
    };

    @BindView(2131493568)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;

    @BindView(2131494827)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;

    @BindView(com.talrebex.zosicloud.R.layout.playback_help_select_pop)
    protected FrameLayout mFullDisplayErrorBuyTipsLl;

    @BindView(2131494777)
    RadioButton mPlayBackCloudRecordRb;

    @BindView(2131495069)
    ScreenshotNotifyView mScreenshotNotifyView;

    /**
     * Playback source selector: 17 takes the cloud path in onPlayClicked and key 84, any other
     * value the local path.
     */
    protected int mRecordType = 17;

    /**
     * If the tapped label reads as the go-to-view text, switches to cloud records and hides the
     * error tips; otherwise binds the cloud plan when the camera has a cloud id, an end time and
     * cloud status 0, and falls back to fetching the cloud status in every other case.
     */
    @OnClick(2131493522)
    protected final void onPlayErrorBuyAndOpen(View view) {
        if (view instanceof TextView && getSourceString(SrcStringManager.SRC_preview_go_to_view)
                .equals(((TextView) view).getText().toString())) {
            mPlayBackCloudRecordRb.setChecked(true);
            mFullDisplayErrorBuyTipsLl.setVisibility(View.GONE);
        } else {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            if (cameraInfo.getCloud_id() > 0 && cameraInfo.getEndtime() > 0 && cameraInfo.getCloud_status() == 0) {
                // 绑定套餐
                autoBindDevice("[" + mBaseDevWrapper.getChannelCount() + "]");
            } else {
                getCloudStatus();
            }
        }
    }

    /**
     * Same decision as onPlayErrorBuyAndOpen, but it leaves the tips view alone and binds with the
     * camera's own channel.
     */
    @OnClick(2131494776)
    protected final void onPlayBackBuyAndOpen(View view) {
        if (view instanceof TextView && getSourceString(SrcStringManager.SRC_preview_go_to_view)
                .equals(((TextView) view).getText().toString())) {
            mPlayBackCloudRecordRb.setChecked(true);
        } else {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            if (cameraInfo.getCloud_id() > 0 && cameraInfo.getEndtime() > 0 && cameraInfo.getCloud_status() == 0) {
                // 绑定套餐
                autoBindDevice("[" + cameraInfo.getChannel() + "]");
            } else {
                getCloudStatus();
            }
        }
    }


    /**
     * Starts playback at the time bar's cursor; with no recorded block to the right the play
     * button stays visible and a no-video toast is shown instead.
     */
    @OnClick(2131493528)
    protected void onPlayClicked(View view) {
        if (!mDisplayFunctionPlaybackTimeBarV.isHasRightBlock()){
            view.setVisibility(View.VISIBLE);
            showToast(SrcStringManager.SRC_preview_playback_no_video);
            return;
        }
        view.setVisibility(View.GONE);
        // The time bar reports milliseconds; dividing by 1000 gives seconds, e.g. 90500 ms becomes
        // 90.
        int position = (int) (mDisplayFunctionPlaybackTimeBarV.getCurrentTime() / 1000);

        if (mRecordType == 17) {
            // Clamps to the earliest recorded second, e.g. a cursor at 90 with minStartTime 100
            // starts at 100.
            position = mRecordCollectionCloud.minStartTime > position ? mRecordCollectionCloud.minStartTime : position;
            if (mLastPos == -1) {
                return;
            }
            // Requests the item one below the selected thumbnail, so a selected index of 0
            // requests nothing.
            if (mThumbnailAdapter.getSelectedItemIndex() - 1 >= 0) {
                getVideoAddr(mThumbnailAdapter.getSelectedItemIndex() - 1, false);
            }
        } else {
            position = mRecordCollection.minStartTime > position ? mRecordCollection.minStartTime : position;
            startPlayback(position);
        }
    }

    /**
     * Hides the screenshot notice and opens the local resources screen for this device, except
     * while a channel is recording, which only shows a toast.
     */
    @OnClick(2131495069)
    protected void onScreenshotClick(){
        mScreenshotNotifyView.setVisibility(View.GONE);
        if (getRecordingChannel()>=0){
            JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
        } else {
            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
                    .with("uid_key", mDeviceInfo.getEseeid())
                    .go(this);
        }
    }

    /**
     * Holds the landscape hide timer while a finger is down and restarts it on release or cancel;
     * returning false leaves the event to the view's other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Keys 36 and 37 work as push-to-talk: press opens the talk session and popup, release ends
     * talking and closes the popup, and returning true consumes the gesture. Key 81 only swaps its
     * icon and text colour for the pressed look and returns false, so the click is still
     * delivered.
     */
    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        if (info.getKey() == 36
                || info.getKey() == 37) {
            Log.d("onFunctionViewTouch", "Action：" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).talk(false);
                    // The talk popup is created on first press and reused afterwards.
                    if (mTalkDialog == null) {
                        mTalkDialog = new TalkPopupWindow(this);
                    }
                    // Schedules mTickRunnable to run five seconds after the press.
                    mHandler.postDelayed(mTickRunnable, 5 * 1000L);

                    mTalkDialog.show();
                    if (DisplayFunctionViewHelper.isLandscapeFunction(info.getKey())) {
                        mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).releaseTalk();
                    mTalkDialog.dismiss();
                    if (DisplayFunctionViewHelper.isLandscapeFunction(info.getKey())) {
                        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return true;
        } else if (info.getKey() == 81) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The pressed icon depends on the current sound state: on-voice when already
                    // pressed, close-voice otherwise.
                    int resId = info.isPressed() ? R.mipmap.on_voice_click_icon : R.mipmap.close_voice_click_icon;
                    ViewGroup viewGroup = (ViewGroup) view;
                    ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                    imageView.setImageResource(resId);
                    TextView textView = (TextView) viewGroup.getChildAt(1);
                    textView.setTextColor(getResources().getColor(R.color.src_text_c15));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    ViewGroup group = (ViewGroup) view;

                    ImageView image = (ImageView) group.getChildAt(0);
                    // On release the button returns to its normal image and text colour.
                    image.setImageResource(info.getCurrentImageResId());
                    TextView text = (TextView) group.getChildAt(1);
                    text.setTextColor(getResources().getColor(R.color.src_text_c19));
                    break;
            }
        }

        return false;
    }

    /**
     * Dispatches a function button by key and returns true by default; keys that open pickers or
     * toggle state themselves (9, 10, failed sound switch, 30/31/78) return false.
     */
    @CallSuper
    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo viewInfo, int position) {
        Log.d(TAG, "onFunctionViewClicked() called with: viewInfo = [" + viewInfo.getKey() + "], position = [" + position + "]");
        boolean result = true;

        switch (viewInfo.getKey()) {
            case 6:
                showAspectDialog();
                break;
            case 9:
                switchDefinition();
                result = false;
                break;
            case 10:
                showDefinitionWindow(view);
                result = false;
                break;
            case 18://呼叫
            case 19://呼叫
                callDevice(viewInfo);
                break;
            case 21://挂断
                // Ending the call restores the main panel, then reopens the PTZ adjust panel once
                // the PTZ panel is laid out, since its width is needed to place the indicator.
                hangupCall(true);
                mMinorFunctionPanel.goneOnUI();
                mUsualFunctionPanel.goneOnUI();
                mMainFunctionPanel.showOnUI();
                mPTZPanel.showOnUIAndPost(new Runnable() {
                    @Override
                    public void run() {
                        mAdjustPanelShow = true;
                        mPTZAdjustPanel.showOnUI();
                        mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                            @Override
                            public void run() {

                                // Centres the indicator under the third tab: e.g. a 300 px panel
                                // and a 20 px indicator give 300 / 3 * 2.5 - 10 = 240 px of left
                                // margin.
                                int num = (int) (mPTZPanel.getWidth() / 3f * 2.5f - mPTZIndicatorPanel.getWidth() / 2f);
                                mPTZIndicatorPanel.changeViewMargins(num, 0, 0, 0);
                            }
                        });
                        mMainFunctionPanel.goneOnUI();
                        closePTZPresetUI();
                        // Marks key 54 (adjust) pressed so its button matches the open adjust
                        // panel.
                        mFunctionViewHelper.setPressStatus(54, true, false);
                    }
                });
                break;
            case 22://云台控制
                // Swaps the landscape button list for the PTZ list, shows the sensor, and hangs up
                // without the full restore of key 21.
                mIsLandPTZShow = true;
                mDisplayFunctionPTZControlLandSensorV.setVisibility(View.VISIBLE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mPTZFunctionLandList);
                hangupCall(false);
                break;
            case 24:
            case 25:
            case 75://截图
                captureScreen();
                break;
            case 27:
            case 28:
            case 81:
                // Only updates button states when switchSound reports success; otherwise returns
                // false.
                if (switchSound(!viewInfo.isPressed())) {//监听
                    if (viewInfo.getKey() == 81) {
                        if (DisplayFunctionViewHelper.isLandscapeFunction(viewInfo.getKey())) {
                            // Sound keys sit 54 above their partners: 81 - 54 = 27 for the
                            // landscape key, and 81 - 54 + 1 = 28 for the playback key.
                            mFunctionViewHelper.setPressStatus(viewInfo.getKey() - 54, !viewInfo.isPressed(), false);
                        } else {
                            mFunctionViewHelper.setPressStatus(viewInfo.getKey() - 54 + 1, !viewInfo.isPressed(), false);// + 1 的1，可以定义成全局变量
                            mFunctionViewHelper.setPressStatus(viewInfo.getKey() - 54, !viewInfo.isPressed(), false);
                            // The left playback adapter is updated by hand so its key 28 mirrors
                            // the new sound state.
                            for (int i = 0; i < mLandPlaybackLeftFunctionAdapter.getData().size(); i++) {
                                FunctionViewInfo functionViewInfo = mLandPlaybackLeftFunctionAdapter.getData().get(i);
                                if (functionViewInfo.getKey() == 28) {
                                    functionViewInfo.setPressed(!viewInfo.isPressed());
                                    mLandPlaybackLeftFunctionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        mFunctionViewHelper.syncPortAndLandPressStatus(viewInfo, !viewInfo.isPressed());
                        mFunctionViewHelper.setPressStatus(81, !viewInfo.isPressed(), false);
                        for (int i = 0; i < mLandPlaybackLeftFunctionAdapter.getData().size(); i++) {
                            FunctionViewInfo functionViewInfo = mLandPlaybackLeftFunctionAdapter.getData().get(i);
                            if (functionViewInfo.getKey() == 28) {
                                // Here the mirrored state comes from the player's audio flag
                                // rather than the tapped button.
                                functionViewInfo.setPressed(!mCurrentPlayer.isAudioEnabled());
                                mLandPlaybackLeftFunctionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    result = false;
                }
                break;
            case 30:
            case 31:
            case 78:
                // The record UI is refreshed only when recordScreen succeeds on the current
                // channel's camera helper.
                if (recordScreen(mCameraHelpers.get(mCurrentSelectChannel), viewInfo.isPressed())) {
                    updateRecordUI();
                }
                result = false;
                break;
            case 33:
            case 34:
                hangupCall(true);
                break;
            // Brings back all three function panels with a layout of 1 and closes the PTZ UI.
            case 45:
                mMinorFunctionPanel.showOnUI();
                mUsualFunctionPanel.showOnUI();
                mMainFunctionPanel.showOnUI();
                mMainFunctionPanel.autoLayout(1);
                closePTZUI();
                break;
            case 46:
                // Leaves landscape PTZ mode: closes any preset panel and restores the main
                // landscape buttons.
                if (mPTZPresetPanel.isVisible()) {
                    mPTZPresetPanel.hideOnUI();
                }
                mIsLandPTZShow = false;
                mDisplayFunctionPTZControlLandSensorV.setVisibility(View.GONE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
                break;
            case 48:
                // Height is held so swapping sub-panels does not resize the PTZ panel.
                mPTZPanel.holdOnHeight();
                // A pressed state means the preset panel is open, so this tap closes it.
                if (viewInfo.isPressed()) {
                    mPTZPresetPanel.goneOnUI();
                    mPTZIndicatorPanel.goneOnUI();
                    mMainFunctionPanel.showOnUI();
                } else {
                    mPTZPresetPanel.showOnUI();
                    mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                        @Override
                        public void run() {
                            // Centres the indicator under the first tab: with a 300 px panel and a
                            // 20 px indicator, 300 / 3 / 2 - 10 = 40 px.
                            int num = (int) (mPTZPanel.getWidth() / 3f / 2f - mPTZIndicatorPanel.getWidth() / 2f);
                            mPTZIndicatorPanel.changeViewMargins(num, 0, 0, 0);
                        }
                    });
                    mMainFunctionPanel.hideOnUI();
                    closePTZAdjustUI();
                    // The preset fragment is added once and reused; later taps only switch its
                    // dark mode, which is off here and on for key 49.
                    if (mPTZPresetFragment == null) {
                        mPTZPresetFragment = new PTZPresetFragment();
                        mPTZPresetFragment.setParentInterface(this);
                        mPTZPresetFragment.enableDarkMode(false);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.display_function_ptz_preset_fl, mPTZPresetFragment, "tag_ptz_preset_fragment");
                        transaction.commit();
                    } else {
                        mPTZPresetFragment.enableDarkMode(false);
                    }
                }
                break;
            case 49:
                // Ignored while the PTZ panel is showing, so only one preset view is open at a
                // time.
                if (mPTZPanel.isVisible()) break;
                mPTZPresetPanel.showOnUI();
                if (mPTZPresetFragment == null) {
                    mPTZPresetFragment = new PTZPresetFragment();
                    mPTZPresetFragment.setParentInterface(this);
                    mPTZPresetFragment.enableDarkMode(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.display_function_ptz_preset_fl, mPTZPresetFragment);
                    transaction.commit();
                } else {
                    mPTZPresetFragment.enableDarkMode(true);
                }
                break;
            case 51:
                showPTZSpeedControlDialog();
                break;
            case 52:
                showPTZSpeedControlWindow(mGLVideoDisplay);
                break;
            case 54:
                mPTZPanel.holdOnHeight();
                // Toggles the adjust panel; opening it hides the preset panel and places the
                // indicator at the same 2.5/3 position as key 21.
                if (viewInfo.isPressed()) {
                    mPTZAdjustPanel.goneOnUI();
                    mPTZIndicatorPanel.goneOnUI();
                    mMainFunctionPanel.showOnUI();
                    mAdjustPanelShow = false;
                } else {
                    mPTZAdjustPanel.showOnUI();
                    mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                        @Override
                        public void run() {
                            int num = (int) (mPTZPanel.getWidth() / 3f * 2.5f - mPTZIndicatorPanel.getWidth() / 2f);
                            mPTZIndicatorPanel.changeViewMargins(num, 0, 0, 0);
                        }
                    });
                    mMainFunctionPanel.goneOnUI();
                    closePTZPresetUI();
                    mAdjustPanelShow = true;
                }
                break;
            case 58:
            case 61:
            case 64:
                // Any open preset panel is hidden before the adjust window opens for the given
                // key.
                if (mPTZPresetPanel.isVisible()) {
                    mPTZPresetPanel.hideOnUI();
                }
                showPTZAdjustWindow(viewInfo.getKey(), view);
                break;
            case 63:
                switchPlayMode(true);
                break;
            case 66:
                switchPlayMode(false);
                break;
            case 84:
                // Download screens are blocked while a channel records; otherwise playback stops
                // first.
                if (getRecordingChannel() >= 0) {
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
                } else {
                    stopCurrentPlayBack();
                    CameraInfo info = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                    if (mRecordType == 17) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_download_type", 0);
                        bundle.putSerializable("uid_key", mBaseDevWrapper.getInfo().getEseeid());
                        bundle.putInt("channel", mCurrentSelectChannel);
                        if (null != mThumbnailAdapter.getCurrentSelectedItem()) {
                            long time = mThumbnailAdapter.getCurrentSelectedItem().getStartTime();
                            // Cloud selection time is shifted by the default zone's raw offset,
                            // then formatted to fourteen digits and parsed as a long.
                            bundle.putLong("key_select_info_time", Long.parseLong(dateFormat.format(time - TimeZone.getDefault().getRawOffset())));
                        }
                        Router.build("com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity")
                                .with(bundle)
                                .go(this);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_download_type", 1);
                        bundle.putSerializable("uid_key", mBaseDevWrapper.getInfo().getEseeid());
                        bundle.putInt("channel", mCurrentSelectChannel);
                        if (null != mThumbnailAdapter.getCurrentSelectedItem()) {
                            // The local download screen receives the raw start time with no zone
                            // shift.
                            bundle.putLong("key_select_info_time", mThumbnailAdapter.getCurrentSelectedItem().getStartTime());
                        }
                        Router.build("com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity")
                                .with(bundle)
                                .go(this);
                    }
                }
                break;
            case 87:
                if (getRecordingChannel() >= 0) {
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
                } else {
                    stopCurrentPlayBack();
                    // Opens the cloud service screen with request code 2, so its result comes back
                    // to this activity.
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudServiceActivity")
                            .with("INTENT_INFO", mDeviceInfo)
                            .with("INTENT_CHANNEL", mCurrentSelectChannel)
                            .requestCode(2)
                            .go(this);
                }
                break;
            default:
                break;
        }

        // Any landscape key restarts the hide timer after its action, even when result is false.
        if (DisplayFunctionViewHelper.isLandscapeFunction(viewInfo.getKey())) {
            mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }

        return result;
    }

}
