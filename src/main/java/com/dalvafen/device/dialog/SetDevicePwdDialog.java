/*
 * Shows a modal dialog that asks for a device password twice, and only the two buttons can close
 * it. The commit handler runs a chain of checks in order. The first failing check shows a toast
 * and returns, leaving the dialog open. When every check passes, the password goes to the optional
 * listener and the dialog dismisses. A text watcher on each field trims newly inserted text that
 * would push the field past twenty characters. Empty input is accepted until hideCancelButton
 * turns that off, and show() clears both fields each time.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class SetDevicePwdDialog extends CommonDialog {

    private static final String TAG = "SetDevicePwdDialog";

    private OnClickBtnListener mListener;
    /**
     * Shared by the per-field watchers, which trim input as it is typed, and by the commit check,
     * which rejects anything longer.
     */
    private static final int MAX_PASSWORD_LENGTH = 20;

    @BindView(R2.id.device_dialog_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.device_dialog_subtitle_tv)
    TextView mSubTitleTv;
    @BindView(R2.id.device_dialog_pwd_et)
    EditText mPwdEt;
    @BindView(R2.id.device_dialog_confirm_pwd_et)
    EditText mConfirmPwdEt;
    @BindView(R2.id.device_dialog_cancel_btn)
    Button mCancelBtn;
    @BindView(R2.id.device_dialog_commit_btn)
    Button mCommitBtn;

    /**
     * Empty passwords are accepted while the cancel button is shown; hideCancelButton sets this to
     * false once and nothing sets it back.
     */
    private boolean mAllowEmpty = true;

    public SetDevicePwdDialog(@NonNull Context context) {
        super(context);
    }

    public SetDevicePwdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Binding must follow setContentView because the ids are looked up in that layout, and
     * initView needs the bound fields; with cancel-on-touch and back disabled, only the two
     * buttons dismiss the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_dialog_device_pwd_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
        mSubTitleTv.setText(SrcStringManager.SRC_adddevice_for_security_password);
        mPwdEt.setHint(SrcStringManager.SRC_password);
        mConfirmPwdEt.setHint(SrcStringManager.SRC_userInfo_password_determine);
        mCancelBtn.setText(SrcStringManager.SRC_splash_skip);
        mCommitBtn.setText(SrcStringManager.SRC_confirm);

        // The union-entrance branch centres the title and replaces the plain hints from above with
        // "label: prompt" strings built from two resources each.
        if (DisplayUtil.USE_UNION_ENTRANCE){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleTv.getLayoutParams();
            if (layoutParams!=null){
                layoutParams.gravity = Gravity.CENTER;
            }

            Resources resources = mContext.getResources();
            mPwdEt.setHint(resources.getString(SrcStringManager.SRC_password) + ": " + resources.getString(SrcStringManager.SRC_devicesetting_please_enter));
            mConfirmPwdEt.setHint(resources.getString(SrcStringManager.SRC_userInfo_password_determine) + ": " + resources.getString(SrcStringManager.SRC_devicesetting_please_enter));
        }

        // In a right-to-left locale the commit and cancel buttons exchange their background
        // drawables.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            Drawable drawable = mCommitBtn.getBackground();
            mCommitBtn.setBackground(mCancelBtn.getBackground());
            mCancelBtn.setBackground(drawable);
        }

        // Each field gets its own watcher instance because a watcher keeps the range of the last
        // edit between its callbacks.
        mPwdEt.addTextChangedListener(new MyTextWatcher());
        mConfirmPwdEt.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * The listener is told before the dialog is dismissed; with no listener the dialog still
     * closes.
     */
    @OnClick(R2.id.device_dialog_cancel_btn)
    public void OnClickCancel(View view) {
        if (mListener != null) {
            mListener.OnClickCancel();
        }
        dismiss();
    }

    @OnClick(R2.id.device_dialog_commit_btn)
    public void OnClickConfirm(View view) {

        String pwd = mPwdEt.getText().toString();
        String confirmPwd = mConfirmPwdEt.getText().toString();
        // Emptiness is tested only after hideCancelButton has run; a mismatch between the fields
        // is reported only after both strings pass the length and character checks.
        if (!mAllowEmpty && (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd))) {
            JAToast.show(getContext(), SrcStringManager.SRC_adddevice_device_password_cannot_be_empty);
            return;
        }
        // Text longer than the limit is rejected here as well, independently of the trimming done
        // by the watchers.
        if (pwd.length() > MAX_PASSWORD_LENGTH || confirmPwd.length() > MAX_PASSWORD_LENGTH){
            JAToast.show(getContext(), SrcStringManager.SRC_password_tips_length);
            return;
        }
        if (RegularUtil.isContainChinese(pwd) || RegularUtil.isContainChinese(confirmPwd)){
            JAToast.show(getContext(), SrcStringManager.SRC_cannot_contain_chinese);
            return;
        }

        if (RegularUtil.isContainAngle(pwd) || RegularUtil.isContainAngle(confirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return;
        }

        if (RegularUtil.isContainUnsupportedSpecialChar(pwd) || RegularUtil.isContainUnsupportedSpecialChar(confirmPwd)){
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return;
        }
        if (!RegularUtil.isDevPwdMatchCorrect(pwd) || !RegularUtil.isDevPwdMatchCorrect(confirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return;
        }
        if (!RegularUtil.isURLEncodeSupport(pwd) || !RegularUtil.isURLEncodeSupport(confirmPwd)){
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_password_not_agree);
            return;
        }
        // Only the first field's text is passed on, since by this point it equals the
        // confirmation.
        if (mListener != null) {
            mListener.OnClickConfirm(pwd);
        }
        dismiss();
    }

    /**
     * On first show the dialog runs onCreate, which binds the views, so the fields can only be
     * cleared after super.show(); each reopening then starts with empty fields.
     */
    @Override
    public void show() {
        super.show();
        mPwdEt.setText("");
        mConfirmPwdEt.setText("");
    }

    /**
     * Needs the views bound, so call it after the dialog has been created. It acts only while the
     * cancel button is still visible: it makes empty input invalid, hides the button and gives
     * commit a bottom-style background.
     */
    public void hideCancelButton(){
        if (mCancelBtn.getVisibility() != View.GONE){
            mAllowEmpty = false;
            mCancelBtn.setVisibility(View.GONE);
            mCommitBtn.setBackgroundResource(R.drawable.device_seletor_button_bottom_cor);
        }
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        mListener = listener;
    }

    public interface OnClickBtnListener {
        void OnClickCancel();

        void OnClickConfirm(String pwd);
    }

    /**
     * onTextChanged records where the latest edit started, how many characters it removed and how
     * many it inserted, so afterTextChanged knows where the new text lies.
     */
    private class MyTextWatcher implements TextWatcher {

        private int mStart;
        private int mBefore;
        private int mCount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mStart = start;
            mBefore = before;
            mCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trim the overflowing part of the freshly inserted text
            if (s.length() > MAX_PASSWORD_LENGTH && mCount > mBefore){
                int overLen = s.length() - MAX_PASSWORD_LENGTH;
                // Start of the overflow inside the inserted run, counted from its end. Example:
                // "abcdefghijklmnopqrs" (19) with "XYZ" pasted at 5 gives length 22, overLen 2,
                // deleteStart 5+3-2=6, so "YZ" is cut and "X" kept.
                int deleteStart = mStart + mCount - overLen;
                int deleteEnd = deleteStart + overLen;
                // This delete re-enters the watcher with count 0, and the text is back at the
                // limit, so the nested call does not trim again and the toast appears once.
                s.delete(deleteStart, deleteEnd);
                JAToast.show(getContext(), SrcStringManager.SRC_password_tips_length);
            }
        }
    }
}
