/*
 * Shows and manages a device's 4G SIM card: it finds the device from the "uid_key" extra, takes
 * its LTE interface, builds a fixed list of setting rows and fills them once traffic and package
 * data arrive. Control runs from onCreate through initData and initView, then either through
 * loadData (traffic check, then package refresh) or through a direct package refresh. Both paths
 * end in updateView, which rewrites the shared row objects, prunes rows, and may start
 * getFlowPackageName and loadOtherCardImg. Every asynchronous callback moves to the UI thread and
 * returns early once the activity is destroyed, and all requests share one loading dialog.
 */
package com.bravora.modulemain.activity.lte;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.StringUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.pojo.OtherCardImg;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers the screen with the router under its class-name string; initData reads the "uid_key"
 * and "from" extras that callers pass.
 */
@Route("com.bravora.modulemain.activity.lte.LTEManagerActivity")
public class LTEManagerActivity extends BaseActivity {
    /**
     * Request code given to the unlock screen; onActivityResult matches it and reloads traffic
     * only when the result is RESULT_OK.
     */
    private static final int REQUEST_UNLOCK_CARD = 0x4228;

    private static final String TAG = "LTEManagerActivity";
    /**
     * LTE interface of the device. It stays null when there are no extras or no device matches the
     * uid, and every entry point returns early in that case, so the screen stays empty.
     */
    private LTEAPI mLte;
    @BindView(R2.id.error_layout)
    LinearLayout mErrorLayout;
    @BindView(R2.id.item_layout)
    LinearLayout mItemLayout;
    @BindView(R2.id.bt_recharge)
    Button mRechargeBtn;
    /**
     * Text inside the error layout; loadData replaces it only for result code -3, and other
     * failures keep the layout's own text.
     */
    @BindView(R2.id.change_tv)
    TextView mEmptyTv;
    /**
     * Hidden in initView and shown by loadData on success or by updateView, so rows are never
     * visible before data has been read.
     */
    @BindView(R2.id.iot_card_content_layout)
    FrameLayout mContentLayout;
    @BindView(R2.id.iot_card_other_pic_iv)
    ImageView otherCardIv;

    @BindView(R2.id.setting_recycler)
    JARecyclerView mRecyclerView;
    private SettingItemRecyclerAdapter mAdapter;
    /**
     * Rows are added in display order in initView, and updateView removes rows through
     * mAdapter.getData(), so the index arithmetic there depends on this order.
     */
    private List<SettingItemInfo> mData = new ArrayList<>();
    /**
     * Row objects are kept by reference so that updateView can rewrite titles and contents in
     * place before one adapter refresh, and so that rows can be found with indexOf and removed
     * with remove(Object).
     */
    private SettingItemInfo mProgressBarInfo;
    private SettingItemInfo mPackageName;
    private SettingItemInfo mValidityPeriod;
    private SettingItemInfo mOnlineStatus;
    private SettingItemInfo mSignalIntensity;

    private SettingItemInfo mSimStatusInfo;
    private SettingItemInfo mICCID;
    private SettingItemInfo mPhoneNumber;
    private SettingItemInfo mService;
    /**
     * mLte is non-null only when this wrapper was found, so code past the mLte checks uses it for
     * the offline check and the uid without a null test.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * True when "from" is 2 or absent. It selects the card-management title, makes onCreate run
     * the full traffic check, and skips the offline override of the signal row.
     */
    private boolean mFromSetting;

    /**
     * True when "from" is 20; it only affects which title is shown.
     */
    private boolean mFromCharge;

    /**
     * Created lazily by showRechargeTipDialog and reused; onDestroy dismisses it and drops the
     * reference.
     */
    private CommonTipDialog mRechargeTipDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_lte_layout);
        ButterKnife.bind(this);

        initData();
        initView();

        if(mLte != null){
            // loadData(true) lets checkMobileTraffic use cached data and lets updateView show the
            // recharge tip when no flow is left.
            if (mFromSetting || mLte.getAllFlow() == -1){
                //从设置页进入或流量信息为ERROR时, 直接加载流量信息
                loadData(true);
            }else {
                //其他方式跳转过来, 流量信息不是ERROR, 会先选去更新下流量包列表
                // 但是只刷新流量包列表信息
                showLoading();
                // This path skips checkMobileTraffic and redraws from the LTE data already held
                // once the package list returns; updateView(true) may still show the recharge tip.
                mLte.refreshPackList(new CommandResultListener() {
                    @Override
                    public void onCommandResult(String strCmd, int nResultCode, int nCmdCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result can arrive after the user has left, so views and
                                // dialogs of a destroyed activity are not touched.
                                if(isDestroyed()){
                                    return;
                                }
                                dismissLoading();
                                updateView(true);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Reads the extras. With no extras every field keeps its default, mLte stays null, and
     * initView and the loaders do nothing.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            String uid = extras.getString("uid_key");
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);

            // The default of 2 makes a missing value count as coming from settings. Any value
            // other than 2 or 20 leaves both flags false and gives the see-details title.
            int whichSrc = extras.getInt("from", 2);
            if (whichSrc == 2){
                mFromSetting = true;
            }else if (whichSrc == 20){
                mFromCharge = true;
            }

            if(mDeviceWrapper != null){
                mLte = mDeviceWrapper.getLTE();
            }
        }
    }

    private void initView() {
        if(mLte == null){
            return;
        }

        if (!mFromSetting && !mFromCharge){
            setBaseTitle(getString(SrcStringManager.SRC_devicesetting_see_details));
        }else {
            setBaseTitle(getString(SrcStringManager.SRC_devicesetting_4G_card_management));
        }
        mRechargeBtn.setText(SrcStringManager.SRC_devicesetting_4G_card_Traffic_recharge);

        String time = "";

        // A stop time of 0 or less means no expiry date is known, so the title shows the label
        // alone. The stop time is in seconds and is scaled to milliseconds for Date; for example
        // 86400 formats as 1970-01-02 in UTC. Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale is.
        if (mLte.getFlowStopTime() > 0){
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            date.setTime(mLte.getFlowStopTime() * 1000);
            time = simpleDateFormat.format(date);
        }
        // Order here is progress bar, current-package header, package name, validity, card-info
        // header, status, online status, signal, phone number, operator and ICCID. updateView
        // relies on the package header sitting directly before mPackageName.
        mProgressBarInfo = SettingItemRecyclerAdapter.addItem(false, 10, "", "");
        mData.add(mProgressBarInfo);
        mData.add(SettingItemRecyclerAdapter.addItem(0, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_current_package), ""));
        mPackageName = SettingItemRecyclerAdapter.addItem(false, 2, "", "");
        mData.add(mPackageName);
        // The validity row's content is the localized all-packages text, and the click listener
        // recognizes this row by comparing its content with that string.
        mValidityPeriod = SettingItemRecyclerAdapter.addItem(true, 2, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_expire_date) + time, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_all_package));
        mData.add(mValidityPeriod);

        mData.add(SettingItemRecyclerAdapter.addItem(0, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_info), ""));
        mSimStatusInfo = SettingItemRecyclerAdapter.addItem(true, 2, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_status), "");
        mData.add(mSimStatusInfo);
        mOnlineStatus = SettingItemRecyclerAdapter.addItem(true, 2, getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_online_status), "");
        mData.add(mOnlineStatus);
        mSignalIntensity = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SrcStringManager.SRC_devicesetting_signal_strength), "");
        mData.add(mSignalIntensity);
        mPhoneNumber = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SrcStringManager.SRC_devicesetting_number), mLte.getPhoneNumber());
        mData.add(mPhoneNumber);
        mService = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SrcStringManager.SRC_devicesetting_Carrier_information), mLte.getOperatorName());
        mData.add(mService);
        mICCID = SettingItemRecyclerAdapter.addItem(false, 11, "ICCID", mLte.getICCID());
        mData.add(mICCID);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(mItemClickListener);
        mAdapter.setItemData(mData);
        mRecyclerView.setAdapter(mAdapter);
        // Padding and divider are decided per position from the row objects. A position outside
        // the current list throws because rows can be removed later, and the fallbacks are no
        // padding and a divider.
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                try {
                    return mAdapter.getData().get(position).isEnablePadding();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return false;
            }
            @Override
            public boolean enableDivider(int position) {
                try {
                    return mAdapter.getData().get(position).isEnableDivider();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return true;
            }
        }));

        // The content stays hidden until loadData succeeds or updateView runs.
        mContentLayout.setVisibility(View.GONE);
    }


    /**
     * Checks traffic, and on success refreshes the package list and then redraws. withCache is
     * passed inverted as the second argument of checkMobileTraffic and also becomes updateView's
     * recharge-tip flag, so the reload after unlocking (withCache false) never shows the tip.
     */
    private void loadData(boolean withCache) {
        if(mLte == null){
            return;
        }

        showLoading();
        mLte.checkMobileTraffic(new CommandResultListener() {
            @Override
            public void onCommandResult(String strCmd, final int nResultCode, int nCmdCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isDestroyed()){
                            return;
                        }

                        // The loading dialog is closed before the package refresh starts;
                        // updateView may show it again through loadOtherCardImg.
                        dismissLoading();
                        // Non-negative codes count as success. For -3 the error text becomes the
                        // SRC_devicesetting_4G_card_operator_not_dock string, while -2 and every
                        // other negative code show the error layout with its existing text.
                        if(nResultCode >= 0){
                            mContentLayout.setVisibility(View.VISIBLE);
                            mErrorLayout.setVisibility(View.GONE);

                            mLte.refreshPackList(new CommandResultListener() {
                                @Override
                                public void onCommandResult(String strCmd, int nResultCode, int nCmdCode) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(isDestroyed()){
                                                return;
                                            }
                                            // The inner result code is ignored, and the view is
                                            // redrawn from whatever LTE data is held at this
                                            // point.
                                            updateView(withCache);
                                        }
                                    });
                                }
                            });
                        }else if(nResultCode == -2){
                            mContentLayout.setVisibility(View.GONE);
                            mErrorLayout.setVisibility(View.VISIBLE);
                        }else if(nResultCode == -3){
                            mContentLayout.setVisibility(View.GONE);
                            mErrorLayout.setVisibility(View.VISIBLE);
                            mEmptyTv.setText(SrcStringManager.SRC_devicesetting_4G_card_operator_not_dock);
                        }else {
                            mContentLayout.setVisibility(View.GONE);
                            mErrorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, !withCache);
    }

    /**
     * Rewrites every row from mLte, prunes rows, and calls notifyDataSetChanged once at the end.
     * The method can run more than once, for example after an unlock. On a repeat call,
     * remove(Object) finds nothing and indexOf returns -1, so the removals change nothing.
     */
    private void updateView(boolean showDailog){
        if(mLte == null){
            return;
        }

        mContentLayout.setVisibility(View.VISIBLE);

        float leftFlowPercent = mLte.getLeftFlowPercent();
        long flowStopTime = mLte.getFlowStopTime();
        // The package counts as expired by date only when a stop time exists, isExpired is true,
        // and both total and used flow are positive. In that case the bar is full and the
        // remaining amount shows 0 even if some flow is left.
        boolean expiredWithDate = flowStopTime > 0 && mLte.isExpired()
                        && mLte.getAllFlow() > 0 && mLte.getUsedFlow() > 0;
        if(leftFlowPercent != 0 && !expiredWithDate){
            // The bar shows the used share. For example, with leftFlowPercent 0.3 the cast gives
            // 30 and the progress is set to 70.
            mProgressBarInfo.setValueProgress(100 - (int) (leftFlowPercent * 100));
            String allText = String.format(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_data), StringUtil.formatFlow(mLte.getAllFlow()), StringUtil.formatFlow(mLte.getUsedFlow()));
            SpannableString spannableString = new SpannableString(allText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_text_c1));
            spannableString.setSpan(foregroundColorSpan, 0, allText.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mProgressBarInfo.setTitle(spannableString);
        }else{
            mProgressBarInfo.setValueProgress(100);
            String noFlowText = getSourceString(expiredWithDate ? SrcStringManager.SRC_devicesetting_4G_card_package_expired : SrcStringManager.SRC_devicesetting_no_traffic);
            SpannableString spannableString = new SpannableString(noFlowText);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_no_cloud)), 0, noFlowText.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mProgressBarInfo.setTitle(spannableString);
            if (showDailog){
                showRechargeTipDialog();
            }
        }
        String formatFlow = StringUtil.formatFlow(expiredWithDate ? 0 : mLte.getLeftFlow());
        String leftFlowText = String.format(getSourceString(SrcStringManager.SRC_devicesetting_remaining), formatFlow);
        SpannableString reallyTextLength = new SpannableString(leftFlowText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_c43));
        // The colour span covers only the formatted amount inside the sentence, located with
        // indexOf on the text that String.format produced.
        int index = leftFlowText.indexOf(formatFlow);
        reallyTextLength.setSpan(foregroundColorSpan, index, index + formatFlow.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mProgressBarInfo.setSecondTitle(reallyTextLength);

        int signal = mLte.getSignal();
        // Values from 4 to 31 get an icon: 25 and above is high, 15 to 24 is middle and 4 to 14 is
        // weak, so 20 gives the middle icon. Anything outside 4 to 31, such as 2 or 99, shows the
        // no-signal text with no icon.
        if (signal >= 4 && signal <= 31) {
            if (signal >= 25) {
                mSignalIntensity.setNextIconResId(R.mipmap.icon_sim_signal_high);
                mSignalIntensity.setContent("");
                mSignalIntensity.setNextIcon(true);
            } else if (signal >= 15) {
                mSignalIntensity.setNextIconResId(R.mipmap.icon_sim_signal_middle);
                mSignalIntensity.setContent("");
                mSignalIntensity.setNextIcon(true);
            } else {
                mSignalIntensity.setNextIconResId(R.mipmap.icon_sim_signal_weak);
                mSignalIntensity.setContent("");
                mSignalIntensity.setNextIcon(true);
            }
        } else {
            mSignalIntensity.setContent(getSourceString(SrcStringManager.SRC_devicesetting_4G_no_signal));
            mSignalIntensity.setNextIconResId(0);
            mSignalIntensity.setNextIcon(false);
        }

        // When the screen was not opened from settings and the connection description equals the
        // offline string resource, the signal row is overwritten with the "no" text whatever the
        // signal value was.
        if ((!mFromSetting && mDeviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline)){
            mSignalIntensity.setContent(getSourceString(SrcStringManager.SRC_devicesetting_no));
            mSignalIntensity.setNextIconResId(0);
            mSignalIntensity.setNextIcon(false);
        }

        // Only statuses 1 and 3 keep the next arrow, and the click listener opens the unlock
        // screen only for a row showing it. A status not listed here leaves the row's previous
        // content.
        switch (mLte.getCardStatus()) {
            case 1:
                mSimStatusInfo.setContent(getSourceString(SrcStringManager.SRC_tfCard_normal));
                mSimStatusInfo.setContentColor(R.color.src_text_c2);
                mSimStatusInfo.setNextIcon(true);
                break;
            case 3:
                mSimStatusInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_locking));
                mSimStatusInfo.setContentColor(R.color.src_no_cloud);
                mSimStatusInfo.setNextIcon(true);
                break;
            case 2:
                mSimStatusInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_4G_device_Activability));
                mSimStatusInfo.setContentColor(R.color.src_no_cloud);
                mSimStatusInfo.setNextIcon(false);
                break;
            case 4:
                mSimStatusInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_4G_device_invalid));
                mSimStatusInfo.setContentColor(R.color.src_no_cloud);
                mSimStatusInfo.setNextIcon(false);
                break;
            case 5:
                mSimStatusInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_4G_device_testable));
                mSimStatusInfo.setContentColor(R.color.src_text_c2);
                mSimStatusInfo.setNextIcon(false);
                break;
            case 0:
                mSimStatusInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_4G_device_unknown));
                mSimStatusInfo.setContentColor(R.color.src_no_cloud);
                mSimStatusInfo.setNextIcon(false);
                break;
        }

        // An empty ICCID keeps the value set in initView.
        String iccid = mLte.getICCID();
        if (!TextUtils.isEmpty(iccid)){
            mICCID.setContent(iccid);
        }

        // Values other than 0, 1 and 2 leave the row as it was.
        switch (mLte.getOnLineStatus()){
            case 1:
                mOnlineStatus.setContent(getSourceString(SrcStringManager.SRC_myDevice_online));
                mOnlineStatus.setContentColor(R.color.src_text_c2);
                break;
            case 2:
                mOnlineStatus.setContent(getSourceString(SrcStringManager.SRC_myDevice_offline));
                mOnlineStatus.setContentColor(R.color.src_no_cloud);
                break;
            case 0:
                mOnlineStatus.setContent(getSourceString(SrcStringManager.SRC_cloud_unknow));
                mOnlineStatus.setContentColor(R.color.src_no_cloud);
                break;
        }

        String time;
        // SimpleDateFormat.format accepts a Number as milliseconds, so the stop time in seconds is
        // scaled by 1000. When the package has expired, the label keeps the normal colour and the
        // date, from its first occurrence onward, gets the warning colour.
        if (mLte.getFlowStopTime() > 0){
            long time1 = mLte.getFlowStopTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            time = simpleDateFormat.format(time1 * 1000);
            boolean expired = mLte.isExpired();
            String text = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_expire_date) + time;
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_text_c2));
            if (expired){
                int indexOf = text.indexOf(time);
                spannableString.setSpan(greenSpan, 0, indexOf,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_no_cloud)), indexOf, spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                spannableString.setSpan(greenSpan, 0, spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            mValidityPeriod.setTitle(spannableString);
            // Here the recharge button needs both the HabitCache value 1 and canRecharge. The 109
            // dp bottom margin keeps the list clear of the button while it is visible.
            if (HabitCache.getIOT4G() == 1 && mLte.canRecharge()){
                mRechargeBtn.setVisibility(View.VISIBLE);
            }else {
                mRechargeBtn.setVisibility(View.GONE);
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mItemLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = mRechargeBtn.getVisibility() == View.VISIBLE ? (int) DisplayUtil.dip2px(this, 109) : 0;
                mItemLayout.setLayoutParams(layoutParams);
            }
        }else {
            // Without a stop time the title is the label alone, with no date and no colour spans.
            mValidityPeriod.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_expire_date));
        }


        // Fills the package row asynchronously; when its refresh returns, that method updates or
        // removes the row itself.
        getFlowPackageName();


        String phoneNumber = mLte.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)){
            mAdapter.getData().remove(mPhoneNumber);
        }else {
            mPhoneNumber.setContent(phoneNumber);
        }

        String operatorName = mLte.getOperatorName();
        String operatorStr;
        // With an empty operator name, the channel type picks a fixed name: types 1, 3 and 4 map
        // to three different names. A non-empty name maps known code strings to the same set.
        // Anything unrecognized falls back to the localized "other" text.
        if (TextUtils.isEmpty(operatorName)){
            switch (mLte.getChannelType()){
                case 1:
                    operatorStr = "中国联通";
                    break;
                case 3:
                    operatorStr = "中国电信";
                    break;
                case 4:
                    operatorStr = "中国移动";
                    break;
                default:
                    operatorStr = getSourceString(SrcStringManager.SRC_other);
                    break;
            }
        }else {
            switch (operatorName){
                case "CMCC":
                    operatorStr = "中国移动";
                    break;
                case "CUCC":
                    operatorStr = "中国联通";
                    break;
                case "CTCC":
                    operatorStr = "中国电信";
                    break;
                default:
                    operatorStr = getSourceString(SrcStringManager.SRC_other);
                    break;
            }
        }




        // This decision runs last in the method, so the button's visibility and margin end up
        // following canRecharge alone.
        if (mLte.canRecharge()){
            mRechargeBtn.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mItemLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = (int) DisplayUtil.dip2px(this, 109);
                mItemLayout.setLayoutParams(layoutParams);
            }
        } else{
            // When the card cannot be recharged, the flow section is removed: the progress bar,
            // the header above the package row, the package, validity, status and online rows.
            // Once the progress bar is gone the package row sits at index 1, so indexOf - 1
            // removes the header at 0. The button is hidden and an image is fetched instead.
            mAdapter.getData().remove(mProgressBarInfo);
            int indexOf = mAdapter.getData().indexOf(mPackageName);
            if (indexOf >= 0){
                mAdapter.getData().remove(indexOf - 1);
            }
            mAdapter.getData().remove(mPackageName);
            mAdapter.getData().remove(mValidityPeriod);
            mAdapter.getData().remove(mSimStatusInfo);
            mAdapter.getData().remove(mOnlineStatus);
            mRechargeBtn.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mItemLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = 0;
                mItemLayout.setLayoutParams(layoutParams);
            }

            loadOtherCardImg();
        }
        // The operator row is never removed above, so this content always applies.
        mService.setContent(operatorStr);

        // One full refresh covers both the content changes and the removals made above.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK_CARD && resultCode == RESULT_OK){
            // Passing false bypasses the cache in checkMobileTraffic and keeps updateView from
            // showing the recharge tip.
            loadData(false);
        }
    }

    /**
     * Dialogs still showing are dismissed so that no dialog window stays attached to the finished
     * activity. Callbacks that arrive later return early on isDestroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRechargeTipDialog != null) {
            if (mRechargeTipDialog.isShowing()){
                mRechargeTipDialog.dismiss();
            }
            mRechargeTipDialog = null;
        }

        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()){
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }

        dismissLoading();
        mLoadingDialog = null;
    }

    @OnClick(R2.id.back_img)
    public final void onBackClicked(View view) {
        finish();
    }

    /**
     * Rows are identified by their localized text, not by position: the validity row by its
     * content, and the online and card status rows by their titles. Only the card status row
     * depends on its arrow, and that screen is started for a result so that a successful unlock
     * reloads the data.
     */
    private SettingItemRecyclerAdapter.OnItemClickListener mItemClickListener
            = new SettingItemRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SettingItemInfo itemInfo, int position) {
            if (getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_all_package).equals(itemInfo.getContent().toString())){
                Router.build("com.bravora.modulemain.activity.lte.LtePackageActivity")
                        .with("uid_key", mDeviceWrapper.getUID())
                        .go(LTEManagerActivity.this);
            }else if (getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_online_status).equals(itemInfo.getTitle().toString())) {
                Router.build("com.bravora.modulemain.activity.lte.SimCardStatusActivity")
                        .go(LTEManagerActivity.this);
            }else if (getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_status).equals(itemInfo.getTitle().toString())){
                if (itemInfo.isNextIcon()){
                    Router.build("com.bravora.modulemain.activity.lte.SimCardUnlockActivity")
                            .with("uid_key", mDeviceWrapper.getUID())
                            .requestCode(REQUEST_UNLOCK_CARD)
                            .go(LTEManagerActivity.this);
                }
            }
        }
    };

    /**
     * Removes every character that is not an ASCII digit; for example "a1-b2 3" gives "123", and
     * trim then has nothing left to strip.
     */
    public static String filterUnNumber(String str) {
        String regex = "[^0-9]";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Does nothing when the card cannot be recharged, which also applies to the tip dialog's
     * confirm button. A non-empty recharge address is opened with ACTION_VIEW. Without an address,
     * local mode asks the user to log in; otherwise the store screen opens with the device uid and
     * from 22.
     */
    @OnClick(R2.id.bt_recharge)
    public void clickRecharge(View view){
        if(mLte == null){
            return;
        }

        if(mLte.canRecharge()){
            String rechargeUrl = mLte.getRechargeUrl();
            if(!TextUtils.isEmpty(rechargeUrl)){
                Uri uri = Uri.parse(rechargeUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }else {
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    showLoginAlertDialog();
                    return;
                }

                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                        .with("uid_key", mDeviceWrapper.getUID())
                        .with("from", Integer.valueOf(22))
                        .go(LTEManagerActivity.this);
            }
        }
    }

    /**
     * Created on first need and reused, and showing is skipped while it is already visible, so
     * repeated taps open only one dialog.
     */
    private LoginAlertDialog mLoginAlertDialog;

    private void showLoginAlertDialog() {
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(this);
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }


    /**
     * Runs only when the card cannot be recharged, and asks the IOT controller for an image for
     * this app bundle. Only baseInfo is examined: a null result or an empty URL hides the image
     * view, and otherwise Glide loads the URL into it.
     */
    private void loadOtherCardImg() {
        showLoading();

        OpenAPIManager.getInstance().getIOTController().getOtherCardImg("get",
                VRCamOpenApi.REAL_APP_BUNDLE, OtherCardImg.class, new JAResultListener<Integer, OtherCardImg>() {
                    @Override
                    public void onResultBack(Integer code, final OtherCardImg baseInfo, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isFinishing is also checked here, so nothing is loaded into a
                                // view of an activity that is on its way out.
                                if(isDestroyed() || isFinishing()){
                                    return;
                                }

                                dismissLoading();
                                if (baseInfo == null || TextUtils.isEmpty(baseInfo.getImg_url())) {
                                    otherCardIv.setVisibility(View.GONE);
                                    return;
                                }

                                otherCardIv.setVisibility(View.VISIBLE);
                                Glide.with(LTEManagerActivity.this)
                                        .load(baseInfo.getImg_url())
                                        .skipMemoryCache(true) // 禁用内存缓存功能
                                        .into(otherCardIv);
                            }
                        });
                    }
                });
    }

    /**
     * In factory mode the package row gets the test-flow title without any request. The index
     * check makes this apply only while the row is still in the list past the first position.
     */
    private void getFlowPackageName(){
        if (mLte == null){
            return;
        }

        if (mLte.isFactoryMode()){
            int indexOf = mAdapter.getData().indexOf(mPackageName);
            if (indexOf > 0){
                mPackageName.setTitle(getString(SrcStringManager.SRC_devicesetting_5M_test_flow));
                mAdapter.notifyItemChanged(indexOf);
            }
            return;
        }

        // Otherwise the package list is refreshed again and read through getPackList(1) and
        // getPackList(2). The first list wins: more than one entry gives the multi-package text
        // and a single entry gives its name. With the first list empty, the last entry of the
        // second supplies the name. With both empty, the row is removed and the adapter is told
        // about that one removal.
        mLte.refreshPackList(new CommandResultListener() {
            @Override
            public void onCommandResult(String s, int i, int i1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isDestroyed()){
                            return;
                        }

                        List<PackageListInfo.DataBean> liuList = mLte.getPackList(1);
                        List<PackageListInfo.DataBean> youList = mLte.getPackList(2);
                        int indexOf = mAdapter.getData().indexOf(mPackageName);
                        if (liuList.isEmpty()) {
                            if (youList.isEmpty()){
                                if (indexOf >= 0) {
                                    mAdapter.getData().remove(indexOf);
                                    mAdapter.notifyItemRemoved(indexOf);
                                }
                                return;
                            }else {
                                mPackageName.setTitle(youList.get(youList.size() - 1).getPackageName());
                            }
                        }else {
                            if (liuList.size() > 1) {
                                mPackageName.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_multi_use_package));
                            }else {
                                mPackageName.setTitle(liuList.get(0).getPackageName());
                            }
                        }
                        if (indexOf >= 0){
                            mAdapter.notifyItemChanged(indexOf);
                        }
                    }
                });
            }
        });
    }

    /**
     * The dialog is built and configured only once, and show is called before its text view and
     * buttons are set; later calls just show it again if it is hidden. Confirm runs clickRecharge,
     * so the tip leads to the same recharge path as the button, while cancel and dismiss add
     * nothing.
     */
    private void showRechargeTipDialog(){
        if(mRechargeTipDialog == null){
            mRechargeTipDialog = new CommonTipDialog(this);
            mRechargeTipDialog.show();
            mRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_no_flow);
            mRechargeTipDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c13));
            mRechargeTipDialog.mContentTv.setTextSize(15f);
            mRechargeTipDialog.setContentMargins(16, 40, 16, 27);
            mRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now);
            mRechargeTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mRechargeTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    clickRecharge(view);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean userClick) {

                }
            });
        }

        if (!mRechargeTipDialog.isShowing()){
            mRechargeTipDialog.show();
        }
    }

    /**
     * One loading dialog is shared by every request on this screen. Overlapping requests share it,
     * so the first request to finish and call dismissLoading hides it for all of them.
     */
    private LoadingDialog mLoadingDialog;
    private void showLoading(){
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so callbacks and
     * onDestroy can call it without a check.
     */
    private void dismissLoading(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
