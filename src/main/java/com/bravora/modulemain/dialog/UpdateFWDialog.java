/*
 * Non-cancellable dialog that shows firmware-update text. Once told the update has finished, it
 * switches to a smaller success layout and dismisses itself after a delay. mCurrentStatus tracks
 * the state: onCreate sets it to updating, setUpdateDone moves it to done, and setUpdateFwTv moves
 * it back from done, restoring the larger icon, margins, text size and 63% window width. Every
 * width change goes through changeWindowsWidth, which casts the context to Activity, so the dialog
 * must be built with an Activity context. The handler exists only between onCreate or onStart and
 * dismiss.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 更新固件提示框：
 */
public class UpdateFWDialog extends CommonDialog {

    private static final String TAG = "UpdateFWDialog";
    /**
     * Only these two values are used for mCurrentStatus.
     */
    private static final int STATUS_UPDATING = 1;
    private static final int STATUS_DONE = 0;

    @BindView(R2.id.update_fw_iv)
    ImageView mFwIv;
    @BindView(R2.id.update_fw_tv)
    TextView mFwTv;
    @BindView(R2.id.update_fw_ll)
    LinearLayout mFwLl;

    /**
     * 当前更新状态
     */
    private int mCurrentStatus;
    private Handler mHandler;
    private Context mContext;

    public UpdateFWDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateFWDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_update_fw_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A no-argument Handler attaches to the current thread's looper, so onCreate must run on a
        // looper thread.
        mHandler = new Handler();

        mCurrentStatus = STATUS_UPDATING;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // dismiss nulls the handler, so a dialog shown again recreates it here; without it,
        // setUpdateDone could not schedule the auto-dismiss.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Each start applies the updating width, whatever mCurrentStatus holds.
        changeWindowsWidth(STATUS_UPDATING);
    }

    /**
     * Pending auto-dismiss callbacks are dropped. After this the handler is null until the dialog
     * is shown again, so a setUpdateDone in between schedules no dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setUpdateFwTv(String text) {
        // Null or empty text keeps the current text. mFwTv is null until onCreate has bound the
        // views.
        if (!TextUtils.isEmpty(text) && mFwTv != null){
            mFwTv.setText(text);
        }
        // Only a switch back from done restores the updating layout; while already updating,
        // repeated calls just change the text.
        if (mCurrentStatus == STATUS_DONE){
            mCurrentStatus = STATUS_UPDATING;
            changeWindowsWidth(mCurrentStatus);
            if (mHandler != null){
                // Cancels a pending auto-dismiss from setUpdateDone, so new progress text is not
                // closed by the old timer.
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mFwTv != null && mFwIv != null) {

                // Updating layout: a 38×54 icon with 12 top margin, and text with 20 top and 25
                // bottom margins at 15sp. setUpdateDone uses different values for each of these.
                ViewGroup.MarginLayoutParams imgLayoutParams = (ViewGroup.MarginLayoutParams) mFwIv.getLayoutParams();
                if (null != imgLayoutParams) {
                    imgLayoutParams.topMargin = (int) DisplayUtil.dip2px(mContext, 12);
                    imgLayoutParams.width = (int) DisplayUtil.dip2px(mContext, 38);
                    imgLayoutParams.height = (int) DisplayUtil.dip2px(mContext, 54);
                }
                mFwIv.setImageResource(R.mipmap.icon_update_firmware);

                ViewGroup.MarginLayoutParams txtLayoutParams = (ViewGroup.MarginLayoutParams) mFwTv.getLayoutParams();
                if (null != txtLayoutParams) {
                    txtLayoutParams.topMargin = (int) DisplayUtil.dip2px(mContext, 20);
                    txtLayoutParams.bottomMargin = (int) DisplayUtil.dip2px(mContext, 25);
                }

                mFwTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    /**
     * 调整dialog
     */
    private void changeWindowsWidth(int currentStatus) {
        // Before the dialog is attached there may be no window; the width change is then skipped.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (null != lp) {
            lp.gravity = Gravity.CENTER;
            if (currentStatus == STATUS_UPDATING) {
                // Example: on a 1080-pixel-wide display, 1080 × 0.63 = 680.4, truncated to 680.
                // The cast throws ClassCastException if mContext is not an Activity.
                lp.width = (int) (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 0.63f);
            }else {
                // The done layout is smaller, so the window shrinks to its content.
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            getWindow().setAttributes(lp);
        }
    }

    /**
     * gapTime is the delay in milliseconds before the dialog closes itself, as postDelayed takes.
     */
    public void setUpdateDone(long gapTime) {
        // Status and width change even before onCreate; the view changes and the auto-dismiss
        // below need the bound views.
        mCurrentStatus = STATUS_DONE;
        changeWindowsWidth(mCurrentStatus);
        if (mFwTv != null && mFwIv != null) {
            ViewGroup.MarginLayoutParams imgLayoutParams = (ViewGroup.MarginLayoutParams) mFwIv.getLayoutParams();
            if (null != imgLayoutParams) {
                imgLayoutParams.topMargin = (int) DisplayUtil.dip2px(mContext, 16);
                // Done layout: a square 38×38 icon, with tighter margins and 12sp text.
                imgLayoutParams.width = imgLayoutParams.height = (int) DisplayUtil.dip2px(mContext, 38);
            }
            mFwIv.setImageResource(R.mipmap.icon_add_succeed_white);

            ViewGroup.MarginLayoutParams txtLayoutParams = (ViewGroup.MarginLayoutParams) mFwTv.getLayoutParams();
            if (null != txtLayoutParams) {
                txtLayoutParams.topMargin = (int) DisplayUtil.dip2px(mContext, 12);
                txtLayoutParams.bottomMargin = (int) DisplayUtil.dip2px(mContext, 16);
            }
            mFwTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mFwTv.setText(SrcStringManager.SRC_devicelist_update_completed);
            // With no handler, for example after dismiss, no auto-dismiss is scheduled.
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the overridden dismiss, which also clears the handler and its
                        // remaining callbacks.
                        dismiss();
                    }
                }, gapTime);
            }
        }
    }

}
