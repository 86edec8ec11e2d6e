package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.stubserver.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the device-settings tests drive it: the launcher, registration and login against the
 * cloud API stand-in, a camera of the account (the native camera stand-in answers for it), then
 * the screens by the keys and views the app uses. Started activities are followed, finished ones
 * dropped (their results go back to the one below).
 */
public class SettingsHost {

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

    /** The intents of the screens the app started, in order. */
    public final java.util.List<Intent> started = new java.util.ArrayList<>();

    private void start(Intent intent) throws Exception {
        started.add(intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        mStack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets ms pass (real time too: the server and the camera answer on other threads), then follows the app. */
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
            shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), data);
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

    /** A camera (password Secret1) added to the logged-in account, as the add-device screens add it. */
    public void addCamera(String eseeid) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(UserCache.getInstance().getAccessToken(),
                eseeid, null, "admin", "Secret1", "Camera " + eseeid, 1, 1, null, null, 0, null, true, "owner", BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The app's device list refreshed from the server (as the device list screen refreshes it). */
    public void refreshDevices() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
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
        DeviceListFragmentV2 list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragmentV2) {
                list = (DeviceListFragmentV2) f;
            }
        }
        assertTrue("the device list on " + main.getClass().getSimpleName(), list != null);
        list.onRefresh();
        run(3000);
        View page = list.getView();
        page.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.getRootView().layout(0, 0, 720, 1280);
        View key = page.findViewById(main.getResources().getIdentifier(keyIdName, "id", main.getPackageName()));
        assertTrue("no " + keyIdName + " on the device list", key != null);
        shadowOf(Looper.getMainLooper()).idle();
        key.performClick();
        return run(1500);
    }

    /** Presses back on the current screen, then follows the app. */
    public Activity back() throws Exception {
        top().onBackPressed();
        return run(500);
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
                TextView titleTv = holder == null ? null : (TextView) holder.itemView.findViewById(
                        top().getResources().getIdentifier("item_title_tv", "id", top().getPackageName()));
                if (titleTv != null && title.contentEquals(titleTv.getText())) {
                    return holder.itemView;
                }
            }
            run(200);
        }
        throw new AssertionError("no row " + title + " on " + top().getClass().getSimpleName());
    }

    /** The text of a view of a row. */
    public static String text(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public String string(int resId) {
        return top().getString(resId);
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

    /** Clicks a view, the main looper run before and after (ButterKnife takes one click a frame). */
    public void click(String idName) {
        shadowOf(Looper.getMainLooper()).idle();
        view(idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Clicks the row of the showing dialog (a list dialog's rows have no ids) that shows this text. */
    public void clickInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
