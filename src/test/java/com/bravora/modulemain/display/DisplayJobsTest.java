package com.bravora.modulemain.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.app.jagles.video.GLVideoDisplay;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.backup.VideoBackupConfigActivity;
import com.bravora.modulemain.activity.backup.VideoBackupExploreActivity;
import com.bravora.modulemain.activity.backup.VideoRecordSearchActivity;
import com.bravora.modulemain.activity.display.GroupDisplayActivity;
import com.bravora.modulemain.activity.display.SingleDisplayActivity;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live view and playback jobs of a one-channel camera (the native camera stand-in): the app
 * from its launcher, logged in against the cloud stand-in, the camera on the account, then the
 * display screen opened as the device list opens it. All tests that load the native camera stay
 * in this class (a JNI library binds to one class loader).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DisplayJobsTest {

    private DisplayHost mHost;
    private MonitorCamera mCamera;

    @Before
    public void logIn() throws Exception {
        mHost = new DisplayHost();
        mHost.logIn("live@example.com", "Secret123");
    }

    @After
    public void stop() {
        mHost.stop();
    }

    /** The camera's live view, opened from the main screen's device list (its card). */
    private Activity openLive(String eseeId) throws Exception {
        Activity live = mHost.openFromList(eseeId, "item_card_view");
        mCamera = DeviceListManager.getDefault().findDevice(eseeId).getDevice().getCamera(0);
        return live;
    }

    /** A tap as the start command's: the app's looper runs at once (its animations too), then 1.5 s pass. */
    private void click(String id) throws Exception {
        mHost.click(mHost.view(id));
        mHost.run(1500);
    }

    /** The live view's title menu, its backup entry: the backup settings with their range rows. */
    private void openBackupConfig(String eseeId) throws Exception {
        openLive(eseeId);
        click("common_title_right2_fl");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(mHost.id("menu_backup_ll")).performClick();
        mHost.waitFor(() -> mHost.top() instanceof VideoBackupConfigActivity, 5000);
        // the range rows come once the camera has told its time zone: today, searched at once
        RecyclerView range = (RecyclerView) mHost.top().findViewById(mHost.id("recycler_view"));
        mHost.waitFor(() -> range.getAdapter() != null, 5000);
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    private String text(int id) {
        return mHost.top().getString(id);
    }

    private static File[] files(String path) {
        File[] files = new File(path).getParentFile().listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void liveViewShowsTheCameraSwitchesStreamCapturesAPictureAndRecordsAClip() throws Exception {
        assertTrue(openLive("7200101") instanceof SingleDisplayActivity);
        assertEquals("Door", ((TextView) mHost.view("common_title_tv")).getText().toString());
        GLVideoDisplay video = (GLVideoDisplay) mHost.view("display_view");
        assertFalse("the first picture is shown", video.mRender.IsVideoLoadingShowing(0));

        // the definition item over the video: from the sub stream (1) to the main stream (0)
        final BlockingQueue<Integer> opened = new LinkedBlockingQueue<>();
        mCamera.getParentDevice().registerEventCallback(new DeviceEventCallback() {
            @Override
            public int onRegisterParamGet() {
                return EVENT_MEDIA;
            }

            @Override
            public void onOpenChanged(MonitorDevice device, int status, int stream) {
                opened.add(stream);
            }
        });
        RecyclerView info = (RecyclerView) mHost.view("display_info_recycler_view");
        info.findViewHolderForAdapterPosition(1).itemView.findViewById(mHost.id("item_bg_ll")).performClick();
        mHost.run(1000);
        assertEquals(Integer.valueOf(0), opened.poll());

        click("display_bottom_action_one_ll");
        assertEquals(text(R.string.play_screenshot_success), ShadowToast.getTextOfLatestToast());
        File[] pictures = files(FileUtil.getDownloadImage("x.jpeg"));
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().startsWith("7200101_") && pictures[0].length() > 0);

        click("display_bottom_action_two_ll");
        mHost.run(2000);
        click("display_bottom_action_two_ll");
        assertEquals(text(R.string.play_screenRecord_end), ShadowToast.getTextOfLatestToast());
        File[] clips = files(FileUtil.getDownloadVideo("x.mp4"));
        assertEquals(1, clips.length);
        assertTrue(clips[0].getName().endsWith(".mp4") && clips[0].length() > 0);
    }

    @Test
    public void liveViewOpenedTwiceCapturesAPictureBothTimes() throws Exception {
        openLive("7200111");
        click("display_bottom_action_one_ll");
        mHost.back();
        // the card again: the camera still connected, its stream opened again
        mHost.openRow("7200111", "item_card_view");
        click("display_bottom_action_one_ll");
        mHost.run(4000);    // past the capture's wait
        assertEquals(text(R.string.play_screenshot_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, files(FileUtil.getDownloadImage("x.jpeg")).length);
    }

    @Test
    public void lightKeyOpensThePanelWhoseBarSendsTheBrightnessWhenTheFingerLifts() throws Exception {
        openLive("7200115");
        click("display_bottom_mode_one_ll");
        click("light_control_switch_on");
        View bar = mHost.view("light_progress_bar");
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
        mHost.run(1500);
        String shown = mHost.text("progress_num_tv");
        assertTrue(shown, shown.matches("[1-9][0-9]%"));
        assertEquals(Integer.valueOf(shown.replace("%", "")),
                mCamera.getParentDevice().getOptions(0).getLedChannelValue(1));
    }

    @Test
    public void talkCallsTheCameraSpeaksWhileHeldAndHangsUp() throws Exception {
        openLive("7200102");
        click("display_bottom_mode_two_layer_two_fl");      // asks for the microphone, the user allows
        click("display_bottom_mode_two_layer_two_fl");
        assertEquals(View.VISIBLE, mHost.view("display_talk_ll").getVisibility());
        assertTrue(mCamera.getTalkSession(mHost.top()).isConnected());

        touch(mHost.view("display_talk_talk_ll"), MotionEvent.ACTION_DOWN);
        mHost.run(500);
        assertTrue(mCamera.getTalkSession(mHost.top()).isTalking());
        touch(mHost.view("display_talk_talk_ll"), MotionEvent.ACTION_UP);
        mHost.run(300);
        assertFalse(mCamera.getTalkSession(mHost.top()).isTalking());

        click("display_talk_hangup_ll");
        assertFalse(mCamera.getTalkSession(mHost.top()).isConnected());
        assertEquals(View.GONE, mHost.view("display_talk_ll").getVisibility());
        assertEquals(View.VISIBLE, mHost.view("display_bottom_action_ll").getVisibility());
        // the screen, held upright while talking, rotates again
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, mHost.top().getRequestedOrientation());
    }

    @Test
    public void ptzPanelTurnsTheCameraAndSavesAPresetWithItsPicture() throws Exception {
        openLive("7200103");
        click("display_bottom_mode_two_layer_three_fl");
        assertEquals(View.VISIBLE, mHost.view("display_ptz_ll").getVisibility());
        touch(mHost.view("display_ptz_up_fl"), MotionEvent.ACTION_DOWN);
        mHost.run(300);
        touch(mHost.view("display_ptz_up_fl"), MotionEvent.ACTION_UP);

        click("display_ptz_preset_position_fl");
        Dialog presets = ShadowDialog.getLatestDialog();
        presets.findViewById(mHost.id("display_preset_add_tv")).performClick();
        mHost.run(2000);
        Dialog name = ShadowDialog.getLatestDialog();
        assertEquals("Preview Preset1", ((TextView) name.findViewById(mHost.id("main_preset_dialog_name_et"))).getText().toString());
        name.findViewById(mHost.id("main_preset_dialog_confirm_tv")).performClick();
        mHost.run(1000);
        assertEquals(1, mCamera.getPTZ().getPresets().size());
        // the window opened again lists it, laid out as the screen shows it
        click("display_ptz_preset_position_fl");
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DisplayHost.layout(window);
        assertEquals("Preview Preset1", ((TextView) window.findViewById(mHost.id("display_item_preset_tv"))).getText().toString());
    }

    @Test
    public void ptzPresetDeletedThenAddedAgainKeepsTheAddCard() throws Exception {
        openLive("7200112");
        click("display_bottom_mode_two_layer_three_fl");
        click("display_ptz_preset_position_fl");
        Dialog presets = ShadowDialog.getLatestDialog();
        presets.findViewById(mHost.id("display_preset_add_tv")).performClick();
        mHost.run(2000);
        ShadowDialog.getLatestDialog().findViewById(mHost.id("main_preset_dialog_confirm_tv")).performClick();
        mHost.run(1000);
        // the preset's delete key, confirmed: none left
        DisplayHost.layout(presets.getWindow().getDecorView());
        presets.findViewById(mHost.id("display_item_del_preset_tv")).performClick();
        mHost.run(1000);
        ShadowDialog.getLatestDialog().findViewById(mHost.id("main_preset_dialog_confirm_tv")).performClick();
        mHost.run(1000);
        assertEquals(0, mCamera.getPTZ().getPresets().size());
        // a preset added again is listed with the add card after it
        presets.findViewById(mHost.id("display_preset_add_tv")).performClick();
        mHost.run(2000);
        ShadowDialog.getLatestDialog().findViewById(mHost.id("main_preset_dialog_confirm_tv")).performClick();
        mHost.run(1000);
        assertEquals(1, mCamera.getPTZ().getPresets().size());
        assertEquals(2, ((RecyclerView) presets.findViewById(mHost.id("display_preset_ja_rv"))).getAdapter().getItemCount());
    }

    @Test
    public void playbackOfTodayStartsAtTheLatestCardRecord() throws Exception {
        // the row's playback key opens the display screen in playback
        assertTrue(mHost.openFromList("7200104", "item_function_3_ll") instanceof SingleDisplayActivity);
        mHost.run(3000);
        assertEquals(View.VISIBLE, mHost.view("display_time_bar_ll").getVisibility());
        assertEquals(text(R.string.play_realTime), ((TextView) mHost.view("display_bottom_action_three_tv")).getText().toString());
        // the stand-in's card holds a 15-minute record at the top of each hour so far: the latest
        // one (the one being made in the hour's first quarter) plays, its time shown and running
        long latest = System.currentTimeMillis() / 1000 / 3600 * 3600 * 1000;
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .parse(((TextView) mHost.view("display_current_time_tv")).getText().toString()).getTime();
        assertTrue(shown + " from " + latest, shown >= latest && shown < latest + 60_000);
    }

    @Test
    public void timeBarDraggedBackPlaysFromTheTimeMovedTo() throws Exception {
        mHost.openFromList("7200108", "item_function_3_ll");
        mHost.run(3000);
        TextView time = (TextView) mHost.view("display_current_time_tv");
        SimpleDateFormat osd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long playing = osd.parse(time.getText().toString()).getTime() / 1000;
        // the ruler dragged to the right (back in time) until it shows an hour earlier, slowly
        View bar = mHost.view("display_date_time_bar_view");
        DisplayHost.layout(mHost.top().getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        float x = 100;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 0; i < 400 && osd.parse(time.getText().toString()).getTime() / 1000 > playing - 3600; i++) {
            t += 1000;
            x += 5;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
        long moved = osd.parse(time.getText().toString()).getTime() / 1000;
        assertTrue(moved + " from " + playing, moved <= playing - 3600 && moved > playing - 3700);
        // the play key over the video plays from there
        BlockingQueue<Integer> played = playedTimes("7200108");
        mHost.click("display_play_state_iv");
        mHost.waitFor(() -> !played.isEmpty(), 10000);
        int first = played.poll();
        assertTrue(first + " from " + moved, first >= moved && first < moved + 30);
    }

    @Test
    public void alarmMessagePlaysTheCardRecordFromTheAlarmTime() throws Exception {
        // the camera's motion alarm two minutes into its latest finished card record, or into the
        // one being made while the listed day is younger than that (the server's hook standing
        // in for the device reporting it)
        long now = System.currentTimeMillis() / 1000;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE), 0, 0, 0);
        long alarm = Math.max((now - 900) / 3600 * 3600, day.getTimeInMillis() / 1000) + 120;
        Thread.sleep(Math.max(0, alarm + 60 - now) * 1000);
        new URL(mHost.server.getBaseUrl() + "/debug/alarm?eseeid=7200105&channel=0&type=md&time=" + alarm)
                .openStream().close();
        // the row's message key opens the camera's alarm list, its message the playback
        mHost.openFromList("7200105", "item_function_2_ll");
        RecyclerView messages = (RecyclerView) mHost.view("msg_recyclerview");
        mHost.waitFor(() -> messages.getChildCount() == 1, 5000);
        BlockingQueue<Integer> played = playedTimes("7200105");
        messages.getChildAt(0).performClick();
        mHost.waitFor(() -> mHost.top() instanceof AlarmDisplayActivity, 5000);
        mHost.waitFor(() -> !played.isEmpty(), 20000);
        int time = played.poll();
        assertTrue(time + " from " + alarm, time >= alarm && time < alarm + 30);
    }
    @Test
    public void groupShowsItsCamerasTogether() throws Exception {
        // the main screen's group page: the group's card opens the group display
        assertTrue(mHost.openGroup("Home", "7200106", "7200107") instanceof GroupDisplayActivity);
        mHost.run(3000);
        GLVideoDisplay video = (GLVideoDisplay) mHost.view("display_view");
        assertEquals(2, video.mRender.getScreenCount());
        assertTrue("the first camera's picture arrives", video.mRender.getFrame(0) != null);
        assertTrue("the second camera's picture arrives", video.mRender.getFrame(1) != null);
    }

    @Test
    public void groupWindowTappedBecomesTheSelectedCamera() throws Exception {
        mHost.openGroup("Home", "7200113", "7200114");
        mHost.run(3000);
        // the split key: four windows, then a tap on the second (the top right quarter)
        click("display_bottom_mode_one_ll");
        PopupWindow splits = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) splits.getContentView().findViewById(mHost.id("popup_recycler_view"));
        DisplayHost.layout(list);
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(mHost.id("item_title_tv"))).getText().toString());
        list.getChildAt(0).findViewById(mHost.id("item_bg_ll")).performClick();
        mHost.run(1000);
        GLVideoDisplay video = (GLVideoDisplay) mHost.view("display_view");
        DisplayHost.layout(mHost.top().getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        float x = video.getWidth() * 3 / 4f, y = video.getHeight() / 4f;
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        mHost.run(1000);
        assertEquals(1, video.getVideoIndex());
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(mHost.top(), "currentIndex"));
    }

    @Test
    public void backupFromTheTitleMenuFindsTheDaysCardRecordsAndDownloadsOne() throws Exception {
        openBackupConfig("7200107");
        click("common_title_right_fl");
        mHost.waitFor(() -> mHost.top() instanceof VideoRecordSearchActivity, 5000);
        // the stand-in card's 15-minute records at the top of each hour of the day so far, one a
        // row under the prompt row
        long start = mHost.top().getIntent().getLongExtra("search_start_time", 0);
        long records = (System.currentTimeMillis() / 1000 - start) / 3600 + 1;
        RecyclerView list = (RecyclerView) mHost.view("recycler_view");
        mHost.waitFor(() -> list.getAdapter().getItemCount() == records + 1, 8000);
        DisplayHost.layout(list);
        View first = list.getChildAt(1);
        String title = ((TextView) first.findViewById(mHost.id("item_title_tv"))).getText().toString();
        assertTrue(title, title.startsWith("00:00:00-"));

        // the first one picked and downloaded into the backup folder
        first.findViewById(mHost.id("item_bg_ll")).performClick();
        mHost.click("bottom_cv");
        SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String name = "_0_7200107_" + gmt.format(new Date(start * 1000)) + "_";
        mHost.waitFor(() -> ((TextView) mHost.view("status_tv")).getText().toString().endsWith("(0)"), 10000);
        File[] saved = new File(FileUtil.getBackupDir()).listFiles((dir, n) -> n.contains(name) && n.endsWith(".mp4"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 1024);
        // a record already saved is not offered again: select all picks the others
        mHost.click("common_title_right_tv");
        assertEquals("(" + (records - 1) + ")", ((TextView) mHost.view("status_tv")).getText().toString().replaceAll(".* ", ""));
        // leaving the backup screens now opens the explorer of the camera's saved records
        mHost.back();
        mHost.back();
        assertTrue(mHost.top() instanceof VideoBackupExploreActivity);
        RecyclerView explorer = (RecyclerView) mHost.view("recycler_view");
        mHost.waitFor(() -> explorer.getAdapter() != null && explorer.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void backupSearchAfterANewStartDateSearchesThatOneDay() throws Exception {
        openBackupConfig("7200107");
        // the start date set a year back, then the dialog left at its time step
        mHost.row("recycler_view", "item_title_tv", com.bravora.modulesrc.SrcStringManager.SRC_deviceSetting_videoBackup_startTime)
                .findViewById(mHost.id("item_bg_ll")).performClick();
        mHost.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.NumberPicker year = (android.widget.NumberPicker) ((android.view.ViewGroup) root.getChildAt(2)).getChildAt(0);
        year.setValue(year.getValue() - 1);
        ((android.view.ViewGroup) root.getChildAt(3)).getChildAt(1).performClick();
        dialog.cancel();
        mHost.run(500);
        click("common_title_right_fl");
        mHost.waitFor(() -> mHost.top() instanceof VideoRecordSearchActivity, 5000);
        Intent search = mHost.top().getIntent();
        long start = search.getLongExtra("search_start_time", 0);
        long end = search.getLongExtra("search_end_time", 0);
        assertTrue(start + " to " + end, end >= start && end - start < 86400);
    }

    @Test
    public void cloudButtonOpensTheCameraInCloudRecordPlaybackAndPlaysTheDaysRecord() throws Exception {
        // the playback searches the phone's day: not in its first or last minute (the camera's
        // clock in the phone's zone, its alarm half a minute ago)
        int zone = java.util.TimeZone.getDefault().getRawOffset() / 1000;
        mHost.waitFor(() -> (System.currentTimeMillis() / 1000 + zone) % 86400 > 60
                && (System.currentTimeMillis() / 1000 + zone) % 86400 < 86340, 70000);
        long alarm = System.currentTimeMillis() / 1000 - 30;
        // a camera that records to the cloud (capability 5), a cloud service of the account bound
        // to its channel and turned on
        String token = UserCache.getInstance().getAccessToken();
        DisplayHost.call("/device/device", "method", "add", "access_token", token, "eseeid", "7200109",
                "device_nick", "Door", "device_user", "admin", "device_password", "", "capabilities", "[5]");
        String cloudId = DisplayHost.call("/debug/cloud", "user", "live@example.com").get("cloud_id").getAsString();
        DisplayHost.call("/cloud/cloud", "method", "bind", "access_token", token, "uid", "7200109",
                "sign", "[{\"cloud_id\":" + cloudId + ",\"channel\":0}]");
        DisplayHost.call("/cloud/cloud", "method", "operate", "access_token", token, "cloud_id", cloudId, "control", "open");
        // the camera uploads the alarm's clip to the service (the server's hook standing in for it)
        new URL(mHost.server.getBaseUrl() + "/debug/alarm?eseeid=7200109&channel=0&type=md&time=" + alarm + "&zone=" + zone).openStream().close();
        // the card's cloud button: the playback screen on the cloud records
        assertTrue(mHost.openRow("7200109", "item_cloud_fl") instanceof CommonDisplayActivityV3);
        assertTrue(((RadioButton) mHost.view("playback_cloud_record_rb")).isChecked());
        // the day's one record found and played from its start: the played seconds run on
        com.bravora.modulemain.widget.DateTimeBarViewV3 bar = (com.bravora.modulemain.widget.DateTimeBarViewV3) mHost.view("playback_time_dtv");
        mHost.waitFor(() -> bar.getCurrentTimeInSecond() > alarm + zone + 15, 30000);
        assertTrue(bar.getCurrentTimeInSecond() + " from " + alarm, bar.getCurrentTimeInSecond() <= alarm + zone + 30);
        // the clip's end stops the playback and says so, the time at the record's end
        mHost.waitFor(() -> text(R.string.cloud_video_play_over).equals(DisplayHost.toast()), 30000);
        assertEquals(alarm + zone + 30, bar.getCurrentTimeInSecond());
    }

    @Test
    public void aDayWithoutCloudRecordsSaysSoAndThePreviousDayKeyPlaysYesterdays() throws Exception {
        // the camera's alarm yesterday at this time, recorded to its service (begun two days ago)
        int zone = java.util.TimeZone.getDefault().getRawOffset() / 1000;
        mHost.waitFor(() -> (System.currentTimeMillis() / 1000 + zone) % 86400 > 60
                && (System.currentTimeMillis() / 1000 + zone) % 86400 < 86340, 70000);
        long alarm = System.currentTimeMillis() / 1000 - 86400 - 30;
        String token = UserCache.getInstance().getAccessToken();
        DisplayHost.call("/device/device", "method", "add", "access_token", token, "eseeid", "7200110",
                "device_nick", "Door", "device_user", "admin", "device_password", "", "capabilities", "[5]");
        DisplayHost.call("/debug/cloud", "user", "live@example.com", "eseeid", "7200110", "since", String.valueOf(alarm - 86400));
        new URL(mHost.server.getBaseUrl() + "/debug/alarm?eseeid=7200110&channel=0&type=md&time=" + alarm + "&zone=" + zone).openStream().close();
        // today's cloud records: none, and the screen says so
        mHost.openRow("7200110", "item_cloud_fl");
        mHost.waitFor(() -> text(R.string.playback_no_video).equals(((TextView) mHost.view("display_float_play_tips_tv")).getText().toString()), 10000);
        // the previous day's key: yesterday's record plays
        com.bravora.modulemain.widget.DateTimeBarViewV3 bar = (com.bravora.modulemain.widget.DateTimeBarViewV3) mHost.view("playback_time_dtv");
        mHost.click("playback_previous_iv");
        mHost.waitFor(() -> bar.getCurrentTimeInSecond() > alarm + zone + 5 && bar.getCurrentTimeInSecond() <= alarm + zone + 30, 30000);
    }

    /** The playback times the camera's picture shows, as they come. */
    private static BlockingQueue<Integer> playedTimes(String eseeId) {
        final BlockingQueue<Integer> played = new LinkedBlockingQueue<>();
        DeviceListManager.getDefault().findDevice(eseeId).getDevice().registerEventCallback(new DeviceEventCallback() {
            @Override
            public int onRegisterParamGet() {
                return EVENT_MEDIA;
            }

            @Override
            public void onPlaybackOSDAvailable(int time, int channel) {
                played.add(time);
            }
        });
        return played;
    }
}
