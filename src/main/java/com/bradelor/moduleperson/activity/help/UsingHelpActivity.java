/*
 * Shows a fixed help menu whose five rows get their localized labels from getSourceString, and
 * routes each row tap to a help screen. The cloud-storage row and its divider are hidden when
 * HabitCache disables cloud storage. onCreate sets the layout, binds the views and only then calls
 * initView, which writes into those bound views. The teaching-video row instead opens a video URL
 * chosen by the device language, behind a mobile-data confirmation dialog that is built once and
 * kept in mMobileAlertDialog.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

@Route("com.bradelor.moduleperson.activity.help.UsingHelpActivity")
public class UsingHelpActivity extends BaseActivity {

    /**
     * Icons passed to setChecked for the checked and unchecked states of the dialog's "do not tip"
     * box.
     */
    private static final int MIP_PITCH_ON = R.mipmap.icon_add_pitch_on;
    private static final int MIP_PITCH = R.mipmap.icon_add_pitch;
    /**
     * Color resource ids, resolved through getResources().getColor when the dialog buttons are
     * styled.
     */
    private static final int COL_THEME = R.color.src_c1;
    private static final int COL_BLACK_20_TRANS = R.color.common_utils_black_20_transparent;

    @BindView(R.id.help_addDevice_tv)
    TextView mAddDeviceTv;
    @BindView(R.id.help_teach_video_tv)
    TextView mTeachVideoTv;
    @BindView(R.id.help_generalDevice_preview_tv)
    TextView mPreviewTv;
    @BindView(R.id.help_cloud_storage_function_tv)
    TextView mCloudTv;
    @BindView(R.id.help_normal_problem_tv)
    TextView mProblemTv;
    @BindView(R.id.help_cloud_ll)
    LinearLayout mCloudStoreLl;
    @BindView(R.id.help_cloud_divider_view)
    View mCloudStoreLineView;

    /**
     * Created on the first mobile-data warning and reused on every later one, so it keeps the
     * listener given on that first call.
     */
    private CheckAlertDialog mMobileAlertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_help);
        // Binding must follow setContentView, because the views are looked up in the content
        // layout set just before.
        ButterKnife.bind(this);

        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_help));
        initView();
    }

    private void initView() {
        mTeachVideoTv.setText(getSourceString(SrcStringManager.SRC_help_teach_video));
        mAddDeviceTv.setText(getSourceString(SrcStringManager.SRC_help_addDevice));
        mPreviewTv.setText(getSourceString(SrcStringManager.SRC_help_generalDevice_preview));
        mCloudTv.setText(getSourceString(SrcStringManager.SRC_help_cloud_storage_function));
        mProblemTv.setText(getSourceString(SrcStringManager.SRC_help_normal_problem));

        // The row and its divider always switch together, so no stray divider line is left when
        // cloud storage is off.
        if (mCloudStoreLl != null) {
            if (HabitCache.enableCloudStore()) {
                mCloudStoreLl.setVisibility(View.VISIBLE);
                mCloudStoreLineView.setVisibility(View.VISIBLE);
            } else {
                mCloudStoreLl.setVisibility(View.GONE);
                mCloudStoreLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds and styles the dialog only when none exists yet, with its check box starting
     * unchecked; later calls skip the setup and only show the existing instance if it is hidden.
     * The listener receives taps on the dialog's buttons.
     */
    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(this);
            mMobileAlertDialog.show();
            mMobileAlertDialog.setOnAlertDialogClickListener(listener);
            mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mMobileAlertDialog.setChecked(false, MIP_PITCH_ON, MIP_PITCH);
            mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);

            mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(COL_THEME));
            mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(COL_BLACK_20_TRANS));
        }

        // On the first call the dialog was already shown during setup, so this check skips a
        // second show.
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }

    @OnClick(R.id.help_teaching_video_ll)
    void onClickTeachVideo(View view) {
        // The preferences file "setting" holds the flag that decides whether the mobile-data
        // warning appears.
        final SettingSharePreferencesManager settingsManager =
                new SettingSharePreferencesManager(this, "setting");
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        String url;
        // Any default locale whose language code contains "zh" gets the Chinese video; every other
        // language, for example "fr", gets the English one.
        if (Locale.getDefault().getLanguage().contains("zh")) {
            url = VRCamOpenApi.TEACHING_VIDEO_ZH;
        } else {
            url = VRCamOpenApi.TEACHING_VIDEO_EN;
        }
        intent.setDataAndType(Uri.parse(url), "video/*");
        // Warns only when on mobile data and the stored warning flag is still set; in every other
        // case the video opens at once.
        if (NetworkUtil.isMobile(this) && settingsManager.isAlarmForMobileNetwork()) {
            showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the confirm button opens the video; a tap on any other dialog button
                    // does nothing here.
                    if (v.getId() == R.id.dialog_confirm_btn) {
                        if (mMobileAlertDialog.getChecked()) {
                            settingsManager.setAlarmForMobileNetwork(false);
                        }
                        startActivity(intent);
                    }
                }
            });

        } else {
            startActivity(intent);
        }
    }

    /**
     * 添加设备-帮助界面
     *
     * @param view 点击的控件
     */
    @OnClick(R.id.help_add_device_ll)
    void onClickAddDevice(View view) {
        // Each remaining row opens its help screen through Router by route string, passing no
        // extra data.
        Router.build("com.bradelor.moduleperson.activity.help.AddDeviceHelpActivity").go(this);
    }

    /**
     * 普通设备-帮助界面
     *
     * @param view 点击的控件
     */
    @OnClick(R.id.help_common_device_preview_ll)
    void onClickCommonPreview(View view) {
        Router.build("com.bradelor.moduleperson.activity.help.CommonPreviewActivity").go(this);
    }

    /**
     * 云存帮助页
     *
     * @param view 点击的控件
     */
    @OnClick(R.id.help_cloud_ll)
    void onClickCloud(View view) {
        Router.build("com.bradelor.moduleperson.activity.help.CloudFunctionHelp").go(this);
    }

    /**
     * 常见问题帮助界面
     *
     * @param view 点击的控件
     */
    @OnClick(R.id.help_common_problem_ll)
    void onClickCommonProblem(View view) {
        Router.build("com.bradelor.moduleperson.activity.help.CommonProblemActivity").go(this);
    }
}
