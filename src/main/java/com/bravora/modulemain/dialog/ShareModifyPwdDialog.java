/*
 * Shows a dialog where the user types a new share password, and passes the password to a listener
 * only if it clears a chain of checks. onCreate sets the layout and binds the title, content,
 * password field and commit button. show empties the field on every opening, and the setters
 * change texts once the views exist. commit tests the text in a fixed order, shows a toast and
 * stops at the first failure, and otherwise calls modifyClick. dismiss hides the soft keyboard
 * before closing.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

public class ShareModifyPwdDialog extends CommonDialog {

    /**
     * Upper bound in characters, so a 21-character password is rejected and a 20-character one
     * goes on to the next check.
     */
    private final static int MAX_PASSWORD_LENGTH = 20;

    /**
     * Receives the checked password. While it is null, commit returns at once without running any
     * check or showing any toast.
     */
    private OnSharePwdModifyClickListener sharePwdModifyClickListener;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.share_dialog_pwd_et)
    EditText mSharePwdEdt;

    @BindView(R.id.conmit_btn)
    TextView mCommitBtn;

    public void setSharePwdModifyClickListener(OnSharePwdModifyClickListener sharePwdModifyClickListener) {
        this.sharePwdModifyClickListener = sharePwdModifyClickListener;
    }

    public ShareModifyPwdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_modifypwd_dialog);
        // Binding must follow setContentView so the views exist. Before onCreate runs, every view
        // field is null, which is why the setters guard against null.
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        // This runs before super.dismiss, while the focused view is still in the window and has a
        // token. If nothing has focus, or the view has no token, the keyboard is left alone.
        Window window = getWindow();
        if(null != window) {
            View focusView = window.getCurrentFocus();
            if (null != focusView && null != focusView.getWindowToken()) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // super.show comes first because a dialog's first show runs onCreate, which binds
        // mSharePwdEdt. Clearing afterwards therefore works even on the first opening, and a
        // reopened dialog never shows old text.
        super.show();
        if(null != mSharePwdEdt){
            mSharePwdEdt.setText("");
        }
    }

    @Override
    public void setTitle(@StringRes int stringId) {
        // A setter called before onCreate changes nothing, and the text is not remembered for
        // later.
        if(null != mTitle){
            mTitle.setText(stringId);
        }
    }

    public void setContent(@StringRes int stringId){
        if(null != mContent){
            mContent.setText(stringId);
        }
    }

    public void setCommitBtn(@StringRes int stringId){
        if(null != mCommitBtn){
            mCommitBtn.setText(stringId);
        }
    }

    @OnClick(R.id.conmit_btn)
    public void commit(View view){
        if(null != sharePwdModifyClickListener) {
            if(null != mSharePwdEdt){
                // The checks run in order: empty, longer than 20, contains Chinese, contains angle
                // brackets, unsupported special characters, device password pattern,
                // URL-encodable. Only the first failure is reported.
                final String password = mSharePwdEdt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    JAToast.show(getContext(), SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
                    return;
                }

                if (password.length() > MAX_PASSWORD_LENGTH) {
                    JAToast.show(getContext(), SrcStringManager.SRC_password_tips_length);
                    return;
                }

                if (RegularUtil.isContainChinese(password)) {
                    JAToast.show(getContext(), SrcStringManager.SRC_cannot_contain_chinese);
                    return;
                }

                // This and the next four checks all show the same unsupported-character message,
                // so the toast does not say which rule failed.
                if (RegularUtil.isContainAngle(password)) {
                    JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                    return;
                }

                if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
                    JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                    return;
                }

                if (!RegularUtil.isDevPwdMatchCorrect(password)) {
                    JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                    return;
                }

                if (!RegularUtil.isURLEncodeSupport(password)) {
                    JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                    return;
                }

                // Reached only after all seven checks pass. commit never dismisses the dialog
                // itself.
                sharePwdModifyClickListener.modifyClick(view, password);
            }
        }
    }

    /**
     * Callback that gets the clicked commit view and the password that passed every check.
     */
    public interface OnSharePwdModifyClickListener{
        void modifyClick(View view, String pwd);
    }
}
