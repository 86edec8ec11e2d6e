/*
 * Shows the connect-progress step of device setup on top of BaseConnectDeviceActivity, which runs
 * the setup tasks and calls back into these hooks. It fills in the prompts, moves an optional
 * circular progress bar, and opens the success or failure activity with the setup info attached.
 * When the ODM configuration asks for the connect-host page, it marks three setup tasks as skipped
 * and does not consult the base class for them. Tapping the third prompt opens the exit dialog.
 */
package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.common.AddDeviceFailedActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.widget.CircleProgressBar;
import com.bravora.modulesrc.SrcStringManager;

public class ConnectDeviceActivity extends BaseConnectDeviceActivity {

    private static final String TAG = "MyTaskConnectDevice";

    /**
     * Nullable because the binding looks this view up as optional, so layouts without a progress
     * bar still bind.
     */
    @Nullable
    @BindView(R2.id.progress_cp)
    CircleProgressBar mProgressCp;

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;

    @BindView(R2.id.prompt1_tv)
    TextView mPrompt1Tv;

    @BindView(R2.id.prompt2_tv)
    TextView mPrompt2Tv;

    @BindView(R2.id.prompt3_tv)
    TextView mPrompt3Tv;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_device;
    }

    @Override
    protected void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mPrompt1Tv.setText(SrcStringManager.SRC_addDevice_connection_holdOn);
        mPrompt2Tv.setText(SrcStringManager.SRC_addDevice_guideReset_configuration);
        mPrompt3Tv.setText(SrcStringManager.SRC_addDevice_settingFail_prompt);
        // Gateways and table NVRs hide the third prompt, but the span below is still applied to
        // its text.
        if (mSetupInfo.getType() == DeviceSetupType.GATEWAY ||
                mSetupInfo.getType() == DeviceSetupType.TABLENVR) {
            mPrompt3Tv.setVisibility(View.GONE);
        }

        // The span only styles the text with an underline and a grey colour; its onClick is empty
        // because taps on the whole TextView go to onPromptClicked.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.common_utils_black_50_transparent));
            }

            @Override
            public void onClick(View widget) {
            }
        };
        clickableSpan.updateDrawState(new TextPaint());
        CharSequence charSequence = mPrompt3Tv.getText();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);
        // The span covers the full text, from index 0 to its length.
        stringBuilder.setSpan(clickableSpan, 0, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrompt3Tv.setText(stringBuilder);
    }

    @OnClick(R2.id.prompt3_tv)
    public void onPromptClicked() {
        showExitDialog();
    }

    /**
     * Returns -1 when the value was applied and returns the bar's current value when it was not.
     * With no bar it returns -1. An input of -1 resets the bar to 0 without animation. The bar
     * never moves back: at 40, an input of 30 returns 40 and leaves the bar as it is, while 55
     * animates to 55 and returns -1.
     */
    @Override
    protected int handleProgressChanged(int progress) {
        // Progress view is optional in the layout
        if (mProgressCp == null) {
            return -1;
        }

        int targetProgress = mProgressCp.getProgress();
        if (progress == -1) {
            mProgressCp.setProgressNoAnim(0);
            return -1;
        } else if (progress > targetProgress) {
            mProgressCp.setProgress(progress);
            return -1;
        }
        return targetProgress;
    }

    @Override
    protected final void goToSuccessPage() {
        Intent intent = new Intent(this, AddDeviceSuccessActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
        // The success activity is started before the base class handles success.
        super.goToSuccessPage();
    }

    @Override
    protected final void goToFailedPage(DeviceSetupTag tag, boolean notify) {
        // Here the base class runs first, then the failure page opens; its result comes back under
        // REQUEST_SETUP_FAILED.
        super.goToFailedPage(tag, notify);
        Intent intent = new Intent(this, AddDeviceFailedActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivityForResult(intent, REQUEST_SETUP_FAILED);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        // With the host-page flag set, these three tags are skipped and return early; every other
        // tag, and every tag when the flag is off, goes to the base class.
        if (mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
            switch (tag) {
                case GET_DEVICE_LIST:
                case CONNECT_DEVICE_AP:
                case SEARCH_DEVICE_1: {
                    param.skip = true;
                    return;
                }
                default:
                    break;
            }
        }

        super.getTaskParam(tag, param);
    }
}
