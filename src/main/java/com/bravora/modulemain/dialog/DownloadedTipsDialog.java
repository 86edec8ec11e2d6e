/*
 * A CommonDialog with three buttons (continue download, cancel and confirm) that reports the
 * clicked one to a ClickListener and then dismisses itself. onCreate sets the layout, and intView
 * looks up the views, sets the button texts and listeners, and swaps the cancel and confirm
 * backgrounds under a right-to-left locale. onStart applies a custom dim amount only when mDim
 * differs from -1.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class DownloadedTipsDialog extends CommonDialog implements View.OnClickListener {

    private static final String TAG = CommonTipDialog.class.getSimpleName();

    /**
     * A constant, so onClick can match the continue button by id alongside the NEGATIVE_ID and
     * POSITIVE_ID constants from CommonDialog.
     */
    public static final int DOWNLOAD_CONTINUE_ID = R.id.btn_download_continue;
    /**
     * -1 leaves the window dim as the theme sets it; any other value is written to dimAmount in
     * onStart.
     */
    private float mDim = -1f;

    public TextView mContinueBtn; // 继续下载
    public TextView mContentTv;
    public TextView mCancelBtn;
    public TextView mConfirmBtn;
    private View mDivider;
    private boolean mClicked;
    private ClickListener mListener;

    public DownloadedTipsDialog(@NonNull Context context) {
        super(context);
    }

    public DownloadedTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloaded_tips_dialog_layout);
        intView();
    }

    private void intView() {
        mContinueBtn = (TextView) findViewById(R.id.btn_download_continue);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mCancelBtn = (TextView) findViewById(R.id.dialog_cancel_btn);
        mConfirmBtn = (TextView) findViewById(R.id.dialog_confirm_btn);
        mDivider = findViewById(R.id.dialog_divider);
        // setText with an int treats the value as a string resource id.
        mCancelBtn.setText(SrcStringManager.SRC_cancel);
        mConfirmBtn.setText(SrcStringManager.SRC_confirm);

        mContinueBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        // Under a right-to-left default locale the two backgrounds are exchanged. This happens
        // once, at creation, so a locale change while the dialog exists is not reflected.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            Drawable left = mCancelBtn.getBackground();
            Drawable right = mConfirmBtn.getBackground();
            mCancelBtn.setBackground(right);
            mConfirmBtn.setBackground(left);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDim != -1f) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = mDim;
                // FLAG_DIM_BEHIND is added so that dimAmount takes effect even when the theme does
                // not dim.
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click still dismisses. A view whose id matches none of the three
        // constants also just dismisses.
        if (mListener != null) {
            if (v.getId() == NEGATIVE_ID) { // 取消
                mListener.cancel(v);
            } else if (v.getId() == POSITIVE_ID) { // 确定
                mListener.confirm(v);
            } else if (v.getId() == DOWNLOAD_CONTINUE_ID) { // 继续下载
                mListener.downloadContinue(v);
            }
        }
        mClicked = true;
        dismiss();
    }

    /**
     * One method per button, each given the clicked view. At most one is called per click, and it
     * runs before dismiss.
     */
    public interface ClickListener {
        void cancel(View v);

        void confirm(View v);

        void downloadContinue(View v);
    }
}
