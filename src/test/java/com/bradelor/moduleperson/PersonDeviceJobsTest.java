package com.bradelor.moduleperson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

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

    @Test
    public void removesAShareOfACamera() throws Exception {
        app.launchLoggedIn("owner@example.com", "Secret123");
        app.addDevice("7001", "Hall");
        String token = UserCache.getInstance().getAccessToken();
        String code = PersonHost.call("/share/share", "method", "qrcode", "access_token", token, "eseeid", "7001")
                .get("token").getAsString();
        PersonHost.call("/share/share", "method", "use_qrcode", "token", code,
                "access_token", PersonHost.signUp("friend@example.com", "Secret123"));

        assertTrue(app.personCentre(SrcStringManager.SRC_me_device_share,
                "com.bradelor.moduleperson.activity.share.DeviceShareManageActivity") instanceof DeviceShareManageActivity);
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "Hall"));
        app.click("common_title_right_fl");                  // edit
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "friend@example.com"));
        app.click("delete_ll");
        app.click("dialog_confirm_btn");
        app.run(1500);
        assertEquals(0, PersonHost.call("/share/share", "method", "list", "access_token", token)
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("target_user").size());
    }

    @Test
    public void listsTheAlarmsOfTheDayAndOpensOne() throws Exception {
        app.launchLoggedIn("alarm@example.com", "Secret123");
        app.addDevice("7002", "Door");
        long now = System.currentTimeMillis() / 1000;
        PersonHost.call("/debug/alarm", "eseeid", "7002", "type", "md", "time", String.valueOf(now));
        PersonHost.call("/debug/alarm", "eseeid", "7002", "type", "md", "time", String.valueOf(now - 3 * 24 * 3600));
        Bundle device = new Bundle();
        device.putString("uid_key", "7002");              // as the device list's message button
        assertTrue(app.route("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity", device) instanceof MessageAlertActivity);
        app.run(1500);
        RecyclerView list = (RecyclerView) app.view("msg_recyclerview");
        assertEquals(1, list.getAdapter().getItemCount());
        app.click(list.getChildAt(0));
        Intent playback = app.started();
        assertEquals("com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity", playback.getComponent().getClassName());
        assertEquals("7002", playback.getStringExtra("uid_key"));
    }
}
