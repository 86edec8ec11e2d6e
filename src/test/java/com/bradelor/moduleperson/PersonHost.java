package com.bradelor.moduleperson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravora.commonutils.cache.UserCache;
import com.chenenyu.router.Router;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.CloudServer;
import com.talrebex.zosicloud.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the person-centre tests drive it: the launcher, registration and login against the
 * cloud API stand-in, then the person screens by the Router keys the person centre uses. Started
 * activities are followed, finished ones dropped (their results go back to the one below).
 */
public class PersonHost extends AppDriver {

    public static CloudServer serve() throws IOException {
        return startServer();
    }

    public static void stop() {
        stopServer();
    }

    @Override
    protected boolean startFailed(Class<? extends Activity> cls, RuntimeException e) {
        if (cls.getName().startsWith("com.bradelor.moduleperson.")) {
            return false;
        }
        // a screen outside the person module that does not start here: the person screens are
        // then opened from the screen below, as the person centre would
        System.out.println("PersonHost: " + cls.getSimpleName() + " did not start: " + e);
        return true;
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
        click(row("main_person_recyclerview", "person_item_title_tv", title).findViewById(id("person_item_ll")));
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

    /** Opens the screen a Router key names with the extras its caller gives, e.g. a device's menu. */
    public Activity route(String key, Bundle extras) throws Exception {
        Router.build(key).with(extras).go(top());
        return run(1500);
    }

    /** The screen the app asked to start last, not started here (it belongs to another part). */
    public Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen's device list pulled down to refresh (from the server); the screen. */
    public Activity pullDeviceList() throws Exception {
        java.lang.reflect.Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(view("swipe_refresh_layout"))).onRefresh();
        return run(3000);
    }
}
