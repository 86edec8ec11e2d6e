/*
 * Drives the playback half of a device display screen: switching between cloud and TF-card
 * recordings, choosing the tip and purchase texts shown when nothing can be played, checking
 * whether cloud service may be bought, and loading a day's cloud record list. A change on the
 * record-type radio group enters onCheckedChanged. That method stops current playback, clears the
 * timeline, thumbnails and record collections, and disables several function views. It then sets
 * mRecordType and hands off to getRecordList for cloud or to searchRecordTimes for the TF card.
 * getRecordList either asks for a token over the network or reads a per-day cache file, refreshing
 * expired STS tokens before passing the records to setRecordInfo. State shared across these calls
 * includes mRecordType, mLastCheckedId, mZeroTodayTime, mTfCardTmpTime, currentCalendar and the
 * two DisplayRecordCollection instances.
 */
package com.bravora.modulemain.base;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.chenenyu.router.Router;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {
    private static final String TAG;
    /**
     * Looks up function views by numeric id so this class can enable or disable them, and binds or
     * unbinds them between mUsualFunctionPlaybackPortList and mUsualFunctionAdapter.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();
    /**
     * 回放界面列表
     */
    protected List<FunctionViewInfo> mUsualFunctionPlaybackPortList;
    /**
     * Task id given to mTimeoutManager; onCheckedChanged cancels it so a playback task for the old
     * record type cannot fire after a switch.
     */
    protected int PLAYBACK_DONE;// 回看playback done;
    /**
     * Pattern of the timeline time label: onCheckedChanged parses the label to remember the shown
     * moment and formats the current time into it for the TF branch.
     */
    protected SimpleDateFormat mDateFormatOSD;// 时光轴时间格式
    @BindView(2131494793)
    TextView mPlayBackTitleTv;// 视频列表为空title
    @BindView(2131494778)
    ImageView mPlayBackDescriptionIv;
    @BindView(2131494779)
    TextView mPlayBackDescriptionTv;// 去购买描述TV
    @BindView(2131494776)
    TextView mPlayBackBuyTv;// 去购买TV
    @BindView(R.layout.select_dialog_singlechoice_material)
    protected TextView mPlayErrorTitleTv;// 全屏视频播放错误标题tv
    @BindView(com.talrebex.zosicloud.R.layout.recode_refresh_guide)
    protected TextView mPlayErrorDescriptionTv;// 全屏播放去购买描tv
    @BindView(R.layout.push_notification)
    protected TextView mPlayErrorBuyTipsTv;// 全屏播放去购买tv
    @BindView(com.talrebex.zosicloud.R.layout.playback_help_select_pop)
    protected FrameLayout mFullDisplayErrorBuyTipsLl;// 全屏播放无视频时布局
    @BindView(2131494792)
    LinearLayout mPlayBackTipLl;// 没有视频tip
    @BindView(2131494789)
    LinearLayout noDataTopLv;
    @BindView(2131494788)
    protected TextView noDataTopTv;
    @BindView(2131494791)
    RadioButton mPlayBackTfRecordRb;
    @BindView(2131494790)
    RadioGroup mPlayBackRecordTypeRg;
    @BindView(2131494827)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;
    @BindView(2131493566)
    TextView mDisplayFunctionPlaybackTimeTv;
    @BindView(2131494834)
    RelativeLayout mPlayBackTimeZoneRl;
    @BindView(2131494837)
    FrameLayout mPlayBackVideoThumbnailFl;
    @BindView(R.layout.person_item_record_linear)
    protected ImageView mDisplayFloatFullScreenIv;// 全屏播放拉伸窗口
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;// 全屏播放tips
    @BindView(com.talrebex.zosicloud.R.layout.share_qrccode_bitmap)
    protected TextView mDisplayFloatPlayTipsTv;//全屏播放tips tv显示
    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;
    protected DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    protected RecordThumbnailAdapter mThumbnailAdapter;
    /**
     * When this equals 7, a switch to TF always searches from the current time and leaves
     * mTfCardTmpTime untouched.
     */
    protected int mFromType;
    /**
     * 是否是第一次获取TftimeRecordlist
     */
    protected boolean mIsFirstSearch;
    /**
     * mRecordCollectionCloud receives the cloud search window in seconds; both collections are
     * cleared whenever the record type switches.
     */
    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();
    /**
     * Produces the yyyyMMdd day key in the cloud cache file path, so each channel has one cached
     * list per day.
     */
    SimpleDateFormat sdfUTCTime = new SimpleDateFormat("yyyyMMdd");
    /**
     * Shared by both switch and load paths; hour, minute and second are zeroed before use so
     * getTimeInMillis yields the start of the calendar's current day.
     */
    Calendar currentCalendar = Calendar.getInstance();
    /**
     * Start of day captured the first time it is still 0 or less and never overwritten afterwards;
     * getRecordList compares mSelectUTCTime against it to decide between network and cache.
     */
    long mZeroTodayTime = 0;
    /**
     * Radio id restored by onCheckedChanged when a switch is refused because a channel is
     * recording.
     */
    int mLastCheckedId;
    /**
     * 17 is the value set for the cloud radio button and 4352 for the TF button, so the screen
     * starts in cloud mode.
     */
    protected int mRecordType = 17;
    private List<RecordInfo> mRecordInfoList;
    private List<RecordInfo> mFilterRecordInfoList;
    /**
     * Timeline moment saved on a switch to cloud; the next TF switch searches from it and resets
     * it to 0, except when mFromType is 7.
     */
    private long mTfCardTmpTime;
    /**
     * Only compared here: values at or after mZeroTodayTime load from the network, while earlier
     * days try the local cache first.
     */
    private long mSelectUTCTime;
    private ZDatePickerDialog mDatePickerDialog;
    /**
     * Reset to -1 each time getRecordList starts a new load.
     */
    private int mLastPos;

    /**
     * 切换回看录像类型(云存储/TF卡)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes that arrive while the screen is not in playback mode are ignored entirely.
        if (!mIsOnPlayback) {
            return;
        }
        // Zeroing the time-of-day fields makes getTimeInMillis return midnight of the calendar's
        // day; mZeroTodayTime takes that value only on first use.
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        if (mZeroTodayTime <= 0)
            mZeroTodayTime = currentCalendar.getTimeInMillis();
        //检查是否录屏中
        if (getRecordingChannel() >= 0) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
            mPlayBackRecordTypeRg.check(mLastCheckedId);
            return;
        }
        // Live video and playback are stopped and the pending playback task is cancelled before
        // any state for the new type is built.
        stopPlayVideo();
        stopPlayback(true);
        mTimeoutManager.cancelTask(PLAYBACK_DONE);// 切换录像类型,取消回看任务
        // Thumbnails, timeline blocks, tips and both record collections are cleared only once the
        // thumbnail adapter exists; the time label is reset to 0 at the same time.
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
            noDataTopLv.setVisibility(View.GONE);
            setPlayBackTipLlVisiable(false);
            mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
            mDisplayFunctionPlaybackTimeBarV.clearBlock();
            updateTimeBarRecordTimeUI(0);
            mRecordCollectionCloud.clear();
            mRecordCollection.clear();
        }
        //切换录像类型时禁用回看相关功能按钮
        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72)
                , false);
        if (isShowServerSwitch()) {
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(87),
                    false);
        }
        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81),
                false);
        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84),
                false);

        // The connect description is read only for a DeviceWrapper. Other wrappers keep 0 and
        // therefore never match the offline check.
        int deviceConnectDesc = 0;
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            deviceConnectDesc = mBaseDevWrapper.getConnectDescription();
        }
        // On the cloud branch the TF button is made unclickable and dimmed to 0.3 alpha while the
        // device reports offline; otherwise it is fully restored.
        if (checkedId == R.id.play_back_cloud_record_rb) {
            if (deviceConnectDesc == SrcStringManager.SRC_myDevice_offline) {
                mPlayBackTfRecordRb.setClickable(false);
                mPlayBackTfRecordRb.setAlpha(0.3f);
            } else {
                mPlayBackTfRecordRb.setClickable(true);
                mPlayBackTfRecordRb.setAlpha(1.0f);
            }
            mLastCheckedId = R.id.play_back_cloud_record_rb;
            if (isShowServerSwitch()) {
                mFunctionViewHelper.bindView(87,
                        mUsualFunctionPlaybackPortList,
                        -1,
                        false,
                        mUsualFunctionAdapter);
            }
            //刷新云回看UI
            try {
                // The shown time is stored so a later switch back to TF can resume there. A label
                // that fails to parse stores 0, which makes the TF branch search from the current
                // time.
                mTfCardTmpTime = mDateFormatOSD.parse(mDisplayFunctionPlaybackTimeTv.getText().toString()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                mTfCardTmpTime = 0;
            }
            // Cloud lists are loaded with needRefreshCatalog true on every type switch.
            mRecordType = 17;
            getRecordList(true, true);
        } else {//TF卡刷新UI
            mLastCheckedId = R.id.play_back_tf_record_rb;

            if (isShowServerSwitch()) {
                mFunctionViewHelper.unbindView(87, mUsualFunctionPlaybackPortList);
            }
            // The label shows the current time shifted by the zone's raw offset, which excludes
            // daylight saving. For example, at UTC+8 the offset added is 28,800,000 ms.
            mDisplayFunctionPlaybackTimeTv.setText(mDateFormatOSD.format(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
            mRecordType = 4352;
            //检查TF卡
            if (hasOrNoTFCart()) {
                // The search start is chosen here: a saved time above 0 wins. Without one, the
                // current time is used when the device is a pre-connected DeviceWrapper or this is
                // not the first search; otherwise only the loading view is shown.
                if (mTfCardTmpTime > 0) {
                    if (mFromType == 7) {
                        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                    } else {
                        searchRecordTimes(mTfCardTmpTime);
                        mTfCardTmpTime = 0;
                    }
                } else {
                    // Evaluated as (DeviceWrapper and pre-connected) or not first search, so any
                    // search after the first always proceeds.
                    if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isPreConnect() || !mIsFirstSearch) {
                        if (mFromType == 7) {
                            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                        } else {
                            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                        }
                    } else {
                        addLoadingView();
                    }
                }
            } else {
                // Without a TF card, handleTfCardUI(3) is called, the same code CurrentRecodeData
                // uses for a missing card.
                handleTfCardUI(3);
            }
        }
        // A port list of one entry or fewer gets function view 0 bound, a list of more than two
        // has it removed if present, and exactly two leaves it as it is.
        if (mUsualFunctionPlaybackPortList.size() <= 1) {
            mFunctionViewHelper.bindView(0, mUsualFunctionPlaybackPortList,
                    -1, false, mUsualFunctionAdapter);
        } else if (mUsualFunctionPlaybackPortList.size() > 2) {
            if (mFunctionViewHelper.getFunctionView(0) != null)
                mFunctionViewHelper.unbindView(0, mUsualFunctionPlaybackPortList);
        }
    }

    /**
     * Fills the title, description and buy texts for both portrait and full-screen views. It also
     * decides whether the timeline and thumbnail strip are visible, based on mRecordType, the
     * camera's cloud fields and whether the current day has video.
     */
    protected void CurrentRecodeData(boolean isHaveVideo) {
        String despositString = "";
        String playString = "";
        String titleString = "";
        if (mRecordType == 17) {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            boolean isSupportCloud = false;
            if (mBaseDevWrapper instanceof DeviceWrapper) {
                isSupportCloud = mBaseDevWrapper.getCloud().isSupport();
            }
            // Cloud supported but status 0, no cloud id and no end time is treated as not
            // purchased: purchase texts are set and the timeline is hidden.
            if (isSupportCloud
                    && cameraInfo.getCloud_status() == 0
                    && cameraInfo.getCloud_id() <= 0
                    && cameraInfo.getEndtime() <= 0) {
                //没有购买云
                despositString = getResources().getString(SrcStringManager.SRC_playback_go_buy_cloud);
                playString = getResources().getString(SrcStringManager.SRC_playback_cloud_video_purchase);
                titleString = getResources().getString(SrcStringManager.SRC_playback_not_yet_purchase);
                mPlayBackTimeZoneRl.setVisibility(View.GONE);
            } else if (!isSupportCloud && cameraInfo.getCloud_status() == 1) {
                if (cameraInfo.getCloud_id() > 0 && cameraInfo.getEndtime() > 0) {
                    //APP不支持当前云版本显示
                    despositString = getSourceString(SrcStringManager.SRC_playback_go_to_open);
                    playString = getSourceString(SrcStringManager.SRC_playback_cloud_service_no_enable);
                    titleString = getSourceString(SrcStringManager.SRC_playback_unable_to_watch);
                    mPlayBackTimeZoneRl.setVisibility(View.GONE);
                }
            } else if (cameraInfo.getCloud_status() == 1 && isSupportCloud && cameraInfo.getCloud_id() > 0
                    && cameraInfo.getEndtime() > 0) {
                if (!isHaveVideo) {
                    mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                    playString = "";// 清空描述
                    titleString = "";// 清空title
                    noDataTopTv.setText(getSourceString(SrcStringManager.SRC_playback_cloudless_video));
                    mPlayBackVideoThumbnailFl.setVisibility(View.INVISIBLE);
                } else {
                    mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                    mPlayBackVideoThumbnailFl.setVisibility(View.VISIBLE);
                }
            } else {
                // All other states: with no video, supported cloud behaves like the active
                // no-video case and unsupported cloud falls back to the purchase texts with the
                // timeline hidden.
                if (!isHaveVideo) {
                    if (isSupportCloud) {
                        mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                        playString = "";// 清空描述
                        titleString = "";// 清空title
                        noDataTopTv.setText(getSourceString(SrcStringManager.SRC_playback_cloudless_video));
                    } else {
                        //没有支持的云存储隐藏时间轴
                        despositString = getResources().getString(SrcStringManager.SRC_playback_go_buy_cloud);
                        playString = getResources().getString(SrcStringManager.SRC_playback_cloud_video_purchase);
                        titleString = getResources().getString(SrcStringManager.SRC_playback_not_yet_purchase);
                        mPlayBackTimeZoneRl.setVisibility(View.GONE);
                    }
                    mPlayBackVideoThumbnailFl.setVisibility(View.INVISIBLE);
                } else {
                    mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                    mPlayBackVideoThumbnailFl.setVisibility(View.VISIBLE);
                }
            }
            if (mRecordType == 17)
                mPlayBackTitleTv.setVisibility(View.VISIBLE);// 云存储下显示
            // The same strings go to the portrait views and the full-screen error views, so
            // rotating the screen shows consistent text.
            mPlayBackTitleTv.setText(titleString);// Title
            mPlayBackDescriptionTv.setText(playString);// 竖屏描述
            mPlayErrorDescriptionTv.setText(playString);
            mPlayErrorTitleTv.setText(titleString);
            mPlayErrorBuyTipsTv.setText(despositString);// 全屏播放
            // In landscape or full display, a hidden timeline means purchase or unavailable texts
            // are showing, so the play icon is replaced by the buy-tips overlay.
            if (isLandscapeOrFullDisplay() && mPlayBackTimeZoneRl.getVisibility() == View.GONE) {
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mFullDisplayErrorBuyTipsLl.setVisibility(View.VISIBLE);
                mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
            }
            mPlayBackBuyTv.setText(despositString);
            setPlayBackTipLlVisiable(true);
        } else {
            // TF state codes for handleTfCardUI: 1 has video, 2 has a card but no video for the
            // day, 3 has no card.
            if (!isHaveVideo) {
                if (hasOrNoTFCart()) {
                    handleTfCardUI(2);
                } else {
                    handleTfCardUI(3);
                }
            } else {
                handleTfCardUI(1);
            }
        }
    }

    /**
     * 检查是否有能够购买云服务的权限
     */
    private void getCloudStatus() {
        // Only a DeviceWrapper can be checked; for other wrappers nothing happens.
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            mBaseDevWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
                @Override
                public void onResultBack(Integer requestCode, Object result, IOException e) {
                    // Request code 1 with a Boolean result answers the question. True opens the
                    // cloud store with INTENT_TAG 1 and the device's id, trial status, channel and
                    // channel count, while false asks the user to unbind and retry.
                    if (requestCode == 1
                            && result instanceof Boolean) {
                        boolean canbuy = (boolean) result;
                        if (canbuy) {
                            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 1)
                                    .with("INTENT_ESEEID", mDeviceInfo.getEseeid())
                                    .with("INTENT_TRIAL_STATUS", mDeviceInfo.getTrial_status())
                                    .with("INTENT_CHANNEL", cameraInfo.getChannel())
                                    .with("INTENT_CHANNEL_COUNT", mDeviceInfo.getChannel_count())
                                    .go(CommonDisplayActivityV2.this);
                        } else {
                            JAToast.show(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_device_bound_unbindAndRetry));
                        }
                    } else if (result instanceof Integer) {
                        int errorFlag = (int) result;
                        String errorInfo = ServerErrorCodeToString.getBackString(CommonDisplayActivityV2.this, errorFlag);
                        JAToast.show(CommonDisplayActivityV2.this, errorInfo);
                    } else {
                        JAToast.show(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_network_anomalies));
                    }
                }
            });
        }
    }

    /**
     * 获取录制列表
     *
     * @param isCloud           是否是云存储
     * @param needRefreshCatalog 传给getToken的needRefreshCatalog
     */
    protected void getRecordList(boolean isCloud, boolean needRefreshCatalog, boolean... isAutoSelectTime) {
        // Without device info there is nothing to query and the loading view is not shown.
        if (mDeviceInfo == null)
            return;
        // Shared devices get a no-video tip instead of a list. The timeline is hidden, the screen
        // is forced to portrait and the full-screen button is disabled and dimmed, then the method
        // returns before any loading starts.
        if (mDeviceInfo.getShare_status() > 0) {//分享设备不支持回看
            mPlayBackDescriptionIv.setVisibility(View.GONE);
            mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
            mDisplayFloatPlayTipsTv.setText(getSourceString(SrcStringManager.SRC_playback_no_video));
            mPlayBackDescriptionTv.setText(getSourceString(SrcStringManager.SRC_playback_share_device_video));
            mPlayBackDescriptionTv.setVisibility(View.VISIBLE);
            mPlayBackBuyTv.setVisibility(View.GONE);
            mPlayBackTipLl.setVisibility(View.VISIBLE);
            mPlayBackTimeZoneRl.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mDisplayFloatFullScreenIv.setEnabled(false);
            mDisplayFloatFullScreenIv.setAlpha(0.3f);
            return;
        }
        mPlayBackDescriptionTv.setText("");
        mPlayBackDescriptionTv.setVisibility(View.GONE);
        addLoadingView();
        int length = isAutoSelectTime.length;
        //先重置
        mFilterRecordInfoList.clear();
        mRecordCollectionCloud.clear();
        mRecordInfoList.clear();
        if (mDatePickerDialog != null) {
            mDatePickerDialog.setDateRecordList(new ArrayList<>());
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        mLastPos = -1;
        if (isCloud) {
            //云回看: 搜索当天0点0分0秒到23点59分59秒的录像列表
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            if (mZeroTodayTime <= 0)
                mZeroTodayTime = currentCalendar.getTimeInMillis();
            Log.d(TAG, "zero time ---> " + mZeroTodayTime);
            // The search window covers the calendar's whole day in seconds. For example, a
            // midnight of 86,400,000 ms gives start 86,400 and end (86,400,000 + 86,400,000 -
            // 1000) / 1000 = 172,799.
            mRecordCollectionCloud.searchStartTime = (int) (currentCalendar.getTimeInMillis() / 1000);
            Log.e("startTime", "" + mRecordCollectionCloud.searchStartTime);
            mRecordCollectionCloud.searchEndTime = (int) ((currentCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000 - 1000) / 1000);
            // Days from today onward go straight to the network; an earlier day first looks for
            // its cached list.
            if (mSelectUTCTime >= mZeroTodayTime) {
                //使用当前时间, 直接向云端请求数据
                getToken(needRefreshCatalog, false);
            } else {
                //使用缓存, 先检查mSelectUTCTime对应的缓存是否存在
                CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                // The cache file is keyed by the device connect key, the channel, the yyyyMMdd day
                // of mSelectUTCTime and the name cloud_video_list; when it is missing, the list is
                // requested over the network.
                File fileS = LocalCacheManager.getCacheFile("", 10, mMonitorDevice.getConnectKey(), cameraInfo.getChannel() + "",
                        sdfUTCTime.format(mSelectUTCTime), "cloud_video_list");
                if (fileS.exists()) {
                    // try-with-resources closes the reader on every path; Gson reads the file as a
                    // List of RecordInfo through the TypeToken.
                    try (InputStreamReader reader = new InputStreamReader(new FileInputStream(fileS))) {
                        List<RecordInfo> recordInfoList = JAGson.getInstance().fromJson(
                                reader, new TypeToken<List<RecordInfo>>() {
                                }.getType());
                        if (recordInfoList != null && recordInfoList.size() > 0) {
                            //有缓存, token过期时重新请求Token
                            long tokenExpirationTime = recordInfoList.get(0).getToken().getExpiration() * 1000L;
                            if (tokenExpirationTime < (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset())) {
                                Log.d(TAG, " tmp token is Expired!");
                                // The STS request takes the channel wrapped in brackets, such as
                                // "[1]" for channel 1.
                                String cameraChannel = "[" + cameraInfo.getChannel() + "]";
                                CloudRecordDataHelper.getStsToken(mDeviceInfo.getEseeid(), cameraChannel,
                                        new CloudRecordDataHelper.OnDataResultListener<Integer, StsTokenInfo>() {
                                            @Override
                                            public void onDataResult(Integer requestCode, StsTokenInfo result) {
                                                // 请求Token返回码 -1 服务器无反应
                                                if (requestCode == -1) {
                                                    NoNetWorkShowTip();
                                                } else {
                                                    List<StsChannelInfo> newStsChannelInfoList;
                                                    // A response without a usable channel list still
                                                    // shows the cached records, keeping their old
                                                    // tokens.
                                                    if (result == null || result.getList() == null || result.getList().get(0) == null ||
                                                            ((StsChannelInfoList) result.getList().get(0)).getChannel() == null) {
                                                        setRecordInfo(recordInfoList, false);
                                                    } else {
                                                        newStsChannelInfoList = ((StsChannelInfoList) result.getList().get(0)).getChannel();
                                                        // Each cached record takes the token of every new
                                                        // channel entry whose prefix and type compare equal,
                                                        // so when several match, the last one wins.
                                                        for (RecordInfo recordInfo : recordInfoList) {
                                                            for (StsChannelInfo newStsChannelInfo : newStsChannelInfoList) {
                                                                if (recordInfo.getToken().getPrefix() == newStsChannelInfo.getPrefix() && recordInfo.getType() == newStsChannelInfo.getType()) {
                                                                    recordInfo.setToken(newStsChannelInfo);
                                                                }
                                                            }
                                                        }
                                                        setRecordInfo(recordInfoList, false);
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                // A token that has not expired lets the cached list be shown
                                // without any request.
                                setRecordInfo(recordInfoList, false);
                            }
                        } else {
                            // An empty or unreadable cached list falls back to a network request.
                            getToken(needRefreshCatalog, false);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getToken(needRefreshCatalog, false);
                }
            }
        } else {
            //TF卡回看
            getToken(needRefreshCatalog, false);
        }
    }
}
