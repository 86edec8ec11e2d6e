/*
 * Downloads recordings from the device's memory card for each entry in selectedList in turn, using
 * device backup calls rather than HTTP. startDownload registers mDeviceEventCallback and starts a
 * backup of the head item's time range into a local file. Each progress report updates the bar and
 * re-arms a 30-second timeout on the main thread. A BACKUP_STATUS connection report ends a backup:
 * it restarts the same item when isReDownload was set by a connection drop or a timeout, and
 * otherwise advances with downloadNext. isClickCancel suppresses that report after the user
 * removes the running item.
 */
package com.bravora.modulemain.activity.videodownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.squareup.otto.Subscribe;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.event.DownloadProcessRemoveEvent;
import com.bravora.modulemain.pojo.RecordItemInfoV3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@Route("com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity")
public class TFCardVideoDownloadActivity extends BaseVideoDownloadActivity {
    private final String TAG = "TFCardDownloadActivity";
    /**
     * Set by connection loss and by the timeout, so the next BACKUP_STATUS report restarts the
     * current item instead of moving on. It is cleared when that restart happens.
     */
    private boolean isReDownload = false;
    private final int BACKUP_STATUS = 1014;
    /**
     * Message code that downloadTimeoutHandler reacts to.
     */
    private final int DOWNLOAD_TIMEOUT = 32;
    /**
     * Time in milliseconds after the last progress report before the backup is treated as stalled.
     */
    private final int DOWNLOAD_TIMEOUT_DURATION = 30000;

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public void onDownloadProgress(String deviceId, int total, int progress) {
            super.onDownloadProgress(deviceId, total, progress);
            // Each report removes the pending timeout and posts a new one, so the timeout fires
            // only after 30 seconds with no report at all.
            downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
            downloadTimeoutHandler.sendEmptyMessageDelayed(DOWNLOAD_TIMEOUT, DOWNLOAD_TIMEOUT_DURATION);
            Log.d(TAG, "OnVideoBackupListener-->" + deviceId + " total:" + total + " progress:" + progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleProgressChanged(progress);
                }
            });
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, int connectResult, int channel) {
            Log.d(TAG, "connectState: ----->" + connectResult);
            // Codes 2, 9 and 12 mark the item for restart and show status 3; code 11 does the same
            // and also reconnects currentChannel.
            switch (connectResult) {
                case 2:
                case 9:
                case 12:
                    isReDownload = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDownloadStatus(3);
                        }
                    });
                    break;

                case 11:
                    isReDownload = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDownloadStatus(3);
                        }
                    });
                    mDevice.connect(currentChannel);
                    break;

                case BACKUP_STATUS:
                    // After a user cancel the report is dropped; otherwise the restart or advance
                    // is run on the UI thread.
                    if (isClickCancel) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isReDownload) {
                                isReDownload = false;
                                startDownload(false);
                            } else {
                                downloadNext(false);
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Subscribe
    public void subscribeEvent(DownloadProcessRemoveEvent event) {
        boolean restartDownload = false;
        for (RecordItemInfoV3 recordItemInfo : event.removeList) {
            selectedList.remove(recordItemInfo);
            if (recordItemInfo.getDownloadResult() == 1) {
                // isClickCancel is set before stopBackup, so the BACKUP_STATUS report that follows
                // does not advance the queue. startDownload clears it again when the head restarts
                // after one second.
                isClickCancel = true;
                stopDownload();
                restartDownload = true;
            }
            updateDownloadedRecord(recordItemInfo, true);
        }
        adapter.notifyDataSetChanged();
        if (0 == selectedList.size()) {
            updateDownloadStatus(0);
        } else if (restartDownload) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDownload(false);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending timeout is removed so that it cannot call stopBackup after the screen is
        // gone.
        if (downloadTimeoutHandler != null) {
            downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
        }
        if (null != mDevice) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
        }
    }

    @Override
    protected void initData() {
        showSearchResult(true, mCamera.getEvents().getAllRecords());
    }

    public void searchSameDayRecord(long dayStartTimestamp) {
        int[] searchInterval = getSearchTimeInterval(dayStartTimestamp);
        loadingDialog.show();

        // An earlier search still running is cancelled before a new session replaces it.
        if(mSearchSession != null){
            mSearchSession.cancel();
        }
        mSearchSession = mCamera.getEvents().newSession()
                .from(searchInterval[0])
                .to(searchInterval[1])
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera entity, final int resultCode) {
                        if (!entity.equals(mCamera)) {
                            return;
                        }
                        mSearchSession = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCode == 0) {
                                    showSearchResult(true, mCamera.getEvents().getAllRecords());
                                } else if (resultCode == 1) {
                                    // 无视频返回，应隐藏时间轴（置null刷新ui）
                                    showSearchResult(true, null);
                                } else {
                                    showSearchResult(false, null);
                                }
                            }
                        });
                    }
                });
        mSearchSession.commit();
    }

    /**
     * Returns the first and last second of the GMT calendar day that contains dayStartTimestamp.
     * The timestamp is formatted as yy-MM-dd in GMT and parsed back to midnight. For example,
     * 90,000,000 ms gives a start of 86,400 and an end of 172,799.
     */
    private static int[] getSearchTimeInterval(long dayStartTimestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = format.parse(format.format(dayStartTimestamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int searchStartTime = (int) (date.getTime() / 1000);
        // The end is inclusive: start plus 86,399 seconds.
        int searchEndTime = 24 * 60 * 60 + searchStartTime - 1;
        return new int[]{searchStartTime, searchEndTime};
    }

    @Override
    protected void startDownload(boolean isFirst) {
        if (selectedList.size() == 0) {
            return;
        }
        if (!isFirst) {
            updateDownloadStatus(1);
        }

        RecordItemInfoV3 itemInfo = selectedList.get(0);
        itemInfo.setDownloadResult(1);
        itemInfo.setDownloadProcess(0);
        itemInfo.setDownloadSpeed(0);
        String fileStorePath = handleFile(itemInfo);
        // The cancel flag is cleared before the backup starts, so this item's BACKUP_STATUS report
        // is acted on. The backup covers the item's start-to-end range on currentChannel and
        // writes to the path from handleFile, and the timeout is armed right after.
        isClickCancel = false;
        mDevice.registerEventCallback(mDeviceEventCallback);
        mDevice.startBackup(itemInfo.getStartTime(), itemInfo.getEndTime(), fileStorePath, 0, currentChannel);
        downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
        downloadTimeoutHandler.sendEmptyMessageDelayed(DOWNLOAD_TIMEOUT, DOWNLOAD_TIMEOUT_DURATION);
    }

    /**
     * Removes the finished head and reports it through updateDownloadedRecord, stopping if that
     * returns false. Otherwise the next head starts one second later, or status 2 is shown when
     * the list is empty. The pending timeout is cleared in both branches.
     */
    @Override
    protected void downloadNext(boolean isRemove) {
        if (selectedList.size() > 0) {
            RecordItemInfoV3 record = selectedList.remove(0);
            if (record != null && !updateDownloadedRecord(record, isRemove)) {
                return;
            }
        }
        if (selectedList.size() > 0) {
            final boolean remove = isRemove;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
                    startDownload(!remove);
                }
            }, 1000);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
                    updateDownloadStatus(2);
                }
            });
            stopDownload();
        }

    }

    @Override
    protected void stopDownload() {
        // The backup is stopped using the screen's entry start time in seconds, not the current
        // item's start time.
        mDevice.stopBackup((int) (enterInfoStartTime/1000), currentChannel);
    }

    /**
     * Runs on the main thread. On DOWNLOAD_TIMEOUT it marks the item for restart and stops the
     * backup, leaving the restart itself to the BACKUP_STATUS report that follows.
     */
    final Handler downloadTimeoutHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_TIMEOUT) {
                Log.d(TAG, "DownloadTimeoutHandler-->Timeout");
                isReDownload = true;
                stopDownload();
            }
        }
    };
}
