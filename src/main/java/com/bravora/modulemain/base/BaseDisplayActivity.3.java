/*
 * Ties a device's live and playback events to this display screen. A per-device display cache is
 * loaded, or created when none exists. A device event callback marks which channels are playing,
 * turns playback timestamps into local display time on the handler thread, and passes each event
 * on to subclass hooks. A record search listener clips each returned segment to the search window,
 * sums the day's recorded seconds without counting overlap with the previous segment, and draws
 * timing or motion blocks on the time bar in batches. Lists and counters are reset when a result
 * carries the end flag.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.app.jagles.listener.OnVideoTextureComeListener;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulesrc.SrcStringManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements the GL create, capture, time bar move and seek bar listener interfaces itself, so the
 * activity can be handed straight to those sources, as addListener does with the GL render.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity implements OnGLDisplayCreateListener,
        OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    //region 初始化参数

    private DeviceEventCallback mDeviceEventCallback;
    /**
     * 标识是不是在回放
     */
    protected boolean isOpenPlayback = false;
    /**
     * Checked together with isOpenPlayback in the search listener; while it is true, every search
     * result is dropped before it touches any list or counter.
     */
    protected boolean isStop = false;

    /**
     * Used when logging each playback timestamp, so it must be set before playback OSD callbacks
     * arrive, or the format call throws on a null reference.
     */
    protected SimpleDateFormat mDateFormat;

    /**
     * 处理回调的handler
     */
    protected Handler mHandler;

    //endregion

    //region Widget

    @BindView(2131493612)
    public ImageView mDisplayPlayStateIv;
    @BindView(R.layout.person_item_device_group)
    public DateTimeBarView mDateTimeBarTime;
    /**
     * 是否是截图操作
     */
    protected boolean isScreenshot = false;
    //endregion

    //region 其他
    /**
     * 播放时的时间戳
     */
    protected int mCurrentPlaybackTime;
    /**
     * 当前的播放时间是否有效
     */
    protected boolean isPlayFrameComing = false;
    //endregion

    //region Time line seek bar

    private SearchRecordTimeListener mSearchRecordTimeListener;

    /**
     * Set when a search result carries end == 1; while it is set, the next non-end result clears
     * both record lists and the day total before it is counted.
     */
    private boolean mHasEndFlagOfSearchReceived;
    /**
     * When true, the next accepted segment posts a clearBlock before its own block and resets the
     * flag, so the old blocks are removed once per search rather than once per segment.
     */
    private boolean mNeedCleanBlock;

    /**
     * Batch size for drawing; it is used as a modulus, so it must be non-zero before the first
     * search result comes in.
     */
    private int mRenderLimit;

    /**
     * Bounds of the last accepted segment, in seconds, used to subtract overlap from the next one;
     * 0 means no previous segment, and both are reset to 0 after the end flag.
     */
    private int lastSearchRecordStartTime;
    private int lastSearchRecordEndTime;

    /**
     * One flag per channel, set when a channel connects with status 15 or delivers a playback
     * frame; for gateway devices the current channel is marked instead of the reported one.
     */
    protected boolean[] channelPlayState;
    //endregion

    protected List<TimeBarInfo> mTimingRecordList;
    protected List<TimeBarInfo> mMoveRecordList;

    /**
     * Search window in seconds; segments are clipped to it, and while mSearchStartTime is 0 the
     * listener ignores all results.
     */
    protected int mSearchStartTime;
    protected int mSearchEndTime;
    /**
     * Earliest accepted segment start in seconds; 0 means not yet set, so the first accepted start
     * always replaces it.
     */
    protected int mMinStartTime;
    /**
     * Sum of accepted segment durations in seconds, passed on as whole minutes at the end; for
     * example 5430 seconds gives 90.
     */
    protected int mRecordTimeByDay;

    /**
     * 用于截图动画
     */
    protected ValueAnimator mValueAniCapture;

    /**
     * 初始化数据
     */
    private void handleDeviceCacheDisplay() {
        // Gateway devices, and launches with mFromType 11, keep one cache entry per channel; all
        // others share one entry per connect key.
        if (mDeviceWrapper.isGateway() || mFromType == 11) {
            this.deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache(connectKey, currentChannel);
        } else {
            this.deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache(connectKey);
        }

        // No cached entry: a new bean is made for this connect key with audio off, and true tells
        // initDeviceCacheDisplay that the bean is new.
        if (deviceDisplayCacheBean == null) {
            Log.d("BaseDisplayActivity", "initBaseData: ----->创建了新的缓存类");
            deviceDisplayCacheBean = new DeviceInfoCacheInfo.DeviceDisplayBean();
            deviceDisplayCacheBean.setDeviceConnectKey(connectKey);
            deviceDisplayCacheBean.setEnableAudio(false);
            initDeviceCacheDisplay(true);
        } else {
            initDeviceCacheDisplay(false);
        }
        Log.d("BaseDisplayActivity", "initBaseData: ----->" + deviceDisplayCacheBean.getDeviceConnectKey() + "\t" + connectKey + "\t" + deviceDisplayCacheBean.getChannel());
    }

    private void addListener() {
        // The render reports GL surface creation back to this activity through the
        // OnGLDisplayCreateListener it implements.
        mGLVideoDisplay.mRender.setGLDisplayCreateListener(this);

        mDeviceEventCallback = new DeviceEventCallback() {
            @Override
            public void onConnectChanged(MonitorDevice device, int connectInfo, int channel) {
                super.onConnectChanged(device, connectInfo, channel);
                handleConnect(device, connectInfo, channel);
                // Only status 15 marks a channel as playing; the bounds check keeps a channel
                // index beyond the array from being written.
                if (connectInfo == 15) {
                    if (channel < channelPlayState.length) {
                        if (mDeviceWrapper.isGateway()) {
                            channelPlayState[currentChannel] = true;
                        } else {
                            channelPlayState[channel] = true;
                        }
                    }
                }
            }

            @Override
            public void onOpenChanged(MonitorDevice device, int openType, int channel) {
                super.onOpenChanged(device, openType, channel);
                handleOpenStream(openType, channel);
            }

            @Override
            public void onOOBParamAvailable(int installMode, int scene) {
                super.onOOBParamAvailable(installMode, scene);
                Log.i("BaseDisplayActivity", "onOOBFrameResultCallBack() called with: installMode = [" + installMode + "], " +
                        "scene = [" + scene + "]");
                // OOB parameters carry no time, so 0 is passed where the G-sensor path passes the
                // current time.
                onOOBFrameResultCall(installMode, scene, 0);
            }

            @Override
            public void onFishParamAvailable(float cx, float cy, float w, float h, float x, float y, byte[] viewMode, int posId, int staticPicId) {
                super.onFishParamAvailable(cx, cy, w, h, x, y, viewMode, posId, staticPicId);
                // The fisheye parameters are stored under the connect key and currentChannel, not
                // under a channel from the callback.
                OpenAPIManager.getInstance()
                        .getDeviceController()
                        .putFishParam(connectKey,
                                currentChannel,
                                cx, cy, w, h, x, y,
                                viewMode,
                                posId,
                                staticPicId,
                                null,
                                null);
            }

            @Override
            public void onGSensorParamAvailable(long timestamp, double ax, double ay, double az) {
                super.onGSensorParamAvailable(timestamp, ax, ay, az);
                // The z reading picks the mode: strictly between -40 and 40 gives mode 0 with 360,
                // otherwise mode 1 with 180; for example az = 9.8 gives 0 and 360.
                if (az < 40 && az > -40) {
                    onOOBFrameResultCall(0, 360, System.currentTimeMillis());
                } else {
                    onOOBFrameResultCall(1, 180, System.currentTimeMillis());
                }
            }

            @Override
            public void onPlaybackOSDAvailable(final int timeSecond, int channel) {
                super.onPlaybackOSDAvailable(timeSecond, channel);
                // Marks the playback time as valid from the first OSD frame onward.
                isPlayFrameComing = true;
                if (channel < channelPlayState.length) {
                    if (mDeviceWrapper.isGateway()) {
                        channelPlayState[currentChannel] = true;
                    } else {
                        channelPlayState[channel] = true;
                    }
                }
                // Widened to long so that multiplying by 1000 cannot overflow int; 1,700,000,000
                // seconds times 1000 is far past the int range.
                final long tmpTime = timeSecond;
                Log.i("BaseDisplayActivity",
                        "FramePlaybackAbsImpl: ----->time: " + timeSecond + " 时间转换为：" + mDateFormat.format(new Date(tmpTime * 1000)));
                // Gateway times get the zone offset (milliseconds divided by 1000) and NVR times
                // are used as-is, both applied on the handler thread; other device types here
                // update nothing. Standalone and panorama devices only store the offset time, on
                // the callback thread. Example: timeSecond 1000 with a 28,800,000 ms offset gives
                // 29,800.
                if (!mDeviceWrapper.isStandaloneDev() && !mDeviceWrapper.isPanoramaDev()) {
                    if (mDeviceWrapper.isGateway()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentPlaybackTime = (int) (timeSecond + offsetTimeWithNoDaylightSavingTime() / 1000);

                                long ct = tmpTime + offsetTimeWithNoDaylightSavingTime() / 1000;

                                Log.i("BaseDisplayActivity", "run: --------------->" + ct + "\t" + tmpTime + "\t" + offsetTimeZone());
                                updateDisplayTime(1000 * ct);
                            }
                        });
                    } else if (mDeviceWrapper.isNVR()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentPlaybackTime = timeSecond;
                                updateDisplayTime(1000 * tmpTime);
                            }
                        });
                    }
                } else {
                    long localTime = tmpTime + offsetTimeWithNoDaylightSavingTime() / 1000;
                    mCurrentPlaybackTime = (int) localTime;
                }

                // The subclass hook always runs last and gets the raw device seconds, not the
                // offset value.
                onFrameChildPlayback(timeSecond, channel);
            }

            @Override
            public void onCaptureResult(final int ret, int camera, final int cmd_id) {
                super.onCaptureResult(ret, camera, cmd_id);
                OnCaptureImage(ret, camera, cmd_id);
            }

            @Override
            public int onRegisterParamGet() {
                return 3;
            }
        };
        // From here on, device events reach this activity through the callback above.
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceEventCallback);

        mSearchRecordTimeListener = new SearchRecordTimeListener() {
            @Override
            public void onSearchRecordTimeCallBack(final int startTime, final int endTime, final int recType, final int index, final int end) {
                Log.i("BaseDisplayActivity", "v：" + startTime + " endTime：" + endTime + " recType：" + recType + " index：" + index + " end：" + end +
                        "\t searchStartTime:" + mSearchStartTime);
                // Results are dropped outside playback, for a display slot other than
                // currentIndex, or before a search window is set.
                if (!isOpenPlayback || isStop) {
                    return;
                }
                if (index != currentIndex) {
                    return;
                }
                if (mSearchStartTime == 0) {
                    return;
                }
                int tmpStartTime = startTime;
                int tmpEndTime = endTime;
                // end == 1 marks the final result; all UI work for it is posted to the handler so
                // it runs after any block posts still queued.
                if (end == 1) {
                    mHasEndFlagOfSearchReceived = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // With nothing found in either list, the play icon is shown, loading
                            // is hidden, a toast explains there is no video, and the bar is
                            // cleared.
                            if (mTimingRecordList.size() == 0&&mMoveRecordList.size() == 0) {
                                mDisplayPlayStateIv.setVisibility(View.VISIBLE);
                                mGLVideoDisplay.HideVideoLoading(currentIndex);
                                showToast(getSourceString(SrcStringManager.SRC_meDevice_playback_no_video_thisDay));
                                mDateTimeBarTime.clearBlock();
                            } else {

                                mDisplayPlayStateIv.setVisibility(View.GONE);

                                // Draws the tail that never hit a batch boundary; for example, 23
                                // timing entries with a limit of 10 leave 3.
                                int hasDrawTimingCount = mTimingRecordList.size() % mRenderLimit;
                                if (hasDrawTimingCount != 0) {
                                    List<TimeBarInfo> subList = mTimingRecordList.subList(mTimingRecordList.size() - hasDrawTimingCount, mTimingRecordList.size() - 1);
                                    mDateTimeBarTime.addBlock(mOdmTimingRecordColor, subList);
                                }
                                int hasDrawMoveCount = mMoveRecordList.size() % mRenderLimit;
                                if (hasDrawMoveCount != 0) {
                                    List<TimeBarInfo> subList = mMoveRecordList.subList(mMoveRecordList.size() - hasDrawMoveCount, mMoveRecordList.size() - 1);
                                    mDateTimeBarTime.addBlock(mOdmMoveRecordColor, subList);
                                }
                            }
                            // Reports whole minutes, then zeroes the total and the
                            // previous-segment bounds for the next search.
                            setRecordTimeByDay(mRecordTimeByDay / 60);

                            mRecordTimeByDay = 0;
                            lastSearchRecordStartTime = 0;
                            lastSearchRecordEndTime = 0;
                        }
                    });
                } else {
                    if (mHasEndFlagOfSearchReceived) {
                        clearRecordList();
                        mRecordTimeByDay = 0;
                    }
                    // Only one side is clipped. With a window of 1000–2000, a segment of 900–1200
                    // becomes 1000–1200; a segment spanning both ends has only its start clipped
                    // and then fails the next check.
                    if (tmpStartTime < mSearchStartTime && tmpEndTime > mSearchStartTime) {
                        tmpStartTime = mSearchStartTime;
                    } else if (tmpStartTime < mSearchEndTime && tmpEndTime > mSearchEndTime) {
                        tmpEndTime = mSearchEndTime;
                    }
                    // Only a segment of positive length lying fully inside the window is counted
                    // and drawn.
                    if (tmpEndTime > tmpStartTime && tmpStartTime >= mSearchStartTime && tmpEndTime <= mSearchEndTime) {
                        if (mMinStartTime == 0) {
                            mMinStartTime = tmpStartTime;
                        }
                        if (mMinStartTime > tmpStartTime) {
                            mMinStartTime = tmpStartTime;
                        }
                        //计算本段录像时长，去掉与上一段重叠的部分
                        int duration;
                        // Overlap with the previous segment is not counted. After 1000–1500, a
                        // segment of 1400–1800 adds 1800−1500 = 300. After 1500–2000, a segment of
                        // 1200–1600 adds 1500−1200 = 300.
                        if (lastSearchRecordStartTime != 0 && lastSearchRecordEndTime != 0) {
                            if (lastSearchRecordStartTime > tmpStartTime) {
                                if (tmpEndTime > lastSearchRecordStartTime) {
                                    duration = lastSearchRecordStartTime - tmpStartTime;
                                    Log.d("BaseDisplayActivity", "duration endTime > lastSearchRecordStartTime#" + " endTime-->" + tmpEndTime + ", lastSearchRecordStartTime-->" + lastSearchRecordStartTime);
                                } else {
                                    duration = tmpEndTime - tmpStartTime;
                                }
                            } else {
                                if (lastSearchRecordEndTime > tmpStartTime) {
                                    duration = tmpEndTime - lastSearchRecordEndTime;
                                    Log.d("BaseDisplayActivity", "duration lastSearchRecordEndTime > startTime#" + " endTime-->" + tmpEndTime + ", lastSearchRecordStartTime-->" + lastSearchRecordStartTime);
                                } else {
                                    duration = tmpEndTime - tmpStartTime;
                                }
                            }
                        } else {
                            duration = tmpEndTime - tmpStartTime;
                        }
                        // Stored after the duration is worked out, so each segment is compared
                        // only with the one just before it.
                        lastSearchRecordStartTime = tmpStartTime;
                        lastSearchRecordEndTime = tmpEndTime;

                        Log.d("BaseDisplayActivity", "duration-->" + duration + "，endTime-->" + tmpEndTime + "，startTime-->" + tmpStartTime + "，lastSearchRecordStartTime-->" + lastSearchRecordStartTime);

                        mRecordTimeByDay = mRecordTimeByDay + duration;

                        final TimeBarInfo barInfo = new TimeBarInfo();
                        // The long literal makes the seconds-to-milliseconds product long, so it
                        // cannot overflow int.
                        barInfo.setStartTime(tmpStartTime * 1000L);
                        barInfo.setEndTime(tmpEndTime * 1000L);

                        if (mNeedCleanBlock) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.clearBlock();
                                }
                            });
                            mNeedCleanBlock = false;
                        }

                        // Bit 0 is tested first, so recType 3 is drawn as a timing record; recType
                        // 2 is motion, and any other value falls back to timing.
                        if ((recType & 0x01) == 0x01) {
                            mTimingRecordList.add(barInfo);
                            // The bar is redrawn only when the list size reaches a multiple of the
                            // limit, so blocks added in between wait for the next batch or for the
                            // end flag.
                            final boolean invalidate = mTimingRecordList.size() % mRenderLimit == 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.addBlock(mOdmTimingRecordColor, barInfo, invalidate);
                                }
                            });
                        } else if (((recType >> 1) & 0x01) == 0x01) {
                            mMoveRecordList.add(barInfo);
                            final boolean invalidate = mMoveRecordList.size() % mRenderLimit == 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.addBlock(mOdmMoveRecordColor, barInfo, invalidate);
                                }
                            });
                        } else {
                            mTimingRecordList.add(barInfo);
                            final boolean invalidate = mTimingRecordList.size() % mRenderLimit == 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.addBlock(mOdmTimingRecordColor, barInfo, invalidate);
                                }
                            });
                        }
                    }
                }
                // The subclass hook runs for every result that passed the first checks, including
                // end results and rejected segments, with the clipped times.
                onSearchRecordTime(tmpStartTime, tmpEndTime, recType, index, end);
            }
        };
        // Texture arrival is passed through a small adapter to onVideoTextureCome.
        mGLVideoDisplay.mRender.setOnVideoTextureComeListener(new OnVideoTextureComeImpl());
        mValueAniCapture.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once the animated value reaches 10 and a screenshot is still flagged, the
                // capture is handled as failed: a toast appears if onCaptureImageFail returns
                // true, the path and flag are cleared, loading is dismissed, and the camera's
                // capture is cancelled.
                if ((float) animation.getAnimatedValue() >= 10) {
                    if (isScreenshot) {
                        if (onCaptureImageFail()) {
                            showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                        }
                        currentScreenshotPath = "";
                        isScreenshot = false;
                        dismissLoadingDialog();
                        mDeviceWrapper.getDevice().getCamera(currentChannel).cancelCaptureImage(0);
                    }
                }
            }
        });
    }

    /**
     * Adapter that passes the render's texture event, with its display index, on to
     * onVideoTextureCome.
     */
    private class OnVideoTextureComeImpl implements OnVideoTextureComeListener {
        @Override
        public void OnVideoTextureCome(int index) {
            onVideoTextureCome(index);
        }
    }
}
