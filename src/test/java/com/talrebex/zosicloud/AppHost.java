package com.talrebex.zosicloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvafen.device.utils.LanAddressSetting;
import com.dalvafen.device.zxing.android.CaptureActivity;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubcamera.LanCamera;
import com.dalvafen.stubserver.CloudServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app under Robolectric, its host here. MyApplication starts, then the
 * launcher activity, then wherever the app leads. Commands, one a line, from standard input or
 * from the file named by -Dcommands=FILE:
 * <pre>
 *   show              the current activity, its visible views (id name, class, text), a PNG screenshot
 *   click ID          click the view with that id name (name#N: the N-th) in the dialog showing, a popup
 *                     menu or the screen; or the view without an id that shows that text (a menu item)
 *   type ID TEXT      put TEXT into the view with that id name
 *   back              press back
 *   wait MS           let MS milliseconds pass (the app's clock with real time)
 *   code TARGET [ID]  the last verify code the server sent to TARGET (an email or phone number),
 *                     typed into the view ID when given
 *   scan TEXT         on a scan screen: the camera sees a QR code of TEXT (zxing writes and reads it)
 *   route KEY         start the screen a Router key names from the current one, as the app's
 *                     menus do (e.g. the person centre's keys while the main screen is out)
 *   quit
 * </pre>
 * An ID may be name#N: the N-th (from 0) view with that id, e.g. a row of a list.
 * Screenshots go to target/screens/.
 */
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The cloud API stand-in on a free port of 127.0.0.1 becomes the app's server (before the app starts). */
    static CloudServer startServer() throws IOException {
        CloudServer server = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** The Wi-Fi around the phone and the camera, and its password. */
    static final String WIFI = "HomeWifi", WIFI_PASSWORD = "Secret123";

    /**
     * The camera's LAN side on this machine (the app's LAN setting points at 127.0.0.1, its ports
     * 20000 up where free, its answers on a free port): id 123456789, on the network unless the
     * environment has JA_STANDIN_ONLINE=0, when it joins the Wi-Fi once smart link hands it the
     * right password.
     */
    static LanCamera startCamera() throws IOException {
        int answerPort;
        try (java.net.DatagramSocket free = new java.net.DatagramSocket(0)) {
            answerPort = free.getLocalPort();
        }
        LanCamera camera = LanCamera.start("123456789", 20000, answerPort);
        System.setProperty(LanAddressSetting.PROPERTY_PORT_OFFSET, String.valueOf(camera.getPortOffset()));
        System.setProperty(LanAddressSetting.PROPERTY_ANSWER_PORT, String.valueOf(answerPort));
        camera.setWifi(WIFI, WIFI_PASSWORD);
        camera.setOnNetwork(!"0".equals(System.getenv("JA_STANDIN_ONLINE")));
        return camera;
    }

    /** The phone on the Wi-Fi (the host's Wi-Fi, Robolectric's shadow). */
    static void joinWifi() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(WIFI);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setFrequency(2437);
        shadowOf(wm).setConnectionInfo(info);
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

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Session {

        private static CloudServer server;

        @BeforeClass
        public static void serve() throws IOException {
            server = startServer();
            System.out.println("cloud server " + server.getBaseUrl());
            LanCamera camera = startCamera();
            System.out.println("camera " + camera.getEseeId() + (camera.isOnNetwork() ? " on the LAN" : " waiting for smart link"));
        }

        private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
        private int mShots;
        private int mLogs;

        @Test
        public void run() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            joinWifi();
            // the user allows every permission the app asks for (location, camera, storage, ...)
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, android.content.pm.PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
            }
            // the host plays every sound the app asks for (a one-second clip; Robolectric knows no media)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            try {
                start(launch);
                settle();
            } catch (RuntimeException e) {
                report(e);
            }
            String file = System.getProperty("commands");
            BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                    ? new InputStreamReader(System.in) : new FileReader(file));
            show();
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "show":
                            show();
                            break;
                        case "click":
                            // an id name, or the text of a view that has none (a menu item)
                            clickable(view(w.length > 2 ? w[1] + " " + w[2] : w[1])).performClick();
                            break;
                        case "type":
                            ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                            break;
                        case "back":
                            current().onBackPressed();
                            break;
                        case "wait":
                            // the app's clock and real time pass together: answers of the server come on other threads
                            for (long left = Long.parseLong(w[1]); left > 0; left -= 100) {
                                Thread.sleep(Math.min(left, 100));
                                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
                            }
                            break;
                        case "scan":
                            // the camera preview is the host's: it shows a QR code of TEXT, which
                            // zxing reads, and the scan screen gets what was read
                            String text = line.substring(line.indexOf(' ') + 1);
                            if (!(current() instanceof CaptureActivity)) {
                                throw new IllegalArgumentException("not a scan screen: " + current().getClass().getSimpleName());
                            }
                            ((CaptureActivity) current()).handleDecode(readQr(text), null, 1f, true);
                            break;
                        case "code":
                            String code = server.lastCodeSentTo(w[1]);
                            System.out.println("code " + code);
                            if (w.length > 2) {
                                ((TextView) view(w[2])).setText(code);
                            }
                            break;
                        case "route":
                            com.chenenyu.router.Router.build(w[1]).go(current());
                            break;
                        case "quit":
                            return;
                        default:
                            System.out.println("unknown command: " + w[0]);
                    }
                    settle();
                } catch (IllegalArgumentException e) {
                    System.out.println("failed: " + e);
                } catch (RuntimeException e) {
                    report(e);
                }
            }
        }

        /** An exception of the app: reported, and the session goes on. */
        private void report(RuntimeException e) {
            System.out.println("app exception: " + e);
            e.printStackTrace(System.out);
        }

        private Activity current() {
            return mStack.peek().get();
        }

        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!mStack.isEmpty()) {
                mStack.peek().pause().stop();
            }
            System.out.println("starting " + cls.getName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            mStack.push(c);
            try {
                c.setup();
            } catch (RuntimeException e) {
                mStack.pop();
                if (!mStack.isEmpty()) {
                    mStack.peek().restart().resume();
                }
                throw e;
            }
        }

        /** Runs what is due, then follows the activities the app started or finished. */
        private void settle() throws ClassNotFoundException {
            shadowOf(Looper.getMainLooper()).idle();
            // the app's warnings and errors since the last command
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; mLogs < logs.size(); mLogs++) {
                ShadowLog.LogItem l = logs.get(mLogs);
                if (l.type >= Log.WARN) {
                    System.out.println("log " + "VDIWEA".charAt(l.type - 2) + "/" + l.tag + ": " + l.msg + (l.throwable == null ? "" : " " + l.throwable));
                }
            }
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    System.out.println("outside the app: " + next);
                    continue;
                }
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
            while (!mStack.isEmpty() && current().isFinishing()) {
                System.out.println("finished " + current().getClass().getName());
                mStack.pop().pause().stop().destroy();
                if (!mStack.isEmpty()) {
                    mStack.peek().restart().resume();
                }
            }
            if (mStack.isEmpty()) {
                System.out.println("no activity left");
                System.exit(0);
            }
        }

        private View view(String idName) {
            Activity a = current();
            // name#N: the N-th (from 0) view with that id, e.g. a row of a list
            int n = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 0;
            String name = idName.contains("#") ? idName.substring(0, idName.indexOf('#')) : idName;
            int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
            // the dialog showing, then the popup windows (latest first), then the screen
            for (View root : roots(a)) {
                List<View> found = new java.util.ArrayList<>();
                collect(root, id, found);
                if (id != 0 && !found.isEmpty()) {
                    if (n >= found.size()) {
                        break;
                    }
                    return found.get(n);
                }
            }
            for (View root : id == 0 ? roots(a) : java.util.Collections.<View>emptyList()) {
                List<View> plain = new java.util.ArrayList<>();
                collect(root, 0, plain);
                for (View v : plain) {
                    if (v instanceof TextView && idName.contentEquals(((TextView) v).getText())) {
                        return v;
                    }
                }
            }
            throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        }

        /** TEXT as zxing writes it into a QR code, then reads it back from the picture. */
        private static com.google.zxing.Result readQr(String text) throws Exception {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            int[] pixels = new int[300 * 300];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = m.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
            }
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(300, 300, pixels))));
        }

        /** The windows a command looks in: the dialog showing, the popup windows, the screen. */
        private static List<View> roots(Activity a) {
            List<View> roots = new java.util.ArrayList<>();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.addAll(popups(a));
            roots.add(a.getWindow().getDecorView());
            return roots;
        }

        /** The popup windows showing (menus), the latest first: the window manager's other views. */
        @SuppressWarnings("unchecked")
        private static List<View> popups(Activity a) {
            List<View> out = new java.util.ArrayList<>();
            try {
                Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
                views.setAccessible(true);
                Dialog dialog = ShadowDialog.getLatestDialog();
                for (View v : (List<View>) views.get(global)) {
                    if (v.getClass().getName().contains("PopupDecorView") && v.isShown()
                            && (dialog == null || v != dialog.getWindow().getDecorView())) {
                        out.add(0, v);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // no popup windows to look in
            }
            return out;
        }

        /** The views with that id under v (id 0: the views without one). */
        private static void collect(View v, int id, List<View> out) {
            if (v.getId() == id || id == 0 && v.getId() == View.NO_ID) {
                out.add(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), id, out);
                }
            }
        }

        private void show() throws Exception {
            Activity a = current();
            System.out.println("screen " + a.getClass().getName());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            } else if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
                // a toast with its own view: its texts
                List<View> texts = new java.util.ArrayList<>();
                collect(ShadowToast.getLatestToast().getView(), 0, texts);
                StringBuilder s = new StringBuilder();
                for (View v : texts) {
                    s.append(v instanceof TextView ? ((TextView) v).getText() : "");
                }
                System.out.println("toast \"" + s + "\"");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog " + dialog.getClass().getName());
                list(dialog.getWindow().getDecorView(), "    ");
            }
            for (View popup : popups(a)) {
                System.out.println("popup");
                List<View> plain = new java.util.ArrayList<>();
                collect(popup, 0, plain);
                for (View v : plain) {
                    if (v instanceof TextView && v.isShown()) {
                        System.out.println("    \"" + ((TextView) v).getText() + "\"");
                    }
                }
                list(popup, "    ");
            }
            View root = a.getWindow().getDecorView();
            list(root, "  ");
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%03d-%s.png", ++mShots, a.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png.getPath());
        }

        private void list(View v, String indent) {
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

        /** The view, or the row holding it that takes the click (a dialog list's text). */
        private static View clickable(View v) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable() || p.hasOnClickListeners()) {
                    return p;
                }
            }
            return v;
        }
    }
}
