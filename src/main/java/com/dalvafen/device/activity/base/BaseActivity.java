/*
 * Base screen for the device module that keeps a static list of live instances, one loading
 * dialog, one toast at a time and one sound player. Each onCreate appends to the shared stack and
 * registers a ControlReceiver for a local finish broadcast. onDestroy undoes both and drops the
 * stack once it is empty. backToFirstActivity either routes to the main screen or broadcasts so
 * that every instance except the stack's first finishes. Toasts and dialogs are posted to the UI
 * thread when called from another thread, and the sound player follows onResume and onPause until
 * it completes.
 */
package com.dalvafen.device.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.dalvafen.device.R;
import com.dalvafen.device.service.BlueToothScanService;
import com.dalvafen.device.service.LanScanService;
import com.dalvafen.device.task.wifi.WifiScanService;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.http.JAHttpManager;
import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends CommonActivity {

    private static final String TAG = "BaseActivity";

    private static final String ACTION_FINISH_ACTIVITY = "com.dalvafen.device.action.finish";
    private static final String EXTRA_FINISH_FIRST = "extra_finish_first";

    /**
     * Shared by all instances in creation order, so index 0 is the oldest one still alive; null
     * whenever no instance exists.
     */
    private static List<Activity> mActivityStack;

    /**
     * Registered in onCreate and unregistered in onDestroy, one per instance.
     */
    private ControlReceiver mReceiver;

    /**
     * Returns null when the stack is missing or empty.
     */
    protected static Activity getFirstActivity() {
        if (mActivityStack != null) {
            if (mActivityStack.size() > 0) {
                return mActivityStack.get(0);
            }
        }

        return null;
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Id of the last sound passed to playSound; a call with the same id is ignored, even after
     * that sound has ended.
     */
    private int mSoundResId;
    private MediaPlayer mMediaPlayer;
    /**
     * 0 while the current sound has not ended and 1 after its completion callback; resume and
     * pause only act on 0.
     */
    private int mPlayCompletion;

    private Toast mToast;

    /**
     * Nonzero when a request is tagged on this screen; onDestroy cancels it through JAHttpManager
     * and resets it.
     */
    protected long mHttpTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack is created by the first screen after a period with none alive, so log output
        // is configured once per such run from the "test" preferences.
        if (mActivityStack == null) {
            mActivityStack = new ArrayList<>();

            // 初始化Log日志输出
            SettingSharePreferencesManager manager = new SettingSharePreferencesManager(this, "test");
            LogcatUtil.enableLogOutput(manager.isDeviceSetupTestEnabled());
        }
        mActivityStack.add(this);

        mReceiver = new ControlReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(ACTION_FINISH_ACTIVITY));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes a sound paused in onPause, but never restarts one that has already finished.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && mPlayCompletion == 0) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void setODMColor(View view) {
        // Leaves the title bar unchanged unless the ODM style flag is on.
        if (ListConstants.ODM_STYLE == false) {
            return;
        }
        TextView tvTitle = view.findViewById(R.id.common_title_tv);
        ImageView ivBack = view.findViewById(R.id.common_title_back_iv);
        ImageView ivRight = view.findViewById(R.id.common_title_right_iv);
        TextView tvRight = view.findViewById(R.id.common_title_right_tv);
        tvTitle.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        tvRight.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        ivBack.setImageResource(R.mipmap.arrow_left);
        // Looks up the bottom line from the activity, not from the passed view.
        findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.WHITE);

        // 顶部状态栏的颜色
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mPlayCompletion == 0) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayCompletion = 0;

        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        // Dismissal fires onLoadingDismiss, so subclasses still react to it during destruction.
        dismissLoading();

        if (mToast != null) {
            mToast.cancel();
        }

        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // Removing the last instance resets the stack to null, so the next onCreate rebuilds it
        // and sets up logging again.
        if (mActivityStack != null) {
            mActivityStack.remove(this);
            if (mActivityStack.size() == 0) {
                mActivityStack = null;
            }
        }
    }

    protected void setBaseTitle(String titleText) {
        TextView titleTv = findViewById(R.id.common_title_tv);
        titleTv.setText(titleText);
    }

    protected final void backToFirstActivity(boolean backToMain) {
        if (backToMain) {
            // With the union entrance, the three scan services are stopped before the main screen
            // is brought forward with CLEAR_TOP.
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                stopService(new Intent(this, LanScanService.class));
                stopService(new Intent(this, WifiScanService.class));
                stopService(new Intent(this, BlueToothScanService.class));
            }

            Router.build("com.bravora.modulemain.activity.MainActivity")
                    .with("from", 1)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .go(this);
        } else {
            Activity cls = getFirstActivity();
            Log.d(TAG, "backToFirstActivity: cls = " + cls);
            if (cls != null) {
                // If this screen is itself the first, it just closes. Otherwise every registered
                // receiver, this one included, closes its own screen unless that screen is the
                // first.
                if (cls.equals(this)) {
                    finish();
                } else {
                    // finish all activities except the first one.
                    Intent intent = new Intent(ACTION_FINISH_ACTIVITY);
                    intent.putExtra(EXTRA_FINISH_FIRST, false);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        }
    }

    protected final void backToMain(int backFrom, boolean result, int resId) {
        IRouter router = Router.build("com.bravora.modulemain.activity.MainActivity")
                .with("from", backFrom)
                .with("result", result)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The toast id is passed only when positive, so 0 means no message.
        if (resId > 0) {
            router.with("toast_content_id", resId);
        }
        router.go(this);
    }

    protected void bindBack() {
        View back = findViewById(R.id.common_title_back_fl);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A subclass returns true from onBackClicked to keep the screen open.
                if (!onBackClicked()) {
                    finish();
                }
            }
        });

        // Rotates the back arrow for right-to-left locales.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            back.setRotation(180);
        }
    }

    /**
     * By default the back button closes the screen.
     */
    protected boolean onBackClicked() {
        return false;
    }

    protected void showLoading(boolean cancelable) {
        // The dialog and its dismiss listener are built once and reused; only the cancel settings
        // change per call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onLoadingDismiss();
                }
            });
        }
        // A dialog that cannot be cancelled ignores both the back key and outside touches, so only
        // dismissLoading closes it.
        if (!cancelable) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
        } else {
            mLoadingDialog.setCanceledOnTouchOutside(true);
            mLoadingDialog.setCancelable(true);
        }
        if (!mLoadingDialog.isShowing()) {
            show(mLoadingDialog);
        }
    }

    protected void showLoading() {
        showLoading(true);
    }

    /**
     * Called on every dismissal, whether by the user or by dismissLoading.
     */
    protected void onLoadingDismiss() {

    }

    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected boolean isShowLoading() {
        if (mLoadingDialog != null) {
            return mLoadingDialog.isShowing();
        }

        return false;
    }

    protected void showImageToast(final int imgID, final int string) {
        // Skipped once destroyed. The UI thread is detected by its name "main", and calls from
        // other threads are posted through runOnUiThread.
        if (isDestroyed()) {
            return;
        }
        if (Thread.currentThread().getName().equals("main")) {
            Toast toast = getImageToast(imgID);
            ((AlertToast) toast).setImageText(string);
            toast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = getImageToast(imgID);
                    ((AlertToast) toast).setImageText(string);
                    toast.show();
                }
            });
        }
    }

    protected void showImageToast(final int imgID, final String string) {
        if (isDestroyed()) {
            return;
        }
        if (Thread.currentThread().getName().equals("main")) {
            Toast toast = getImageToast(imgID);
            ((AlertToast) toast).setImageText(string);
            toast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = getImageToast(imgID);
                    ((AlertToast) toast).setImageText(string);
                    toast.show();
                }
            });
        }
    }

    protected void showToast(int messageId) {
        showToast(messageId, 0);
    }

    protected void showToast(String message) {
        showToast(message, 0);
    }

    /**
     * Cancels the previous toast first so that only the latest message stays visible; the
     * one-argument overloads pass gravity 0.
     */
    protected void showToast(int messageId, int gravity) {
        if (isDestroyed()) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = AlertToast.makeText(this, messageId, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, 0);
        show(mToast);
    }

    protected void showToast(String messageId, int gravity) {
        if (isDestroyed()) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = AlertToast.makeText(this, messageId, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, 0, 0);
        show(mToast);
    }

    /**
     * Cancels any current toast and replaces it with a fresh AlertToast carrying the image and a
     * short duration; the caller sets the text and shows it.
     */
    private AlertToast getImageToast(int imgID) {
        if (mToast != null) {
            mToast.cancel();
            if (mToast instanceof Toast) {
                mToast = new AlertToast(this);
            }
        } else {
            mToast = new AlertToast(this);
        }
        AlertToast toast = (AlertToast) mToast;
        toast.setImageResource(imgID);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    private void show(final Toast toast) {
        if (toast == null) {
            return;
        }
        // Toast.show is called only on the UI thread; other threads post it through runOnUiThread.
        if (Thread.currentThread().getName().equals("main")) {
            toast.show();
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }

    private void show(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (Thread.currentThread().getName().equals("main")) {
            // Skips showing while the activity is finishing, so no dialog opens on a closing
            // screen.
            if (!isFinishing()) {
                dialog.show();
            }
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            });
        }
    }

    protected final void playSound(@RawRes final int soundResId, final MediaPlayer.OnCompletionListener listener) {
        // Prevents restarting a clip when playSound is called again with the clip already in use.
        if (mSoundResId == soundResId) {
            return;
        }

        mSoundResId = soundResId;
        // Releases the previous player before creating a new one, so only one clip plays at a
        // time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayCompletion = 0;
        mMediaPlayer = MediaPlayer.create(this, soundResId);
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks completion so that onResume and onPause leave the finished player alone,
                // then forwards to the caller's listener if one was given.
                mPlayCompletion = 1;
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
    }

    protected final void playSound(@RawRes final int soundResId) {
        playSound(soundResId, null);
    }

    /**
     * Reacts to the local finish broadcast sent by backToFirstActivity.
     */
    private class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals(ACTION_FINISH_ACTIVITY)) {
                Activity cls = getFirstActivity();
                // A missing extra counts as false, so by default the first screen stays open.
                boolean finishFirst = intent.getBooleanExtra(EXTRA_FINISH_FIRST, false);
                if (finishFirst) {
                    finish();
                } else {
                    // Not finish first activity.
                    if (cls != null && cls.equals(BaseActivity.this)) {
                        // current activity is the first, do nothing
                    } else {
                        finish();
                    }
                }
            }
        }
    }
}
