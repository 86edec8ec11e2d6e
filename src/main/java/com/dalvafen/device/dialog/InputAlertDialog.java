/*
 * Shows a dialog with a title, one EditText and cancel/confirm buttons, whose views ButterKnife
 * binds in onCreate after the layout is set. Callers configure texts, hints, colors, visibility
 * and line limits through setters that write straight to the bound views, so those setters need
 * onCreate to have run first, while the fields are still null before it. Clicks on either button,
 * clicks on the edit box and its focus changes all go to one optional OnDialogClickedListener; for
 * the buttons its return value decides whether the dialog closes. dismiss empties the edit box so
 * a reused instance opens blank.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.bravora.commonutils.dialog.CommonDialog;

/**
 * 内容为EditText的AlertDialog
 */
public class InputAlertDialog extends CommonDialog {
    @BindView(R2.id.dialog_title_tv)
    TextView titleTv;

    @BindView(R2.id.dialog_content_edt)
    EditText contentEdt;

    @BindView(R2.id.dialog_cancel_btn)
    Button cancelBtn;

    @BindView(R2.id.dialog_confirm_btn)
    Button confirmBtn;

    /**
     * Optional: when null, button clicks simply dismiss and edit-box events are ignored.
     */
    private OnDialogClickedListener mOnClickListener;

    public InputAlertDialog(@NonNull Context context) {
        super(context);
    }

    public InputAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up by id in it.
        setContentView(R.layout.device_dialog_input_layout);
        ButterKnife.bind(this);
    }

    /**
     * contentEdt is still null if dismiss runs before onCreate has bound the views, which is why
     * the clear is guarded while super.dismiss always runs.
     */
    @Override
    public void dismiss() {
        //退出时需要将EditText中的文本内容删除，否则下次弹窗又会显示之前的内容
        if (contentEdt != null
                && !TextUtils.isEmpty(contentEdt.getText().toString())) {
            contentEdt.setText("");
        }
        super.dismiss();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int titleRes) {
        titleTv.setText(titleRes);
    }


    /**
     * 设置EditText的提示文案
     */
    public void setEditHint(String content) {
        contentEdt.setHint(content);
    }

    /**
     * 设置EditText的提示文案
     */
    public void setEditHint(int contentRes) {
        contentEdt.setHint(contentRes);
    }

    /**
     * 获取EditText中的文本内容
     */
    public String getEditText() {
        return contentEdt.getText().toString();
    }

    /**
     * 设置“取消”按钮是否显示
     */
    public void setNegativeButtonVisibility(int visibility) {
        cancelBtn.setVisibility(visibility);
    }

    /**
     * 设置“确定”按钮是否显示
     */
    public void setPositiveButtonVisibility(int visibility) {
        confirmBtn.setVisibility(visibility);
    }

    /**
     * 设置“取消”按钮显示的文案
     */
    public void setNegativeButton(int res) {
        cancelBtn.setText(res);
    }

    /**
     * 设置“取消”按钮显示的文案
     */
    public void setNegativeButton(String text) {
        cancelBtn.setText(text);
    }

    /**
     * 设置“确定”按钮显示的文案
     */
    public void setPositiveButton(int res) {
        confirmBtn.setText(res);
    }

    /**
     * 设置“确定”按钮显示的文案
     */
    public void setPositiveButton(String text) {
        confirmBtn.setText(text);
    }

    /**
     * 设置“取消”按钮显示的文案和字体颜色
     */
    public void setNegativeButton(int textRes, int textColor)
    {
        cancelBtn.setText(textRes);
        cancelBtn.setTextColor(textColor);
    }

    /**
     * 设置“取消”按钮显示的文案和字体颜色
     */
    public void setNegativeButton(String text, int textColor)
    {
        cancelBtn.setText(text);
        cancelBtn.setTextColor(textColor);
    }

    /**
     * 设置“确定”按钮显示的文案和字体颜色
     */
    public void setPositiveButton(int textRes, int textColor)
    {
        confirmBtn.setText(textRes);
        confirmBtn.setTextColor(textColor);
    }

    /**
     * 设置“确定”按钮显示的文案和字体颜色
     */
    public void setPositiveButton(String text, int textColor)
    {
        confirmBtn.setText(text);
        confirmBtn.setTextColor(textColor);
    }

    /**
     * 设置文本编辑框最大行数
     */
    public void setEditMaxLine(int maxLine) {
        // Zero or negative values leave the current limit in place. Example: 3 allows up to three
        // visible lines; 1 also switches to single-line mode, and no value here ever switches
        // single-line mode back off.
        if (maxLine > 0) {
            //设置文本编辑框最多可显示行数
            contentEdt.setMaxLines(maxLine);
            //若最大行数为1则将文本编辑框设置成单行模式
            if (maxLine == 1) {
                contentEdt.setSingleLine(true);
            }
        }
    }

    @OnClick({R2.id.dialog_cancel_btn, R2.id.dialog_confirm_btn})
    public void onDialogClicked(View view) {
        // With no listener the dialog dismisses; with one, returning true dismisses and returning
        // false keeps it open.
        if (mOnClickListener == null
                || mOnClickListener.onDialogClicked(view)) {
            dismiss();
        }
    }

    @OnClick(R2.id.dialog_content_edt)
    public void onEditClicked(View view) {
        // The listener's return value is ignored here, so events from the edit box never close the
        // dialog.
        if (mOnClickListener != null) {
            mOnClickListener.onDialogClicked(view);
        }
    }

    @OnFocusChange(R2.id.dialog_content_edt)
    public void onEditFocusChange(View view) {
        // Runs on both gaining and losing focus, because only the view, not the focus flag, is
        // passed to the listener.
        if (mOnClickListener != null) {
            mOnClickListener.onDialogClicked(view);
        }
    }

    /**
     * Receives the clicked button or the edit box; the boolean result matters only for the two
     * buttons.
     */
    public interface OnDialogClickedListener {
        boolean onDialogClicked(View view);
    }

    /**
     * Replaces any earlier listener; passing null restores plain dismiss-on-click.
     */
    public void setOnClickListener(OnDialogClickedListener listener) {
        mOnClickListener = listener;
    }
}
