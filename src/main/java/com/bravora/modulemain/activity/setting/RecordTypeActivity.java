/*
 * Shows a device's recording-type settings as a list of checkbox rows: motion-triggered recording,
 * timed recording, and, while timed recording is on, a row that opens the schedule screen. The
 * rows are built once from the inherited mDeviceOption. A row is added only when the device
 * reports a non-null value for that setting. A checkbox change is written to the inherited session
 * and logger and also adds or removes the schedule row; turning timed recording on shows a tip
 * dialog. Rows are told apart by comparing their titles with the same localized strings used to
 * build them.
 */
package com.bravora.modulemain.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bravora.modulemain.activity.setting.RecordTypeActivity")
public class RecordTypeActivity extends BaseSettingActivity implements SettingItemRecyclerAdapter.OnCheckBoxChangeListener, SettingItemRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "RecordTypeActivity";

    @BindView(R2.id.item_contain_rv)
    JARecyclerView mContainRv;
    private SettingItemRecyclerAdapter mAdapter;
    /**
     * Built whenever timed recording is reported, even when it is off, so onCheckBoxChange can
     * later insert or remove this same instance; it stays null if timed recording is not reported.
     */
    private SettingItemInfo mScheduleInfo;
    /**
     * Created on first use by showTipsDialog, reused after that, and released in onDestroy.
     */
    private CommonTipDialog mTipDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_type_layout);
        ButterKnife.bind(this);
        // initView must run first because initData fills mAdapter, which initView creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing is dismissed before the activity goes away so its window is not
        // leaked.
        if (null != mTipDialog) {
            if (mTipDialog.isShowing())
                mTipDialog.dismiss();
            mTipDialog = null;
        }
    }

    private void initData() {
        // mSettingLogger and mSetSession are inherited fields; they are restored here before any
        // checkbox change can use them.
        mSettingLogger = SettingLogger.restoreFromMemory();
        mSetSession = mDeviceOption.restoreSession();
        generalListData();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_device_record));
        bindFinish();

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);
        mContainRv.setLayoutManager(new LinearLayoutManager(this));
        mContainRv.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                // A position outside the data list lands in the catch block, and that row gets no
                // padding.
                try {
                    return mAdapter.getData().get(position).isEnablePadding();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean enableDivider(int position) {
                try {
                    return mAdapter.getData().get(position).isEnableDivider();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the row cannot be looked up, a divider is drawn anyway.
                return true;
            }
        }));
        mContainRv.setAdapter(mAdapter);
    }

    private void generalListData() {
        // A null result means the device does not report this setting, so no row is shown for it.
        Boolean motionEnable = mDeviceOption.isMotionRecordEnabled(true);
        if (motionEnable != null) {
            SettingItemInfo motionRecordInfo = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_devSettings_motionDetection_record), "");
            motionRecordInfo.setCheckBoxEnable(motionEnable);
            mAdapter.getData().add(motionRecordInfo);
        }
        Boolean timeEnable = mDeviceOption.isTimeRecordEnabled(true);
        if (timeEnable != null) {
            SettingItemInfo timerAlarmInfo = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_devicesetting_timed_recording), "");
            timerAlarmInfo.setCheckBoxEnable(timeEnable);
            mAdapter.getData().add(timerAlarmInfo);

            mScheduleInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_video_schedule), "");
            // Example: with both settings reported and timed recording off, the list has two rows,
            // motion and timed; with it on, it has three, and the schedule row is last.
            if (timeEnable) {
                mAdapter.getData().add(mScheduleInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, SettingItemInfo info, int position) {
        // Titles are compared as strings, so each row's title must match the localized text it was
        // built with.
        if (getSourceString(SrcStringManager.SRC_video_schedule).equals(info.getTitle().toString())) {
            Router.build("com.bravora.modulemain.activity.setting.TimerScheduleActivity")
                    .with("uid_key", mDeviceWrapper.getUID())
                    .with("channel", mCurrentChannel)
                    .go(this);
        }
    }

    @Override
    public void onCheckBoxChange(View view, SettingItemInfo info, int position) {
        // Reads the checkbox state held on the item at the time this callback runs.
        boolean status = info.isCheckBoxEnable();
        if (getSourceString(SrcStringManager.SRC_devSettings_motionDetection_record).equals(info.getTitle().toString())) {
            mSetSession.enableMotionRecord(status);
            mSettingLogger.enableMotionRecord(status);
        } else if (getSourceString(SrcStringManager.SRC_devicesetting_timed_recording).equals(info.getTitle().toString())) {
            if (status) {
                // Appends the schedule row at the end, the same place generalListData puts it.
                mAdapter.addItem(mScheduleInfo, mAdapter.getItemCount());
                mContainRv.requestLayout();
                showTipsDialog();
            } else {
                // Finds the row by instance because its position depends on whether the motion row
                // exists.
                int index = mAdapter.getData().indexOf(mScheduleInfo);
                mAdapter.removeItem(index);
            }
            // The session and the logger are updated for both on and off, after the list has
            // changed.
            mSetSession.enableTimeRecord(status);
            mSettingLogger.enableTimeRecord(status);
        }
    }

    /**
     * 开启定时抓录像时弹窗提示
     */
    private void showTipsDialog() {
        // The dialog is built and styled only once; later calls reuse it.
        if (null == mTipDialog) {
            mTipDialog = new CommonTipDialog(this);
            // The title, content and button views are set up after this first show() call.
            mTipDialog.show();
            mTipDialog.hideCancelBtn();
            mTipDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mTipDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_turn_on_timer_video_prompt);
            mTipDialog.setContentMargins(13, 20, 13, 25);
            mTipDialog.setTitleTopMargin(12);
            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        }

        // On the first call the dialog is already showing from the setup above, so this only shows
        // again a dialog that was dismissed.
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }
}
