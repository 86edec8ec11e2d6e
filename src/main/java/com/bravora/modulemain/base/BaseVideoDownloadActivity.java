/*
 * Lists the recorded video segments of one device channel, either cloud recordings (downloadType
 * 0) or TF card recordings (1), lets the user pick some, and drives a one-after-another download
 * whose transfer steps are left to subclasses. onCreate binds views, then initBase resolves the
 * device from intent extras, initView builds the grouped list, and the subclass's initData runs
 * the search. showSearchResult turns search results into records, marks any already found in the
 * backup folder, groups them by hour and preselects a record from the intent time. The static
 * selectedList holds the download queue; its head is treated as the record in progress, and each
 * item carries a 1-based download index. The static downloadState drives the button text, edit
 * mode, progress entry and tips popup through updateDownloadStatus, and results reach the progress
 * screen as JAEventBus events.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.bradelor.moduleperson.activity.resource.NativeGalleryActivity;
import com.bradelor.moduleperson.decoration.StickyHeaderItemDecoration;
import com.bradelor.moduleperson.event.ResourceRefreshEvent;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.VideoDownloadRecyclerAdapter;
import com.bravora.modulemain.dialog.DownloadedTipsDialog;
import com.bravora.modulemain.event.DownloadResultEvent;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.pojo.VideoDownloadGroupInfo;
import com.bravora.modulemain.utils.JAEventBus;
import com.bravora.modulemain.widget.CircleProgressBar;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseVideoDownloadActivity extends BaseActivity implements VideoDownloadRecyclerAdapter.OnClickGroupListener, ResourceRefreshEvent.OnResourceRefreshListener {

    /**
     * Intent extra read in initBase; when it is absent the type defaults to 1, the TF card branch.
     */
    public static final String KEY_DOWNLOAD_TYPE = "key_download_type";
    /**
     * Intent extra holding a time in milliseconds; handleRecordList divides it by 1000 and
     * preselects every not yet downloaded record whose start and end seconds contain it.
     */
    public static final String KEY_SELECT_INFO_TIME = "key_select_info_time";

    /*
    * 文件名规则：唯一识别码_通道_设备ekey_年月日时分秒开始_年月日时分秒结束
    * */
    public static final int STATUS_NORMAL = 0;//未下载状态
    public static final int STATUS_DOWNLOADING = 1;//下载中的状态
    public static final int STATUS_DOWNLOAD_SUCCESS = 2;//下载成功
    public static final int STATUS_DOWNLOAD_FAIL = 3;//下载失败
    /**
     * Being static, this keeps its value across activity instances, and updateDownloadStatus
     * ignores a request equal to it, so a new screen starts from whatever state the last one left.
     */
    public static int downloadState = STATUS_NORMAL;
    /**
     * Request code for the local resources screen opened from the tips popup; onActivityResult
     * rescans downloaded files when that screen returns RESULT_OK.
     */
    private static final int CODE_REQUEST_NATIVE_RESOURCES = 1;
    private static final String TAG = "BaseVideoDownloadActivity";

    protected LoadingDialog loadingDialog;//搜索回看录像对话框
    @BindView(R2.id.cancel_tv)
    TextView cancelTv;
    @BindView(R2.id.download_tv)
    TextView downloadTv;
    @BindView(R2.id.download_progress_iv)
    ImageView downloadProgressIv;
    @BindView(R2.id.download_progress_tv)
    TextView downloadProgressTv;
    @BindView(R2.id.display_connect_error_tv)
    TextView mNetworkTipTv;
    @BindView(R2.id.display_common_title_ll)
    LinearLayout mNetworkTitleLl;
    @BindView(R2.id.display_common_title_fl)
    FrameLayout mTitleBgFl;
    @BindView(R2.id.display_common_right_fl)
    FrameLayout rightFl;
    @BindView(R2.id.download_bottom_rl)
    RelativeLayout bottomLayout;
    @BindView(R2.id.empty_tv)
    TextView emptyTv;
    @BindView(R2.id.recycler_view)
    public JARecyclerView recyclerView;
    @BindView(R2.id.prompt_layout)
    LinearLayout promptLayout;
    @BindView(R2.id.resource_layout)
    RelativeLayout resourceLayout;
    @BindView(R2.id.to_top)
    Button toTop;
    @BindView(R2.id.display_common_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.display_common_back_iv)
    ImageView mCommonTitleBackIv;

    protected DeviceWrapper mWrapper;
    protected MonitorDevice mDevice;
    protected MonitorCamera mCamera;
    protected SearchSession mSearchSession;

    protected VideoDownloadRecyclerAdapter adapter;
    protected DownloadTipsViewHolder downloadTipsViewHolder;
    protected Handler mainHandler;
    /**
     * Starts at -1; OnClickDownload refuses to start at 0, and the network receiver sets 12 on
     * network loss, which updateDownloadStatus checks on failure to report a closed network
     * instead of retrying.
     */
    protected int connectState = -1;//设备连接状态
    protected int currentChannel;//当前选中的通道
    /**
     * Value of the "uid_key" extra; used to look up the device and embedded in every download file
     * name and key.
     */
    protected String connectKey;
    protected CameraInfo cameraInfo;

    //------------------------下载核心数据_start---------------------
    protected int downloadType;//0：云录像    1：tf卡录像
    protected List<RecordItemInfoV3> videoDownloadList;//录像列表获取到的数据
    protected List<VideoDownloadGroupInfo> videoDownloadGroupList;//录像列表item分组之后的数据
    /**
     * Static, so it outlives a single activity instance and is replaced only in initBase; list
     * order is download order and index 0 is the record being downloaded.
     */
    public static List<RecordItemInfoV3> selectedList;//需要下载的数据(需要下载的所有数据)
    /**
     * Added to a record's position in selectedList to form its 1-based download index, so
     * numbering continues after finished items; reset to 0 on STATUS_NORMAL and after success.
     */
    protected int downloadedNum;//已经下载成功的条目数
    //------------------------下载核心数据_end---------------------

    //------------------------下载进度popupWindow_start---------------------
    protected ValueAnimator animDownloadTipsWindowShow;
    protected ValueAnimator animDownloadTipsWindowDismiss;
    protected PopupWindow downloadTipsWindow;//下载信息提示窗口
    /**
     * Measured height of the tips view, used both as the popup's upward offset and as the amount
     * the list shrinks while it is shown.
     */
    protected int downloadTipsWindowHeight;
    //------------------------下载进度popupWindow_end---------------------

    //------------------------弹窗_start---------------------
    protected CommonTipDialog cancelDialog;//中断下载弹窗
    protected CommonTipDialog checkAlertDialog;//非wifi手机网络弹窗时提示弹窗
    protected DownloadedTipsDialog downloadedDialog;//已下载提示弹窗
    //------------------------弹窗_end---------------------

    //------------------------动态传值_start---------------------
    protected Context context;
    /**
     * Kept so that when the gallery reports a resource change, onResourceRefresh can delete this
     * record's local file and rescan.
     */
    private RecordItemInfoV3 gotoCheckVideoInfo;//查看该录像下载
    private static final float DISABLE_ALPHA = 0.6F;//设置不可点击
    private static final float ENABLE_ALPHA = 1.0F;//设置可点击的alpha
    /**
     * Set in onPause and cleared in onResume; the scroll-state listener does nothing while it is
     * true.
     */
    private boolean isPause;
    /**
     * Indexed directly by downloadState in updateNumSelected, so it needs one entry for each of
     * the four status values.
     */
    protected int[] downloadBtnTexts;
    /**
     * Running vertical scroll distance: seeded once from the layout manager's computed offset,
     * then advanced by each dy; the back-to-top button shows once it reaches one list height.
     */
    private int sumDistance;
    private int offset;
    /**
     * Stays true until the first scroll-state change outside pause, which seeds sumDistance once;
     * later changes leave it alone.
     */
    private boolean isScroll = true;
    /**
     * Set to true only when the user confirms the interrupt dialog, just before stopDownload and
     * finish.
     */
    protected boolean isClickCancel;//用户是否点击中断下载
    protected long enterInfoStartTime;//播放界面点击跳转过来的时候，选中录像的开始时间,用于选中
    //------------------------动态传值_end---------------------
    private long mTotalBytes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_video_download_list);
        // Dialogs, the Router calls and isForeground use this field as their context.
        context = this;
        // Unregistered first thing in onDestroy.
        JAEventBus.getInstance().register(this);
        // Views must be bound before initBase and initView touch them, and initData runs last
        // because the subclass flow needs the device, lists and adapter they create.
        ButterKnife.bind(this);
        initBase();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Image loading may have been paused elsewhere, so requests are resumed whenever the
        // screen returns.
        if (Glide.with(this).isPaused()) {
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    protected void onPause() {
        isPause = true;
        // Halts any fling so no further scroll callbacks arrive while paused.
        recyclerView.stopScroll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        JAEventBus.getInstance().unregister(this);
        // Registered in initBase only after mWrapper is found; if no device was found, this
        // unregister is skipped.
        if (mWrapper != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // The popup is dismissed before the window goes away; its dismiss listener also starts the
        // list-restoring animation.
        if (downloadTipsWindow != null && downloadTipsWindow.isShowing()) {
            downloadTipsWindow.dismiss();
            downloadTipsWindow = null;
        }
        // Called on every destroy, whether or not a download is running.
        stopDownload();

        // Drops the static list handed to the gallery in onClickGroupItem and clears the refresh
        // listener registered there.
        NativeGalleryActivity.photoList = null;
        ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(null);
        super.onDestroy();
    }

    /**
     * 流程处理
     */
    protected abstract void initData();

    /**
     * 开启下载
     */
    protected abstract void startDownload(boolean isNextFile);

    /**
     * 下载下一个文件
     */
    protected abstract void downloadNext(boolean toTFStorage);

    /**
     * 停止下载
     */
    protected abstract void stopDownload();

    /**
     * 初始化Base部分
     */
    protected void initBase() {
        // Extras are expected to be present; every later value comes from them.
        Bundle bundle = getIntent().getExtras();
        downloadType = bundle.getInt(KEY_DOWNLOAD_TYPE, 1);
        connectKey = bundle.getString("uid_key");
        // The key is looked up as a single device first, then as a group.
        mWrapper = DeviceListManager.getDefault().findDevice(connectKey);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(connectKey);
        }
        // Returning here skips the lists, handler, button texts and receiver registration below;
        // onDestroy relies on mWrapper being null in this case to skip unregistering.
        if (mWrapper == null) {
            return;
        }
        currentChannel = bundle.getInt("channel", 0);
        cameraInfo = mWrapper.getCameraInfo(currentChannel);
        mDevice = mWrapper.getDevice();
        mCamera = mDevice.getCamera(currentChannel);

        enterInfoStartTime = bundle.getLong(KEY_SELECT_INFO_TIME, 0);
        videoDownloadGroupList = new ArrayList<>();
        videoDownloadList = new ArrayList<>();
        // A fresh list replaces the static one, so a queue left by an earlier instance is dropped
        // here.
        selectedList = new LinkedList<>();//需要下载的所有数据
        // Created during onCreate, so it posts to the main thread; updateDownloadedRecord relies
        // on that for adapter updates.
        mainHandler = new Handler();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);

        // Indexes 0 and 2 (normal and success) share the count text, 1 is the downloading text and
        // 3 the continue text; each is formatted with the queue size, so state 1 with 3 queued
        // shows the downloading text with 3.
        downloadBtnTexts = new int[4];
        downloadBtnTexts[0] = SrcStringManager.SRC_preview_download_number;
        downloadBtnTexts[1] = SrcStringManager.SRC_Playback_downloading;
        downloadBtnTexts[2] = SrcStringManager.SRC_preview_download_number;
        downloadBtnTexts[3] = SrcStringManager.SRC_preview_continue_download;
    }

    private void initStatusBar() {
        // Nothing is changed on devices where the status bar utility reports no support.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }

        //允许状态栏覆盖内容区域
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏为透明（如果需要设置状态栏颜色为少部分设备不支持，建议使用该方法，能最大程度保证兼容性）
        StatusBarUtils.setTranslucentStatus(this);
        //设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFFFF);
        //设置状态栏字体为深色（白底黑字）（默认可不调用此行代码）
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    private void initView() {
        // Any downloadType other than 0 gets the TF card title.
        setBaseTitle(getString(downloadType == 0 ?
                SrcStringManager.SRC_playback_cloud_video_download :
                SrcStringManager.SRC_playback_tf_card_download));
        initStatusBar();
        mTitleBgFl.setBackgroundColor(0xFFFFFFFF);
        mTitleTv.setTextColor(0xFF010101);
        mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);

        rightFl.setVisibility(View.VISIBLE);
        cancelTv.setText(SrcStringManager.SRC_cancel);
        cancelTv.setTextColor(getResources().getColor(R.color.src_text_c19));
        // sp2px returns pixels, so the size is applied with the pixel unit to avoid scaling it
        // twice.
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(this, 16));
        // Hidden until there is a selection; setCancelAndDownloadEnable shows it.
        cancelTv.setVisibility(View.GONE);
        downloadProgressTv.setText(SrcStringManager.SRC_preview_download_progress);
        // The progress entry stays disabled until a download starts.
        setProgressEnable(false);
        adapter = new VideoDownloadRecyclerAdapter(this);
        // The custom manager supplies a vertical offset that the scroll listener uses to seed
        // sumDistance.
        recyclerView.setLayoutManager(new OffsetLinearLayoutManager(this));
        adapter.setOnClickGroupListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sumDistance += dy;
                // Example: with a list 1000 px high, a seed of 200 px and 800 px of further
                // downward scrolling, the sum reaches 1000 and the button appears; scrolling back
                // up below that hides it.
                if (sumDistance >= recyclerView.getHeight()) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isPause) {
                    return;
                }
                // Only the first real scroll-state change seeds the distance; afterwards only dy
                // deltas change it.
                if (isScroll) {
                    offset = recyclerView.computeVerticalScrollOffset();
                    sumDistance = offset;
                    isScroll = false;
                }
            }
        });
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //滚动到顶部
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Only getDate carries data; the other callback methods return fixed values.
        StickyHeaderItemDecoration.Callback callback = new StickyHeaderItemDecoration.Callback() {
            @Override
            public int getPosCode(int i) {
                return 0;
            }

            @Override
            public String getDate(int position) {
                // Position is taken as an index into videoDownloadGroupList, the same list handed
                // to the adapter, so header positions and groups line up.
                return videoDownloadGroupList.get(position).getGroupTime();
            }

            @Override
            public boolean isLastRow(int i) {
                return false;
            }

            @Override
            public String getResourseSize(int i) {
                return null;
            }
        };
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration(this, Color.
                parseColor("#F0F0F5"), 3, callback));
        // Because of the equal-state check, this does nothing when downloadState is already
        // STATUS_NORMAL.
        updateDownloadStatus(STATUS_NORMAL);

        loadingDialog = new LoadingDialog(this);
    }

    protected void updateDownloadStatus(int status) {
        // A late call from a download callback after the screen is closing changes nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A repeated status is dropped, so the popup is not shown twice and a failure does not
        // trigger a second retry.
        if (downloadState != status) {
            downloadState = status;
        } else {
            return;
        }
        // Runs after the new state is stored, so the button text picks the entry for the new
        // state.
        updateNumSelected();
        switch (downloadState) {
            case STATUS_NORMAL:
                // Entering the normal state forgets the finished count, so new selections are
                // numbered from 1.
                downloadedNum = 0;
                // Edit mode is turned off only while downloading.
                adapter.setEditMode(true);
                setProgressEnable(false);
                if (downloadTipsWindow != null) {
                    dismissDownloadTipsWindow();
                }
                break;
            case STATUS_DOWNLOADING:
                adapter.setEditMode(false);
                setProgressEnable(true);
                if (downloadTipsWindow != null) {
                    dismissDownloadTipsWindow();
                }
                break;
            case STATUS_DOWNLOAD_SUCCESS:
                adapter.setEditMode(true);
                setProgressEnable(false);

                // The popup sits above the bottom bar and is dismissed by the handler after 5000
                // ms.
                showDownloadTipsWindow(bottomLayout);
                downloadTipsViewHolder.updateTips(status);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDownloadTipsWindow();
                    }
                }, 5000);
                // Reset after updateTips has drawn the result.
                downloadedNum = 0;
                break;
            case STATUS_DOWNLOAD_FAIL:
                adapter.setEditMode(true);
                setProgressEnable(false);

                showDownloadTipsWindow(bottomLayout);
                downloadTipsViewHolder.updateTips(status);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDownloadTipsWindow();
                    }
                }, 5000);
                // The head record was the one in progress, so it alone is marked failed.
                if (selectedList.size() > 0) {
                    selectedList.get(0).setDownloadResult(STATUS_DOWNLOAD_FAIL);
                }
                // Only when the progress screen is on top: a network loss (connectState 12) is
                // reported as a closed network, while any other failure is reported and the
                // download is restarted with startDownload(false).
                if (isForeground(context, "VideoDownloadProgressActivity")) {
                    if (connectState == 12) {
                        Log.d(TAG, "网络断开    在前台");
                        DownloadResultEvent msgEvent = new DownloadResultEvent();
                        msgEvent.isNetworkActiveClosed = true;
                        JAEventBus.getInstance().post(msgEvent);
                    } else {
                        Log.d(TAG, "下载失败    在前台");

                        DownloadResultEvent msgEvent = new DownloadResultEvent();
                        msgEvent.isSuccess = false;
                        JAEventBus.getInstance().post(msgEvent);
                        startDownload(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    protected void updateNumSelected() {
        // An empty queue shows the plain download label instead of a formatted count.
        if (selectedList.size() == 0) {
            downloadTv.setText(SrcStringManager.SRC_deviceSetting_videoBackup_download);
        } else {
            // Example: normal state with 2 queued formats downloadBtnTexts[0] with 2.
            downloadTv.setText(String.format(getString(downloadBtnTexts[downloadState]), selectedList.size()));
        }
        // The download and cancel controls are off when nothing is queued or a download is
        // running.
        if (selectedList.size() == 0 || downloadState == STATUS_DOWNLOADING) {
            setCancelAndDownloadEnable(false);
        } else {
            setCancelAndDownloadEnable(true);
        }
    }

    private void setCancelAndDownloadEnable(boolean enable) {
        if (enable) {
            downloadTv.setEnabled(true);
            downloadTv.setAlpha(ENABLE_ALPHA);
            // Cancel is visible exactly when the download button is enabled.
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            downloadTv.setEnabled(false);
            downloadTv.setAlpha(DISABLE_ALPHA);
            cancelTv.setVisibility(View.GONE);
        }
    }

    private void setProgressEnable(boolean enable) {
        if (enable) {
            downloadProgressTv.setTextColor(getResources().getColor(R.color.src_c1));
            downloadProgressTv.setEnabled(true);
            // The progress icon and an enabled progress entry appear only while downloading.
            downloadProgressIv.setVisibility(View.VISIBLE);
        } else {
            downloadProgressTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            downloadProgressTv.setEnabled(false);
            downloadProgressIv.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.network_error_close)
    void onCancelPromptClicked() {
        mNetworkTitleLl.setVisibility(View.GONE);
    }

    @OnClick(R2.id.display_common_back_iv)
    void onClickBack() {
        // While downloading, leaving asks for confirmation through the interrupt dialog instead of
        // finishing at once.
        if (downloadState == STATUS_DOWNLOADING) {
            cancelDownload(true);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (downloadState == STATUS_DOWNLOADING) {
            cancelDownload(true);
        } else {
            super.onBackPressed();
        }
    }

    //--------------------------下载成功片段提示框 start-------------------------------
    public class DownloadTipsViewHolder {
        @BindView(R2.id.download_tips_layout)
        LinearLayout downloadTipsLayout;
        @BindView(R2.id.download_tips_iv)
        ImageView downloadTipsIv;
        @BindView(R2.id.download_tips_tv)
        TextView downloadTipsTv;
        @BindView(R2.id.check_tv)
        TextView checkTv;
        @BindView(R2.id.download_progress_bar)
        public CircleProgressBar progressBar;

        DownloadTipsViewHolder(View view) {
            ButterKnife.bind(this, view);
            // With SRC_ATOP the tint list set in updateTips recolours the icon; the fully
            // transparent tint used on failure leaves the icon's own colours.
            downloadTipsIv.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        }

        @OnClick(R2.id.check_tv)
        public void onClickCheck(View view) {
            // Opened with a request code so onActivityResult can rescan files when the user
            // returns.
            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
                    .requestCode(CODE_REQUEST_NATIVE_RESOURCES).go(context);
        }

        public void updateTips(int downloadStatus) {
            switch (downloadStatus) {
                case STATUS_DOWNLOAD_SUCCESS:
                    checkTv.setVisibility(View.VISIBLE);
                    checkTv.setText(SrcStringManager.SRC_playback_view_download);
                    downloadTipsTv.setText(SrcStringManager.SRC_playback_download_success);
                    downloadTipsLayout.setBackgroundColor(getResources().getColor(R.color.src_c52));
                    downloadTipsIv.setVisibility(View.VISIBLE);
                    downloadTipsIv.setImageResource(R.mipmap.success_icon);
                    downloadTipsIv.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.src_c1)));
                    break;
                case STATUS_DOWNLOAD_FAIL:
                    // The view-downloads link is offered only if at least one file finished before
                    // the failure.
                    if (downloadedNum > 0) {
                        checkTv.setVisibility(View.VISIBLE);
                        checkTv.setText(SrcStringManager.SRC_playback_view_download);
                    } else {
                        checkTv.setVisibility(View.GONE);
                    }
                    // The queue size and the finished count are passed as strings in that order.
                    downloadTipsTv.setText(String.format(getString(SrcStringManager.SRC_preview_download_fail), "" + selectedList.size(), "" + downloadedNum));
                    downloadTipsLayout.setBackgroundColor(getResources().getColor(R.color.src_c53));
                    downloadTipsIv.setVisibility(View.VISIBLE);
                    downloadTipsIv.setImageResource(R.mipmap.fail_icon);
                    downloadTipsIv.setImageTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                    break;
                case STATUS_NORMAL:
                    checkTv.setVisibility(View.GONE);
                    downloadTipsIv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
    //--------------------------下载成功片段提示框 end-------------------------------

    @OnClick(R2.id.cancel_tv)
    void onClickCancel() {
        // Clears every selection; from the failed state this returns to normal, which also
        // dismisses the popup and resets the finished count.
        if (selectedList.size() > 0) {
            for (RecordItemInfoV3 info : selectedList) {
                info.setSelected(false);
            }
            adapter.notifyDataSetChanged();
            selectedList.clear();
            if (downloadState == STATUS_DOWNLOAD_FAIL) {
                updateDownloadStatus(STATUS_NORMAL);
            } else {
                updateNumSelected();
            }
        }
    }

    @OnClick(R2.id.download_progress_tv)
    public void onClickProgress() {
        // Opens the progress screen by its route name; it reads the static queue and status.
        Router.build("com.bravora.modulemain.activity.videodownload.VideoDownloadProgressActivity")
                .go(context);
    }

    @OnClick(R2.id.download_tv)
    public void OnClickDownload() {
        // The permission request is issued first; if permission is not already held, this tap ends
        // and the user must tap again.
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            return;
        }
        // Checks run in order: any network, device connection not 0, then a traffic warning on
        // mobile data before starting.
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(context, SrcStringManager.SRC_myDevice_networkAlert);
            return;
        }
        if (connectState == 0) {
            JAToast.show(context, SrcStringManager.SRC_myDevice_connection);
            return;
        }
        if (NetworkUtil.isMobile(context)) {//手机网络弹窗时
            // showCheckAlertDialog attaches this listener only when it first creates the dialog;
            // later taps reuse the first listener.
            showCheckAlertDialog(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    startDownload(false);
                    if (checkAlertDialog != null) {
                        checkAlertDialog.dismiss();
                    }
                }

                @Override
                public void cancel(View view) {
                    if (checkAlertDialog != null) {
                        checkAlertDialog.dismiss();
                    }
                }

                @Override
                public void dismiss(boolean isChecked) {

                }
            });
        } else {
            startDownload(false);
        }
    }

    //--------------------------下载列表item子项点击监听 start-------------------------------
    @Override
    public void onClickGroupItem(View view, int groupPosition, int recordPosition) {
        // The tapped record is read from the adapter's group data by group and row position.
        RecordItemInfoV3 info = adapter.getGroupData().get(groupPosition).getListInfo().get(recordPosition);
        // A downloaded record opens a dialog to watch it, dismiss, or queue it again; any other
        // record toggles its selection.
        if (info.isDownloaded()) {//该录像已经下载过点击查看处理
            showDownloadedDialog(new DownloadedTipsDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Registered so that a change in the gallery calls onResourceRefresh, which
                    // acts on gotoCheckVideoInfo set below.
                    ResourceRefreshEvent.getInstance().setOnResourceRefreshListener(BaseVideoDownloadActivity.this);
                    Bundle bundle = new Bundle();
                    ArrayList<LocalResourceInfo> list = new ArrayList<>();
                    LocalResourceInfo localResourceInfo = new LocalResourceInfo();
                    localResourceInfo.setFilePath(info.getLocalPath());
                    list.add(localResourceInfo);
                    gotoCheckVideoInfo = info;
                    // The gallery receives its single-item list through this static field and
                    // starts at index 0.
                    NativeGalleryActivity.photoList = list;
                    bundle.putInt("INTENT_FILE_INDEX", 0);
                    Router.build("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity").with(bundle)
                            .go(context);
                }

                @Override
                public void cancel(View view) {
                    if (downloadedDialog != null) {
                        downloadedDialog.dismiss();
                    }
                }

                @Override
                public void downloadContinue(View view) {
                    // Queuing again clears the downloaded flag and progress and appends the
                    // record; with 2 finished and the queue now 1 long, its index is 3.
                    info.setDownloaded(false);
                    info.setSelected(true);
                    info.setDownloadProcess(0);
                    selectedList.add(info);
                    info.setDownloadIndex(selectedList.size() + downloadedNum);
                    adapter.notifyItemChanged(groupPosition, recordPosition);
                    if (downloadState == STATUS_DOWNLOAD_FAIL && selectedList.size() == 0) {
                        updateDownloadStatus(STATUS_NORMAL);
                    } else {
                        updateNumSelected();
                    }
                }
            });
        } else {
            info.setSelected(!info.isSelected());
            if (!info.isSelected()) {
                // Removing a record shifts every later record up one place, so their download
                // indexes are renumbered below.
                selectedList.remove(info);
                int currentDownloadIndex = info.getDownloadIndex();
                // Renumbering is skipped when the removed record was last. Example with none
                // finished and queue A1,B2,C3: removing B leaves size 2 and 2-1 is not 2, so C
                // becomes 2; removing C instead gives 3-1 equal to 2, so only C's row refreshes.
                if (selectedList.size() != 0 && currentDownloadIndex - 1 != selectedList.size() + downloadedNum) {
                    // Rows to refresh are gathered per group, starting with the removed record's
                    // own row.
                    Map<Integer, List<Integer>> map = new HashMap<>();
                    List<Integer> groupList = new ArrayList<>();
                    groupList.add(recordPosition);
                    map.put(groupPosition, groupList);

                    int recordGroupIndex;
                    int recordPositionIndex;
                    // Walks from the queue's end back to the removed record's former slot, giving
                    // each record index downloadedNum + i + 1.
                    for (int i = selectedList.size() - 1; i >= currentDownloadIndex - downloadedNum - 1; i--) {
                        // The record is looked up again through its stored group and row indexes,
                        // which setRecordPosition assigns.
                        RecordItemInfoV3 recordItemInfo = adapter.getGroupData().get(selectedList.get(i).getRecordGroupIndex()).getListInfo().get(selectedList.get(i).getRecordPositionIndex());
                        recordItemInfo.setDownloadIndex(downloadedNum + i + 1);

                        recordGroupIndex = recordItemInfo.getRecordGroupIndex();
                        recordPositionIndex = recordItemInfo.getRecordPositionIndex();
                        if (map.containsKey(recordItemInfo.getRecordGroupIndex())) {
                            map.get(recordGroupIndex).add(recordPositionIndex);
                        } else {
                            List<Integer> list = new ArrayList<>();
                            list.add(recordPositionIndex);
                            map.put(recordGroupIndex, list);
                        }
                    }
                    for (Integer groupPos : map.keySet()) {
                        // One notify per affected group, passing the list of rows in that group.
                        adapter.notifyItemChanged(groupPos, map.get(groupPos));
                    }
                } else {
                    adapter.notifyItemChanged(groupPosition, recordPosition);
                }
            } else {
                selectedList.add(info);
                // A newly selected record goes to the end of the queue, numbered after every
                // queued and finished record.
                info.setDownloadIndex(selectedList.size() + downloadedNum);
                adapter.notifyItemChanged(groupPosition, recordPosition);
            }
            // Emptying the queue after a failure returns to the normal state; otherwise only the
            // counts refresh.
            if (downloadState == STATUS_DOWNLOAD_FAIL && selectedList.size() == 0) {
                updateDownloadStatus(STATUS_NORMAL);
            } else {
                updateNumSelected();
            }
        }
    }

    /**
     * Resolves a record to the instance in videoDownloadGroupList by its stored group and row
     * indexes; null input or an index past the end yields null.
     */
    protected RecordItemInfoV3 getCurrentRecord(RecordItemInfoV3 queryInfo) {
        if (queryInfo == null) {
            return null;
        }
        int targetGroupPosition = queryInfo.getRecordGroupIndex();
        if (targetGroupPosition >= videoDownloadGroupList.size()) {
            return null;
        }
        VideoDownloadGroupInfo targetGroupInfo = videoDownloadGroupList.get(targetGroupPosition);
        List<RecordItemInfoV3> recordList = targetGroupInfo.getListInfo();
        int targetRecordPosition = queryInfo.getRecordPositionIndex();
        if (targetRecordPosition >= recordList.size()) {
            return null;
        }
        return recordList.get(targetRecordPosition);
    }

    /**
     * 处理录像记录下载后的结果
     * @param finishRecord 处理的录像记录
     * @param cancelRecord 是否为取消的录像记录
     * @return 找不到对应记录或下载失败时返回false
     */
    protected boolean updateDownloadedRecord(RecordItemInfoV3 finishRecord, final boolean cancelRecord) {
        // Flags are set on the list's own instance, while the file path is read from the record
        // that was passed in.
        final RecordItemInfoV3 info = getCurrentRecord(finishRecord);
        if (info == null) {
            return false;
        }
        String localPath = finishRecord.getLocalPath();
        // A non-empty local path means a file was created for this record, so it was being
        // downloaded.
        if (!TextUtils.isEmpty(localPath)) {//正在下载的录像
            File file = new File(localPath);
            // A cancelled record loses its partial file and its selection and returns true without
            // counting as finished.
            if (cancelRecord) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "正在下载的录像移除");
                info.setSelected(false);
                // Adapter and view work is posted to the main thread, which lets this method be
                // called from any thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(info.getRecordGroupIndex(), info.getRecordPositionIndex());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNumSelected();
                    }
                });
                return true;
            }
            // A missing file counts as a failure: the record is put back at the head of the queue,
            // the download is stopped and the failed state is shown on the main thread.
            if (!file.exists()) {
                try {
                    Log.d(TAG, "下载失败");
                    file.delete();
                    selectedList.add(0, finishRecord);
                    stopDownload();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDownloadStatus(STATUS_DOWNLOAD_FAIL);
                        }
                    });
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
            // Success marks the record downloaded, clears its selection and increments the
            // finished count on the calling thread.
            info.setDownloaded(true);
            info.setSelected(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(info.getRecordGroupIndex(), info.getRecordPositionIndex());
                }
            });
            downloadedNum++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNumSelected();
                    if (!cancelRecord) {
                        // The success event is posted only when the progress screen is on top.
                        if (isForeground(context, "VideoDownloadProgressActivity")) {
                            Log.d(TAG, "下载成功消息发送");
                            DownloadResultEvent msgEvent = new DownloadResultEvent();
                            msgEvent.isSuccess = true;
                            JAEventBus.getInstance().post(msgEvent);
                        }
                    }
                }
            });
        } else {
            // An empty path means the record never started, so it is only deselected.
            Log.d(TAG, "没在下载的录像移除");
            //运行到这步，点击该item时，可能没有录像在下载，
            info.setSelected(false);
            // Notifying while RecyclerView computes a layout throws an IllegalStateException, so
            // the row refresh is skipped in that case.
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyItemChanged(info.getRecordGroupIndex(), info.getRecordPositionIndex());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNumSelected();

                }
            });
        }
        return true;
    }


    //--------------------------下载列表item子项点击监听 end-------------------------------
    protected void handleRecordList() {
        // Records are bucketed by the two-digit GMT hour of their start time.
        Map<String, List<RecordItemInfoV3>> groupMap = new HashMap<>();

        for (int i = 0; i < videoDownloadList.size(); i++) {
            RecordItemInfoV3 info = videoDownloadList.get(i);
            String fileName = getFileKey(info);
            // Besides returning the result, this stores the found file path and downloaded flag on
            // the record.
            boolean isDownloaded = isVideoDownloaded(fileName, info);
            // The intent time is in milliseconds and record times in seconds; example: 3,600,500
            // ms gives 3600 s, which falls inside a record spanning 3500 to 3700 s, so that record
            // is preselected.
            if (!isDownloaded && (enterInfoStartTime / 1000 >= info.getStartTime() && enterInfoStartTime / 1000 <= info.getEndTime())) {
                info.setSelected(true);
                selectedList.add(info);
                // Numbered from 1 by queue size alone, since nothing has been downloaded in this
                // list yet.
                info.setDownloadIndex(selectedList.size());
            }
            info = videoDownloadList.get(i);
            getGroupMap(info, groupMap);
        }

        //分组
        for (String key : groupMap.keySet()) {
            VideoDownloadGroupInfo downloadGroupInfo = new VideoDownloadGroupInfo();
            // Example: a start of 3600 s formats to "01:00:00", the key is "01" and the group
            // title is "01:00".
            downloadGroupInfo.setGroupTime(key + ":00");
            downloadGroupInfo.setListInfo(groupMap.get(key));
            videoDownloadGroupList.add(downloadGroupInfo);
        }

        //sort
        Collections.sort(videoDownloadGroupList, new Comparator<VideoDownloadGroupInfo>() {
            @Override
            public int compare(VideoDownloadGroupInfo o1, VideoDownloadGroupInfo o2) {

                return o1.getGroupTime().compareTo(o2.getGroupTime());
            }
        });
        updateNumSelected();
    }

    /**
     * 数据和数据位置
     */
    protected void setDataAndPosition() {
        // Order matters: groups are built, handed to the adapter, then indexed, and the scroll
        // below reads an index that setRecordPosition writes.
        handleRecordList();
        adapter.setData(videoDownloadGroupList);
        setRecordPosition();
        //滚动到第一个选中录像所在的分组
        if (selectedList.size() > 0) {
            // The group index is used as the list position to scroll to.
            int groupPosition = selectedList.get(0).getRecordGroupIndex();
            recyclerView.smoothScrollToPosition(groupPosition);
        }
    }

    private void getGroupMap(RecordItemInfoV3 info, Map<String, List<RecordItemInfoV3>> groupMap) {
        // GMT formatting keeps the hour independent of the device time zone; the first two
        // characters are the hour.
        String key = formatTimeGMT(info.getStartTime() * 1000).substring(0, 2);
        if (groupMap.containsKey(key)) {
            groupMap.get(key).add(info);
        } else {
            List<RecordItemInfoV3> list = new ArrayList<>();
            list.add(info);
            groupMap.put(key, list);
        }

    }

    /**
     * 判断视频是否已被下载
     */
    private boolean isVideoDownloaded(String fileKey, RecordItemInfoV3 info) {
        // Only a directory named "backup" inside the download folder is searched, for a regular
        // file whose name contains the key and whose size is at least 1024 bytes; smaller files
        // are not treated as downloaded.
        String userPath = FileUtil.getDownloadDir(null);
        File file = new File(userPath);
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        for (File file1 : files) {
            if (file1.isDirectory() && file1.getName().equals("backup")) {
                File[] files2 = file1.listFiles();
                if (files2 == null || files2.length == 0) {
                    // An empty backup folder ends the search with false.
                    return false;
                }
                for (File file3 : files2) {
                    String filePath = file3.getName();
                    boolean contains = filePath.contains(fileKey);
                    if (!file3.isDirectory() && contains && file3.length() >= 1024) {
                        info.setLocalPath(file3.getPath());
                        info.setDownloaded(true);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    protected String formatTimeGMT(long time) {
        // A new formatter on each call avoids sharing one SimpleDateFormat, which is not
        // thread-safe; 3,600,000 ms formats to "01:00:00".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(time);
        return format.format(date);
    }

    protected String format(long time) {
        // Same GMT handling as formatTimeGMT, but with the full date and time down to seconds, so
        // file names do not depend on the device time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(time);
        return format.format(date);
    }

    protected String handleFile(RecordItemInfoV3 info) {
        //执行创建文件操作
        String userPath = FileUtil.createFileDir(FileUtil.getBackupDir());
        // The name starts with the current milliseconds, so the same segment gets a new path on
        // each call; the path is stored on the record before any file exists.
        String filePath = userPath + "/" + getFileName(info) + ".mp4";
        File file = new File(filePath);
        info.setLocalPath(filePath);
        // Files are created here only for TF card records (type 1); other types just get the path.
        if (info.getRecordType() == 1) {
            if (!file.exists()) {
                File file3 = null;
                try {
                    file3 = new File(userPath);
                    if (file3.exists()) {
                        String[] listFile = file3.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File file, String s) {
                                // An earlier file for the same segment is found by the stable key,
                                // since its time prefix differs.
                                if (s.contains(getFileKey(info))) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        if (listFile != null && listFile.length > 0) {
                            // Only the first matching name is deleted before the new empty file is
                            // created.
                            deleteTheFile(userPath + "/" + listFile[0]);
                        }
                    }
                    // A failure to create the file is only logged; the path is returned either
                    // way.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    private void deleteTheFile(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getFileName(RecordItemInfoV3 info) {
        // Structure is millis_channel_connectKey_start_end, with both times as GMT yyyyMMddHHmmss.
        return System.currentTimeMillis() + "_" + currentChannel + "_" + connectKey + "_" + getTimeArea(info);
    }

    protected String getFileKey(RecordItemInfoV3 info) {
        // The name without the time prefix; isVideoDownloaded and handleFile match files by this
        // substring.
        return currentChannel + "_" + connectKey + "_" + getTimeArea(info);
    }

    protected String getTimeArea(RecordItemInfoV3 info) {
        // The long literal keeps the seconds-to-milliseconds product in long arithmetic.
        return format(info.getStartTime() * 1000L) + "_" + format(info.getEndTime() * 1000L);
    }

    private void initWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.main_dialog_video_download, null);
        downloadTipsViewHolder = new DownloadTipsViewHolder(view);
        // Measuring with UNSPECIFIED gives the popup's natural height before it is ever shown.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        downloadTipsWindowHeight = view.getMeasuredHeight();
        int recyclerHeight = recyclerView.getHeight();
        // The list animates between its current height and that height minus the popup height, so
        // the popup does not cover rows.
        initAnim(recyclerHeight, recyclerHeight - downloadTipsWindowHeight);
        downloadTipsWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadTipsWindow.setBackgroundDrawable(new BitmapDrawable());
        downloadTipsWindow.setOutsideTouchable(true);
        downloadTipsWindow.setTouchable(true);
        downloadTipsWindow.setAnimationStyle(R.style.common_dialog_fragment_bottom_default);
        downloadTipsWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截窗口外部的触摸，窗口不会因此关闭
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        downloadTipsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by timeout, status change or destroy, runs the reverse
                // animation that restores the list height.
                animDownloadTipsWindowDismiss.start();
            }
        });
    }


    public long getSpeed() {
        // Counts bytes received by the whole device, not just this download.
        long totalBytes = TrafficStats.getTotalRxBytes();//byte
        long l = totalBytes - mTotalBytes;
        // The first call only seeds the sample and returns 0; later calls return bytes received
        // since the previous call, e.g. 15,000 after 10,000 gives 5,000.
        if (mTotalBytes == 0) {
            mTotalBytes = totalBytes;
            return 0;
        }
        mTotalBytes = totalBytes;
        return l;
    }

    /**
     * 判断当前界面是否在前台
     */
    public static boolean isForeground(Context context, String className) {
        if(context == null || TextUtils.isEmpty(className)){
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the first task returned is checked, and a substring match on
        // its short class name counts as foreground.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getShortClassName().contains(className)) {
                return true;
            }
        }
        return false;
    }

    protected void handleProgressChanged(int downloadProgress) {
        if (selectedList.size() == 0) {
            return;
        }
        // Progress always applies to the queue head.
        RecordItemInfoV3 recordItemInfo = selectedList.get(0);
        int currentProgress = recordItemInfo.getDownloadProcess();
        // Zero or negative resets the stored progress without refreshing the row; equal or smaller
        // values are ignored, so progress only rises.
        if (downloadProgress <= 0) {
            recordItemInfo.setDownloadProcess(0);
        } else if (downloadProgress == currentProgress) {
            return;
        } else if (downloadProgress > currentProgress) {//当前值比最大值还大，才能更新
            // A jump straight from 0 to 100 is stored as 0 instead.
            if (downloadProgress == 100 && currentProgress == 0) {
                downloadProgress = 0;
            }
            // Speed is recorded only for TF card downloads.
            if (downloadType == 1) {
                recordItemInfo.setDownloadSpeed(getSpeed());
            }
            recordItemInfo.setDownloadProcess(downloadProgress);
            adapter.notifyItemChanged(recordItemInfo.getRecordGroupIndex(), recordItemInfo.getRecordPositionIndex());
        }
    }

    protected void showDownloadTipsWindow(View view) {
        if (downloadTipsWindow != null && downloadTipsWindow.isShowing()) {
            return;
        } else if (downloadTipsWindow == null) {
            // The popup and its animations are built lazily on first show, after the list has a
            // laid-out height.
            initWindow();
        }
        // Anchored below the bottom bar and shifted up by its height plus the popup height, so the
        // popup sits just above the bar.
        downloadTipsWindow.showAsDropDown(view, 0, -(downloadTipsWindowHeight + bottomLayout.getMeasuredHeight()));
        animDownloadTipsWindowShow.start();
    }

    protected void dismissDownloadTipsWindow() {
        if (downloadTipsWindow != null && downloadTipsWindow.isShowing()) {
            downloadTipsWindow.dismiss();
        }
    }

    /**
     * Supplies a vertical scroll offset from cached child heights for the back-to-top logic.
     */
    public class OffsetLinearLayoutManager extends LinearLayoutManager {
        private Map<Integer, Integer> heightMap = new HashMap<>();

        public OffsetLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View itemView = getChildAt(index);
                // Heights are stored by child index within the current layout, overwriting earlier
                // entries.
                heightMap.put(index, itemView.getHeight());
            }
        }

        @Override
        public int computeVerticalScrollOffset(RecyclerView.State state) {
            if (getChildCount() == 0) {
                return 0;
            }
            try {
                // Adds stored heights for indexes below the first visible position, treating
                // missing ones as 0, to the hidden part of that item; example: top at -30 and
                // stored heights 100 and 120 for a first position of 2 give 250.
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                View itemView = findViewByPosition(firstVisibleItemPosition);
                int top = (int) itemView.getY();
                int offset = -top;
                for (int index = 0; index < firstVisibleItemPosition; index++) {
                    Integer height = heightMap.get(index) == null ? 0 : heightMap.get(index);
                    offset += height;
                }
                return offset;
            } catch (Exception e) {
                // Any failure, such as no view for that position, reports an offset of 0.
                return 0;
            }
        }
    }

    private void initAnim(int top, int bottom) {
        // Built only once; both animations run for 200 ms on the list, one shrinking and one
        // restoring.
        if (animDownloadTipsWindowShow != null) {
            return;
        }
        animDownloadTipsWindowShow = AnimatorUtil.getHeightTransactionAni(top, bottom, 200, recyclerView);
        animDownloadTipsWindowDismiss = AnimatorUtil.getHeightTransactionAni(bottom, top, 200, recyclerView);
    }

    public void cancelDownload(boolean isShow) {
        // The dialog is built once; confirm stops the download and closes the screen, while cancel
        // only dismisses.
        if (cancelDialog == null) {
            cancelDialog = new CommonTipDialog(context);
            cancelDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    isClickCancel = true;
                    stopDownload();
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                    finish();
                }

                @Override
                public void cancel(View view) {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                }

                @Override
                public void dismiss(boolean isChecked) {

                }
            });
        }
        // With false, the dialog is only prepared; its texts are set after show on each display.
        if (isShow) {
            cancelDialog.show();
            cancelDialog.mContentTv.setText(SrcStringManager.SRC_palyback_interrupt_download);
            cancelDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c13));
            cancelDialog.mConfirmBtn.setText(getString(SrcStringManager.SRC_playback_break_download));
        }
    }

    protected void showCheckAlertDialog(CommonTipDialog.ClickListener clickListener) {
        // The listener passed in is attached only when the dialog is first created.
        if (checkAlertDialog == null) {
            checkAlertDialog = new CommonTipDialog(context);
            checkAlertDialog.setClickListener(clickListener);
        }
        checkAlertDialog.show();
        checkAlertDialog.mContentTv.setText(getString(SrcStringManager.SRC_playback_download_traffic));
        checkAlertDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c13));
        checkAlertDialog.mConfirmBtn.setText(getString(SrcStringManager.SRC_interface_continue));
    }

    protected void showDownloadedDialog(DownloadedTipsDialog.ClickListener clickListener) {
        if (downloadedDialog == null) {
            downloadedDialog = new DownloadedTipsDialog(context);
        }

        // The listener is replaced each time because it captures the record that was tapped.
        downloadedDialog.setClickListener(clickListener);
        downloadedDialog.show();
        downloadedDialog.mContentTv.setText(SrcStringManager.SRC_playback_download_again);
        downloadedDialog.mContinueBtn.setText(SrcStringManager.SRC_deviceSetting_videoBackup_continueLoading);
        downloadedDialog.mConfirmBtn.setText(SrcStringManager.SRC_playback_go_to_watch);
    }

    private void generateVideoDownloadList(List<EventProperty> searchResultList) {
        // For TF card results, each result that splits into more than one piece is replaced by its
        // pieces; cloud results are used as they are.
        if (downloadType == 1) {
            final List<EventProperty> splitList = new ArrayList<>();
            for (EventProperty property : searchResultList) {
                List<EventProperty> properties = property.splitSelf();
                if (properties != null && properties.size() > 1) {
                    splitList.addAll(properties);
                } else {
                    splitList.add(property);
                }
            }

            for (EventProperty property : splitList) {
                RecordItemInfoV3 info = new RecordItemInfoV3(property);
                // handleFile checks this type to decide whether to create the file itself.
                info.setRecordType(downloadType);
                videoDownloadList.add(info);
            }
        } else {
            for (EventProperty property : searchResultList) {
                RecordItemInfoV3 info = new RecordItemInfoV3(property);
                info.setRecordType(downloadType);
                videoDownloadList.add(info);
            }
        }
    }

    public void showSearchResult(boolean hasData, List<EventProperty> searchResultList) {
        // The search loading dialog is closed for both results, including an empty or null list.
        loadingDialog.dismiss();
        if (hasData && searchResultList != null && !searchResultList.isEmpty()) {
            showEmpty(false);
            generateVideoDownloadList(searchResultList);
            setDataAndPosition();
        } else {
            showEmpty(true);
            JAToast.show(context, getSourceString(SrcStringManager.SRC_meDevice_playback_no_video_thisDay));
        }
    }

    protected void showEmpty(boolean showEmpty) {
        if (showEmpty) {
            promptLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            // Cancel is hidden only for the empty view; otherwise its visibility is left to
            // updateNumSelected.
            cancelTv.setVisibility(View.GONE);
            resourceLayout.setVisibility(View.GONE);
        } else {
            promptLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            resourceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes each record's group and row index; click handling and getCurrentRecord depend on
     * them, so this must run after any change to group order.
     */
    protected void setRecordPosition() {
        for (int groupPosition = 0; groupPosition < videoDownloadGroupList.size(); groupPosition++) {
            List<RecordItemInfoV3> recordList = videoDownloadGroupList.get(groupPosition).getListInfo();
            for (int recordPositon = 0; recordPositon < recordList.size(); recordPositon++) {
                RecordItemInfoV3 recordItemInfo = recordList.get(recordPositon);
                recordItemInfo.setRecordGroupIndex(groupPosition);
                recordItemInfo.setRecordPositionIndex(recordPositon);
            }
        }
    }


    final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reconnecting only hides the banner and leaves connectState unchanged.
            if (NetworkUtil.isNetworkConnected(context)) {
                mNetworkTitleLl.setVisibility(View.GONE);
            } else {
                connectState = 12;
                mNetworkTipTv.setText(getResources().getString(SrcStringManager.SRC_myDevice_networkAlert));
                mNetworkTitleLl.setVisibility(View.VISIBLE);
                // A lost network fails only a running cloud download; the status change also posts
                // the network-closed event when the progress screen is on top.
                if (downloadType == 0 && downloadState == STATUS_DOWNLOADING) {
                    stopDownload();
                    updateDownloadStatus(STATUS_DOWNLOAD_FAIL);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_REQUEST_NATIVE_RESOURCES:
                if (resultCode == RESULT_OK) {
                    updateDownloadedTag();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each record's downloaded flag and path are cleared and then set again only if a matching
     * file is still in the backup folder.
     */
    private void updateDownloadedTag() {
        for (int i = 0; i < videoDownloadList.size(); i++) {
            RecordItemInfoV3 info = videoDownloadList.get(i);
            String fileName = getFileKey(info);
            info.setDownloaded(false);
            info.setLocalPath(null);
            isVideoDownloaded(fileName, info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResourceRefresh(int resourceType) {
        // Runs only after a downloaded record was opened from the list; its file is deleted before
        // the rescan.
        if (gotoCheckVideoInfo != null) {
            deleteTheFile(gotoCheckVideoInfo.getLocalPath());
            updateDownloadedTag();
        }
    }
}
