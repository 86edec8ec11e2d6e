/*
 * Builds a settings-style list for sharing one device, lets the user choose which capabilities the
 * share grants and how long the QR code stays valid, then asks the server for a share QR code and
 * passes its URL on to MainActivity. Each capability row maps to a flag value (1, 2, 4, 8, 16)
 * that is enabled or disabled on a DeviceSharePermissionManager, while mCodeValidTime picks the
 * validity mode and decides whether the custom-minutes row is shown. Rows are recognised by
 * comparing their titles with localized strings, so onItemClick and setItemInfoSelected must use
 * the same string keys as updateUI. onCreate runs initView, initData and then updateUI, because
 * updateUI needs the adapter from initView and the device wrapper from initData.
 */
package com.bravora.modulemain.activity.share;

import static com.bravora.modulesrc.SrcStringManager.*;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Other modules open this screen through this route string; the caller supplies the device UID as
 * the "uid_key" extra.
 */
@Route("com.bravora.modulemain.activity.share.DeviceShareActivity")
public class DeviceShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SettingItemRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "DeviceShareActivity";

    /**
     * Default QR code validity in minutes, used when no custom value applies; onClickSave
     * multiplies it by 60, so 5 becomes 300 seconds and the LV value 30 becomes 1800 seconds.
     */
    private static final int NORMAL_DEVICE_DEFAULT_SHARE_MINUTE = 5;
    private static final int LV_DEVICE_DEFAULT_SHARE_MINUTE = 30;

    /**
     * Extra keys that gotoMain puts on the Intent for MainActivity, so both sides must use the
     * same strings.
     */
    public static final String EXTRA_SHARE_URL = "share_url";
    public static final String EXTRA_SHARE_VALID_TIME = "share_valid_time";
    public static final String EXTRA_FOREVER_SHARE = "share_forever_share";
    public static final String BUNDLE_DEVICE = "bundle_device";

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.recycler_view)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.common_title_right2_fl)
    FrameLayout mSaveFl;
    @BindView(R2.id.common_title_right_iv)
    ImageView mSaveIv;

    private LinearLayoutManager mLayoutManager;
    private SettingItemRecyclerAdapter mAdapter;

    /**
     * Row models for the adapter; updateUI clears and refills this list on every call, so repeated
     * calls do not duplicate rows.
     */
    private List<SettingItemInfo> mDate;

    private SettingItemInfo mNullInfo;
    private SettingItemInfo mCodeDIYInfo;
    private SettingItemInfo mCodeDIYEditInfo;
    private SettingItemInfo mShareDIYInfo;
    private SettingItemInfo mShareFullInfo;
    private SettingItemInfo mCodeAlwaysInfo;
    private SettingItemInfo mShareStartTimeInfo;
    private SettingItemInfo mShareEndTimeInfo;
    private SettingItemInfo mDeviceIdInfo;

    private int mCodeValidTime = 1;//二维码有效期,1是自定义,0是永久有效
    private int mShareTime = 0;//分享的时间段是否全时段,1是选择时间段
    /**
     * Validity in seconds sent for a never-expiring code: 60*60*24*365*100 = 3,153,600,000, which
     * is one hundred 365-day years.
     */
    private long alwaysCodeTime = 60 * 60 * 24 * 365 * 100L;

    private SimpleDateFormat mDateFormat;

    private ShareDeviceDialog mShareDeviceDialog;

    private LoadingDialog mLoadingDialog;

    private DeviceSharePermissionManager mSharePermission;

    private DeviceWrapper mDeviceWrapper;

    /**
     * Created on the thread that builds the activity, the main thread, so posted Runnables run on
     * the UI thread.
     */
    private final Handler mHandler = new Handler();

    private boolean isSelectError; //时间选择是否有错误

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_share_device);

        ButterKnife.bind(this);

        // Order matters: updateUI uses mAdapter from initView and mDeviceWrapper and mDate from
        // initData.
        initView();
        initData();
        updateUI();
    }

    private void initView() {
        setBaseTitle(getSourceString(SRC_device_share));

        View leftView = findViewById(R.id.common_title_back_fl);
        // In right-to-left locales the back button is turned 180 degrees so its arrow points the
        // other way.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            leftView.setRotation(180);
        }

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager  = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
       mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enableDivider(int position) {
                return true;
            }

            @Override
            public boolean enablePadding(int position) {
                return true;
            }
        }));
        mRefreshLayout.setOnRefreshListener(this);
        // The list is fixed, so pull-to-refresh is switched off even though this activity is
        // registered as its listener.
        mRefreshLayout.setEnabled(false);
    }

    private void initData() {
        // The device UID comes from the launching Intent; findDevice below looks the wrapper up by
        // it.
        String deviceUID = getIntent().getStringExtra("uid_key");

        DeviceListManager deviceListManager = DeviceListManager.getDefault();
        // Without a device list manager there is no device to share, so the screen closes at once.
        if (deviceListManager == null) {
            finish();
            return;
        }

        mDeviceWrapper = deviceListManager.findDevice(deviceUID);

        mDate = new ArrayList<>();

        mSharePermission = new DeviceSharePermissionManager();
        // Starts with flag 1 only, matching the preview row, which updateUI draws as already
        // selected.
        mSharePermission.setPermission(1);

        mShareDeviceDialog = new ShareDeviceDialog(this);

        mLoadingDialog = new LoadingDialog(this);

    }

    /**
     * Rebuilds every row from scratch: a header and permission rows first, then either the QR-code
     * validity section (non-LV devices) or a single LinkVisual header (LV devices).
     */
    private void updateUI() {
        try {
            mDate.clear();
            mDate.add(SettingItemRecyclerAdapter.addItem(0, getSourceString(SRC_devicelist_share_equipment_rights), ""));
            SettingItemInfo item;

            item = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_devicelist_share_equipment_Video_preview), "");
            item.setSuccessIcon(true);
            mDate.add(item);

            item = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_devicelist_share_equipment_Video_playback), "");
            mDate.add(item);

            // the download item is built but not shown in the list
            item = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_devicelist_share_equipment_Video_download), "");
            item.setSuccessIcon(true);

            item = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_devicelist_alarm_push), "");
            mDate.add(item);

            // NVR devices get no device-setting permission row.
            if (!mDeviceWrapper.isNVR()) {
                item = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_device_setting), "");
                mDate.add(item);
            }

            if (!mDeviceWrapper.isLvDevice()) {
                item = SettingItemRecyclerAdapter.addItem(0, getSourceString(SRC_devicelist_share_equipment_QR_code), "");
                mDate.add(item);

                mCodeAlwaysInfo = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_devicelist_share_equipment_Always_effective), "");
                mDate.add(mCodeAlwaysInfo);

                mCodeDIYInfo = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SRC_devicelist_share_equipment_Custom_time), "");
                mCodeDIYInfo.setSuccessIcon(true);
                mDate.add(mCodeDIYInfo);

                // SRC_min is a format string; if formatting with 5 fails, the raw unformatted text
                // is kept as the row's value.
                String min = getResources().getString(SRC_min);
                try {
                    min = String.format(min, NORMAL_DEVICE_DEFAULT_SHARE_MINUTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Editable row for custom minutes; onClickSave reads its edit content, and
                // setSelectCodeValidTime removes and reinserts it.
                mCodeDIYEditInfo = SettingItemRecyclerAdapter.addItem(7, getSourceString(SRC_devicelist_share_equipment_valid_time), "", min);
                mDate.add(mCodeDIYEditInfo);
            } else {
                item = SettingItemRecyclerAdapter.addItem(0, getSourceString(SRC_devicelist_share_linkvisual), "");
                mDate.add(item);
            }

            mAdapter.setItemData(mDate);

            mSaveFl.setVisibility(View.VISIBLE);
            mSaveIv.setVisibility(View.VISIBLE);
            mSaveIv.setImageResource(ListConstants.ODM_STYLE ? R.mipmap.icon_setting_right_black : R.mipmap.icon_setting_right);
        } catch (Exception e) {
            e.printStackTrace();
            if (mDate == null || mDeviceWrapper == null || isFinishing()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }
    }

    /**
     * Dispatches on the row's title; preview and download clicks change nothing, and the
     * Always/Custom rows switch modes only when the other mode is active, so tapping the selected
     * one does nothing.
     */
    @Override
    public void onItemClick(View view, SettingItemInfo info, int position) {

        if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Video_preview))) {


        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Video_playback))) {
            setItemInfoSelected(info, position);

        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Video_download))) {


        } else if (info.getTitle().equals(getSourceString(SRC_device_setting))) {
            setItemInfoSelected(info, position);

        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Always_effective))) {
            if (mCodeValidTime == 1) {
                setSelectCodeValidTime(info);
            }
        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Custom_time))) {
            if (mCodeValidTime == 0) {
                setSelectCodeValidTime(info);
            }
        } else if (info.getTitle().equals(getSourceString(SRC_deviceSetting_videoBackup_endTime))) {
            showDateSwitch();

        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_alarm_push))) {
            setItemInfoSelected(info, position);

        }
    }
    /**
     * Collects the validity time and share window in seconds, then requests the QR code; each
     * invalid case returns early, some showing a toast and some not.
     */
    @OnClick(R2.id.common_title_right2_fl)
    void onClickSave(View view) {
        if (mDeviceWrapper == null) {
            return;
        }
        // Set by the date picker when a past date was chosen; saving stays blocked until a valid
        // date is picked.
        if (isSelectError) {
            JAToast.show(this, getSourceString(SRC_devicelist_share_equipment_valid_time));
            return;
        }
        // Default validity in seconds by device type, e.g. 5 * 60 = 300 for a normal device.
        long enableTime = (mDeviceWrapper.isLvDevice() ? LV_DEVICE_DEFAULT_SHARE_MINUTE : NORMAL_DEVICE_DEFAULT_SHARE_MINUTE) * 60;

        if (mCodeValidTime == 0) {
            enableTime = alwaysCodeTime;
        } else {
            // Custom minutes are read only for non-LV devices and only when the text has 1 to 10
            // characters; "15" gives 15 * 60 = 900 seconds, while an empty field keeps the
            // default.
            if (!mDeviceWrapper.isLvDevice() && !TextUtils.isEmpty(mCodeDIYEditInfo.getEditContent().toString()) && mCodeDIYEditInfo.getEditContent().toString().length() <= 10) {
                try {
                    // Non-numeric text makes parseLong throw, which ends the save with no message.
                    enableTime = Long.parseLong(mCodeDIYEditInfo.getEditContent().toString()) * 60;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Negative minutes such as "-3" give -180 and end the save with no message, while
                // "0" shows the QR-code prompt.
                if (enableTime < 0) {
                    return;
                }
                if (enableTime == 0) {
                    JAToast.show(this, SRC_devicelist_share_equipment_QR_code_prompt);
                    return;
                }
            }

        }

        // share duration in seconds, 30 days by default
        long shareDuration = 60 * 60 * 24 * 30;
        // In time-window mode the duration is the gap between the end and start rows, both turned
        // from milliseconds into seconds; a parse failure keeps the 30-day default.
        if (mShareTime == 1) {
            try {
                long startTime = mDateFormat.parse(mShareStartTimeInfo.getContent().toString()).getTime() / 1000;
                shareDuration = mDateFormat.parse(mShareEndTimeInfo.getContent().toString()).getTime() / 1000 - startTime;
                if (shareDuration <= 0) {
                    JAToast.show(this, "请输入正确的日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Copied into a final local so the anonymous listener below can capture it.
        long finalEnableTime = enableTime;
        mLoadingDialog.show();
        // Sends the access token, device eseeid, permission value, QR validity and share duration,
        // all durations in seconds.
        OpenAPIManager.getInstance().getShareController().getQRCode(UserCache.getInstance().getAccessToken(), mDeviceWrapper.getInfo().getEseeid(), mSharePermission.getPermission(),
                finalEnableTime, shareDuration, ShareQRCodeInfo.class, new JAResultListener<Integer, ShareQRCodeInfo>() {

            @Override
            public void onResultBack(Integer resultCode, final ShareQRCodeInfo baseInfo, IOException exception) {
                // The reply may come after the screen was closed; it is then ignored.
                if(isFinishing()) {
                    return;
                }
                // 1 means success and -2 means a server error whose code is turned into a message;
                // anything else is treated as a network failure.
                if (resultCode == 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                            gotoMain(baseInfo.getUrl(), finalEnableTime);
                        }
                    });
                } else if (resultCode == -2) {
                    // The error message is shown only when the response carries an error
                    // description.
                    mLoadingDialog.dismiss();
                    if (baseInfo.getError_description() != null) {
                        JAToast.show(DeviceShareActivity.this, ServerErrorCodeToString.getBackString(DeviceShareActivity.this, baseInfo.getError()));
                    }
                } else {
                    mLoadingDialog.dismiss();
                    JAToast.show(DeviceShareActivity.this, getSourceString(SRC_network_anomalies));
                }
            }
        });

    }

    private void genLvShareQRCode(String uid, long validTime) {

    }
    /**
     * Opens MainActivity with the share URL, validity in seconds and a flag that is true only for
     * the never-expiring mode.
     */
    private void gotoMain(String url, long validTime) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it,
        // including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_SHARE_URL, url);
        intent.putExtra(EXTRA_SHARE_VALID_TIME, validTime);
        intent.putExtra(EXTRA_FOREVER_SHARE, mCodeValidTime == 0);
        intent.putExtra("from", 8);

        startActivity(intent);
    }

    /**
     * Maps the row title to its flag (preview 1, playback 2, download 4, device setting 8, alarm
     * push 16; 0 if none match), flips the row's check mark and enables or disables that flag to
     * match.
     */
    private void setItemInfoSelected(SettingItemInfo info, int position) {
        int tempInt = 0;
        if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Video_preview))) {
            tempInt = 1;
        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Video_playback))) {
            tempInt = 2;
        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_share_equipment_Video_download))) {
            tempInt = 4;
        } else if (info.getTitle().equals(getSourceString(SRC_device_setting))) {
            tempInt = 8;
        } else if (info.getTitle().equals(getSourceString(SRC_devicelist_alarm_push))) {
            tempInt = 16;
        }

        info.setSuccessIcon(!info.isSuccessIcon());
        if (info.isSuccessIcon()) {
            mSharePermission.enable(tempInt);
        } else {
            mSharePermission.disable(tempInt);
        }

        mAdapter.notifyItemChanged(position);

    }

    /**
     * Switches between the Always and Custom modes: leaving Custom unchecks its row and removes
     * the minutes row; entering Custom unchecks Always and reinserts the minutes row right after
     * the Custom row.
     */
    private void setSelectCodeValidTime(SettingItemInfo info) {
        if (mCodeValidTime == 1) {
            mCodeValidTime = 0;
            mAdapter.getData().get(mAdapter.getData().indexOf(mCodeDIYInfo)).setSuccessIcon(false);
            mAdapter.removeItem(mAdapter.getData().indexOf(mCodeDIYEditInfo));
        } else {
            mCodeValidTime = 1;
            mAdapter.getData().get(mAdapter.getData().indexOf(mCodeAlwaysInfo)).setSuccessIcon(false);
            mAdapter.addItem(mCodeDIYEditInfo, mAdapter.getData().indexOf(mCodeDIYInfo) + 1);
        }
        info.setSuccessIcon(true);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Same switch for the share window: time-window mode inserts the start and end rows after
     * mNullInfo, then scrolls to the end so they are visible.
     */
    private void setSelectShareTime(SettingItemInfo info) {
        if (mShareTime == 1) {
            mShareTime = 0;
            mAdapter.getData().get(mAdapter.getData().indexOf(mShareDIYInfo)).setSuccessIcon(false);
            mAdapter.removeItem(mAdapter.getData().indexOf(mShareStartTimeInfo));
            mAdapter.removeItem(mAdapter.getData().indexOf(mShareEndTimeInfo));
        } else {
            mShareTime = 1;
            mAdapter.getData().get(mAdapter.getData().indexOf(mShareFullInfo)).setSuccessIcon(false);
            mAdapter.addItem(mShareStartTimeInfo, mAdapter.getData().indexOf(mNullInfo) + 1);
            mAdapter.addItem(mShareEndTimeInfo, mAdapter.getData().indexOf(mShareStartTimeInfo) + 1);
            mLayoutManager.scrollToPositionWithOffset(mAdapter.getData().size() - 1, 0);
            mLayoutManager.setStackFromEnd(true);
        }
        info.setSuccessIcon(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * showDateSwitch
     */
    protected DatePickerDialog mDatePickerDialog;
    private int mLastSearchYear;
    private int mLastSearchDayOfMonth;
    private int mLastSearchMonth;

    /**
     * Opens a date picker for the share end date; a new dialog is built each time, starting at
     * today on first use and at the last picked date after that.
     */
    protected void showDateSwitch() {
        if (mDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            mLastSearchYear = calendar.get(Calendar.YEAR);
            mLastSearchMonth = calendar.get(Calendar.MONTH);
            mLastSearchDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // Month values are zero-based here, as in Calendar, so they are stored and passed back
        // unchanged.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mLastSearchDayOfMonth = dayOfMonth;
                mLastSearchYear = year;
                mLastSearchMonth = monthOfYear;

                Calendar calendar = Calendar.getInstance();
                // The calendar keeps the current time of day, so the check below compares a moment
                // on the picked day with now.
                calendar.set(year, monthOfYear, dayOfMonth);
                Log.i(TAG, "onDateSet: ------->" + mLastSearchDayOfMonth + "\t"
                        + mLastSearchYear + "\t"
                        + mLastSearchMonth + "\t"
                        + calendar.getTime().getTime() + "\t"
                        + mDateFormat.format(calendar.getTime().getTime()));
                // A past date sets the error flag that onClickSave checks; the row still shows the
                // picked date.
                if (System.currentTimeMillis() > calendar.getTime().getTime()) {
                    isSelectError = true;
                    JAToast.show(DeviceShareActivity.this, "请输入正确的日期");
                } else {
                    isSelectError = false;
                }
                mShareEndTimeInfo.setContent(mDateFormat.format(calendar.getTime().getTime()));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mShareEndTimeInfo));

            }
        }, mLastSearchYear, mLastSearchMonth, mLastSearchDayOfMonth);
        mDatePickerDialog.show();
    }

    @Override
    public void onRefresh() {
        updateUI();
    }


    @OnClick(R2.id.common_title_back_fl)
    void onClickBack() {
        // Hides the soft keyboard, which the minutes edit row may have opened, before leaving the
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0);
        }
        finish();
    }

}
