package com.talrebex.zosicloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvafen.device.zxing.android.CaptureActivity;
import com.dalvafen.stubcamera.LanCamera;
import com.dalvafen.stubserver.CloudServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app under Robolectric, its host here. MyApplication starts, then the
 * launcher activity, then wherever the app leads. Commands, one a line, from standard input or
 * from the file named by -Dcommands=FILE:
 * <pre>
 *   show              the current activity, its visible views (id name, class, text), a PNG screenshot
 *   click ID          click the view with that id name (name#N: the N-th) in the dialog showing, a popup
 *                     menu or the screen; or the view without an id of the app's that shows that text (a
 *                     menu item, a list's row: the list's item click); as a finger, only a view shown and at
 *                     least 8 px wide and high (for a row or menu item: the row)
 *   type ID TEXT      put TEXT into the view with that id name
 *   back              press back: the dialog showing takes it (cancelled if cancelable), else a focusable
 *                     popup window (a menu) goes, else the screen's back
 *   tap X Y           a finger on the screen at X Y (its pixels, as in the screenshot), e.g. on a key with no id
 *   wait MS           let MS milliseconds pass (the app's clock with real time)
 *   hold ID MS        press and hold the view (talk, PTZ; as click, only one with a size): touch down, MS
 *                     milliseconds pass as with wait, touch up
 *   code TARGET [ID]  the last verify code the server sent to TARGET (an email or phone number),
 *                     typed into the view ID when given
 *   scan TEXT         on a scan screen: the camera sees a QR code of TEXT (zxing writes and reads it)
 *   route KEY         start the screen a Router key names from the current one, as the app's
 *                     menus do (e.g. the person centre's keys while the main screen is out)
 *   notification      the notifications showing, then the latest tapped (PushHost: the push service)
 *   js METHOD [ARG...] call METHOD of the JavaScript interface of the web page showing, as its
 *                     buttons do (e.g. js navGoCloudList)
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

    @RunWith(RobolectricTestRunner.class)
    // the display of the 720 x 1280 frame the host lays out (mdpi), as a phone's: sw360dp and normal, not a tablet's sw720dp and xlarge
    @Config(qualifiers = "sw360dp-w720dp-h1280dp-normal-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Session extends AppDriver {

        @BeforeClass
        public static void serve() throws IOException {
            CloudServer server = startServer();
            System.out.println("cloud server " + server.getBaseUrl());
            // the camera's LAN side: ports 20000 up where free; on the network unless the
            // environment has JA_STANDIN_ONLINE=0, when it joins the Wi-Fi once smart link hands
            // it the right password
            LanCamera camera = startCamera(20000);
            camera.setOnNetwork(!"0".equals(System.getenv("JA_STANDIN_ONLINE")));
            // a gateway of battery cameras with their PIR setting: the camera id JA_STANDIN_BATTERY names,
            // registered with the cloud as one (serial JAG<id>, JA_STANDIN_CHANNELS channels)
            String gateway = System.getenv("JA_STANDIN_BATTERY");
            if (gateway != null) {
                System.setProperty("ja.standin.battery." + gateway, "1");
                String channels = System.getenv("JA_STANDIN_CHANNELS");
                server.setRegistered(gateway, "JAG" + gateway, channels == null ? 1 : Integer.parseInt(channels));
            }
            System.out.println("camera " + camera.getEseeId() + (camera.isOnNetwork() ? " on the LAN" : " waiting for smart link"));
            // a newer camera firmware offered by the firmware check, which the camera fetches
            // when told to upgrade: the environment's JA_STANDIN_FIRMWARE
            String firmware = System.getenv("JA_STANDIN_FIRMWARE");
            if (firmware != null) {
                server.setLatestFirmware(firmware);
                System.setProperty("ja.standin.firmware", firmware);
            }
            // the app's parts the server switches on (its custom display, which the app reads as it
            // starts), as /debug/custom sets them: the environment's JA_STANDIN_DISPLAY, e.g. cloud
            String display = System.getenv("JA_STANDIN_DISPLAY");
            if (display != null) {
                call("/debug/custom", "display", display);
            }
        }

        private int mShots;

        /** MS milliseconds pass: the app's clock and real time together (answers of the server come on other threads). */
        private void pass(long ms) throws InterruptedException {
            for (long left = ms; left > 0; left -= 100) {
                phoneWifi();   // the phone's Wi-Fi joins what the app enables
                Thread.sleep(Math.min(left, 100));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
            }
        }

        @Test
        public void run() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = launcher();
            joinWifi(WIFI);
            // the user allows every permission the app asks for (location, camera, storage, ...)
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, android.content.pm.PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
            }
            // the host plays every sound the app asks for (a one-second clip; Robolectric knows no media), and a
            // camera's recording as long as its frames
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length(source), 0));
            networkChanged();
            try {
                start(launch);
                settle();
            } catch (RuntimeException e) {
                report(e);
            }
            PushHost push = PushHost.start();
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
                            // an id name, or the text of a view that has none (a menu item); a list's row or a
                            // menu item is hit where the finger is: on the row
                            String id = line.substring(line.indexOf(' ') + 1).trim();
                            View named = view(id), target = AppDriver.clickable(named);
                            if (onScreen(target.getParent() instanceof android.widget.AdapterView || named.getId() >>> 24 != 0x7f ? target : named, id)) {
                                click(target);
                            }
                            break;
                        case "type":
                            ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                            break;
                        case "back":
                            // as a phone: the dialog showing takes it (cancelled if cancelable), else the topmost
                            // focusable popup window goes (a menu), else the screen's back
                            Dialog dialog = ShadowDialog.getLatestDialog();
                            android.widget.PopupWindow menu = popups().stream().map(p -> org.robolectric.util.ReflectionHelpers.<android.widget.PopupWindow>getField(p, "this$0"))
                                    .filter(android.widget.PopupWindow::isFocusable).findFirst().orElse(null);
                            if (dialog != null && showing(dialog)) {
                                dialog.onBackPressed();
                            } else if (menu != null) {
                                menu.dismiss();
                            } else {
                                top().onBackPressed();
                            }
                            break;
                        case "notification":
                            push.notification();
                            break;
                        case "wait":
                            pass(Long.parseLong(w[1]));
                            break;
                        case "tap":
                            // a finger on the screen at X Y (its pixels, as in the screenshot): a key the app made with no id or text
                            layOut();
                            float tx = Float.parseFloat(w[1]), ty = Float.parseFloat(w[2]);
                            long at = android.os.SystemClock.uptimeMillis();
                            View screen = top().getWindow().getDecorView();
                            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, tx, ty, 0));
                            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, tx, ty, 0));
                            break;
                        case "hold":
                            // press and hold (the talk and PTZ keys): touch down on the view, MS ms pass as with wait, touch up
                            View held = view(w[1]);
                            if (!onScreen(held, w[1])) {
                                break;
                            }
                            float x = held.getWidth() / 2f, y = held.getHeight() / 2f;
                            long down = android.os.SystemClock.uptimeMillis();
                            held.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                            pass(Long.parseLong(w[2]));
                            held.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
                            break;
                        case "scan":
                            // the camera preview is the host's: it shows a QR code of TEXT, which
                            // zxing reads, and the scan screen gets what was read
                            String text = line.substring(line.indexOf(' ') + 1);
                            if (!(top() instanceof CaptureActivity)) {
                                throw new IllegalArgumentException("not a scan screen: " + top().getClass().getSimpleName());
                            }
                            ((CaptureActivity) top()).handleDecode(readQr(text), null, 1f, true);
                            break;
                        case "code":
                            String code = server().lastCodeSentTo(w[1]);
                            System.out.println("code " + code);
                            if (w.length > 2) {
                                ((TextView) view(w[2])).setText(code);
                            }
                            break;
                        case "route":
                            com.chenenyu.router.Router.build(w[1]).go(top());
                            break;
                        case "js":
                            // the page's button: a method of the JavaScript interface of the web page showing
                            System.out.println("js " + w[1] + " answers " + js(w[1], w.length > 2 ? w[2].split("\\s+") : new String[0]));
                            break;
                        case "quit":
                            return;
                        default:
                            System.out.println("unknown command: " + w[0]);
                    }
                    settle();
                } catch (IllegalArgumentException | AssertionError e) {
                    System.out.println("failed: " + e);
                } catch (RuntimeException e) {
                    report(e);
                }
            }
        }

        /** A media file's length in ms as a player reads it: a recording of the stand-ins its frames at their rate (the live
         *  view's renderer writes Motion-JPEG pictures of the camera's 5 frames a second, the camera YUV4MPEG2), else one second (a sound). */
        private static int length(org.robolectric.shadows.util.DataSource source) {
            try {
                byte[] b = java.nio.file.Files.readAllBytes(new File(org.robolectric.util.ReflectionHelpers.<String>getField(source, "dataSource")).toPath());
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("^YUV4MPEG2 W(\\d+) H(\\d+) F(\\d+):(\\d+).*\n")
                        .matcher(new String(b, 0, Math.min(b.length, 100), java.nio.charset.StandardCharsets.ISO_8859_1));
                if (m.find()) {   // each frame: "FRAME\n" and its 4:2:0 picture
                    long frames = (b.length - m.end()) / (6 + Long.parseLong(m.group(1)) * Long.parseLong(m.group(2)) * 3 / 2);
                    return (int) (frames * 1000 * Long.parseLong(m.group(4)) / Long.parseLong(m.group(3)));
                }
                int pictures = 0;
                for (int i = 0; i + 2 < b.length; i++) {
                    pictures += b[i] == (byte) 0xFF && b[i + 1] == (byte) 0xD8 && b[i + 2] == (byte) 0xFF ? 1 : 0;
                }
                if (pictures > 0) {
                    return pictures * 1000 / 5;
                }
            } catch (IOException | RuntimeException e) {
                // not a file the host reads: a sound
            }
            return 1000;
        }

        /** Whether a finger can hit the view: shown and at least 8 px wide and high on its laid-out window; else says so. */
        private static boolean onScreen(View v, String id) {
            if (v.isShown() && v.getWidth() >= 8 && v.getHeight() >= 8) {
                return true;
            }
            System.out.println("failed: " + id + " has no size on the screen");
            return false;
        }

        /** An exception of the app: reported, and the session goes on. */
        private void report(RuntimeException e) {
            System.out.println("app exception: " + e);
            e.printStackTrace(System.out);
        }

        /** The start command tells all: the screens started and finished, the app's warnings. */
        @Override
        protected void tell(String line) {
            System.out.println(line);
        }

        /** Runs what is due, then follows the activities the app started or finished (the last one too). */
        @Override
        public Activity settle() throws Exception {
            super.settle();
            if (top().isFinishing()) {
                tell("finished " + top().getClass().getName());
                mStack.pop().pause().stop().destroy();
                System.out.println("no activity left");
                System.exit(0);
            }
            if (shadowOf(top()).isTaskMovedToBack()) {
                // the app went to the background (back on the main screen): the phone's home screen
                System.out.println("the app moved to the background");
                System.exit(0);
            }
            surfaces(top().getWindow().getDecorView());
            return top();
        }

        private final java.util.Set<View> mSurfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

        /** As a phone's system, gives each surface view shown its surface once: its callbacks hear surfaceCreated (GL views draw in software here). */
        private void surfaces(View v) {
            if (v instanceof android.view.SurfaceView && !(v instanceof android.opengl.GLSurfaceView) && v.isShown() && mSurfaces.add(v)) {
                for (android.view.SurfaceHolder.Callback c : shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                    c.surfaceCreated(((android.view.SurfaceView) v).getHolder());
                }
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                surfaces(((android.view.ViewGroup) v).getChildAt(i));
            }
        }

        /** METHOD of a JavaScript interface added to the web view showing, called with ARGs as the page calls it; its answer. */
        private Object js(String method, String[] args) throws Exception {
            layOut();
            for (View root : windows(top())) {
                for (java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(root)); !views.isEmpty(); ) {
                    View v = views.pop();
                    for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                        views.push(((android.view.ViewGroup) v).getChildAt(i));
                    }
                    if (!(v instanceof android.webkit.WebView) || !v.isShown()) {
                        continue;
                    }
                    java.util.Map<String, Object> bridges = org.robolectric.util.ReflectionHelpers.getField(shadowOf((android.webkit.WebView) v), "javascriptInterfaces");
                    for (Object bridge : bridges.values()) {
                        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                            if (m.getName().equals(method) && m.getParameterCount() == args.length
                                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                                Object[] values = new Object[args.length];
                                for (int i = 0; i < args.length; i++) {
                                    Class<?> t = m.getParameterTypes()[i];
                                    values[i] = t == int.class ? Integer.valueOf(args[i]) : t == long.class ? Long.valueOf(args[i])
                                            : t == boolean.class ? Boolean.valueOf(args[i]) : (Object) args[i];
                                }
                                return m.invoke(bridge, values);
                            }
                        }
                    }
                }
            }
            throw new IllegalArgumentException("no web page showing offers " + method + " with " + args.length + " arguments");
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

        /**
         * The windows showing laid out, as a phone lays out each frame: the screen at 720 x 1280, a
         * dialog or popup at the width its window asks for (a set width, or the screen's), else at
         * its measured size.
         */
        private void layOut() {
            View screen = top().getWindow().getDecorView();
            for (View w : windows(top())) {
                if (w == screen) {
                    layout(w);
                } else {
                    int width = w.getLayoutParams() == null ? 0 : w.getLayoutParams().width;
                    w.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(Math.min(width, 720), View.MeasureSpec.EXACTLY)
                                    : View.MeasureSpec.makeMeasureSpec(720, width == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                    w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
                }
            }
        }

        /** The view looked up in the windows as they are laid out now (click, type, code). */
        @Override
        public View view(String idName) {
            layOut();
            return super.view(idName);
        }

        private void show() throws Exception {
            Activity a = top();
            System.out.println("screen " + a.getClass().getName());
            if (toast() != null) {
                System.out.println("toast \"" + toast() + "\"");
            }
            layOut();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && showing(dialog)) {
                System.out.println("dialog " + dialog.getClass().getName());
                list(dialog.getWindow().getDecorView(), "    ");
            }
            for (View popup : popups()) {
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
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            if (dialog != null && showing(dialog)) {
                // the dialog over the screen (laid out above), at its measured size in the middle, dimmed when its window asks
                View d = dialog.getWindow().getDecorView();
                Canvas canvas = new Canvas(bitmap);
                if ((dialog.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(0x99000000);
                }
                canvas.translate((720 - d.getWidth()) / 2f, (1280 - d.getHeight()) / 2f);
                d.draw(canvas);
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%03d-%s.png", ++mShots, a.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png.getPath());
        }
    }
}
