package com.bradelor.moduleperson;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2;
import com.bravora.commonutils.cache.UserCache;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rebinding an unbound cloud service of the account to a camera, against the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonRebindJobsTest {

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
    public void rebindsAnUnboundCloudServiceToTheCamera() throws Exception {
        app.launchLoggedIn("rebind@example.com", "Secret123");
        String token = UserCache.getInstance().getAccessToken();
        // a camera that records to the cloud (capability 5), and a service of the account bound to none
        PersonHost.call("/device/device", "method", "add", "access_token", token, "eseeid", "7005",
                "device_nick", "Porch", "device_user", "admin", "device_password", "", "capabilities", "[5]");
        String cloudId = PersonHost.call("/debug/cloud", "user", "rebind@example.com").get("cloud_id").getAsString();
        // the device list pulled down to refresh
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(app.view("swipe_refresh_layout"))).onRefresh();
        app.run(3000);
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
}
