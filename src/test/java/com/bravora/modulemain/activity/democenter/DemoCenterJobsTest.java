package com.bravora.modulemain.activity.democenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bravora.modulemain.activity.setting.SettingsHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo centre: the service's public demo cameras, listed and played. */
@RunWith(RobolectricTestRunner.class)
public class DemoCenterJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    /** A demo camera the service offers (its own desk adds them). */
    private static void offer(String eseeid, String desc) throws Exception {
        try (InputStream in = new URL(SettingsHost.server().getBaseUrl() + "/debug/demo?eseeid=" + eseeid
                + "&desc=" + desc).openStream()) {
            while (in.read() >= 0) {
                // the answer is not needed
            }
        }
    }

    private static boolean sOffered;

    /** The two demo cameras of these tests, offered once for the class. */
    private static void offerTwo() throws Exception {
        if (!sOffered) {
            offer("800100101", "Harbour");
            offer("800100102", "Garden");
            sOffered = true;
        }
    }

    /** Opens the demo list that KEY names, logged in as USER, and waits for its demos. */
    private RecyclerView demosOf(String user, String key) throws Exception {
        offerTwo();
        app.launchLoggedIn(user, "Secret123");
        app.route(key, null);
        RecyclerView demos = (RecyclerView) app.view("recycler_view");
        for (int i = 0; i < 30 && demos.getAdapter().getItemCount() == 0; i++) {
            app.run(200);
        }
        return demos;
    }

    @Test
    public void listsTheDemosAndPlaysOne() throws Exception {
        // the person centre's demo centre entry
        RecyclerView demos = demosOf("demo@example.com", "com.bravora.modulemain.activity.democenter.DemoCenterActivityV2");
        assertTrue(app.top() instanceof DemoCenterActivityV2);
        assertEquals(2, demos.getAdapter().getItemCount());
        assertEquals("Harbour", SettingsHost.text(demos.findViewHolderForAdapterPosition(0).itemView, "item_device_name_tv"));
        // the user has let the app store captures; on mobile data (Robolectric's network) the app asks first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        demos.findViewHolderForAdapterPosition(1).itemView.findViewById(
                app.top().getResources().getIdentifier("item_bg_ll", "id", app.top().getPackageName())).performClick();
        app.click("dialog_confirm_btn");
        app.run(1000);
        Intent play = app.started.get(app.started.size() - 1);
        assertEquals("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3", play.getComponent().getClassName());
        assertEquals("800100102", play.getStringExtra("uid_key"));
        app.click(SettingsHost.clickable(app.view("item_func_iv#3")));    // the screenshot key: the camera's answer reaches the live view
        assertTrue(app.runUntil(() -> app.string(com.bravora.modulemain.R.string.play_screenshot_success).equals(SettingsHost.toast()), 5000));
    }

    @Test
    public void theSquareListsTheDemos() throws Exception {
        // the side menu's square entry
        RecyclerView demos = demosOf("square@example.com", "com.bravora.modulemain.activity.democenter.DemoCenterActivity");
        assertTrue(app.top() instanceof DemoCenterActivity);
        assertEquals(2, demos.getAdapter().getItemCount());
        assertEquals("Garden", SettingsHost.text(demos.findViewHolderForAdapterPosition(1).itemView, "item_device_name_tv"));
    }

    @Test
    public void aPlayEndingOnTheListMadeAnewKeepsItOpen() throws Exception {
        app.launchLoggedIn("demoagain@example.com", "Secret123");
        // the list was destroyed while the player was open and made anew; the player's result reaches the new one
        DemoCenterActivityV2 list = Robolectric.buildActivity(DemoCenterActivityV2.class).setup().get();
        list.onActivityResult(1234, Activity.RESULT_OK, null);
        assertTrue(!list.isFinishing());
    }
}
