package com.dalvafen.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.chenenyu.router.Router;
import com.talrebex.zosicloud.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the add-device tests drive it: the cloud stand-in and one camera on the LAN
 * stand-in, the phone on the Wi-Fi "HomeWifi", an account signed up from the launcher, then the
 * screens the app starts, followed one after another.
 */
final class AddDeviceApp extends AppDriver {

    static final String CAMERA_ID = "123456789";

    private static final String MAIN = "com.bravora.modulemain.activity.MainActivity";

    /** The intent that took the app back to the main screen, null before. */
    Intent mBackToMain;

    /** Before the app starts (a test class's @BeforeClass). */
    static void serve() throws IOException {
        startServer();
        // ports of their own: other runs on this machine may search and link at the same time
        startCamera(21000 + new Random().nextInt(800) * 10);
    }

    static void stop() {
        stopServer();
    }

    /** Launches the app, to its login screen. */
    @Override
    public Activity launch() throws Exception {
        joinWifi(WIFI);
        return super.launch();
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

    /** Lets ms of the app's clock pass, with real time too or at once; then as run. */
    Activity run(long ms, boolean realTime) throws Exception {
        if (realTime) {
            return run(ms);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return run(0);
    }

    /** The main screen (another part's) is where an add ends: its intent is kept, not opened. */
    @Override
    protected boolean opens(Intent next) {
        if (next.getComponent().getClassName().equals(MAIN)) {
            mBackToMain = next;
            return false;
        }
        return true;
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
        return get("/device/device", "method", "list");
    }

    /** Runs until the top screen is one of the class, at most ms. */
    Activity runUntil(Class<? extends Activity> cls, long ms) throws Exception {
        for (long t = 0; t < ms && !cls.isInstance(top()); t += 500) {
            run(500);
        }
        return top();
    }

    /** Clicks the view, then as run(0). */
    @Override
    public Activity click(String idName) {
        view(idName).performClick();
        try {
            return run(0);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The Wi-Fi around the phone (the host's): the home network, and the camera's hotspot while
     * the camera is off the network.
     */
    static void airWaves() {
        java.util.List<android.net.wifi.ScanResult> around = new java.util.ArrayList<>();
        around.add(scanResult(WIFI, "00:11:22:33:44:55"));
        if (!sCamera.isOnNetwork()) {
            around.add(scanResult(sCamera.getHotspotSsid(), "00:11:22:33:44:66"));
        }
        shadowOf(wifi()).setScanResults(around);
    }

    private static android.net.wifi.ScanResult scanResult(String ssid, String bssid) {
        android.net.wifi.ScanResult r = new android.net.wifi.ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.frequency = 2437;
        r.level = -40;
        return r;
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The network the app last enabled (handled), and the one the phone last announced joining. */
    private Object mJoined;
    private String mOn;

    /**
     * Runs as run(ms) while the phone's Wi-Fi does what a phone does: it joins the network the
     * app enables, and when the camera's hotspot goes (the camera joined the home Wi-Fi) it falls
     * back onto the home network; each join is announced.
     */
    Activity runOnWifi(long ms) throws Exception {
        WifiManager wm = wifi();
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
                joinWifi(next);
                android.net.wifi.WifiInfo joined = wm.getConnectionInfo();
                shadowOf(joined).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
                shadowOf(wm).setConnectionInfo(joined);
                // the phone's default network: the home Wi-Fi reaches the internet, the hotspot does not
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.Network network = cm.getActiveNetwork();
                android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
                shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
                if (WIFI.equals(next)) {
                    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
                shadowOf(cm).setNetworkCapabilities(network, caps);
                for (android.net.ConnectivityManager.NetworkCallback callback : new java.util.ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
                    callback.onAvailable(network);
                    callback.onCapabilitiesChanged(network, caps);
                }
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
