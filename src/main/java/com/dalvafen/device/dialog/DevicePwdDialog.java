/*
 * A dialog that asks for a device password. `initView` reshapes a shared layout to show just a
 * centred title, the password field and one confirm button; the subtitle, user-name field and
 * cancel button are hidden. On confirm, a non-empty password must pass a series of length and
 * character checks. Each failure shows a toast and keeps the dialog open, while an empty password
 * skips all checks. The listener then gets the account, which defaults to "admin" when empty, and
 * the password, and the dialog dismisses. `show()` clears both fields each time and applies the
 * dim set by `setDim`.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalvafen.device.R2;
import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

public class DevicePwdDialog extends CommonDialog {

    private static final String TAG = "DevicePwdDialog";

    /**
     * The password limit is checked against `String.length()` (UTF-16 chars). The user-name limit
     * is handed to `LimitStringTool.limitByteCount`.
     */
    private static final int MAX_PASSWORD_LENGTH = 20;
    private static final int MAX_USER_NAME_LENGTH = 25;


    private OnClickBtnListener mListener;

    @BindView(R2.id.title_tv)
    public TextView mTitleTv;
    @BindView(R2.id.sub_title_tv)
    TextView mSubTitleTv;
    @BindView(R2.id.name_et)
    EditText mUserEt;
    @BindView(R2.id.pwd_et)
    public EditText mPwdEt;
    @BindView(R2.id.cancel_btn)
    public Button mCancelBtn;
    @BindView(R2.id.commit_btn)
    public Button mCommitBtn;

    /**
     * A value of -1 means the window's dim is left as it is. Any other value is clamped to 0..1 in
     * `show()`.
     */
    private float mDim = -1;

    public DevicePwdDialog(@NonNull Context context) {
        super(context);
    }

    public DevicePwdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.dalvafen.device.R.layout.device_dialog_device_pwd_layout);
        ButterKnife.bind(this);

        // Back presses and outside touches cannot close the dialog. With the cancel button hidden,
        // the shown path to closing it is `OnClickConfirm` calling `dismiss()` after valid input.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mTitleTv.getLayoutParams();
        // The cast assumes the title sits in a `LinearLayout`. Its gravity is changed only when
        // layout params exist.
        if (null != titleParams) {
            titleParams.gravity = Gravity.CENTER;
        }
        mTitleTv.setText(SrcStringManager.SRC_addDevice_enter_password);
        mSubTitleTv.setVisibility(View.GONE);
        mUserEt.setVisibility(View.GONE);
        mPwdEt.setHint(SrcStringManager.SRC_devicesetting_please_enter);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPwdEt.getLayoutParams();
        if (null != layoutParams) {
            // `dip2px` converts the 31 dp top and 22 dp bottom margins to pixels for the screen's
            // density.
            layoutParams.topMargin = (int) DisplayUtil.dip2px(mContext, 31f);
            layoutParams.bottomMargin = (int) DisplayUtil.dip2px(mContext, 22f);
        }
        mCancelBtn.setVisibility(View.GONE);
        mCommitBtn.setBackgroundResource(com.dalvafen.device.R.drawable.device_seletor_button_bottom_cor);
        mCommitBtn.setText(SrcStringManager.SRC_confirm);
    }

    @OnTextChanged(R2.id.name_et)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-null result replaces the text and moves the cursor. `setText` fires this listener
        // again, so the loop ends only when `limitByteCount` returns null for the new text.
        LimitStringTool.LimitString limit = LimitStringTool.limitByteCount(s.toString(), start, before, count, MAX_USER_NAME_LENGTH);
        if (limit != null) {
            String str = limit.toString();

            mUserEt.setText(str);
            mUserEt.setSelection(limit.getSelectPosition());
        }
    }


    @OnClick(R2.id.commit_btn)
    public void OnClickConfirm(View view) {
        String pwdStr = mPwdEt.getText().toString();
        String account = mUserEt.getText().toString();
        // An empty password bypasses every check and is passed on as an empty string.
        if (!TextUtils.isEmpty(pwdStr)) {
            int passwordLength = pwdStr.length();
            // For example, a 21-char password is rejected here and a 20-char one passes on to the
            // character checks.
            if (passwordLength > MAX_PASSWORD_LENGTH) {
                JAToast.show(getContext(), SrcStringManager.SRC_password_tips_length);
                return;
            }

            // The checks run in a fixed order and the first one that fails returns. The last four
            // share one "unsupported character" message.
            if (RegularUtil.isContainChinese(pwdStr)) {
                JAToast.show(getContext(), SrcStringManager.SRC_cannot_contain_chinese);
                return;
            }

            //验证密码中是否包含特殊字符
            if (RegularUtil.isContainAngle(pwdStr)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }

            if (RegularUtil.isContainUnsupportedSpecialChar(pwdStr)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }

            if (!RegularUtil.isDevPwdMatchCorrect(pwdStr)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }

            if (!RegularUtil.isURLEncodeSupport(pwdStr)) {
                JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                return;
            }
        }

        // The user field is hidden and cleared in `show()`, so this default applies unless that
        // field has been made visible and filled.
        if (TextUtils.isEmpty(account)) {
            account = "admin";
        }
        // The listener runs before `dismiss()`, while the dialog is still showing.
        if (null != mListener) {
            mListener.OnClickConfirm(account, pwdStr);
        }
        dismiss();
    }

    @Override
    public void show() {
        // `super.show()` must come first: on the first show it creates the dialog and binds the
        // views. Clearing the fields before it would touch null fields.
        super.show();
        mUserEt.setText("");
        mPwdEt.setText("");
        Window dialogWindow = getWindow();
        // The clamped value is stored back in `mDim`. For example, `setDim(1.5f)` becomes 1 and
        // `setDim(-0.5f)` becomes 0, but exactly -1 is skipped.
        if (dialogWindow != null && mDim != -1) {
            if (mDim < 0f) {
                mDim = 0f;
            } else if (mDim > 1f) {
                mDim = 1f;
            }
            dialogWindow.setDimAmount(mDim);
        }
    }

    public void setDim(float dim) {
        this.mDim = dim;
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.mListener = listener;
    }

    public void setUserEnable(boolean enable) {
        // Before the dialog is created, `mUserEt` is null and this call does nothing. When it
        // runs, the hint colour shows whether the field is enabled.
        if (mUserEt != null) {
            mUserEt.setEnabled(enable);
            if (enable) {
                mUserEt.setHintTextColor(mContext.getResources().getColor(com.dalvafen.device.R.color.src_text_c2));
            } else {
                mUserEt.setHintTextColor(mContext.getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            }

        }
    }


    /**
     * `name` is the account, which is "admin" when the user field was empty, and `pwd` is the
     * password text, which may be empty.
     */
    public interface OnClickBtnListener {
        void OnClickConfirm(String name, String pwd);
    }
}
