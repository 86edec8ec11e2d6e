/*
 * Tests the home switch under Robolectric, using a server that SettingsHost.serve starts once
 * before the class and SettingsHost.stop shuts down after it. Each test logs in a fresh account
 * and adds cameras. It taps the title's home control and waits on ChangingHomeActivity until that
 * screen's title shows a success string. It then reads the mode back from a camera's
 * SingleSettingActivityV2 row. switchEnds assumes the tap, and any confirm, has already happened.
 */
package com.bravora.modulemain.activity.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.SettingsHost;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home switch of the main screen's title: every single camera of the account is told that
 * the family is out (the camera stand-in keeps the setting), row by row.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchJobsTest {

    /**
     * JUnit builds a new test object per test method, so each test drives its own SettingsHost.
     */
    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    @Test
    public void switchesEveryCameraToOutOfHome() throws Exception {
        app.launchLoggedIn("home@example.com", "Secret123");
        app.addCamera("700700701");
        app.addCamera("700700702");
        app.refreshDevices();
        app.click("common_title_home_fl");
        app.run(300);
        app.click("dialog_confirm_btn");
        // run returns the top activity, so a failed check prints whatever screen came up instead.
        assertTrue(String.valueOf(app.run(500)), app.top() instanceof ChangingHomeActivity);
        final String done = app.string(SrcStringManager.SRC_devicelist_switch_outhome_success);
        // Polls for up to 30000 ms; the switch screen's title changing to the success text marks
        // that every row has been handled.
        assertTrue("the switch ends", app.runUntil(() -> done.equals(app.text("home_item_title_des_tv")), 30000));
        RecyclerView rows = (RecyclerView) app.view("recycler_view");
        assertEquals(2, rows.getAdapter().getItemCount());
        // The bound of 2 matches the two cameras added above.
        for (int i = 0; i < 2; i++) {
            ImageView state = (ImageView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(app.id("home_item_progress_iv"));
            // The shadow reports which resource the drawable was built from, so each row must show
            // the success mipmap.
            assertEquals("row " + i, R.mipmap.icon_load_success, shadowOf(state.getDrawable()).getCreatedFromResId());
        }
        // Closing returns to the main screen, where openFromDeviceCard looks for the device card.
        app.click("close_change_home_iv");
        app.run(500);

        // the camera answers with the new setting
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        assertEquals(app.string(SrcStringManager.SRC_deviceSetting_offhome),
                SettingsHost.text(app.row(app.string(SrcStringManager.SRC_deviceSetting_mode_select)), "item_content_tv"));
    }

    /** Runs the switch screen to its end (its title says so); back on the main screen. */
    private void switchEnds(int done) throws Exception {
        // done is a string resource id; the screen must be up within 500 ms and finish within
        // 30000 ms.
        assertTrue(String.valueOf(app.run(500)), app.top() instanceof ChangingHomeActivity);
        final String text = app.string(done);
        assertTrue("the switch ends", app.runUntil(() -> text.equals(app.text("home_item_title_des_tv")), 30000));
        app.click("close_change_home_iv");
        app.run(500);
    }

    @Test
    public void switchesBackInWithoutAskingOnceToldNotTo() throws Exception {
        app.launchLoggedIn("homeback@example.com", "Secret123");
        app.addCamera("700700703");
        app.refreshDevices();
        app.click("common_title_home_fl");
        app.run(300);
        // Ticking the dialog's check box before confirming is what lets the later tap skip the
        // dialog.
        app.click("dialog_check_ll");
        app.click("dialog_confirm_btn");
        switchEnds(SrcStringManager.SRC_devicelist_switch_outhome_success);

        // the second tap goes straight to the switch, back in
        app.click("common_title_home_fl");
        // No dialog_confirm_btn click here: the switch screen must open straight from the tap, and
        // a second tap switches back to in-home.
        switchEnds(SrcStringManager.SRC_devicelist_switch_inhome_success);
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        assertEquals(app.string(SrcStringManager.SRC_deviceSetting_athome),
                SettingsHost.text(app.row(app.string(SrcStringManager.SRC_deviceSetting_mode_select)), "item_content_tv"));
    }

    @Test
    public void aRecorderAloneIsNotSwitched() throws Exception {
        app.launchLoggedIn("homenvr@example.com", "Secret123");
        app.addCamera("700700704", 4);
        app.refreshDevices();
        app.click("common_title_home_fl");
        app.run(300);
        // With only this device on the account, the tap shows this toast and stays on MainActivity
        // instead of opening the switch.
        assertEquals(app.string(SrcStringManager.SRC_devicelist_switch_Family_mode), SettingsHost.toast());
        assertTrue(String.valueOf(app.top()), app.top() instanceof com.bravora.modulemain.activity.MainActivity);
    }
}
