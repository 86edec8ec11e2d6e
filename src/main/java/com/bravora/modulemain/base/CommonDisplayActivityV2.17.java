/*
 * Plays cloud recordings for the selected device channel and caches their segments on local
 * storage. getVideoAddrFromServer refreshes the record's STS token when it has expired, then
 * getVideoUrl fetches the playlist text into responseData. cacheTs later reads responseData to
 * start a TSSourceV2 download, whose callbacks save progress into a CloudVideoInfo. autoPlayNext
 * walks mFilterRecordInfoList through mLastPos, and stopPlayVideo and the loading-view methods
 * reset the screen. Background tasks run on mCachedThreadPool and are serialized by the static
 * stopingLock, while view changes are posted to the main-thread mHandler.
 */
package com.bravora.modulemain.base;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.pojo.VideoInfo;
import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.HttpFileCache;
import com.dalvafen.http.cache.impl.TSSource;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class CommonDisplayActivityV2 extends BasePlayActivityV2
        implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener, PTZPresetFragment.ParentInterface,
        DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener,
        JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener,
        OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener,
        OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener,
        CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {
    private final static String TAG = CommonDisplayActivityV2.class.getSimpleName();

    /**
     * Floating play icon, set back to play_icon whenever playback stops or the record list runs
     * out.
     */
    @BindView(R2.id.display_float_play_iv)
    protected ImageView mDisplayFloatPlayIv;

    /**
     * Static, so one lock is shared by every instance; the pool tasks queued by playVideo and
     * requestStopPlay each take it, so their bodies never overlap.
     */
    private static final ReentrantLock stopingLock = new ReentrantLock();
    /**
     * Index into mFilterRecordInfoList of the record last advanced to; autoPlayNext derives it
     * from the thumbnail adapter's selection and then moves it forward by one.
     */
    private int mLastPos;
    /**
     * Set true when autoPlayNext starts a record and false once the list is exhausted.
     */
    private boolean isFitstPlay;
    /**
     * Millisecond time formatted by sdfUTCTime into the day part of the cache file key in cacheTs.
     */
    private long mSelectUTCTime;
    /**
     * Records the positions passed to getVideoAddrFromServer and autoPlayNext refer to; token
     * refreshes replace entries' tokens in place.
     */
    private List<RecordInfo> mFilterRecordInfoList;
    /**
     * Playlist body from the last successful getVideoUrl response; cacheTs hands it to TSSourceV2
     * and does nothing while it is null.
     */
    private String responseData;
    @BindView(R2.id.play_back_function_fl)
    FrameLayout mPlayBackFunctionFl;
    protected RecordThumbnailAdapter mThumbnailAdapter;
    /**
     * With no core threads, an unbounded maximum and a SynchronousQueue, each task goes straight
     * to an idle thread or a new one, and idle threads exit after 60 seconds; once shut down,
     * execute rejects tasks, hence the isShutdown checks before use.
     */
    protected ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    /**
     * Gives an eight-digit year-month-day string; with no time zone set, SimpleDateFormat uses the
     * device's default zone.
     */
    SimpleDateFormat sdfUTCTime = new SimpleDateFormat("yyyyMMdd");

    /**
     * Runs on the main looper so posted runnables may touch views; message what 1 carries a
     * network rate in arg1, so arg1 512 shows "512KB/s".
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
            }
        }
    };
    /**
     * autoPlayNext requests the next record's address only while this equals 17.
     */
    protected int mRecordType = 17;
    /**
     * Loading overlay inside mPlayBackFunctionFl; it is set and cleared only in posted runnables,
     * so it is non-null exactly while the overlay is attached.
     */
    private View mLoadingView;
    /**
     * m3u8 name of the record autoPlayNext last started, empty until then.
     */
    private String mCurrentKey = "";
    /**
     * Every TSSourceV2 started by cacheTs is appended here.
     */
    private List<TSSourceV2> mCurrentSource;

    private void getVideoAddrFromServer(final int position, final boolean autoCache) {
        RecordInfo recordInfo = mFilterRecordInfoList.get(position);
        // The token expiration is in seconds and is scaled to milliseconds before comparing; an
        // expiration of 1000 becomes 1000000 ms.
        if (recordInfo.getToken().getExpiration() * 1000L < System.currentTimeMillis()) {
            Log.d(TAG, " tmp token is Expired!");
            // The token prefix is the channel number in square brackets, e.g. "[0]" for channel 0.
            String prefix = "[" + mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getChannel() + "]";
            CloudRecordDataHelper.getStsToken(mDeviceInfo.getEseeid(), prefix, new CloudRecordDataHelper.OnDataResultListener<Integer, StsTokenInfo>() {
                        @Override
                        public void onDataResult(Integer integer, StsTokenInfo value) {
                            // Only the first entry of the token list is read; if any part is
                            // missing, no token is replaced and the URL is still requested with
                            // the old token.
                            if (value != null && value.getList() != null && value.getList().get(0) != null
                                    && ((StsChannelInfoList) value.getList().get(0)).getChannel() != null) {
                                List<StsChannelInfo> channel = ((StsChannelInfoList) value.getList().get(0)).getChannel();
                                for (RecordInfo record : mFilterRecordInfoList) {
                                    for (StsChannelInfo channelInfo : channel) {
                                        // A fresh channel token replaces a record's token when
                                        // both prefix and type match, so every record of that
                                        // channel is refreshed at once, not just the one at
                                        // position.
                                        if (record.getToken().getPrefix() == channelInfo.getPrefix()
                                                && record.getType() == channelInfo.getType()) {
                                            record.setToken(channelInfo);
                                        }
                                    }
                                }
                            }
                            // Read again after the refresh so getVideoUrl gets the possibly
                            // replaced token; position must still be valid when this callback
                            // runs.
                            RecordInfo recordInfo = mFilterRecordInfoList.get(position);
                            getVideoUrl(recordInfo, autoCache);
                        }
                    }
            );
        } else {
            getVideoUrl(recordInfo, autoCache);
        }
    }

    /**
     * Asks CloudRecordDataHelper for the playlist of recordInfo and stores the content in
     * responseData for cacheTs. When autoCache is true the call is background caching, so failures
     * return silently; otherwise they stop playback and show a toast on the main thread.
     */
    private void getVideoUrl(RecordInfo recordInfo, final boolean autoCache) {
        CloudRecordDataHelper.getVideoUrl(this,
                recordInfo, new CloudRecordDataHelper.OnDataResultListener<Integer, VideoInfo>() {
                    @Override
                    public void onDataResult(Integer value, VideoInfo data) {
                        // Result code 1 with non-null data is success; everything else counts as a
                        // network failure.
                        if (value == 1 && data != null) {
                            responseData = data.getContent();
                            // An empty body, error code 3102 or a missing-object message all mean
                            // the cloud file is gone and are reported as an expired recording;
                            // responseData still keeps that body.
                            if (responseData.isEmpty() || responseData.contains("\"error\":3102")
                                    || responseData.contains("object is not exists") || responseData.contains("NoSuchKey")) {
                                if (autoCache) {
                                    return;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPlayVideo();
                                        Toast.makeText(CommonDisplayActivityV2.this, SrcStringManager.SRC_cloud_recording_expired, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Log.d("CLOUDCACHE", "responseData length:" + responseData.length());
                            }
                            return;
                        } else {
                            // Failed request or null data: reported as a network anomaly unless
                            // this is background caching.
                            if (autoCache) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopPlayVideo();
                                    Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the cache file path from the camera's connect key, the channel number joined with the
     * m3u8 name, and the day of mSelectUTCTime. Segments already listed in videoInfo's completeTs
     * form a whitelist, and the download is skipped when a task for the same path is already
     * running.
     */
    private void cacheTs(CloudVideoInfo videoInfo, String m3u8, final boolean autoCache) {
        int channelIndex = mCurrentSelectChannel;
        MonitorCamera monitorCamera = mMonitorDevice.getCamera(channelIndex);
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts", 12, monitorCamera.getConnectKey(),
                monitorCamera.getChannel() + m3u8, "" + sdfUTCTime.format(mSelectUTCTime), "cloud_video_ts");
        final List<String> whiteList = new ArrayList<>();
        // completeTs holds a JSON array of finished segment URLs; if it fails to parse, the error
        // is printed and the whitelist starts empty, so every segment is fetched again.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getCompleteTs())) {
            try {
                List<String> tsList = JAGson.getInstance().fromJson(videoInfo.getCompleteTs(), new TypeToken<List<String>>() {
                }.getType());
                whiteList.addAll(tsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keyed by absolute path, so two calls for the same record on the same day start only one
        // download.
        if (LocalCacheManager.isRunning(cacheTsFile.getAbsolutePath())) {
            Log.d("CLOUDCACHE", "task is running " + cacheTsFile.getAbsolutePath());
            return;
        }
        if (responseData != null) {
            Log.d("CLOUDCACHE", "path:" + cacheTsFile.getAbsolutePath());
            HttpFileCache cache = new HttpFileCache();
            Log.d("CLOUDCACHE", "whitelist size:" + whiteList.size());
            // The whitelist size tells the source how many segments are already cached.
            final TSSourceV2 sourceV2 = new TSSourceV2(cache, cacheTsFile, responseData, whiteList.size());
            final CloudVideoInfo finalVideoInfo = videoInfo;
            videoInfo.setMediaCachePath(cacheTsFile.getAbsolutePath());
            mCurrentSource.add(sourceV2);
            // Callbacks keep the saved CloudVideoInfo in step with the download, so a later run
            // can resume from completeTs.
            sourceV2.setEventListener(new TSSource.TSSourceEventListener() {
                @Override
                public void onNextSource(HttpFileCache.HttpFileSource source) {
                    finalVideoInfo.setDuration((int) sourceV2.getTargetDuration());
                    finalVideoInfo.setM3u8ListCount((finalVideoInfo.getM3u8ListCount() == null ? 0 : finalVideoInfo.getM3u8ListCount()) + 1);
                    finalVideoInfo.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                    whiteList.add(source.getUrl());
                    finalVideoInfo.setCompleteTs(JAGson.getInstance().toJson(whiteList));
                    finalVideoInfo.setCacheSize(cacheTsFile.length());
                    Log.d("CLOUDCACHE", "save next source:" + m3u8);
                    OpenAPIManager.getInstance().getDeviceController().saveCloudVideoInfo(finalVideoInfo);
                    if (isDestroyed())
                        return;
                }

                @Override
                public void onDone() {
                    finalVideoInfo.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                    finalVideoInfo.setCacheSize(cacheTsFile.length());
                    Log.d("CLOUDCACHE", "save done source:" + m3u8);
                    OpenAPIManager.getInstance().getDeviceController().saveCloudVideoInfo(finalVideoInfo);
                }

                @Override
                public void onFail() {
                    if (autoCache) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            mRenderPipe.dismissLoading(0);
                            Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_video_corrupt),
                                    Toast.LENGTH_SHORT).show();
                            autoPlayNext();
                        }
                    });
                }
            });


            // Registers the source under the same path and the same 12 given to getCacheFile,
            // after clearing the flag for that path.
            new LocalCacheManager.Builder().setCache(cache).clearFlag(cacheTsFile.getAbsolutePath()).build().put(sourceV2,
                    cacheTsFile.getAbsolutePath(), 12);
        }
    }

    /**
     * Returns at once when the activity is finishing or the URL is empty; otherwise it queues a
     * pool task that takes and releases stopingLock, so it waits for any running requestStopPlay
     * task.
     */
    protected void playVideo(final String url) throws IllegalArgumentException,
            IllegalStateException, IOException {
        Log.d("CLOUDCACHE", " play url:" + url);
        if (isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike requestStopPlay, a RejectedExecutionException from execute is not caught here and
        // reaches the caller.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        stopingLock.lock();
                        if (isFinishing())
                            return;
                    } finally {
                        stopingLock.unlock();
                    }
                }
            });
        }
    }

    /**
     * Queues the background stop and hides the loading indicator, then on the main thread restores
     * the play icon and disables function views 75, 78, 31 and 25. It disables them only if 75 or
     * 78 is enabled and no channel is recording.
     */
    private void stopPlayVideo() {
        requestStopPlay();
        mRenderPipe.dismissLoading(0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FunctionViewInfo voiceControlView = mFunctionViewHelper.getFunctionView(75);
                FunctionViewInfo videoQulityControlView = mFunctionViewHelper.getFunctionView(78);
                mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
                if (voiceControlView.isEnabled() || videoQulityControlView.isEnabled()) {
                    int recordingChannel = getRecordingChannel();
                    // getRecordingChannel at 0 or above means a recording is in progress, so the
                    // controls stay enabled.
                    if (recordingChannel >= 0) {
                        return;
                    }
                    mFunctionViewHelper.setEnableStatus(voiceControlView, false);
                    mFunctionViewHelper.setEnableStatus(videoQulityControlView, false);
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31), false);
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(25), false);
                }
            }
        });
    }

    /**
     * Queues a task that only takes and releases stopingLock, so it waits for any playVideo task
     * holding the lock.
     */
    private void requestStopPlay() {
        if (!mCachedThreadPool.isShutdown()) {
            try {
                mCachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            stopingLock.lock();
                        } finally {
                            stopingLock.unlock();
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
            }
        }
    }

    /**
     * Called on the main thread, since it shows toasts and changes views. Sets mLastPos to the
     * selected index minus one and then steps it forward, so it fetches the record at the
     * adapter's selected index. With 5 records and index 2 selected, mLastPos goes 1 then 2 and
     * record 2 is requested; an index of 5 or more ends playback instead.
     */
    private void autoPlayNext() {
        if (isFinishing()) {
            return;
        }
        mLastPos = mThumbnailAdapter.getSelectedItemIndex() - 1;
        // True when the selected index is past the last record.
        if (mLastPos + 1 > mFilterRecordInfoList.size() - 1) {
            mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
            CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
            // An active screen recording is stopped first; the "play over" toast is delayed 2500
            // ms so it shows after the "recording ended" toast.
            if (helper.isRecording()) {
                recordScreen(helper, true);
                updateRecordUI();
                Toast.makeText(CommonDisplayActivityV2.this, SrcStringManager.SRC_play_screenRecord_end, Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_video_play_over), Toast.LENGTH_SHORT).show();
                    }
                }, 2500);
            } else {
                mRenderPipe.dismissLoading(0);
                Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_video_play_over), Toast.LENGTH_SHORT).show();
            }

            // At the end of the list, voice, quality and the 25, 81 and 31 controls are disabled
            // so nothing acts on a stopped stream.
            FunctionViewInfo voiceControlView = mFunctionViewHelper.getFunctionView(75);
            FunctionViewInfo videoQulityControlView = mFunctionViewHelper.getFunctionView(78);

            if (voiceControlView.isEnabled())
                mFunctionViewHelper.setEnableStatus(voiceControlView, false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(25), false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81), false);
            if (videoQulityControlView.isEnabled())
                mFunctionViewHelper.setEnableStatus(videoQulityControlView, false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31), false);
            isFitstPlay = false;
            return;
        }

        // The lower bound covers no selection: an index of -1 makes mLastPos -2 then -1, and
        // nothing is played.
        if ((mLastPos = mLastPos + 1) < mFilterRecordInfoList.size() && mLastPos > -1) {
            mCurrentKey = mFilterRecordInfoList.get(mLastPos).getM3u8name();
            isFitstPlay = true;
            updateThumbnailBar(mFilterRecordInfoList.get(mLastPos).getStarttime(), false, false);
            // Only this record type fetches an address; for any other type the key and thumbnail
            // bar are updated but nothing is requested.
            if (mRecordType == 17) {
                getVideoAddr(mLastPos, false);
            }
        }
    }

    /**
     * In landscape or full display, any existing overlay is removed and none is added; otherwise
     * inflation is posted to the main thread.
     */
    private void addLoadingView() {
        if (isLandscapeOrFullDisplay()) {
            if (mLoadingView != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayBackFunctionFl.removeView(mLoadingView);
                        mLoadingView = null;
                    }
                });
            }
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable, so several calls queued before it runs still
                // add only one overlay.
                if (mLoadingView != null) {
                    return;
                }
                mLoadingView = LayoutInflater.from(CommonDisplayActivityV2.this).
                        inflate(R.layout.main_include_display_playback_loading_layout, null);
                ImageView loadingIv = mLoadingView.findViewById(R.id.loading_iv);
                TextView loadingTv = mLoadingView.findViewById(R.id.loading_tv);
                // One full turn about the view centre every 1500 ms, repeated with no end until
                // the view is removed.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 359 * 1f,
                        Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(1500);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                loadingIv.setAnimation(rotateAnimation);
                loadingTv.setText(SrcStringManager.SRC_loading);
                mPlayBackFunctionFl.addView(mLoadingView);
                rotateAnimation.start();
            }
        });
    }

    /**
     * Posted, like the add, so it runs after any add already queued and cannot leave a stale
     * overlay behind.
     */
    protected void removeLoadingView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mPlayBackFunctionFl.removeView(mLoadingView);
                    mLoadingView = null;
                }
            }
        });
    }
}
