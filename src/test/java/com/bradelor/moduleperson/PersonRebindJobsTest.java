package com.bradelor.moduleperson;

import android.support.v7.widget.RecyclerView;

import com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2;
import com.bravora.commonutils.cache.UserCache;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rebinding an unbound cloud service of the account to a camera, against the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonRebindJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
        PersonHost.call("/debug/custom", "display", "cloud");      // the server offers cloud storage in the app
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void rebindsAnUnboundCloudServiceToTheCamera() throws Exception {
        app.launchLoggedIn("rebind@example.com", "Secret123");
        String token = UserCache.getInstance().getAccessToken();
        // a camera that records to the cloud (capability 5), and a service of the account bound to none
        PersonHost.call("/device/device", "method", "add", "access_token", token, "eseeid", "7005",
                "device_nick", "Porch", "device_user", "admin", "device_password", "", "capabilities", "[5]");
        String cloudId = PersonHost.call("/debug/cloud", "user", "rebind@example.com").get("cloud_id").getAsString();
        app.pullDeviceList();
        // the camera card's cloud button: the account's services loaded, the idle one offered
        app.click("item_cloud_fl");
        app.run(3000);
        app.click("dialog_confirm_btn");
        assertTrue(app.run(1500) instanceof CloudRebindActivityV2);
        RecyclerView list = (RecyclerView) app.view("cloud_recyclerview");
        assertEquals(1, list.getAdapter().getItemCount());
        app.click(list.getChildAt(0).findViewById(R.id.item_ll));
        app.click("rebind_btn");
        app.run(2000);
        JsonObject service = PersonHost.call("/cloud/cloud", "method", "list", "access_token", token)
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(cloudId, service.get("cloud_id").getAsString());
        assertEquals("7005", service.getAsJsonObject("bind_status").get("eseeid").getAsString());
        assertEquals(1, service.get("open_status").getAsInt());             // and turned on for its channel
    }

    @Test
    public void movesTheServiceOfAnOfflineCameraToTheCamera() throws Exception {
        app.launchLoggedIn("offline@example.com", "Secret123");
        String token = UserCache.getInstance().getAccessToken();
        // a two-channel camera with a service, then three more listed above it (newest first): it's past
        // those the list connects at once, so offline; the last one, Porch, has two channels
        String[][] cams = {{"7009", "Garage", "2"}, {"7008", "Yard", "1"}, {"7007", "Hall", "1"}, {"7006", "Porch", "2"}};
        for (String[] c : cams) {
            PersonHost.call("/device/device", "method", "add", "access_token", token, "eseeid", c[0], "device_nick", c[1],
                    "device_user", "admin", "device_password", "", "ch_count", c[2], "capabilities", "[5]");
        }
        String moved = PersonHost.call("/debug/cloud", "user", "offline@example.com", "eseeid", "7009", "channel", "0")
                .get("cloud_id").getAsString();
        PersonHost.call("/debug/cloud", "user", "offline@example.com");
        PersonHost.call("/debug/cloud", "user", "offline@example.com", "eseeid", "7008", "channel", "0");   // online: not offered
        app.pullDeviceList();
        // the two-channel Porch's cloud button: its idle service moved to channel 1 first
        app.click("item_cloud_fl");
        app.run(3000);
        app.click("dialog_confirm_btn");
        app.run(1500);
        app.click(((RecyclerView) app.view("cloud_recyclerview")).getChildAt(0).findViewById(R.id.item_ll));
        app.click("rebind_btn");
        app.run(500);
        app.click("check_item_bg_ll#0");
        app.click("dialog_confirm_btn");
        app.run(3000);
        app.click("dialog_confirm_btn");                                // moved: the prompt confirmed
        app.run(3000);
        // channel 2 still has none: the offline Garage's service is offered
        assertTrue(app.top() instanceof CloudOfflineRebindActivityV2);
        RecyclerView devices = (RecyclerView) app.view("cloud_offline_service_rv");
        assertEquals(1, devices.getAdapter().getItemCount());
        assertEquals("Garage", PersonHost.text(devices.getChildAt(0), "device_name_tv"));
        app.click(((RecyclerView) devices.getChildAt(0).findViewById(R.id.check_channel_rv)).getChildAt(0));
        app.click("rebind_btn");
        app.run(500);
        app.click("check_item_bg_ll#1");
        app.click("dialog_confirm_btn");
        app.run(3000);
        app.click("dialog_confirm_btn");                                // moved: every channel has a service, back to the list
        assertEquals("com.bravora.modulemain.activity.MainActivity", app.run(3000).getClass().getName());
        JsonObject service = PersonHost.call("/cloud/cloud", "method", "list", "access_token", token, "eseeid", "[" + moved + "]")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("7006", service.getAsJsonObject("bind_status").get("eseeid").getAsString());
        assertEquals(1, service.getAsJsonObject("bind_status").get("channel").getAsInt());
        assertEquals(1, service.get("open_status").getAsInt());
    }
}
