/*
 * Screen for entering or changing a group's name. In create mode it gets a GroupSetupInfo, already
 * holding the chosen camera ids, from the channel selection screen. In edit mode it rebuilds the
 * setup info from the stored group found by the "uid_key" extra, and offers a link back to channel
 * selection. The text watcher keeps the name within 30 bytes through LimitStringTool and shows the
 * clear icon only while there is text. Completing trims the name and starts the inherited task
 * chain.
 */
package com.dalvafen.device.activity.server;

import android.content.Context;
import android.content.Intent;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备分组名输入界面
 */
@Route("com.dalvafen.device.activity.server.GroupNameInputActivity")
public class GroupNameInputActivity extends AddGroup2ServerActivity implements TextWatcher {

    private static final String TAG = "MytaskGroupNameInput";

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;

    @BindView(R2.id.prompt_tv)
    TextView mPromptTv;
    @BindView(R2.id.group_name_edt)
    EditText mGroupNameEdt;

    @BindView(R2.id.group_manager_ll)
    LinearLayout mGroupManagerLl;
    @BindView(R2.id.group_manager_tv)
    TextView mGroupManagerTv;

    @BindView(R2.id.clear_iv)
    ImageView mClearIv;

    /**
     * 编辑模式原分组名
     */
    private String mOriginName;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_group;
    }

    @Override
    protected void init() {
        super.init();
        // The timer and group task are prepared in both modes, because this screen always submits
        // through doFirstTask.
        initTimerHandler();
        initTask(DeviceSetupType.GROUP);
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hide the soft keyboard when leaving so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive(mGroupNameEdt)) {
                imm.hideSoftInputFromWindow(mGroupNameEdt.getWindowToken(), 0); // 隐藏
            }
        }
    }

    private void initData() {
        Object object = getIntent().getSerializableExtra("intent_group_setup_info");
        // A setup info extra means create mode; any other value means edit mode, built from the
        // stored group.
        if (object instanceof GroupSetupInfo) {
            mSetupInfo = (GroupSetupInfo) object;
        } else {
            String uid = getIntent().getStringExtra("uid_key");
            // The edit setup takes its name, group id and camera ids from the stored group; a
            // group with no camera list gives an empty id list.
            DeviceGroupInfo groupInfo = GroupListManager.getDefault().findGroup(uid).getGroupInfo();
            List<Long> idList = new ArrayList<>();
            List<CameraInfo> cameraList = groupInfo.getCameralist();
            if (cameraList != null) {
                for (CameraInfo cameraInfo : cameraList) {
                    idList.add(cameraInfo.getCamera_id());
                }
            }
            mSetupInfo = new GroupSetupInfo();
            mSetupInfo.setGroupName(groupInfo.getName());
            mSetupInfo.setGroupId(groupInfo.getGroup_id());
            mSetupInfo.setIdList(idList);
            mOriginName = groupInfo.getName();
            mEditMode = true;
        }
    }

    private void initView() {
        bindBack();
        mCommonTitleRightTv.setText(SrcStringManager.SRC_completion);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        if (mEditMode) {
            // 修改模式
            mCommonTitleTv.setText(SrcStringManager.SRC_edit);
            mPromptTv.setText(SrcStringManager.SRC_device_change_group_name);
            mGroupNameEdt.setText(mSetupInfo.getGroupName());
            // Place the cursor after the prefilled name.
            mGroupNameEdt.setSelection(mSetupInfo.getGroupName().length());
            mGroupManagerTv.setText(SrcStringManager.SRC_device_manage_group);
            mGroupManagerLl.setVisibility(View.VISIBLE);
            // In right-to-left locales, rotate the arrow 180 degrees so it points along the
            // reading direction.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                findViewById(R.id.next_iv).setRotation(180);
            }
        } else {
            // 创建模式
            mCommonTitleTv.setText(SrcStringManager.SRC_device_group_name);
            mPromptTv.setText(SrcStringManager.SRC_device_group_give_name);
            mGroupNameEdt.requestFocus();
        }
        // The watcher is attached only after the prefill, so filling the field does not trigger
        // the byte limit or the clear icon logic.
        mGroupNameEdt.addTextChangedListener(this);
    }

    @OnClick(R2.id.clear_iv)
    public void onClearClicked() {
        // Clearing the field triggers afterTextChanged, which hides the clear icon.
        mGroupNameEdt.setText("");
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onCompleteClicked() {
        if (mIsFinish) {
            return;
        }

        // 去掉左右的空格
        String name = mGroupNameEdt.getText().toString().trim();
        // Write the trimmed text back so the field shows exactly what is saved; this passes
        // through the watcher again.
        mGroupNameEdt.setText(name);

        mSetupInfo.setGroupName(name);

        doFirstTask();
    }

    @OnClick(R2.id.group_manager_ll)
    public void onGroupManageClicked() {
        if (mIsFinish) {
            return;
        }

        // The setup info extra puts the channel selection screen into edit mode.
        Intent intent = new Intent(this, GroupChannelSelectActivity.class);
        intent.putExtra("intent_group_setup_info", mSetupInfo);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Limits the name to 30 bytes; a non-null result holds the trimmed text and cursor spot to
        // restore, and null leaves the input as typed.
        LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(s.toString(), start, before, count, 30);
        if (limitString != null) {
            String change = limitString.toString();
            mGroupNameEdt.setText(change);
            mGroupNameEdt.setSelection(limitString.getSelectPosition());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Read from the field rather than s, so the check also sees text replaced in
        // onTextChanged.
        if (mGroupNameEdt.getText().length() > 0) {
            mClearIv.setVisibility(View.VISIBLE);
        } else {
            mClearIv.setVisibility(View.GONE);
        }
    }
}
