/*
 * Runs the person centre's screens that act on the account's cameras: device sharing and alarm
 * messages. Tests sign in, add cameras through the host, and seed shares and alarms on the server
 * with PersonHost.call. For the alarm tests, pullDeviceList reloads the main device list before
 * the card's message button is tapped. sharedCamera sets up a whole share for the sharing tests
 * and returns the owner's token, so results can be read back from the server. Lists that fill in
 * from later replies are awaited with runUntil, a condition and a 10000 ms limit.
 */
package com.bradelor.moduleperson;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bradelor.moduleperson.activity.alarm.DateSelectedActivity;
import com.bradelor.moduleperson.activity.alarm.MessageAlertActivity;
import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The person centre's jobs on the account's cameras, against the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonDeviceJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    /** The owner logged in with the camera on the account, shared by its QR code with a new account; the owner's token. */
    private String sharedCamera(String owner, String eseeId, String name, String guest) throws Exception {
        // Order matters: the owner must be signed in and hold the camera before a share code can
        // be made for it.
        app.launchLoggedIn(owner, "Secret123");
        app.addDevice(eseeId, name);
        String token = UserCache.getInstance().getAccessToken();
        // qrcode returns the share code under "token"; the guest account, created by signUp,
        // redeems it with use_qrcode.
        String code = PersonHost.call("/share/share", "method", "qrcode", "access_token", token, "eseeid", eseeId)
                .get("token").getAsString();
        PersonHost.call("/share/share", "method", "use_qrcode", "token", code,
                "access_token", PersonHost.signUp(guest, "Secret123"));
        return token;
    }

    @Test
    public void removesAShareOfACamera() throws Exception {
        String token = sharedCamera("owner@example.com", "7001", "Hall", "friend@example.com");

        assertTrue(app.personCentre(SrcStringManager.SRC_me_device_share,
                "com.bradelor.moduleperson.activity.share.DeviceShareManageActivity") instanceof DeviceShareManageActivity);
        // Opening the camera lists the accounts it is shared with, by name, in the same recycler
        // view.
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "Hall"));
        app.click("common_title_right_fl");                  // edit
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "friend@example.com"));
        app.click("delete_ll");
        app.click("dialog_confirm_btn");
        app.run(1500);
        // The first share entry is this camera, the only one on the account; an empty target_user
        // shows the removal reached the server.
        assertEquals(0, PersonHost.call("/share/share", "method", "list", "access_token", token)
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("target_user").size());
    }

    @Test
    public void offersToClearTheChecksOnceEveryShareIsCheckedAgain() throws Exception {
        sharedCamera("again@example.com", "7003", "Study", "guest@example.com");

        app.personCentre(SrcStringManager.SRC_me_device_share,
                "com.bradelor.moduleperson.activity.share.DeviceShareManageActivity");
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "Study"));
        app.click("common_title_right_fl");                  // edit, the share checked, then cancelled
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "guest@example.com"));
        // The left title button cancels the edit, so the earlier check must not carry over.
        app.click("common_title_left_fl");
        app.click("common_title_right_fl");                  // edit again: the only share checked
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "guest@example.com"));
        // With the only share checked, every share is checked, so the right title text becomes the
        // cancel all label.
        assertEquals(app.string(SrcStringManager.SRC_selectAll_cancel),
                ((TextView) app.view("common_title_right_tv")).getText().toString());
    }

    @Test
    public void listsTheAlarmsOfTheDayAndOpensOne() throws Exception {
        app.launchLoggedIn("alarm@example.com", "Secret123");
        app.addDevice("7002", "Door");
        // Alarm times are in seconds since the epoch; the second alarm is 2 * 24 * 3600 = 172800 s
        // earlier, two days back.
        long now = System.currentTimeMillis() / 1000;
        PersonHost.call("/debug/alarm", "eseeid", "7002", "type", "md", "time", String.valueOf(now));
        PersonHost.call("/debug/alarm", "eseeid", "7002", "type", "md", "time", String.valueOf(now - 2 * 24 * 3600));
        // Reloads the main list, so the new camera's card and its message button are shown.
        app.pullDeviceList();
        app.click("item_function_2_ll");                  // the camera card's message button
        assertTrue(app.run(1500) instanceof MessageAlertActivity);
        RecyclerView list = (RecyclerView) app.view("msg_recyclerview");
        // Only the alarm from today is listed at first, so the count is 1 although the camera has
        // two.
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        TextView date = (TextView) app.view("msg_date_tv");
        // the date filter (the last three days): two days ago lists the other one
        app.click("common_title_right_fl");
        assertTrue(app.run(500) instanceof DateSelectedActivity);
        // Child 2 is the third date of the filter list; after confirming, the header must show the
        // older alarm's date.
        app.click(((RecyclerView) app.view("person_alarm_date_selected_rv")).getChildAt(2));
        app.click("common_title_right_fl");
        // The seconds are multiplied by 1000 because Date takes milliseconds; the date is
        // formatted with the activity's own DATE_FORMAT.
        String day = new java.text.SimpleDateFormat(MessageAlertActivity.DATE_FORMAT).format(new java.util.Date((now - 2 * 24 * 3600) * 1000));
        assertTrue(app.runUntil(() -> day.contentEquals(date.getText()) && list.getAdapter().getItemCount() == 1, 10000));
        app.click(list.getChildAt(0));
        // started gives the intent of the next activity launched; the playback screen sits in
        // another module, so only its class name and camera extra are checked.
        Intent playback = app.started();
        assertEquals("com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity", playback.getComponent().getClassName());
        assertEquals("7002", playback.getStringExtra("uid_key"));
    }

    @Test
    public void labelsTheAlarmsByTypeAndFiltersOneType() throws Exception {
        app.launchLoggedIn("types@example.com", "Secret123");
        app.addDevice("7004", "Yard");
        // Two alarms with no time given, one md and one hd; both are listed at once, so the count
        // reaches 2.
        PersonHost.call("/debug/alarm", "eseeid", "7004", "type", "md");
        PersonHost.call("/debug/alarm", "eseeid", "7004", "type", "hd");
        app.pullDeviceList();
        app.click("item_function_2_ll");
        assertTrue(app.run(1500) instanceof MessageAlertActivity);
        RecyclerView list = (RecyclerView) app.view("msg_recyclerview");
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        String human = app.string(SrcStringManager.SRC_devicesetting_Humanoid_detection1);
        // Results are not kept; these calls look up one row labelled motion detection and one
        // labelled with the humanoid string.
        app.row("msg_recyclerview", "item_type_tv", SrcStringManager.SRC_alarmMessage_msgType_md);
        app.row("msg_recyclerview", "item_type_tv", human);
        // the type filter keeps the humanoid alarm alone
        app.click("alert_message_type_ll");
        // Picking the humanoid type in the type list filters the message list.
        app.click(app.row("person_alarm_message_type_selected_rv", "person_alarm_type_tv", human));
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        assertEquals(human, PersonHost.text(list.getChildAt(0), "item_type_tv"));
    }

    @Test
    public void ignoresACloudExpiryOfAChannelTheCameraLacks() throws Exception {
        app.launchLoggedIn("expiry@example.com", "Secret123");
        app.addDevice("7005", "Shed");
        // The past-due alarm names channel 2 of camera 7005; clicking it must leave
        // MessageAlertActivity on top.
        PersonHost.call("/debug/alarm", "eseeid", "7005", "type", MessageAlertActivity.MESSAGE_TYPE_CLOUD_PAST_DUE, "channel", "2");
        app.pullDeviceList();
        app.click("item_function_2_ll");
        assertTrue(app.run(1500) instanceof MessageAlertActivity);
        RecyclerView list = (RecyclerView) app.view("msg_recyclerview");
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        app.click(list.getChildAt(0));
        assertTrue(app.run(500) instanceof MessageAlertActivity);
    }
}
