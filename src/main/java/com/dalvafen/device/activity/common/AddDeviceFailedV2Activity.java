/*
 * Shows the second version of the add-device failure screen, filled from one of two inputs. If the
 * intent carries a string list under `BUNDLE_EXTRA_DATA`, that list supplies the text, and the
 * reset button always reopens the scanner. Otherwise the setup code is converted to a
 * `TaskErrorInfo`, and its stage and sub-codes choose the icon, texts, reset label and help
 * visibility. `DisplayUtil.USE_UNION_ENTRANCE` changes several steps. It plays a localized sound,
 * hides the fail-reason link, sends connection failures to the default text and routes re-adding
 * to the scanner. The reset button's later behavior depends on `mHasExtra` and on the label that
 * `getPromptView` gave it. The help link and fail-reason link each open a help screen for a named
 * help entry.
 */
package com.dalvafen.device.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.task.TaskErrorInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskStateHelper;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Brief 添加设备失败界面
 */
public class AddDeviceFailedV2Activity extends DeviceTaskActivity {
    /**
     * Intent key for an optional list of strings. Item 0 becomes the error text and item 1 the
     * detail text, and a non-empty list switches the screen to extra mode.
     */
    public static final String BUNDLE_EXTRA_DATA = "bundle_extra_data";
    private static final int RES_SETUP_FAILED = R.mipmap.device_icon_add_failed_2;
    private static final int RES_CONNECT_FAILED = R.mipmap.device_icon_add_failed;

    @BindView(R2.id.common_title_back_fl)
    FrameLayout mBackFl;
    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;
    @BindView(R2.id.error_iv)
    ImageView mErrorIv;
    @BindView(R2.id.error_tv)
    TextView mErrorTv;
    @BindView(R2.id.error_code_tv)
    TextView mErrorCodeTv;
    @BindView(R2.id.promp_fail_tv)
    TextView mPropFailYTv;
    @BindView(R2.id.reset_btn)
    Button mRestBtn;
    @BindView(R2.id.help_btn)
    Button mHelpBtn;

    /**
     * True only when the extra list was non-empty; `onResetClicked` then sends the user to the
     * scanner regardless of the button label.
     */
    private boolean mHasExtra;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device_failed_v2;
    }

    @Override
    protected void init() {
        super.init();
        initData();
        initView();

        // The sound plays only under the union entrance, and only for language codes containing
        // `"zh"` or `"en"`; other languages get no sound.
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            String language = LocaleUtil.getInstance().getLocale().getLanguage();
            if (language.contains("zh") ) {
                //中文
                playSound(R.raw.setup_failed);
            }else  if (language.contains("en") ) {
                //英文
                playSound(R.raw.en_setup_failed);
            }
        }
    }

    private void initData() {
        // `mSetupInfo` is read only on the task path of `getPromptView`, but it is still fetched
        // here unconditionally.
        mSetupInfo = (DeviceSetupInfo) getIntent().getExtras().getSerializable("INTENT_SETUP_INFO");
    }

    private void initView() {
        bindBack();
        // Hides the title's back button; the hardware back key still reaches `onBackPressed`.
        mBackFl.setVisibility(View.GONE);
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_connect_result);
        mPropFailYTv.setText(SrcStringManager.SRC_adddevice_connect_fail_reason);
        // Despite its name, this returns nothing and sets the icon, texts and buttons directly.
        getPromptView();

        if (DisplayUtil.USE_UNION_ENTRANCE){
            // `INVISIBLE` rather than `GONE` keeps the link's space in the layout.
            mPropFailYTv.setVisibility(View.INVISIBLE);
        }
    }

    private void getPromptView() {
        ArrayList<String> data = getIntent().getStringArrayListExtra(BUNDLE_EXTRA_DATA);
        // Extra mode: the list overrides any task result. Each item is size-checked, so a one-item
        // list sets only the error text and leaves the detail at the layout default.
        if (data != null && !data.isEmpty()) {
            mHasExtra = true;
            mErrorIv.setImageResource(R.mipmap.icon_add_fail);
            if (data.size() > 0) {
                mErrorTv.setText(data.get(0));
            }
            if (data.size() > 1) {
                mErrorCodeTv.setText(data.get(1));
            }
            mRestBtn.setText(SrcStringManager.SRC_adddevice_re_add);
            mHelpBtn.setVisibility(View.GONE);
        } else {
            //来自任务调度的数据
            TaskErrorInfo errorInfo = DeviceTaskManager.convertErrorInfo(mSetupInfo.getCode());
            if (errorInfo != null && errorInfo.getErrCode() != null) {
                DeviceSetupTag errCode = errorInfo.getErrCode();
                switch (errCode) {
                    case CONNECT_DEVICE_1:
                    case CONNECT_DEVICE_2:

                        // Only outside the union entrance do connection-stage failures get
                        // tailored messages; under it they fall through to `default`.
                        if (!DisplayUtil.USE_UNION_ENTRANCE){
                            // `NO_NETWORK`: generic failure text with the help button shown and a
                            // "re-add" label.
                            if (errorInfo.getConnectCode() == TaskStateHelper.COMMON.NO_NETWORK) {
                                //没有网络，不可添加设备，固定提示。
                                mErrorIv.setImageResource(R.mipmap.icon_add_fail);
                                mErrorTv.setText(SrcStringManager.SRC_myDevice_deviceStatus_authFail);
                                mErrorCodeTv.setText(SrcStringManager.SRC_adddevice_connect_fail_other_reason);
                                mRestBtn.setText(SrcStringManager.SRC_adddevice_re_add);
                                mHelpBtn.setVisibility(View.VISIBLE);
                                mHelpBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                            } else if (errorInfo.getConnectCode() == TaskStateHelper.CONNECT.AUTH_FAILED) {
                                //App添加失败，密码错误。
                                mErrorIv.setImageResource(R.mipmap.icon_add_fail);
                                mErrorTv.setText(SrcStringManager.SRC_myDevice_deviceStatus_authFail);
                                mErrorCodeTv.setText(SrcStringManager.SRC_adddevice_connect_fail_password_fail);
                                mRestBtn.setText(SrcStringManager.SRC_adddevice_re_add);
                                mHelpBtn.setVisibility(View.GONE);
                                mHelpBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                            } else {
                                //App添加失败，超时。
                                mErrorIv.setImageResource(R.mipmap.icon_add_time_out);
                                boolean isTimeout = errorInfo.isTimeout();
                                if (isTimeout) {
                                    mErrorTv.setText(SrcStringManager.SRC_connection_timeout);
                                    mErrorCodeTv.setText(SrcStringManager.SRC_adddevice_connect_fail_reason_2);
                                    mRestBtn.setText(SrcStringManager.SRC_adddevice_re_add);
                                    mHelpBtn.setVisibility(View.VISIBLE);
                                    mHelpBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                                } else {
                                    mErrorTv.setText(SrcStringManager.SRC_connection_timeout);
                                    mErrorCodeTv.setText(SrcStringManager.SRC_adddevice_connect_fail_reason_1);
                                    mRestBtn.setText(SrcStringManager.SRC_retry);
                                    mHelpBtn.setVisibility(View.GONE);
                                    mHelpBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                                }
                            }
                            // The return stops the connection stage from falling into `default`
                            // and overwriting the texts just set.
                            return;
                        }
                        //统一入口时走默认提示
                    default:
                        mErrorIv.setImageResource(R.mipmap.icon_add_fail);
                        if (DisplayUtil.USE_UNION_ENTRANCE){
                            mErrorTv.setText(SrcStringManager.SRC_adddevice_network_configure_fail);
                            mErrorCodeTv.setText(SrcStringManager.SRC_adddevice_fail_view_help);
                        }else {
                            mErrorTv.setText(SrcStringManager.SRC_myDevice_deviceStatus_authFail);
                            mErrorCodeTv.setText(SrcStringManager.SRC_adddevice_connect_fail_other_reason);
                        }
                        mRestBtn.setText(SrcStringManager.SRC_adddevice_re_add);
                        mHelpBtn.setVisibility(View.VISIBLE);
                        mHelpBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
                        break;
                }

            }
        }
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onRetryClicked() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R2.id.reset_btn)
    public void onResetClicked() {
        // In extra mode the scanner is reopened with `FLAG_ACTIVITY_CLEAR_TOP`, so an existing
        // scanner instance is brought forward and the activities above it are cleared.
        if (mHasExtra) {
            Router.build("com.dalvafen.device.activity.scan.CodeScanV4Activity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(this);
        } else {
            // The action is chosen by comparing the current label with the resolved `SRC_retry`
            // string. Only the non-timeout branch of `getPromptView` sets that label, and it makes
            // this screen return `RESULT_OK` so the caller retries. Any other label starts adding
            // again, so changing labels there changes routing here.
            CharSequence s = mRestBtn.getText();
            if (s.equals(getSourceString(SrcStringManager.SRC_retry))) {
                setResult(RESULT_OK);
            } else {
                // Re-adding goes to the scanner under the union entrance and to the guide screen
                // otherwise.
                if (DisplayUtil.USE_UNION_ENTRANCE) {
                    //进入扫码页面
                    Router.build("com.dalvafen.device.activity.scan.CodeScanV4Activity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(this);
                }else {
                    Intent intent = new Intent(this, AddDeviceGuideV22Activity.class);
                    startActivity(intent);
                }
            }
        }
        // Every path ends here, so this screen always closes after the reset tap, including when
        // it only set a result.
        finish();
    }


    @OnClick(R2.id.help_btn)
    public void onHelpClicked() {
        // Opens the first help entry named `"devicelist_Offline_help_view"`. If no entry has that
        // name, the tap does nothing.
        List<JAHelp.HelpsBean> helps = JAODMManager.mJAODMManager.getJaHelp().getHelps();
        for (JAHelp.HelpsBean bean : helps) {
            if (bean.getName().equals("devicelist_Offline_help_view")){
                Router.build("com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity")
                        .with("INTENT_HELP_INFO",bean )
                        .go(this);
                break;
            }
        }
    }

    @OnClick(R2.id.promp_fail_tv)
    public void onPrompClicked(){
        // Same lookup for the fail-reason link, using the entry
        // `"adddevice_connect_fail_reason_3"`; a missing entry again means no navigation.
        List<JAHelp.HelpsBean> helps = JAODMManager.mJAODMManager.getJaHelp().getHelps();
        for (JAHelp.HelpsBean bean : helps) {
            if (bean.getName().equals("adddevice_connect_fail_reason_3")){
                Router.build("com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity")
                        .with("INTENT_HELP_INFO",bean )
                        .go(this);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes to the first activity rather than returning to the previous screen.
        backToFirstActivity(true);
    }

    @Override
    protected boolean onBackClicked() {
        // Same destination as the back key; it returns `true` after navigating.
        backToFirstActivity(true);
        return true;
    }
}
