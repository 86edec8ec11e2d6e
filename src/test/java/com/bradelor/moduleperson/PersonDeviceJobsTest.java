package com.bradelor.moduleperson;

import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bravora.commonutils.cache.UserCache;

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

        assertTrue(app.route("com.bradelor.moduleperson.activity.share.DeviceShareManageActivity") instanceof DeviceShareManageActivity);
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "Hall"));
        app.click("common_title_right_fl");                  // edit
        app.click(app.row("share_device_recyclerview", "item_device_name_tv", "friend@example.com"));
        app.click("delete_ll");
        app.click("dialog_confirm_btn");
        app.run(1500);
        assertEquals(0, PersonHost.call("/share/share", "method", "list", "access_token", token)
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("target_user").size());
    }
}
