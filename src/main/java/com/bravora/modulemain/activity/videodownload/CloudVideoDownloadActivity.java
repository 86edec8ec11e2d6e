/*
 * Downloads the cloud recordings chosen on this screen one after another, always working on the
 * head of selectedList until the list is empty. startDownload finds the head item's cloud event
 * and hands it either to performLvDownload or to performDownload. performDownload reuses or
 * resumes a locally cached TS file, whose progress is kept as a CloudVideoInfo record through
 * DataBus. If there is no usable cache, it fetches the event URL and caches the segments with
 * TSSourceV2. Once the TS cache is complete, downloadFile converts it with VideoManager on a
 * private HandlerThread, and VideoManager's progress callbacks move the bar and call downloadNext
 * when done.
 */
package com.bravora.modulemain.activity.videodownload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.HttpFileCache;
import com.dalvafen.http.cache.impl.TSSource;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.squareup.otto.Subscribe;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.cloud.JACloudEvent;
import com.bravora.modulemain.event.DownloadProcessRemoveEvent;
import com.bravora.modulemain.helper.VideoManager;
import com.bravora.modulemain.listenner.OnPlayerPlayListener;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.utils.DownloadUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONArray;
import org.json.JSONException;

@Route("com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity")
public class CloudVideoDownloadActivity extends BaseVideoDownloadActivity implements OnPlayerPlayListener {
    private final String TAG = "CloudDownloadActivity";

    /**
     * Turns the cached TS file into the output file; its progress comes back through
     * onProgressChanged, and it is released in onDestroy.
     */
    private VideoManager videoManager;
    /**
     * Holds the two-decimal format used in onProgressChanged to round the current/max ratio; it is
     * set up in initBase.
     */
    private DecimalFormat decimalFormat;

    /**
     * Runs VideoManager download and stop calls off the main thread. It is created together with
     * downloadThread on the first startDownload and nulled in onDestroy, so stopDownload does
     * nothing before any download has started.
     */
    private Handler downloadHandler;
    private HandlerThread downloadThread;
    /**
     * Holds the segment source most recently started by downloadEvent, so that onDestroy can
     * cancel it.
     */
    private TSSourceV2 mCurrentTSSource;
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";

    public CloudVideoDownloadActivity() {
        mCurrentTSSource = null;
        // Bound to the main looper, so getLvDownloadUrl runs on the UI thread.
        mGetLvDownloadUrlHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Handles entries removed from the download list. A removed entry whose download result is 1
     * is stopped and makes the new head restart after one second. If the list is left empty, the
     * status is set to 0 and nothing restarts.
     */
    @Subscribe
    public void subscribeEvent(DownloadProcessRemoveEvent event) {
        boolean restartDownload = false;
        for (RecordItemInfoV3 recordItemInfo : event.removeList) {
            selectedList.remove(recordItemInfo);
            if (recordItemInfo.getDownloadResult() == 1) {
                stopDownload();
                restartDownload = true;
            }
            // Every removed entry goes through updateDownloadedRecord with the remove flag set,
            // whether it was running or not.
            updateDownloadedRecord(recordItemInfo, true);
        }
        adapter.notifyDataSetChanged();
        if (0 == selectedList.size()) {
            updateDownloadStatus(0);
        } else if (restartDownload) {
            // The restart waits one second after stopDownload, which only posts the stop to the
            // download thread and does not wait for it.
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
        // Pending download tasks are dropped and the thread is asked to quit before the
        // VideoManager is released, so no queued task runs against the released manager.
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
            downloadHandler = null;
        }
        if (downloadThread != null) {
            downloadThread.quitSafely();
            downloadThread = null;
        }
        videoManager.release();
        if (mCurrentTSSource != null) {
            mCurrentTSSource.cancel();
            mCurrentTSSource = null;
        }
    }

    @Override
    protected void initBase() {
        super.initBase();
        videoManager = new VideoManager();
        videoManager.setOnPlayerPlayListener(this);
        // The separator is forced to '.' whatever the device locale. onProgressChanged feeds the
        // formatted text back into Double.parseDouble, which only accepts '.', so a ',' locale
        // would make that parse throw.
        decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    @Override
    protected void initData() {
        // A camera with no bound cloud event is shown as a successful search with no records.
        showSearchResult(true, mCamera.getCloudEvent() == null ? null : mCamera.getCloudEvent().getAllRecords());
    }

    public void searchSameDayRecord(long dayStartTimestamp) {
        int startTime = (int) (dayStartTimestamp / 1000);
        Events cloudEvent = mCamera.getCloudEvent();
        // On the first search for a camera with no cloud event, a new JACloudEvent is bound, so
        // later getCloudEvent calls return it.
        if (cloudEvent == null) {
            cloudEvent = new JACloudEvent();
            mCamera.bindCloudEvent(cloudEvent);
        }
        loadingDialog.show();
        mSearchSession = cloudEvent.newSession()
                .from(startTime)
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera entity, final int resultCode) {
                        // Results for other cameras are ignored and leave mSearchSession as it
                        // was.
                        if (!entity.equals(mCamera)) {
                            return;
                        }
                        mSearchSession = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 0 shows the records now held by the camera's cloud event;
                                // any code other than 0 or 1 is shown as a failed search.
                                if (resultCode == 0) {
                                    showSearchResult(true, mCamera.getCloudEvent().getAllRecords());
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

    private void performDownload(final CloudEventProperty cloudEvent, final String fileStorePath) {
        // The cache file is keyed by connectKey, by the channel joined with the event path, and by
        // the event date, so the same event on the same channel maps to the same file across
        // attempts.
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts", 12, connectKey, currentChannel + cloudEvent.getPath(), cloudEvent.getDate(), "cloud_video_ts");
        if (cacheTsFile.exists()) {
            //文件存在
            Log.d(TAG, "performDownload: ");
            // The saved record for this file is read back. A DONE state goes straight to
            // conversion with the stored duration, any other state resumes caching with that
            // record, and a record that fails to parse restarts caching with an empty one.
            DataBus.requestForResult(DataBus.RequestTag.READ_CLOUD_VIDEO_INFO, new BusCallback() {
                @Override
                public void onDataAvailable(int code, String msg, IOException e) {
                    Log.d(TAG, "onDataAvailable: " + code);
                    // A reply code other than 1 ends here, with no download and no status change.
                    if (code == 1) {
                        try {
                            CloudVideoInfo cloudVideoInfo = JAGson.getInstance().fromJson(msg, CloudVideoInfo.class);
                            if (cloudVideoInfo.getCacheStat() != CloudVideoInfo.CacheState.DONE.getState()) {
                                downloadFileUrl(cloudEvent, cacheTsFile, fileStorePath, cloudVideoInfo);
                            } else {
                                downloadFile(cacheTsFile.getAbsolutePath(), fileStorePath, cloudVideoInfo.getDuration());
                            }
                        } catch (Exception ex) {
                            downloadFileUrl(cloudEvent, cacheTsFile, fileStorePath);
                        }
                    }
                }
            }, cacheTsFile.getAbsolutePath());
        } else {
            //文件不存在
            DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cacheTsFile.getAbsolutePath());
            downloadFileUrl(cloudEvent, cacheTsFile, fileStorePath);
        }
    }

    private void downloadFileUrl(CloudEventProperty cloudEvent, final File cacheTsFile, final String fileStorePath) {
        // Starts caching from scratch with an empty CloudVideoInfo.
        downloadFileUrl(cloudEvent, cacheTsFile, fileStorePath, new CloudVideoInfo());
    }

    private void downloadFileUrl(CloudEventProperty cloudEvent, final File cacheTsFile, final String fileStorePath, final CloudVideoInfo cacheVideoInfo) {
        cloudEvent.getUrl(new BusCallback() {
            @Override
            public void onDataAvailable(int code, String msg, IOException e) {
                // A reply containing any of these not-found markers stops the download. Any other
                // reply text is taken as the playable URL and passed to downloadEvent.
                if (msg.contains("\"error\":3102")
                        || msg.contains("object is not exists")
                        || msg.contains("NoSuchKey")) {
                    stopDownload();
                } else {
                    downloadEvent(msg, cacheTsFile, cacheVideoInfo, fileStorePath);
                }
            }
        });
    }

    /**
     * 缓存并下载云录视频的ts文件
     */
    private void downloadEvent(String url, final File cacheTsFile, final CloudVideoInfo cacheVideoInfo, final String fileStorePath) {
        // A cache already running for the same file path is not started a second time.
        if (LocalCacheManager.isRunning(cacheTsFile.getAbsolutePath())) {
            return;
        }
        cacheVideoInfo.setMediaCachePath(cacheTsFile.getAbsolutePath());
        JSONArray array = null;
        // completeTs holds a JSON array of segment URLs already cached. An empty or unreadable
        // value starts from an empty array, and the array's length is passed to TSSourceV2.
        if (!TextUtils.isEmpty(cacheVideoInfo.getCompleteTs())) {
            try {
                array = new JSONArray(cacheVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (array == null) {
            array = new JSONArray();
        }
        final JSONArray finalArray = array;
        HttpFileCache httpFileCache = new HttpFileCache();
        final TSSourceV2 tsSource = new TSSourceV2(httpFileCache, cacheTsFile, url, finalArray.length());
        mCurrentTSSource = tsSource;
        tsSource.setEventListener(new TSSource.TSSourceEventListener() {
            @Override
            public void onNextSource(HttpFileCache.HttpFileSource fileSource) {
                // After each finished segment, the record gets the target duration, a segment
                // count that starts from 0 when unset, the AVAILABLE state, the appended URL and
                // the current file length, and is then saved. A later performDownload therefore
                // finds a non-DONE record and passes it back here.
                cacheVideoInfo.setDuration((int) tsSource.getTargetDuration());
                cacheVideoInfo.setM3u8ListCount((cacheVideoInfo.getM3u8ListCount() == null ? 0 : cacheVideoInfo.getM3u8ListCount()) + 1);
                cacheVideoInfo.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                finalArray.put(fileSource.getUrl());
                cacheVideoInfo.setCompleteTs(finalArray.toString());
                cacheVideoInfo.setCacheSize(cacheTsFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cacheVideoInfo);
            }

            @Override
            public void onDone() {
                // The cache is marked DONE and saved before conversion, so a later attempt for the
                // same event skips straight to downloadFile.
                cacheVideoInfo.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                cacheVideoInfo.setCacheSize(cacheTsFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cacheVideoInfo);
                downloadFile(cacheTsFile.getAbsolutePath(), fileStorePath, cacheVideoInfo.getDuration());
            }

            @Override
            public void onFail() {
                // Status 3 is shown on the UI thread, while stopDownload only posts the stop to
                // the download thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDownloadStatus(3);
                    }
                });
                stopDownload();
            }
        });
        // The cache manager gets the same HttpFileCache the source writes through, and the flag
        // for this path is cleared before the source is queued. The 12 matches the value used for
        // the cache file in performDownload.
        LocalCacheManager localCacheManager = new LocalCacheManager.Builder()
                .setCache(httpFileCache)
                .clearFlag(cacheTsFile.getAbsolutePath())
                .build();
        localCacheManager.put(tsSource, cacheTsFile.getAbsolutePath(), 12);
    }

    /**
     * This is the failure path for startLvDownload: on the main thread it shows status 3 and then
     * stops.
     */
    private void doOnFailure() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateDownloadStatus(3);
                stopDownload();
            }
        });
    }

    private void startLvDownload(String downloadUrl, final String saveFilePath) {
        // Downloads over HTTP through DownloadUtil. Success advances the queue with the remove
        // flag off, progress is posted to the UI thread, and failure goes to doOnFailure.
        DownloadUtil.getInstance().download(downloadUrl, saveFilePath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess: ");
                downloadNext(false);
            }

            @Override
            public void onDownloading(final int progress) {
                Log.d(TAG, "onDownloading: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleProgressChanged(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                Log.d(TAG, "onDownloadFailed: ");
                doOnFailure();
            }
        });
    }

    @Override
    public void stopDownload() {
        // The stop runs on the download thread after any task already queued there.
        if (downloadHandler != null) {
            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoManager.stopDownload();
                }
            });
        }
    }

    @Override
    public void startDownload(boolean isFirst) {
        if (selectedList.size() == 0) {
            return;
        }
        // Works on the head of selectedList, which stays in place until downloadNext removes it.
        RecordItemInfoV3 itemInfoV3 = selectedList.get(0);
        itemInfoV3.setDownloadResult(1);
        itemInfoV3.setDownloadProcess(0);
        itemInfoV3.setDownloadSpeed(0);
        final String fileStorePath = handleFile(itemInfoV3);
        itemInfoV3.setLocalPath(fileStorePath);
        // Only the first start skips status 1; restarts from the queue or from removal show it.
        if (!isFirst) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDownloadStatus(1);
                }
            });
        }
        // The thread is created once and reused for every later item.
        if (downloadThread == null) {
            downloadThread = new HandlerThread("videoDownload");
            downloadThread.start();
            downloadHandler = new Handler(downloadThread.getLooper());
        }
        // The item is matched to its cloud event by start time, and the result is cast to
        // CloudEventProperty.
        final CloudEventProperty cloudEvent = (CloudEventProperty) mCamera.getCloudEvent().find(itemInfoV3.getStartTime());
        if (mWrapper.isLvDevice()) {
            performLvDownload(cloudEvent, fileStorePath);
        } else {
            performDownload(cloudEvent, fileStorePath);
        }
    }

    private Handler mGetLvDownloadUrlHandler;

    public void performLvDownload(final CloudEventProperty cloudEvent, final String fileStorePath) {
        mGetLvDownloadUrlHandler.post(new Runnable() {
            @Override
            public void run() {
                getLvDownloadUrl(cloudEvent, fileStorePath);
            }
        });
    }

    private void getLvDownloadUrl(CloudEventProperty cloudEvent, final String fileStorePath) {
    }

    /**
     * Removes the finished head and reports it through updateDownloadedRecord; if that returns
     * false, the queue stops there. If entries remain, the current VideoManager download is
     * stopped and the new head starts one second later, with isFirst set to the opposite of
     * isRemove. Otherwise status 2 is shown and stopDownload runs.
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
            stopDownload();
            final boolean remove = isRemove;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDownload(!remove);
                }
            }, 1000);
        }  else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateDownloadStatus(2);
                }
            });
            stopDownload();
        }
    }

    /**
     * Converts the cached TS at url into path using the stored duration. A false result from
     * VideoManager.download shows status 3 and stops. A finishing activity skips this, because
     * onDestroy nulls downloadHandler.
     */
    private void downloadFile(final String url, final String path, final int totalTime) {
        if (isFinishing()) {
            return;
        }
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean result = videoManager.download(url, path, totalTime);
                if (!result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDownloadStatus(3);
                            stopDownload();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int onProgressChanged(int current, int max, boolean flag) {
        if (downloadState == 1 && max != 0) {
            final int progress = (int) (Double.parseDouble(decimalFormat.format((float)current / (float)max)) * 100);
            Log.d(TAG, "progress: " + progress);
            if(current >= max) {
                downloadNext(false);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleProgressChanged(progress);
                    }
                });
            }
            return -1;
        }
        return -1;
    }
}
