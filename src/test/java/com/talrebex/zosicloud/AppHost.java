package com.talrebex.zosicloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.CloudServer;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app under Robolectric, its host here. MyApplication starts, then the
 * launcher activity, then wherever the app leads. Commands, one a line, from standard input or
 * from the file named by -Dcommands=FILE:
 * <pre>
 *   show              the current activity, its visible views (id name, class, text), a PNG screenshot
 *   click ID          click the view with that id name
 *   type ID TEXT      put TEXT into the view with that id name
 *   back              press back
 *   wait MS           let MS milliseconds of the app's clock pass
 *   quit
 * </pre>
 * Screenshots go to target/screens/.
 */
public class AppHost {

    public static void main(String[] args) throws IOException {
        // The cloud API stand-in on a free port of 127.0.0.1 is the app's server.
        CloudServer server = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getBaseUrl());
        System.out.println("cloud server " + server.getBaseUrl());
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Session {

        private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
        private int mShots;

        @Test
        public void run() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            start(launch);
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
                            view(w[1]).performClick();
                            break;
                        case "type":
                            ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                            break;
                        case "back":
                            current().onBackPressed();
                            break;
                        case "wait":
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                            break;
                        case "quit":
                            return;
                        default:
                            System.out.println("unknown command: " + w[0]);
                    }
                } catch (RuntimeException e) {
                    System.out.println("failed: " + e);
                }
                settle();
            }
        }

        private Activity current() {
            return mStack.peek().get();
        }

        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!mStack.isEmpty()) {
                mStack.peek().pause().stop();
            }
            mStack.push(Robolectric.buildActivity(cls, intent).setup());
            System.out.println("started " + cls.getName());
        }

        /** Runs what is due, then follows the activities the app started or finished. */
        private void settle() throws ClassNotFoundException {
            shadowOf(Looper.getMainLooper()).idle();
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
            int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
            View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
            if (v == null) {
                throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
            }
            return v;
        }

        private void show() throws Exception {
            Activity a = current();
            System.out.println("screen " + a.getClass().getName());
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
    }
}
