/*
 * A non-cancelable progress dialog shown while a VideoRecordSearchActivity downloads videos. It
 * shows percent progress, the current file name and index, and a network rate refreshed once a
 * second. The rate comes from a main-looper Handler: once show posts message 1, the handler
 * reposts it every 1000 ms and reads the activity's getSpeed. Dismissal, or detaching from the
 * window, removes the pending message and ends the loop. The cancel label passes cancellation to
 * the activity and does not dismiss the dialog itself.
 */
package com.bravora.modulemain.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.backup.VideoRecordSearchActivity;
import com.bravora.modulesrc.SrcStringManager;

public class DownloadingVideoDialog extends CommonDialog implements DialogInterface.OnDismissListener {

    private final String TAG = "DownloadingVideoDialog";

    @BindView(R2.id.progress_tv)
    TextView progressTv;// 下载进度

    @BindView(R2.id.video_number_tv)
    TextView videoNumberTv;// 几个视频,视频几

    @BindView(R2.id.video_name_tv)
    TextView videoNameTv;// 文件名

    @BindView(R2.id.video_downloading_tv)
    TextView videoDownloadingTv;// 下载中

    @BindView(R2.id.speed_tv)
    TextView speedTv; // 下载网速

    @BindView(R2.id.dialog_cancel_tv)
    TextView cancelTv;// 取消


    /**
     * Used for cancelDownload, getSpeed and resources; set once in the constructor.
     */
    private VideoRecordSearchActivity mActivity;

    public DownloadingVideoDialog(@NonNull VideoRecordSearchActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_backup_dialog_downloading_layout);
        ButterKnife.bind(this);
        // With the back key blocked as well, dialog_cancel_tv is the only way out from the user.
        setCanceledOnTouchOutside(false);
        // The dialog listens to its own dismissal to stop the speed loop. Setting another dismiss
        // listener from outside would replace this one, leaving only onDetachedFromWindow to stop
        // it.
        setOnDismissListener(this);
        videoDownloadingTv.setText(mActivity.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_loading));
        cancelTv.setText(mActivity.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_cancelLoading));
        // The starting text shows zero until the first tick, one second after show.
        speedTv.setText(mActivity.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_networkRate)+" 0KB/S");
    }

    @Override
    public void onBackPressed() {
        // 拦截物理返回键
    }

    @OnClick(R2.id.dialog_cancel_tv)
    public void onClickedCancel() {
       // Does not dismiss here; cancelDownload(true) in the activity decides what happens to the
       // dialog.
       if(mActivity != null)  mActivity.cancelDownload(true);

    }

    @Override
    public void show() {
        super.show();
        // Starts the speed loop. Calling show again while the dialog is showing posts a second
        // message 1, and both chains run until removeMessages(1) clears them.
        mSpeedHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending message 1, which ends the chain because each tick is reposted only
        // from handleMessage.
        mSpeedHandler.removeMessages(1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mSpeedHandler.removeMessages(1);
    }

    /**
     * Bound to the main looper, so handleMessage can update speedTv directly.
     */
    final Handler mSpeedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if(mActivity != null) {
                    long speed = mActivity.getSpeed();
                    Log.d(TAG, "Speed:"+ speed);
                    // Integer division by 1024 rounds down: a speed of 5000 shows 4KB/S, and
                    // anything under 1024 shows 0KB/S.
                    speedTv.setText(mActivity.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_networkRate)+ " "+speed/1024 + "KB/S");
                }
                // Reposts even when mActivity is null, so the loop ends only through
                // removeMessages.
                mSpeedHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Must be called after onCreate, because it writes to views bound there. currentIndex fills
     * the format placeholder of the resource string, and name is shown as given.
     */
    public void setVideoInfo(int currentIndex, String name){
        videoNameTv.setText(name);
        videoNumberTv.setText(String.format(getContext().getResources().getString(SrcStringManager.SRC_deviceSetting_Videobackup_videos), currentIndex));
    }

    public void setProgress(int progress){
        // The value is shown as given with a percent sign, so 42 becomes 42%; no range check is
        // made.
        progressTv.setText(progress+"%");
    }
}
