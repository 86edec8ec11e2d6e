/*
 * Shows a device's weekly recording schedule as a list and lets the user add, edit and delete time
 * windows. On creation a get session loads the device settings, and updateData parses the schedule
 * JSON into adapter rows. A change never edits the list first. The code builds a full candidate
 * list, serializes it back to JSON and sends it in a set session. handleReceivedData applies the
 * change to the adapter only when the device reports result code 0, reading mStep to know which
 * operation was pending. isOperateRecord then decides whether a result is returned on exit.
 */
package com.bravora.modulemain.activity.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.RecordScheduleRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.RecordScheduleDecoration;
import com.bravora.modulemain.dialog.RecordScheduleDialog;
import com.bravora.modulemain.dialog.TimePickerDialog;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route("com.bravora.modulemain.activity.setting.RecordScheduleActivity")
public class RecordScheduleActivity extends BaseSettingActivity implements RecordScheduleRecyclerAdapter.OnScheduleChangedListener
        , TimePickerDialog.OnTimeSelectedListener, RecordScheduleDialog.OnScheduleChangedListener,
        RecordScheduleRecyclerAdapter.OnCountChangeListener {

    private static final String TAG = "RecordScheduleActivity";

    /**
     * Once the list holds this many rows, the add button is hidden and add clicks are refused with
     * a toast.
     */
    private static final int SCHEDULE_IPC_MAX_COUNT = 8;

    @BindView(R.id.common_title_back_fl)
    FrameLayout mCommonTitleBackFl;
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R.id.common_title_left_tv)
    TextView mCommonTitleLeftTv;
    @BindView(R.id.common_title_left_fl)
    FrameLayout mCommonTitleLeftFl;
    @BindView(R.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;
    @BindView(R.id.schedule_list_rv)
    JARecyclerView mRecyclerView;
    @BindView(R.id.operate_tv)
    TextView mOperateTv;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;

    private RecordScheduleRecyclerAdapter mAdapter;
    private TimePickerDialog mPickerDialog;
    private RecordScheduleDialog mScheduleDialog;
    private LoadingDialog mLoadingDialog;
    private ValueAnimator mAniAppear, mAniDisappear;
    //默认的时间戳形式 true:起始时间,false:结束时间
    private boolean mIsClickForm;
    //正在操作的数据
    RecordScheduleRecyclerAdapter.RecordScheduleInfo mScheduleInfo;
    //对话框返回的临时变量对象
    RecordScheduleRecyclerAdapter.RecordScheduleInfo mDialogScheduleInfo;
    //是否正在添加新对象
    private boolean mIsNew;
    /**
     * mStep is set just before a set session starts, read by handleReceivedData to pick save or
     * delete handling, then reset to STEP_NONE.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_SAVE = 2;
    private static final int STEP_DELETE = 3;
    private int mStep;

    /**
     * Becomes true after any successful save or delete; setResult reads it so RESULT_OK and the
     * log call happen only when the device schedule actually changed.
     */
    private boolean isOperateRecord;
    private SystemBroadcastReceiver mSystemBroadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_record_schedule);
        ButterKnife.bind(this);

        // The order matters: initData creates mAdapter before initView attaches it to the list,
        // and initAnim's listeners read mAdapter and mDeleteTv.
        initData();
        initView();
        initAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver is only created and registered in initData.
        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }
    }

    private void initData() {
        mAdapter = new RecordScheduleRecyclerAdapter(this);
        mAdapter.setOnScheduleTimeClickListener(this);
        mAdapter.setCountChangeListener(this);

        mSystemBroadcastReceiver = new SystemBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mSystemBroadcastReceiver, intentFilter);

        mSettingLogger = SettingLogger.restoreFromMemory();
        // The loading dialog stays up while the get session runs; on result code 0 updateData
        // dismisses it after filling the list.
        showLoadingDialog();
        mDeviceOption.newGetSession().closeAfterFinish()
                .usePassword()
                .appendTFCardManager(true)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int option1, int option2) {
                        if (resultCode == 0) {
                            updateData();
                        } else {
                            dismissLoadingDialogOnUiThread();
                        }
                    }
                })
                .commit();
    }

    private void initView() {
        mCommonTitleTv.setText(getSourceString(SrcStringManager.SRC_video_schedule));
        mCommonTitleLeftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
        mCommonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_edit));
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        mOperateTv.setText(getSourceString(SrcStringManager.SRC_add));
        mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecordScheduleDecoration(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initAnim() {
        // Both animators move mDeleteTv's height between 0 and 50dp over 200 ms.
        int height = (int) DisplayUtil.dip2px(this, 50);
        mAniAppear = AnimatorUtil.getHeightTransactionAni(0, height, 200, mDeleteTv);
        mAniAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the growth from height 0 can be seen.
                mDeleteTv.setVisibility(View.VISIBLE);
            }
        });
        mAniDisappear = AnimatorUtil.getHeightTransactionAni(height, 0, 200, mDeleteTv);
        mAniDisappear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only once it has shrunk to 0. onCountChange ignores changes in edit mode,
                // so the add button's visibility is re-checked here when edit mode closes.
                mDeleteTv.setVisibility(View.GONE);
                int itemCount = mAdapter.getItemCount();
                if (itemCount < SCHEDULE_IPC_MAX_COUNT) {
                    mOperateTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Switches between normal mode (back button, "edit" label) and edit mode (cancel button,
     * "select all" label, delete bar shown). The running opposite animator is cancelled first so
     * the two never drive mDeleteTv's height at the same time.
     */
    private void updateView(boolean isEdit) {
        if (isEdit) {
            mCommonTitleBackFl.setVisibility(View.INVISIBLE);
            mCommonTitleLeftFl.setVisibility(View.VISIBLE);
            mCommonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
            if (mAniDisappear.isRunning()) {
                mAniDisappear.cancel();
            }
            mAniAppear.start();
        } else {
            mCommonTitleBackFl.setVisibility(View.VISIBLE);
            mCommonTitleLeftFl.setVisibility(View.INVISIBLE);
            mCommonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_edit));
            if (mAniAppear.isRunning()) {
                mAniAppear.cancel();
            }
            mAniDisappear.start();
        }
        mAdapter.setEditMode(isEdit);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; otherwise the result is set before the
        // activity closes.
        if (mAdapter.isEditMode()) {
            updateView(false);
        } else {
            setResult();
            super.onBackPressed();
        }
    }

    /**
     * Sets RESULT_OK only after a successful change; otherwise no result is set here.
     */
    private void setResult() {
        if (isOperateRecord) {
            mSettingLogger.operateTimeRecordSchedule();
            setResult(Activity.RESULT_OK);
        }
    }

    @OnClick(R.id.common_title_back_fl)
    public void onBackClicked() {
        if (mAdapter.isEditMode()) {
            updateView(false);
        } else {
            setResult();
            finish();
        }
    }

    @OnClick(R.id.common_title_right_fl)
    public void onEditClicked() {
        if (!mAdapter.isEditMode()) {
            updateView(true);
        } else {
            // Flips the check state of every row. The label then names what the next tap does.
            // Example: if all rows were checked, they are now cleared, so the label returns to
            // "select all".
            boolean isAllChecked = mAdapter.isAllChecked();
            mAdapter.setAllChecked(!isAllChecked);
            mCommonTitleRightTv.setText(
                    getSourceString(isAllChecked ? SrcStringManager.SRC_selectAll
                            : SrcStringManager.SRC_selectAll_cancel));
        }
    }

    @OnClick(R.id.common_title_left_fl)
    public void onCancelClicked() {
        updateView(false);
    }

    @Override
    public void onAllCheckedChanged(boolean isAllChecked) {
        // Called by the adapter when the user's single checks make the whole list checked or
        // unchecked, keeping the title label in step.
        mCommonTitleRightTv.setText(
                getSourceString(isAllChecked ? SrcStringManager.SRC_selectAll_cancel
                        : SrcStringManager.SRC_selectAll));
    }

    /**
     * Forwards each connectivity-change broadcast to handleNetworkReceiver with this activity.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleNetworkReceiver(RecordScheduleActivity.this);
            }
        }
    }

    /**
     * Runs on the UI thread after a set session. The device already holds the candidate list, so
     * this mirrors it locally. A new row is added from mDialogScheduleInfo; an edited row is
     * copied into mScheduleInfo, the row object the user tapped. On a failed result code only a
     * toast is shown, and the adapter keeps its old data because the candidate was a copy.
     */
    private void handleReceivedData(int resultCode) {
        mLoadingDialog.dismiss();
        if (mStep == STEP_SAVE) {
            if (resultCode == 0) {
                isOperateRecord = true;
                //处理编辑或添加成功的业务
                if (mIsNew) {
                    mAdapter.addData(mDialogScheduleInfo);
                } else {
                    mScheduleInfo.copyValueForm(mDialogScheduleInfo);
                    mAdapter.updateData();
                }
            } else {
                //失败，0代表没有任何错误发生
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_setting_save_failed), Toast.LENGTH_SHORT).show();
            }
        } else if (mStep == STEP_DELETE) {
            if (resultCode == 0) {
                //也算是编辑的一种
                isOperateRecord = true;
                // Deletes locally the same selected rows whose absence was just sent. If none
                // remain, edit mode is closed.
                mAdapter.deleteSelectedData();
                if (mAdapter.getItemCount() == 0) {
                    updateView(false);
                }
            } else {
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_devSetting_delete_toFail), Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared so a later callback is not handled as the previous operation.
        mStep = STEP_NONE;
    }

    /**
     * Runs from the get session callback, so parsing happens there and only the adapter update is
     * posted to the UI thread. If the JSON fails to parse or yields null, the method returns and
     * the list stays as it was.
     */
    private void updateData() {
        String recordSchedule = mDeviceOption.getTimeRecordSchedule(false);
        List<RemoteInfo.RecordScheduleClass> rscList = null;
        try {
            rscList = JAGson.getInstance().fromJson(recordSchedule,
                    new TypeToken<List<RemoteInfo.RecordScheduleClass>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rscList == null) {
            dismissLoadingDialogOnUiThread();
            return;
        }
        final List<RecordScheduleRecyclerAdapter.RecordScheduleInfo> tempList = new ArrayList<>();
        for (RemoteInfo.RecordScheduleClass record : rscList) {
            //处理每周的业务
            boolean[] tempDay = new boolean[7];
            // Weekday is a comma-separated list of day indices. Example: "1,3,5" sets tempDay[1],
            // tempDay[3] and tempDay[5]. Each entry must be a number from 0 to 6; anything else
            // throws here, outside the try above.
            String[] split = record.getWeekday().split(",");
            for (String day : split) {
                tempDay[Integer.parseInt(day)] = true;
            }
            RecordScheduleRecyclerAdapter.RecordScheduleInfo info = new RecordScheduleRecyclerAdapter.RecordScheduleInfo();
            info.setFromTime(record.getBeginTime());
            info.setToTime(record.getEndTime());
            info.setDayChecked(tempDay);
            tempList.add(info);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the adapter update if the activity is already closing.
                if (RecordScheduleActivity.this.isFinishing()) return;
                mLoadingDialog.dismiss();
                mAdapter.setData(tempList);
            }
        });
    }

    /**
     * Does the inverse of updateData. Example: days 0 and 6 checked, from "08:00" to "17:30",
     * gives weekday "0,6", begin "08:00:00" and end "17:30:59". Rows with no day checked are left
     * out of the JSON.
     */
    private String genRecordScheduleString(List<RecordScheduleRecyclerAdapter.RecordScheduleInfo> list) {
        List<RemoteInfo.RecordScheduleClass> scheduleClasses = new ArrayList<>();
        for (RecordScheduleRecyclerAdapter.RecordScheduleInfo info : list) {
            boolean[] days = info.getDayChecked();
            String dayString = "";
            for (int i = 0; i < 7; i++) {
                if (days[i]) dayString = dayString + i + ",";
            }
            if (TextUtils.isEmpty(dayString)) {
                continue;
            }
            // Drops the trailing comma left by the loop above.
            dayString = dayString.substring(0, dayString.length() - 1);
            RemoteInfo.RecordScheduleClass schedule = new RemoteInfo.RecordScheduleClass();
            schedule.setWeekday(dayString);
            schedule.setBeginTime(info.getFromTime() + ":00");
            // Stored times hold only hours and minutes. Ending at second 59 makes the window cover
            // the whole last minute.
            schedule.setEndTime(info.getToTime() + ":59");
            scheduleClasses.add(schedule);
        }

        return JAGson.getInstance().toJson(scheduleClasses);
    }

    /**
     * Sends the whole list, which replaces the device's schedule, so callers must set mStep first.
     * The result is posted to the UI thread unless the activity is closing.
     */
    private boolean saveScheduleData(List<RecordScheduleRecyclerAdapter.RecordScheduleInfo> list) {
        String scheduleString = genRecordScheduleString(list);

        showLoadingDialog();
        mDeviceOption.newSetSession()
                .closeAfterFinish()
                .usePassword()
                .setRecordSchedule(scheduleString)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, final int resultCode, int option1, int option2) {
                        if (RecordScheduleActivity.this.isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleReceivedData(resultCode);
                            }
                        });
                    }
                })
                .commit();

        return false;
    }

    @OnClick(R.id.delete_tv)
    void onDeleteClicked() {
        mStep = STEP_DELETE;
        // Sends only the rows that are not selected, so the device ends up without the selected
        // ones; handleReceivedData removes them locally on success.
        saveScheduleData(mAdapter.getNoneSelectedData());
    }

    @OnClick(R.id.operate_tv)
    void onAddClicked() {
        // Refuses to add once the list already holds SCHEDULE_IPC_MAX_COUNT rows.
        if (mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty() && mAdapter.getData().size() >= SCHEDULE_IPC_MAX_COUNT) {
            JAToast.show(this, SrcStringManager.SRC_devicesetting_record_schedule_up_8);
            return;
        }
        // Passes no existing row to the dialog.
        showScheduleDialog(null);
    }

    @Override
    public void onScheduleItemClicked(final RecordScheduleRecyclerAdapter.RecordScheduleInfo info) {
        // Kept so a successful edit can be copied into this exact adapter row.
        mScheduleInfo = info;
        showScheduleDialog(info);
    }

    @Override
    public void onScheduleTimeClicked(RecordScheduleRecyclerAdapter.RecordScheduleInfo info, boolean isFromTime) {
        mIsClickForm = isFromTime;
        mDialogScheduleInfo = info;
        String time = isFromTime ? info.getFromTime() : info.getToTime();
        String[] split = time.split(":");
        int hour = Integer.parseInt(split[0]);
        int min = Integer.parseInt(split[1]);
        int second = 0;
        try {
            second = Integer.parseInt(split[2]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        showTimePickerDialog(hour, min, second);
    }

    /**
     * Rejects a row equal, by its equals method, to any row already in the list. isMiddle also
     * keeps the dialog open with a toast. Otherwise a copy of the list is built: an edit replaces
     * the row at the adapter's selected index, and a new row goes first. Example: with 3 rows, a
     * new one gives a 4-row candidate with it at index 0.
     */
    @Override
    public void onScheduleConfirm(RecordScheduleRecyclerAdapter.RecordScheduleInfo info, boolean isNew, boolean isMiddle) {
        //不允许有重复的时间存在
        for (RecordScheduleRecyclerAdapter.RecordScheduleInfo temp : mAdapter.getData()) {
            if (temp.equals(info)) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devSettings_schedule_error_exist));
                return;
            }
        }
        if (isMiddle) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_setting_select_timeOfVideo));
            return;
        }
        // The dialog closes before saving, and the loading dialog takes its place.
        mScheduleDialog.dismiss();
        mDialogScheduleInfo = info;
        mIsNew = isNew;
        //复制一份列表
        List<RecordScheduleRecyclerAdapter.RecordScheduleInfo> list = new ArrayList<>();
        list.addAll(mAdapter.getData());
        if (!isNew) {
            list.set(mAdapter.getSelectIndex(), info);
        } else {
            list.add(0, info);
        }
        mStep = STEP_SAVE;
        saveScheduleData(list);
    }

    @Override
    public boolean onTimeSelected(int hour, int minute, int second) {
        DecimalFormat format = new DecimalFormat("00");
        String time = format.format(hour) + ":" + format.format(minute);
        if (mIsClickForm) {
            if (getTimeStamp(hour, minute, second) >= getTimeStamp(mDialogScheduleInfo.getToTime())) {
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_devSettings_schedule_error_timeComparing),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            mDialogScheduleInfo.setFromTime(time);
        } else {
            if (getTimeStamp(mDialogScheduleInfo.getFromTime()) >= getTimeStamp(hour, minute, second)) {
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_devSettings_schedule_error_timeComparing),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            mDialogScheduleInfo.setToTime(time);
        }
        // Refreshes the schedule dialog so it shows the new time.
        if (mScheduleDialog != null) {
            mScheduleDialog.updateView();
        }
        return true;
    }

    /**
     * One picker is created and reused. It is set to the row's hour and minute; the seconds value
     * is not applied.
     */
    private void showTimePickerDialog(int hour, int min, int second) {
        if (mPickerDialog == null) {
            mPickerDialog = new TimePickerDialog(this);
            mPickerDialog.setOnTimeSelectedListener(this);
        }
        if (!mPickerDialog.isShowing()) {
            mPickerDialog.show();
        }
        mPickerDialog.setHour(hour);
        mPickerDialog.setMinute(min);
    }

    /**
     * Converts "HH:mm[:ss]" to seconds since midnight. Example: "17:30" gives 17*3600 + 30*60 =
     * 63000. A missing or unreadable seconds part counts as 0.
     */
    private int getTimeStamp(String time) {
        String[] split = time.split(":");
        int hour = Integer.parseInt(split[0]);
        int min = Integer.parseInt(split[1]);
        int second = 0;
        try {
            second = Integer.parseInt(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hour * 3600 + min * 60 + second;
    }

    private int getTimeStamp(int hour, int min, int second) {
        return hour * 3600 + min * 60 + second;
    }

    /**
     * One schedule dialog is created and reused; it is shown only when not already on screen.
     */
    private void showScheduleDialog(RecordScheduleRecyclerAdapter.RecordScheduleInfo info) {
        if (mScheduleDialog == null) {
            mScheduleDialog = new RecordScheduleDialog(this);
            mScheduleDialog.setOnScheduleChangedListener(this);
            mScheduleDialog.show(info);
        }
        if (!mScheduleDialog.isShowing()) {
            mScheduleDialog.show(info);
        }
    }

    /**
     * Showing is idempotent, so the loading dialog is never stacked.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialogOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Outside edit mode, the add button is hidden exactly when the adapter reports
     * SCHEDULE_IPC_MAX_COUNT rows.
     */
    @Override
    public void onCountChange(int count) {
        // 当处于编辑模式的时候,不切换按钮
        if (mAdapter.isEditMode()) {
            return;
        }
        if (SCHEDULE_IPC_MAX_COUNT == count) {
            mOperateTv.setVisibility(View.GONE);
        } else {
            mOperateTv.setVisibility(View.VISIBLE);
        }
    }
}
