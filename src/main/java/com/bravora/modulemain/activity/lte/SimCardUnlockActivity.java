/*
 * Shows the SIM card state of one LTE device, picked by the "uid_key" extra, and lets the user
 * unlock a card whose status is 3, or recharge it first when its flow is used up. onCreate binds
 * the views, then initData resolves the DeviceWrapper and sets mFlowEmpty, then initView draws the
 * badge and help text from both. Unlock requests go through the IOT controller, and recharge goes
 * through the cloud store route or a recharge URL. Replies are posted onto mHandler before any
 * dialog changes. mOperation records a successful unlock or recharge and is returned as RESULT_OK
 * on leaving.
 */
package com.bravora.modulemain.activity.lte;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.pojo.CardUnLockInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.Locale;

/**
 * Registered under its full class name, so other modules open it by that route string. Callers
 * pass "uid_key" and read RESULT_OK or RESULT_CANCELED back.
 */
@Route("com.bravora.modulemain.activity.lte.SimCardUnlockActivity")
public class SimCardUnlockActivity extends BaseActivity {

    private static final String TAG = "SimCardUnlockActivity";

    /**
     * Texts for the TextView children of mUnlockLayout, in child order. Entries 2 and 3 are joined
     * into one TextView, with entry 3 made a link, so four entries fill three TextViews.
     */
    private static final int[] IDS = new int[] {
            SrcStringManager.SRC_devicesetting_4G_card_sim_card_how_to_unlock,
            SrcStringManager.SRC_devicesetting_4G_card_sim_card_unlock_way,
            SrcStringManager.SRC_devicesetting_4G_card_sim_card_not_unlock_reason,
            SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now_page
    };

    /**
     * 充值页面请求码
     */
    private static final int REQUEST_LTE_RECHARGE = 0x317;

    @BindView(R.id.unlock_tv)
    TextView mUnlockTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.unlock_layout)
    LinearLayout mUnlockLayout;
    @BindView(R.id.common_title_back_fl)
    FrameLayout mTitleBackFl;

    /**
     * Device found from the "uid_key" extra. It stays null when the extra is missing or the uid is
     * not found; onUnlockClick and onTouch check for that.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * Shared by queryCardStatus and activeCard. It is created on first use and dismissed once the
     * reply has been posted back.
     */
    private LoadingDialog mLoadingDialog;
    private CommonTipDialog mRechargeDialog;
    private CommonTipDialog mActiveFailedDialog;
    private CommonTipDialog mActiveSuccessDialog;

    /**
     * 是否操作（激活或充值）过
     */
    private boolean mOperation;
    /**
     * 是否解锁过成功
     */
    private boolean mIsUnlockSuccess;
    /**
     * 流量是否为空
     */
    private boolean mFlowEmpty;

    /**
     * Shown instead of opening the cloud store while OpenAPIManager is in local mode.
     */
    private LoginAlertDialog mLoginAlertDialog;

    /** 通用handler */
    private Handler mHandler;

    /**
     * Binding must come before initView, which writes into the bound views. initData must come
     * before initView, which reads mDeviceWrapper and mFlowEmpty.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_sim_card_unlock);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * Dismisses any dialog still showing and drops it. It then clears mHandler's queue and nulls
     * it. Network callbacks check mHandler for null, so replies that arrive after this never touch
     * the UI.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRechargeDialog != null) {
            if (mRechargeDialog.isShowing()) {
                mRechargeDialog.dismiss();
            }
            mRechargeDialog = null;
        }

        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (mActiveFailedDialog != null) {
            if (mActiveFailedDialog.isShowing()) {
                mActiveFailedDialog.dismiss();
            }
            mActiveFailedDialog = null;
        }

        if (mActiveSuccessDialog != null) {
            if (mActiveSuccessDialog.isShowing()) {
                mActiveSuccessDialog.dismiss();
            }
            mActiveSuccessDialog = null;
        }

        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Reacts only to REQUEST_LTE_RECHARGE coming back with a true "bundle_recharge_result" or, from
     * the cloud store, "PayResult". In
     * that case it marks mOperation and re-queries traffic so the flow state is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_LTE_RECHARGE) {
            if (data != null && (data.getBooleanExtra("bundle_recharge_result", false) || data.getBooleanExtra("PayResult", false))) {
                mOperation = true;
                // 充值成功
                queryCardStatus();
            }
        }
    }

    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller receives
     * it.
     */
    @Override
    public void onBackPressed() {
        setResultCallback();
        super.onBackPressed();
    }

    /**
     * Relies on initData having found the device. It maps the card status to the badge text, the
     * badge background and the status line, then fills the help text.
     */
    private void initView() {
        // Under a right-to-left locale the back button is turned 180 degrees so its arrow points
        // the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mTitleBackFl.setRotation(180);
        }
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_status));

        LTEAPI lte = mDeviceWrapper.getLTE();
        // Statuses 1 and 5 get the unlock background and the rest get the lock one. Only status 3
        // shows mUnlockLayout, and it pops the recharge dialog at once if initData found no flow.
        // Values outside 0 to 5 leave the layout as inflated.
        switch (lte.getCardStatus()) {
            case 0:
                mUnlockTv.setText(SrcStringManager.SRC_devicesetting_4G_device_unknown);
                mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_lock);
                mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_device_sim_card_unknown);
                mUnlockLayout.setVisibility(View.GONE);
                break;
            case 5:
                mUnlockTv.setText(SrcStringManager.SRC_devicesetting_4G_device_testable);
                mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_unlock);
                mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_device_sim_card_testable);
                mUnlockLayout.setVisibility(View.GONE);
                break;
            case 2:
                mUnlockTv.setText(SrcStringManager.SRC_devicesetting_4G_device_Activability);
                mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_lock);
                mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_device_can_be_activated);
                mUnlockLayout.setVisibility(View.GONE);
                break;
            case 1:
                mUnlockTv.setText(SrcStringManager.SRC_tfCard_normal);
                mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_unlock);
                mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_normal);
                mUnlockLayout.setVisibility(View.GONE);
                break;
            case 3:
                mUnlockTv.setText(SrcStringManager.SRC_devicesetting_unloack);
                mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_lock);
                mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_locked);
                mUnlockLayout.setVisibility(View.VISIBLE);
                if (mFlowEmpty) {
                    // 流量为空则弹下充值的弹框
                    showRechargeDialog();
                }
                break;
            case 4:
                mUnlockTv.setText(SrcStringManager.SRC_devicesetting_4G_device_invalid);
                mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_lock);
                mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_device_sim_car_invalid);
                mUnlockLayout.setVisibility(View.GONE);
                break;
        }

        // Walks the children and skips anything that is not a TextView. atomicInteger counts IDS
        // entries used, not children. With three TextViews, the first gets IDS[0], the second
        // IDS[1], and the third IDS[2] and IDS[3] joined. The counter then ends at 4, so any later
        // TextView is left unchanged.
        for (int i = 0, atomicInteger = 0; i < mUnlockLayout.getChildCount(); i++) {
            View childView = mUnlockLayout.getChildAt(i);
            if (!(childView instanceof TextView)) {
                continue;
            }
            if (atomicInteger >= IDS.length) {
                break;
            }
            // This branch consumes two entries: one increment here and one after the span is set.
            if (atomicInteger == 2) {
                String preDescStr = getSourceString(IDS[atomicInteger++]);
                // The link starts after the first text and the joining space. For example, a
                // 10-character first text and a 6-character second text give a span from 11 to 17
                // over a 17-character string.
                int hightStart = preDescStr.length() + 1;
                String postDescStr = getSourceString(IDS[atomicInteger]);
                int highEnd = hightStart + postDescStr.length();
                String descStr = preDescStr + " " + postDescStr;
                SpannableString ss = new SpannableString(descStr);
                // Does nothing when the card cannot be recharged. With no recharge URL it opens
                // the cloud store route with "from" 22, or the login alert in local mode.
                // Otherwise it hands the URL to ACTION_VIEW.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        LTEAPI lte = mDeviceWrapper.getLTE();
                        if (!lte.canRecharge()) {
                            return;
                        }
                        String url = lte.getRechargeUrl();
                        if (TextUtils.isEmpty(url)) {
                            if (OpenAPIManager.getInstance().isLocalMode()) {
                                showLoginAlertDialog();
                                return;
                            }

                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("uid_key", mDeviceWrapper.getUID())
                                    .with("from", 22)
                                    .go(SimCardUnlockActivity.this);
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }

                    // Applies the default link look first, then overrides the colour with src_c1
                    // and keeps the underline.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.src_c1));
                        ds.setUnderlineText(true);
                    }
                }, hightStart, highEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                TextView textView = (TextView) childView;
                textView.setText(ss);

                // Without LinkMovementMethod, taps on the span would never reach its onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                atomicInteger++;
            } else {
                ((TextView) childView).setText(IDS[atomicInteger++]);
            }
        }
    }

    /**
     * mDeviceWrapper stays null when there are no extras. The no-argument Handler binds to the
     * looper of the thread running onCreate, so posted Runnables run on the main thread.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String uid = bundle.getString("uid_key");
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        }

        updateFlowStatus();

        mHandler = new Handler();
    }

    /**
     * Sets mFlowEmpty only for status 3, and only when no flow percent is left or the flow counts
     * as expired. It never resets the flag to false, so once set it holds for the life of this
     * activity.
     */
    private void updateFlowStatus() {
        if (mDeviceWrapper != null) {
            LTEAPI lte = mDeviceWrapper.getLTE();
            float leftFlowPercent = lte.getLeftFlowPercent();
            // Expiry needs every condition together. For example, a stop time of 1, isExpired
            // true, all flow 100 and left flow 20 counts as empty even though 20 remains.
            boolean isExpiredFlow = lte.getFlowStopTime() > 0 && lte.isExpired() && lte.getAllFlow() > 0 && lte.getLeftFlow() > 0;
            if (leftFlowPercent == 0 || isExpiredFlow) {
                if (lte.getCardStatus() == 3) {
                    mFlowEmpty = true;
                }
            }
        }
    }

    /**
     * Uses the same result path as onBackPressed before closing.
     */
    @OnClick(R.id.common_title_back_fl)
    public void onBackClick(View view) {
        setResultCallback();

        finish();
    }
    /**
     * Acts only for a found device in status 3 that has not been unlocked here yet, since
     * mIsUnlockSuccess blocks repeats. With no flow it asks for a recharge first; otherwise it
     * calls the unlock API.
     */
    @OnClick(R.id.unlock_tv)
    public void onUnlockClick(View view) {
        if (mDeviceWrapper == null) {
            return;
        }
        if (mDeviceWrapper.getLTE().getCardStatus() != 3) {
            return;
        }
        if (mIsUnlockSuccess) {
            return;
        }

        if (mFlowEmpty) {
            showRechargeDialog();
        } else {
            activeCard();
        }
    }

    /**
     * Dims the badge to 0.8 while it is pressed or dragged, only for status 3, and restores full
     * alpha on any other action. Returning false lets the view go on to dispatch the click.
     */
    @OnTouch(R.id.unlock_tv)
    public boolean onTouch(View v, MotionEvent event) {
        if (mDeviceWrapper != null) {
            boolean isActivated = mDeviceWrapper.getLTE().getCardStatus() == 3;
            switch (event.getAction()) {
                default: {
                    v.setAlpha(1f);
                }
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    if (isActivated) {
                        v.setAlpha(0.8f);
                    }
                }
                    break;
            }
        }
        return false;
    }

    /**
     * The Intent carries no extras; the caller learns only RESULT_OK when mOperation is set, or
     * RESULT_CANCELED otherwise.
     */
    private void setResultCallback() {
        Intent intent = new Intent();
        setResult(mOperation ? RESULT_OK : RESULT_CANCELED, intent);
    }

    /**
     * Built once and reused. Its texts are filled right after the first show(), and later calls
     * re-show it only if it is hidden. Confirm leads to the login alert in local mode, and
     * otherwise to the cloud store route with "from" 22.
     */
    private void showRechargeDialog() {
        if (mRechargeDialog == null) {
            mRechargeDialog = new CommonTipDialog(this);

            mRechargeDialog.show();
            mRechargeDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_no_flow_unlock);
            mRechargeDialog.setContentMargins(14, 40, 14, 27);
            mRechargeDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);

            mRechargeDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now);
            mRechargeDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRechargeDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    if (OpenAPIManager.getInstance().isLocalMode()) {
                        showLoginAlertDialog();
                        return;
                    }

                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                            .with("uid_key", mDeviceWrapper.getUID())
                            .with("from", 22)
                            .requestCode(REQUEST_LTE_RECHARGE)
                            .go(SimCardUnlockActivity.this);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean byBack) {

                }
            });
        }
        if (!mRechargeDialog.isShowing()) {
            mRechargeDialog.show();
        }
    }

    /**
     * Built once with a single confirm button and a title coloured src_c11, then only re-shown if
     * it is hidden.
     */
    private void showActiveFailedDialog() {
        if (mActiveFailedDialog == null) {
            mActiveFailedDialog = new CommonTipDialog(this);

            mActiveFailedDialog.show();
            mActiveFailedDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_unlock_fail_detail);
            mActiveFailedDialog.setContentMargins(21, 20, 21, 15);
            mActiveFailedDialog.hideCancelBtn();
            mActiveFailedDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mActiveFailedDialog.mTitleTv.setVisibility(View.VISIBLE);
            mActiveFailedDialog.mTitleTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_activated_fail);
            mActiveFailedDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_c11));
        }
        if (!mActiveFailedDialog.isShowing()) {
            mActiveFailedDialog.show();
        }
    }

    /**
     * Confirm redraws the badge and status line the way status 1 draws them and hides
     * mUnlockLayout. It does not change the card status held by LTEAPI.
     */
    private void showActiveSuccessDialog() {
        if (mActiveSuccessDialog == null) {
            mActiveSuccessDialog = new CommonTipDialog(this);

            mActiveSuccessDialog.show();
            mActiveSuccessDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_unlock_time);
            mActiveSuccessDialog.setContentMargins(21, 20, 21, 15);
            mActiveSuccessDialog.hideCancelBtn();
            mActiveSuccessDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mActiveSuccessDialog.mTitleTv.setVisibility(View.VISIBLE);
            mActiveSuccessDialog.mTitleTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_activated_success);
            mActiveSuccessDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    mUnlockTv.setText(SrcStringManager.SRC_tfCard_normal);
                    mUnlockTv.setBackgroundResource(R.drawable.main_shape_sim_card_unlock);
                    mStatusTv.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_normal);
                    mUnlockLayout.setVisibility(View.GONE);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean byBack) {

                }
            });
        }
        if (!mActiveSuccessDialog.isShowing()) {
            mActiveSuccessDialog.show();
        }
    }

    /**
     * Used after a recharge. It shows the loading dialog and asks the LTE object to check traffic,
     * passing true as the last argument. On a non-negative result it recomputes mFlowEmpty and
     * shows the success dialog if any flow is left; a negative result only closes the loading
     * dialog.
     */
    private void queryCardStatus() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();

        final LTEAPI lte = mDeviceWrapper.getLTE();
        lte.checkMobileTraffic(new CommandResultListener() {
            @Override
            public void onCommandResult(String cmd, int result, int errCode) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                            if (result >= 0) {
                                updateFlowStatus();
                                if (lte.getLeftFlow() > 0) {
                                    showActiveSuccessDialog();
                                }
                            }
                        }
                    });
                }
            }
        }, true);
    }

    /**
     * Sends the card's ICCID and the device's eseeid to unLockCard, with the reply parsed into
     * CardUnLockInfo. Only an ack of 200 counts as success; it sets mOperation and
     * mIsUnlockSuccess. A null body or any other ack shows the failure dialog, whatever the
     * IOException holds.
     */
    private void activeCard() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();

        LTEAPI lte = mDeviceWrapper.getLTE();
        OpenAPIManager.getInstance().getIOTController().unLockCard(lte.getICCID(),
                mDeviceWrapper.getInfo().getEseeid(), CardUnLockInfo.class,
                new JAResultListener<Integer, CardUnLockInfo>() {
                    @Override
                    public void onResultBack(Integer code, CardUnLockInfo baseInfo, IOException e) {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    if (baseInfo != null && baseInfo.getAck() == 200) {
                                        mOperation = true;
                                        mIsUnlockSuccess = true;
                                        showActiveSuccessDialog();
                                    } else {
                                        showActiveFailedDialog();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Created on first use and shown only if it is not already showing, so repeated taps don't
     * stack alerts.
     */
    private void showLoginAlertDialog() {
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(this);
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }
}
