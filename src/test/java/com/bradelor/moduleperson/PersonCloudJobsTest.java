/*
 * Runs the person centre's cloud service screens under Robolectric, after serve turns on the
 * server's cloud display with a debug call. Tests seed data straight on the server with
 * PersonHost.call, which sends a path with alternating key and value strings and returns the reply
 * as a JsonObject. Screens are then opened in one of three ways: through the UI, through the store
 * WebView's JavaScript interface invoked by reflection, or through app.route with the extras the
 * calling screen would pass. Each test uses its own account and camera id, so services and orders
 * stay apart on the shared server.
 */
package com.bradelor.moduleperson;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.bradelor.moduleperson.activity.cloud.CloudDetailActivity;
import com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity;
import com.bradelor.moduleperson.activity.cloud.CloudServiceListActivity;
import com.bradelor.moduleperson.activity.cloud.OrderDetailActivity;
import com.bradelor.moduleperson.activity.cloud.OrderPayActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;
import com.bravora.commonutils.utils.JAGson;
import com.dalvafen.http.pojo.cloud.BindStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud service jobs of the person centre, against the cloud API stand-in (payments answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PersonCloudJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
        // Done once, before any test launches the app, so every test of the class finds the cloud
        // entries.
        PersonHost.call("/debug/custom", "display", "cloud");      // the server offers cloud storage in the app
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void listsTheCloudServiceAndRenewalStaysUnpaid() throws Exception {
        app.launchLoggedIn("cloud@example.com", "Secret123");
        app.addDevice("7003", "Garden");
        // Creates a trial cloud service for the new camera with the current user's token, so the
        // lists below have a service to show.
        PersonHost.call("/cloud/cloud", "method", "trial", "access_token", UserCache.getInstance().getAccessToken(),
                "service_type", "7003", "type", "7003");
        // the person centre's store, whose page leads to the devices with cloud service (its script calls the app)
        WebView store = (WebView) app.personCentre(SrcStringManager.SRC_my_store,
                "com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").findViewById(R.id.cloud_store_wv);
        // The interface is looked up by the name the page's script uses, and navGoCloudList is
        // invoked by reflection as the page would call it.
        Object page = shadowOf(store).getJavascriptInterface("androidNative");
        page.getClass().getMethod("navGoCloudList").invoke(page);
        assertTrue(app.run(1500) instanceof CloudDeviceListActivity);
        ExpandableListView devices = (ExpandableListView) app.view("cloud_device_lv");
        // One group, for the single camera added above.
        assertEquals(1, devices.getExpandableListAdapter().getGroupCount());
        devices.performItemClick(devices.getChildAt(0), 0, 0);       // the device opens its channels
        // The 100 ms run lets the group expand, so the channel row exists as child 1 before it is
        // clicked.
        app.run(100);
        devices.performItemClick(devices.getChildAt(1), 1, 0);       // channel 1
        assertTrue(app.run(500) instanceof CloudServiceListActivity);
        // The service row is matched by its name text, and its message entrance opens the detail
        // screen.
        app.click(app.row("cloud_recyclerview", "item_cloud_name_tv", "7-day event recording (trial)")
                .findViewById(R.id.msg_entrance_ll));
        assertTrue(app.run(1500) instanceof CloudDetailActivity);
        assertEquals("7-day event recording (trial)", app.text("cloud_name_tv"));
        // renewal: the package on sale, an order, then payment refused (no billing here)
        app.click("renew_btn");
        app.run(1500);
        // Confirming the package on sale places an order and opens the pay screen.
        app.click("comfirm_btn");
        assertTrue(app.run(1500) instanceof OrderPayActivity);
        app.click("paypal_pay_ll");
        app.click("pay_btn");
        app.run(1000);
        // A toast, with the pay screen still on top, shows the payment was refused.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof OrderPayActivity);
        // A count of 1 shows that the order made here exists on the server.
        assertEquals(1, PersonHost.call("/cloud/order", "method", "count", "access_token",
                UserCache.getInstance().getAccessToken()).get("count").getAsInt());   // still unpaid
    }

    @Test
    public void opensTheServiceDetailFromTheDeviceList() throws Exception {
        app.launchLoggedIn("detail@example.com", "Secret123");
        app.addDevice("7005", "Porch");
        String token = UserCache.getInstance().getAccessToken();
        // The trial's cloud_id from the reply is needed to bind the service to the camera in the
        // next call.
        String cloudId = PersonHost.call("/cloud/cloud", "method", "trial", "access_token", token,
                "service_type", "7005", "type", "7005").get("cloud_id").getAsString();
        PersonHost.call("/cloud/cloud", "method", "bind", "access_token", token, "cloud_id", cloudId, "eseeid", "7005");
        // The first listed service is parsed into CloudServiceInfo with JAGson, so the screen
        // starts with the same object the device list would hand it.
        JsonObject service = PersonHost.call("/cloud/cloud", "method", "list", "access_token", token)
                .getAsJsonArray("list").get(0).getAsJsonObject();
        Bundle extras = new Bundle();
        extras.putSerializable("INTENT_CLOUD_INFO", JAGson.getInstance().fromJson(service, CloudServiceInfo.class));
        extras.putInt("INTENT_TAG", 0);                                // as the device list opens it
        assertTrue(app.route("com.bradelor.moduleperson.activity.cloud.CloudDetailActivity", extras) instanceof CloudDetailActivity);
        app.run(1500);          // the service, then the renewal packages offered over it
        // The same id holds two texts: the detail activity's own decor view shows the trial
        // service's name, while app.text finds it showing the renewal package offered.
        assertEquals("7-day event recording (trial)", PersonHost.text(app.top().getWindow().getDecorView(), "cloud_name_tv"));
        assertEquals("30-day event recording", app.text("cloud_name_tv"));
    }

    @Test
    public void opensTheOrderDetailOfARenewal() throws Exception {
        app.launchLoggedIn("order@example.com", "Secret123");
        app.addDevice("7006", "Hall");
        // A renewal order for goods 2 on channel 0 of the camera, made straight on the server; its
        // order_id is what the detail screen loads.
        String orderId = PersonHost.call("/cloud/order", "method", "renew", "access_token", UserCache.getInstance().getAccessToken(),
                "goods_id", "2", "eseeid", "7006", "channel", "[0]").get("order_id").getAsString();
        // The device info and bind_channel go along with the order id, matching what the payment
        // screen passes.
        BindStatusInfo device = new BindStatusInfo();
        device.setEseeid("7006");
        device.setDev_name("Hall");
        Bundle extras = new Bundle();                                   // as the payment screen opens it
        extras.putString("order_id", orderId);
        extras.putSerializable("dev_info", device);
        extras.putString("bind_channel", "[0]");
        assertTrue(app.route("com.bradelor.moduleperson.activity.cloud.OrderDetailActivity", extras) instanceof OrderDetailActivity);
        app.run(1500);
        // The ordered package's name appears only after the screen fetches the order, hence the
        // 1500 ms wait.
        assertEquals("30-day event recording", app.text("goods_name_title"));
    }

    @Test
    public void promptsWhenNoServiceIsBoundToADevice() throws Exception {
        app.launchLoggedIn("idle@example.com", "Secret123");
        PersonHost.call("/debug/cloud", "user", "idle@example.com");     // a service on no camera yet
        assertTrue(app.route("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity") instanceof CloudDeviceListActivity);
        app.run(1500);
        // Zero groups, because the only service is bound to no camera; prompt_ll is shown in place
        // of the list.
        assertEquals(0, ((ExpandableListView) app.view("cloud_device_lv")).getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, app.view("prompt_ll").getVisibility());
    }
}
