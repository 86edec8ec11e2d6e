package com.dalvafen.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.chenenyu.router.Router;
import com.talrebex.zosicloud.AppDriver;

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
        if (mBackToMain == null) {
            throw new AssertionError("not back on the main screen: " + top().getClass().getSimpleName() + ", toast " + toast());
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

    /** Runs as run(ms) while the phone's Wi-Fi does what a phone does (AppDriver.phoneWifi). */
    Activity runOnWifi(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 200) {
            phoneWifi();
            run(200);
        }
        return top();
    }
}
