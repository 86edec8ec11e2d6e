/*
 * Lets the user pick camera channels from their own devices to build a group, either a new one or
 * an existing one passed in as a GroupSetupInfo extra. initData starts a TaskRequestDeviceList
 * request. Its reply comes back through onTaskChanged with GET_DEVICE_LIST, and updateData turns
 * each device into a group row of channel rows, ticking channels already in the group when
 * editing. Adapter callbacks cap the selection at 16 and keep the title count current. On the
 * right title button, create mode forwards the ids to GroupNameInputActivity. Edit mode compares
 * the selection with the snapshot taken at start and either finishes unchanged or runs the
 * inherited task chain.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.adapter.GroupChannelRecyclerAdapter;
import com.dalvafen.device.adapter.GroupDeviceRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.GroupChannelInfo;
import com.dalvafen.device.pojo.GroupDeviceInfo;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择设备视频通道
 */
@Route("com.dalvafen.device.activity.common.GroupChannelSelectActivity")
public class GroupChannelSelectActivity extends AddGroup2ServerActivity implements GroupChannelRecyclerAdapter.OnGroupItemChangedListener {

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;

    @BindView(R2.id.prompt_ll)
    LinearLayout mEmptyLl;
    @BindView(R2.id.channel_list_rv)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.empty_tv)
    TextView mEmptyTv;

    /**
     * Holds the device groups and their nested channel rows, and is the source of the selected
     * camera ids read in onNextClicked.
     */
    private GroupDeviceRecyclerAdapter mAdapter;
    /**
     * Fetches the device list; because the callback is this activity, the reply is handled by
     * onTaskChanged under the GET_DEVICE_LIST tag.
     */
    private BaseTask mListTask;
    /**
     * 编辑模式下，原始的视频通道数据
     */
    private List<Long> mOriginIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_group_select_channel;
    }

    @Override
    protected void init() {
        super.init();
        // initData must run before initView, since initView reads mEditMode, which initData sets.
        initData();
        initView();
        // Only edit mode prepares the group task here; in create mode the submission happens in
        // GroupNameInputActivity, which sets up its own task.
        if (mEditMode) {
            initTask(DeviceSetupType.GROUP);
            initTimerHandler();
        }
    }

    private void initData() {
        // The presence of this extra decides the mode: null means create, non-null means edit an
        // existing group.
        mSetupInfo = (GroupSetupInfo) getIntent().getSerializableExtra("intent_group_setup_info");
        if (mSetupInfo == null) {
            mSetupInfo = new GroupSetupInfo();
        } else {
            mEditMode = true;
            // 编辑模式下分组名置空
            mSetupInfo.setGroupName(null);
            List<Long> originList = mSetupInfo.getIdList();
            if (originList != null) {
                // Snapshot the original ids into a new list as the baseline for onNextClicked; if
                // the extra carried no id list the baseline stays null.
                mOriginIdList = new ArrayList<>();
                mOriginIdList.addAll(originList);
            }
        }

        try {
            // Start the title at a count of 0; any exception while building it is ignored and the
            // title keeps its layout text.
            mCommonTitleTv.setText(String.format(getSourceString(SrcStringManager.SRC_device_Select_video_channel), 0));
        } catch (Exception e) {
        }
        mAdapter = new GroupDeviceRecyclerAdapter(this);
        mAdapter.setListener(this);

        // The request is sent during initData, so the list can arrive any time after init; setting
        // the callback first makes sure the reply is delivered.
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(this);
        mListTask.exec(0L, mAccessToken, null, true);
    }

    private void initView() {
        bindBack();
        // The right button is shown in both modes and only its label differs; updateData hides it
        // again when no device qualifies.
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        if (mEditMode) {
            // 编辑模式
            mCommonTitleRightTv.setText(SrcStringManager.SRC_completion);
        } else {
            // 创建模式
            mCommonTitleRightTv.setText(SrcStringManager.SRC_next);
        }

        // 设备recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onNextClicked() {
        // Once the inherited finish flag is set, further clicks are ignored.
        if (mIsFinish) {
            return;
        }

        List<Long> idList = mAdapter.getCameraIdList();

        // At least one channel is required; a null or empty selection shows a toast and nothing is
        // submitted.
        if (idList == null || idList.size() <= 0) {
            showToast(SrcStringManager.SRC_device_group_least_one_camera);
            return;
        }

        mSetupInfo.setIdList(idList);
        if (mEditMode) {
            // If the selection matches the baseline, the group is marked unchanged and finished
            // without a request; otherwise the id difference against the baseline is computed
            // before the task chain starts.
            if (mSetupInfo.isEqualCameraIds(mOriginIdList)) {
                mSetupInfo.setChanged(false);
                onTaskFinish();
            } else {
                mSetupInfo.genCameraIdDiff(mOriginIdList);
                doFirstTask();
            }
        } else {
            // In create mode only the ids are filled in here; the name is entered on the next
            // screen, which submits the group.
            Intent intent = new Intent(this, GroupNameInputActivity.class);
            intent.putExtra("intent_group_setup_info", mSetupInfo);
            startActivity(intent);
        }
    }

    @Override
    public boolean onGroupChannelItemClicked(View v, GroupChannelInfo channelInfo, int checkedCount) {
        // Returning false rejects the toggle and leaves the title untouched; for example, ticking
        // a 17th channel shows the limit toast instead.
        if (checkedCount > 16) {
            showToast(SrcStringManager.SRC_device_group_Upper_limit);
            return false;
        }
        try {
            mCommonTitleTv.setText(String.format(getSourceString(SrcStringManager.SRC_device_Select_video_channel), checkedCount));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onGroupItemVisibilityChanged(int groupPosition, boolean isExpand) {
        // Scroll so a newly expanded device shows its channels; collapsing needs no scroll.
        if (isExpand) {
            mRecyclerView.scrollToPosition(groupPosition);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean isSuccess) {
        // Only the device list result is handled here; every other tag goes to the base class.
        switch (tag) {
            case GET_DEVICE_LIST:
                final DeviceListInfo deviceInfo = (DeviceListInfo) data;
                // A null payload skips the rebuild, so the list stays as it was.
                if (deviceInfo != null) {
                    updateData(deviceInfo.getList());
                }
                break;

            default:
                super.onTaskChanged(tag, data, isSuccess);
                break;
        }
    }

    private void updateData(List<DeviceInfo> deviceList) {
        // Resets the shared index counter before rebuilding, so writeIndex numbering starts fresh;
        // this happens even when the list is null.
        GroupChannelInfo.resetGlobalIndex();
        if (deviceList == null) {
            return;
        }
        List<GroupDeviceInfo> groupList = new ArrayList<>();
        int checkedCount = 0;
        GroupDeviceInfo soleGroup = null;
        int deviceCount = 0;
        for (DeviceInfo deviceInfo : deviceList) {
            try {
                // Skip devices with a positive share id; a null or non-numeric share id throws
                // NumberFormatException and the device is kept.
                if (Long.parseLong(deviceInfo.getShare_id()) > 0) {
                    continue;
                }
            } catch (NumberFormatException e2) {
            }
            if (deviceInfo.getThirdDeviceInfo() != null) {
                String thirdChannel = deviceInfo.getThirdDeviceInfo().getThirdChannel();
                // 不显示第三方通道为"2"、"3"的设备
                if ("2".equals(thirdChannel) || "3".equals(thirdChannel)) {
                    continue;
                }
            }
            // Thumbnails are looked up by the tutk id, falling back to the esee id when that is
            // empty.
            String uid = deviceInfo.getTutkid();
            if (TextUtils.isEmpty(uid)) {
                uid = deviceInfo.getEseeid();
            }
            List<GroupChannelInfo> channelList = new ArrayList<>();
            for (CameraInfo cameraInfo : deviceInfo.getCameralist()) {
                GroupChannelInfo channelInfo = new GroupChannelInfo();
                channelInfo.setCameraId(cameraInfo.getCamera_id());
                channelInfo.setChannel(cameraInfo.getChannel());
                ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(uid, cameraInfo.getChannel());
                if (thumbInfo != null) {
                    channelInfo.setThumbPath(thumbInfo.getPath());
                }

                // When editing, channels already in the group start ticked, get an index, and
                // count toward the title.
                if (mEditMode && mSetupInfo.isContainCameraId(cameraInfo.getCamera_id())) {
                    channelInfo.setChecked(true);
                    channelInfo.writeIndex();
                    ++checkedCount;
                }
                channelList.add(channelInfo);
            }

            GroupDeviceInfo groupDeviceInfo = new GroupDeviceInfo();
            groupDeviceInfo.setName(deviceInfo.getNickname());
            groupDeviceInfo.setChannelList(channelList);
            groupList.add(groupDeviceInfo);

            // 只有一个分组的情况下，默认是展开的
            ++deviceCount;
            // The first device sets soleGroup and any later device clears it, and it never comes
            // back since deviceCount stays above 1; with one device it expands, with two it stays
            // null.
            if (deviceCount == 1 && soleGroup == null) {
                soleGroup = groupDeviceInfo;
            } else {
                soleGroup = null;
            }
        }
        if (groupList.size() > 0) {
            if (soleGroup != null) {
                soleGroup.setExpand(true);
            }
            if (checkedCount > 0) {
                try {
                    mCommonTitleTv.setText(String.format(getSourceString(SrcStringManager.SRC_device_Select_video_channel), checkedCount));
                } catch (Exception e) {
                }
            }
            // Reverse so the last device in the server list is shown first.
            Collections.reverse(groupList);
            mAdapter.setData(groupList);
        } else {
            // No eligible device: show the empty prompt and hide the right button so nothing can
            // be submitted.
            mEmptyTv.setText(getSourceString(SrcStringManager.SRC_devicelist_group_without_device));
            mCommonTitleRightFl.setVisibility(View.GONE);
            mEmptyLl.setVisibility(View.VISIBLE);
        }
    }
}
