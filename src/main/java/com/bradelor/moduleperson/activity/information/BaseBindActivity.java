/*
 * Base activity for screens that take an account and a verification code. onCreate inflates the
 * shared layout, binds the views, sets their labels and builds a 120-second countdown, then styles
 * the verify text with an underlined, coloured clickable span. Subclasses call startTimer after
 * sending a code request. While the countdown runs, the verify text shows the seconds left and is
 * disabled; when it ends, the text is re-enabled. As a TextWatcher, afterTextChanged enables the
 * confirm button only while both input fields hold text.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;

public abstract class BaseBindActivity extends BaseActivity implements TextWatcher {

    @BindView(R2.id.verify_code_tv)
    TextView mTitleVerifyTv;
    @BindView(R2.id.account_edt)
    EditText mAccountEdt;
    @BindView(R2.id.verify_edt)
    EditText mVerifyEdt;
    @BindView(R2.id.verify_tv)
    TextView mVerifyTv;
    @BindView(R2.id.confirm_btn)
    Button mConfirmBtn;

    /**
     * Static, so every instance of every subclass shares one last-send time, in epoch
     * milliseconds; only startTimer writes it.
     */
    protected static long mLastSendRequestTime;

    /**
     * Built in initData, started by startTimer and cancelled in onDestroy, so no ticks write to
     * the views of a finished activity.
     */
    private CountDownTimer mTimer;
    protected UserCache mUserCache;

    /**
     * One span instance is reused for every text set on mVerifyTv. initView assigns it, and the
     * timer callbacks read it only after startTimer, which comes after onCreate.
     */
    private ClickableSpan mSpan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_bind_mail);
        // Binding must come before initData and initView, because both read and write the bound
        // views.
        ButterKnife.bind(this);
        bindBack();
        initData();
        // Must follow initData, because it wraps the label that initData put into mVerifyTv.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void initData() {
        mTitleVerifyTv.setText(getSourceString(SrcStringManager.SRC_code));
        mVerifyTv.setText(getSourceString(SrcStringManager.SRC_obtain_code));
        mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));

        mUserCache = UserCache.getInstance();

        // 120000 ms in total with a 1000 ms interval, so onTick gets the milliseconds left; for
        // example, 45300 ms shows 45 because of integer division.
        mTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // For example, l = 119000 gives the regain text followed by "119s".
                String content = getSourceString(SrcStringManager.SRC_regain) + l / 1000 + "s";
                SpannableStringBuilder spanable = new SpannableStringBuilder(content);
                spanable.setSpan(mSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVerifyTv.setText(spanable);

                // The check skips a redundant setEnabled call on each tick; a disabled label
                // cannot start another request while the count runs.
                if (mVerifyTv.isEnabled()) {
                    mVerifyTv.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                // The seconds suffix is dropped here and the label is made clickable again.
                String content = getSourceString(SrcStringManager.SRC_regain);
                SpannableStringBuilder spanable = new SpannableStringBuilder(content);
                spanable.setSpan(mSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVerifyTv.setText(spanable);

                if (!mVerifyTv.isEnabled()) {
                    mVerifyTv.setEnabled(true);
                }
            }
        };
    }

    private void initView() {
        mSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setUnderlineText(true);
                tp.setColor(getResources().getColor(R.color.src_c1));
            }

            @Override
            public void onClick(View widget) {

            }
        };
        mSpan.updateDrawState(new TextPaint());

        CharSequence text = mVerifyTv.getText();
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(text);
        // The span covers the whole label; with EXCLUSIVE_EXCLUSIVE, text inserted at either end
        // would not take the style.
        spanableInfo.setSpan(mSpan,0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerifyTv.setText(spanableInfo);
    }

    /**
     * Starts the countdown and records the send time; subclasses call this once a code request has
     * gone out.
     */
    protected void startTimer() {
        mTimer.start();
        mLastSendRequestTime = System.currentTimeMillis();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so each field needs at
        // least one character.
        if (!TextUtils.isEmpty(mAccountEdt.getText()) && !TextUtils.isEmpty(mVerifyEdt.getText())) {
            // The state checks mean alpha and enabled change only on a transition: 1.0 when
            // enabled, 0.5 when disabled.
            if (!mConfirmBtn.isEnabled()) {
                mConfirmBtn.setAlpha(1.0f);
                mConfirmBtn.setEnabled(true);
            }
        } else {
            if (mConfirmBtn.isEnabled()) {
                mConfirmBtn.setAlpha(0.5f);
                mConfirmBtn.setEnabled(false);
            }
        }
    }
}
