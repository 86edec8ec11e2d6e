package com.dalvafen.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.talrebex.zosicloud.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The add-device jobs, each from the app's start: the launcher, an account registered on the
 * cloud stand-in, then the add-device type screen by the route key the main screen's add button
 * uses.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest extends AppDriver {

    private static final String MAIN = "com.bravora.modulemain.activity.MainActivity";
    /** Times the app went to the main screen. */
    private int mMainOpened;

    @BeforeClass
    public static void serve() throws IOException {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /** The main screen (another part's) is not opened here. */
    @Override
    protected boolean opens(Intent next) {
        if (next.getComponent().getClassName().equals(MAIN)) {
            mMainOpened++;
            return false;
        }
        return true;
    }

    /** Follows the app, then a layout pass, so lists hold their rows. */
    @Override
    public Activity settle() throws Exception {
        layout(super.settle().getWindow().getDecorView());
        return top();
    }

    /** Registers and signs in an account through the login screens, then opens the type screen. */
    private Activity typeScreen(String user) throws Exception {
        launchLoggedIn(user, "Secret123");
        assertEquals("signed in: the main screen", 1, mMainOpened);
        Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(top());
        return run(500);
    }

    /** Clicks the row of a list whose text is that string. */
    private void clickRow(String listId, int textId) {
        row(listId, "type_tv", textId).performClick();
    }

    /** Types into the n-th input row of the add screen's list. */
    private void typeRow(int n, String text) {
        RecyclerView list = (RecyclerView) view("dev_item_rv");
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText edit = list.getChildAt(i).findViewById(com.talrebex.zosicloud.R.id.content_edt);
            if (edit != null && seen++ == n) {
                edit.setText(text);
                return;
            }
        }
        throw new AssertionError("no input row " + n);
    }

    /** The account's devices as the cloud stand-in lists them. */
    private static String serverDevices() throws IOException {
        return get("/device/device", "method", "list");
    }

    /** Fills the ID screen and completes it. */
    private void addById(String id, String name, String password) throws Exception {
        clickRow("type_list_rv", com.talrebex.zosicloud.R.string.addDevice_networked);
        run(500);
        typeRow(0, id);
        typeRow(1, name);
        typeRow(2, "admin");
        typeRow(3, password);
        view("common_title_right_fl").performClick();
        run(3000);
    }

    @Test
    public void addsADeviceByIdToTheAccount() throws Exception {
        typeScreen("id@example.com");
        addById("123456789", "Hall", "abc123");
        assertEquals(string(com.talrebex.zosicloud.R.string.addDevice_success), toast());
        assertEquals("back on the main screen", 2, mMainOpened);
        String devices = serverDevices();
        assertTrue(devices, devices.contains("\"eseeid\":\"123456789\"") && devices.contains("\"nickname\":\"Hall\""));
    }

    @Test
    public void addsADeviceByIpToTheAccount() throws Exception {
        typeScreen("ip@example.com");
        clickRow("type_list_rv", com.talrebex.zosicloud.R.string.addDevice_networked);
        run(500);
        view("other_tv").performClick();
        assertTrue(run(500) instanceof com.dalvafen.device.activity.server.AddIPDeviceActivity);
        typeRow(0, "192.168.1.20");
        typeRow(1, "10000");
        typeRow(2, "Gate");
        typeRow(3, "admin");
        typeRow(4, "abc123");
        // the channel picker: 8 channels (4, the default, is the row already picked)
        click(row("dev_item_rv", "content_tv", "4").findViewById(id("item_rl")));
        assertTrue(run(500) instanceof com.dalvafen.device.activity.common.ChannelNumSelectActivity);
        click(row("list_rv", "content_tv", "8").findViewById(id("item_rl")));
        run(500);
        view("common_title_right_fl").performClick();
        run(3000);
        assertEquals(string(com.talrebex.zosicloud.R.string.addDevice_success), toast());
        // not a cloud device too (its second card, ID the address alone)
        String devices = serverDevices();
        assertTrue(devices, !devices.contains("\"nickname\":\"Gate\""));
        // the address, port and channels of the IP camera, in the account's private store
        String store = get("/user/privateStore", "method", "get");
        assertTrue(store, store.contains("\"channel_count\":8"));
    }

    @Test
    public void addsADeviceInLocalModeToTheLocalList() throws Exception {
        // the settings' experience-mode switch on: the login screen offers the app without an account
        com.bravora.commonutils.cache.UserCache.getInstance().setIsShowExperienceMode(true);
        launch();
        view("try_one_down_tv").performClick();
        run(500);
        assertEquals(1, mMainOpened);
        Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(top());
        run(500);
        addById("987654321", "Porch", "abc123");
        assertEquals(string(com.talrebex.zosicloud.R.string.addDevice_success), toast());
        final com.dalvafen.modulelist.manager.DeviceListManager list = com.dalvafen.modulelist.manager.DeviceListManager.initialize(top());
        list.refresh(new com.dalvafen.modulelist.listener.OnListChangedListener() {
            public void onRefreshCompleted(int mode, boolean fromCache) { }
            public void onCommandResult(int result) { }
            public void onDeviceAdded(com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper device) { }
            public void onDeviceRemoved(com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper device) { }
            public void onCameraCountChanged(com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper device, int oldCount, int newCount) { }
            public void onDeviceInfoChanged(com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper device) { }
        });
        run(1000);
        assertNotNull(list.findDevice("987654321"));
    }

    @Test
    public void refusesAWrongIdADeviceAlreadyAddedAndAWrongPassword() throws Exception {
        typeScreen("wrong@example.com");
        get("/device/device", "method", "add", "eseeid", "555555555", "device_nick", "Old");   // added from another phone
        addById("12ab", "Hall", "abc123");
        assertEquals(string(com.talrebex.zosicloud.R.string.cloud_ID_illegal), toast());
        typeRow(0, "555555555");
        view("common_title_right_fl").performClick();
        run(2000);
        assertEquals(string(com.talrebex.zosicloud.R.string.addDevice_already_exists), toast());
        assertTrue(top() instanceof com.dalvafen.device.activity.server.AddIDDeviceActivity);
        view("other_tv").performClick();
        run(500);
        typeRow(0, "192.168.1.21");
        typeRow(3, "admin");
        typeRow(4, "pass\"word");
        view("common_title_right_fl").performClick();
        run(1000);
        assertEquals(string(com.talrebex.zosicloud.R.string.login_password_without_special_charcters), toast());
        assertTrue(top() instanceof com.dalvafen.device.activity.server.AddIPDeviceActivity);
        assertTrue(serverDevices().contains("\"count\":1,"));
    }
}
