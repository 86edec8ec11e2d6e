/*
 * Searches a day's recordings, fills the playback time bar and thumbnail list with the results,
 * and starts or stops the live and playback players. When mRecordType is 17, the cloud collection
 * is read and no device search runs. Other types search the camera's event sessions and collect
 * segments through onRecordSearchResult. Both paths end in handleEndOfReceiveRecord on the main
 * thread. Every step picks its DisplayRecordCollection from mRecordType, so the type must be set
 * before a search starts. Work posted through mHandler keeps view changes on the main looper even
 * when player or search callbacks run on other threads.
 */
package com.bravora.modulemain.base;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener{

    /**
     * When this is 7, handleEndOfReceiveRecord chooses the playback start from the alarm time
     * instead of the latest segment.
     */
    protected int mFromType;
    protected DevicePlayer mLivePlayer;
    protected DevicePlayer mPlaybackPlayer;
    /**
     * Set to true by openDevice and by startPlayback; none of the code here sets it back to false.
     */
    protected boolean mOpenChannel;

    /**
     * Defaults to 17, so the screen starts on the cloud collection. playRecordOffset runs a device
     * time search only when the type is 4352.
     */
    protected int mRecordType = 17;

    /**
     * Filled by device search segments; cleared by searchRecordTimes and whenever a repeated
     * segment list begins.
     */
    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();
    /**
     * Read whenever mRecordType is 17; the cloud thumbnail branch always reads this collection.
     */
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();

    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;
    @BindView(R2.id.display_function_playback_time_bar_v)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;
    @BindView(R.layout.select_dialog_singlechoice_material)
    protected TextView mPlayErrorTitleTv;
    @BindView(R2.id.display_float_play_sub_title_tv)
    TextView mPlayBackDescriptionTv;
    @BindView(R2.id.display_float_play_detail_tv)
    TextView mPlayBackTitleTv;
    @BindView(R2.id.display_float_play_title_buy_tv)
    TextView mPlayBackBuyTv;
    protected SimpleDateFormat mDateFormatRecord;
    private ZDatePickerDialog mDatePickerDialog;

    protected RecordThumbnailAdapter mThumbnailAdapter;

    /**
     * When true, the latest cloud clip is not fetched automatically; the float play icon is shown
     * instead.
     */
    private boolean isGuidetoRefresh;

    /**
     * Compared with mZeroTodayTime to decide whether thumbnails offer a refresh; both are zero
     * unless set elsewhere.
     */
    private long mSelectUTCTime;
    long mZeroTodayTime = 0;

    /**
     * Zero means no alarm position has been chosen yet, so the alarm lookup runs only on the first
     * completed result.
     */
    private int mAlarmTime;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a transfer rate in arg1; an arg1 of 512 shows "512KB/s".
            if(msg.what == 1) {
                mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
            }
        }
    };

    /**
     * Moves the time bar by offset milliseconds, then reloads records for the new position.
     */
    protected void playRecordOffset(final int offset) {
        updateTimeBarTimeUI(mDisplayFunctionPlaybackTimeBarV.getCurrentTime() + (long)offset, false);
        updateTimeBarRecordTimeUI(0);
        // Read back after the shift, so the search uses the moved time rather than the old one.
        long currentTimeMillis = mDisplayFunctionPlaybackTimeBarV.getCurrentTime();
        if(mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        // Both players stop before the reload so the old stream does not keep running over the new
        // day's records.
        stopPlayVideo();
        stopPlayback(false);
        // Type 4352 searches the device for the day's segments; every other type reloads the
        // record list instead.
        if(mRecordType == 4352){
            searchRecordTimes(currentTimeMillis);
        } else {
            getRecordList(true, true);
        }
    }

    /**
     * Runs on the main thread once a search finishes. It clears the tip texts and paints the time
     * bar. It then either shows the empty-day tip in portrait or fills the blocks and thumbnails
     * and chooses where playback starts.
     */
    protected void handleEndOfReceiveRecord() {
        mPlayBackDescriptionTv.setText("");
        mPlayBackTitleTv.setText("");
        mPlayErrorTitleTv.setText("");
        mPlayBackBuyTv.setText("");
        removeLoadingView();
        // Type 17 reads the cloud collection and every other type reads the device collection; the
        // same choice repeats below.
        DisplayRecordCollection tempRecordCollection = mRecordType ==
                17 ? mRecordCollectionCloud : mRecordCollection;
        updateTimeBarRecordTimeUI(tempRecordCollection.recordTimeOfDay);
        if(mRecordType ==
                17 ? mRecordCollectionCloud.isRecordEmpty() : mRecordCollection.isRecordEmpty()){// 当天没有录像记录
            mRenderPipe.dismissLoading(mCurrentSelectChannel);
            mFunctionViewHelper.setEnableStatus(false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));

            updateTimeBarRecordTimeUI(0);
            mRenderPipe.dismissLoading(0);
            // Assumes a helper exists for the selected channel. An active screen recording is
            // stopped because the day has nothing to play.
            CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
            if (helper.isRecording()) {
                recordScreen(helper, true);
                updateRecordUI();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖屏
            // Cloud start seconds are converted to milliseconds and shifted by the raw zone
            // offset; device times are not shifted. For example, a start of 1000 with an offset of
            // 28800000 gives 29800000.
            updateTimeBarTimeUI(mRecordType ==
                    17 ? (long)((long)mRecordCollectionCloud.searchStartTime * 1000L + (long)TimeZone.getDefault().getRawOffset()) : (long)mRecordCollection.searchStartTime * 1000, false);
            CurrentRecodeData(false);
            mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
            mDisplayFloatPlayIv.setVisibility(View.GONE);
        } else {//当天有录像记录
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);//恢复方向
            CurrentRecodeData(true);
            mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
            mDisplayFloatPlayIv.setVisibility(View.GONE);
            // Timing and motion segments are drawn as separate coloured blocks on the time bar.
            mDisplayFunctionPlaybackTimeBarV.addBlock(getODMTimingRecordColor(), mRecordType ==
                    17 ? mRecordCollectionCloud.getTimingRecordList() : mRecordCollection.getTimingRecordList());
            mDisplayFunctionPlaybackTimeBarV.addBlock(getODMMotionRecordColor(), mRecordType ==
                    17 ? mRecordCollectionCloud.getMotionRecordList() : mRecordCollection.getMotionRecordList());
            if (mThumbnailAdapter != null) {
                List<RecordItemInfo> infos = mRecordType ==
                        17 ? mRecordCollectionCloud.getThumbnailList() : mRecordCollection.getThumbnailList();
                mThumbnailAdapter.setData(infos, true);
                // Selects the last cloud thumbnail. With 3 items, i0 is 2 and the adapter is told
                // index 3, while getVideoAddr receives getIndex() minus 1.
                if(mRecordCollectionCloud.getThumbnailList().size() > 0){
                    int i0 = mRecordCollectionCloud.getThumbnailList().size() - 1;
                    RecordItemInfo info0 =  mRecordCollectionCloud.getThumbnailList().get(i0);
                    updateTimeBarTimeUI(info0.getStartTime(), false);
                    mThumbnailAdapter.setSelectedItemIndex((i0 + 1));
                    if(mRecordType == 17) {
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81));
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(6));
                        if (!isGuidetoRefresh) {
                            getVideoAddr(info0.getIndex()-1, false);
                        } else {
                            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Playback starts at the newest segment unless the alarm lookup below finds a better
            // position.
            int time = mRecordType ==
                    17 ? mRecordCollectionCloud.maxStartTime : mRecordCollection.maxStartTime;
            // 从报警列表进入，选择最应该播放的片段位置
            if (mFromType == 7 && (mRecordType ==
                    17 ? !mRecordCollectionCloud.isRecordEmpty() : !mRecordCollection.isRecordEmpty()) && mAlarmTime == 0) {
                // 当前时间即为报警时间
                mAlarmTime = (int)(System.currentTimeMillis() / 1000);
                // A result of zero or less keeps maxStartTime.
                int alertTime = getStartPlaybackTime();
                Log.d("startPlaybackTime", "alertTime:" + alertTime);
                if (alertTime > 0) {
                    time = alertTime;
                }
            }

            // Only device records start playback here; cloud clips go through getVideoAddr above.
            if(mRecordType == 4352) {
                startPlayback(time);
            }
        }

        // Refresh is hidden when the selected time, or the time bar minus the zone offset, falls
        // before today's zero time.
        if(mSelectUTCTime < mZeroTodayTime || mDisplayFunctionPlaybackTimeBarV.getCurrentTime() - TimeZone.getDefault().getRawOffset() < mZeroTodayTime){
            if(mThumbnailAdapter != null){
                mThumbnailAdapter.setShowRefresh(false);
            }
        } else {
            if(mThumbnailAdapter != null){
                mThumbnailAdapter.setShowRefresh(true);
            }
        }

        if (isGuidetoRefresh && !mRecordCollectionCloud.isRecordEmpty()) {
            int recordType = mRecordType;
        }


        mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(72));
        if(isShowServerSwitch() && mRecordType == 17){
            mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(87));
        }
    }

    // Picks the motion record holding the alarm time, otherwise the one starting closest to it
    private int getStartPlaybackTime(){
        // With no motion records, the method returns mAlarmTime unchanged.
        int alertTime = mAlarmTime;
        // Smallest distance seen so far between a record start and the alarm time.
        long lessIndex = Integer.MAX_VALUE;
        TimeBarInfo lessTimeInfo = null;
        TimeBarInfo targetTimeInfo = null;
        for (int i = 0; i < (mRecordType ==
                17 ? mRecordCollectionCloud.getMotionRecordList().size() : mRecordCollection.getMotionRecordList().size()) ; i++) {
            TimeBarInfo timeBarInfo = null;
            if(mRecordType ==
                    17) {
                timeBarInfo = mRecordCollectionCloud.getMotionRecordList().get(i);
            } else {
                timeBarInfo = mRecordCollection.getMotionRecordList().get(i);
            }
            // The first record whose range includes the alarm wins, and the loop stops there.
            if (mAlarmTime >= timeBarInfo.getStartTime() && mAlarmTime <= timeBarInfo.getEndTime()) {
                targetTimeInfo = timeBarInfo;
                break;
            } else {
                // For an alarm at 500, starts of 300 and 650 give distances 200 and 150, so the
                // record starting at 650 is chosen.
                long temp = Math.abs(timeBarInfo.getStartTime() - mAlarmTime);
                if (temp < lessIndex) {
                    lessIndex = temp;
                    lessTimeInfo = timeBarInfo;
                }
            }
        }
        if (targetTimeInfo != null) {
            alertTime = mAlarmTime;
        } else if (lessTimeInfo != null){
            alertTime = (int)(lessTimeInfo.getStartTime() / 1000);
        }
        return alertTime;
    }

    /**
     * A negative split is ignored. In single view (split 0), double-click and scroll follow
     * isRightNow; in split views they are always enabled.
     */
    protected void setSplit(int split, boolean isRightNow) {
        if (split < 0) {
            return;
        }
        mRenderPipe.setSplit(split);
        if (split == 0) {
            mRenderPipe.enableDoubleClick(isRightNow);
            mRenderPipe.enableScroll(isRightNow);
        } else {
            mRenderPipe.enableDoubleClick(true);
            mRenderPipe.enableScroll(true);
        }

        updatePageUI();
    }

    /**
     * Starts the live player, marks the channel open and records the first-frame timing start.
     */
    protected void openDevice(boolean autoplay) {
        mLivePlayer.start();
        mOpenChannel = true;
        recordLogFirstFrameStartTime();
    }

    protected final void closeDevice() {
        mLivePlayer.stop();
    }

    /**
     * Channel, time in seconds and the playing state are committed together as one property batch.
     */
    protected final void startPlayback(final int position) {
        mPlaybackPlayer.getProperty()
                .put("PROP_CHANNEL", mCurrentSelectChannel)
                .put("PROP_PLAYBACK_TIME", position)
                .put("PROP_PLAYBACK_STATE", true)
                .commit();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDisplayFloatPlayIv.setVisibility(View.GONE);
            }
        });
        // Converts seconds to milliseconds for the time bar; position 1700 becomes 1700000.
        updateTimeBarTimeUI((long)position * 1000, false);
        recordLogStartPlaybackTime();
        mOpenChannel = true;
    }

    /**
     * Commits only the stopped state and then, on the main thread, disables the playback-only
     * function views.
     */
    protected final void stopPlayback(final boolean keepProgress) {
        mPlaybackPlayer.getProperty()
                .put("PROP_PLAYBACK_STATE", false)
                .commit();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FunctionViewInfo localRecordingView = mFunctionViewHelper.getFunctionView(75);
                FunctionViewInfo localCaptureView = mFunctionViewHelper.getFunctionView(78);
                if (localRecordingView.isEnabled() || localCaptureView.isEnabled()) {
                    // While a channel is recording, the capture and recording views stay enabled
                    // and views 31 and 25 are left unchanged.
                    if (getRecordingChannel() >= 0) {
                        return;
                    }
                    mFunctionViewHelper.setEnableStatus(localRecordingView, false);
                    mFunctionViewHelper.setEnableStatus( localCaptureView, false);
                }
                mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(31), false);
                mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(25), false);
            }
        });
        recordLogStopPlaybackTime();
    }

    /**
     * Collects device search segments. Results are dropped when the screen is not in playback, is
     * stopped, or shows cloud records.
     */
    @Override
    protected void onRecordSearchResult(int startTime, int endTime, int chunkNumber, int channel, int endFlag) {
        if (!mIsOnPlayback || mIsStop) {
            return;
        }

        if (mRecordType == 17) {
            return;
        }

        // The end flag finishes the list; the UI update is moved to the main thread.
        if (endFlag == 1) {
            mRecordCollection.endFlagReceived = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleEndOfReceiveRecord();
                }
            });

        } else {
            // 收到开始通知且之前的录像列表不为空，说明处于重新发送录像事件列表，先清空之前的
            if (mRecordCollection.endFlagReceived) {
                // A new segment after a completed list starts a fresh list, so old segments are
                // not mixed with the new ones.
                mRecordCollection.clear();
            }
            mRecordCollection.addRecordSeg(startTime, endTime, chunkNumber);
        }
    }

    /**
     * Starts one device event search per given time. Every earlier result is cleared first, so the
     * time bar, date picker and thumbnails show only the new search.
     */
    protected final void searchRecordTimes(long... timesInDayOfRecord) {
        if (mRecordType == 17) {
            return;
        }
        addLoadingView();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81), false);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84), false);
            }
        });
        mDisplayFunctionPlaybackTimeBarV.clearBlock();
        mRecordCollection.clear();
        if (mDatePickerDialog != null) {
            mDatePickerDialog.setDateRecordList(new ArrayList<>());
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        for (long time : timesInDayOfRecord) {
            try {
                // Formatting and then parsing keeps only the fields in mDateFormatRecord. When it
                // holds just the date, this gives the start of that day.
                String timeStr = mDateFormatRecord.format(new Date(time));
                Date zeroTime = mDateFormatRecord.parse(timeStr);
                int start = (int) (zeroTime.getTime() / 1000);
                // The end is the last second of the day; a zeroTime of 0 gives a start of 0 and an
                // end of 86399.
                int end = (int) ((86400000L + zeroTime.getTime() - 1) / 1000);
                // Each loop pass overwrites the range, so with several times the collection keeps
                // only the last day's bounds.
                mRecordCollection.searchStartTime = start;
                mRecordCollection.searchEndTime = end;
                mMonitorDevice.getCamera(mCurrentSelectChannel).getEvents()
                        .newSession()
                        .addListener(mSearchRecordTimeListener)
                        .addListener(new SearchSessionCallback() {
                            @Override
                            public void onSearchResult(MonitorCamera device, int status) {
                                // Status 2 shows the no-network tip and status 1 finishes the
                                // list; other statuses do nothing here.
                                if (status == 2) {// 搜索失败，提示无网络
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            NoNetWorkShowTip();
                                        }
                                    });
                                }else if (status == 1) {// 数据接收完成
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleEndOfReceiveRecord();
                                        }
                                    });
                                }

                            }
                        })
                        .from(start)
                        .to(end)
                        .commit();
            } catch (ParseException e) {
                // An unparsable time only prints the stack trace, and the remaining times are
                // still searched.
                e.printStackTrace();
            }
        }
    }
}
