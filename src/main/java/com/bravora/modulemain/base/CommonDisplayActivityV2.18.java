/*
 * Drives the record playback screen for cloud and memory-card video. A progress callback is posted
 * to a main-thread handler. It clears loading, enables function toggles, scrolls the thumbnail
 * strip and the time bar to the current time, fetches the next segment early and schedules a
 * switch to the next segment. handleTfCardUI puts the fixed panels into the normal, no-video or
 * no-card layout, and setPlayBackTipLlVisiable then decides which tip texts appear. mLastPos,
 * mCurrentDuration, mAutoCacheTs and mCloudProcessRunnable link the progress callback to segment
 * fetching and auto-play. Other helpers handle the channel picker, screen aspect, navigation bar
 * detection, a failure tip and a refresh guide popup.
 */
package com.bravora.modulemain.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PreferenceUtils;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements many player, view and dialog callback interfaces, so most playback events reach this
 * activity directly and are routed to the shared handler and views below.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener,
        OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener
      , OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener{

    /**
     * 显示区域
     */
    @BindView(com.bradelor.moduleperson.R.layout.person_activity_wechat_bind)
    FrameLayout mDisplayAreaFl;

    /**
     * 播放缓冲层
     */
    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;

    /**
     * Replay layout on the buffering layer; NoNetWorkShowTip hides it when it shows the failure
     * text.
     */
    @BindView(R.layout.slidingmenumain)
    protected LinearLayout mDisplayFloatReplayLl;

    @BindView(2131494788)
    protected TextView noDataTopTv;

    /**
     * Purchase or "go to view" tip under the error text; handleTfCardUI shows it only when it has
     * set a text for it.
     */
    @BindView(R.layout.push_notification)
    protected TextView mPlayErrorBuyTipsTv;

    @BindView(R.layout.select_shipping_method_widget)
    protected TextView mDisplayFloatPlayErrorTv;

    @BindView(com.talrebex.zosicloud.R.layout.recode_refresh_guide)
    protected TextView mPlayErrorDescriptionTv;

    /**
     * 功能列表
     */
    @BindView(2131494775)
    JARecyclerView mPlayBackBottomRv;

    /**
     * 回放时间轴
     */
    @BindView(2131494827)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;

    /**
     * Tip text in the portrait tip area; setPlayBackTipLlVisiable hides it when its trimmed text
     * is empty.
     */
    @BindView(2131494779)
    TextView mPlayBackDescriptionTv;

    @BindView(2131494778)
    ImageView mPlayBackDescriptionIv;

    /**
     * Action text in the tip area; like the description, it is shown only when its trimmed text is
     * non-empty.
     */
    @BindView(2131494776)
    TextView mPlayBackBuyTv;

    /**
     * 前往购买提示
     */
    @BindView(2131494792)
    LinearLayout mPlayBackTipLl;

    /**
     * Time-zone area; visible in the normal and no-video states, hidden in the no-card state.
     */
    @BindView(2131494834)
    RelativeLayout mPlayBackTimeZoneRl;

    /**
     * Thumbnail strip container; no-video uses INVISIBLE, not GONE, so the strip keeps its layout
     * space.
     */
    @BindView(2131494837)
    FrameLayout mPlayBackVideoThumbnailFl;

    /**
     * 播放缓冲层 中的布局
     */
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;

    /**
     * 播放缓冲 提示语
     */
    @BindView(com.talrebex.zosicloud.R.layout.share_qrccode_bitmap)
    protected TextView mDisplayFloatPlayTipsTv;

    @BindView(2131494793)
    TextView mPlayBackTitleTv;


    /**
     * 屏幕信息
     */
    private Size mScreenSize;

    /**
     * 控制面板
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    // 网速显示
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so messages from any thread can update the view safely.
        @Override
        public void handleMessage(Message msg)
        {
            // Message 1 carries the network speed in arg1, shown as e.g. "128KB/s". Other codes
            // are ignored.
            switch (msg.what) {
                case 1:
                    mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
                    break;
                default:
            }
        }
    };

    /**
     * Error panel that NoNetWorkShowTip shows after it sets the failure text.
     */
    protected ViewHelper mPlayErrorPanel;

    /**
     * Created lazily on the first showChannelDialog call and reused afterwards.
     */
    protected MultiItemDialog mChannelDialog;
    protected RecordThumbnailAdapter mThumbnailAdapter;
    /**
     * Record type; OnProgress fetches the next segment early and scrolls the thumbnail strip only
     * while this is 17.
     */
    protected int mRecordType = 17;

    /**
     * Scrolled by OnProgress so the playing time stays centered; when null, that scroll is
     * skipped.
     */
    private LinearLayoutManager mThumbnailLayoutManager;

    /**
     * Ordered segment list; mLastPos indexes the playing entry, and mLastPos + 1 is the one
     * fetched early.
     */
    private List<RecordInfo> mFilterRecordInfoList;
    private View guidImageView;
    private PopupWindow popupWindow;
    private boolean isGuidetoRefresh;//是否引导云录播放refresh
    /**
     * Set of m3u8 names already queued for early fetch, key mapped to itself, so each segment is
     * requested at most once.
     */
    private Map<String,String> mAutoCacheTs;
    protected boolean enableConectPassWordError;//验证密码错误状态

    /**
     * 播放进度回调
     * @param time 当前播放位置（秒）
     * @param duration 当前片段总时长（秒）
     */
    @Override
    public void OnProgress(int time, int duration)
    {
        // Posted to the main-thread handler, because every step below touches views or handler
        // state.
        mHandler.post(new Runnable() {
            @Override
            public void run()
            {
                // Stop when the activity is closing or there are no thumbnails, since the code
                // below reads the selected item and the segment positions.
                if(isFinishing()||mThumbnailAdapter==null||mThumbnailAdapter.getItemCount()==0){
                    return;
                }
                // Only the first progress event after a reset gets here. It marks the first frame
                // as received and removes the preview when that feature is on.
                if(!mHasReceiveFirstFrame){
                    mHasReceiveFirstFrame=true;
                    if(isODMShowPreviewEnable()){
                        removePreview();
                    }
                }
                // 返回当前进度
                if (time == 0) {
                    // Position 0 means a segment has just started, so loading is dismissed and the
                    // playback toggles are enabled.
                    mRenderPipe.dismissLoading(0);
                    FunctionViewInfo functionView = mFunctionViewHelper.getFunctionView(75);
                    functionView = mFunctionViewHelper.getFunctionView(78);
                    functionView = mFunctionViewHelper.getFunctionView(81);
                    // Only function 81 is checked here, and it is enabled only when it is
                    // currently disabled.
                    if (!functionView.isEnabled()) {
                        mFunctionViewHelper.setEnableStatus(functionView);
                    }
                    // 设置全景功能使用
                    if (mCurrentCache.isPanorama()) {
                        // Panoramic streams also get functions 42, 39 and 43 enabled.
                        FunctionViewInfo functionViewInfo = mFunctionViewHelper.getFunctionView(42);

                        mFunctionViewHelper.setEnableStatus(functionViewInfo);

                        functionViewInfo = mFunctionViewHelper.getFunctionView(39);
                        mFunctionViewHelper.setEnableStatus(functionViewInfo);

                        functionViewInfo = mFunctionViewHelper.getFunctionView(43);
                        mFunctionViewHelper.setEnableStatus(functionViewInfo);
                    }
                }
                // Both values must be non-negative to count as normal progress; otherwise the else
                // branch ends this segment.
                if (duration >= 0 && time >= 0)
                {
                    // 设置当前时长
                    mCurrentDuration = duration;

                    // 提前请求下一段数据
                    if (mCurrentDuration - time <= 5 && mLastPos + 1 < mFilterRecordInfoList.size()){
                        // Fetch starts when 5 or fewer units remain, e.g. duration 60 and time 55.
                        // The next entry's name is recorded first, so later ticks of the same
                        // segment skip it.
                        String key = mFilterRecordInfoList.get(mLastPos + 1).getM3u8name();
                        if(!mAutoCacheTs.containsKey(key)){
                            mAutoCacheTs.put(key, key);
                            Log.d("CLOUDCACHE","start auto cache:" + key);
                            int pos = mLastPos + 1;
                            // The name is recorded for any record type, but the address is only
                            // requested for type 17.
                            if(mRecordType == 17) {
                                getVideoAddr(pos,true);
                            }
                        }
                    }

                    // Uses the width when the adapter reports portrait, otherwise the height, as
                    // the strip length for centering.
                    int screenWidth = mThumbnailAdapter.isPortScreen() ? mScreenSize.getWidth() : mScreenSize.getHeight();

                    int centerPosition = screenWidth / 2;

                    int itemWidth = mThumbnailAdapter.getDefaultItemWidth();
                    if (itemWidth > 0 && mThumbnailLayoutManager != null && mThumbnailAdapter.getItemCount() > 0 && mRecordType == 17)
                    {
                        float widthOfMs;

                        // Pixels per time unit for one item including both margins. Example: width
                        // 100, margin 5, duration 10 gives 110 / 10 = 11.
                        widthOfMs = (itemWidth + mThumbnailAdapter.getItemMargin() * 2) / ((duration) * 1.0F);

                        // Offsets the selected item so the playing point sits at screen center.
                        // Example: center 540, time 4, 11 per unit gives 540 - 44 - 11 = 485.
                        int offset = (int) (centerPosition - ((time) * widthOfMs) - widthOfMs);

                        RecordItemInfo recordItemInfo = mThumbnailAdapter.getCurrentSelectedItem();

                        // The clock shows the item start in milliseconds plus the elapsed seconds
                        // times 1000.
                        updateDatetimeUi(recordItemInfo.getStartTime() + time * 1000L);
                        mThumbnailLayoutManager.scrollToPositionWithOffset(mThumbnailAdapter.getSelectedItemIndex(), offset);
                    }

                    if(mThumbnailAdapter.getCurrentSelectedItem()!=null) {
                        // The time bar is set one second ahead of the reported position.
                        mDisplayFunctionPlaybackTimeBarV.setCurrentTime(mThumbnailAdapter.getCurrentSelectedItem().getStartTime() + (time + 1) * 1000L);
                    }

                    // Within 2 units of the end, the switch to the next segment is scheduled.
                    if (time >= mCurrentDuration - 2) {
                        // Any earlier pending switch is removed first, so at most one switch is
                        // ever queued.
                        if (mCloudProcessRunnable != null) {
                            mHandler.removeCallbacks(mCloudProcessRunnable);
                            mCloudProcessRunnable = null;
                        }

                        mCloudProcessRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Playback is stopped before autoPlayNext starts the next segment.
                                requestStopPlay();
                                autoPlayNext();
                            }
                        };
                        // 完成后按顺序连播方法
                        mHandler.postDelayed(mCloudProcessRunnable, ((mCurrentDuration - time) * 1000));
                    }
                }
                else
                {//无文件数据时返回位置为负，作为结束处理
                    // Stops playback, shows the corrupt-video toast and moves on, so one bad file
                    // does not stall the sequence.
                    stopPlayVideo();
                    Toast.makeText(getApplicationContext(),getSourceString(SrcStringManager.SRC_cloud_video_corrupt),Toast.LENGTH_SHORT).show();
                    autoPlayNext();
                }
            }
        });
    }

    /**
     * 根据不同类型和状态处理不同的回放异常固定界面
     * @param type 当前可能存在的错误状态
     */
    protected void handleTfCardUI(int type) {
        // The title is hidden first in every state, including unknown types, which change nothing
        // else.
        mPlayBackTitleTv.setVisibility(View.GONE);
        switch(type) {
            // Normal state: shows the time zone and thumbnails, hides the tips and enables
            // function 81. Function 84 is also enabled only when the device has no third-party
            // info.
            case 1:
                setPlayBackTipLlVisiable(false);
                mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                mPlayErrorBuyTipsTv.setVisibility(View.GONE);
                mPlayBackVideoThumbnailFl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
                mPlayBackDescriptionIv.setVisibility(View.GONE);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81));
                if(mDeviceInfo.getThirdDeviceInfo()==null) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
                }
                break;
            // No-video state: replaces the play icon with the no-video tip, shows a toast and
            // keeps the thumbnail space invisible.
            case 2:
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayTipsTv.setText(getSourceString(SrcStringManager.SRC_playback_no_video));
                showToast(getSourceString(SrcStringManager.SRC_meDevice_playback_no_video_thisDay));
                noDataTopTv.setVisibility(View.GONE);
                setPlayBackTipLlVisiable(false);
                mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                mPlayBackVideoThumbnailFl.setVisibility(View.INVISIBLE);
                if(enableConectPassWordError){
                    mPlayErrorDescriptionTv.setVisibility(View.GONE);
                }else{
                    mPlayErrorDescriptionTv.setVisibility(View.GONE);
                }
                mPlayErrorBuyTipsTv.setText("");
                mPlayErrorBuyTipsTv.setVisibility(View.GONE);
                break;
            // No-card state: forces portrait, hides the play icon and shows the tip layer. The tip
            // texts are chosen by cloud recording, sharing and the channel's cloud id.
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
                if (isEnableCloudRecord()){//开启云录时的处理
                    // Shared devices get the card-not-found text. The cloud purchase or view
                    // prompt is not set here.
                    if (mDeviceInfo != null && mDeviceInfo.getShare_status() > 0) {//如果分享 视频存储无效
                        mPlayBackDescriptionIv.setVisibility(View.VISIBLE);
                        mPlayBackDescriptionTv.setText(SrcStringManager.SRC_playback_tf_card_not_found);
                        mPlayErrorDescriptionTv.setText(SrcStringManager.SRC_playback_tf_card_not_found);
                    } else {
                        // A positive cloud id on the current channel means cloud video exists, so
                        // the prompt offers to view it instead of buying.
                        boolean isTraffic = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getCloud_id() > 0;
                        mPlayBackDescriptionTv.setVisibility(View.VISIBLE);
                        if(isTraffic){
                            mPlayBackDescriptionTv.setText(SrcStringManager.SRC_preview_no_TF_view_cloud_video);
                            mPlayBackBuyTv.setText(SrcStringManager.SRC_preview_go_to_view);

                            mPlayErrorDescriptionTv.setText(SrcStringManager.SRC_preview_no_TF_view_cloud_video);
                            mPlayErrorBuyTipsTv.setText(SrcStringManager.SRC_preview_go_to_view);

                            mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
                        }else{
                            mPlayBackDescriptionTv.setText(SrcStringManager.SRC_playback_not_found_TFcard);
                            mPlayBackBuyTv.setText(SrcStringManager.SRC_playback_go_buy_cloud);

                            mPlayErrorDescriptionTv.setText(SrcStringManager.SRC_playback_not_found_TFcard);
                            mPlayErrorBuyTipsTv.setText(SrcStringManager.SRC_playback_go_buy_cloud);

                            mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    mPlayBackDescriptionIv.setVisibility(View.VISIBLE);
                    mPlayBackDescriptionTv.setText(SrcStringManager.SRC_playback_tf_card_not_found);
                    mPlayErrorBuyTipsTv.setVisibility(View.GONE);
                }
                // 提示语
                setPlayBackTipLlVisiable(true);
                mPlayBackTimeZoneRl.setVisibility(View.GONE);
                // Calls setEnableStatus(false) with an empty array, then enables only functions 66
                // and 72.
                mFunctionViewHelper.setEnableStatus(false, new int[0]);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72));
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCaptureImage(int i, int i1)
    {
        // Passes the first value as a flag (true only when it equals 1), the second value
        // unchanged, and 0 as a fixed third argument.
        onCapture(i == 1, i1, 0);
    }

    @Override
    public void OnRecordBack(long totalStamp, int value) {
        // Forwards the recording time and value unchanged to the shared duration handler.
        onRecordVideoDuration(totalStamp, value);
    }

    /**
     * Length of the playing segment from the last valid progress event; used for early fetch and
     * the end check.
     */
    private int mCurrentDuration;
    /**
     * Pending auto-next task; kept so a newer progress event can cancel and replace it.
     */
    private Runnable mCloudProcessRunnable;
    /**
     * Index in mFilterRecordInfoList of the segment now playing.
     */
    private int mLastPos;
    /**
     * Cleared per segment so the first progress event removes the preview only once.
     */
    private boolean mHasReceiveFirstFrame;

    /**
     * 获得底部软件盒子高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getBottomSoftKeysHeight(Activity activity) {
        // getRealMetrics needs API 17, which is why the method carries TargetApi.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int widthTotal = dm.widthPixels;
        DisplayMetrics visibleDm = new DisplayMetrics();
        display.getMetrics(visibleDm);
        // Returns the full physical width minus the width the app can use. Example: 2340 - 2210 =
        // 130.
        return widthTotal - visibleDm.widthPixels;
    }

    /**
     * 判断底部软键盒子是否存在
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        // Checks each child of the decor view for the system navigation bar background view.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Views without an id are skipped, because looking up the resource name of -1
                // would throw.
                if (vp.getChildAt(i).getId() != -1) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());

                    if ("navigationBarBackground".equals(id)) {
                        return true;
                    }
                }
            }
        }
        // Returns false when no child matches, including when the decor view is empty.
        return false;
    }

    /**
     * 设置提示语
     */
    private void setPlayBackTipLlVisiable(boolean isShow) {
        // The tip area is shown only in portrait; in landscape it is always hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isShow) {
                //显示有文本语
                mPlayBackTipLl.setVisibility(View.VISIBLE);
                // Text is trimmed, so an empty or blank purchase text keeps its view hidden.
                if (!TextUtils.isEmpty(mPlayBackBuyTv.getText().toString().trim())) {
                    mPlayBackBuyTv.setVisibility(View.VISIBLE);
                } else {
                    mPlayBackBuyTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mPlayBackDescriptionTv.getText().toString().trim())) {
                    mPlayBackDescriptionTv.setVisibility(View.VISIBLE);
                } else {
                    mPlayBackDescriptionTv.setVisibility(View.GONE);
                }
            } else {
                //隐藏提示语
                mPlayBackTipLl.setVisibility(View.GONE);
            }
        }else{
            //横屏下不能显示
            mPlayBackTipLl.setVisibility(View.GONE);
        }
    }

    protected void showChannelDialog(boolean isPortrait)
    {
        // The channel list is built once, when the dialog is first created.
        if (mChannelDialog == null)
        {
            List<MultiItemData> dataList = new ArrayList<>();

            // One entry per channel: the value is the zero-based index and the title shows index +
            // 1, e.g. "Channel 1".
            for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++)
            {
                MultiItemData data = new MultiItemData();

                data.setValue(i);
                data.setTitle(getSourceString(SrcStringManager.SRC_channel) + " " + (i + 1));
                dataList.add(data);
            }
            mChannelDialog = new MultiItemDialog(this, 114);
            mChannelDialog.setMultiItemClickListener(this);
            // show() is called before the title and data are set on first creation. The isShowing
            // check below keeps it from being shown again.
            mChannelDialog.show();
            mChannelDialog.mTitleTv.setText(getSourceString(SrcStringManager.SRC_channel_choose));
            mChannelDialog.setData(dataList);
        }
        // Marks the current channel every time, so reopening reflects the latest selection.
        mChannelDialog.setPosition(mCurrentSelectChannel);
        if(!mChannelDialog.isShowing()){
            mChannelDialog.show();
        }
    }

    private float mSpecialScale;
    private void detectionScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int realW = screenWidth;
        int realH = screenHeight;
        // Swaps the sides if needed so the ratio is always long side over short side.
        if (realW > realH) {//这里得到的是竖屏的尺寸
            realW = screenHeight;
            realH = screenWidth;
        }
        float screenScale = 1.0f * realH / realW;//屏幕的宽高比 2160/1080 = 2 > 1.77
        // Only screens taller than 16:9 set the scale. Example: 2160 / 1080 = 2.0, and 2.0 /
        // 1.7777778 = 1.125. Otherwise mSpecialScale keeps its previous value.
        if (screenScale > 1.7777778f) {
            mSpecialScale = screenScale / 1.7777778f;
        }
    }

    /**
     * 回放失败时显示无视频提示
     */
    private void NoNetWorkShowTip() {
        // Ends record reception before the panels are switched to the failure state.
        handleEndOfReceiveRecord();
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
        mDisplayFloatPlayErrorTv.setText(getResources().getString(SrcStringManager.SRC_preview_no_video_playback_fail));
        // The buffering tips are hidden first, so only the error panel with the failure text is
        // shown.
        mPlayErrorPanel.show();
        mDisplayFloatReplayLl.setVisibility(View.GONE);
    }

    /**
     * 显示引导 说明
     *
     */
    private void showGuide() {

        // Image inside the guide layout whose margins are set below.
        ImageView desView = (ImageView) guidImageView.findViewById(R.id.refresh_guide_iv);

        // 宽高均不限制，按图片大小测量
        desView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Needs guidImageView and popupWindow to be already created; the guide is placed at the
        // top of the display area.
        popupWindow.setContentView(guidImageView);
        popupWindow.showAtLocation(mDisplayAreaFl, Gravity.TOP, 0, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) desView.getLayoutParams();
        // The image sits just above the time bar and the bottom function list combined.
        params.bottomMargin = mDisplayFunctionPlaybackTimeBarV.getHeight() + mPlayBackBottomRv.getHeight();

        // Uses the size measured above. Example: width 1080 and image 200 give 540 - 200 = 340.
        params.rightMargin = DisplayUtil.getDisplayMetrics(this).widthPixels/2 - desView.getMeasuredWidth();

        TextView guideClickTv = (TextView) guidImageView.findViewById(R.id.guide_click);
        ConstraintLayout.LayoutParams tempParams = (ConstraintLayout.LayoutParams) guideClickTv.getLayoutParams();
        // The click text sits one extra time-bar height above the image position.
        tempParams.bottomMargin = mDisplayFunctionPlaybackTimeBarV.getHeight() * 2 + mPlayBackBottomRv.getHeight();

        guideClickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under "isguidetorefresh" and in the field, then closes the popup.
                PreferenceUtils.setBoolean(CommonDisplayActivityV2.this, "isguidetorefresh", false);
                isGuidetoRefresh = false;
                popupWindow.dismiss();
            }
        });
    }
}
