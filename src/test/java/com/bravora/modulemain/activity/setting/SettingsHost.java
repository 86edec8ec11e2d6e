package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.chenenyu.router.Router;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.stubserver.CloudServer;
import com.talrebex.zosicloud.AppDriver;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the device-settings tests drive it: the launcher, registration and login against the
 * cloud API stand-in, a camera of the account (the native camera stand-in answers for it), then
 * the screens by the keys and views the app uses. Started activities are followed, finished ones
 * dropped (their results go back to the one below).
 */
public class SettingsHost extends AppDriver {

    public static CloudServer serve() throws IOException {
        return startServer();
    }

    public static void stop() {
        stopServer();
    }

    /** A camera (password Secret1) added to the logged-in account, as the add-device screens add it. */
    public void addCamera(String eseeid) throws Exception {
        addCamera(eseeid, "Camera " + eseeid, "Secret1");
    }

    /** The app's device list refreshed from the server (as the device list screen refreshes it). */
    public void refreshDevices() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // the main screen's own refresh first (one runs at a time)
        runUntil(() -> !DeviceListManager.getDefault().isRefreshing(), 10000);
        DeviceListManager.getDefault().refresh(new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(int mode, boolean fromCache) {
                if (!fromCache) {
                    done.countDown();
                }
            }

            @Override
            public void onCommandResult(int result) {
            }

            @Override
            public void onDeviceAdded(DeviceWrapper device) {
            }

            @Override
            public void onDeviceRemoved(DeviceWrapper device) {
            }

            @Override
            public void onCameraCountChanged(DeviceWrapper device, int oldCount, int newCount) {
            }

            @Override
            public void onDeviceInfoChanged(DeviceWrapper device) {
            }
        });
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            run(0);
            Thread.sleep(100);
        }
        assertTrue("device list refreshed", done.getCount() == 0);
    }

    /**
     * On the main screen: the device list refreshed as a pull does, then the key of the (only)
     * camera's card with that id name tapped (item_function_4_fl settings, item_function_1_ll
     * share); answers the screen it opened.
     */
    public Activity openFromDeviceCard(String keyIdName) throws Exception {
        FragmentActivity main = (FragmentActivity) top();
        DeviceListFragmentV2 list = fragment(main, DeviceListFragmentV2.class);
        assertTrue("the device list on " + main.getClass().getSimpleName(), list != null);
        pull(list);
        run(3000);
        View page = list.getView();
        layout(page.getRootView());
        View key = page.findViewById(id(keyIdName));
        assertTrue("no " + keyIdName + " on the device list", key != null);
        shadowOf(Looper.getMainLooper()).idle();
        key.performClick();
        return run(1500);
    }

    /** Opens the screen a Router key names from the current one. */
    public Activity route(String key, String uid) throws Exception {
        Router.build(key).with("uid_key", uid).go(top());
        return run(1500);
    }

    /**
     * The row of a settings list whose title is the given text (the list is scrolled to it first),
     * or of the recycler view with that id name when it is given.
     */
    public View row(String title) throws Exception {
        return row("recycler_view", title);
    }

    public View row(String listIdName, String title) throws Exception {
        // the list may still wait for the camera's answer: looked at again for up to 6 s
        for (int tries = 0; tries < 30; tries++) {
            RecyclerView list = (RecyclerView) view(listIdName);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                run(0);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                TextView titleTv = holder == null ? null : (TextView) holder.itemView.findViewById(id("item_title_tv"));
                if (titleTv != null && title.contentEquals(titleTv.getText())) {
                    return holder.itemView;
                }
            }
            run(200);
        }
        throw new AssertionError("no row " + title + " on " + top().getClass().getSimpleName());
    }

    /** Clicks the row of the showing dialog (a list dialog's rows have no ids) that shows this text. */
    public void clickInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        click(clickable(view(text)));
    }

    /** A camera of that many channels (a gateway or recorder) added to the logged-in account, as the add-device screens add it. */
    public void addCamera(String eseeid, int channels) throws Exception {
        final CountDownLatch added = new CountDownLatch(1);
        final int[] code = {0};
        com.dalvafen.http.api.OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(
                com.bravora.commonutils.cache.UserCache.getInstance().getAccessToken(), eseeid, null, "admin", "Secret1",
                "Gateway " + eseeid, 1, channels, null, null, 0, null, true, "owner", com.dalvafen.http.pojo.base.BaseInfo.class,
                (com.dalvafen.http.http.response.JAResultListener<Integer, com.dalvafen.http.pojo.base.BaseInfo>) (result, info, e) -> {
                    code[0] = result;
                    added.countDown();
                });
        assertTrue(added.await(15, java.util.concurrent.TimeUnit.SECONDS) && code[0] == 1);
    }

    /** A camera of that serial (JAB...: a battery camera with PIR) and channel count added to the logged-in account from another phone of it. */
    public void addBySerial(String eseeid, String serial, int channels) throws Exception {
        String answer = get("/device/device", "method", "add_v2", "eseeid", eseeid, "sn", serial,
                "ch_count", String.valueOf(channels), "device_user", "admin", "device_password", "Secret1",
                "device_nick", "Camera " + eseeid);
        assertTrue(answer, answer.contains(eseeid));
    }
}
