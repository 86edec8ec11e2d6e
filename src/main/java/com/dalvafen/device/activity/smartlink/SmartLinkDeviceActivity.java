/*
 * Deprecated screen that lists smart-link devices and runs a chain of device-setup tasks to
 * produce a nickname. initData reads the access token and builds a fresh DeviceSetupInfo; initView
 * then fills the list with five fixed entries and calls addNext. addNext gets the first or next
 * task tag from DeviceTaskManager, builds its parameters from mTmpInfo, skips tasks whose result
 * is already stored there, and starts the rest. mCallback calls addNext again after each
 * successful task, so the tasks run one after another, and mResetNicknameTask decides whether the
 * next call starts the chain again from the first task.
 */
package com.dalvafen.device.activity.smartlink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.adapter.SmartLinkDeviceRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.SmartLinkDeviceInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route("com.dalvafen.device.activity.smartlink.SmartLinkDeviceActivity")
public class SmartLinkDeviceActivity extends BaseActivity {
    @BindView(R2.id.device_list_rv)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.common_title_right_tv)
    TextView mTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mTitleRightFl;

    private SmartLinkDeviceRecyclerAdapter mAdapter;
    private List<SmartLinkDeviceInfo> mData;

    private String mAccessToken;
    /**
     * Holds the results of earlier tasks, which addNext checks so it does not fetch them again.
     */
    private DeviceSetupInfo mTmpInfo;
    private DeviceTaskManager mTaskManager;
    /**
     * Starts true so the first addNext calls firstTask; set true again after a successful nickname
     * check so the next round starts over.
     */
    private boolean mResetNicknameTask = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_activity_smart_link_device_layout);

        ButterKnife.bind(this);

        // Must run before initView, since addNext there reads mTmpInfo and mAccessToken.
        initData();

        initView();
    }

    private void initData() {
        UserCache cache = UserCache.getInstance();
        this.mAccessToken = cache.getAccessToken();

        resetDeviceInfo();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_smartlink));
        this.mTitleRightFl.setVisibility(View.VISIBLE);
        this.mTitleRightTv.setText(SrcStringManager.SRC_completion);

        this.mData = new ArrayList<>();
        this.mData.add(new SmartLinkDeviceInfo("100336655", false));
        this.mData.add(new SmartLinkDeviceInfo("100336655", false));
        this.mData.add(new SmartLinkDeviceInfo("100336655", false));
        this.mData.add(new SmartLinkDeviceInfo("100336655", false));
        this.mData.add(new SmartLinkDeviceInfo("100336655", false));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonItemDecoration decoration = new CommonItemDecoration(this, getResources().getColor(R.color.src_line_c9),
                getResources().getDimensionPixelOffset(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelOffset(R.dimen.common_utils_padding_left), 0);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new SmartLinkDeviceRecyclerAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);

        addNext();
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack() {
        finish();
    }

    @OnClick(R2.id.common_title_right_fl)
    void onClickDone() {
    }

    private void autoName() {

    }

    private void addDevice() {

    }

    private void addNext() {
        // The manager is created lazily once, with its callback and type set before any task is
        // started.
        if (mTaskManager == null) {
            mTaskManager = new DeviceTaskManager(this);
            mTaskManager.setCallback(mCallback);
            mTaskManager.setType(DeviceSetupType.GEN_NICK);
        }

        DeviceSetupTag tag;
        if (mResetNicknameTask) {
            tag = mTaskManager.firstTask();
            mResetNicknameTask = false;
        } else {
            tag = mTaskManager.nextTask();
        }

        Object[] params = null;
        // tasks whose result is already cached are skipped
        boolean skip = false;
        // Only three tags get work here; for any other tag params stays null and the task is
        // started without parameters.
        if (tag == null) {
            return;
        }
        switch (tag) {
            case GET_DEVICE_LIST:
                if (mTmpInfo.getDeviceList() == null) {
                    params = new Object[] {mAccessToken, null, true};
                } else {
                    skip = true;
                }
                break;
            case GET_PRIVATE_INFO:
                if (mTmpInfo.getPrivateInfo() == null) {
                    params = new Object[] {mAccessToken, mTmpInfo, true};
                } else {
                    skip = true;
                }
                break;
            case CHECK_NICK_EXIST:
                params = new Object[] {mTmpInfo};
                break;
        }

        // A skipped task moves the manager on, then recursion fetches the following tag; e.g. with
        // a cached device list, skipTask runs, then addNext calls nextTask and reaches
        // GET_PRIVATE_INFO. A null tag ends the chain.
        if (skip) {
            skipTask();
            addNext();
        } else if (tag != null) {
            mTaskManager.doTask(tag, 0L, params);
        }
    }

    /**
     * Returns false, doing nothing, when no task manager exists yet.
     */
    public boolean skipTask() {
        if (mTaskManager != null) {
            mTaskManager.skipTask();
            return true;
        }
        return false;
    }

    /**
     * Only successful results drive the chain; errors continue it only for the nickname check, and
     * timeouts return false.
     */
    final OnTaskChangedListener mCallback = new OnTaskChangedListener() {
        @Override
        public void onTaskChanged(DeviceSetupTag deviceSetupTag, Object o, boolean finish) {
            if (finish) {
                switch (deviceSetupTag) {
                    case CHECK_NICK_EXIST:
                        // Setting the flag before addNext makes the next call start again from
                        // firstTask.
                        mResetNicknameTask = true;

                        if (o != null) {
                            // A nickname returned by the task is preferred; with none, the
                            // nickname already in mTmpInfo is added.
                            addInfoToList((String) o);
                        } else {
                            addInfoToList(mTmpInfo.getDeviceNick());
                        }
                        addNext();
                        break;
                    case GET_PRIVATE_INFO:
                        addNext();
                        mTmpInfo = (DeviceSetupInfo) o;
                        break;
                    case GET_DEVICE_LIST:
                        // The returned count and list are merged into the stored list, or a new
                        // one, stamped with the current time; a null result leaves the stored list
                        // unchanged.
                        if (o != null) {
                            DeviceListInfo info = (DeviceListInfo) o;
                            DeviceTempListInfo list = mTmpInfo.getDeviceList();
                            if (list == null) {
                                list = new DeviceTempListInfo();
                            }

                            list.setGotTime(System.currentTimeMillis());
                            list.setCount(info.getCount());
                            list.setList(info.getList());

                            mTmpInfo.setDeviceList(list);
                        }
                        addNext();
                        break;
                }
            }
        }

        @Override
        public void onTaskError(DeviceSetupTag deviceSetupTag, Object o) {
            // Only a failed nickname check moves on to the next task; errors from other tasks stop
            // the chain.
            if (deviceSetupTag != null && deviceSetupTag == DeviceSetupTag.CHECK_NICK_EXIST) {
                addNext();
            }
        }

        @Override
        public boolean onTaskTimeout(DeviceSetupTag deviceSetupTag, Object o, long l) {
            return false;
        }
    };

    private void resetDeviceInfo() {
        // Device list and private info start as null, so the first run of the chain fetches both
        // instead of skipping them.
        this.mTmpInfo = new DeviceSetupInfo();
        this.mTmpInfo.setEseeId("12345678");
        this.mTmpInfo.setDeviceList(null);
        this.mTmpInfo.setPrivateInfo(null);
        this.mTmpInfo.setDeviceNick(getSourceString(SrcStringManager.SRC_addDevice_nameExample_device));
    }

    private void addInfoToList(String name) {
        // Null or empty names are ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        DeviceTempListInfo info = this.mTmpInfo.getDeviceList();
        // A name is added only once a device list exists; before the list is fetched the name is
        // dropped.
        if (info != null) {
            if (info.getList() == null) {
                info.setList(new ArrayList<DeviceInfo>());
            }

            DeviceInfo data = new DeviceInfo();
            data.setNickname(name);
            info.getList().add(data);
            this.mTmpInfo.setDeviceList(info);
        }
    }
}
