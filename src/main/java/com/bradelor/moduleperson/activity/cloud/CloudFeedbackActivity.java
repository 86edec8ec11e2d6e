/*
 * Feedback form in which the user types a problem description and a contact, with a submit button
 * dimmed until both are filled. Two instances of one TextWatcher class recompute the shared
 * isEnable flag from both fields after each edit, so the flag and the button's alpha follow the
 * latest state of either field. On submit, the contact is accepted as a mobile number, an email
 * address or a string of digits; if it matches none of these, a toast is shown.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bradelor.moduleperson.activity.cloud.CloudFeedbackActivity")
public class CloudFeedbackActivity extends BaseActivity {

    @BindView(2131493791)
    EditText mQuestionEdt;
    @BindView(2131493748)
    EditText mPhoneEdt;
    @BindView(2131493752)
    TextView mPhoneTv;
    @BindView(2131493792)
    TextView mQuestionTv;

    @BindView(2131493934)
    Button mSubmitBtn;
    private MyEdtWatcher mQuestionEdtWatcher;
    private MyEdtWatcher mPhoneEdtWatcher;

    //判断是否可以提交
    private boolean isEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setThemeTitle(SrcStringManager.SRC_cloud_help_feedback);
        mQuestionTv.setText(SrcStringManager.SRC_cloud_help_problem_detail);
        mQuestionEdt.setHint(SrcStringManager.SRC_cloud_help_what_want_to_say);
        mPhoneTv.setText(SrcStringManager.SRC_ContactInformation);
        mPhoneEdt.setHint(SrcStringManager.SRC_cloud_help_Contact_type);
        mSubmitBtn.setText(SrcStringManager.SRC_cloud_submitFeedback);
        // Starts dimmed to match isEnable being false before any text is typed.
        mSubmitBtn.setAlpha(0.5f);
        mQuestionEdtWatcher = new MyEdtWatcher();
        mPhoneEdtWatcher = new MyEdtWatcher();
        mQuestionEdt.addTextChangedListener(mQuestionEdtWatcher);
        mPhoneEdt.addTextChangedListener(mPhoneEdtWatcher);
        bindBack();
    }

    /**
     * 提交反馈
     */
    @OnClick(2131493934)
    void onClickSubmitBtn(View view) {
        // Clicks while the form is incomplete fall through without validation.
        if (isEnable) {
            String questionDes = this.mQuestionEdt.getText().toString();
            String phoneNum = this.mPhoneEdt.getText().toString();
            boolean isMobilePhone = RegularUtil.isMobilePhoneNumber(phoneNum);
            boolean isEmail = RegularUtil.checkMailFormat(phoneNum);
            boolean isNum = RegularUtil.isNumberPure(phoneNum);
            //未输入正确的电话号码，不允许提交
            if (!isMobilePhone && !isEmail && !isNum) {
                Toast.makeText(this, SrcStringManager.SRC_appealsError, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    class MyEdtWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Reads both fields rather than s, so the outcome reflects both whichever field changed.
         * For example, clearing the contact field sets isEnable false and alpha 0.5 even when the
         * question is filled.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String questionStr = mQuestionEdt.getText().toString();
            String phoneStr = mPhoneEdt.getText().toString();
            if (!questionStr.isEmpty() && !phoneStr.isEmpty()) {
                CloudFeedbackActivity.this.isEnable = true;
                mSubmitBtn.setAlpha(1f);
            } else {
                CloudFeedbackActivity.this.isEnable = false;
                mSubmitBtn.setAlpha(0.5f);
            }
        }
    }
}
