/*
 * Shows and manages a device channel's cloud recording service: package name, validity dates, days
 * left, the upload switch, channel choice, order history and renewal. Intent extras pick a device,
 * and initData picks one of two presenter classes for it. Work flows through CloudServiceContact:
 * this activity forwards user actions to the presenter, and the presenter calls back the show…
 * methods to update views and open dialogs. Dialogs and the loading spinner are created lazily,
 * kept in fields and reused, so repeated callbacks reconfigure one instance instead of stacking
 * new ones. The status query runs once after presenter setup and again after a successful renewal,
 * a reload, or a change to a channel that has cloud service.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.widget.SelectListFragmentV2;
import com.talrebex.zosicloud.R;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.helper.log.CloudServicesLogCollector;
import com.bravora.modulemain.helper.log.CloudServicesLogger;
import com.bravora.modulemain.mvpdisplay.contact.CloudServiceContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudServicePresenter;
import com.bravora.modulemain.mvpdisplay.presenter.LvCloudServicePresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 云服务页面
 */
@Route(value = "com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2")
public class CloudServiceActivityV2 extends BaseMVPActivity implements CloudServiceContact.IView {
    /**
     * Request code for the renewal store; onActivityResult reloads status only for this code with
     * RESULT_OK, so the order screen, launched with code 0, never triggers a reload.
     */
    private static final int REQ_RENEW = 1234;

    @BindView(R.id.main_title_fl)
    FrameLayout mTitleFl;
    @BindView(R.id.main_title_iv)
    TextView mTitleTv;
    @BindView(R.id.main_help_iv)
    ImageView mHelpIv;
    @BindView(R.id.main_help_fl)
    FrameLayout mHelpFl;

    @BindView(R.id.main_cloud_service_des_ll)
    FrameLayout mCloudServiceDesLl;
    @BindView(R.id.main_cloud_service_des_tv)
    TextView mCloudServiceDesTv;
    @BindView(R.id.main_cloud_camera_name)
    TextView mCloudCameraNameTv;

    @BindView(R.id.main_cloud_sbtn)
    SwitchButton mCloudSwitchSbtn;
    @BindView(R.id.main_cloud_sbtn_tv)
    TextView mCloudSwitchTv;
    @BindView(R.id.main_cloud_tips_tv)
    TextView mCloudSwitchTipsTv;

    @BindView(R.id.expire_time_tips)
    TextView mExpireTipTv;

    @BindView(R.id.main_cloud_time_tv)
    TextView mCloudTimeTv;
    @BindView(R.id.main_cloud_time_detail_tv)
    TextView mCloudTimeDetailTv;

    @BindView(R.id.main_cloud_day_tv)
    TextView mCloudServiceDayTv;
    @BindView(R.id.main_cloud_service_day)
    TextView mCloudServiceDay;

    @BindView(R.id.main_cloud_service_hasday_tv)
    TextView mCloudServiceHasdayTv;
    @BindView(R.id.main_cloud_service_hasday)
    TextView mCloudServiceHasday;

    @BindView(R.id.main_cloud_service_moredes_tv)
    TextView mCloudServiceMoredesTv;
    @BindView(R.id.main_cloud_service_more_des)
    RelativeLayout mCloudServiceMOreDes;
    @BindView(R.id.main_cloud_service_moredes_iv)
    ImageView mCloudMoredesIv;

    @BindView(R.id.main_cloud_service_order_tv)
    TextView mCloudOrderTv;
    @BindView(R.id.main_cloud_service_order)
    LinearLayout mCloudOrderLl;
    @BindView(R.id.main_tips_cloud_service_order_iv)
    TextView mCloudOrderTipTv;
    @BindView(R.id.main_cloud_service_order_iv)
    ImageView mCloudOrderIv;

    @BindView(R.id.main_cloud_channel_tv)
    TextView mCloudChannelTv;
    @BindView(R.id.main_cloud_service_info)
    LinearLayout mCloudServiceInfoLl;
    @BindView(R.id.main_cloud_channel_iv)
    ImageView mCloudChannelIv;

    @BindView(R.id.help_renew_channel_btn)
    Button mRenewBtn;

    @BindView(R.id.main_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.remote_no_network_view)
    RelativeLayout mErrorLayout;

    /**
     * Dialogs below start null, are built on first use and then reused; each show path checks
     * isShowing so one instance is never shown twice at once.
     */
    private AlertDialog mNoCloudDialog;
    private AlertDialog mCloseCloudDialog;
    private AlertDialog mAlertDialog;

    private AlertDialog mOpenMotionDialog;
    private AlertDialog mOpenChannelPIRDialog;
    private CloudServiceContact.Presenter mCloudServicePresenter;
    private AlertDialog mMigrationDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Wall-clock time of the last finger release on the upload switch; it stays 0 until the first
     * touch, so earlier programmatic switch changes fall outside the 800 ms window and are
     * ignored.
     */
    private long mTimeOfReleaseSwitch;
    private SelectListFragmentV2 mSelectChannelDialog;
    /**
     * Active guide overlay, or null when none is showing; the overlay's click listener, its
     * onRemoved callback and onDestroy all clear it.
     */
    private Controller mGuidanceController;
    /**
     * Log collector shared with the presenter through getLogger and uploaded in onDestroy.
     */
    private final CloudServicesLogCollector mCloudServicesLogger = new CloudServicesLogger();

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_cloud_service_layout;
    }

    /**
     * Registers the presenter that initData assigned; if this ran before initData the field would
     * still be null.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mCloudServicePresenter);
    }

    @Override
    protected void init() {
        // Views must be bound before initView, which writes to the bound TextViews.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * First data load: the spinner stays up until the presenter calls dismissLoading.
     */
    @Override
    protected void afterPresenterInited() {
        showLoading();
        mCloudServicePresenter.checkCloudStatus();
    }

    @Override
    protected void onDestroy() {
        // Collected logs are sent before teardown, while the activity is still a valid context.
        mCloudServicesLogger.upload(this, 0);

        // Removing the guide before super.onDestroy keeps its overlay from outliving the activity.
        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful renewal changes validity and remaining days, so status is queried again;
        // any other result or request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQ_RENEW) {
            showLoading();
            mCloudServicePresenter.checkCloudStatus();
        }
    }

    /**
     * Reads the device uid and channel (default 0) from the intent and hands both to the presenter
     * as arguments.
     */
    private void initData() {
        String uid = getIntent().getStringExtra("uid_key");
        int intentChannel = getIntent().getIntExtra("channel", 0);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", uid);
        bundle.putInt("channel", intentChannel);

        // The device found by uid chooses the presenter class; both implement the same contract,
        // so the rest of the activity is unaware of which one runs.
        DeviceWrapper device = DeviceListManager.getDefault().findDevice(uid);
        if (device.isLvDevice()) {
            mCloudServicePresenter = new LvCloudServicePresenter();
        } else {
            mCloudServicePresenter = new CloudServicePresenter();
        }

        mCloudServicePresenter.setArguments(bundle);
    }

    private void initView() {
        bindBack();
        // In right-to-left locales the two forward arrows are mirrored around their vertical axis
        // so they point the reading direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mCloudOrderIv.setRotationY(180);
            mCloudMoredesIv.setRotationY(180);
        }

        mTitleTv.setText(SrcStringManager.SRC_cloud_cloud_service_management);

        mHelpFl.setVisibility(View.VISIBLE);
        mHelpIv.setImageResource(R.mipmap.help_icon);

        mCloudSwitchTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch);
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);

        mCloudTimeTv.setText(SrcStringManager.SRC_cloud_help_retention_period);
        mExpireTipTv.setText(SrcStringManager.SRC_cloud_validity_descriptinon);

        mCloudServiceDayTv.setText(SrcStringManager.SRC_cloud_video_cycle);
        mCloudServiceHasdayTv.setText(SrcStringManager.SRC_cloud_remain_time);
        mCloudServiceMoredesTv.setText(SrcStringManager.SRC_cloud_recording_service_description);
        mCloudOrderTv.setText(SrcStringManager.SRC_Cloud_storage_service_order_record);
        mCloudOrderTipTv.setText(SrcStringManager.SRC_Cloud_storage_service_order_record_prompt);
        mRenewBtn.setText(SrcStringManager.SRC_cloud_immediately_renewal);

        //记录松手时间，只处理松手后800毫秒内的开关变化，以区分用户操作与代码调用setChecked
        mCloudSwitchSbtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTimeOfReleaseSwitch = System.currentTimeMillis();
                }
                return false;
            }
        });
        mCloudSwitchSbtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Example: release at 10,000 ms and a change event at 10,050 ms gives 50, so the
                // user action is handled; a setChecked from a presenter result at 12,000 ms gives
                // 2,000, is over 800 and returns early.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mTimeOfReleaseSwitch > 800) {
                    return;
                }

                // Turning on binds immediately behind the spinner; turning off only asks for
                // confirmation, and the dialog restores or unbinds.
                if (isChecked) {
                    showLoading();
                    mCloudServicePresenter.bindCloudService();
                } else {
                    showCloseCloudDialog();
                }
            }
        });

        // Status-bar styling is skipped where StatusBarUtils reports it unsupported; the early
        // return must stay last so it skips nothing else.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * Gives the presenter the same collector that onDestroy uploads, so its entries are part of
     * that upload.
     */
    @Override
    public CloudServicesLogCollector getLogger() {
        return mCloudServicesLogger;
    }

    /**
     * Builds and shows a one-page guide that highlights the service info block, with a tip
     * positioned just below it.
     */
    @Override
    public void showGuidance() {
        // Tapping the highlighted area dismisses the guide and clears the controller field.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuidanceController.remove();
                mGuidanceController = null;
            }
        };

        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(clickListener).build();

        GuidePage guidePage = GuidePage.newInstance()
                .setLayoutRes(R.layout.main_cloud_service_guide_layout)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(final View view, Controller controller) {
                        // 只有在执行布局显示时才能获取对应宽高
                        // 故通过监听布局加载操作来获取对应的宽度
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The first layout passes can report zero height, so positioning
                                // waits for a measured pass; the listener is removed right after
                                // so the setup runs only once.
                                if (view.getHeight() <= 0) {
                                    return;       //布局还没显示
                                }

                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                view.setVisibility(View.VISIBLE);

                                final FrameLayout guideFl = view.findViewById(R.id.guide_fl);
                                TextView guideTv = view.findViewById(R.id.guide_tv);
                                ImageView backgroundIv = view.findViewById(R.id.background_iv);

                                guideTv.setText(SrcStringManager.SRC_cloud_manage_package_data);
                                backgroundIv.setImageResource(R.mipmap.icon_cloud_guide);

                                // Posting defers reading guideFl's width until the tip frame has
                                // been laid out.
                                guideFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: title width 1080 px and tip width 600 px give
                                        // leftMargin 240, centring the tip; heights 150 + 300 +
                                        // 400 plus 10 dp (30 px at density 3) give topMargin 880,
                                        // just under the highlighted block.
                                        int guideWidth = guideFl.getWidth();
                                        int totalHeight = mTitleFl.getHeight() + mCloudServiceDesLl.getHeight() + mCloudServiceInfoLl.getHeight();
                                        int leftMargin = (mTitleFl.getWidth() - guideWidth) / 2;

                                        FrameLayout.LayoutParams tipLayoutParams = (FrameLayout.LayoutParams) guideFl.getLayoutParams();
                                        tipLayoutParams.topMargin = (int) (totalHeight + DisplayUtil.dip2px(CloudServiceActivityV2.this, 10));
                                        tipLayoutParams.setMarginStart(leftMargin);
                                        guideFl.setLayoutParams(tipLayoutParams);
                                    }
                                });
                            }
                        });
                    }
                })
                .addHighLightWithOptions(mCloudServiceInfoLl, HighLight.Shape.RECTANGLE, 0, (int) DisplayUtil.dip2px(this, 5), options);
        // alwaysShow(true) asks the library to show this guide on every call rather than once per
        // label.
        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(guidePage)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Clears the field when the library removes the guide by any path, so
                        // later null checks see no live overlay.
                        mGuidanceController = null;
                    }
                })
                .setLabel("NEW_GUIDE")
                .build();

        mGuidanceController.show();
    }

    @Override
    public void showDeviceInfo(String uid, int channel, int minChannelCount) {
        // Channel numbers are zero-based internally and shown one-based: channel 0 is displayed as
        // the first channel.
        mCloudCameraNameTv.setText(uid);
        mCloudChannelTv.setText(getResources().getString(SrcStringManager.SRC_channel)+(channel+1));

        // The selector arrow appears only for multi-channel devices; onChannelClicked checks this
        // visibility, so single-channel devices cannot open the selector.
        if (minChannelCount > 1) {
            mCloudChannelIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudInfo(String packageName, int validDay, int remainDay, final int diffDay) {
        mCloudServiceDesTv.setText(packageName);

        // Enlarges only the unit text after the number: if the formatted text were "30 Days",
        // target "30" gives start 0 and end 2, so indices 2 to 7 (" Days") get the 15 dp span.
        String format = getResources().getString(SrcStringManager.SRC_day);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);

        String dayStr = String.format(format, validDay);
        String target = String.valueOf(validDay);
        int start = dayStr.indexOf(target);
        int end = start + target.length();
        SpannableString spDayStr = new SpannableString(dayStr);
        // indexOf returns -1 when the number is not found in the formatted text; the text is then
        // shown without a span.
        if (start >= 0) {
            spDayStr.setSpan(sizeSpan, end, dayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCloudServiceDay.setText(spDayStr);
        
        String remainStr = String.format(format, remainDay);
        target = String.valueOf(remainDay);
        start = remainStr.indexOf(target);
        end = start + target.length();
        SpannableString spRemainStr = new SpannableString(remainStr);
        if (start >= 0) {
            spRemainStr.setSpan(sizeSpan, end, remainStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCloudServiceHasday.setText(spRemainStr);

        // diffDay of 7 or less, zero and negatives included, turns the remaining-days text red and
        // opens the renewal reminder; exactly 0 picks the expired-style message, any other value
        // the soon-expiring one. Example: diffDay 3 gives red text and the soon-expiring prompt,
        // 10 the normal colour and no dialog.
        if (diffDay <= 7) {
            //剩余时间不超过7天设置成红色字体
            mCloudServiceHasday.setTextColor(Color.RED);
            if (diffDay == 0) {
                //续费提醒
                showRechargeDialog(SrcStringManager.SRC_cloud_expire_renew_pop);
            } else {
                //续费提醒
                showRechargeDialog(SrcStringManager.SRC_cloud_expire_pop);
            }
        } else {
            mCloudServiceHasday.setTextColor(getResources().getColor(R.color.src_text_c1));
        }
    }

    /**
     * start and end are epoch milliseconds; the long is boxed to a Long, which SimpleDateFormat
     * formats as a millisecond time.
     */
    @Override
    public void showCloudInterval(long start, long end) {
        // An English locale keeps the date digits in ASCII whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        String timeInfo = getResources().getString(SrcStringManager.SRC_Cloud_storage_service_service_time) + " " + sdf.format(start) + " - " + sdf.format(end);
        mCloudTimeDetailTv.setText(timeInfo);
    }

    @Override
    public void showDeviceConnecting() {
        // The switch is hidden while connecting; showCloudUploadStatus makes it visible again once
        // the real state is known.
        mCloudSwitchSbtn.setVisibility(View.GONE);
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_addDevice_connection_holdOn);
    }

    @Override
    public void showDeviceConnected() {
        mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_cloud_obtain_connect);
    }

    /**
     * Swaps the content for the error view; onReloadClicked reverses these three visibility
     * changes.
     */
    @Override
    public void showLoadDataFailed() {
        mScrollView.setVisibility(View.GONE);
        mRenewBtn.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeviceConnectFailed() {
        mCloudSwitchSbtn.setVisibility(View.GONE);
        mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c10));
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_cloud_connection_failed_upload_video);
    }

    @Override
    public void showDeviceAuthFailed() {
        mCloudSwitchSbtn.setVisibility(View.GONE);
        mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c10));
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_addDevice_connectionFail_passwordError);
    }

    @Override
    public void showCloudUploadStatus(boolean openCloud) {
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);
        mCloudSwitchSbtn.setVisibility(View.VISIBLE);
        // This programmatic change reaches the change listener, which ignores it unless it lands
        // within 800 ms of a finger release.
        mCloudSwitchSbtn.setChecked(openCloud);
    }

    @Override
    public void showBindCloudResult(boolean success, boolean showResultTips) {
        if (showResultTips) {
            showToast(success ? SrcStringManager.SRC_cloud_tips_text_8 : SrcStringManager.SRC_cloud_auto_upload_failure);
        }
        // The switch shows the real outcome: on after a successful bind, back off after a failure.
        mCloudSwitchSbtn.setChecked(success);
    }

    @Override
    public void showUnbindCloudResult(boolean success) {
        // Successful unbinding leaves the switch off; a failure turns it back on, since the user
        // had switched it off.
        dismissLoading();
        showToast(success ? SrcStringManager.SRC_cloud_suspended_auto_upload_video : SrcStringManager.SRC_cloud_suspended_auto_upload_video_try_again);
        mCloudSwitchSbtn.setChecked(!success);
    }

    @Override
    public void showOpenMotionManually(boolean isWireless) {
        showOpenMotionDialog(isWireless);
    }

    @Override
    public void showOpenChannelPIRManually(int channel, boolean hasPIR) {
        showOpenChannelPIRDialog(channel, hasPIR);
    }

    @OnClick(R.id.help_reload_bind_btn)
    void onReloadClicked(View view) {
        mRenewBtn.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        showLoading();
        mCloudServicePresenter.checkCloudStatus();
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Builds one text row for the help page; the size becomes a string because the row bean stores
     * it as text.
     */
    private JAHelp.HelpsBean.RowsBean genTextRowBean(int textSize, String color, String text){
        JAHelp.HelpsBean.RowsBean rowBean = new JAHelp.HelpsBean.RowsBean();
        rowBean.setTextSize(textSize + "");
        rowBean.setTextColor(color);
        rowBean.setValue(text);
        return rowBean;
    }

    @OnClick(R.id.main_help_fl)
    void onHelpClicked(View view) {
        // Each inner list is one row of the help page, and the rows appear in insertion order:
        // title, text, picture, text.
        List<List<JAHelp.HelpsBean.RowsBean>> rowList = new ArrayList<>();

        List<JAHelp.HelpsBean.RowsBean> helpTitlesList = new ArrayList<>();
        JAHelp.HelpsBean.RowsBean helpTitle = genTextRowBean(15,"#333333","cloud_package_in_use_rules");
        helpTitlesList.add(helpTitle);
        rowList.add(helpTitlesList);

        List<JAHelp.HelpsBean.RowsBean> helpTextList1 = new ArrayList<>();
        JAHelp.HelpsBean.RowsBean helpText1 = genTextRowBean(15,"#808080","cloud_package_use_one_by_one");
        helpTextList1.add(helpText1);
        rowList.add(helpTextList1);

        JAHelp.HelpsBean.RowsBean helpPicBean = new JAHelp.HelpsBean.RowsBean();
        // Type 1 marks this row as a picture whose value is an image name rather than text.
        helpPicBean.setType(1);
        String prefix;
        Locale locale = Locale.getDefault();
        // Any default language containing "zh" selects the Chinese picture; every other language
        // gets the English one.
        if (locale.getLanguage().contains("zh")) {
            prefix = "icon_cloud_service_cn";
        } else {
            prefix = "icon_cloud_service_en";
        }
        helpPicBean.setValue(prefix);
        List<JAHelp.HelpsBean.RowsBean> helpPicList = new ArrayList<>();
        helpPicList.add(helpPicBean);
        rowList.add(helpPicList);

        List<JAHelp.HelpsBean.RowsBean> helpTextList2 = new ArrayList<>();
        JAHelp.HelpsBean.RowsBean helpText2 = genTextRowBean(15,"#808080","cloud_package_data_in_use");
        helpTextList2.add(helpText2);
        rowList.add(helpTextList2);

        JAHelp.HelpsBean configCloudBean = new JAHelp.HelpsBean();
        configCloudBean.setName("help");
        configCloudBean.setRows(rowList);

        Router.build("com.bradelor.moduleperson.activity.help.HelpPageActivity")
                .with("INTENT_HELP_INFO", configCloudBean)
                .go(this);
    }

    @OnClick({R.id.main_cloud_channel_tv, R.id.main_cloud_channel_iv})
    void onChannelClicked(View view){
        // Clicks on the channel label are ignored unless the arrow is visible, which
        // showDeviceInfo allows only for multi-channel devices.
        if(mCloudChannelIv.getVisibility() != View.VISIBLE){
            return;
        }

        showChannelSelectDialog();
    }

    /**
     * Opens order history with presenter-built arguments; request code 0 means onActivityResult
     * will not reload on return.
     */
    @OnClick(R.id.main_cloud_service_order)
    void onOrderClicked(View view) {
        Bundle bundle = mCloudServicePresenter.getCloudOrderBundle();
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with(bundle)
                .requestCode(0)
                .go(this);
    }

    @OnClick(R.id.main_cloud_service_more_des)
    void onExplanationClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 18);
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with(bundle)
                .go(this);
    }

    /**
     * Opens the store for renewal; REQ_RENEW makes a successful purchase trigger a status reload.
     * Dialog callers pass a null view, which this method does not read.
     */
    @OnClick(R.id.help_renew_channel_btn)
    void onRenewClicked(View view) {
        Bundle bundle = mCloudServicePresenter.getCloudStoreBundle();
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with(bundle)
                .requestCode(REQ_RENEW)
                .go(this);
    }

    /**
     * Shared dialog look: no dismissal by outside touch, coloured confirm and cancel buttons, and
     * a default content text that most callers replace.
     */
    private void setupDialog(AlertDialog alertDialog) {
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.contentTv.setText(SrcStringManager.SRC_Cloud_storage_service_channel_purchase_prompt);
        alertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
        alertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
        alertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        alertDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.common_utils_black_20_transparent));
        alertDialog.cancelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * A renewal reminder whose listener is attached once; later calls change only the message.
     */
    private void showRechargeDialog(int id) {

        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            // Each dialog is shown once before its fields are configured; its views, such as
            // contentTv, are used only after that first show().
            mAlertDialog.show();
            mAlertDialog.alertRootLayout.setBackgroundResource(R.drawable.common_utils_shape15_dialog_white_bg);
            setupDialog(mAlertDialog);
            mAlertDialog.line.setVisibility(View.VISIBLE);
            mAlertDialog.dividerLine.setVisibility(View.VISIBLE);

            // Replaces the default confirm label that setupDialog just set; the order of these two
            // steps matters.
            mAlertDialog.confirmBtn.setText(SrcStringManager.SRC_cloud_immediately_renewal);
            mAlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    mAlertDialog.dismiss();
                    // The dialog closes on any button; only the confirm button, matched by id,
                    // goes on to renewal.
                    if (view.getId() == com.bradelor.moduleperson.R.id.dialog_confirm_btn) {
                        onRenewClicked(null);
                    }
                }
            });
        }

        mAlertDialog.contentTv.setText(id);
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Adds one item per cloud channel, marked true when its index is in channelListStatus, then
     * selects position. Example: cloudChannels 4 and list [0, 2] give items 1 true, 2 false, 3
     * true, 4 false.
     */
    @Override
    public void showChannelConfig(int position, int cloudChannels, List<Integer> channelListStatus) {
        for (int i = 0; i < cloudChannels; i++) {
            // The int index is boxed to Integer, so contains compares by value.
            if (channelListStatus.contains(i)) {
                mSelectChannelDialog.addItem(getResources().getString(SrcStringManager.SRC_channel) + (i + 1), true);
            } else {
                mSelectChannelDialog.addItem(getResources().getString(SrcStringManager.SRC_channel) + (i + 1), false);
            }
        }
        mSelectChannelDialog.setPosition(position);
    }

    /**
     * The first call builds the selector and asks the presenter to configure the channel options,
     * which showChannelConfig adds to the fragment; later calls only move the selection to the
     * presenter's current channel.
     */
    private void showChannelSelectDialog() {
        if(mSelectChannelDialog == null){
            mSelectChannelDialog = new SelectListFragmentV2();
            mSelectChannelDialog.setOnItemClickListener(new SelectListFragmentV2.OnItemDialogFragmentListener() {
                @Override
                public void onItemDialogFragment(View view, SelectListFragmentV2.ItemInfo info, int option) {
                    // A channel with cloud service is adopted at once and reloaded; a channel
                    // without it is passed to the presenter's rebind check instead.
                    if (info.isHasCloud()) {
                        mCloudChannelTv.setText(getResources().getString(SrcStringManager.SRC_channel) + (option + 1));
                        mCloudServicePresenter.selectChannel(option);

                        showLoading();
                        mCloudServicePresenter.checkCloudStatus();
                    } else {
                        mCloudServicePresenter.checkCloudRebind();
                    }
                }
            });

            mCloudServicePresenter.configChannelOption();
        } else {
            mSelectChannelDialog.setPosition(mCloudServicePresenter.getCurrentConfigChannel());
        }
        mSelectChannelDialog.show(getSupportFragmentManager(), "SelectListFragment");
    }

    /**
     * Confirmation before stopping cloud upload; by the time it appears the user has already
     * turned the switch off.
     */
    private void showCloseCloudDialog() {
        if (mCloseCloudDialog == null) {
            mCloseCloudDialog = new AlertDialog(this);
            mCloseCloudDialog.show();
            mCloseCloudDialog.line.setVisibility(View.VISIBLE);
            mCloseCloudDialog.dividerLine.setVisibility(View.VISIBLE);
            mCloseCloudDialog.alertRootLayout.setBackgroundResource(R.drawable.common_utils_shape15_dialog_white_bg);
            setupDialog(mCloseCloudDialog);

            mCloseCloudDialog.contentTv.setText(SrcStringManager.SRC_cloud_tips_text_2);

            mCloseCloudDialog.confirmBtn.setText(SrcStringManager.SRC_person_feedback_shut_down);
            // Cancel, like the back-key cancel below, turns the switch back on because nothing was
            // unbound.
            mCloseCloudDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloseCloudDialog.dismiss();
                    mCloudSwitchSbtn.setChecked(true);
                }
            });

            // Only confirm unbinds; showUnbindCloudResult later sets the switch from the outcome.
            mCloseCloudDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloseCloudDialog.dismiss();
                    showLoading();
                    mCloudServicePresenter.unbindCloudService();
                }
            });
            mCloseCloudDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mCloudSwitchSbtn.setChecked(true);
                }
            });
        }

        if (!mCloseCloudDialog.isShowing()) {
            mCloseCloudDialog.show();
        }
    }

    /**
     * Offers to buy service for a channel that has none.
     */
    @Override
    public void showNoCloudDialog(final int option) {
        if (mNoCloudDialog == null) {
            mNoCloudDialog = new AlertDialog(this);
            mNoCloudDialog.show();

            setupDialog(mNoCloudDialog);

            mNoCloudDialog.contentTv.setText(SrcStringManager.SRC_Cloud_storage_service_channel_purchase_prompt);
            mNoCloudDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoCloudDialog.dismiss();
                }
            });
        }

        // Attached on every call, unlike the cancel listener, so confirm uses the current option
        // and not the one from the first call.
        mNoCloudDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoCloudDialog.dismiss();
                // Selecting the channel first makes the store arguments from getCloudStoreBundle
                // refer to that channel.
                mCloudServicePresenter.selectChannel(option);
                onRenewClicked(null);
            }
        });

        if (!mNoCloudDialog.isShowing()) {
            mNoCloudDialog.show();
        }
    }

    /**
     * Single-button notice asking the user to turn on detection; the message depends on whether
     * the device is wireless.
     */
    private void showOpenMotionDialog(boolean isWireless) {
        if (mOpenMotionDialog == null) {
            mOpenMotionDialog = new AlertDialog(this);
            mOpenMotionDialog.show();

            setupDialog(mOpenMotionDialog);
            mOpenMotionDialog.cancelBtn.setVisibility(View.GONE);

            mOpenMotionDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOpenMotionDialog.dismiss();
                }
            });
        }

        mOpenMotionDialog.contentTv.setText(isWireless ?
                SrcStringManager.SRC_cloud_video_on_off_prompt :
                SrcStringManager.SRC_devicelist_cloud_device_detecte_prompt);

        if (!mOpenMotionDialog.isShowing()) {
            mOpenMotionDialog.show();
        }
    }

    /**
     * Single-button notice for a channel, using the PIR text when hasPIR is true; the one-based
     * channel is placed into the format string, e.g. channel 1 shows as 2.
     */
    private void showOpenChannelPIRDialog(int channel, boolean hasPIR) {
        if (mOpenChannelPIRDialog == null) {
            mOpenChannelPIRDialog = new AlertDialog(this);
            mOpenChannelPIRDialog.show();

            setupDialog(mOpenChannelPIRDialog);
            mOpenChannelPIRDialog.cancelBtn.setVisibility(View.GONE);

            mOpenChannelPIRDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOpenChannelPIRDialog.dismiss();
                }
            });
        }

        String addMessage = getResources().getString(hasPIR ?
                SrcStringManager.SRC_cloud_deployment_off_prompt :
                SrcStringManager.SRC_devicelist_cloud_channel_detecte_prompt);
        mOpenChannelPIRDialog.contentTv.setText(String.format(addMessage, channel + 1));

        if (!mOpenChannelPIRDialog.isShowing()) {
            mOpenChannelPIRDialog.show();
        }
    }

    /**
     * Asks whether to migrate cloud service. Buttons and listeners are set each time it is shown
     * while hidden, so they use this call's wrapper and channel; a call while it is already
     * showing changes nothing.
     */
    @Override
    public void showMigrationDialog(final DeviceWrapper wrapper, final int channel) {
        if (mMigrationDialog == null) {
            mMigrationDialog = new AlertDialog(this);

        }
        if (!mMigrationDialog.isShowing()) {
            mMigrationDialog.show();

            mMigrationDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMigrationDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mMigrationDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mMigrationDialog.cancelBtn.setVisibility(View.VISIBLE);
            mMigrationDialog.setCanceledOnTouchOutside(false);
            mMigrationDialog.contentTv.setText(SrcStringManager.SRC_devicelist_migrate_cloud_ask);
            mMigrationDialog.confirmBtn.setText(getString(SrcStringManager.SRC_cloud_migration_button));
            mMigrationDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm opens the rebind screen for this device's id.
                    mMigrationDialog.dismiss();
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2")
                            .with("uid_key", wrapper.getInfo().getEseeid())
                            .go(CloudServiceActivityV2.this);
                }
            });

            mMigrationDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel opens the not-purchased screen for this device id and channel.
                    mMigrationDialog.dismiss();
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity")
                            .with("uid_key", wrapper.getInfo().getEseeid())
                            .with("channel", channel)
                            .go(CloudServiceActivityV2.this);
                }
            });
        }
    }

    private void showLoading() {
        // No spinner is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call when no spinner was ever created or it is already hidden.
     */
    @Override
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The back control always reports RESULT_OK to the caller before closing.
     */
    public void bindBack() {
        findViewById(R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }

    /**
     * Title-bar colours and back arrow for this screen; the arrow is rotated 180 degrees in
     * right-to-left locales, and the status bar gets the same styling as in initView.
     */
    @Override
    public void setODMColor() {
        TextView tvTitle = findViewById(R.id.common_title_tv);
        ImageView leftImgButton = findViewById(R.id.common_title_back_iv);
        ImageView rightImgButton = findViewById(R.id.common_title_right_iv);
        TextView rightTextButton = findViewById(R.id.common_title_right_tv);

        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            leftImgButton.setRotation(180);
        }

        tvTitle.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        rightTextButton.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));

        leftImgButton.setImageResource(R.mipmap.arrow_left);
        findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);

        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }
}
