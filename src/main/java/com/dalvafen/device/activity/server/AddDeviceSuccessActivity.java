/*
 * Shows the naming step after a device connects, letting the user type a nickname or tap an
 * example chip, then stores it in mSetupInfo and runs doFirstTask. initData reads the setup info
 * passed in the intent and asks genDefaultNick for a default name from a trimmed copy, and
 * onDefaultNickSet puts that name in the field's hint. initView fills the titles, limits the
 * nickname field to 25 bytes and adds one clickable chip per entry in COMMON_NICK_LIST. The back
 * key and the title back button share one rule: MONOPOLY setups finish the task at once, while
 * other setups ask before returning to the first activity.
 */
package com.dalvafen.device.activity.server;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.widget.FlowLayout;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

public class AddDeviceSuccessActivity extends Add2ServerActivity implements OnTaskChangedListener, View.OnClickListener {

    @BindView(R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;
    @BindView(R.layout.device_activity_connect_device)
    TextView mCommonTitleRightTv;
    @BindView(R.layout.device_activity_capture_v2)
    FrameLayout mCommonTitleRightFl;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_add_layout)
    TextView mNickTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_ad_layout)
    EditText mNickEdt;
    @BindView(R.layout.device_activity_add_device_v4)
    FlowLayout mCommonNickFl;
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_address_select_layout)
    TextView mExamNickTv;
    @Nullable
    @BindView(R.layout.person_fragment_cloud_time_line)
    TextView mTextTV;

    private static final String TAG = "MyTaskAddDeviceSuccess";

    @Override
    protected int getLayoutId() {
        // The layout depends on the device-setup test flag in the "test" preferences; mTextTV is
        // @Nullable and checked before use, so either layout may leave out that view.
        boolean enabled = new SettingSharePreferencesManager(this, "test").isDeviceSetupTestEnabled();
        if (enabled) {
            return com.dalvafen.device.R.layout.device_activity_add_device_success_02;
        }else{
            return com.dalvafen.device.R.layout.device_activity_add_device_success;
        }
    }

    @Override
    protected void init() {
        super.init();
        initTask(DeviceSetupType.SERVER);
        // initData must run before initView, because initView reads mSetupInfo, which initData
        // loads from the intent.
        initData();
        initView();
    }

    private void initData(){
        // The launching code must put a DeviceSetupInfo under this key; without it mSetupInfo is
        // null and the next line throws.
        mSetupInfo = (DeviceSetupInfo)getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        //初始化设备信息
        DeviceSetupInfo deviceSetupInfo = new DeviceSetupInfo();
        deviceSetupInfo.setEseeId(mSetupInfo.getEseeId());
        deviceSetupInfo.setDeviceList(mSetupInfo.getDeviceList());
        deviceSetupInfo.setPrivateInfo(mSetupInfo.getPrivateInfo());
        genDefaultNick(deviceSetupInfo);
    }

    private void initView(){
        mCommonTitleTv.setText(SrcStringManager.SRC_device_connectSuccess);
        mCommonTitleRightTv.setText(SrcStringManager.SRC_completion);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        mNickTv.setText(SrcStringManager.SRC_device_nick_name);
        // This is the default nickname as it stands now; onDefaultNickSet replaces the hint if the
        // name is produced later.
        mNickEdt.setHint(DeviceSetupInfo.defaultNick);

        mNickEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limitByteCount gets the new text and the edit range; when it returns a result,
                // the field is rewritten with the limited text and the cursor moves to its select
                // position, and a null result leaves the input as typed.
                LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(
                        s.toString(), start, before, count, 25);
                if (limitString != null) {
                    String limitStr = limitString.toString();
                    mNickEdt.setText(limitStr);
                    mNickEdt.setSelection(limitString.getSelectPosition());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(mTextTV != null){
            mTextTV.setText(mSetupInfo.getTestStr());
        }
        updateCommonDeviceNick(COMMON_NICK_LIST);
    }

    private static final int[] COMMON_NICK_LIST = {
            SrcStringManager.SRC_addDevice_nameExample_parlor,
            SrcStringManager.SRC_addDevice_nameExample_masterBedRoom,
            SrcStringManager.SRC_addDevice_nameExample_study,
            SrcStringManager.SRC_addDevice_nameExample_office
    };

    private void updateCommonDeviceNick(int[] nameArray) {

        if (nameArray == null || nameArray.length == 0)
            return;

        // Each chip copies the look of the sample view; the size is converted from px to sp
        // because TextView.setTextSize(float) takes sp, and the sample's top padding is used on
        // all four sides.
        float textSize = DisplayUtil.px2sp(this, mExamNickTv.getTextSize());
        int color = mExamNickTv.getCurrentTextColor();
        int rightPadding = mExamNickTv.getPaddingTop();
        ViewGroup.LayoutParams itemLayoutParams = mExamNickTv.getLayoutParams();

        for (int each : nameArray) {

            TextView textView = new TextView(this);
            textView.setText(each);
            textView.setTextSize(textSize);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(com.dalvafen.device.R.drawable.device_selector_item_cor_bg);
            // All chips share this one LayoutParams object from the sample view.
            textView.setLayoutParams(itemLayoutParams);
            textView.setPadding(rightPadding, rightPadding, rightPadding, rightPadding);
            textView.setOnClickListener(this);
            mCommonNickFl.addView(textView);
        }
    }

    @Override
    protected void onDefaultNickSet(String defaultNickSource, String defaultNick) {
        mNickEdt.setHint(defaultNick);
    }

    @Override
    public void onBackPressed() {
        // Once mIsFinish is set, the back key does nothing and the screen stays open, because
        // super.onBackPressed is never called.
        if (!mIsFinish){
            if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY){
                onTaskFinish();
            }else {
                showExitDialog();
            }
        }
    }

    @Override
    protected boolean onBackClicked() {
        if (!mIsFinish){
            if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY){
                onTaskFinish();
            }else {
                showExitDialog();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because the chips are the only views in this file that register this
        // activity as their click listener.
        String nick = ((TextView) v).getText().toString();
        mNickEdt.setText(nick);
    }

    @OnClick(com.dalvafen.device.R.id.common_title_right_fl)
    public void onCompleteClicked() {
        if (!mIsFinish){
            // getText returns only typed text and never the hint, so an untouched field stores an
            // empty nickname.
            mSetupInfo.setDeviceNick(mNickEdt.getText().toString());
            doFirstTask();
        }
    }

    private void showExitDialog(){
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.show();
        alertDialog.setTitle(SrcStringManager.SRC_addSetting_tips);
        // A null listener on Cancel means that button runs no extra code.
        alertDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(com.dalvafen.device.R.color.src_c1), null);
        alertDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToFirstActivity(false);
            }
        });
    }

    @Override
    protected void handleError() {
        // After the base class handles the error, the loading indicator is hidden.
        super.handleError();
        dismissLoading();
    }
}
