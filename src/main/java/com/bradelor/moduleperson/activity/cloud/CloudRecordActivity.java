/*
 * Lists a device channel's cloud-stored recordings for the chosen hours and plays the one the user
 * taps. A refresh first requests a temporary storage token over HTTP. It then reads the catalog of
 * day folders, or reuses the cached one. Next it lists the objects for each selected hour page by
 * page, merging them into one list sorted by modification time for the adapter. Tapping an item
 * requests a nonce, builds a playlist URL and hands it to the GL video view, whose progress
 * callbacks drive the play state, seek bar and time labels. mQueryGen, mHttpTag and mOssTask are
 * shared by these steps so a new query or onDestroy can cancel or ignore older callbacks, while
 * setMode switches between a portrait grid layout and a landscape full-screen layout with a
 * slide-in list.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.video.GLVideoDisplay;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.CloudRecordRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.RecordItemGridDecoration;
import com.bradelor.moduleperson.decoration.RecordItemLinearDecoration;
import com.bradelor.moduleperson.dialog.DatePickerDialog;
import com.bradelor.moduleperson.dialog.TimePickerDialog;
import com.bradelor.moduleperson.pojo.MyOSSObjectSummary;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.api.nonce.NonceAbstractCloud;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.PrefixInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;
import com.dalvafen.http.pojo.nonce.NonceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云回放
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity")
@Deprecated
public class CloudRecordActivity extends BaseActivity implements CloudRecordRecycleAdapter.OnClickVideoListener,
        DatePickerDialog.OnDateSelectedListener, TimePickerDialog.OnTimeSelectedListener, SwipeRefreshLayout.OnRefreshListener,
        PlayfileProgress, GestureListener, GLVideoSurfaceCreateListener {

    /**
     * Router parameter keys; Router.injectParams in onCreate copies their values into mEseeid and
     * mChannel.
     */
    public static final String INTENT_ESEEID = "INTENT_ESEEID";
    public static final String INTENT_CHANNEL = "INTENT_CHANNEL";
    private static final String TAG = "CloudRecordActivity";

    /**
     * Colour resources applied by setMode; the full-screen colour is used for both the title bar
     * and the overlay list.
     */
    private final static int COL_LIST_FULLSCREEN_BG = R.color.common_utils_black_75_transparent;
    private final static int COL_WHITE = R.color.src_c8;
    private final static int COL_THEME = R.color.src_c1;
    private final static int COL_TEXT_C1 = R.color.src_text_c1;

    /**
     * Dimension resources read in setMode through getDimensionPixelSize; the normal-screen height
     * is used both as the video height and as the list's top margin, so the list starts right
     * below the video.
     */
    private final static int DIMEN_NOR_SCREEN_HEIGHT = R.dimen.record_normal_screen_height;
    private final static int DIMEN_TITLE_HEIGHT = R.dimen.common_utils_title_bar_height;
    private final static int DIMEN_FULLSCREEN_LIST_WIDTH = R.dimen.record_right_list_width;
    private final static int DIMEN_OPERA_LL_HEIGHT = R.dimen.record_operate_bar_height;
    private final static int DIMEN_TITLE_LIST_HEIGHT_NOR = R.dimen.record_list_title_height_nor;
    private final static int DIMEN_TITLE_LIST_HEIGHT_FULL = R.dimen.record_list_title_height_fullscreen;
    private final static int DIMEN_TEXT_SIZE_11 = R.dimen.src_font_11;
    private final static int DIMEN_TEXT_SIZE_14 = R.dimen.src_font_14;

    /**
     * MIP_PLAY is shown whenever playback is paused, stopped or over, and MIP_PAUSE while it runs.
     */
    private final static int MIP_NORSCREEN = R.mipmap.person_icon_live_collect;
    private final static int MIP_PLAY = R.mipmap.person_icon_player;
    private final static int MIP_PAUSE = R.mipmap.person_icon_cloud_stop;

    // 横竖屏切换模式
    private final static int MODE_NORMALSCREEN = 0;
    private final static int MODE_FULLSCREEN = 1;
    /**
     * Current layout mode; each place that changes it also calls setMode, and the back handling
     * reads it to choose between hiding the list, leaving full screen or finishing.
     */
    private int mMode;

    // 播放状态
    private final static int STATUS_NONE = 0;
    private final static int STATUS_PLAY = 1;
    private final static int STATUS_PAUSE = 2;
    private final static int STATUS_OVER = 3; // 播放结束
    /**
     * Playback state. It becomes STATUS_PLAY only in the first OnProgress callback after a start,
     * so while a video is still loading it stays NONE or OVER.
     */
    private int mMediaStatus;

    private UserCache mUserCache = UserCache.getInstance();
    private boolean mIsPlayAudio;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private RecordItemLinearDecoration linearItemDecoration;
    private RecordItemGridDecoration gridItemDecoration;
    /**
     * Grid column count, set in initData before the grid layout manager and grid decoration are
     * built from it.
     */
    private int spanCount;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Two-digit zero padding used to build the yyyyMMdd day from picker values.
     */
    private DecimalFormat df = new DecimalFormat("00");
    /**
     * sdfDate and sdfHour turn the offset-shifted hour instants into the day folder and hour
     * passed to the object listing; sdfTime parses the picked day followed by the start hour.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHH");
    /**
     * Picked day as yyyyMMdd; initTime sets it to today, OnDateSelected replaces it, and
     * OnTimeSelected reads it.
     */
    private String mSelectDate;
    /**
     * Start instant of each selected hour minus the default zone's raw offset, so the local-zone
     * formatters print the GMT day and hour. Example: with a raw offset of +8 hours, a local 14:00
     * start is stored 28,800,000 ms earlier and formats as hour 06.
     */
    private List<Long> mGMTSelectTimeList;
    /**
     * Day folder names read from the catalog and matched against sdfDate output; it is cleared
     * only when the catalog is fetched again.
     */
    private List<String> mGMTOssDateList;
    /**
     * Objects collected from every page of every hour in the current query; cleared at the start
     * of getToken and sorted before being handed to the adapter.
     */
    private List<OSSObjectSummary> mOssObjectList;
    /**
     * Tag of the outstanding HTTP call, 0 when none. The token request and the nonce request both
     * store theirs here so the call can be removed on cancel or destroy.
     */
    private long mHttpTag = 0;
    /**
     * Handle of the latest storage task (catalog or object listing); it is cancelled before a new
     * query and in onDestroy. When several hour listings are in flight it holds only the last one
     * started.
     */
    private OSSAsyncTask mOssTask = null;
    /**
     * Query generation, incremented by each getToken. getVideo captures it and drops any callback
     * or posted result whose value no longer matches, so results from a replaced query never reach
     * the list.
     */
    private volatile int mQueryGen = 0;
    private CloudRecordRecycleAdapter mAdapter;
    private Animation mAnimation;
    private String mCurrentKey;
    /**
     * Adapter position of the last tapped item, -1 when none; reset whenever a new list is shown.
     */
    private int mLastPos;
    private Calendar calendar;
    /**
     * totalTime is the number of listing callbacks the current query expects, and getTotalTime the
     * number received so far; the list is shown when they become equal.
     */
    int totalTime;
    int getTotalTime;
    /**
     * Created on the main thread with the activity, so runnables posted here update views on the
     * UI thread; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();

    @BindView(R2.id.cloud_record_recyclerview)
    JARecyclerView mRecordRecyclerview;

    @BindView(R2.id.cloud_record_title_bar_fl)
    FrameLayout mTitleBarFl;
    @BindView(R2.id.common_title_bar_back_iv)
    ImageView mTitleBarIv;
    @BindView(R2.id.common_title_bar_right_fl)
    FrameLayout mTitleBarRightFl;
    /**
     * Pull-to-refresh container; getToken shows its spinner and each end of the query chain hides
     * it.
     */
    @BindView(2131493937)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Channel index injected by Router; getToken sends it as a one-element array string.
     */
    @InjectParam(key = INTENT_CHANNEL)
    int mChannel;
    @InjectParam(key = INTENT_ESEEID)
    String mEseeid;
    // 左下角显示的文字，当前播放时间
    @BindView(R2.id.cloud_record_title_span_tv)
    TextView mCurrentTv;
    // 右下角显示的文字，录像总时长
    @BindView(R2.id.cloud_record_title_total_tv)
    TextView mTotalTv;
    // 横竖屏切换图标，在全屏和窗口之间切换
    @BindView(R2.id.cloud_record_title_mode_iv)
    ImageView mFullScreenIv;
    // 中心播放暂停按钮
    @BindView(R2.id.cloud_record_play_pause_iv)
    ImageView mPlayOrPauseIv;
    // 进度条
    @BindView(R2.id.cloud_record_video_sb)
    SeekBar mSeekBar;
    /**
     * Toggle for the overlay list, visible only in full-screen mode.
     */
    @BindView(R2.id.cloud_record_item_select_tv)
    TextView mSelectRecordTv;
    @BindView(R2.id.cloud_record_listll)
    LinearLayout mListLl;
    @BindView(R2.id.cloud_record_operate_bar_ll)
    LinearLayout mOperateBarLl;
    @BindView(R2.id.cloud_record_video_fl)
    FrameLayout mVideoFl;
    @BindView(R2.id.maincamera_GLSurfaceView)
    GLVideoDisplay mGLVideoDisplay;


    /**
     * Binding views and injecting parameters come first because every later step reads the bound
     * views, mEseeid or mChannel. initData builds the lists and decorations that initView and
     * initTime use, and initTime seeds the selected hour that getRecordList queries.
     */
    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.person_activity_cloud_record);
        ButterKnife.bind(this);
        Router.injectParams(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_cloud_video));
        addListener();
        initData();
        initView();
        initTime();
        getRecordList();
    }

    /**
     * Pauses rendering and audio only while playing; mMediaStatus stays STATUS_PLAY so onResume
     * knows to continue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaStatus == STATUS_PLAY) {
            mPlayOrPauseIv.setImageResource(MIP_PLAY);
            mGLVideoDisplay.mRender.PausePlay();
            mGLVideoDisplay.StopAudio();
        }
    }

    /**
     * Mirror of onPause; on the first start mMediaStatus is STATUS_NONE, so nothing happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaStatus == STATUS_PLAY) {
            mPlayOrPauseIv.setImageResource(MIP_PAUSE);
            mGLVideoDisplay.mRender.ContinuePlay();
            mGLVideoDisplay.PlayAudio();
        }
    }

    /**
     * Stops playback, then clears the surface and gesture listeners before destroying the
     * renderer. It then removes the pending HTTP call, cancels the storage task, hides the spinner
     * and drops queued runnables.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaStatus = STATUS_NONE;
        mGLVideoDisplay.FFStopPlayFile();
        mGLVideoDisplay.StopAudio();
        mGLVideoDisplay.mRender.mGLVideoSurfaceCreateListener = null;
        mGLVideoDisplay.SetGestureListener(null);
        mGLVideoDisplay.mRender.DirectDestroy();
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mOssTask != null) {
            mOssTask.cancel();
            mOssTask = null;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * The grid decoration gets the same spanCount the grid layout manager uses in initView;
     * mLastPos -1 means no item has been tapped.
     */
    private void initData() {
        spanCount = 4;
        mLastPos = -1;
        mMode = MODE_NORMALSCREEN;
        mMediaStatus = STATUS_NONE;
        gridItemDecoration = new RecordItemGridDecoration(this, spanCount);
        linearItemDecoration = new RecordItemLinearDecoration(this);
        mGMTSelectTimeList = new ArrayList<>();
        mGMTOssDateList = new ArrayList<>();
        mOssObjectList = new ArrayList<>();
    }

    /**
     * setMode needs the adapter, both layout managers and both decorations, so it runs after they
     * exist. The seek bar is disabled so it only displays the progress set by OnProgress.
     */
    private void initView() {
        mSelectRecordTv.setText(getSourceString(SrcStringManager.SRC_select_video));
        mAdapter = new CloudRecordRecycleAdapter(this);
        mAdapter.setOnClickVideoListener(this);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecordRecyclerview.setAdapter(mAdapter);
        setMode(mMode);
        swipeRefreshLayout.setOnRefreshListener(this);
        mTitleBarIv.setImageResource(MIP_NORSCREEN);
        mSeekBar.setEnabled(false);
    }

    /**
     * Seeds the selection with today as the picked day and the current moment, offset-shifted, as
     * the only selected hour. The adapter receives the raw offset in seconds, e.g. 28800 for +8
     * hours.
     */
    private void initTime() {
        calendar = Calendar.getInstance();
        mSelectDate = sdfDate.format(calendar.getTimeInMillis());
        mGMTSelectTimeList.add(calendar.getTimeInMillis() - TimeZone.getDefault().getRawOffset());
        mAdapter.setRawOffset(TimeZone.getDefault().getRawOffset() / 1000L);
    }

    /**
     * Registers this activity for surface creation, gesture and playback progress callbacks from
     * the video view.
     */
    private void addListener() {
        mGLVideoDisplay.SetGLVideoSurfaceCreateListener(this);
        mGLVideoDisplay.SetGestureListener(this);
        mGLVideoDisplay.SetProgressListener(this);
    }

    /**
     * The first load always fetches the day catalog.
     */
    private void getRecordList() {
        getToken(true);
    }

    /**
     * Starts a query chain: the token, then either a fresh catalog when needRefreshCatalog is true
     * or the cached mGMTOssDateList, then the per-hour listings. Clearing mOssObjectList and
     * bumping mQueryGen first makes late results from an earlier chain be ignored.
     */
    private void getToken(final boolean needRefreshCatalog) {
        mOssObjectList.clear();
        mQueryGen++;
        Log.d(TAG, "getToken: mEseeid->" + mEseeid + "---mChannel->" + mChannel);
        // The channel is sent as a one-element array, e.g. channel 3 becomes [3].
        String channels = "[" + mChannel + "]";
        swipeRefreshLayout.setRefreshing(true);
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getStsToken(VRCamOpenApi.REAL_APP_BUNDLE,
                mUserCache.getAccessToken(),
                mEseeid,
                channels, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer id, final BaseInfo info, IOException e) {
                        // The call has returned, so there is nothing left to remove on cancel or
                        // destroy.
                        mHttpTag = 0;

                        // Result code 1 means the request succeeded; any other value goes to the
                        // failure toast in the else branch.
                        if (id == 1) {
                            // An empty body, or one containing the text error, counts as a failure
                            // even with code 1; the failure UI is posted to the main-thread
                            // handler.
                            if (info == null || TextUtils.isEmpty(info.toString()) || info.toString().contains("error")) {
                                if (!isFinishing()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(false);
                                            Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_get_videoList_failed), Toast.LENGTH_SHORT).show();
                                            Log.d(TAG, "onResultBack: sts - 出错了----" + (info == null ? "baseInfo = null" : info.toString()));
                                        }
                                    });
                                }
                                return;
                            }
                            Log.d(TAG, "onResultBack: sts received");
                            TokenInfo tokenInfo = new TokenInfo();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(info.toString());
                                tokenInfo.setUsr_id(jsonObject.getString("usr_id"));
                                tokenInfo.setAccessKeyId(jsonObject.getString("AccessKeyId"));
                                tokenInfo.setAccessKeySecret(jsonObject.getString("AccessKeySecret"));
                                tokenInfo.setSecurityToken(jsonObject.getString("SecurityToken"));
                                tokenInfo.setEndpoint(jsonObject.getString("Endpoint"));
                                tokenInfo.setBucket(jsonObject.getString("Bucket"));
                                // Each Prefix entry is an object mapping a channel key to an
                                // integer prefix; when one object has several keys, only the last
                                // key read stays in its PrefixInfo.
                                JSONArray array = jsonObject.getJSONArray("Prefix");
                                List<PrefixInfo> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    Iterator<String> iterator = object.keys();
                                    PrefixInfo prefixInfo = new PrefixInfo();
                                    while (iterator.hasNext()) {
                                        String channel = iterator.next();
                                        prefixInfo.setChannelKey(channel);
                                        prefixInfo.setFilePrefix(object.getInt(channel));
                                    }
                                    list.add(prefixInfo);
                                }
                                tokenInfo.setPrefix(list);

                            } catch (JSONException f) {
                                f.printStackTrace();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            getCatelog(tokenInfo, needRefreshCatalog);

                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                    Log.d(TAG, "run: sts - 获取失败");
                                    if (!isFinishing()) {
                                        Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_get_videoList_failed), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    }
                });

    }

    /**
     * Rejects a token without an access key id. Otherwise it either reloads the day catalog and
     * continues to getVideoList, or, when needRefreshCatalog is false, goes straight to
     * getVideoList with the cached catalog.
     */
    private void getCatelog(final TokenInfo tokenInfo, boolean needRefreshCatalog) {

        if (TextUtils.isEmpty(tokenInfo.getAccessKeyId())) {
            Log.d(TAG, "getCatelog: sts - catalog - 获取出错");
            if (!isFinishing()) {
                Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_get_videoList_failed), Toast.LENGTH_SHORT).show();
            }

        } else if (needRefreshCatalog) {
            // Cleared before the request so days from an older catalog cannot mix with the new
            // ones.
            mGMTOssDateList.clear();
            mOssTask = OpenAPIManager.getInstance().getCloudController().getCatalog(this, tokenInfo, mEseeid, new JAResultListener<Integer, List<String>>() {
                @Override
                public void onResultBack(final Integer id, final List<String> dateCatalogs, IOException e) {
                    // The catalog task has completed, so it no longer needs cancelling.
                    mOssTask = null;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id == 1) {
                                // An empty catalog means there are no recordings at all, so the
                                // chain stops here with a toast.
                                if (dateCatalogs.size() == 0) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (!isFinishing()) {
                                        Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_cloud_no_videoFiles), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    for (String string : dateCatalogs) {
                                        // Takes the segment between the last two slashes of a
                                        // prefix that ends in a slash, e.g. a/b/c/ gives c;
                                        // searching from length - 2 skips the trailing slash.
                                        String date = string.substring(string.lastIndexOf("/", string.length() - 2) + 1, string.lastIndexOf("/"));
                                        mGMTOssDateList.add(date);
                                        Log.d(TAG, "run: GMTOssList->" + date);
                                    }
                                    getVideoList(tokenInfo);
                                }
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                        if (!isFinishing()) {
                                            Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_get_videoList_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        }
                    });
                }
            });
        } else {
            getVideoList(tokenInfo);
        }
    }

    /**
     * Lists objects only when at least one selected hour falls on a day found in the catalog;
     * otherwise it clears the adapter and reports no recordings for that date. An empty catalog
     * reports no recordings at all.
     */
    private void getVideoList(final TokenInfo tokenInfo) {
        if (mGMTOssDateList.size() != 0) {
            boolean isDateExist = false;
            for (long time : mGMTSelectTimeList) {
                if (mGMTOssDateList.contains(sdfDate.format(time))) {
                    isDateExist = true;
                    break;
                }
            }
            Log.d(TAG, "getVideoList: isDateExist->" + isDateExist);
            if (isDateExist) {
                // One expected callback per selected hour, and getVideo raises totalTime for each
                // further page it requests. Both counters are reset before any request starts, so
                // a quick callback never sees old values.
                totalTime = mGMTSelectTimeList.size();
                getTotalTime = 0;

                for (long time : mGMTSelectTimeList) {
                    // An empty marker asks for the first page of that hour.
                    getVideo(tokenInfo, sdfDate.format(time), sdfHour.format(time), "");
                }

            } else {
                mAdapter.clear();
                swipeRefreshLayout.setRefreshing(false);
                if (!isFinishing()) {
                    Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_cloud_no_video_current_date), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            if (!isFinishing()) {
                Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_cloud_no_videoFiles), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lists one page of objects for a day and hour, starting at marker. Every callback of the
     * current generation counts toward getTotalTime, failed or not. A page with a next marker adds
     * one expected callback and requests the next page. Example: two selected hours give totalTime
     * 2; if the first hour returns a next marker, totalTime becomes 3 and the list is shown after
     * the third callback.
     */
    private void getVideo(final TokenInfo tokenInfo, final String date, final String hour, final String marker) {
        // Captured so callbacks from an older query can be told apart from current ones.
        final int gen = mQueryGen;
        mOssTask = OpenAPIManager.getInstance().getCloudController().getVideoInfo(this, tokenInfo, mEseeid, date, hour, marker, new JAResultListener<Integer, ListObjectsResult>() {
            @Override
            public void onResultBack(Integer code, ListObjectsResult result, IOException e) {
                // A newer getToken has run since this request, so its list and counters must not
                // be touched.
                if (gen != mQueryGen) {
                    return;
                }
                mOssTask = null;
                getTotalTime++;

                if (code == 1) {
                    // An empty page adds nothing and requests no further page.
                    if (result.getObjectSummaries().size() == 0) {
                        Log.d(TAG, "onResultBack: object size-> 0");
                    } else {
                        Log.d(TAG, "onResultBack: object size->" + result.getObjectSummaries().size());
                        if (result.getNextMarker() != null) {
                            totalTime++;
                            mOssObjectList.addAll(result.getObjectSummaries());
                            getVideo(tokenInfo, date, hour, result.getNextMarker());
                        } else {
                            mOssObjectList.addAll(result.getObjectSummaries());
                        }
                    }
                }

                if (getTotalTime == totalTime) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, since a new query may have started
                            // between the post and this run.
                            if (isFinishing() || gen != mQueryGen) {
                                return;
                            }

                            // Nothing was found for any selected hour, so the list is emptied and
                            // the user told.
                            if (mOssObjectList.size() == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                mAdapter.clear();
                                Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_cloud_no_video_current_date), Toast.LENGTH_SHORT).show();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                // The adapter gets the token together with the list; mLastPos is
                                // reset because old positions refer to the previous list.
                                mAdapter.setToken(tokenInfo);
                                sortList(mOssObjectList);
                                mAdapter.setData(mOssObjectList);
                                mLastPos = -1;
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * Requests a nonce through NonceAbstractCloud. Its callback builds the m3u8 playlist URL for
     * videoName from the access token, a verify value derived from the nonce and request id, and
     * the request id, then starts playback. The request's tag is kept in mHttpTag so a later query
     * or onDestroy can remove it.
     */
    private void getVideoAddr(final String videoName) {
        JAHttpManager.ClientTag tag = JAHttpManager.ClientTag.ESEE;
        NonceAbstractCloud cloud = new NonceAbstractCloud(tag) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long method) {
                // Without a nonce the video cannot be played; selection and status are reset so
                // the next tap starts a fresh load.
                if (nonceInfo == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLastPos = -1;
                            mMediaStatus = STATUS_NONE;
                            if (!isFinishing()) {
                                Toast.makeText(CloudRecordActivity.this, getSourceString(SrcStringManager.SRC_get_video_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    String verify = ConfusionManager.stringConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String url = VRCamOpenApi.getHostVideoCloud() + "/sts/play.m3u8?method=play&access_token=" + mUserCache.getAccessToken()
                            + "&verify=" + verify + "&request_id=" + nonceInfo.getRequest_id() + "&videoName=" + videoName;
                    Log.d(TAG, "getMessageNonce: videoName->" + videoName);
                    try {
                        // playVideo declares IOException, so the call is wrapped; the method
                        // itself only starts a thread.
                        playVideo(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mHttpTag = cloud.getTag();

    }

    /**
     * Edits the current layout params of the list, video frame and GL view in place and sets them
     * back at the end. Full screen gives landscape with status and navigation bars hidden, the
     * video filling the screen, and the list as a hidden right-side overlay between the title and
     * operate bars in linear form. Normal gives portrait with bars visible, the video at a fixed
     * height under the title, and the list as a grid filling the rest.
     */
    private void setMode(int mode) {

        FrameLayout.LayoutParams listItemParams = (FrameLayout.LayoutParams) mListLl.getLayoutParams();
        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) mVideoFl.getLayoutParams();
        FrameLayout.LayoutParams mGLParams = (FrameLayout.LayoutParams) mGLVideoDisplay.getLayoutParams();

        if (mode == MODE_FULLSCREEN) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 全屏模式下，底部有虚拟键盘的状况
            final View decorView = getWindow().getDecorView();
            // Hiding navigation alone is undone by the system on the next touch, so the listener
            // reapplies the immersive full-screen flags whenever system UI visibility changes.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    decorView.setSystemUiVisibility(uiOptions);
                }
            });

            // 视频播放布局
            videoParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mGLParams.topMargin = 0;
            // 视频列表
            listItemParams.topMargin = getResources().getDimensionPixelSize(DIMEN_TITLE_HEIGHT);
            listItemParams.bottomMargin = getResources().getDimensionPixelSize(DIMEN_OPERA_LL_HEIGHT);
            listItemParams.width = getResources().getDimensionPixelSize(DIMEN_FULLSCREEN_LIST_WIDTH);
            listItemParams.gravity = Gravity.RIGHT;
            mTitleBarFl.setBackgroundColor(getResources().getColor(COL_LIST_FULLSCREEN_BG));
            mListLl.setVisibility(View.GONE);
            mListLl.setBackgroundColor(getResources().getColor(COL_LIST_FULLSCREEN_BG));
            mSelectRecordTv.setVisibility(View.VISIBLE);
            mFullScreenIv.setVisibility(View.GONE);
            mTitleBarRightFl.setVisibility(View.VISIBLE);
            mRecordRecyclerview.setLayoutManager(linearLayoutManager);
            // The other decoration is removed first, so switching back and forth never stacks
            // both.
            mRecordRecyclerview.removeItemDecoration(gridItemDecoration);
            mRecordRecyclerview.addItemDecoration(linearItemDecoration);
            mAdapter.setMode(false);

        } else if (mode == MODE_NORMALSCREEN) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Replaces the full-screen listener, so leaving full screen stops the bars from being
            // hidden again.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                    decorView.setSystemUiVisibility(uiOptions);
                }
            });

            videoParams.height = getResources().getDimensionPixelSize(DIMEN_NOR_SCREEN_HEIGHT);
            mGLParams.topMargin = getResources().getDimensionPixelSize(DIMEN_TITLE_HEIGHT);
            // A top margin equal to the video height puts the list right under the video.
            listItemParams.topMargin = getResources().getDimensionPixelSize(DIMEN_NOR_SCREEN_HEIGHT);
            listItemParams.bottomMargin = 0;
            listItemParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            listItemParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            listItemParams.gravity = Gravity.NO_GRAVITY;
            mTitleBarFl.setBackgroundColor(getResources().getColor(COL_THEME));
            mListLl.setVisibility(View.VISIBLE);
            mListLl.setBackgroundColor(getResources().getColor(COL_WHITE));
            mSelectRecordTv.setVisibility(View.GONE);
            mFullScreenIv.setVisibility(View.VISIBLE);
            mTitleBarRightFl.setVisibility(View.GONE);
            mRecordRecyclerview.setLayoutManager(gridLayoutManager);
            mRecordRecyclerview.removeItemDecoration(linearItemDecoration);
            mRecordRecyclerview.addItemDecoration(gridItemDecoration);
            mAdapter.setMode(true);
        }

        // Setting the edited params back requests a new layout so the changes take effect.
        mVideoFl.setLayoutParams(videoParams);
        mGLVideoDisplay.setLayoutParams(mGLParams);
        mListLl.setLayoutParams(listItemParams);
    }

    /**
     * Creates the dialog once and reuses it. Its right button is labelled next because choosing a
     * date leads on to the hour dialog through OnDateSelected.
     */
    private void showDateSelectDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DatePickerDialog(this);
            mDatePickerDialog.setOnDateSelectedListener(this);
        }
        if (mDatePickerDialog != null && !mDatePickerDialog.isShowing()) {
            mDatePickerDialog.show();
            mDatePickerDialog.setRightContent(getSourceString(SrcStringManager.SRC_next));
        }
    }

    /**
     * Created lazily like the date dialog, and not shown again while already showing.
     */
    private void showTimeSelectDialog() {
        if (mTimePickerDialog == null) {
            mTimePickerDialog = new TimePickerDialog(this);
            mTimePickerDialog.setOnTimeSelectedListener(this);
        }
        if (mTimePickerDialog != null && !mTimePickerDialog.isShowing()) {
            mTimePickerDialog.show();
        }
    }

    /**
     * Orders objects by last-modified time, oldest first, in place. The comparator compares the
     * millisecond values directly instead of subtracting them, so no int overflow can occur. Any
     * exception is only logged, and the caller still passes the list to the adapter.
     */
    private void sortList(List<OSSObjectSummary> list) {
        try {
            Collections.sort(list, new Comparator<OSSObjectSummary>() {

                @Override
                public int compare(OSSObjectSummary o1, OSSObjectSummary o2) {
                    // 升序
                    return o1.getLastModified().getTime() > o2.getLastModified().getTime() ? 1
                            : (o1.getLastModified().getTime() == o2.getLastModified().getTime() ? 0 : -1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats its argument as whole seconds and prints minutes and seconds with two digits, e.g.
     * 125 gives 02:05. Minutes are not wrapped into hours, so 3725 gives 62:05.
     */
    private String mill2Str(int mill) {
        int minute = mill / 60;
        int second = mill % 60;
        DecimalFormat df = new DecimalFormat("00");
        return df.format(minute) + ":" + df.format(second);
    }

    /**
     * The title-bar back button follows the same steps as onBackPressed: in full screen it hides a
     * shown list or else leaves full screen, and in normal mode it closes the activity.
     */
    @Override
    public void bindBack() {
        findViewById(R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMode == MODE_FULLSCREEN) {
                    if (mListLl.getVisibility() == View.VISIBLE) {
                        mAnimation = AnimationUtils.loadAnimation(CloudRecordActivity.this, R.anim.person_view_push_out);
                        mListLl.setAnimation(mAnimation);
                        mListLl.setVisibility(View.GONE);
                    } else {
                        mMode = MODE_NORMALSCREEN;
                        setMode(mMode);
                    }
                } else if (mMode == MODE_NORMALSCREEN) {
                    finish();
                }
            }
        });
    }

    /**
     * Never calls super; finish is called only in normal mode, so back in full screen never leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {

        if (mMode == MODE_FULLSCREEN) {
            if (mListLl.getVisibility() == View.VISIBLE) {
                mAnimation = AnimationUtils.loadAnimation(CloudRecordActivity.this, R.anim.person_view_push_out);
                mListLl.setAnimation(mAnimation);
                mListLl.setVisibility(View.GONE);
            } else {
                mMode = MODE_NORMALSCREEN;
                setMode(mMode);
            }
        } else if (mMode == MODE_NORMALSCREEN) {
            finish();
        }
    }

    /**
     * When nothing has played yet or the last video ended, any tap loads the item. Otherwise only
     * a different item is loaded, and status is set to STATUS_OVER so the first progress of the
     * new video switches it back to STATUS_PLAY and resets the seek bar. Tapping the current item
     * again only records its position and key.
     */
    @Override
    public void onClickVideo(View v, int pos) {
        if (mMediaStatus == STATUS_NONE || mMediaStatus == STATUS_OVER) {
            mGLVideoDisplay.FFStopPlayFile();
            mPlayOrPauseIv.setImageResource(MIP_PLAY);
            mCurrentTv.setText("00:00");
            mTotalTv.setText("00:00");
            mGLVideoDisplay.mRender.ShowVideoLoading(0);
            getVideoAddr(((MyOSSObjectSummary) mAdapter.getData().get(pos)).getOssObjectSummary().getKey());
        } else {
            if (mLastPos != pos) {
                mGLVideoDisplay.FFStopPlayFile();
                mMediaStatus = STATUS_OVER;
                mPlayOrPauseIv.setImageResource(MIP_PLAY);
                mCurrentTv.setText("00:00");
                mTotalTv.setText("00:00");
                mGLVideoDisplay.mRender.ShowVideoLoading(0);
                getVideoAddr(((MyOSSObjectSummary) mAdapter.getData().get(pos)).getOssObjectSummary().getKey());
            }
        }
        // Stored on every tap so onClickPlayOrPause can request this key again after the video
        // ends.
        mLastPos = pos;
        mCurrentKey = ((MyOSSObjectSummary) mAdapter.getData().get(pos)).getOssObjectSummary().getKey();
    }

    /**
     * Builds the yyyyMMdd day from the picker values with zero padding, e.g. month 3 and day 7 add
     * 03 and 07, then opens the hour dialog to complete the choice.
     */
    @Override
    public void OnDateSelected(int year, int month, int day) {
        mSelectDate = year + df.format(month) + df.format(day);
        showTimeSelectDialog();
    }

    /**
     * Turns the hour range into one offset-shifted instant per hour, with end exclusive, e.g.
     * start 14 and end 16 give begin and begin + 3,600,000. If any of those hours falls on a
     * catalog day, the cached catalog is reused; otherwise it is fetched again. If parsing fails,
     * the previous selection is kept.
     */
    @Override
    public void OnTimeSelected(int start, int end) {
        boolean isDateExist = false;
        try {
            long begin = sdfTime.parse(mSelectDate + String.valueOf(start)).getTime() - TimeZone.getDefault().getRawOffset();
            mGMTSelectTimeList.clear();
            // 每个选中的小时，以 GMT 毫秒记录
            for (int i = 0; i < (end - start); i++) {
                mGMTSelectTimeList.add(3600000L * i + begin);
                if (mGMTOssDateList.size() != 0) {
                    if (mGMTOssDateList.contains(sdfDate.format(3600000L * i + begin))) {
                        isDateExist = true;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Pending requests of the old query are cancelled before the new chain starts.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mOssTask != null) {
            mOssTask.cancel();
            mOssTask = null;
        }
        getToken(!isDateExist);
    }

    /**
     * Pull-to-refresh removes the pending HTTP call, cancels the storage task and restarts the
     * chain for the hours already selected.
     */
    @Override
    public void onRefresh() {
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mOssTask != null) {
            mOssTask.cancel();
            mOssTask = null;
        }
        getToken(!mGMTSelectTimeList.contains(sdfDate.format(calendar.getTimeInMillis() - TimeZone.getDefault().getRawOffset())));
    }

    @Override
    public void onScale(ScaleGestureDetector arg0) {

    }

    /**
     * Acts only in full screen: a tap closes a shown list, otherwise it toggles the title and
     * operate bars together after 300 ms.
     */
    @Override
    public void onSingleClick(int x, int y, int id, boolean isNotify, int imageX, int imageY) {
        if (mMode == MODE_NORMALSCREEN) {
            return;
        }
        if (mListLl.getVisibility() == View.VISIBLE) {
            mAnimation = AnimationUtils.loadAnimation(CloudRecordActivity.this, R.anim.person_view_push_out);
            mListLl.setAnimation(mAnimation);
            mListLl.setVisibility(View.GONE);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTitleBarFl.getVisibility() == View.VISIBLE) {
                        mTitleBarFl.setVisibility(View.GONE);
                        mOperateBarLl.setVisibility(View.GONE);
                    } else {
                        mTitleBarFl.setVisibility(View.VISIBLE);
                        mOperateBarLl.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onDoubleClick(int arg0, int arg1, int arg2, boolean arg3, int arg4, int arg5) {

    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onPageChange(int arg0, int arg1, int arg2, boolean arg3, int arg4, int arg5) {

    }

    @Override
    public void onUp() {

    }

    /**
     * Runs once the GL surface exists: sets the panorama mode, enables and starts audio and turns
     * off scrolling.
     */
    @Override
    public void onGLVideoSurfaceCreate() {
        mGLVideoDisplay.SwitchPanoramaMode(1);
        mGLVideoDisplay.EnableAudio(true);
        mGLVideoDisplay.PlayAudio();
        mGLVideoDisplay.setScrollEnable(false);
    }

    /**
     * Enters full screen from the mode icon, which is visible only in the normal layout.
     */
    @OnClick(R2.id.cloud_record_title_mode_iv)
    void onClickFullScreen(View v) {
        mMode = MODE_FULLSCREEN;
        setMode(mMode);
    }

    /**
     * Leaves full screen from the icon in the full-screen title bar.
     */
    @OnClick(R2.id.cloud_record_title_bar_back_iv)
    void onClickNorScreen(View v) {
        mMode = MODE_NORMALSCREEN;
        setMode(mMode);
    }

    /**
     * A tap in any other state changes nothing; pause and resume come only from onPause and
     * onResume.
     */
    @OnClick(R2.id.cloud_record_play_pause_iv)
    void onClickPlayOrPause(View v) {
        if (mMediaStatus == STATUS_OVER) {
            // 录像播放结束,在此点击播放需要重新获取播放地址
            getVideoAddr(mCurrentKey);
            mCurrentTv.setText("00:00");
            mTotalTv.setText("00:00");
        }
    }

    /**
     * The push-in or push-out animation is attached before the visibility change so the change is
     * animated.
     */
    @OnClick(R2.id.cloud_record_item_select_tv)
    void onClickSelectRerode(View v) {
        //全屏下录像回放时，点击选择录像显示或隐藏录像列表
        if (mListLl.getVisibility() == View.VISIBLE) {
            mAnimation = AnimationUtils.loadAnimation(CloudRecordActivity.this, R.anim.person_view_push_out);
            mListLl.setAnimation(mAnimation);
            mListLl.setVisibility(View.GONE);
        } else {
            mAnimation = AnimationUtils.loadAnimation(CloudRecordActivity.this, R.anim.person_view_push_in);
            mListLl.setAnimation(mAnimation);
            mListLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts FFPlayFile on a new thread, skipping an empty URL or a finishing activity. The check
     * is repeated inside the thread in case the activity closed before the thread ran.
     */
    private void playVideo(final String url) throws IllegalArgumentException, IllegalStateException, IOException {
        if (!isFinishing() && !TextUtils.isEmpty(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mGLVideoDisplay.FFPlayFile(url, true, false, true, 0, 0);
                    }
                }
            }).start();
        }
    }

    /**
     * Receives current and total, which mill2Str formats as seconds, and applies them on the
     * main-thread handler. The first callback after a start switches to STATUS_PLAY. When current
     * reaches total, e.g. 90 of 90, playback stops, status becomes STATUS_OVER, and the bar and
     * elapsed label return to zero while the total label keeps 01:30.
     */
    @Override
    public void OnProgress(final int current, final int total) {
        Log.d("VideoProgress", "OnProgress: time" + current + "--duration" + total);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMediaStatus == STATUS_OVER || mMediaStatus == STATUS_NONE) {
                    mMediaStatus = STATUS_PLAY;
                    mPlayOrPauseIv.setImageResource(MIP_PAUSE);
                    mSeekBar.setProgress(0);
                }
                mSeekBar.setMax(total);
                mSeekBar.setProgress(current);
                mCurrentTv.setText(mill2Str(current));
                mTotalTv.setText(mill2Str(total));
                if (current >= total) {
                    // 播放结束
                    mMediaStatus = STATUS_OVER;
                    mPlayOrPauseIv.setImageResource(MIP_PLAY);
                    mGLVideoDisplay.FFStopPlayFile();
                    mSeekBar.setProgress(0);
                    mCurrentTv.setText("00:00");
                }
            }
        });

    }
}
