package com.talrebex.zosicloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.chenenyu.router.Router;
import com.dalvafen.device.utils.LanAddressSetting;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubcamera.LanCamera;
import com.dalvafen.stubserver.CloudServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the start command and the tests drive it under Robolectric: the cloud API stand-in
 * (and the camera's LAN stand-in) made the app's server before the app starts, the launcher, then
 * the screens the app starts, followed one after another: started activities are opened, finished
 * ones dropped (their results go back to the one below when it asked for one). Views are found by
 * their id names in the dialogs showing, the popup windows and the screen.
 */
public class AppDriver {

    /** The Wi-Fi around the phone and the camera, and its password. */
    public static final String WIFI = "HomeWifi", WIFI_PASSWORD = "Secret123";

    /** The cloud API stand-in and the camera's LAN stand-in, while they run. */
    public static CloudServer sServer;
    public static LanCamera sCamera;

    protected final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The intents of the screens the app started, in order. */
    public final List<Intent> started = new ArrayList<>();
    private int mLogs;

    /** The cloud API stand-in on a free port of 127.0.0.1 becomes the app's server (before the app starts). */
    public static CloudServer startServer() throws IOException {
        CloudServer server = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getBaseUrl());
        return sServer = server;
    }

    /**
     * The camera's LAN side on this machine (the app's LAN setting points at 127.0.0.1, its ports
     * from firstPort up where free, its answers on a free port): id 123456789 on the Wi-Fi.
     */
    public static LanCamera startCamera(int firstPort) throws IOException {
        int answerPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            answerPort = free.getLocalPort();
        }
        LanCamera camera = LanCamera.start("123456789", firstPort, answerPort);
        System.setProperty(LanAddressSetting.PROPERTY_PORT_OFFSET, String.valueOf(camera.getPortOffset()));
        System.setProperty(LanAddressSetting.PROPERTY_ANSWER_PORT, String.valueOf(answerPort));
        camera.setWifi(WIFI, WIFI_PASSWORD);
        return sCamera = camera;
    }

    /** The stand-ins stopped, the app's settings of them cleared. */
    public static void stopServer() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        sServer.stop();
        if (sCamera != null) {
            System.clearProperty(LanAddressSetting.PROPERTY_PORT_OFFSET);
            System.clearProperty(LanAddressSetting.PROPERTY_ANSWER_PORT);
            sCamera.stop();
            sCamera = null;
        }
    }

    public static CloudServer server() {
        return sServer;
    }

    /** The phone's Wi-Fi (Robolectric's shadow): on the named network, or off any when ssid is null. */
    public static void joinWifi(String ssid) {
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
        if (ssid != null) {
            // the phone's network is that Wi-Fi, named as Android names it (Robolectric's carry no type name)
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
            org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
            shadowOf(cm).clearAllNetworks();
            shadowOf(cm).addNetwork(org.robolectric.shadows.ShadowNetwork.newInstance(1), wifi);
            shadowOf(cm).setActiveNetworkInfo(wifi);
        }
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

    /** A call of the signed-in account on the cloud stand-in, as another phone of the same account makes it; the answer. */
    public static String get(String path, String... kv) throws IOException {
        StringBuilder q = new StringBuilder("access_token=").append(UserCache.getInstance().getAccessToken());
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.getBaseUrl() + path + "?" + q).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** An account registered from another phone; its access token. */
    public static String signUp(String user, String password) throws IOException {
        call("/user/user", "method", "register", "user", user);
        return call("/user/user", "method", "set_password", "user", user, "code", sServer.lastCodeSentTo(user),
                "password", password).get("access_token").getAsString();
    }

    /** A camera added to the logged-in account, as the add-device screens add it. */
    public void addCamera(String eseeId, String nickname, String password) throws Exception {
        final CountDownLatch added = new CountDownLatch(1);
        final int[] code = {0};
        OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(UserCache.getInstance().getAccessToken(),
                eseeId, null, "admin", password, nickname, 1, 1, null, null, 0, null, true, "owner", BaseInfo.class,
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

    /** The intent that starts the app, as the launcher starts it. */
    public static Intent launcher() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    }

    public Activity top() {
        return mStack.peek().get();
    }

    /** Starts the screen of the intent over the current one (paused and stopped). */
    public Activity start(Intent intent) throws Exception {
        started.add(intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!mStack.isEmpty()) {
            mStack.peek().pause().stop();
        }
        if (broughtBack(cls, intent)) {
            return top();
        }
        tell("starting " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        mStack.push(c);
        try {
            c.setup();
        } catch (RuntimeException e) {
            mStack.pop();
            if (!mStack.isEmpty()) {
                mStack.peek().restart().resume();
            }
            if (!startFailed(cls, e)) {
                throw e;
            }
        }
        return top();
    }

    /**
     * What Android does with the intent's flags and the screen's launch mode (the manifest's):
     * NEW_TASK|CLEAR_TASK drops the old screens; a singleTask screen in the stack, the target of
     * CLEAR_TOP or a singleTop screen on top is brought back, the ones above it finished, and gets
     * the intent (onNewIntent), except that a standard screen cleared to is started anew. Whether
     * it was brought back.
     */
    private boolean broughtBack(Class<? extends Activity> cls, Intent intent) throws Exception {
        int flags = intent.getFlags(), task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        ActivityController<? extends Activity> found = null;
        for (ActivityController<? extends Activity> c : mStack) {
            if (found == null && c.get().getClass() == cls && !c.get().isFinishing()) {
                found = c;
            }
        }
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clear = mode >= ActivityInfo.LAUNCH_SINGLE_TASK || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if ((flags & task) == task) {
            found = null;
        } else if (found == null || !clear && !(singleTop && found == mStack.peek())) {
            return false;
        }
        while (!mStack.isEmpty() && mStack.peek() != found) {
            tell("finished " + top().getClass().getName());
            mStack.pop().destroy();
        }
        if (found == null || mode == ActivityInfo.LAUNCH_MULTIPLE && !singleTop) {
            if (found != null) {
                tell("finished " + top().getClass().getName());
                mStack.pop().destroy();
            }
            return false;
        }
        tell("new intent " + cls.getName());
        found.restart().newIntent(intent).resume();
        return true;
    }

    /** A screen that threw while starting, taken off again: whether the app goes on (here it does not). */
    protected boolean startFailed(Class<? extends Activity> cls, RuntimeException e) {
        return false;
    }

    /** Whether a screen the app started is opened here (a part's host keeps another part's screen out). */
    protected boolean opens(Intent next) {
        return true;
    }

    /** After the started screens are opened, before the finished ones are dropped. */
    protected void followed() {
    }

    /** What the driver tells: the app's warnings with -Dapplogs (the start command prints all of it). */
    protected void tell(String line) {
        if (line.startsWith("log ") && System.getProperty("applogs") != null) {
            System.out.println(line);
        }
    }

    /**
     * The phone's network state as Android keeps it: the sticky connectivity broadcast, there from
     * the start and sent again when the network changes (Robolectric keeps none of its own).
     */
    public static void networkChanged() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The launcher, to the app's first screen. */
    public Activity launch() throws Exception {
        networkChanged();
        start(launcher());
        return run(0);
    }

    /** Lets the app's clock and real time pass together (the server and the camera answer on other threads). */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets ms pass, then follows the app. */
    public Activity run(long ms) throws Exception {
        idle(ms);
        return settle();
    }

    /** Runs what is due, opens the screens the app started and drops the ones it finished. */
    public Activity settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                tell("outside the app: " + next);
            } else if (opens(next)) {
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        followed();
        while (mStack.size() > 1 && top().isFinishing()) {
            Activity done = top();
            tell("finished " + done.getClass().getName());
            mStack.pop().pause().stop().destroy();
            if (forResult(done.getIntent())) {
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            mStack.peek().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the app's warnings and errors since the last time
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogs < logs.size(); mLogs++) {
            ShadowLog.LogItem l = logs.get(mLogs);
            if (l.type >= Log.WARN) {
                tell("log " + "VDIWEA".charAt(l.type - 2) + "/" + l.tag + ": " + l.msg + (l.throwable == null ? "" : " " + l.throwable));
            }
        }
        return top();
    }

    /** Whether the screen of the intent was started for a result (it gets one when it finishes). */
    private static boolean forResult(Intent intent) {
        Object thread = RuntimeEnvironment.getActivityThread();
        Object instrumentation = Shadow.extract(ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation"));
        Map<?, ?> requests = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
        return requests.containsKey(new Intent.FilterComparison(intent));
    }

    /** Runs until the condition holds, at most ms; whether it does. */
    public boolean runUntil(BooleanSupplier condition, long ms) throws Exception {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 200) {
            run(200);
        }
        return condition.getAsBoolean();
    }

    /** The device list pulled to refresh once the refresh already running has ended, as the app drops a pull during one. */
    public void pull(DeviceListFragmentV2 list) throws Exception {
        runUntil(() -> !DeviceListManager.getDefault().isRefreshing(), 10000);
        list.onRefresh();
    }

    /** Presses back on the current screen, then follows the app. */
    public Activity back() throws Exception {
        top().onBackPressed();
        return run(500);
    }

    /** Opens the screen a Router key names from the current one, as the app's menus do. */
    public Activity route(String key) throws Exception {
        Router.build(key).go(top());
        return run(1500);
    }

    /** The launcher, then a new account registered with its verify code and logged in. */
    public Activity launchLoggedIn(String user, String password) throws Exception {
        launch();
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

    public int id(String idName) {
        return top().getResources().getIdentifier(idName, "id", top().getPackageName());
    }

    /**
     * The view with that id name in the newest window showing it (a dialog, a popup menu, then the
     * screen); name#N: the N-th (from 0) view with that id, e.g. a row of a list. A name that is
     * no id: the view without an id that shows that text (a menu item).
     */
    public View view(String idName) {
        Activity a = top();
        int n = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 0;
        String name = idName.contains("#") ? idName.substring(0, idName.indexOf('#')) : idName;
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        for (View root : id == 0 ? Collections.<View>emptyList() : windows(a)) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            if (!found.isEmpty()) {
                if (n >= found.size()) {
                    break;
                }
                return found.get(n);
            }
        }
        for (View root : id == 0 ? windows(a) : Collections.<View>emptyList()) {
            List<View> plain = new ArrayList<>();
            collect(root, 0, plain);
            for (View v : plain) {
                if (v instanceof TextView && idName.contentEquals(((TextView) v).getText())) {
                    return v;
                }
            }
        }
        throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
    }

    /** The windows a view is looked for in: the dialogs showing and the popup windows (the latest first), the screen. */
    public static List<View> windows(Activity a) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (showing(dialog)) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.addAll(popups());
        roots.add(a.getWindow().getDecorView());
        return roots;
    }

    /**
     * Whether the dialog shows: Android removes the windows of a finishing or destroyed screen and
     * hides those of a stopped one (another screen over it), its dialogs with them.
     */
    public static boolean showing(Dialog dialog) {
        return dialog.isShowing() && shown(dialog.getContext());
    }

    /** Whether the windows of that context's screen show (a dialog's, a popup's). */
    private static boolean shown(Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()
                || ReflectionHelpers.<Boolean>getField(c, "mStopped")));
    }

    /** The popup windows showing (menus), the latest first: the window manager's other views, of a screen that shows. */
    @SuppressWarnings("unchecked")
    public static List<View> popups() {
        List<View> out = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : (List<View>) views.get(global)) {
                if (v.getClass().getName().contains("PopupDecorView") && v.isShown() && shown(v.getContext())) {
                    out.add(0, v);
                }
            }
        } catch (ReflectiveOperationException e) {
            // no popup windows to look in
        }
        return out;
    }

    /** The views with that id under v (id 0: the views without one of the app's, e.g. a simple list row's text). */
    public static void collect(View v, int id, List<View> out) {
        if (v.getId() == id || id == 0 && v.getId() >>> 24 != 0x7f) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Clicks the view, the main looper run before and after (ButterKnife takes one click a frame). */
    public Activity click(String idName) {
        click(view(idName));
        return top();
    }

    /** A row of a list (an AdapterView) taking no click of its own: the list's item click on it, as a tap does. */
    public void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view, or the row holding it that takes the click (a dialog list's text, a list's row). */
    public static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() || p.hasOnClickListeners() || p.getParent() instanceof AdapterView) {
                return p;
            }
        }
        return v;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The text of a view of a row. */
    public static String text(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public String string(int resId) {
        return top().getString(resId);
    }

    /** The row of a list whose text view (textIdName) shows the text of the string resource. */
    public View row(String listIdName, String textIdName, int stringRes) {
        return row(listIdName, textIdName, top().getString(stringRes));
    }

    /** The row of a list whose text view (textIdName) shows the text. */
    public View row(String listIdName, String textIdName, String text) {
        ViewGroup list = (ViewGroup) view(listIdName);
        int id = id(textIdName);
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

    /** The fragment of that class on the screen. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + a.getClass().getSimpleName());
    }

    /** A layout pass of the views under root as a 720 x 1280 screen lays them out (lists then hold their rows). */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The text of the latest toast: a plain one's, or the texts of the app's own toast view. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        texts(toast.getView(), text);
        return text.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible views with ids under v (id name, class, text), one a line. */
    public static void list(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            String text = v instanceof EditText ? " [" + ((EditText) v).getText() + "|" + ((EditText) v).getHint() + "]"
                    : v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getResources().getResourceEntryName(v.getId())
                    + " " + v.getClass().getSimpleName() + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                list(g.getChildAt(i), indent);
            }
        }
    }

    /**
     * The Wi-Fi around the phone (the host's): the home network, and the camera's hotspot while
     * the camera is off the network.
     */
    public static void airWaves() {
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
     * A moment of the phone's Wi-Fi doing what a phone does: it joins the network the app
     * enables, and when the camera's hotspot goes (the camera joined the home Wi-Fi) it falls
     * back onto the home network; each join is announced (the broadcast, the default network).
     */
    public void phoneWifi() {
        WifiManager wm = wifi();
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
            networkChanged();
        }
    }
}
