package com.dalvafen.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-device jobs, each from the app's start: the launcher, an account registered on the
 * cloud stand-in, then the add-device type screen by the route key the main screen's add button
 * uses.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    private static CloudServer sServer;
    private static final String MAIN = "com.bravora.modulemain.activity.MainActivity";
    private final Deque<Activity> mStack = new ArrayDeque<>();
    /** Times the app went to the main screen. */
    private int mMainOpened;

    @BeforeClass
    public static void serve() throws IOException {
        sServer = startServer();
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        sServer.stop();
    }

    /** The cloud stand-in on a free port of 127.0.0.1, made the app's server before the app starts. */
    static CloudServer startServer() throws IOException {
        CloudServer server = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getBaseUrl());
        return server;
    }

    private Activity top() {
        return mStack.peek();
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try {
            mStack.push(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (RuntimeException e) {
            throw new AssertionError("could not start " + cls.getName(), e);
        }
    }

    /** Lets ms pass (real time too: the server answers on other threads), then opens the screens the app started. */
    private Activity run(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MAIN)) {
                    mMainOpened++;  // the main screen (another part's) is not opened here
                } else if (next.getComponent() != null) {
                    start(next);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            while (mStack.size() > 1 && top().isFinishing()) {
                mStack.pop();
            }
        }
        // a layout pass, so lists hold their rows
        View root = top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return top();
    }

    private View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        return top().findViewById(id);
    }

    private void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** Registers and signs in an account through the login screens, then opens the type screen. */
    private Activity typeScreen(String user) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        run(0);
        view("register_ll").performClick();
        run(0);
        type("user_name_edt", user);
        view("confirm_btn").performClick();
        run(3000);
        type("mp_verify_code_edt", sServer.lastCodeSentTo(user));
        type("mp_verify_code_password_edt", "Secret123");
        type("mp_verify_code_ensure_pwd_edt", "Secret123");
        view("mp_verify_code_confirmBtn").performClick();
        run(3000);
        assertEquals("signed in: the main screen", 1, mMainOpened);
        Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(top());
        return run(500);
    }

    /** Clicks the row of a list whose text is that string. */
    private void clickRow(String listId, int textId) {
        String text = top().getString(textId);
        RecyclerView list = (RecyclerView) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = row.findViewById(com.talrebex.zosicloud.R.id.type_tv);
            if (tv != null && text.contentEquals(tv.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + listId);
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

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collect(toast.getView(), text);
        return text.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private String string(int id) {
        return top().getString(id);
    }

    /** The account's devices as the cloud stand-in lists them. */
    private static String serverDevices() throws IOException {
        return server("/device/device?method=list");
    }

    /** A call to the cloud stand-in with the signed-in account's token. */
    private static String server(String call) throws IOException {
        java.net.URL url = new java.net.URL(sServer.getBaseUrl() + call + "&access_token="
                + com.bravora.commonutils.cache.UserCache.getInstance().getAccessToken());
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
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
        view("common_title_right_fl").performClick();
        run(3000);
        assertEquals(string(com.talrebex.zosicloud.R.string.addDevice_success), toast());
        String devices = serverDevices();
        assertTrue(devices, devices.contains("\"nickname\":\"Gate\""));
    }

    @Test
    public void addsADeviceInLocalModeToTheLocalList() throws Exception {
        // the settings' experience-mode switch on: the login screen offers the app without an account
        com.bravora.commonutils.cache.UserCache.getInstance().setIsShowExperienceMode(true);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        run(0);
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
        server("/device/device?method=add&eseeid=555555555&device_nick=Old");   // added from another phone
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
        assertTrue(server("/device/device?method=list").contains("\"count\":1,"));
    }
}
