/*
 * Shows one device's alarm messages in a paged, pull-to-refresh list that can be filtered by day,
 * time range and alarm type. Every load goes through getAlarmMsg, which works out a page window
 * from the pages already gathered in mAlertMessage. requestAlarmMsg then shows any file-cached
 * copy of that window and asks the server for it, through the device's push node when one is known
 * and through the account API otherwise. doMessageListCallback drops replies from older requests
 * and compares each reply with the cached page. It saves and redraws through handleGetData, which
 * also signs image URLs with STS credentials and removes messages already shown. mIsLoading keeps
 * loads from overlapping and is released on every success, failure and empty-state path; tapping a
 * message routes by its type to a viewer, playback, cloud or LTE page, or shows a toast or dialog.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.MsgAlertRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.DefaultItemDecoration;
import com.bradelor.moduleperson.dialog.AlertMessagePopupWindow;
import com.bradelor.moduleperson.pojo.SimCardInfo;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.message.PushAlertMessageList;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.DateSelectDialog;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息提醒
 */
@Route("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity")
public class MessageAlertActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwitchButton.OnCheckedChangeListener
        , MsgAlertRecycleAdapter.ItemClickListener, DateSelectDialog.OnAlertDialogClickListener {

    /**
     * initData takes the device id from the "uid_key" extra, not from this key.
     */
    public static final String INTENT_DEVICE_ID = "intent_device_id";

    private static final String TAG = "MessageAlertActivity";
    // 日期选择页的请求码
    public static final int REQUEST_CODE_SELECTED_DATE = 1;
    /**
     * Used through mSDF3 to turn a day plus an HH:mm time into epoch seconds for the time-range
     * filter.
     */
    public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * Day format used for mDateStr, for cache file names and to compare a newly chosen date with
     * the current one.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Short label shown on the day filter for any chosen day other than today.
     */
    public static final String DATE_FORMAT1 = "MM-dd";
    public static final String DATE_FORMAT2 = "HH:mm";

    /**
     * Also picks the empty-state message in handleNoAlertMsgUI: 0 is the day text, 1 the
     * time-range text, 2 the type text.
     */
    private int seleteType ;//0:按天，1:按时间，2:按类型
    /**
     * An empty string means no type filter, and the total-count bar in doMessageListCallback is
     * shown only while it is empty.
     */
    private String alertType = "";//按类型筛选的告警类型
    /**
     * Set by handleTimeSelete, and never cleared; once true, every later day choice recomputes
     * startTimeInt and endTimeInt for the new day.
     */
    private boolean hasedSelectTime = false;//是否选择了时间段
    /**
     * Epoch seconds cast to int; both stay 0 until a range is chosen and are sent only on the
     * push-node request.
     */
    private int startTimeInt ,endTimeInt;//时间筛选的起止时间（秒）
    //硬盘未插入
    public static final String MESSAGE_TYPE_HARDDISK_NOTFOUND = "nd";
    public static final String MESSAGE_TYPE_TF_NOT_EXIST = "tf_not_exist";
    //存储卡异常 | 硬盘异常
    public static final String MESSAGE_TYPE_HARDDISK_ERROR = "de";
    public static final String MESSAGE_TYPE_TF_ERROR = "tf_error";
    //云存储过期
    public static final String MESSAGE_TYPE_CLOUD_PAST_DUE = "osscloud";
    //视频丢失
    public static final String MESSAGE_TYPE_VIDEO_LOSS = "lv";
    //视频录制错误
    public static final String MESSAGE_TYPE_VIDEO_ERROR = "re";
    //硬盘空间不足
    public static final String MESSAGE_TYPE_HARDDISK_INSUFFICIENT = "db";
    //低电量
    public static final String MESSAGE_TYPE_BC_LOWPOWER = "bc_lowpower";
    /**
     * Battery type whose tap opens the battery dialog; handleTypeSelete sends this value when the
     * bc_lowpower type filter is chosen.
     */
    public static final String MESSAGE_TYPE_BC_LOWPOWER2 = "bc_lowpower2";
    //无流量
    public static final String MESSAGE_TYPE_NOFLOW = "noflow";
    //套餐过期
    public static final String MESSAGE_TYPE_PACKAGE = "ppackageexpired";

    /**
     * Colour and dimension resources handed to DefaultItemDecoration in initView to draw the
     * dividers between list rows.
     */
    private static final int COL_DIVIDER = R.color.src_line_c9;
    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.padding_0;

    /**
     * Lifetime of presigned image URLs in handleList: 60 * 30 = 1800 seconds.
     */
    public static final int IMAGE_EXPIRED_TIME_IN_SECONDS = 60 * 30;

    /**
     * Holds the total-count text; visible only when the time label still shows its default text
     * and no type filter is set.
     */
    @BindView(R2.id.layout_alarm_count)
    LinearLayout mLayoutAlarmCount;
    /**
     * Empty-state panel; handleNoAlertMsgUI shows it and hides the swipe list, or the reverse.
     */
    @BindView(R2.id.no_alert_message_ll)
    LinearLayout noAlertMessageLl;

    @BindView(R2.id.alert_message_day_ll)
    LinearLayout alertMessageDayLl;
    @BindView(R2.id.alert_message_time_ll)
    LinearLayout alertMessageTimeLl;
    @BindView(R2.id.alert_message_type_ll)
    LinearLayout alertMessageTpyeLl;

    @BindView(R2.id.alert_message_day_tv)
    TextView alertMessageDayTv;
    @BindView(R2.id.alert_message_time_tv)
    TextView alertMessageTimeTv;
    @BindView(R2.id.alert_message_type_tv)
    TextView alertMessageTypeTv;

    @BindView(R2.id.alert_message_day_iv)
    ImageView alertMessageDayIv;
    @BindView(R2.id.alert_message_time_iv)
    ImageView alertMessageTimeIv;
    @BindView(R2.id.alert_message_type_iv)
    ImageView alertMessageTypeIv;

    @BindView(R2.id.no_alert_message_type_tv)
    TextView noAlertMessageTv;

    /**
     * Tapping this opens the date selection page through onClickDateFilter.
     */
    @BindView(R2.id.title_bar_time_filter_fl)
    FrameLayout mTitleBarTimeFilterFl;
    @BindView(R2.id.title_bar_time_filter_tv)
    TextView mTitleBarTimeFilterTv;

    @BindView(R2.id.msg_alert_swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R2.id.msg_alert_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.msg_alert_date_tv)
    TextView mDateTv;
    /**
     * Push switch; changes are sent to the server by setUserOption.
     */
    @BindView(R2.id.msg_alert_toggle)
    SwitchButton mMsgToggleBtn;
    @BindView(R2.id.msg_alert_push_tv)
    TextView mPushTv;
    @BindView(R2.id.tv_alarm_count)
    TextView mTvAlarmCount;

    /**
     * Built on the first battery tap and reused; onDestroy dismisses and drops it.
     */
    private AlertDialog mBcLowpowerDialog;

    /**
     * Null when the device is not found or is being removed, in which case onCreate finishes
     * before any request is made.
     */
    private DeviceWrapper mDeviceWrapper;
    /**
     * Supplies the nickname for push-node messages and the camera list for cloud-storage taps;
     * cleared in onDestroy.
     */
    private DeviceInfo mDeviceInfo;
    private MsgAlertRecycleAdapter mAdapter;
    /**
     * mSDF formats days, mSDF1 month-day labels and mSDF3 full date-times; all use the default
     * locale and time zone.
     */
    private SimpleDateFormat mSDF, mSDF1, mSDF2, mSDF3;
    /**
     * Whole hours from integer division: an offset of 8 hours gives 8, and 5.5 hours (19,800,000
     * ms) gives 5.
     */
    private int mGMTOffset = 0;
    // 用于记录选中的日期，初始为当天日期，当用户重新选择了日期或与当前日期不同时，需要重新从服务器获取数据进行设置
    private Date mSelectedDate;
    /**
     * mCurrentDateStr is the day string when the activity was created and decides when the "today"
     * label is used; mDateStr is the "day offset" string sent with requests and used in cache
     * names.
     */
    private String mCurrentDateStr,mDateStr;

    /**
     * Push node address; when it is not empty, messages are fetched through it, and
     * handleNoAlertMsgUI packs it into an integer for the empty-state text.
     */
    private String mPmnode;

    /**
     * Gathers every page loaded so far; its start and count set the next page window, and it is
     * reset at the start of every load that is not a load-more.
     */
    private AlertMessageList mAlertMessage;
    // 正在加载下一页数据，处于锁定状态，不允许再次请求网络数据
    private AtomicBoolean mIsLoading = new AtomicBoolean(false);

    /**
     * Created during construction on the main thread, so posted runnables move network callbacks
     * onto the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Device uid used to look up the device, in both request routes, in cache names and in the
     * read-count update.
     */
    private String mIDFilter;

    // 是否使用缓存
    private boolean mUseCache = true;
    /**
     * The page last drawn from the file cache, kept so the server reply for the same window can be
     * compared with it; dropped whenever a fresh load starts.
     */
    private AlertMessageList mCacheAlertMessageList;
    // 网络请求回调ID
    private long mHttpTag;
    // 网络请求回调ID起始编号
    private AtomicInteger mRequestCode = new AtomicInteger(0);
    /**
     * True from onResume to onStop, so showToast stays silent while the activity is not visible.
     */
    private boolean mShowToast = true;

    /**
     * Built lazily on the first filter tap and reused afterwards; its listener is set only once.
     */
    private AlertMessagePopupWindow alertMessagePopupWindow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_message_alert);
        ButterKnife.bind(this);

        setThemeTitle(SrcStringManager.SRC_alarmMessage);
        bindBack();
        // initView must run before the device check below, because onDestroy dereferences mAdapter
        // even when the activity finishes right away.
        initView();
        initData();
        initListener();

        // initData leaves the wrapper null for a missing or removing device, and the page closes
        // without loading.
        if (mDeviceWrapper == null) {
            finish();
            return;
        }
        // The push node has to be read before the first request, because
        // requestAlertMessageFromSever picks its route by whether mPmnode is empty.
        getPushNodeCache();
        // First load is a fresh load: it resets the page state and shows the refresh spinner.
        getAlarmMsg(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toasts are enabled again once the page is visible.
        mShowToast = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Replies that arrive while the page is stopped still update the list but show no toast.
        mShowToast = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The spinner is stopped and the adapter list cleared before the pending request and the
        // cached page are released.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Log.d("AlertMessage", "onDestroy() called");
        if (mAdapter.getAlertMsgList() != null) {
            mAdapter.getAlertMsgList().clear();
        }
        // mHttpTag is nonzero only while a request is pending; removing the call keeps its
        // callback from reaching this finished activity.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mCacheAlertMessageList != null) {
            mCacheAlertMessageList.reset();
            mCacheAlertMessageList = null;
        }
        mDeviceInfo = null;
        // A popup or dialog still showing when the activity is destroyed would keep a reference to
        // its window, so both are closed here.
        if (alertMessagePopupWindow != null && alertMessagePopupWindow.isShowing()) {
            alertMessagePopupWindow.dismiss();
        }
        if(mBcLowpowerDialog!=null){
            mBcLowpowerDialog.dismiss();
            mBcLowpowerDialog = null;
        }
    }

    /**
     * Sets up the list with a linear layout, dividers and the scroll listener that triggers
     * load-more, then writes the default labels and sets all three filter arrows to point down.
     */
    private void initView() {

        mAdapter = new MsgAlertRecycleAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MessageAlertActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(MessageAlertActivity.this,
                DIMEN_DIVIDER_HEIGHT, COL_DIVIDER, DIMEN_PADDING_LEFT, DIMEN_PADDING_LEFT));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerScrollHandle());
        mTitleBarTimeFilterTv.setText(getString(SrcStringManager.SRC_person_alarm_filter));
        mPushTv.setText(getResources().getString(SrcStringManager.SRC_alarmMessage_messagePush));
        mDateTv.setText(getString(SrcStringManager.SRC_person_alarm_selct_time_today));

        handleArrowIcon(0,false);
        handleArrowIcon(1,false);
        handleArrowIcon(2,false);
        alertMessageDayTv.setText(getString(SrcStringManager.SRC_person_alarm_selct_time_today));
        alertMessageTimeTv.setText(getString(SrcStringManager.SRC_AlarmMessage_time_range));
        alertMessageTypeTv.setText(getString(SrcStringManager.SRC_AlarmMessage_alarm_type));

    }

    /**
     * Resolves the device from the "uid_key" extra, creates the empty page accumulator and the
     * date formats, and builds the first mDateStr from today and the time-zone offset.
     */
    private void initData() {
        // 获取来自列表页传过来的参数
        mIDFilter = getIntent().getStringExtra("uid_key");
        // The device list singleton is created on demand here so that findDevice below has a list
        // to search.
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(this);
        }
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(mIDFilter);
        if (mDeviceWrapper != null) {
            // A device that is being removed is treated the same as one that is not found.
            if (mDeviceWrapper.isRemoving()) {
                mDeviceWrapper = null;
            } else {
                mDeviceInfo = mDeviceWrapper.getInfo();
            }
        }
        mAlertMessage = new AlertMessageList();

        mSDF = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        mSDF1 = new SimpleDateFormat(DATE_FORMAT1, Locale.getDefault());
        mSDF2 = new SimpleDateFormat(DATE_FORMAT2, Locale.getDefault());
        mSDF3 = new SimpleDateFormat(FORMAT_YYYY_MM_DD_HH_MM, Locale.getDefault());
        // The selected date starts as the current moment, so the first load asks for today.
        Calendar gc = GregorianCalendar.getInstance();
        mSelectedDate = gc.getTime();
        mCurrentDateStr = mSDF.format(mSelectedDate);
        // 获取本地时区相对GMT的偏移（小时），用于请求告警时的日期参数
        mGMTOffset = gc.getTimeZone().getOffset(gc.getTimeInMillis()) / (3600 * 1000);
        Log.d(TAG, "mGMTOffset = " + mGMTOffset);

        // Builds the first request date string from today's day, such as "<today> 8" in a zone
        // eight hours ahead.
        formatDateString(mSDF.format(mSelectedDate));
    }

    /**
     * 格式化时间参数，用于接口请求
     *
     * @param date 日期字符串
     */
    private void formatDateString(String date) {
        // Appends the whole-hour offset after a space: an offset of 8 gives "<day> 8", and an
        // offset of -5 gives "<day> -5".
        String timeZone = String.valueOf(this.mGMTOffset);
        mDateStr = date + " " + timeZone ;
        Log.d(TAG, "mDateStr-->" + mDateStr);
    }


    private void initListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mMsgToggleBtn.setOnCheckedChangeListener(this);
        mAdapter.setItemClickListener(this);
    }

    /**
     * Only called after onCreate has checked mDeviceWrapper; the node comes from the device's
     * alarm info.
     */
    private void getPushNodeCache() {
        if (mDeviceWrapper != null) {
            mPmnode = mDeviceWrapper.getAlarm().getPMNode();
        }
    }

    private void getUserOption() {
        OpenAPIManager.getInstance().getUserController()
                .optionOperation(UserCache.getInstance().getAccessToken(), false, false, new TypeToken<LoginUserInfo>() {
                }.getType(), new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(final Integer integer,final LoginUserInfo userInfo, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (integer == -2) {
                                    mMsgToggleBtn.setChecked(false);
                                } else if (integer == -1) {
                                    mMsgToggleBtn.setChecked(false);
                                } else if (integer == 1) {
                                    if (userInfo.getError_description() != null) {
                                        mMsgToggleBtn.setChecked(false);
                                    }
                                    mMsgToggleBtn.setChecked(userInfo.getAlarmswitch() == 1);
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Sends the new push switch state to the server; only a reply with code 1 and no body
     * re-applies isOn to the switch, posted to the main thread.
     */
    private void setUserOption(final boolean isOn) {
        OpenAPIManager.getInstance().getUserController()
                .optionOperation(UserCache.getInstance().getAccessToken(), true, isOn
                        , new TypeToken<LoginUserInfo>() {
                        }.getType(), new JAResultListener<Integer, LoginUserInfo>() {
                            @Override
                            public void onResultBack(Integer integer, LoginUserInfo info, IOException e) {
                                if (integer == 1) {
                                    if (info == null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mMsgToggleBtn.setChecked(isOn);
                                            }
                                        });
                                    }
                                }
                            }
                        });
    }

    /**
     * 获取消息提醒数据
     *
     * @param loadMore 是否是加载更多
     */
    private void getAlarmMsg(boolean loadMore) {
        // Shows the list and hides the empty panel before anything else; this runnable also stops
        // the spinner.
        handleNoAlertMsgUI(seleteType,true);
        if (mAlertMessage == null) {
            if (!isFinishing()) {
                handleNoAlertMsgUI(seleteType,false);
                return;
            }
        }
        // 如果当前正在加载下一页，或网络请求未完成，则跳过本次请求
        // A fresh load (refresh or a new filter) always goes ahead; its new request number drops
        // the pending reply.
        if (!loadMore || !mIsLoading.get()) {
            // The lock is released by handleGetData, handleGetDataFailed, handleNoAlertMsgUI or
            // the "no more" returns below.
            mIsLoading.set(true);

            int start;
            // 如果不是加载更多操作，则需重置服务器上下文
            if (!loadMore) {
                // Resetting makes the page start again from its beginning, and clearing the
                // adapter and the cached page means the reply fills an empty list.
                mAlertMessage.reset();
                mAdapter.clear();

                if (mCacheAlertMessageList != null) {
                    mCacheAlertMessageList.reset();
                    mCacheAlertMessageList = null;
                }
            }
            // The next window starts where the gathered pages end.
            start = mAlertMessage.getStart();
            // 每页显示的数量
            int count = mAlertMessage.getCount();
            // A count of 0 means nothing has been loaded yet, so the first page asks for 20;
            // otherwise the remaining total is used, so a total of 45 with start 40 asks for 5,
            // and start 45 leaves 0, which shows the "no more" toast and frees the lock.
            if (count == 0 || isFinishing()) {
                count = 20;
            } else {
                count = count - start;
                if (count < 0) {
                    showToast(SrcStringManager.SRC_no_more_alarm_message);
                    mIsLoading.set(false);
                    return;
                } else if (count == 0) {
                    showToast(SrcStringManager.SRC_no_more_alarm_message);
                    mIsLoading.set(false);
                    return;
                }

                // Pages are capped at 20: a total of 45 with start 20 leaves 25 and asks for 20.
                count = count >= 20 ? 20 : count;
            }
            Log.d(TAG, "getAlertMessage: start = " + start + ", count = " + count);

            // A load-more call keeps the existing adapter items, and the new page is appended to
            // them.
            requestAlarmMsg(loadMore, start, count);
        }
    }

    /**
     * 获取告警消息
     */
    private void requestAlarmMsg(boolean loadMore, int start, int count) {
        // Only a fresh load shows the refresh spinner; load-more has none, and each call gets a
        // new request number from mRequestCode, so replies to earlier requests are ignored.
        if (!loadMore) {
            if (!mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(true);
            }
        }
        //先显示本地缓存
        if (mUseCache) {
            // The cached page is drawn first so something shows before the server replies, and it
            // is kept in mCacheAlertMessageList for the comparison in doMessageListCallback.
            getCacheMessageAlertList(start, count);
        }
        //再从服务器获取
        requestAlertMessageFromSever(start, count, !loadMore, mRequestCode.incrementAndGet());
    }

    /**
     * 获取缓存中收到消息的数据
     *
     * @param start 开始位置
     * @param count 返回个数
     */
    private void getCacheMessageAlertList(final int start, final int count) {
        // The name is built from uid, start, count and mDateStr, so each day and page window has
        // its own file; the type and time filters are not part of it.
        String name = getEncrypCacheName(start, count);
        if (!TextUtils.isEmpty(name)) {
            String json = FileUtil.readFileToString(FileUtil.getCacheMessageDir() + name);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A missing file, an empty file or a parse failure leaves no cached page, and
                    // the server reply is then always saved and drawn.
                    mCacheAlertMessageList = JAGson.getInstance().fromJson(json, AlertMessageList.class);
                    // The start is set from the request, so doMessageListCallback can match this
                    // cached page to the reply for the same window.
                    mCacheAlertMessageList.setStart(start);
                    handleGetData(mCacheAlertMessageList);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCacheAlertMessageList = null;
                }

            } else {
                mCacheAlertMessageList = null;
            }
        }
    }

    /**
     * 从服务器获取AlertMessage列表
     * 有push节点时从push节点获取，并带上sts信息用于获取图片地址
     *
     * @param start                      开始位置
     * @param count                      请求个数
     * @param requestAgainWhenFailed     是否在无数据时再次请求，只再次请求一次。
     * @param requestCode                请求ID
     */
    private void requestAlertMessageFromSever(final int start, final int count, final boolean requestAgainWhenFailed
            , final int requestCode) {
        // Only the push-node route sends alertType, startTimeInt and endTimeInt; the account route
        // sends only the day string, so filters take effect only when a push node is known.
        if (!TextUtils.isEmpty(mPmnode)) {
            mHttpTag = OpenAPIManager.getInstance().getDeviceController()
                    .getAlertMessagesWithPushNode(mPmnode, mIDFilter, NetworkUtil.getAddressMAC(this),
                            start, count, mDateStr,
                            alertType,startTimeInt,endTimeInt,new TypeToken<PushAlertMessageList>(){}.getType(),
                            new JAResultListener<Integer, PushAlertMessageList>() {
                                @Override
                                public void onResultBack(Integer integer, final PushAlertMessageList pushAlertMessageList, IOException e) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                    // Cleared before the checks below, so onDestroy does not try
                                    // to cancel a call that has already finished.
                                    mHttpTag = 0;
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // A reply is dropped when a newer request has been made, such
                                    // as a pull-to-refresh while a previous fresh load is still
                                    // pending.
                                    if (requestCode != mRequestCode.get()) {
                                        return;
                                    }
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertMessageList tempList = null;
                                            // Converts the push reply into an AlertMessageList
                                            // marked as from the node, with its read credentials
                                            // as STS fields for signing images; a null body or
                                            // list leaves tempList null, which
                                            // doMessageListCallback treats as a failure.
                                            if (pushAlertMessageList != null && pushAlertMessageList.getList() != null) {
                                                tempList = new AlertMessageList();
                                                tempList.setFromNode(true);
                                                tempList.setStart(start);
                                                tempList.setCount(pushAlertMessageList.getCount());
                                                tempList.setList_count(pushAlertMessageList.getList().size());
                                                tempList.setList(pushAlertMessageList.getList());
                                                if (pushAlertMessageList.getReadToken() != null) {
                                                    PushAlertMessageList.ReadTokenBean token = pushAlertMessageList.getReadToken();
                                                    tempList.setSts_key_id(token.getAppReadId());
                                                    tempList.setSts_key_secret(token.getAppReadSecret());
                                                    tempList.setSts_token(token.getAppReadToken());
                                                }
                                            }
                                            doMessageListCallback(integer, tempList, requestAgainWhenFailed,start, count);
                                        }
                                    });
                                }
                            });
        } else {
            mHttpTag = OpenAPIManager.getInstance().getDeviceController().getAlertMessages(
                    UserCache.getInstance().getAccessToken(), mIDFilter, start, count, mDateStr,
                    new TypeToken<AlertMessageList>() {
                    }.getType(), new JAResultListener<Integer, AlertMessageList>() {
                        @Override
                        public void onResultBack(final Integer integer, final AlertMessageList alertMessageList, IOException e) {
                            // As on the push route, the tag is cleared first and stale or
                            // finishing replies are dropped before posting to the main thread.
                            mHttpTag = 0;
                            if (isFinishing()) {
                                return;
                            }
                            if (requestCode != mRequestCode.get()) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    doMessageListCallback(integer, alertMessageList,requestAgainWhenFailed, start, count);
                                }
                            });
                        }
                    });
        }

    }

    /**
     * Code 1 with a body counts as success; any other code or a null list hides the count bar and
     * shows the failure toast.
     */
    private void doMessageListCallback(Integer integer, AlertMessageList alertMessageList, boolean requestAgainWhenFailed, int start, int count) {
        if (integer == 1 && alertMessageList != null) {
            // When the server reports nothing and nothing has been loaded yet, a fresh load asks
            // once more with the retry flag off and a new request number; a second empty reply
            // shows the empty-state panel.
            if (alertMessageList.getCount() == 0 && mAlertMessage.getCount() == 0) {
                //注意：若是第一次请求，没有告警数据，直接不处理，不用更新本地缓存
                if (requestAgainWhenFailed) {
                    requestAlertMessageFromSever(start, count, false, mRequestCode.incrementAndGet());
                } else {
                    handleNoAlertMsgUI(seleteType,false);
                }
                mLayoutAlarmCount.setVisibility(View.GONE);
                return;
            } else {
                // The total is shown only while no time range or type is selected, checked by
                // comparing the time label with its default text.
                if (alertMessageTimeTv.getText().toString().trim().equals(getString(SrcStringManager.SRC_AlarmMessage_time_range))
                        && alertType.equals("") ){
                    mLayoutAlarmCount.setVisibility(View.VISIBLE);
                    mTvAlarmCount.setText(String.format(getSourceString(SrcStringManager.SRC_playback_alarm_message_total),alertMessageList.getCount()));
                }else {
                    mLayoutAlarmCount.setVisibility(View.GONE);
                }
                // An empty reply on a page after the first clears the visible list, and mIsLoading
                // is left as it was.
                if (alertMessageList.getCount() == 0 && alertMessageList.getList_count() == 0) {
                    mAdapter.getAlertMsgList().clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Reports the reply's total count for this device and day to
                // updateMessageReadCount.
                OpenAPIManager.getInstance().getDeviceController().updateMessageReadCount(
                        mIDFilter, mDateStr, alertMessageList.getCount(), true, null, null);

                // When a cached page was drawn for this same start, it is compared with the reply:
                // same total, same page size, and same channel and dev_time on the first and last
                // items mean nothing is redrawn; any difference saves and redraws the reply.
                boolean refresh = true;
                if (mCacheAlertMessageList != null) {
                    // A cached page with a different start leads to neither a save nor a redraw of
                    // this reply.
                    if (mCacheAlertMessageList.getStart() == start) {
                        //网络请求的数据和本地数据，判断第一个数据和最后一个数据是否一致，若不一致，则刷新数据
                        if (mCacheAlertMessageList.getCount() == alertMessageList.getCount()) {
                            List<AlertMessageInfo> oldList = mCacheAlertMessageList.getList();
                            List<AlertMessageInfo> newList = alertMessageList.getList();
                            if (oldList.size() == newList.size()) {
                                if (oldList.size() != 0) {
                                    refresh = false;
                                    AlertMessageInfo old = oldList.get(0);
                                    AlertMessageInfo newInfo = newList.get(0);
                                    if (old.getChannel() != newInfo.getChannel()
                                            || old.getDev_time() != newInfo.getDev_time()) {
                                        refresh = true;
                                    }
                                    if (!refresh) {

                                        old = oldList.get(oldList.size() - 1);
                                        newInfo = newList.get(newList.size() - 1);
                                        if (old.getChannel() != newInfo.getChannel()
                                                || old.getDev_time() != newInfo.getDev_time()) {
                                            refresh = true;
                                        }
                                    }
                                } else {
                                    // Two empty pages of the same size are treated as equal, so
                                    // nothing is redrawn.
                                    refresh = false;
                                }
                            }
                        }
                        if (refresh) {
                            if (mUseCache) {
                                // The fresh page replaces the file copy, so the next visit shows
                                // it from the cache.
                                saveMessageAlertList(start, count, JAGson.getInstance().toJson(alertMessageList));
                            }
                            // The cached page is dropped before handleGetData, which then filters
                            // out messages that the cached draw already put in the adapter.
                            mCacheAlertMessageList = null;
                            handleGetData(alertMessageList);
                        }
                    }
                } else {
                    // With no cached page, the reply is saved to the cache file and then drawn.
                    if (mUseCache) {
                        saveMessageAlertList(start, count, JAGson.getInstance().toJson(alertMessageList));
                    }
                    handleGetData(alertMessageList);
                }
            }
        } else {
            mLayoutAlarmCount.setVisibility(View.GONE);
            handleGetDataFailed(SrcStringManager.SRC_failed_to_get_alarm_message);
        }
    }

    /**
     * 缓存信息提醒数据
     *
     * @param start 开始位置
     * @param count 请求个数
     * @param json  缓存数据
     */
    private void saveMessageAlertList(final int start, final int count, final String json) {
        // Once a filter has set mUseCache to false nothing is written, so the file cache holds
        // only unfiltered pages.
        if (!mUseCache) {
            return;
        }
        String name = getEncrypCacheName(start, count);
        if (!TextUtils.isEmpty(name)) {
            name = FileUtil.getCacheMessageDir() + name;
            // Cache entries last 1000 * 60 * 60 * 24 * 3 ms, which is 259,200,000 ms or three
            // days; any pending task for the same path is removed before the new content is
            // queued.
            LocalCacheManager localCacheManager = new LocalCacheManager.Builder().setCache(new StringCache()).setMaxDuration(1000 * 60 * 60 * 24 * 3).build();
            localCacheManager.removeTask(name);
            localCacheManager.put(new StringCache.StringSource(new File(name), json, true), name, 10);
        }
    }

    /**
     * UI更新，获取信息失败
     */
    private void handleGetDataFailed(final int msg) {
        // Always goes through runOnUiThread, so the spinner stops, the lock is freed for the next
        // pull, and the toast shows when toasts are enabled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                mIsLoading.set(false);
                showToast(msg);
            }
        });
    }

    /**
     * 处理有Sts的通知消息
     *
     * @param list               通知消息列表
     * @param sts_key_id         sts id
     * @param sts_key_secret     secret
     * @param sts_token          token
     */
    private void handleList(List<AlertMessageInfo> list, String sts_key_id, String sts_key_secret,
                            String sts_token) {
        // For each message with a bucket, endpoint and project name, a client is built for that
        // message's endpoint and a URL valid for 1800 seconds is presigned; a ClientException
        // leaves no URL, and that message then takes the non-image path when tapped.
        OSS oss;
        for (AlertMessageInfo alertMessageInfo : list) {
            if (alertMessageInfo != null) {
                String bucket = alertMessageInfo.getBucket();
                String endpoint = alertMessageInfo.getEndpoint();
                String project_name = alertMessageInfo.getProject_name();
                // The storage location and read-credential fields are cleared on every non-null
                // message after this block, including those that were not signed, so adapter items
                // keep only the signed URL.
                if (!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(project_name)) {
                    OSSStsTokenCredentialProvider stsTokenCredentialProvider = new OSSStsTokenCredentialProvider(sts_key_id, sts_key_secret, sts_token);
                    oss = new OSSClient(MessageAlertActivity.this, endpoint, stsTokenCredentialProvider);
                    String ossImageUrl = null;
                    try {
                        ossImageUrl = oss.presignConstrainedObjectURL(bucket, project_name, IMAGE_EXPIRED_TIME_IN_SECONDS);
                    } catch (ClientException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(ossImageUrl)) {
                        alertMessageInfo.setOssImageUrl(ossImageUrl);
                    }
                }

                //清除OSS地址信息
                alertMessageInfo.setEndpoint(null);
                alertMessageInfo.setBucket(null);
                alertMessageInfo.setProject_name(null);

                alertMessageInfo.setImg_url(null);

                //清除sts信息
                alertMessageInfo.setAppReadId(null);
                alertMessageInfo.setAppReadSecret(null);
                alertMessageInfo.setAppReadToken(null);
            }
        }
    }

    /**
     * 处理列表数据
     *
     * @param messageList 消息列表
     */
    private void handleGetData(AlertMessageList messageList) {
        // The list object is the one held by messageList; duplicate removal below changes it in
        // place.
        final List<AlertMessageInfo> list = messageList.getList();

        if (list != null && list.size() > 0) {
            String sts_key_id = messageList.getSts_key_id();
            String sts_key_secret = messageList.getSts_key_secret();
            String sts_token = messageList.getSts_token();
            // All three credentials must be present; if any is missing, no image is signed and the
            // raw location fields stay on the messages.
            if (!TextUtils.isEmpty(sts_key_id) && !TextUtils.isEmpty(sts_key_secret) && !TextUtils.isEmpty(sts_token)) {
                handleList(list, sts_key_id, sts_key_secret, sts_token);
            }

            // Push-node messages have no device name, so the device nickname is written onto each
            // one.
            if (messageList.isFromNode() && mDeviceInfo != null) {
                for (AlertMessageInfo alertMessageInfo : list) {
                    alertMessageInfo.setName(mDeviceInfo.getNickname());
                }
            }
            // The page is added to the accumulator before duplicates are removed.
            mAlertMessage.addMessage(messageList);
            final boolean addHead;
            // Duplicates are removed only while the cache is in use, since only then can the same
            // window be drawn twice (once from the file, once from the server); matching uses
            // List.contains and so relies on AlertMessageInfo equality.
            if (mUseCache && mAdapter != null) {
                List<AlertMessageInfo> oldList = mAdapter.getAlertMsgList();
                if (oldList != null && !oldList.isEmpty()) {
                    //去除已显示的重复消息
                    for (Iterator<AlertMessageInfo> iterator = list.iterator(); iterator.hasNext(); ) {
                        AlertMessageInfo newItem = iterator.next();
                        if (oldList.contains(newItem)) {
                            iterator.remove();
                        }
                    }
                    // Decides placement from the oldest message of each list: if the oldest shown
                    // message has time 100, a remaining new page whose oldest time is 150 goes to
                    // the head, and one whose oldest time is 80 is appended; a page left empty by
                    // deduplication is appended.
                    boolean isHead = false;
                    if (!list.isEmpty()) {
                        AlertMessageInfo oldOldestInfo = oldList.get(oldList.size() - 1);
                        AlertMessageInfo newOldestInfo = list.get(list.size() - 1);
                        isHead = newOldestInfo.getTime() > oldOldestInfo.getTime();
                    }
                    addHead = isHead;

                } else {
                    addHead = false;
                }
            } else {
                addHead = false;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is changed and the lock freed on the UI thread, after the list
                    // has been filtered.
                    mAdapter.addAlertMsgList(list, addHead);
                    mSwipeRefresh.setRefreshing(false);
                    mIsLoading.set(false);
                }
            });
        } else {
            // An empty or missing list is reported as a failed load.
            handleGetDataFailed(SrcStringManager.SRC_failed_to_get_alarm_message);
        }
    }

    /**
     * 处理点击消息列表中的消息
     *
     * @param position 位置
     * @param t        数据
     */
    @Override
    public void onItemClick(int position, AlertMessageInfo t) {
        gotoItemTypePage(t);
    }

    /**
     * Chooses what a tap on a message does by its image URL and type; messages for a channel the
     * device does not have are ignored.
     */
    private void gotoItemTypePage(AlertMessageInfo t) {
        if (t == null) {
            return;
        }
        String type = t.getType();
        String ossImageUrl = t.getOssImageUrl();

        String routePath = null;
        //路由跳转参数
        Bundle bundle = new Bundle();
        // This check comes before the image check, so a bc_lowpower2 message with an image still
        // opens the battery dialog.
        if (MESSAGE_TYPE_BC_LOWPOWER2.equals(type)){
            //电量告警点击后弹窗提示电量。
            handleBcLowpower(t);
            return;
        }

        // Image messages open the viewer with only the image messages and a recomputed index: for
        // a list of image A, tf_error, image B, tapping B passes [A, B] and index 1; if no URL
        // matches, the index stays 0.
        if (!TextUtils.isEmpty(ossImageUrl)) {
            // 若是一般图片告警
            List<AlertMessageInfo> list = mAdapter.getAlertMsgList();
            List<AlertMessageInfo> alarmList = new ArrayList<>();
            for (AlertMessageInfo info : list) {
                if (!TextUtils.isEmpty(info.getOssImageUrl())) {
                    alarmList.add(info);
                }
            }
            //重新计算position
            int newIndex = 0;
            for (int i = 0, length = alarmList.size(); i < length; i++) {
                String ossImageUrlList = alarmList.get(i).getOssImageUrl();
                if (ossImageUrl.equals(ossImageUrlList)) {
                    newIndex = i;
                    break;
                }
            }
            //参数
            bundle.putString("uid_key", mDeviceWrapper.getUID());
            // The cast holds because alarmList was built as an ArrayList above.
            bundle.putSerializable("message_list",(ArrayList<AlertMessageInfo>)alarmList);
            bundle.putInt("message_position", newIndex);

            routePath = "com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity";
        } else {
            //TF卡异常
            if (MESSAGE_TYPE_TF_ERROR.equals(type)) {
                showToast(SrcStringManager.SRC_person_alarm_tf_abnormal);
                return;
                //无SD卡
            } else if (MESSAGE_TYPE_TF_NOT_EXIST.equals(type)) {
                showToast(SrcStringManager.SRC_person_alarm_not_exist);
                return;
                //云存储过期
            } else if (MESSAGE_TYPE_CLOUD_PAST_DUE.equals(type)) {
                handleCloudPast(t);
                return;
                //视频丢失
            } else if (MESSAGE_TYPE_VIDEO_LOSS.equals(type)) {
                //toast提示：视频丢失
                showToast(SrcStringManager.SRC_play_video_loss);
                return;
                //视频录制异常
            } else if (MESSAGE_TYPE_VIDEO_ERROR.equals(type)) {
                //toast提示：视频录制错误
                showToast(SrcStringManager.SRC_devPlay_video_error);
                return;
            } else if (MESSAGE_TYPE_HARDDISK_NOTFOUND.equals(type)) {
                //toast提示：无硬盘
                showToast(SrcStringManager.SRC_devSetting_hardDisk_cannotFind);
                return;
            } else if (MESSAGE_TYPE_HARDDISK_ERROR.equals(type)) {
                //toast提示：硬盘异常
                showToast(SrcStringManager.SRC_devSetting_hardDisk_error);
                return;
            } else if (MESSAGE_TYPE_HARDDISK_INSUFFICIENT.equals(type)) {
                //toast提示：硬盘空间不足
                showToast(SrcStringManager.SRC_devSetting_hardDisk_insufficient);
                return;
            } else if (MESSAGE_TYPE_NOFLOW.equals(type) || MESSAGE_TYPE_PACKAGE.equals(type)) {
                //LTE流量使用完&&套餐过期
                handleLTE();
                return;
            } else if (MESSAGE_TYPE_BC_LOWPOWER.equals(type)) {
                //toast提示：告警电量不足
                showToast(SrcStringManager.SRC_person_alarm_Low_battery_alarm);
                return;
            } else if (mDeviceWrapper.getChannelCount() <= t.getChannel()) {
                //当前的设备没有该通道，直接退出。
                return;
            }
            //参数
            bundle.putString("uid_key", mDeviceWrapper.getUID());
            // The playback page gets the device uid, the channel and the whole message.
            bundle.putInt("channel", t.getChannel());
            bundle.putSerializable("message_info", t);
            //告警回放
            routePath = "com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity";
        }
        if (!TextUtils.isEmpty(routePath)) {
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target page in the task
            // and closes the pages above it.
            Router.build(routePath).with(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(this);
        }
    }

    /**
     * dialog监听，选中的日期，重新进行布局
     */
    @Override
    public void onSure(Date selectedDate) {
        // A null date or the same day as before changes nothing; a new day updates the label,
        // mSelectedDate and mDateStr, then reloads from the first page.
        if (selectedDate != null) {
            String selectedDateStr = mSDF.format(selectedDate);
            // 如果点击了同样的日期，则不作任务处理
            String oldSelectedDateStr = mSDF.format(this.mSelectedDate);
            if (!oldSelectedDateStr.equals(selectedDateStr)) {
                // The current day is labelled with the "today" text instead of a formatted date.
                if (selectedDateStr.equals(mCurrentDateStr)) {
                    selectedDateStr = getString(SrcStringManager.SRC_person_alarm_selct_time_today);
                }
                mDateTv.setText(selectedDateStr);
                this.mSelectedDate = selectedDate;
                // mDateStr must be updated before getAlarmMsg, because both the request and the
                // cache file name read it.
                formatDateString(mSDF.format(selectedDate));
                getAlarmMsg(false);
            }
        }
    }

    /**
     * 对云存储告警进行处理
     *
     * @param alertMessageInfo 告警信息
     */
    private void handleCloudPast(AlertMessageInfo alertMessageInfo) {
        //云存储剩余天数小于等于7天，跳转云存储页面，否则提示续费
        if (mDeviceInfo.getCameralist().size() <= alertMessageInfo.getChannel()) {
            return;
        }
        CameraInfo cameraInfo = mDeviceInfo.getCameralist().get(alertMessageInfo.getChannel());
        // The camera for the message's channel gives the remaining days: 3 days opens the cloud
        // store page and 10 days shows the renewal toast.
        int day = (int) DateUtil.remainDay(cameraInfo.getEndtime());
        if (day <= 7) {
            // The channel must exist on the device before it is passed to the cloud page.
            if (mDeviceWrapper.getChannelCount() <= alertMessageInfo.getChannel()) {
                return;
            }
            Bundle cloudBundle = new Bundle();
            cloudBundle.putString("uid_key", mDeviceWrapper.getUID());
            cloudBundle.putInt("channel", alertMessageInfo.getChannel());
            cloudBundle.putInt("from", 10);
            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").with(cloudBundle).go(this);
        } else {
            //提示需要续费，不跳转
            showToast(SrcStringManager.SRC_devicelist_alarm_push_channel_Renewal_fee);
        }
    }

    /**
     * 有流量时跳转LTE管理页面
     */
    private void handleLTE() {
        // The LTE page opens only when some flow is left; with none, the tap does nothing.
        if (mDeviceWrapper.getLTE().getAllFlow() > 0.0f) {
            Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                    .with("uid_key", mDeviceWrapper.getUID())
                    .with("from", 7)
                    .go(this);
        }
    }

    @Override
    public void onRefresh() {
        // A pull always does a fresh load, which clears the list and resets the page state.
        getAlarmMsg(false);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Every change of the push switch, whether by the user or by code, is sent to the server.
        setUserOption(isChecked);
    }

    @OnClick(R2.id.title_bar_time_filter_fl)
    void onClickDateFilter() {
        Router.build("com.bradelor.moduleperson.activity.alarm.DateSelectedActivity")
                .with("selected_date", mSelectedDate)
                .requestCode(REQUEST_CODE_SELECTED_DATE)
                .go(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the date page with data is used; the date is then applied the
        // same way as in onSure.
        if (requestCode == REQUEST_CODE_SELECTED_DATE && resultCode == RESULT_OK) {
            if (data != null) {
                Date selectedDate = null;
                try {
                    // A missing or non-Date extra leaves selectedDate null, and nothing changes.
                    selectedDate = (Date) data.getSerializableExtra("selected_date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedDate != null) {
                    String selectedDateStr = mSDF.format(selectedDate);
                    // 如果点击了同样的日期，则不作任务处理
                    String oldSelectedDateStr = mSDF.format(this.mSelectedDate);
                    if (!oldSelectedDateStr.equals(selectedDateStr)) {
                        if (selectedDateStr.equals(mCurrentDateStr)) {
                            selectedDateStr = getString(SrcStringManager.SRC_person_alarm_selct_time_today);
                        }
                        mDateTv.setText(selectedDateStr);
                        this.mSelectedDate = selectedDate;
                        formatDateString(mSDF.format(selectedDate));
                        getAlarmMsg(false);
                    }
                }
            }
        }
    }

    /**
     * 拼接缓存名
     *
     * @param start 开始条数
     * @param count 请求条数
     */
    private String getEncrypCacheName(int start, int count) {
        // Before encoding, a first page looks like "<uid>_0_20_<day> 8".
        String name = mIDFilter + "_" + start + "_" + count + "_" + mDateStr;
        return EncryptionUtil.encode(name.getBytes());
    }

    private String getPushNodeCacheKey() {
        String name = UserCache.getInstance().getUserName() + "@" + "push$cache_key";
        return EncryptionUtil.encode(name.getBytes());
    }

    /**
     * 按天、时间段、类型筛选
     */
    @OnClick({R2.id.alert_message_day_ll,R2.id.alert_message_time_ll,R2.id.alert_message_type_ll})
    void onClickAlertMessageFilter(View view){
        // Maps the tapped bar to seleteType and turns that bar's arrow up.
        if (view.getId() == R.id.alert_message_day_ll){
            seleteType = 0;
            handleArrowIcon(0,true);
        }else if (view.getId() == R.id.alert_message_time_ll){
            seleteType = 1;
            handleArrowIcon(1,true);
        }else if (view.getId() == R.id.alert_message_type_ll){
            seleteType = 2;
            handleArrowIcon(2,true);
        }

        // The popup is built once with the first tapped bar and date; later taps pass the current
        // type and date to show().
        if (alertMessagePopupWindow == null){
            alertMessagePopupWindow = new AlertMessagePopupWindow(this,view,mSelectedDate,seleteType);
            alertMessagePopupWindow.setOnAlertMessageItemClickListener(new AlertMessagePopupWindow.OnAlertMessageListener() {
                @Override
                public void onDateSeleteItemClick(Date date,String startTimeHM,String endTimeHM) {
                    handleDaySelete(date,startTimeHM,endTimeHM);
                }

                @Override
                public void onTimeSeleteItemClick(View view,String startTimeHM,String endTimeHM,String startTimeDate,String endTimeDate) {
                    // Cancel closes the popup, restores the window and resets the time arrow.
                    if (view.getId() == R.id.alert_message_cancle){
                        alertMessagePopupWindow.dismiss();
                        setLayoutParamsBackground(true);
                        handleArrowIcon(1,false);
                    }
                    if (view.getId() == R.id.alert_message_comfirm){
                        // An invalid range shows the end-before-start toast and leaves the popup
                        // open.
                        boolean isLegal = alertMessagePopupWindow.checkChooseTime(startTimeHM,endTimeHM);
                        if (isLegal){
                            handleTimeSelete(startTimeHM,endTimeHM,startTimeDate,endTimeDate);
                        }else {
                            showToast(SrcStringManager.SRC_deviceSetting_Videobackup_endtime_morethan_starttime);
                        }
                    }
                }

                @Override
                public void onTypeSeleteItemClick(String alertType,String alertTypeText) {
                    handleTypeSelete(alertType,alertTypeText);
                }

                // Any dismissal restores full window opacity and turns the current arrow back
                // down.
                @Override
                public void onPopupWindowDismiss() {
                    setLayoutParamsBackground(true);
                    handleArrowIcon(seleteType,false);
                }
            });
        }

        // Tapping a bar while the popup is open closes it; otherwise the popup opens and the
        // window is dimmed.
        if (alertMessagePopupWindow.isShowing()){
            alertMessagePopupWindow.dismiss();
        }else {
            alertMessagePopupWindow.show(seleteType,mSelectedDate);
            setLayoutParamsBackground(false);
        }
    }

    /**
     * 用来调整窗口背景
     */
    protected void setLayoutParamsBackground(boolean clearOrBlackBack){
        // 设置对话框弹出时黑色背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1.0 restores the window after the popup closes; 0.7 dims it while the popup is showing.
        if (clearOrBlackBack){
            lp.alpha = 1f;
        }else {
            lp.alpha = 0.7f;
        }
        getWindow().setAttributes(lp);
    }

    //日期筛选设置
    private void handleDaySelete(Date time,String mSeleteStartHmTime,String mSelseteEndHmTime){
        // Any filter turns the file cache off, and nothing in this class turns it back on, so the
        // cache is no longer read or written for the rest of this page's life.
        mUseCache = false;
        setLayoutParamsBackground(true);
        handleArrowIcon(0,false);

        if (time != null){
            String selectedDateStr = mSDF.format(time);
            // 如果点击了同样的日期，则不作任务处理
            String oldSelectedDateStr = mSDF.format(this.mSelectedDate);
            // Moving to a different day resets the time label and the type filter.
            if (!oldSelectedDateStr.equals(selectedDateStr)){
                alertMessageTimeTv.setText(getString(SrcStringManager.SRC_AlarmMessage_time_range));
                alertType = "";
                alertMessageTypeTv.setText(getString(SrcStringManager.SRC_AlarmMessage_alarm_type));
            }
            //已选择过时间段时，按所选日期重新计算时间范围，非当天则取全天
            if (hasedSelectTime ){
                try{
                    // For any day other than today the range becomes 00:00 to 23:59 of that day;
                    // for today the chosen times are kept. A parse failure leaves the previous
                    // seconds.
                    if (!selectedDateStr.equals(mSDF.format(GregorianCalendar.getInstance().getTime()))){
                        mSeleteStartHmTime = "00:00";
                        mSelseteEndHmTime = "23:59";
                    }
                    Date parseStartTime = mSDF3.parse(selectedDateStr + " " + mSeleteStartHmTime);
                    Date parsEndTime = mSDF3.parse(selectedDateStr + " " + mSelseteEndHmTime);
                    // Milliseconds are divided by 1000 and cast to int to give the epoch seconds
                    // sent with push-node requests.
                    startTimeInt = (int)(parseStartTime.getTime()/1000);
                    endTimeInt = (int)(parsEndTime.getTime()/1000);
                    Log.d("lyw-handleDaySelete","startTimeHM-->" + mSeleteStartHmTime + "———endTimeHM———》" + mSelseteEndHmTime +
                            "--startTimeInt->" + startTimeInt +"--endTimeInt-->" + endTimeInt);
                }catch (Exception e){
                    Log.d("MessageAlertActivity",e.toString());
                }
            }

            // The label shows the "today" text or MM-dd, and mDateStr is rebuilt before the
            // reload.
            if (!oldSelectedDateStr.equals(selectedDateStr) ){
                if (selectedDateStr.equals(mCurrentDateStr)) {
                    selectedDateStr = getString(SrcStringManager.SRC_person_alarm_selct_time_today);
                } else {
                    selectedDateStr = mSDF1.format(time);
                }
                alertMessageDayTv.setText(selectedDateStr);
                this.mSelectedDate = time;
                formatDateString(mSDF.format(time));
                getAlarmMsg(false);
            }
        }
    }
    /**
     * Both time arguments are parsed with the full "yyyy-MM-dd HH:mm" pattern; if parsing fails,
     * the old seconds are kept but the label still changes and the list reloads.
     */
    private void handleTimeSelete(String startTimeHM,String endTimeHM,String startTimeDate,String endTimeDate){
        hasedSelectTime = true;
        mUseCache = false;
        alertMessagePopupWindow.dismiss();
        setLayoutParamsBackground(true);
        handleArrowIcon(1,false);
        //按时间筛选
        try{
            Date parseStartTime = mSDF3.parse(startTimeHM);
            Date parsEndTime = mSDF3.parse(endTimeHM);
            startTimeInt = (int)(parseStartTime.getTime()/1000);
            endTimeInt = (int)(parsEndTime.getTime()/1000);
            Log.d("lyw","startTime-->" + startTimeHM + "---endTime-->" + endTimeHM + "---startTimeHM-->" + startTimeInt + "--endTimeHM-->" + endTimeInt +
                    "parseStartTime-->" + parseStartTime);

        }catch (Exception e){

        }
        // The label shows the two date strings from the popup joined by "-".
        alertMessageTimeTv.setText(startTimeDate + "-" +endTimeDate);
        getAlarmMsg(false);
    }
    private void handleTypeSelete(String mAlertType,String alertTypeText){
        mUseCache = false;
        handleArrowIcon(2,false);
        setLayoutParamsBackground(true);

        // Choosing bc_lowpower filters by bc_lowpower2; every other type is sent as given.
        if (MESSAGE_TYPE_BC_LOWPOWER.equals(mAlertType)){
            alertType = MESSAGE_TYPE_BC_LOWPOWER2;
        }else {
            alertType = mAlertType;
        }
        alertMessageTypeTv.setText(alertTypeText);
        getAlarmMsg(false);
    }
    //arrow icon controller
    private void handleArrowIcon(int type,boolean isClick){
        // An up arrow marks the bar whose popup is open, and a down arrow marks a closed one;
        // other type values are ignored.
        switch (type) {
            case 0:
                if (isClick) {
                    alertMessageDayIv.setBackgroundResource(R.mipmap.arrow_top_table_icon);
                } else {
                    alertMessageDayIv.setBackgroundResource(R.mipmap.arrow_bottom_table_icon);
                }
                break;
            case 1:
                if (isClick) {
                    alertMessageTimeIv.setBackgroundResource(R.mipmap.arrow_top_table_icon);
                } else {
                    alertMessageTimeIv.setBackgroundResource(R.mipmap.arrow_bottom_table_icon);
                }
                break;
            case 2:
                if (isClick) {
                    alertMessageTypeIv.setBackgroundResource(R.mipmap.arrow_top_table_icon);
                } else {
                    alertMessageTypeIv.setBackgroundResource(R.mipmap.arrow_bottom_table_icon);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏没有消息的UI，并附上push节点地址对应的数值
     */
    private void handleNoAlertMsgUI(int seleteType,boolean isNoAlertMsg){
        // true shows the list and hides the empty panel, and false does the reverse; either way
        // the spinner stops, and false also clears mIsLoading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                if (!isNoAlertMsg) {
                    mIsLoading.set(false);
                }
                noAlertMessageLl.setVisibility(isNoAlertMsg?View.GONE:View.VISIBLE);
                mSwipeRefresh.setVisibility(isNoAlertMsg?View.VISIBLE:View.GONE);
                String dataErrorInfo = null;
                switch (seleteType){
                    case 0:
                        dataErrorInfo = getResources().getString(SrcStringManager.SRC_current_date_have_no_alarm_message);
                        break;
                    case 1:
                        dataErrorInfo = getResources().getString(SrcStringManager.SRC_alarm_no_message_period);
                        break;
                    case 2:
                        dataErrorInfo = getResources().getString(SrcStringManager.SRC_alarm_no_such_type);
                        break;
                }
                if (dataErrorInfo != null){
                    // Packs the dot-separated node into one int, with the first part in the top
                    // byte: parts 1, 2, 3 and 4 give 16909060; parts that are not numbers are
                    // skipped and add nothing.
                    int ipAddress = 0;
                    if (!TextUtils.isEmpty(mPmnode)) {
                        String[] ipRec = mPmnode.split("\\.");
                        for (int i = 0; i < ipRec.length; i++) {
                            try {
                                ipAddress |= (Integer.parseInt(ipRec[i]) << (3 - i) * 8);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    // The packed number is appended in parentheses on a new line under the
                    // empty-state message.
                    dataErrorInfo = dataErrorInfo + "\n(" + ipAddress + ")";
                }
                noAlertMessageTv.setText(dataErrorInfo);
            }
        });
    }

    private void cacheSimCardInfo(String iccid, SimCardInfo simCardInfo) {
        if (TextUtils.isEmpty(iccid) || simCardInfo == null || !"200".equals(simCardInfo.getAck())) {
            return;
        }
        File simFile = LocalCacheManager.getCacheFile("", 10, iccid, "sim_card");
        LocalCacheManager localCacheManager = new LocalCacheManager.Builder().setMaxDuration(Integer.MAX_VALUE).setCache(new StringCache()).build();
        localCacheManager.put(new StringCache.StringSource(simFile, JAGson.getInstance().toJson(simCardInfo)), simFile.getAbsolutePath(), 10);
    }

    /**
     * Reads the number before "%" in the message's extra value: 12 shows a low-battery toast, 4
     * opens the "battery low" dialog, 3 or less the "run out" dialog, and 20 or more does nothing;
     * a missing value or a parse error shows nothing.
     */
    private boolean handleBcLowpower(AlertMessageInfo t) {
        boolean isShow = false;
        try {
            String batteryStr = t.getExtraParam().getBckey();
            int electNumber = Integer.parseInt(batteryStr.split("\\%")[0]);
            if (electNumber > 5 && electNumber < 20) {
                JAToast.show(this, getString(SrcStringManager.SRC_person_alarm_Low_battery_alarm));
            } else if (electNumber <= 5) {
                isShow = true;
                String displayMessage = null;
                if (3 < electNumber) {
                    displayMessage = getSourceString(SrcStringManager.SRC_alarm_battery_low);
                } else {
                    displayMessage = getSourceString(SrcStringManager.SRC_alarm_battery_run_out);
                }
                // The dialog is shown before its views are changed, and the cancel button is
                // hidden so only confirm remains.
                if (mBcLowpowerDialog == null) {
                    mBcLowpowerDialog = new AlertDialog(this);
                }
                mBcLowpowerDialog.show();
                mBcLowpowerDialog.cancelBtn.setVisibility(View.GONE);
                mBcLowpowerDialog.contentTv.setText(displayMessage);
                mBcLowpowerDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
                mBcLowpowerDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            }
        } catch (Exception e) {

        }
        return isShow;
    }

    /**
     * RecyclerView滚动监听类。
     * 上滑加载更多数据
     */
    private class RecyclerScrollHandle extends RecyclerView.OnScrollListener {
        /**
         * Records whether the last scroll moved toward the end of the list.
         */
        private boolean mScrollDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loads the next page only when scrolling has stopped, the last adapter item is
            // visible, the list has children and the last movement was toward the end: with 20
            // items, a last visible position of 19 triggers a load.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = recyclerView.getAdapter().getItemCount();
            int lastItemPosition = manager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            // 如果在最后一个位置出现空闲且为向下滑动状态，则请求加载下一页
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == itemCount - 1 &&
                    (childCount > 0) && mScrollDown) {
                getAlarmMsg(true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the list moved toward later items.
            mScrollDown = dy > 0;
        }
    }

    /**
     * Toasts are skipped while mShowToast is false, that is after onStop and before the next
     * onResume.
     */
    private void showToast(int id) {
        if (mShowToast) {
            JAToast.show(this, id);
        }
    }


}
