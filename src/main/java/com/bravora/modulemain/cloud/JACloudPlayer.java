/*
 * Plays one recorded cloud event clip through the connector's file player and caches the clip's
 * transport-stream segments locally while they download. start() reads the event from
 * PROP_CLOUD_EVENT and the channel, then performNewPlay checks the cache. A finished cache plays
 * at once; otherwise the playlist is fetched, checked and downloaded segment by segment through
 * TSSourceV2, with progress saved over DataBus. Playback starts once more than one segment is
 * written or the download completes. Every stop increments mPlayTag, so each asynchronous step
 * compares the tag it captured and drops out if it is stale. Native start and stop run on
 * ThreadPool under mPlayerLock, and progress is handed to the surface view's thread.
 */
package com.bravora.modulemain.cloud;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.helper.voice.ThreadPool;
import com.app.jagles.player.JAPlayer;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.HttpFileCache;
import com.dalvafen.http.cache.impl.TSSource;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.TimeoutManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @see BusCallback
 *          云文件管理和事件云播放控制
 *          <p>
 *          必须设置播放属性 {@code PROP_CLOUD_EVENT}
 */
public class JACloudPlayer extends JAPlayer implements OnPlayProgressListener {
    /**
     * Property key whose value must be a CloudEventProperty; start() throws if it is still null.
     */
    public static final String PROP_CLOUD_EVENT = "PROP_CLOUD_EVENT";
    private static final String TAG = "JACloudPlayer";

    /**
     * The fetched playlist text must start with this marker and end with M3U8_TAIL to be accepted.
     */
    private static final String M3U8_HEAD = "#EXTM3U";

    private static final String M3U8_TAIL = "#EXT-X-ENDLIST";

    /**
     * Volatile because resetDataFormat replaces it on the caller's thread while the runnable
     * posted by onProgress reads it.
     */
    private volatile SimpleDateFormat mDateFormat;
    /**
     * Start time of the event in seconds; onProgress adds the playback offset to it to build the
     * OSD timestamp.
     */
    private int mPlayTimeInSec;

    /**
     * Category name passed to LocalCacheManager.getCacheFile, so cloud segments get their own
     * cache location.
     */
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";
    /**
     * Play generation: stop() increments it, and each callback or worker captures the value
     * current when it was created, compares it and bails out on a mismatch.
     */
    private final AtomicInteger mPlayTag = new AtomicInteger(0);
    /**
     * Serializes native playerStartPlay and playerStopPlay on pool threads, so a stop cannot run
     * in the middle of a start.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    /**
     * Set on the worker thread once the native player was started; stop() uses it to decide
     * whether a native stop is needed.
     */
    private boolean mPlayStarted = false;
    /**
     * Reset by start(); playEvent clears it on its first accepted call, so later segment callbacks
     * and onDone do not start the native player again.
     */
    private boolean mIsFirstPlay = true;

    /**
     * Last progress value delivered; -1 means no progress has arrived since the latest native
     * start, which marks the next onProgress as the first.
     */
    private int mPlayingDurationInSec = -1;

    /**
     * Seeds both properties so the key for the event exists and PROP_CHANNEL defaults to 0, then
     * registers the device callback that release() unregisters.
     */
    public JACloudPlayer(@NonNull MonitorDevice monitorDevice) {
        super(monitorDevice);
        mPropertyValue.put(PROP_CLOUD_EVENT, null);
        mPropertyValue.put("PROP_CHANNEL", 0);

        monitorDevice.registerEventCallback(mDeviceEventCallback);
    }

    /**
     * Detaches the progress listener and device callback before super.release(), and does nothing
     * when shouldRelease() says no.
     */
    public void release() {
        if(!shouldRelease()) {
            return;
        }

        JAConnectorV2.getInstance().clearPlayProgressListener(this);

        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release();
    }

    /**
     * Runs only when super.start() succeeds, and requires the event property to be set. It passes
     * the current tag unchanged; because stop() has already incremented it, callbacks from earlier
     * plays no longer match.
     */
    public boolean start() {
        boolean start = super.start();
        if (start) {
            CloudEventProperty cloudEvent = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT);
            if (cloudEvent == null) {
                throw new IllegalStateException("Which event you want to play? See the property of PROP_CLOUD_EVENT.");
            } else {
                mIsFirstPlay = true;
                mPlayTimeInSec = cloudEvent.getStartTime();
                int channel = (int) mPropertyValue.get("PROP_CHANNEL");
                MonitorCamera camera = mMonitorDevice.getCamera(channel);
                mRenderHelper.showLoading(channel);
                performNewPlay(mPlayTag.get(), cloudEvent, camera, cloudEvent.getDuration(), channel);
                resetDataFormat();
            }
        }
        return start;
    }

    /**
     * Incrementing the tag first makes every pending download or play callback ignore itself. The
     * segment download is cancelled, and the native stop is queued on the pool under the lock only
     * if a native start actually happened.
     */
    public boolean stop() {
        boolean stop = super.stop();
        if (stop) {
            mPlayTag.incrementAndGet();
            int channel = (int) mPropertyValue.get("PROP_CHANNEL");
            if (mRenderHelper != null) {
                mRenderHelper.dismissLoading(channel);
            }
            if (mCurrentTSSource != null) {
                mCurrentTSSource.cancel();
                mCurrentTSSource = null;
            }
            if (mPlayStarted) {
                mPlayStarted = false;
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerStopPlay();
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                });
            }
        }
        return stop;
    }

    public boolean pause() {
        boolean paused = super.pause();
        if (paused) {
            JAConnectorV2.getInstance().playerPausePlay();
        }
        return paused;
    }

    /**
     * Also rebuilds the date format, so a changed OSD date option on the device applies after
     * resuming.
     */
    public boolean resume() {
        boolean resumed = super.resume();
        if (resumed) {
            JAConnectorV2.getInstance().playerResumePlay();
            resetDataFormat();
        }
        return resumed;
    }

    /**
     * The rotate argument is ignored; the connector captures from its file player.
     */
    @Override
    public void capture(String localPath, int channel, int rotate) {
        JAConnectorV2.getInstance().playerCapture(localPath, channel);
    }

    /**
     * The per-channel duration starts at 0; onRecordDuration treats a missing entry (-1) as no
     * active recording.
     */
    @Override
    public void startRecording(String recordFile, int channel) {
        JAConnectorV2.getInstance().playerStartRecord(recordFile);

        mTotalRecordDurations.put(channel, 0);
        mRecordFiles.put(channel, recordFile);

        if (mRecordCallback != null) {
            mRecordCallback.onRecordStart();
        }
    }

    /**
     * Returns false when no record file is stored for the channel; both map entries are removed
     * before the callback receives the file path.
     */
    @Override
    public boolean stopRecording(int channel, boolean libError) {
        String recordFile = mRecordFiles.get(channel);
        if (recordFile == null) {
            return false;
        }

        JAConnectorV2.getInstance().playerStopRecord();

        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);

        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(recordFile, libError);
        }
        return true;
    }

    @Override
    public int getAllStreamSpeed() {
        return 0;
    }

    /**
     * Removes the key from the map so super.onPropertyChanged does not see it. An equal event is
     * accepted at any time, while a different one is stored only while stopped and throws
     * IllegalStateException otherwise. A value of the wrong type becomes IllegalArgumentException,
     * and the method returns false when the key is absent.
     */
    private boolean handleCloudEvent(Map<String, Object> properties) {
        Object event = properties.remove(PROP_CLOUD_EVENT);
        if (event == null) {
            return false;
        }
        try {
            CloudEventProperty cloudEvent = (CloudEventProperty) event;
            if (!cloudEvent.equals((CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT))) {
                if (mIsStopped) {
                    mPropertyValue.put(PROP_CLOUD_EVENT, cloudEvent);
                } else {
                    throw new IllegalStateException("Must set after player stopped!");
                }
            }
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of " + PROP_CLOUD_EVENT + " is illegal");
        }
    }

    /**
     * Removes the key; a non-Integer or negative value throws IllegalArgumentException. Unlike the
     * event, the channel is stored regardless of whether the player is stopped.
     */
    private boolean handleCloudChannel(Map<String, Object> properties) {
        Object target = properties.remove("PROP_CHANNEL");
        if (target == null) {
            return false;
        }
        try {
            int channel = (int) target;
            if (channel < 0) {
                throw new IllegalArgumentException("value of PROP_CHANNEL is small than 0");
            }
            mPropertyValue.put("PROP_CHANNEL", channel);
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_CHANNEL is illegal");
        }
    }

    /**
     * Both handlers strip their keys first, so super handles only the remaining properties; their
     * return values are not used.
     */
    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        handleCloudEvent(properties);
        handleCloudChannel(properties);

        super.onPropertyChanged(properties);
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * Downloader for the current play; each downloadEvent replaces it and stop() cancels it.
     */
    private TSSourceV2 mCurrentTSSource = null;

    /**
     * Every handler except onRegisterParamGet ignores events once the player is stopped.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice monitorDevice, int connectState, int channel) {
            if (mIsStopped) {
                return;
            }
            // On state 6, the stream is reopened with its stored type if its state flag is set;
            // both arrays are indexed by the reported channel.
            if (connectState == 6) {
                boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
                if (streamStates[channel]) {
                    int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
                    monitorDevice.openStream(streamTypes[channel], channel);
                }
            } else if (connectState == 15) {
                mRenderHelper.dismissLoading(channel);
                if (mOnRenderedFirstFrameListener != null) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            mOnRenderedFirstFrameListener.onRenderedFirstFrame(monitorDevice, channel);
                        }
                    });
                }
            }
        }

        @Override
        public void onCaptureResult(final int result, final int channel, final int errorCode) {
            TimeoutManager.getInstance().cancelTask(mTimeoutTag);
            if (mIsStopped) {
                return;
            }
            if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (CaptureCallback callback : mCaptureCallbackList) {
                    callback.onCapture(result == 1, channel, errorCode);
                }
            }
        }

        // Accumulates under the configured PROP_CHANNEL rather than the reported channel, and only
        // while startRecording's entry exists; for example, 0 plus 2 plus 3 reports 5.
        @Override
        public void onRecordDuration(long duration, int channel) {
            if (mIsStopped) {
                return;
            }
            int realChannel = (int) mPropertyValue.get("PROP_CHANNEL");
            int recordDuration = mTotalRecordDurations.get(realChannel, -1);

            if (recordDuration == -1) {
                return;
            }

            recordDuration += duration;

            mTotalRecordDurations.put(realChannel, recordDuration);

            if (mRecordCallback != null) {
                mRecordCallback.onRecording(recordDuration, realChannel);
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 2;
        }
    };

    /**
     * The cache file is keyed by connect key, camera channel joined with event path, and date. If
     * the file exists, stored info is read asynchronously: status 1 with DONE state plays the
     * cache, another state resumes the download with that info, and any parse exception starts
     * over with fresh info. If the file is missing, stale stored info is deleted and a fresh
     * download begins.
     */
    private void performNewPlay(int tag, CloudEventProperty eventInfo, MonitorCamera monitorCamera, int secDuration, int channel) {
        File mediaFile = LocalCacheManager.getCacheFile("ts", 12,
                monitorCamera.getConnectKey(), monitorCamera.getChannel() + eventInfo.getPath(),
                eventInfo.getDate(), CLOUD_VIDEO_TS);
        if (mediaFile.exists()) {
            DataBus.requestForResult(DataBus.RequestTag.READ_CLOUD_VIDEO_INFO, new BusCallback() {
                @Override
                public void onDataAvailable(int status, String original, IOException error) {
                    if (tag != mPlayTag.get()) {
                        return;
                    }
                    if (status == 1) {
                        try {
                            CloudVideoInfo cloudVideoInfo = JAGson.getInstance().fromJson(original, CloudVideoInfo.class);
                            if (cloudVideoInfo.getCacheStat().intValue() != CloudVideoInfo.CacheState.DONE.getState()) {
                                downloadEventAndPlay(tag, eventInfo, mediaFile, cloudVideoInfo, secDuration, channel);
                            } else {
                                playEvent(tag, mediaFile.getAbsolutePath(), secDuration, channel);
                            }
                        } catch (Exception e) {
                            downloadEventAndPlay(tag, eventInfo, mediaFile, new CloudVideoInfo(), secDuration, channel);
                        }
                    }
                }
            }, mediaFile.getAbsolutePath());
        } else {
            DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, mediaFile.getAbsolutePath());
            downloadEventAndPlay(tag, eventInfo, mediaFile, new CloudVideoInfo(), secDuration, channel);
        }
    }

    /**
     * Asks the event asynchronously for the playlist text and reports failures to the error
     * listener. Not-exists markers in the response give -100, text that is not a valid playlist
     * gives -70, and empty data or an IO error gives -10.
     */
    private void downloadEventAndPlay(final int tag, CloudEventProperty eventInfo, final File mediaFile, final CloudVideoInfo cloudVideoInfo, final int secDuration, final int channel) {
        eventInfo.getUrl(new BusCallback() {
            @Override
            public void onDataAvailable(int commandID, String data, IOException error) {
                if (tag != mPlayTag.get()) {
                    return;
                }
                if (!TextUtils.isEmpty(data) && error == null) {
                    // Checked before the playlist format, so a missing object gets its own error
                    // code instead of -70.
                    if (data.contains("\"error\":3102") || data.contains("object is not exists") || data.contains("NoSuchKey")) {
                        if (mOnPlayErrorListener != null) {
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -100, channel);
                        }
                    } else {
                        if (!isValidM3U8(data.trim())) {
                            if (mOnPlayErrorListener != null) {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, -70, channel);
                            }
                            return;
                        }
                        // The cloudVideoInfo parameter is passed on, so downloadEvent seeds its
                        // written array from any segments recorded before.
                        downloadEvent(tag, data, mediaFile, cloudVideoInfo, secDuration, channel);
                    }
                } else if (mOnPlayErrorListener != null) {
                    mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, channel);
                }
            }
        });
    }

    /**
     * Returns early if a cache job for this path is already running. Segments recorded in
     * completeTs seed the written array, and a malformed value is logged and treated as empty.
     * TSSourceV2 receives the checked playlist text together with the count of segments already
     * recorded.
     */
    private void downloadEvent(final int tag, String eventUrl, final File mediaFile, final CloudVideoInfo cloudVideoInfo, final int secDuration, final int channel) {
        if (LocalCacheManager.isRunning(mediaFile.getAbsolutePath())) {
            return;
        }
        cloudVideoInfo.setMediaCachePath(mediaFile.getAbsolutePath());
        JSONArray writtenArray = null;
        if (!TextUtils.isEmpty(cloudVideoInfo.getCompleteTs())) {
            try {
                writtenArray = new JSONArray(cloudVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (writtenArray == null) {
            writtenArray = new JSONArray();
        }
        final JSONArray finalWrittenArray = writtenArray;
        HttpFileCache httpFileCache = new HttpFileCache();
        final TSSourceV2 tsSource = new TSSourceV2(httpFileCache, mediaFile, eventUrl, finalWrittenArray.length());
        mCurrentTSSource = tsSource;
        tsSource.setEventListener(new TSSource.TSSourceEventListener() {
            // After each segment, saves the target duration, the incremented list count, AVAILABLE
            // state, the appended URL and the file size. Playback starts when the array holds more
            // than one entry; a fresh download plays after its second segment, a resumed one after
            // its next segment. playEvent's own tag and first-play checks stop repeats.
            public void onNextSource(HttpFileCache.HttpFileSource source) {
                cloudVideoInfo.setDuration((int) tsSource.getTargetDuration());
                int originListCount = cloudVideoInfo.getM3u8ListCount() != null ? cloudVideoInfo.getM3u8ListCount().intValue() : 0;
                cloudVideoInfo.setM3u8ListCount(originListCount + 1);
                cloudVideoInfo.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                finalWrittenArray.put(source.getUrl());
                cloudVideoInfo.setCompleteTs(finalWrittenArray.toString());
                cloudVideoInfo.setCacheSize(mediaFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cloudVideoInfo);

                if (finalWrittenArray.length() > 1) {
                    playEvent(tag, mediaFile.getAbsolutePath(), secDuration, channel);
                }
            }

            @Override
            public void onDone() {
                cloudVideoInfo.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                cloudVideoInfo.setCacheSize(mediaFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cloudVideoInfo);
                playEvent(tag, mediaFile.getAbsolutePath(), secDuration, channel);
            }

            @Override
            public void onFail() {
                int updateChannel = (int) mPropertyValue.get("PROP_CHANNEL");
                if (mOnPlayErrorListener != null) {
                    mOnPlayErrorListener.onPlayError(mMonitorDevice, -70, updateChannel);
                }
            }
        });

        // Clears the flag on the media path and then runs the download through LocalCacheManager
        // under that path, using the same 12 given to getCacheFile.
        new LocalCacheManager.Builder()
                .setCache(httpFileCache)
                .clearFlag(mediaFile.getAbsolutePath())
                .build()
                .put(tsSource, mediaFile.getAbsolutePath(), 12);
    }

    /**
     * The checks run on the caller and again on the pool thread under the lock, because stop() can
     * run between the two. Resetting mPlayingDurationInSec makes the next onProgress the first,
     * and the current replay mode is applied right after the native start.
     */
    private void playEvent(final int tag, final String filePath, final int secDuration, final int channel) {
        if (mIsStopped ||
                tag != mPlayTag.get() ||
                !mIsFirstPlay ||
                mMonitorDevice == null) {
            return;
        }
        mIsFirstPlay = false;
        ThreadPool.initialize();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mPlayerLock.lock();
                    if (mIsStopped ||
                            tag != mPlayTag.get() ||
                            mMonitorDevice == null) {
                        return;
                    }
                    mPlayStarted = true;
                    mPlayingDurationInSec = -1;
                    MonitorCamera monitorCamera = mMonitorDevice.getCamera(channel);
                    if (monitorCamera != null) {
                        JAConnectorV2.getInstance().setPlayProgressListener(JACloudPlayer.this);
                        JAConnectorV2.getInstance().playerStartPlay(tag, monitorCamera.getConnectKey(), filePath, secDuration, channel);
                        JAConnectorV2.getInstance().playerChangeReplayMode(mCurrentReplayMode);
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            }
        });
    }

    /**
     * Repeated values are skipped before posting. The timestamp is built from the start time plus
     * the offset: a start of 1000 s at offset 15 gives (1000 + 15) * 1000 = 1,015,000 ms,
     * formatted in GMT. Negative values report -70 after the OSD update, the first progress
     * dismisses loading, and frames are reported only for offsets above 0, with start plus total
     * as the end time.
     */
    @Override
    public void onProgress(int duration, int total) {
        if (mIsStopped ||
                duration == mPlayingDurationInSec) {
            return;
        }

        final boolean firstProgress = (mPlayingDurationInSec == -1);
        mPlayingDurationInSec = duration;
        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped) {
                    return;
                }
                long currentTimeStamp = (((long) mPlayTimeInSec + (long) duration) * 1000);
                if (mDateFormat != null) {
                    String dateString = mDateFormat.format(currentTimeStamp);
                    onOSDTextureAvailable2(dateString, currentTimeStamp);
                }
                int channel = (int) mPropertyValue.get("PROP_CHANNEL");
                if (total < 0 || duration < 0) {
                    if (mOnPlayErrorListener != null) {
                        mOnPlayErrorListener.onPlayError(mMonitorDevice, -70, channel);
                    }
                    return;
                }
                if (firstProgress) {
                    mRenderHelper.dismissLoading(channel);
                    if (mOnRenderedFirstFrameListener != null) {
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, channel);
                    }
                }
                if (mPlayingDurationInSec > 0 && mFrameResultListener != null) {
                    mFrameResultListener.onFrame(currentTimeStamp, mPlayTimeInSec + total, channel);
                }
            }
        });
    }

    /**
     * Ignores the channel and reports whether a native play was started.
     */
    @Override
    public boolean isPlaying(int channel) {
        return mPlayStarted;
    }

    /**
     * Text shorter than 600 characters is rejected before the markers are checked; the caller
     * trims it first, so trailing whitespace does not break the tail check.
     */
    private boolean isValidM3U8(String data) {
        if (TextUtils.isEmpty(data) || data.length() < 600){
            return false;
        }
        if(data.startsWith(M3U8_HEAD) && data.endsWith(M3U8_TAIL)){
            return true;
        }
        return false;
    }

    /**
     * The device OSD option, read only if options were loaded, chooses month-first or day-first
     * order; any other value keeps year-first. Formatting in GMT shows event time plus offset
     * without a local time-zone shift.
     */
    private void resetDataFormat() {
        if (mMonitorDevice != null) {
            String format = null;
            if (mMonitorDevice.getOptions().isGot()) {
                format = mMonitorDevice.getOptions().getOSDFormat(false);
            }
            String timeFormat = "yyyy-MM-dd HH:mm:ss";
            if (!TextUtils.isEmpty(format)) {
                switch (format) {
                    case "MMDDYYYY": {
                        timeFormat = "MM-dd-yyyy HH:mm:ss";
                        break;
                    }
                    case "DDMMYYYY": {
                        timeFormat = "dd-MM-yyyy HH:mm:ss";
                        break;
                    }
                    default:
                        break;
                }
            }
            mDateFormat = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
            mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
    }

    /**
     * Forwards the mode to the connector even when nothing is playing; playEvent applies it again
     * on each start.
     */
    @Override
    public void setReplayMode(int newMode) {
        super.setReplayMode(newMode);
        JAConnectorV2.getInstance().playerChangeReplayMode(mCurrentReplayMode);
    }
}
