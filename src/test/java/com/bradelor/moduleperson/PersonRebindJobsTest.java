package com.bradelor.moduleperson;

import com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2;
import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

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
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void rebindsAnUnboundCloudServiceToTheCamera() throws Exception {
        app.launchLoggedIn("rebind@example.com", "Secret123");
        app.addDevice("7005", "Porch");
        String cloudId = PersonHost.call("/debug/cloud", "user", "rebind@example.com").get("cloud_id").getAsString();
        // the camera card's cloud menu loads the account's services, then offers the idle one
        final boolean[] loaded = {false};
        DeviceListManager.getDefault().findDevice("7005").getCloud().loadServices((code, data, e) -> loaded[0] = true);
        for (int i = 0; i < 30 && !loaded[0]; i++) {
            app.run(100);
        }
        Bundle device = new Bundle();
        device.putString("uid_key", "7005");
        assertTrue(app.route("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2", device) instanceof CloudRebindActivityV2);
        RecyclerView list = (RecyclerView) app.view("cloud_recyclerview");
        assertEquals(1, list.getAdapter().getItemCount());
        app.click(list.getChildAt(0).findViewById(R.id.item_ll));
        app.click("rebind_btn");
        app.run(2000);
        JsonObject service = PersonHost.call("/cloud/cloud", "method", "list", "access_token",
                UserCache.getInstance().getAccessToken()).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(cloudId, service.get("cloud_id").getAsString());
        assertEquals("7005", service.getAsJsonObject("bind_status").get("eseeid").getAsString());
    }
}
