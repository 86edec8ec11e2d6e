package com.bravora.modulemain.activity.lte;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.modulemain.activity.setting.SettingsHost;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A 4G camera's SIM card: its data, its package, from the traffic service of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LteJobsTest {

    private static final String CAMERA = "700400401";
    private static final String ICCID = "89860000000000000001";
    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
        // the camera stand-in answers for this camera as a 4G one with this card
        System.setProperty("ja.standin.lte." + CAMERA, ICCID + ",13800138000");
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("ja.standin.lte." + CAMERA);
        System.clearProperty("ja.standin.lte.700400402");
        SettingsHost.stop();
    }

    /** The carrier's desk activates a card with a package (the traffic service then knows it). */
    private static void activate(String query) throws Exception {
        try (InputStream in = new URL(SettingsHost.server().getBaseUrl() + "/debug/sim?" + query).openStream()) {
            while (in.read() >= 0) {
                // the answer is not needed
            }
        }
    }

    private String content(String title) throws Exception {
        return SettingsHost.text(app.row(title), "item_content_tv");
    }

    @Test
    public void showsTheSimCardAndItsPackage() throws Exception {
        // a phone that has been up a while (the card's packages are asked at most every 30 s of uptime)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        activate("iccid=" + ICCID + "&phone=13800138000&total=2048&used=512&package=Monthly+2+GB");
        app.launchLoggedIn("lte@example.com", "Secret123");
        app.addCamera(CAMERA);
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        app.row(app.string(SrcStringManager.SRC_devicesetting_4G_card_management)).performClick();
        assertTrue(app.run(3000) instanceof LTEManagerActivity);
        assertEquals("13800138000", content(app.string(SrcStringManager.SRC_devicesetting_number)));
        assertEquals("中国移动", content(app.string(SrcStringManager.SRC_devicesetting_Carrier_information)));
        assertEquals(ICCID, content("ICCID"));
        // the packages of the card
        View all = null;
        RecyclerView rows = (RecyclerView) app.view("recycler_view");
        for (int i = 0; i < rows.getAdapter().getItemCount() && all == null; i++) {
            rows.scrollToPosition(i);
            app.run(0);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(com.bravora.modulemain.R.id.item_content_tv) != null && app.string(
                    SrcStringManager.SRC_devicesetting_4G_card_sim_card_all_package).equals(SettingsHost.text(row, "item_content_tv"))) {
                all = row;
            }
        }
        all.performClick();
        assertTrue(app.run(2000) instanceof LtePackageActivity);
        assertTrue(shows(app.top().getWindow().getDecorView(), "Monthly 2 GB"));
        assertTrue(shows(app.top().getWindow().getDecorView(), app.string(SrcStringManager.SRC_devicesetting_4G_card_package_using)));
        // a recharge goes to the cloud store's data packages (which are never paid here)
        app.back();
        app.click("recharge_btn");
        app.run(1000);
        Intent store = app.started.get(app.started.size() - 1);
        assertEquals("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03", store.getComponent().getClassName());
        assertEquals(22, store.getIntExtra("from", 0));
        assertEquals(CAMERA, store.getStringExtra("uid_key"));
    }

    @Test
    public void showsTheNumberOnlyTheTrafficServiceKnows() throws Exception {
        // a 4G camera that does not know its card's number; the carrier's desk does
        System.setProperty("ja.standin.lte.700400402", "89860000000000000002,");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        app.launchLoggedIn("ltephone@example.com", "Secret123");
        app.addCamera("700400402");
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        // the card is activated while the settings are open; the card screen asks the service again
        app.run(3000);
        activate("iccid=89860000000000000002&phone=13900139000&total=2048&used=512&package=Monthly+2+GB");
        app.row(app.string(SrcStringManager.SRC_devicesetting_4G_card_management)).performClick();
        assertTrue(app.run(3000) instanceof LTEManagerActivity);
        assertEquals("13900139000", content(app.string(SrcStringManager.SRC_devicesetting_number)));
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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
}
