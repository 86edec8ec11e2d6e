package com.bradelor.moduleperson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the person-centre tests drive it: the launcher, registration and login against the
 * cloud API stand-in, then the person screens by the Router keys the person centre uses. Started
 * activities are followed, finished ones dropped (their results go back to the one below).
 */
public class PersonHost {

    private static CloudServer sServer;
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();

    public static CloudServer serve() throws IOException {
        CloudServer server = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getBaseUrl());
        return sServer = server;
    }

    public static void stop() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        sServer.stop();
    }

    public static CloudServer server() {
        return sServer;
    }

    public Activity top() {
        return mStack.peek().get();
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        mStack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets ms pass (real time too: the server answers on other threads), then follows the app. */
    public Activity run(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        while (mStack.size() > 1 && top().isFinishing()) {
            Activity done = top();
            mStack.pop().pause().stop().destroy();
            Activity below = top();
            Intent data = shadowOf(done).getResultIntent();
            if (shadowOf(done).getResultCode() != Activity.RESULT_CANCELED) {
                shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), data);
            }
            mStack.peek().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return top();
    }

    /** The launcher, then a new account registered with its verify code and logged in. */
    public Activity launchLoggedIn(String user, String password) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        run(0);
        click("register_ll");
        run(0);
        type("user_name_edt", user);
        click("confirm_btn");
        run(2000);
        type("mp_verify_code_edt", sServer.lastCodeSentTo(user));
        type("mp_verify_code_password_edt", password);
        type("mp_verify_code_ensure_pwd_edt", password);
        click("mp_verify_code_confirmBtn");
        return run(3000);
    }

    /** Opens the screen a Router key names from the current one, as the person centre does. */
    public Activity route(String key) throws Exception {
        Router.build(key).go(top());
        return run(1500);
    }

    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        v = v != null ? v : a.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    public void click(String idName) {
        view(idName).performClick();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }
}
