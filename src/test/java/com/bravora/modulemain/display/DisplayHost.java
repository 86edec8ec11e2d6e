package com.bravora.modulemain.display;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.modulelogin.activity.VerifyCodeActivity;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.CloudServer;
import com.talrebex.zosicloud.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher, logged in against the cloud stand-in, with one camera of the native
 * camera stand-in on the account; screens the app starts are followed.
 */
class DisplayHost extends AppDriver {

    final CloudServer server;
    private final List<ShadowActivity.PermissionsRequest> mAnswered = new java.util.ArrayList<>();

    DisplayHost() throws IOException {
        server = startServer();
    }

    void stop() {
        stopServer();
    }

    /** Runs until the condition holds (at most maxMs). */
    void waitFor(java.util.function.BooleanSupplier condition, long maxMs) throws Exception {
        for (long t = 0; t < maxMs && !condition.getAsBoolean(); t += 100) {
            run(100);
        }
        assertTrue("waited " + maxMs + " ms", condition.getAsBoolean());
    }

    /** The user allows what the screen on top asked for (storage, microphone, ...). */
    @Override
    protected void followed() {
        for (ActivityController<? extends Activity> c : mStack) {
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

    /** The visible views with ids (debugging aid). */
    void show() {
        System.out.println("screen " + top().getClass().getName());
        list(top().getWindow().getDecorView(), "  ");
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
        launch();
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
        return openRow(eseeId, idName);
    }

    /** The device list's row showing the camera's ID, laid out as the screen shows it. */
    private View row(DeviceListFragmentV2 list, String eseeId) {
        RecyclerView rv = list.getView().findViewById(id("recycler_view"));
        layout(rv);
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
        addCamera(eseeId, "Door", "");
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
                pull((DeviceListFragmentV2) f);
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

    /** The main screen's device list pulled to refresh, then a view of the camera's row clicked. */
    Activity openRow(final String eseeId, String idName) throws Exception {
        waitFor(() -> top() instanceof MainActivity, 8000);
        DeviceListFragmentV2 list = fragment((FragmentActivity) top(), DeviceListFragmentV2.class);
        pull(list);
        final DeviceListFragmentV2 page = list;
        waitFor(() -> row(page, eseeId) != null, 8000);
        // the list connects the camera and reads its options first
        waitFor(() -> DeviceListManager.getDefault().findDevice(eseeId).getDevice().getOptions().isGot(), 8000);
        // a card tapped while the list still shows the camera connecting only says so (showWait4ConnectDialog)
        waitFor(() -> DeviceListManager.getDefault().findDevice(eseeId).getConnectDescription()
                != com.bravora.modulesrc.SrcStringManager.SRC_myDevice_connection, 15000);
        Activity main = top();
        row(page, eseeId).findViewById(id(idName)).performClick();
        waitFor(() -> top() != main, 15000);
        return run(2000);
    }
}
