/*
 * Base fragment that stores the attached context, keeps a focus flag, and shows a shared loading
 * dialog and an image toast. Dialog and toast calls can come from any thread: a thread named other
 * than "main" is sent to the UI thread through the host activity. The empty onNewIntent,
 * onFocusChanged and onBackPressed methods are hooks for subclasses.
 */
package com.bravora.modulemain.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bravora.commonutils.base.CommonFragment;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;

public class BaseFragment extends CommonFragment {
    protected Context mContext;

    protected View mRootView;

    private LoadingDialog mLoadingDialog;

    /**
     * 判断是否有焦点
     */
    private boolean mHasFocus;

    private Toast mToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // showLoading builds its dialog from this context, so it should only be called after
        // onAttach.
        this.mContext = context;
    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * Records the flag before notifying, so an onFocusChanged override that calls hasFocus() sees
     * the new value.
     */
    public void setFocus(boolean focus) {
        mHasFocus = focus;
        onFocusChanged(focus);
    }

    protected void onFocusChanged(final boolean hasFocus) {

    }

    protected final void showLoading() {
        showLoading(true);
    }

    /**
     * The dialog is created once and reused, but both cancel settings are applied again on every
     * call, so showLoading(false) followed by showLoading() makes it cancelable again.
     */
    protected final void showLoading(final boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        mLoadingDialog.setCancelable(cancelable);
        // The thread is judged by its name: only a thread named "main" shows the dialog directly,
        // and every other thread goes through runOnUiThread.
        if (Thread.currentThread().getName().equals("main")) {
            mLoadingDialog.show();
        } else {
            Activity mActivity = getActivity();
            if (mActivity == null) {
                // Detached fragment: returns without showing the dialog, though the dialog object
                // may already exist.
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable, because the fragment can detach between
                    // posting and running.
                    if (getActivity() == null) {
                        return;
                    }
                    mLoadingDialog.show();
                }
            });
        }

    }

    protected final void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示带图标的Toast
     */
    protected void showImageToast(final int imgId, final int textId) {
        // Skips the toast when there is no activity, or the activity is finishing or destroyed,
        // since building the toast needs the activity.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            //Fragment未绑定Activity或者Activity已被销毁
            return;
        }

        if (Thread.currentThread().getName().equals("main")) {
            AlertToast toast = getImageToast(imgId);
            toast.setImageText(textId);
            toast.show();
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertToast toast = getImageToast(imgId);
                    toast.setImageText(textId);
                    toast.show();
                }
            });
        }
    }

    /**
     * 获取自定义的带图片的Toast对象
     * 在重复调用时会自动取消上一个Toast防止重复显示
     */
    private AlertToast getImageToast(int imageResId) {
        // Cancels the toast shown last, so repeated calls replace the earlier toast on screen
        // instead of queueing behind it.
        if (mToast != null) {
            mToast.cancel();
            if (mToast instanceof Toast) {
                mToast = new AlertToast(getActivity());
            }
        } else {
            mToast = new AlertToast(getActivity());
        }
        AlertToast toast = (AlertToast) mToast;
        toast.setImageResource(imageResId);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    protected boolean hasFocus() {
        return mHasFocus;
    }

    /**
     * The default returns false; a subclass overrides this to return true when it handles the back
     * press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

}
