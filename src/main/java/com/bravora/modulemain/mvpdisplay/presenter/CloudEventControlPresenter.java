/*
 * Drives cloud event playback for one camera channel by pairing a cloud replay player and its
 * render pipe with the view's GL surface. Playback follows a set order: beforeSearch checks the
 * cloud service state, initCloudEvent binds an event container to the camera, and the day's events
 * are then shown from cache or fetched by a search session before startPlay plays the event that
 * covers a given second. Frame callbacks in onFrame schedule a shared PlayOverRunnable on the GL
 * view to finish playback near the end of an event. A cloud logger on the view records data
 * traffic, playback duration and action counts throughout.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.cloud.JACloudEvent;
import com.bravora.modulemain.cloud.JACloudPlayer;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CloudEventControlPresenter extends BaseDisplayPresenter<EventControlContact.IView> implements EventControlContact.Presenter, FrameResultListener, OnPlayErrorListener {

    private static final String TAG = "PresenterCloudProc";

    /**
     * Pending end-of-playback task posted on the GL view; null when none is pending, and cleared
     * by its own run, by selectChannel and when disabled.
     */
    private PlayOverRunnable mPlayOverRunnable;

    /**
     * Set by beforeSearch only when cloud storage is bought but not bound, so that the next
     * onResume restarts the view; every beforeSearch call resets it first.
     */
    private boolean mIsCloudDisabledBefore = false;

    /**
     * Reuses a type 3 player already attached to this GL surface, keeping its render pipe, or else
     * creates, attaches and binds a new one; the render pipe is then handed to the view and the
     * logger gets device id and channel.
     */
    @Override
    protected void init() {
        GLSurfaceViewOrg gl = getView().getGLSurfaceView();
        // Attached players are looked up by the surface's hash code, so the same surface finds the
        // same player again.
        int viewHashCode = gl.hashCode();
        // 3: 云回放播放器
        for (Player player : mDevice.getAttachPlayers(viewHashCode)) {
            if (player.getType() == 3) {
                mPlayer = (DevicePlayer) player;
                mRenderPipe = mPlayer.getCurrentRender();
                mPlayer.reuse();
                break;
            }
        }
        if (mPlayer == null) {
            if (!mWrapper.isLvDevice()) {
                mPlayer = new JACloudPlayer(mDevice);
            }
            mDevice.attachPlayer(viewHashCode, mPlayer);
            mRenderPipe = mPlayer.bindSurfaceView(gl);
        }
        getView().onRenderInit(mRenderPipe);
        // For a group wrapper the logger gets the sub-device's UID and the camera's position
        // inside that sub-device, not the group channel number.
        if (mWrapper.isGroup()) {
            DeviceWrapper subDevice = getRealWrapper(mChannel);
            getView().getCloudLogger().setDeviceId(subDevice.getUID());
            MonitorCamera camera = mDevice.getCamera(mChannel);
            int index = subDevice.getDevice().indexOf(camera);
            getView().getCloudLogger().setChannel(index);
        } else {
            getView().getCloudLogger().setDeviceId(mWrapper.getUID());
            getView().getCloudLogger().setChannel(mChannel);
        }
    }

    /**
     * The logger is reached through getView(), so traffic recording stops before the base detach
     * step runs.
     */
    @Override
    public void onDettach() {
        // 先停止记录数据流量
        if (isEnabled()) {
            getView().getCloudLogger().stopRecordDataTraffic(getContext());
        }
        super.onDettach();
    }

    /**
     * Enabling registers this presenter as frame and error listener and starts traffic recording,
     * but only once init has produced both player and render pipe; disabling stops the player only
     * for user actions, while traffic recording stops either way.
     */
    @Override
    public void setEnabled(boolean enabled, boolean fromUser) {
        super.setEnabled(enabled, fromUser);
        if (enabled) {
            if (mRenderPipe == null || mPlayer == null) {
                return;
            }
            mPlayer.setOnPlayErrorListener(this);
            mPlayer.setFrameResultListener(this);
            if (fromUser) {
                mWrapper.getDisplay().getCache().setPlayType(0);
            }
            getView().getCloudLogger().startRecordDataTraffic(getContext());
        } else {
            if (fromUser) {
                mPlayer.stop();
            }
            getView().getCloudLogger().stopRecordDataTraffic(getContext());
        }
    }

    /**
     * Restarts the view only when the last search found cloud storage bought but not bound.
     */
    @Override
    public void onResume() {
        if (mIsCloudDisabledBefore) {
            getView().restart();
        }
    }

    @Override
    public void reconnectAndCountDown() {

    }

    /**
     * Nothing is stopped when the player is already playing the chosen index; otherwise playback
     * of a different channel stops and any pending end-of-playback task is cancelled so it cannot
     * fire for the new channel.
     */
    @Override
    public void selectChannel(int index) {
        super.selectChannel(index);
        if (mPlayer.isPlaying(index)) {
            return;
        }
        if (isEnabled() && (int) mPlayer.getProperty().get("PROP_CHANNEL") != index) {
            stopPlay();
        }
        if (mPlayOverRunnable != null) {
            GLSurfaceViewOrg gl = getView().getGLSurfaceView();
            if (gl != null) {
                gl.removeCallbacks(mPlayOverRunnable);
                mPlayOverRunnable = null;
            }
        }
    }

    /**
     * Binds an event container to the camera once; later calls reuse the bound one, and callers
     * must still check getCloudEvent() for null afterwards.
     */
    private void initCloudEvent() {
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            if (!mWrapper.isLvDevice()) {
                events = new JACloudEvent();
            }
            mCamera.bindCloudEvent(events);
        }
    }

    /**
     * Returns true and shows the cached records and duration when the cached events answer true
     * for the day start with a 120 argument, so no network search is needed.
     */
    private boolean searchViaCache(int dayStartTimeInSeconds) {
        Events intelligentEvents = mCamera.getCloudEvent();
        if (intelligentEvents.hasRecordFoundInXSecond(dayStartTimeInSeconds, 120)) {
            getView().showSearchResult(true, intelligentEvents.getAllRecords(), intelligentEvents.getSecondDuration());
            return true;
        }
        return false;
    }

    /**
     * Cancels any search session still running so only the newest one reports, then starts a
     * session from the day start whose result is posted to the GL view.
     */
    private void performSearch(int dayStartTimeInSeconds) {
        getView().onSearchStart();
        Events events = mCamera.getCloudEvent();
        SearchSession session = events.getExistSession();
        if (session != null) {
            session.cancel();
        }
        session = events.newSession()
                .from(dayStartTimeInSeconds)
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera camera, final int resultCode) {
                        // Results arriving after the presenter was disabled or for another camera,
                        // such as after a channel switch, are dropped.
                        if (!isEnabled() || !camera.equals(mCamera)) {
                            return;
                        }
                        final EventControlContact.IView view = getView();
                        if (view == null) {
                            return;
                        }
                        // View.post moves the view updates onto the UI thread.
                        view.getGLSurfaceView().post(new Runnable() {
                            @Override
                            public void run() {
                                // The view may be gone between posting and running.
                                if (getView() == null) {
                                    return;
                                }
                                // 0: 成功, 1: 无录像文件
                                if (resultCode == 0) {
                                    getView().showSearchResult(true, mCamera.getCloudEvent().getAllRecords(), mCamera.getCloudEvent().getSecondDuration());
                                } else if (resultCode == 1) {
                                    getView().showSearchResult(true, null, 0);
                                    mRenderPipe.dismissLoading(mChannel);
                                } else {
                                    getView().showSearchResult(false, null, 0);
                                    mRenderPipe.dismissLoading(mChannel);
                                }
                            }
                        });
                    }
                });
        session.commit();
    }

    @Override
    public void searchSameDayRecord(long when) {
        searchSameDayRecord(when, false);
    }

    /**
     * Steps run in a fixed order: the cloud state gate, event binding, logging of the chosen date,
     * then a cache lookup with a network search as the fallback, both keyed by the GMT day start
     * in seconds.
     */
    @Override
    public void searchSameDayRecord(long when, boolean bySearch) {
        if (!beforeSearch()) {
            return;
        }
        initCloudEvent();
        if (mCamera.getCloudEvent() == null) {
            return;
        }
        if (getView() != null) {
            getView().getCloudLogger().addSwitchNums();
            getView().getCloudLogger().setRecordDate(when);
        }
        int[] times = CloudEventControlPresenter.getSearchTimeInterval(when);
        if (!searchViaCache(times[0])) {
            performSearch(times[0]);
        }
    }

    /**
     * Attaches a listener to an already running session instead of starting a new one, so a newly
     * attached view still gets that search's result; nothing happens when no session exists.
     */
    @Override
    public void searchOnExistSession() {
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            return;
        }
        SearchSession session = events.getExistSession();
        if (session != null) {
            session.addListener(new SearchSessionCallback() {
                @Override
                public void onSearchResult(MonitorCamera camera, final int resultCode) {
                    if (!isEnabled() || !camera.equals(mCamera)) {
                        return;
                    }
                    final EventControlContact.IView view = getView();
                    if (view == null) {
                        return;
                    }
                    // Unlike performSearch, the runnable uses the view captured at callback time
                    // and does not check it again.
                    view.getGLSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode == 0) {
                                view.showSearchResult(true, mCamera.getCloudEvent().getAllRecords(), mCamera.getCloudEvent().getSecondDuration());
                            } else if (resultCode == 1) {
                                view.showSearchResult(true, null, 0);
                                mRenderPipe.dismissLoading(mChannel);
                            } else {
                                view.showSearchResult(false, null, 0);
                                mRenderPipe.dismissLoading(mChannel);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public List<EventProperty> findEvents(int start, int end) {
        return null;
    }

    /**
     * Returns null when no event container is bound yet.
     */
    @Override
    public List<EventProperty> getRecords() {
        Events events = mCamera.getCloudEvent();
        if (events != null) {
            return events.getAllRecords();
        }
        return null;
    }

    /**
     * Uses the wrapper that actually owns this channel, which is the sub-device in a group. Shared
     * channels are refused. A bought and bound service shows the normal layout and is the only
     * case that returns true. Bought but unbound sets mIsCloudDisabledBefore. Otherwise a
     * non-group device with idle services is offered migration, and everything else is offered a
     * purchase.
     */
    private boolean beforeSearch() {
        mIsCloudDisabledBefore = false;
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        if (wrapper.isFromShare()) {
            // 分享的通道不支持云存储
            getView().showCloudDisabledWithShare();
            return false;
        }
        if (wrapper.getCloud().hasBought(mCamera.getChannel())) {
            if (!wrapper.getCloud().hasBound(mCamera.getChannel())) {
                mIsCloudDisabledBefore = true;
                // 未绑定鉴权码
                getView().showCloudDisabledAndOpen();
                return false;
            }
            // 网络云已经开启
            getView().showNormalCloudLayout();
            return true;
        }
        List<CloudServiceInfo> migrationCloud = wrapper.getCloud().getIdleServices();
        if (!mWrapper.isGroup()) {
            if (migrationCloud != null && !migrationCloud.isEmpty()) {
                getView().showCloudCanMigration();
                return false;
            }
        }
        getView().showNoCloudAndBuy();
        return false;
    }

    /**
     * Shows the schedule at once when it is already loaded, otherwise loads it and shows it from
     * the callback; unlike the search results, the callback calls the view directly without
     * posting.
     */
    @Override
    public void loadRecordSchedule() {
        final Events events = mCamera.getCloudEvent();
        if (events == null) {
            return;
        }
        if (events.isRecordScheduleLoaded()) {
            getView().showRecordSchedule(events.getRecordSchedule(), mChannel);
        } else {
            events.loadRecordSchedule(new SearchSessionCallback() {
                @Override
                public void onSearchResult(MonitorCamera camera, int resultCode) {
                    if (isEnabled() && camera.equals(mCamera)) {
                        getView().showRecordSchedule(events.getRecordSchedule(), mChannel);
                    }
                }
            });
        }
    }

    /**
     * Delegates to findNext on the bound events; null when none are bound.
     */
    @Override
    public EventProperty findEvent(int seconds) {
        Events events = mCamera.getCloudEvent();
        if (events != null) {
            return events.findNext(seconds);
        }
        return null;
    }

    private boolean beforePlay() {
        return true;
    }

    /**
     * True when an event in the bound container covers the given second.
     */
    @Override
    public boolean hasRecord(int seconds, boolean search) {
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            return false;
        }
        return mCamera.getCloudEvent().find(seconds) != null;
    }

    /**
     * A paused player is resumed, and only a successful resume starts the logger's playback timer.
     * Otherwise the event covering seconds is looked up, so a search must have bound the event
     * container first. Any pending end-of-playback task is cancelled and the current stream is
     * stopped before the new channel and event are committed and the player started.
     */
    @Override
    public boolean startPlay(int seconds) {
        if (mPlayer.isPaused()) {
            boolean success = mPlayer.resume();
            getView().sendReplayState(getCurrentReplayMode());
            if (success) {
                getView().getCloudLogger().startPlayback();
            }
            return success;
        }
        if (!beforePlay()) {
            return false;
        }
        EventProperty event = mCamera.getCloudEvent().find(seconds);
        if (event == null) {
            getView().showNoRecord();
            return false;
        }

        View gl = getView().getGLSurfaceView();
        if (mPlayOverRunnable != null && gl != null) {
            gl.removeCallbacks(mPlayOverRunnable);
        }
        mPlayer.stop();
        // Properties are committed before start so the player opens the new channel and event.
        mPlayer.getProperty()
                .put("PROP_CHANNEL", mChannel)
                .put("PROP_CLOUD_EVENT", event)
                .commit();
        if (mPlayer.start()) {
            getView().sendReplayState(getCurrentReplayMode());
            getView().getCloudLogger().startPlayback();
            getView().hidePlayButton();
            return true;
        }
        return false;
    }

    /**
     * A true pause argument goes through the full startPlay path. A false one skips both the
     * resume check and the explicit stop before committing the new event.
     */
    @Override
    public boolean startPlay(int seconds, boolean pause) {
        if (pause) {
            return startPlay(seconds);
        }
        EventProperty event = mCamera.getCloudEvent().find(seconds);
        if (event == null) {
            getView().showNoRecord();
            return false;
        }
        View gl = getView().getGLSurfaceView();
        if (mPlayOverRunnable != null && gl != null) {
            gl.removeCallbacks(mPlayOverRunnable);
        }
        mPlayer.getProperty()
                .put("PROP_CHANNEL", mChannel)
                .put("PROP_CLOUD_EVENT", event)
                .commit();
        if (mPlayer.start()) {
            getView().sendReplayState(getCurrentReplayMode());
            getView().getCloudLogger().startPlayback();
            getView().hidePlayButton();
            return true;
        }
        return false;
    }

    /**
     * Only a successful pause stops the playback timer and adds the elapsed duration.
     */
    @Override
    public boolean pausePlay() {
        boolean pause = mPlayer.pause();
        if (pause) {
            getView().getCloudLogger().stopPlayback();
            getView().getCloudLogger().addPlaybackDur();
        }
        return pause;
    }

    /**
     * The view check matters because this also runs from posted runnables and from selectChannel;
     * replay state 0 is sent after a successful stop.
     */
    @Override
    public boolean stopPlay() {
        boolean stop = mPlayer.stop();
        if (stop && getView() != null) {
            getView().sendReplayState(0);
            getView().getCloudLogger().stopPlayback();
            getView().getCloudLogger().addPlaybackDur();
        }
        return stop;
    }

    /**
     * Because startPlay resumes a paused player, reconnecting to a paused stream resumes it
     * instead of seeking.
     */
    @Override
    public boolean reconnectAndPlay(int currentPlayPosition) {
        return startPlay(currentPlayPosition);
    }

    @Override
    public void changeReplayMode(int mode) {
        // 0: 正常播放, 1: 倍速播放
        int targetPlayMode = (mode != 0 ? 1 : 0);
        mPlayer.setReplayMode(targetPlayMode);
        if (getView() != null && getView().getCloudLogger() != null) {
            CloudLogCollector logger = getView().getCloudLogger();
            if (targetPlayMode == 1) {
                logger.addSpeedPlayNums();
            } else {
                logger.addResumeNormalPlayNums();
            }
        }
    }

    @Override
    public int getCurrentReplayMode() {
        return mPlayer.getCurrentReplayMode();
    }

    /**
     * Type "2" asks whether the wrapper is an Lv device and "3" whether it is OneNet; a null
     * wrapper, an empty type or any other value gives false.
     */
    @Override
    public boolean isThirdDevice(String type) {
        if (mWrapper != null && !TextUtils.isEmpty(type)) {
            switch (type) {
                case "2":
                    return mWrapper.isLvDevice();
                case "3":
                    return mWrapper.isOneNetDevice();
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void gotoTfCardSetting() {

    }

    /**
     * Only the cloud event container is checked here.
     */
    @Override
    public boolean hasTFCardOrCloud() {

        return (mCamera.getCloudEvent() != null);
    }

    @Override
    public void showRenderPipeLoading() {
        if (mRenderPipe != null) {
            mRenderPipe.showLoading(mChannel);
        }
    }

    @Override
    public void dismissRenderPipeLoading() {
        if (mRenderPipe != null) {
            mRenderPipe.dismissLoading(mChannel);
        }
    }


    /**
     * Time is in milliseconds and total in seconds. With total 60 and time 58,500, surplus is 60 -
     * 58 = 2, so the end task is posted 2000 ms later with end time 60,000 ms; with time 61,200
     * the surplus is -1 and the delay is clamped to 0. Every frame in the last two seconds removes
     * and re-posts the one shared task, updating its end time and last-event flag instead of
     * creating a new one.
     */
    @Override
    public void onFrame(long time, int total, int length) {
        if (!isEnabled() || getView() == null) {
            return;
        }

        int surplus = total - (int) (time / 1000);
        if (surplus <= 2) {
            Events intelligentEvents = mCamera.getCloudEvent();
            int max = intelligentEvents.getRecordMaxEndTime();
            // This is treated as the last event when total reaches the largest record end time and
            // that value is positive.
            boolean endInAllEvents = max > 0 && total >= max;

            View gl = getView().getGLSurfaceView();
            if (mPlayOverRunnable != null) {
                gl.removeCallbacks(mPlayOverRunnable);
                mPlayOverRunnable.setEndTimeMills(total * 1000L);
                mPlayOverRunnable.setLastPlay(endInAllEvents);
            } else {
                mPlayOverRunnable = new PlayOverRunnable(endInAllEvents, total * 1000L);
            }
            gl.postDelayed(mPlayOverRunnable, (surplus < 0 ? 0 : surplus) * 1000L);
        }
        getView().showPlayTime(time);
    }

    /**
     * Errors -70 and -100 stop playback and count an invalid record. Error -10 is ignored while
     * the network is connected and otherwise falls through to default. In every case that is not
     * ignored, loading is dismissed and the error is shown.
     */
    @Override
    public void onPlayError(MonitorDevice device, final int errorCode, final int channel) {
        if (getView() == null) {
            return;
        }
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                switch (errorCode) {
                    case -70:
                    case -100:
                        stopPlay();
                        getView().getCloudLogger().addInvalidRecordNums();
                        break;
                    case -10:
                        if (NetworkUtil.isNetworkConnected(getContext())) {
                            return;
                        }
                    default:
                        break;
                }
                mRenderPipe.dismissLoading(mChannel);
                getView().showPlayError(errorCode, channel);
            }
        });
    }

    /**
     * The fields are mutable so onFrame can retarget one instance rather than posting several.
     */
    private class PlayOverRunnable implements Runnable {
        private boolean mLastPlay;
        private long mEndTimeMills;

        PlayOverRunnable(boolean lastPlay, long endTimeMills) {
            mLastPlay = lastPlay;
            mEndTimeMills = endTimeMills;
        }

        void setLastPlay(boolean lastPlay) {
            mLastPlay = lastPlay;
        }

        void setEndTimeMills(long endTimeMills) {
            mEndTimeMills = endTimeMills;
        }

        /**
         * Stops playback when the event ends, shows the final time and reports completion. After
         * the last event, any running recording is stopped through the render pipe for Lv devices
         * or through the player otherwise. The field is cleared on both exits so onFrame can
         * create a fresh task next time.
         */
        @Override
        public void run() {
            if (!isEnabled()) {
                mPlayOverRunnable = null;
                return;
            }

            stopPlay();

            if (getView() == null) {
                return;
            }
            getView().showPlayTime(mEndTimeMills);
            if (mLastPlay) {
                if (mWrapper.isLvDevice()) {
                    if (mRenderPipe.isRecording()) {
                        mRenderPipe.stopRecording(false);
                        getView().hideRecordStatus();
                    }
                } else {
                    if (mPlayer.isRecording(mChannel)) {
                        mPlayer.stopRecording(mChannel, false);
                        getView().hideRecordStatus();
                    }
                }
            }
            getView().showPlayCompleted(mLastPlay);
            getView().getCloudLogger().stopPlayback();
            getView().getCloudLogger().addPlaybackDur();
            mPlayOverRunnable = null;
        }
    }

    /**
     * Truncates a millisecond timestamp to its GMT day by formatting and re-parsing the date. For
     * example, 90,000,000 ms parses back to 86,400,000 ms, giving start 86,400 and end 86,400 +
     * 86,400 - 1 = 172,799 seconds.
     */
    private static int[] getSearchTimeInterval(long when) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = format.parse(format.format(when));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        when = date.getTime();
        int start = (int) (when / 1000);
        int end = start + 60 * 60 * 24 - 1;
        return new int[]{start, end};
    }

    /**
     * Lv devices record through the render pipe into a download file named media key, underscore,
     * current milliseconds and ".mp4". Other devices use the base class. Non-demo multi-channel
     * wrappers block list scrolling while recording.
     */
    @Override
    public void startRecord() {
        if (mWrapper.isLvDevice()) {
            getView().getLogger().record();
            long time = System.currentTimeMillis();
            String path = mWrapper.getMediaKey(mChannel) + "_" + time + ".mp4";
            String recordPath = FileUtil.getDownloadVideo(path);
            mRenderPipe.startRecording(recordPath, mChannel);
        } else {
            super.startRecord();
        }
        if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(false);
        }
    }

    /**
     * Scrolling is turned back on only in portrait for non-demo multi-channel wrappers, matching
     * screenOrientationChange; a null context leaves it as it is.
     */
    @Override
    public void stopRecord(boolean save) {
        if (mWrapper.isLvDevice()) {
            mRenderPipe.stopRecording(save);
        } else {
            super.stopRecord(save);
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && !mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(true);
        }
    }

    /**
     * For Lv devices the render pipe's recording state decides the result: while recording, the
     * optional message is toasted and false is returned.
     */
    @Override
    public boolean checkRecording(String msg) {
        if (mWrapper.isLvDevice()) {
            if (mRenderPipe.isRecording()) {
                if (msg != null) {
                    getView().showToast(msg);
                }
                return false;
            } else {
                return true;
            }
        }
        return super.checkRecording(msg);
    }

    @Override
    public void screenOrientationChange(int orientation) {
        //横屏时禁止滑动列表切换设备
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                mRenderPipe.enableScroll(false);
            }
        } else {
            // In portrait, scrolling stays off while a recording on this channel is running.
            if (!isRecording(mChannel) && !mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                mRenderPipe.enableScroll(true);
            }
        }
    }

    @Override
    public void onPause() {

    }
}
