package com.bravora.modulemain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs, from the launcher: register and sign in against the cloud stand-in,
 * land on MainActivity, and work its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    private static CloudServer sServer;
    private Activity mTop;

    @BeforeClass
    public static void serve() throws IOException {
        sServer = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, sServer.getBaseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        sServer.stop();
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return mTop = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets ms pass (real time too: the server answers on other threads), then opens the screens the app started. */
    private Activity run(long ms) throws Exception {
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
        return mTop;
    }

    private View view(String idName) {
        int id = mTop.getResources().getIdentifier(idName, "id", mTop.getPackageName());
        return mTop.findViewById(id);
    }

    private void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** From the launcher: registers the account with the code the server sent; the app signs in and opens the main screen. */
    private MainActivity signUp(String name) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        run(0);
        view("register_ll").performClick();
        run(0);
        type("user_name_edt", name);
        view("confirm_btn").performClick();
        run(3000);
        type("mp_verify_code_edt", sServer.lastCodeSentTo(name));
        type("mp_verify_code_password_edt", "Secret123");
        type("mp_verify_code_ensure_pwd_edt", "Secret123");
        view("mp_verify_code_confirmBtn").performClick();
        Activity top = run(3000);
        assertTrue(String.valueOf(top), top instanceof MainActivity);
        return (MainActivity) top;
    }

    /** A call of the account on the cloud server, as another phone of the same account makes it. */
    private static String call(String path, String... kv) throws IOException {
        StringBuilder q = new StringBuilder("access_token=").append(UserCache.getInstance().getAccessToken());
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.getBaseUrl() + path + "?" + q).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsTheAccountsDevicesAfterPullToRefresh() throws Exception {
        MainActivity main = signUp("list@example.com");
        DeviceListFragmentV2 list = fragment(main, DeviceListFragmentV2.class);
        View page = list.getView();
        assertTrue(!shows(page, "Front door"));
        call("/device/device", "method", "add", "eseeid", "1234567890", "device_nick", "Front door",
                "device_user", "admin", "device_password", "", "ch_count", "1");
        list.onRefresh();
        run(3000);
        RecyclerView rv = page.findViewById(main.getResources().getIdentifier("recycler_view", "id", main.getPackageName()));
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        assertTrue(shows(page, "Front door"));
    }
}
