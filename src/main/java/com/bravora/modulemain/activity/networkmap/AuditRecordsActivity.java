/*
 * Shows the audit state of a service-provider or repairman application. The data comes from one of
 * two places: a just-submitted registration passed in the launch extras, or, when that is absent,
 * a record fetched by id from the network map API. onCreate binds the views, sets fixed labels in
 * initView, and then lets initData pick the source. A network result reaches
 * handleAuditRecordsInfo on the UI thread, which fills the views and also stores the numeric audit
 * status. The click handlers read that status and the fetched record: status 1 opens the detail
 * page, and status 2 opens the edit form or, after a confirmation dialog, restarts the application
 * as a repairman.
 */
package com.bravora.modulemain.activity.networkmap;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.networkmap.MapBaseInfo;
import com.dalvafen.http.pojo.networkmap.ServiceProviderInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

@Route("com.bravora.modulemain.activity.networkmap.AuditRecordsActivity")
public class AuditRecordsActivity extends CommonV2Activity {
    /**
     * Extras key under which onClickEditOrView passes the fetched record on to the next screen.
     */
    public static final String SERVICE_PROVIDER_INFO_FROM_AUDIT = "_service_provider_info_from_audit";

    /**
     * Positional format for a "label : value" line, e.g. label "Address" and value "X" give
     * "Address : X". String.format renders a null value as the text "null".
     */
    private static final String MATCH_SYMBOL = "%1$s : %2$s";

    @BindView(R2.id.common_title_back_fl)
    FrameLayout backFl;                             //返回按钮 FrameLayout
    @BindView(R2.id.common_title_back_iv)
    ImageView commonTitleBackIv;                    //返回按钮 ImageView
    @BindView(R2.id.type_image_iv)
    ImageView typeImageIv;                          // 服务商或维修工图标
    @BindView(R2.id.name_tv)
    TextView nameIv;                                // 门店名称
    @BindView(R2.id.address_tv)
    TextView addressTv;                             // 门店地址
    @BindView(R2.id.phone_tv)
    TextView phoneIv;                               // 门店电话
    @BindView(R2.id.desp_content_tv)
    TextView despContentTv;                         // 服务内容
    @BindView(R2.id.time_tv)
    TextView timeTv;                                // 营业时间
    @BindView(R2.id.work_year_tv)
    TextView workYearTv;                            // 安防经验
    @BindView(R2.id.remark_tv)
    TextView remarkTv;                              // 备注
    @BindView(R2.id.become_man_tv)
    TextView becomeManTv;                           // 转创建为维修员
    @BindView(R2.id.store_picture_iv)
    ImageView storePictureIv;                       // 门店图片
    @BindView(R2.id.status_tv)
    TextView statusTv;                              // 审核状态
    @BindView(R2.id.waiting_ll)
    LinearLayout waitingLl;
    @BindView(R2.id.create_time_tv)
    TextView createTimeTv;                          // 创建时间
    @BindView(R2.id.reply_content_ll)
    LinearLayout replyContentLl;
    @BindView(R2.id.reply_content_tv)
    TextView replyContentTv;                        // 回复信息
    @BindView(R2.id.edit_or_view_tv)
    TextView editOrViewTv;                          // 编辑或查看按钮
    @BindView(R2.id.audit_records_ll)
    LinearLayout auditRecordsLl;
    @BindView(R2.id.commit_tips_tv)
    TextView commitTipsTv;                          // 提交的提示
    @BindView(R2.id.repy_tv)
    TextView repyTv;                                // 回复的提示

    /**
     * Record returned by viewServiceProvider. It stays null when the screen was filled from
     * registration extras, and it is what the edit/view click forwards.
     */
    private MapBaseInfo.DataInfo mServiceProviderInfo;
    private LoadingDialog mLoadingDialog;
    private AlertDialog mBecomeManDialog;

    /**
     * Audit status set only in handleAuditRecordsInfo: 0 under review, 1 passed, 2 not passed. On
     * the registration path it stays 0, so the edit/view click then does nothing.
     */
    private int status;
    /**
     * Id sent to viewServiceProvider. Bundle.getInt returns 0 when the extra is absent.
     */
    private int serviceId;
    /**
     * Registration read from the extras; when it is non-null no network request is made.
     */
    private ServiceProviderInfo fromRegistInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, because binding looks views up in
        // it. initView and initData both use the bound fields, so they must run after the bind.
        setContentView(R.layout.main_activity_audit_records_layout);
        ButterKnife.bind(this);

        setBaseTitle(getSourceString(SrcStringManager.SRC_Service_map_Auditing_record));
        initView();
        initData();

        if (ListConstants.ODM_STYLE) {
            initStatusBar();
        }
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        // Rotating the left-arrow icon by 180 degrees makes it point right, toward the start edge
        // in right-to-left locales.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
                ) {
            // 判断是否为从右到左的语言
            commonTitleBackIv.setRotation(180);
        }
        commitTipsTv.setText(getSourceString(SrcStringManager.SRC_Service_map_wait_Auditing));
        repyTv.setText(getSourceString(SrcStringManager.SRC_person_feedback_replay));
        editOrViewTv.setText(getSourceString(SrcStringManager.SRC_Service_map_go_to_edit));

    }

    private void initData() {
        // With no extras nothing is filled and no request is sent, so the layout keeps its initial
        // state.
        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {

            // 填充数据
            fromRegistInfo = (ServiceProviderInfo) dataBundle.getSerializable("service_provider_info_from_reg");
            serviceId = dataBundle.getInt("service_id");
            if (fromRegistInfo != null) {
                auditRecordsLl.setVisibility(View.VISIBLE);
                waitingLl.setVisibility(View.VISIBLE);
                int role_type = fromRegistInfo.getRole_type();

                // A remark that is empty or the literal text "null" is hidden. The label text is
                // set separately below, per role type.
                if (TextUtils.isEmpty(fromRegistInfo.getRemark()) ||
                        "null".equals(fromRegistInfo.getRemark())) {
                    remarkTv.setVisibility(View.GONE);
                } else {
                    remarkTv.setVisibility(View.VISIBLE);
                }

                // Role types 1 and 2 are checked independently; any other value leaves the icon
                // and remark text as the layout defines them.
                if (1 == role_type) {
                    //服务商角色类型
                    typeImageIv.setImageResource(R.mipmap.icon_merchant_list);

                    if (!TextUtils.isEmpty(fromRegistInfo.getRemark())) {
                        remarkTv.setText(String.format(MATCH_SYMBOL, "服务商简介", fromRegistInfo.getRemark()));
                    }
                }
                if (2 == role_type) {
                    //维修员角色类型
                    typeImageIv.setImageResource(R.mipmap.icon_repairman_list);

                    if (!TextUtils.isEmpty(fromRegistInfo.getRemark())) {
                        remarkTv.setText(String.format(MATCH_SYMBOL, "维修工工作简介", fromRegistInfo.getRemark()));
                    }
                }

                nameIv.setText(fromRegistInfo.getName());
                addressTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Addresss), fromRegistInfo.getAddress()));
                phoneIv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Telephone), fromRegistInfo.getMobile()));
                despContentTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Service_Content), fromRegistInfo.getDescription()));
                timeTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Business_hours), fromRegistInfo.getOperate_time()));
                // The work years are concatenated with the year-unit string before formatting,
                // e.g. 5 and unit U give "label : 5U".
                workYearTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_security_experience), fromRegistInfo.getWork_year() + getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY)));
                // Always "under review" on this path, because the status is not read from the
                // registration object.
                statusTv.setText(getString(SrcStringManager.SRC_Service_map_Under_review));
                createTimeTv.setText(fromRegistInfo.getCreate_time());

                List<String> image_url = fromRegistInfo.getImage_url();

                // Only the first image URL is shown. The picture is hidden when the list is null,
                // empty, or its first entry is empty. Here a fallback image is set for load
                // errors, which the server path does not do.
                if (image_url != null && image_url.size() > 0
                        && !TextUtils.isEmpty(image_url.get(0))) {
                    storePictureIv.setVisibility(View.VISIBLE);

                    Glide.with(this)
                            .load(image_url.get(0))
                            .error(R.mipmap.icon_stores_wit_pictures)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(storePictureIv);

                } else {
                    storePictureIv.setVisibility(View.GONE);
                }
            } else {
                // The loading dialog stays up until the callback dismisses it, whatever the
                // outcome.
                mLoadingDialog.show();
                // All view changes in this callback are posted with runOnUiThread. The listener's
                // first argument is treated as a result code.
                OpenAPIManager.getInstance().getNetworkMapController().viewServiceProvider(UserCache.getInstance().getAccessToken(), serviceId, MapBaseInfo.class, new JAResultListener<Integer, MapBaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, MapBaseInfo mapBaseInfo, IOException e) {
                        mLoadingDialog.dismiss();
                        // Success needs a positive code and a body. A successful reply whose data
                        // is null shows nothing and no toast. Any other reply hides the records
                        // block and shows a network-error toast.
                        if (integer > 0 && mapBaseInfo != null) {
                            mServiceProviderInfo = mapBaseInfo.getData();
                            if (mServiceProviderInfo != null) {


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        auditRecordsLl.setVisibility(View.VISIBLE);
                                        handleAuditRecordsInfo(mServiceProviderInfo);
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    auditRecordsLl.setVisibility(View.GONE);
                                    Toast.makeText(AuditRecordsActivity.this, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the same views as the registration branch of initData, but from server data. It also
     * derives status and toggles the reply, edit and repairman controls. A null record is ignored.
     */
    private void handleAuditRecordsInfo(MapBaseInfo.DataInfo dataInfo) {
        if (dataInfo == null) {
            return;
        }
        int role_type = dataInfo.getRole_type();
        if (TextUtils.isEmpty(dataInfo.getRemark()) ||
                "null".equals(dataInfo.getRemark())) {
            remarkTv.setVisibility(View.GONE);
        } else {
            remarkTv.setVisibility(View.VISIBLE);
        }

        if (1 == role_type) {
            //服务商角色类型
            typeImageIv.setImageResource(R.mipmap.icon_merchant_list);

            if (!TextUtils.isEmpty(dataInfo.getRemark())) {
                remarkTv.setText(String.format(MATCH_SYMBOL, "服务商简介", dataInfo.getRemark()));
            }
        }
        if (2 == role_type) {
            //维修员角色类型
            typeImageIv.setImageResource(R.mipmap.icon_repairman_list);

            if (!TextUtils.isEmpty(dataInfo.getRemark())) {
                remarkTv.setText(String.format(MATCH_SYMBOL, "维修工工作简介", dataInfo.getRemark()));
            }
        }

        List<String> image_url = dataInfo.getImage_url();

        if (image_url != null && image_url.size() > 0
                && !TextUtils.isEmpty(image_url.get(0))) {
            storePictureIv.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(image_url.get(0))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(storePictureIv);

        } else {
            storePictureIv.setVisibility(View.GONE);
        }

        nameIv.setText(dataInfo.getName());
        addressTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Addresss), dataInfo.getAddress()));
        phoneIv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Telephone), dataInfo.getMobile()));
        despContentTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Service_Content), dataInfo.getDescription()));
        timeTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_Business_hours), dataInfo.getOperate_time()));
        workYearTv.setText(String.format(MATCH_SYMBOL, getSourceString(SrcStringManager.SRC_Service_map_security_experience), dataInfo.getWork_year() + getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY)));
        createTimeTv.setText(dataInfo.getCreate_time());

        // 隐藏转为维修员入口
        status = new Double((Double) dataInfo.getStatus()).intValue();
        becomeManTv.setVisibility(View.GONE);

        // Status 0 keeps the waiting block. Values outside 0 to 2 change nothing beyond hiding the
        // repairman entry.
        if (status == 0) {
            statusTv.setText(getString(SrcStringManager.SRC_Service_map_Under_review));
        } else if (1 == status) {
            // 审核通过
            waitingLl.setVisibility(View.GONE);
            editOrViewTv.setVisibility(View.VISIBLE);
            replyContentLl.setVisibility(View.GONE);
            editOrViewTv.setText(getString(SrcStringManager.SRC_Service_map_View_store_info));
            statusTv.setText(getString(SrcStringManager.SRC_Service_map_pass));
        } else if (2 == status) {
            // 审核不通过
            waitingLl.setVisibility(View.GONE);
            editOrViewTv.setVisibility(View.VISIBLE);
            replyContentLl.setVisibility(View.VISIBLE);
            replyContentTv.setText(dataInfo.getReply_content());
            editOrViewTv.setText(getString(SrcStringManager.SRC_Service_map_go_to_edit));
            statusTv.setText(getString(SrcStringManager.SRC_Service_map_not_pass));

            // 显示转申请为维修员入口
            becomeManTv.setVisibility(View.VISIBLE);
            becomeManTv.setText("转申请为维修员");
            // setFlags adds the underline flag to the paint's existing flag set.
            becomeManTv.getPaint().setFlags(becomeManTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack() {
        finish();
    }

    @OnClick(R2.id.edit_or_view_tv)
    void onClickEditOrView() {
        // The bundle carries mServiceProviderInfo, which is null on the registration path.
        Bundle data = new Bundle();
        data.putSerializable(SERVICE_PROVIDER_INFO_FROM_AUDIT, mServiceProviderInfo);

        if (1 == status) {
            Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity")
                    .with(data)
                    .go(this);
        }

        // Status 2 opens the registration form in edit mode and then finishes this screen. Status
        // 1 leaves this screen on the back stack.
        if (2 == status) {
            data.putBoolean("is_edit", true);
            Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity")
                    .with(data)
                    .go(this);

            finish();// 关闭当前页面
        }

    }

    /**
     * 转创建为维修员，先弹出确认提示框
     */
    @OnClick(R2.id.become_man_tv)
    void onClickBecomeMan() {
        showBecomeManDialog();
    }

    /**
     * 转创建维修员提示框
     */
    private void showBecomeManDialog() {

        // The dialog is built once and reused. Its texts and listener are reapplied after every
        // show() call.
        if (mBecomeManDialog == null) {
            mBecomeManDialog = new AlertDialog(this);
        }
        mBecomeManDialog.show();

        mBecomeManDialog.titleTv.setText("转申请为维修员");
        mBecomeManDialog.contentTv.setText("请确认没有实体门店，转申请为维修员后将会撤销服务商申请，会清空已提交的资料。");
        mBecomeManDialog.confirmBtn.setText("确认");
        mBecomeManDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
        // The confirm button's colour is parsed from the ODM config's theme colour string.
        mBecomeManDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));

        mBecomeManDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                // 点击取消按钮
                if (view.getId() == R.id.dialog_cancel_btn) {
                    mBecomeManDialog.dismiss();
                }
                // 点击确认
                if (view.getId() == R.id.dialog_confirm_btn) {

                    mBecomeManDialog.dismiss();
                    //传递数据转维修员
                    Bundle data = new Bundle();
                    // Opens the registration form as a fresh repairman application: role type 2,
                    // not editing, with the torn_to_man flag set. No record data is passed, and
                    // this screen then closes.
                    data.putInt("_role_type", 2);
                    data.putBoolean("is_edit", false);
                    data.putBoolean("torn_to_man", true);
                    Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity")
                            .with(data)
                            .go(AuditRecordsActivity.this);

                    finish();// 关闭当前页面
                }
            }
        });
    }
}
