package com.bradelor.moduleperson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.chenenyu.router.Router;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.CloudServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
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

    /** A request to the cloud stand-in as another phone sends it (form parameters); the answer as JSON. */
    public static JsonObject call(String path, String... keysAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(text.next()).getAsJsonObject();
        }
    }

    /** An account registered from another phone; its access token. */
    public static String signUp(String user, String password) throws IOException {
        call("/user/user", "method", "register", "user", user);
        return call("/user/user", "method", "set_password", "user", user, "code", sServer.lastCodeSentTo(user),
                "password", password).get("access_token").getAsString();
    }

    public Activity top() {
        return mStack.peek().get();
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        mStack.push(c);
        try {
            c.setup();
        } catch (RuntimeException e) {
            if (cls.getName().startsWith("com.bradelor.moduleperson.")) {
                throw e;
            }
            // a screen of another part that does not start yet (the main screen while P7 brings it
            // in): the person screens are then opened from the screen below, as the person centre would
            System.out.println("PersonHost: " + cls.getSimpleName() + " did not start: " + e);
            mStack.pop();
            mStack.peek().restart().resume();
        }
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

    /**
     * A camera added to the signed-in account (as the add-device screens do), then the device list
     * refreshed from the server as the main screen's list does.
     */
    public void addDevice(String eseeId, String nickname) throws Exception {
        call("/device/device", "method", "add", "access_token", UserCache.getInstance().getAccessToken(),
                "eseeid", eseeId, "device_nick", nickname, "device_user", "admin", "device_password", "");
        final boolean[] done = {false};
        DeviceListManager.getDefault().refresh(new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int mode, boolean fromCache) {
                done[0] |= !fromCache;
            }
        });
        for (int i = 0; i < 50 && (!done[0] || DeviceListManager.getDefault().findDevice(eseeId) == null); i++) {
            run(100);
        }
        if (DeviceListManager.getDefault().findDevice(eseeId) == null) {
            throw new AssertionError("device " + eseeId + " not in the list");
        }
    }

    /**
     * The main screen's person tab, then its row with that title (a string resource); the screen
     * the row opens (its Router key, when the main screen did not start).
     */
    public Activity personCentre(int titleRes, String key) throws Exception {
        return personCentre(top().getString(titleRes), key);
    }

    public Activity personCentre(String title, String key) throws Exception {
        if (!isMainScreen()) {
            return route(key);
        }
        click("main_person_center_ll");
        click(row("main_person_recyclerview", "person_item_title_tv", title).findViewById(
                top().getResources().getIdentifier("person_item_ll", "id", top().getPackageName())));
        return run(1500);
    }

    /** The main screen's person tab, then the account header; the account screen. */
    public Activity personAccount() throws Exception {
        if (!isMainScreen()) {
            return route("com.bradelor.moduleperson.activity.information.personInformationActivity");
        }
        click("main_person_center_ll");
        click("main_person_info_ll");
        return run(1500);
    }

    private boolean isMainScreen() {
        return top().getClass().getName().equals("com.bravora.modulemain.activity.MainActivity");
    }

    /** Opens the screen a Router key names from the current one, as the person centre does. */
    public Activity route(String key) throws Exception {
        return route(key, new Bundle());
    }

    /** Opens the screen a Router key names with the extras its caller gives, e.g. a device's menu. */
    public Activity route(String key, Bundle extras) throws Exception {
        Router.build(key).with(extras).go(top());
        return run(1500);
    }

    /** The screen the app asked to start last, not started here (it belongs to another part). */
    public Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view with that id name in the newest window showing it (popup, dialog, then the screen). */
    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && roots.get(i).getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view, then runs what the click posted (ButterKnife takes one click a frame). */
    public void click(String idName) {
        click(view(idName));
    }

    public void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** The row of a list whose text view (textIdName) shows the text of the string resource. */
    public View row(String listIdName, String textIdName, int stringRes) {
        return row(listIdName, textIdName, top().getString(stringRes));
    }

    /** The row of a list whose text view (textIdName) shows the text. */
    public View row(String listIdName, String textIdName, String text) {
        ViewGroup list = (ViewGroup) view(listIdName);
        int id = top().getResources().getIdentifier(textIdName, "id", top().getPackageName());
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : 1;
        for (int p = 0; p < count; p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(id);
                if (t != null && text.contentEquals(t.getText())) {
                    return list.getChildAt(i);
                }
            }
            if (list instanceof RecyclerView) {
                // rows below the screen: scrolled into view one by one
                ((RecyclerView) list).scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + listIdName);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /**
     * The phone's network state as Android keeps it: a sticky connectivity broadcast, handed at once
     * to the screens that listen for it (Robolectric keeps none of its own).
     */
    public void networkUp() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
