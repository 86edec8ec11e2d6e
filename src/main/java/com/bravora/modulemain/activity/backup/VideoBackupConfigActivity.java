/*
 * Lets the user pick a channel and a single-day time range for recorded video, then opens the
 * record search screen with those values and the device's time zone data. The bundle from the
 * caller gives the camera list and the start channel. NVR devices get today's range at once. Other
 * devices first request device info, and the screen is built when a matching
 * "ja_result_remote_data" broadcast arrives, so the time zone and daylight offset are known before
 * times are shown. Leaving the screen goes to the backup explore screen instead when a backup file
 * for this device already exists.
 */
package com.bravora.modulemain.activity.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.VideoBackupSettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.VideoBackupItemDecoration;
import com.bravora.modulemain.dialog.SelectChannelDialogV2;
import com.bravora.modulemain.dialog.SelectTimeDialog;
import com.bravora.modulemain.pojo.VideoBackupSettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Routed screen that also acts as the click listener for its own setting rows. mStartTime and
 * mEndTime are kept in epoch seconds and shown through formatTime.
 */
@Route("com.bravora.modulemain.activity.VideoBackupConfigActivity")
public class VideoBackupConfigActivity extends BaseActivity implements VideoBackupSettingItemRecyclerAdapter.OnItemClickListener {
    /**
     * Log tag for the time conversion traces below.
     */
    private final String TAG = "VideoBackupConfig";

    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;

    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;

    @BindView(R2.id.video_backup_config_recyclerview)
    JARecyclerView mJARecyclerView;

    /**
     * Keys passed to updateUI to pick which row's text is rebuilt.
     */
    private final String TYPE_UPDATE_CHANNEL = "type_update_channel";
    private final String TYPE_UPDATE_START_TIME = "update_start_time";
    private final String TYPE_UPDATE_END_TIME = "update_end_time";

    /**
     * Set once initView has run, so a later remote-data broadcast does not rebuild the list.
     */
    private boolean mIsInitView;

    /**
     * Rows shown by the adapter, also read by the item decoration by position and by toSearch,
     * which parses the time rows' text.
     */
    private List<VideoBackupSettingItemInfo> mData = new ArrayList<>();
    private VideoBackupSettingItemRecyclerAdapter mAdapter;

    private SelectChannelDialogV2 mSelectChannelDialog;
    private SelectTimeDialog mSelectTimeDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Camera entries indexed by channel; mSearchChannel and mCurrentChannel are indexes into it.
     */
    private List<CameraInfo> mCameraInfoList;

    private CameraInfo mCameraInfo;
    /**
     * 录像搜索通道
     */
    private int mSearchChannel;
    /**
     * Channel the screen was opened with, kept apart from mSearchChannel so that going back
     * reports the original channel even after the user picks another.
     */
    private int mCurrentChannel;
    private RemoteInfo mRemoteInfo;
    /**
     * Device time zone from the remote reply; stays 0 for NVR or when the reply lacks it.
     */
    private int mTimeZone = 0;
    /**
     * Daylight offset in minutes, as offsetTimeZone multiplies it by 60 * 1000 to get
     * milliseconds.
     */
    private int mDaylightOfTime = 0;

    /**
     * Range bounds in epoch seconds, not milliseconds.
     */
    private long mStartTime;
    private long mEndTime;
    public static final String BUNDLE_CAMERA_INFO = "_camera_info";

    /**
     * 搜索通道
     */
    public static final String SEARCH_CHANNEL = "search_channel";
    public static final String BUNDLE_CAMERA_INFO_LIST = "_camera_info_list";
    public static final String BUNDLE_DEVICE_INFO = "_device_info";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initBaseData, which sets the title bar views.
        setContentView(R.layout.video_backup_config_activity_layout);
        ButterKnife.bind(this);

        initBaseData();
        // In right-to-left locales the back arrow is turned 180 degrees so it points the right
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            View mCommonTitleBack = findViewById(R.id.common_title_back_fl);
            mCommonTitleBack.setRotation(180);
        }

        // Created before initData because the non-NVR path shows it straight away.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setHandleTouch(false);

        initData();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initBaseData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void initBaseData() {
        Bundle bundle = getIntent().getExtras();

        // Both extras are read without a null check, and the search channel defaults to 0, so the
        // caller must always pass the camera list.
        mCameraInfoList = (List<CameraInfo>) bundle.getSerializable(BUNDLE_CAMERA_INFO_LIST);
        mSearchChannel = bundle.getInt(SEARCH_CHANNEL, 0);
        // The camera for the chosen channel drives device type, connect key and credentials
        // everywhere else.
        mCameraInfo = mCameraInfoList.get(mSearchChannel);
        mCurrentChannel = mSearchChannel;

        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup));

        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        mCommonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_search));

        IntentFilter filter = new IntentFilter();
        //连接状态
        filter.addAction("ja_result_connect");
        filter.addAction("ja_result_remote_data");
        // Registered before initData sends its request, so a reply cannot arrive before the
        // receiver is listening.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void initView() {
        // Cleared first so the rows are rebuilt from scratch.
        mData.clear();

        mAdapter = new VideoBackupSettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mJARecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mJARecyclerView.addItemDecoration(new VideoBackupItemDecoration(this, new VideoBackupItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                // Rows decide their own padding through isEnablePadding.
                return mData.get(position).isEnablePadding();
            }
        }));

        // Only NVR and Gateway devices get a channel row; its text is "channel" plus the one-based
        // channel number, e.g. index 0 shows as 1.
        switch (mCameraInfo.getBaseDeviceType()) {
            case NVR:
            case Gateway:
                VideoBackupSettingItemInfo videoBackupChannel = VideoBackupSettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_preview_Backup_channel), getSourceString(SrcStringManager.SRC_channel) + (mSearchChannel + 1));
                videoBackupChannel.setEnablePadding(true);
                mData.add(videoBackupChannel);
                break;
        }

        // Row type 0 is the section header; type 2 rows are the tappable value rows.
        VideoBackupSettingItemInfo videoBackupTitle = VideoBackupSettingItemRecyclerAdapter.addItem(0, getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup), "");
        mData.add(videoBackupTitle);

        // NVR times are shown as they are. For other devices getGMTTime(false) takes mTimeZone *
        // 36 seconds off and offsetTimeZone adds the same amount back in milliseconds, so the
        // shown instant is mStartTime * 1000 plus mDaylightOfTime * 60000; with a 60 minute
        // daylight offset the row reads one hour later.
        VideoBackupSettingItemInfo videoBackupStartTime = VideoBackupSettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTime), formatTime(mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR ? mStartTime * 1000 : (getGMTTime(mStartTime, false) * 1000 + offsetTimeZone())));
        videoBackupStartTime.setEnablePadding(true);
        mData.add(videoBackupStartTime);

        VideoBackupSettingItemInfo videoBackupEndTime = VideoBackupSettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_endTime), formatTime(mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR ? mEndTime * 1000 : (getGMTTime(mEndTime, false) * 1000 + offsetTimeZone())));
        videoBackupEndTime.setEnablePadding(true);
        mData.add(videoBackupEndTime);

        mAdapter.setItemData(mData);
        mJARecyclerView.setAdapter(mAdapter);

        // One time dialog is reused for both rows; its type numbers (10, 11, 13) select which
        // fields it edits.
        mSelectTimeDialog = new SelectTimeDialog(this);
        mSelectTimeDialog.setListener(mClickListener);

        // Marks the view as built so the receiver skips initTime and initView next time.
        mIsInitView = true;
    }

    private void initData() {
        // NVR needs no device info round trip, so time zone and daylight offset stay 0 and the
        // view is built at once.
        if (mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
            initTime();
            initView();
        } else {
            // The loading dialog stays up until the receiver gets data for this device and builds
            // the view.
            mLoadingDialog.show();
            getDeviceInfo();
        }
    }

    /**
     * Sets the range to today from 00:00:00 to 23:59:59 in the phone's time zone, in seconds.
     */
    private void initTime() {
        //结束时间
        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        mEndTime = endTime.getTimeInMillis()/1000;

        //开始时间
        Calendar startTime = endTime;
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        mStartTime = startTime.getTimeInMillis()/1000;

        Log.d(TAG, "init startTime:" + mStartTime + " endTime:" + mEndTime);
    }

    @Override
    public void onBackPressed() {
        // If this device already has backup files, go to the explore screen with the original
        // channel and close this one; otherwise normal back handling.
        if (checkBackup()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_CAMERA_INFO_LIST, (Serializable) mCameraInfoList);
            // mCurrentChannel, not mSearchChannel, is sent back, so a channel picked here is not
            // carried over.
            bundle.putSerializable(SEARCH_CHANNEL, mCurrentChannel);
            Router.build("com.bravora.modulemain.activity.VideoBackupExploreActivity").with(bundle).go(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Same routing as onBackPressed for the title bar back button, but both branches end with
     * finish.
     */
    @OnClick(R2.id.common_title_back_fl)
    public void onClickBack() {
        if (checkBackup()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_CAMERA_INFO_LIST, (Serializable) mCameraInfoList);
            bundle.putSerializable(SEARCH_CHANNEL, mCurrentChannel);
            Router.build("com.bravora.modulemain.activity.VideoBackupExploreActivity").with(bundle).go(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Blocks the channel dialog while true; it starts false and no code here sets it.
     */
    private boolean mBackupChannelAndPadF = false;

    @Override
    public void onItemClick(View v, VideoBackupSettingItemInfo item, int position) {
        // Rows are matched by their visible title text, so rows with no title are ignored.
        if (TextUtils.isEmpty(item.getTitle())) {
            return;
        }

        if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_preview_Backup_channel))) {
            // Channel dialog opens only while mBackupChannelAndPadF is false.
            if (!mBackupChannelAndPadF) {
                showSelectChannelDialog();
            }
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTime))) {
            // The dialog gets the same offset used to display times before it is shown.
            mSelectTimeDialog.setTimeOffset(offsetTimeZone());
            mSelectTimeDialog.show();
            // Mode 10 edits the start date, so it is preloaded with year, one-based month
            // (Calendar months start at 0) and day.
            mSelectTimeDialog.updateStatus(10, true);
            mSelectTimeDialog.updateSelected(getDateField(mStartTime, Calendar.YEAR), getDateField(mStartTime, Calendar.MONTH) + 1, getDateField(mStartTime, Calendar.DAY_OF_MONTH));
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_endTime))) {
            mSelectTimeDialog.setTimeOffset(offsetTimeZone());
            mSelectTimeDialog.show();
            // Tapping the end row goes straight to mode 13, the end time of day; the end date
            // always follows the start date.
            mSelectTimeDialog.updateStatus(13, true);
            mSelectTimeDialog.updateSelected(getDateField(mEndTime, Calendar.HOUR_OF_DAY), getDateField(mEndTime, Calendar.MINUTE), getDateField(mEndTime, Calendar.SECOND));
        }
    }

    //录像搜索
    @OnClick(R2.id.common_title_right_fl)
    public void onSearch(View v) {
        toSearch();
    }

    //获取设备时间
    private void getDeviceInfo() {
        // An empty verify string or exactly "admin:" means default login: user "admin" with an
        // empty password. Otherwise the parent device's stored user and password are used.
        if (TextUtils.isEmpty(mCameraInfo.getVerify()) || "admin:".equals(mCameraInfo.getVerify())) {
            // Gateway asks on channel 0; other devices ask on their own channel.
            if (mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                RemoteHelper.getDeviceInfo(mCameraInfo.getConnectKey(), 0, "", "admin", "");
            } else {
                RemoteHelper.getDeviceInfo(mCameraInfo.getConnectKey(), mCameraInfo.getChannel(), "", "admin", "");
            }
        } else {
            if (mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                RemoteHelper.getDeviceInfo(mCameraInfo.getConnectKey(), 0, "", mCameraInfo.getParent().getDeviceUser(), mCameraInfo.getParent().getDevicePwd());
            } else {
                RemoteHelper.getDeviceInfo(mCameraInfo.getConnectKey(), mCameraInfo.getChannel(), "", mCameraInfo.getParent().getDeviceUser(), mCameraInfo.getParent().getDevicePwd());
            }
        }
    }

    private void toSearch() {
        // Start and end must fall on the same calendar day in the phone's zone, else a prompt is
        // shown and nothing is searched.
        if (getDateField(mStartTime, Calendar.YEAR) != getDateField(mEndTime, Calendar.YEAR) ||
                getDateField(mStartTime, Calendar.MONTH) != getDateField(mEndTime, Calendar.MONTH) ||
                getDateField(mStartTime, Calendar.DATE) != getDateField(mEndTime, Calendar.DATE)) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_Videobackup_time_prompt));
        } else if (mStartTime > mEndTime) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_endtime_morethan_starttime));
        } else {
            // The timestamps sent on are rebuilt from the rows' text rather than from mStartTime
            // and mEndTime, parsed as GMT+0, so the wall-clock time the user saw becomes UTC
            // seconds. Seconds are lost because the text shows only hours and minutes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            long startTimeStamp = 0;
            long endTimeStamp = 0;
            for (int i = 0; i < mData.size(); i++) {
                try {
                    if (mData.get(i).getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTime))) {
                        startTimeStamp = format.parse(mData.get(i).getContent()).getTime() / 1000;
                    } else if (mData.get(i).getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_endTime))) {
                        endTimeStamp = format.parse(mData.get(i).getContent()).getTime() / 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Date parts come from the parsed start in the zone it was parsed in; the month is zero-based
            // as Calendar gives it.
            Calendar _startCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            _startCalendar.setTimeInMillis(startTimeStamp * 1000);
            int _startYear = _startCalendar.get(Calendar.YEAR);
            int _startMonth = _startCalendar.get(Calendar.MONTH);
            int _startDay = _startCalendar.get(Calendar.DATE);

            Bundle bundle1 = new Bundle();

            // Reloaded from the list so the search uses the camera for the channel picked in the
            // dialog.
            mCameraInfo = mCameraInfoList.get(mSearchChannel);

            bundle1.putSerializable("_camera_info", mCameraInfo);
            bundle1.putLong("search_start_time", startTimeStamp);
            bundle1.putLong("search_end_time", endTimeStamp);
            bundle1.putInt("device_time_zone", mTimeZone);
            bundle1.putInt("device_DaylightOfTime", mDaylightOfTime);
            bundle1.putInt("search_start_year", _startYear);
            bundle1.putInt("search_start_month", _startMonth);
            bundle1.putInt("search_start_day", _startDay);

            Router.build("com.bravora.modulemain.activity.VideoRecordSearchActivity").with(bundle1).go(this);
        }
    }

    private void showSelectChannelDialog() {
        // Built once; later calls reuse it and only move the selection.
        if (mSelectChannelDialog == null) {
            mSelectChannelDialog = new SelectChannelDialogV2(this);
            mSelectChannelDialog.setOnItemChannelListener(new SelectChannelDialogV2.OnItemChannelListener() {
                @Override
                public void onItemChannel(View v, SelectChannelDialogV2.ItemInfo item, int position) {
                    // The dialog position is used as the channel index, which matches because
                    // items are added in list order.
                    mSearchChannel = position;
                    updateUI(TYPE_UPDATE_CHANNEL);
                }
            });
            mSelectChannelDialog.show();
            mSelectChannelDialog.setCurrentPosition(mSearchChannel);
            List<SelectChannelDialogV2.ItemInfo> itemInfos = new ArrayList<>();
            for (int i = 0; i < mCameraInfoList.size(); i++) {
                SelectChannelDialogV2.ItemInfo info = new SelectChannelDialogV2.ItemInfo();
                // Titles are one-based: index 2 shows as channel 3. The current channel gets the
                // highlight color.
                info.setTitle(getSourceString(SrcStringManager.SRC_channel) + (i + 1));
                if (i == mSearchChannel) {
                    info.setTitleColor(getResources().getColor(R.color.src_c1));
                } else {
                    info.setTitleColor(getResources().getColor(R.color.src_text_c1));
                }
                itemInfos.add(info);
            }
            // Highlight colors are set only here, on first creation; on reuse only setSelectedItem
            // reflects the new channel.
            mSelectChannelDialog.setData(itemInfos);
        } else {
            mSelectChannelDialog.show();
            mSelectChannelDialog.setSelectedItem(mSearchChannel);
        }
    }

    private void updateUI(String type) {
        String title = "";
        String content = "";

        // A channel change also swaps mCameraInfo, so the device type used by later time rows
        // follows the chosen channel.
        if (type.equals(TYPE_UPDATE_CHANNEL)) {
            mCameraInfo = mCameraInfoList.get(mSearchChannel);
            title = getSourceString(SrcStringManager.SRC_deviceSetting_preview_Backup_channel);
            content = getSourceString(SrcStringManager.SRC_channel) + (mSearchChannel + 1);
        } else if (type.equals(TYPE_UPDATE_START_TIME)) {
            title = getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTime);
            content = formatTime(mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR ? mStartTime * 1000 : (getGMTTime(mStartTime, false) * 1000 + offsetTimeZone()));
        } else if (type.equals(TYPE_UPDATE_END_TIME)) {
            title = getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_endTime);
            content = formatTime(mCameraInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR ? mEndTime * 1000 : (getGMTTime(mEndTime, false) * 1000 + offsetTimeZone()));
        }

        // Updates only the first row whose title matches; rows are found by their visible text.
        for (int i = 0; i < mData.size(); i++) {
            if (title.equals(mData.get(i).getTitle())) {
                mData.get(i).setContent(content);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private String formatTime(long time) {
        // Takes milliseconds and formats in the phone's default zone to minute precision, e.g.
        // "2020-03-05 14:30" with seconds dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatTime = format.format(new Date(time));
        Log.d(TAG, "format time:" + time + " format result:" + formatTime);
        return formatTime;
    }

    /**
     * Takes and returns seconds and replaces the date in the phone's zone, keeping the time of
     * day. The month argument is one-based, hence month - 1.
     */
    private long updateYear(long time, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time*1000);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime().getTime()/1000;
    }

    /**
     * Takes and returns seconds and replaces hour, minute and second, keeping the date.
     */
    private long updateDay(long time, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time*1000);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar.getTime().getTime()/1000;
    }

    /**
     * Reads one Calendar field from a seconds value in the phone's zone; MONTH comes back
     * zero-based.
     */
    private int getDateField(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time*1000);
        return calendar.get(field);
    }

    /**
     * Raw offset ignores daylight saving, since getRawOffset is the standard offset only.
     */
    private long getGMTTime(long time, boolean isDevice2GMTTime) {
        //本机时区GMT偏移量
        long offset = TimeZone.getDefault().getRawOffset();
        Log.d(TAG, "raw offset:" + offset);

        // When false, the two raw offset terms cancel and the result is time - mTimeZone * 36;
        // with mTimeZone 0 the time comes back unchanged.
        if (isDevice2GMTTime) {
            //本机时间 轉 GMT时间
            time = time - offset / 1000;
        } else {
            //标准时间 轉 设备时间
            time = time - offset / 1000 - (mTimeZone * 36000 / 1000 - TimeZone.getDefault().getRawOffset() / 1000);
        }
        Log.d(TAG, "GMT time:" + time);
        return time;
    }

    protected long offsetTimeZone() {
        Log.d(TAG, "timezone:" + mTimeZone + " daylightOfTime:" + mDaylightOfTime);
        // Returns milliseconds. Daylight minutes times 60000 give the second term; e.g. mTimeZone
        // 0 and 60 minutes gives 3600000.
        return mTimeZone * 36000L + mDaylightOfTime * 60 * 1000L;
    }

    /**
     * 处理夏令时
     * @param info
     */
    private void initDaylightTime(RemoteInfo info) {
        // Missing data at any level leaves mDaylightOfTime unchanged; only a missing, disabled or
        // week-less daylight block resets it to 0.
        if (info == null) {
            return;
        }

        if (info.getIPCam() == null|| info.getIPCam().getSystemOperation() == null) {
            return;
        }

        RemoteInfo.DaylightSavingTimeClass daylightSavingTime = info.getIPCam().getSystemOperation().getDaylightSavingTime();
        if (daylightSavingTime == null || !daylightSavingTime.isEnabled() || daylightSavingTime.getWeek() == null) {
            mDaylightOfTime = 0;
            return;
        }
        long currentTime = System.currentTimeMillis();
        int start_month = 0;
        int end_month = 0;
        long start_time = 0;
        long end_time = 0;
        // Entries with type "start" give the start rule; any other type is taken as the end. Each
        // rule becomes a timestamp through DaylightSavingTimeUtil with year 0.
        for (RemoteInfo.WeekClass week : daylightSavingTime.getWeek()) {
            if ("start".equals(week.getType())) {
                start_month = week.getMonth();
                start_time = DaylightSavingTimeUtil.getTimeFromDaylight(0, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
            } else {
                end_month = week.getMonth();
                end_time = DaylightSavingTimeUtil.getTimeFromDaylight(0, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
            }

            // Runs after every entry, using the months seen so far. For the "Greenland" case with
            // start month after end month, start is recomputed in the current year and end in the
            // next, so the window can cross New Year.
            if (start_month > end_month && daylightSavingTime.getCountry().equals("Greenland")) {
                int CurrentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(currentTime)));
                if ("start".equals(week.getType())) {
                    start_time = DaylightSavingTimeUtil.getTimeFromDaylight(CurrentYear, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                } else {
                    end_time = DaylightSavingTimeUtil.getTimeFromDaylight(CurrentYear + 1, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                }
            }
        }

        // Offset applies only while now is inside [start_time, end_time]; outside it the field
        // keeps its earlier value.
        if (currentTime >= start_time && end_time >= currentTime) {
            Log.d(TAG, "initDaylightTime: ------------->" + daylightSavingTime.getOffset());
            mDaylightOfTime = daylightSavingTime.getOffset();
        }
    }

    private boolean checkBackup() {
        // Looks for a "backup" folder in the download dir and checks it for this device's files;
        // no such folder means no backup.
        String backupDir = FileUtil.getDownloadDir(null);
        File videoDir = new File(backupDir);
        for (File file : videoDir.listFiles()) {
            if (file.isDirectory() && file.getName().equals("backup")) {
                return getValidFiles(file.listFiles());
            }
        }
        return false;
    }

    private boolean getValidFiles(File[] files) {
        List<File> stringList = new ArrayList<>();
        for (File file : files) {
            // Names are split on "_" both to spot the device folder and to read the key in a file
            // name.
            String[] names = file.getName().split("_");

            if (file.isDirectory()) {
                //判断是否是当前设备目录
                if (names.length > 0 && !mCameraInfo.getConnectKey().equals(names[0])) {
                    continue;
                }
                File[] children = file.listFiles();
                // An empty device folder is deleted; a non-empty one counts as an existing backup
                // at once.
                if (children.length == 0) {
                    file.delete();
                } else if (children.length > 0) {
                    stringList.add(children[0]);
                    return true; //找到了一个文件就说明已经存在
                }
            } else {
                // Loose files must have exactly five "_" parts; the third, cut at its first ".",
                // is the connect key. For "a_b_KEY.x_c_d" that part is "KEY".
                if (names.length == 5) {
                    String uid = names[2];
                    int index = uid.indexOf('.');
                    if (index != -1) {
                        uid = uid.substring(0, index);
                    }

                    if (mCameraInfo.getConnectKey().equals(uid)) {
                        stringList.add(file);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles the dialog's steps: 10 is start date, 11 start time of day, 13 end time of day.
     */
    final SelectTimeDialog.OnClickListener mClickListener = new SelectTimeDialog.OnClickListener() {
        @Override
        public void onHandleNextDone(int type) {
            // On moving to the next step, the dialog is filled with the values already held for
            // that step.
            switch (type) {
                case 10: {//起始时间
                    mSelectTimeDialog.updateSelected(getDateField(mStartTime, Calendar.YEAR), getDateField(mStartTime, Calendar.MONTH) + 1, getDateField(mStartTime, Calendar.DAY_OF_MONTH));
                }
                break;
                case 11:
                    mSelectTimeDialog.updateSelected(getDateField(mStartTime, Calendar.HOUR_OF_DAY), getDateField(mStartTime, Calendar.MINUTE), getDateField(mStartTime, Calendar.SECOND));
                    break;
                case 13:
                    mSelectTimeDialog.updateSelected(getDateField(mEndTime, Calendar.HOUR_OF_DAY), getDateField(mEndTime, Calendar.MINUTE), getDateField(mEndTime, Calendar.SECOND));
                    break;
            }
        }

        @Override
        public void onClickConfirm(int type) {
            switch (type) {
                case 10: {//起始时间
                    // Dialog values 1 to 3 are year, one-based month and day here, passed straight
                    // to updateYear.
                    mStartTime = updateYear(mStartTime, mSelectTimeDialog.getValue(1), mSelectTimeDialog.getValue(2), mSelectTimeDialog.getValue(3));
                    mSelectTimeDialog.updateSelected(getDateField(mStartTime, Calendar.HOUR_OF_DAY), getDateField(mStartTime, Calendar.MINUTE), getDateField(mStartTime, Calendar.SECOND));

                    updateUI(TYPE_UPDATE_START_TIME);

                    // The end is moved onto the new start date while keeping its own hour, minute
                    // and second, so both bounds stay on one day. The end row's text is refreshed
                    // at once.
                    long temp = mEndTime;
                    mEndTime = updateYear(mStartTime, mSelectTimeDialog.getValue(1), mSelectTimeDialog.getValue(2), mSelectTimeDialog.getValue(3));
                    mEndTime = updateDay(mEndTime, getDateField(temp, Calendar.HOUR_OF_DAY), getDateField(temp, Calendar.MINUTE), getDateField(temp, Calendar.SECOND));
                    updateUI(TYPE_UPDATE_END_TIME);
                }
                break;
                case 11:
                    // In mode 11 values 1 to 3 are hour, minute and second; the dialog is then
                    // preloaded with the end date before the next step.
                    mStartTime = updateDay(mStartTime, mSelectTimeDialog.getValue(1), mSelectTimeDialog.getValue(2), mSelectTimeDialog.getValue(3));
                    mSelectTimeDialog.updateSelected(getDateField(mEndTime, Calendar.YEAR), getDateField(mEndTime, Calendar.MONTH) + 1, getDateField(mEndTime, Calendar.DAY_OF_MONTH));

                    updateUI(TYPE_UPDATE_START_TIME);
                    break;
                case 13:
                    // Confirming the end time closes the dialog and starts the search, which
                    // checks the range first.
                    mEndTime = updateDay(mEndTime, mSelectTimeDialog.getValue(1), mSelectTimeDialog.getValue(2), mSelectTimeDialog.getValue(3));

                    updateUI(TYPE_UPDATE_END_TIME);

                    mSelectTimeDialog.dismiss();

                    //录像搜索
                    toSearch();
                    break;
            }
        }
    };

    final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Broadcasts that arrive without a camera set are ignored.
            if (mCameraInfo == null) {
                return;
            }

            if (intent.getAction().equals("ja_result_remote_data")) { //信令小机数据
                String connectKey = bundle.getString("ja_key_remote_device");
                // A message is taken when its device key equals this camera's connect key or is
                // contained in it.
                if (!TextUtils.isEmpty(connectKey) && (mCameraInfo.getConnectKey().equals(connectKey) || mCameraInfo.getConnectKey().contains(connectKey))) {
                    Log.d(TAG, "onReceive1: ----->" + bundle.getString("ja_key_remote_device"));
                    String msg = bundle.getString("ja_key_remote_message");
                    try {
                        // Parsed only once; later matching messages skip parsing but can still
                        // build the view if it is not built yet.
                        if (mRemoteInfo == null) {
                            mRemoteInfo = JAGson.getInstance().fromJson(msg, RemoteInfo.class);
                            // The time zone is read only when a daylight block is present;
                            // otherwise mTimeZone stays 0.
                            if (mRemoteInfo.getIPCam() != null
                                    && mRemoteInfo.getIPCam().getSystemOperation() != null
                                    && mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime() != null) {
                                mTimeZone = mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().getTimeZone();

                                if (mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime() != null) {
                                    // Daylight handling runs only when the block names a country,
                                    // which the "Greenland" check needs.
                                    if (!TextUtils.isEmpty(mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().getCountry())) {
                                        initDaylightTime(mRemoteInfo);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The first matching reply, even a bad one, closes the loading dialog and
                    // builds today's range and the rows.
                    if (!mIsInitView) {
                        mLoadingDialog.dismiss();
                        initTime();
                        initView();
                    }
                }
            } else if (intent.getAction().equals("ja_result_connect")) { // 连接成功

            }
        }
    };
}
