package com.bravora.modulemain.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.modulelogin.activity.VerifyCodeActivity;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher, logged in against the cloud stand-in, with one camera of the native
 * camera stand-in on the account; screens the app starts are followed.
 */
class DisplayHost {

    final CloudServer server;
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int mLogs;
    private final List<ShadowActivity.PermissionsRequest> mAnswered = new java.util.ArrayList<>();

    DisplayHost() throws IOException {
        server = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getBaseUrl());
    }

    void stop() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        server.stop();
    }

    Activity top() {
        return stack.peek().get();
    }

    Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        c.setup();
        return c.get();
    }

    /** Lets ms pass (real time too: server and camera answer on other threads), follows started and finished screens. */
    Activity run(long ms) throws Exception {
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
        allow();
        while (stack.size() > 1 && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogs < logs.size(); mLogs++) {
            ShadowLog.LogItem l = logs.get(mLogs);
            if (System.getProperty("applogs") != null && l.type >= Log.WARN) {
                System.out.println("log " + l.tag + ": " + l.msg + (l.throwable == null ? "" : " " + l.throwable));
            }
        }
        return top();
    }

    /** Runs until the condition holds (at most maxMs). */
    void waitFor(java.util.function.BooleanSupplier condition, long maxMs) throws Exception {
        for (long t = 0; t < maxMs && !condition.getAsBoolean(); t += 100) {
            run(100);
        }
        assertTrue("waited " + maxMs + " ms", condition.getAsBoolean());
    }

    /** The user allows what the screen on top asked for (storage, microphone, ...). */
    private void allow() {
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request != null && !mAnswered.contains(request)) {
                mAnswered.add(request);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    int id(String idName) {
        return top().getResources().getIdentifier(idName, "id", top().getPackageName());
    }

    View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    /** The visible views with ids (debugging aid). */
    void show() {
        System.out.println("screen " + top().getClass().getName());
        list(top().getWindow().getDecorView(), "  ");
    }

    void list(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            System.out.println(indent + v.getResources().getResourceEntryName(v.getId()) + " " + v.getClass().getSimpleName()
                    + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                list(g.getChildAt(i), indent);
            }
        }
    }

    void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** The phone on Wi-Fi, its network named as Android names it (Robolectric's carry no type name). */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Launcher, register with the code the server sent, log in. */
    void logIn(String user, String password) throws Exception {
        onWifi();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        run(0);
        view("register_ll").performClick();
        run(0);
        type("user_name_edt", user);
        view("confirm_btn").performClick();
        waitFor(() -> top() instanceof VerifyCodeActivity, 5000);
        type("mp_verify_code_edt", server.lastCodeSentTo(user));
        type("mp_verify_code_password_edt", password);
        type("mp_verify_code_ensure_pwd_edt", password);
        view("mp_verify_code_confirmBtn").performClick();
        waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 5000);
        run(500);
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
    }

    /**
     * The camera on the account (as adding it ends), the main screen's device list pulled to
     * refresh, then a view of the camera's row clicked (the card opens live view, the playback
     * and message keys theirs).
     */
    Activity openFromList(final String eseeId, String idName) throws Exception {
        waitFor(() -> top() instanceof MainActivity, 8000);
        addCamera(eseeId);
        DeviceListFragmentV2 list = null;
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragmentV2) {
                list = (DeviceListFragmentV2) f;
            }
        }
        list.onRefresh();
        final DeviceListFragmentV2 page = list;
        waitFor(() -> row(page, eseeId) != null, 8000);
        // the list connects the camera and reads its options first
        waitFor(() -> DeviceListManager.getDefault().findDevice(eseeId).getDevice().getOptions().isGot(), 8000);
        Activity main = top();
        row(page, eseeId).findViewById(id(idName)).performClick();
        waitFor(() -> top() != main, 5000);
        return run(2000);
    }

    /** The device list's row showing the camera's ID, laid out as the screen shows it. */
    private View row(DeviceListFragmentV2 list, String eseeId) {
        RecyclerView rv = list.getView().findViewById(id("recycler_view"));
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View id = rv.getChildAt(i).findViewById(id("item_eseeid_tv"));
            if (id instanceof TextView && ((TextView) id).getText().toString().endsWith(eseeId)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** A camera on the account, as adding it by its ID ends. */
    void addCamera(final String eseeId) throws Exception {
        final CountDownLatch added = new CountDownLatch(1);
        final int[] code = {0};
        OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(UserCache.getInstance().getAccessToken(),
                eseeId, null, "admin", "", "Door", 1, 1, null, null, 0, null, true, "owner", BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer result, BaseInfo info, IOException e) {
                        code[0] = result;
                        added.countDown();
                    }
                });
        assertTrue(added.await(15, TimeUnit.SECONDS));
        assertEquals(1, code[0]);
    }
    /**
     * The cameras on the account and a group of their first channels (as creating a group ends),
     * the main screen's group page refreshed, then the group's card clicked.
     */
    Activity openGroup(String name, String... eseeIds) throws Exception {
        waitFor(() -> top() instanceof MainActivity, 8000);
        StringBuilder cameras = new StringBuilder();
        for (String eseeId : eseeIds) {
            addCamera(eseeId);
        }
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragmentV2) {
                ((DeviceListFragmentV2) f).onRefresh();
            }
        }
        waitFor(() -> java.util.Arrays.stream(eseeIds).allMatch(e -> DeviceListManager.getDefault().findDevice(e) != null), 8000);
        for (String eseeId : eseeIds) {
            cameras.append(cameras.length() == 0 ? "[" : ",")
                    .append(DeviceListManager.getDefault().findDevice(eseeId).getInfo().getCameralist().get(0).getCamera_id());
        }
        final CountDownLatch added = new CountDownLatch(1);
        OpenAPIManager.getInstance().getDeviceController().addGroup(UserCache.getInstance().getAccessToken(), name, "",
                cameras + "]", BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer result, BaseInfo info, IOException e) {
                        added.countDown();
                    }
                });
        assertTrue(added.await(15, TimeUnit.SECONDS));
        view("group_sw_tv").performClick();
        run(500);
        com.bravora.modulemain.fragment.GroupListFragmentV2 groups = null;
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bravora.modulemain.fragment.GroupListFragmentV2) {
                groups = (com.bravora.modulemain.fragment.GroupListFragmentV2) f;
            }
        }
        groups.onRefresh();
        final RecyclerView rv = groups.getView().findViewById(id("recycler_view"));
        Activity main = top();
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
            return rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(id("item_card_view")) != null;
        }, 8000);
        rv.getChildAt(0).findViewById(id("item_card_view")).performClick();
        waitFor(() -> top() != main, 5000);
        return run(2000);
    }
}
