package com.dalvafen.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.dalvafen.device.utils.LanAddressSetting;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubcamera.LanCamera;
import com.dalvafen.stubserver.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the add-device tests drive it: the cloud stand-in and one camera on the LAN
 * stand-in, the phone on the Wi-Fi "HomeWifi", an account signed up from the launcher, then the
 * screens the app starts, followed one after another.
 */
final class AddDeviceApp {

    static final String CAMERA_ID = "123456789";
    static final String WIFI = "HomeWifi", WIFI_PASSWORD = "Secret123";

    static CloudServer sServer;
    static LanCamera sCamera;

    private static final String MAIN = "com.bravora.modulemain.activity.MainActivity";

    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The intent that took the app back to the main screen, null before. */
    Intent mBackToMain;

    /** Before the app starts (a test class's @BeforeClass). */
    static void serve() throws IOException {
        sServer = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, sServer.getBaseUrl());
        // ports of their own: other runs on this machine may search and link at the same time
        int answerPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            answerPort = free.getLocalPort();
        }
        sCamera = LanCamera.start(CAMERA_ID, 21000 + new Random().nextInt(800) * 10, answerPort);
        System.setProperty(LanAddressSetting.PROPERTY_PORT_OFFSET, String.valueOf(sCamera.getPortOffset()));
        System.setProperty(LanAddressSetting.PROPERTY_ANSWER_PORT, String.valueOf(answerPort));
        sCamera.setWifi(WIFI, WIFI_PASSWORD);
    }

    static void stop() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        System.clearProperty(LanAddressSetting.PROPERTY_PORT_OFFSET);
        System.clearProperty(LanAddressSetting.PROPERTY_ANSWER_PORT);
        sServer.stop();
        sCamera.stop();
    }

    /** The phone's Wi-Fi: on the named network, or off any when ssid is null. */
    static void joinWifi(String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setNetworkId(1);
            shadowOf(info).setFrequency(2437);
            shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        }
        shadowOf(wm).setConnectionInfo(info);
    }

    /** Launches the app, to its login screen. */
    Activity launch() throws Exception {
        joinWifi(WIFI);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        return run(0);
    }

    /** From the screen on top, to the screen of the route key as the app opens it. */
    Activity go(String routeKey) throws Exception {
        Router.build(routeKey).go(top());
        return run(0);
    }

    /** Launches the app and signs up the user; the next screen is the route key's. */
    Activity signUpAndGo(String user, String routeKey) throws Exception {
        launch();
        click("register_ll");
        type("user_name_edt", user);
        view("confirm_btn").performClick();
        run(3000);
        type("mp_verify_code_edt", sServer.lastCodeSentTo(user));
        type("mp_verify_code_password_edt", "Secret123");
        type("mp_verify_code_ensure_pwd_edt", "Secret123");
        view("mp_verify_code_confirmBtn").performClick();
        idle(3000);
        // signed up: the app goes on to the main screen, whose add button opens the route
        assertTrue(run(0) != null && mBackToMain != null);
        mBackToMain = null;
        return go(routeKey);
    }

    Activity top() {
        return mStack.peek().get();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        mStack.push(c);
        c.setup();
    }

    /** Lets the app's clock and real time pass together (answers come on other threads). */
    void idle(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets ms of the app's clock pass, with real time too or at once; then as run. */
    Activity run(long ms, boolean realTime) throws Exception {
        if (realTime) {
            return run(ms);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return run(0);
    }

    /**
     * Lets ms pass, then opens the screens the app started and drops the ones it finished. The
     * main screen (another part's) is where an add ends: its intent is kept, not opened.
     */
    Activity run(long ms) throws Exception {
        idle(ms);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MAIN)) {
                mBackToMain = next;
            } else if (next.getComponent() != null) {
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        while (mStack.size() > 1 && top().isFinishing()) {
            mStack.pop().pause().stop().destroy();
            mStack.peek().restart().resume();
        }
        return top();
    }

    /** Runs until the app goes back to the main screen, at most ms; that intent. */
    Intent runUntilMain(long ms) throws Exception {
        for (long t = 0; t < ms && mBackToMain == null; t += 500) {
            run(500);
        }
        return mBackToMain;
    }

    /** The signed-up account's device list on the cloud stand-in, as its JSON answer. */
    static String serverDevices() throws IOException {
        URL url = new URL(sServer.getBaseUrl() + "/device/device?method=list&access_token="
                + UserCache.getInstance().getAccessToken());
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs until the condition holds, at most ms; whether it does. */
    boolean runUntil(BooleanSupplier condition, long ms) throws Exception {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 200) {
            run(200);
        }
        return condition.getAsBoolean();
    }

    /** Runs until the top screen is one of the class, at most ms. */
    Activity runUntil(Class<? extends Activity> cls, long ms) throws Exception {
        for (long t = 0; t < ms && !cls.isInstance(top()); t += 500) {
            run(500);
        }
        return top();
    }

    /** The text of the latest toast, the app's own (a view with a text) or a plain one. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toast.getView();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    return ((TextView) group.getChildAt(i)).getText().toString();
                }
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    Activity click(String idName) throws Exception {
        view(idName).performClick();
        return run(0);
    }
    /**
     * The Wi-Fi around the phone (the host's): the home network, and the camera's hotspot while
     * the camera is off the network.
     */
    static void airWaves() {
        java.util.List<android.net.wifi.ScanResult> around = new java.util.ArrayList<>();
        around.add(scanResult(WIFI, "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]"));
        if (!sCamera.isOnNetwork()) {
            around.add(scanResult(sCamera.getHotspotSsid(), "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]"));
        }
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setScanResults(around);
    }

    private static android.net.wifi.ScanResult scanResult(String ssid, String bssid, String capabilities) {
        android.net.wifi.ScanResult r = new android.net.wifi.ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = capabilities;
        r.frequency = 2437;
        r.level = -40;
        return r;
    }

    /**
     * Runs as run(ms) while the phone's Wi-Fi does what a phone does: it joins the network the
     * app enables, and when the camera's hotspot goes (the camera joined the home Wi-Fi) it falls
     * back onto the home network.
     */
    private Object mJoined;
    /** The network the phone last announced joining (the shadow may switch its info alone). */
    private String mOn;

    Activity runOnWifi(long ms) throws Exception {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        for (long t = 0; t <= ms; t += 200) {
            airWaves();
            String now = wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getSSID().replace("\"", "");
            String next = now;
            if (mOn == null) {
                mOn = now;
            }
            android.util.Pair<Integer, Boolean> enabled = shadowOf(wm).getLastEnabledNetwork();
            if (enabled != null && enabled != mJoined && wm.getConfiguredNetworks() != null) {
                mJoined = enabled;
                for (android.net.wifi.WifiConfiguration c : wm.getConfiguredNetworks()) {
                    if (c.networkId == enabled.first) {
                        next = c.SSID.replace("\"", "");
                    }
                }
            }
            if (sCamera.getHotspotSsid().equals(next) && sCamera.isOnNetwork()) {
                next = WIFI;
            }
            if (next != null && !next.equals(mOn)) {
                mOn = next;
                WifiInfo joined = ShadowWifiInfo.newInstance();
                shadowOf(joined).setSSID(next);
                shadowOf(joined).setNetworkId(1);
                shadowOf(joined).setFrequency(2437);
                shadowOf(joined).setInetAddress(java.net.InetAddress.getLoopbackAddress());
                shadowOf(joined).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
                shadowOf(wm).setConnectionInfo(joined);
                android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                        true, android.net.NetworkInfo.State.CONNECTED);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                        .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
            }
            run(200);
        }
        return top();
    }
}
