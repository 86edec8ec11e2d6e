/*
 * Six tests drive the camera settings screens, each from a new account with its own camera added
 * in logInWithACamera. openSettings opens the settings screen from the camera's card, row finds a
 * row by the string resource of its title, and checked reads a row's prefix check box. Tests that
 * save press the right title key and then open the settings again, so the values they check come
 * from the camera. The other tests check what a single screen shows and does: the record schedule,
 * the memory card format, the Wi-Fi join and the password change.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.manager.DeviceListManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The device settings jobs: the settings of the account's camera, read from the camera stand-in
 * and written back to it, logged in against the cloud API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Static, so it keeps counting across the instances JUnit builds for each test; it is raised
     * only in logInWithACamera.
     */
    private static int sAccounts;
    /** A camera of its own for each test's account. */
    private final String CAMERA = String.valueOf(700100101 + sAccounts);
    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    @Before
    public void logInWithACamera() throws Exception {
        app.launchLoggedIn("cam" + (++sAccounts) + "@example.com", "Secret123");
        app.addCamera(CAMERA);
    }

    /** The settings key of the camera's card on the main screen's device list. */
    private SingleSettingActivityV2 openSettings() throws Exception {
        // openFromDeviceCard pulls the list, waits, taps the key and returns what is on top 1.5 s
        // later. The assertion prints that activity when it is not the settings screen.
        Activity settings = app.openFromDeviceCard("item_function_4_fl");
        assertTrue(String.valueOf(settings), settings instanceof SingleSettingActivityV2);
        return (SingleSettingActivityV2) settings;
    }

    private View row(int title) throws Exception {
        return app.row(app.string(title));
    }

    /**
     * Here it reads the two record-mode rows, motion detection and timed recording, whose prefix
     * box marks the mode in use.
     */
    private static boolean checked(View row) {
        return ((android.widget.CompoundButton) row.findViewById(R.id.item_prefix_cb)).isChecked();
    }

    @Test
    public void savesTheTimeZoneAndTheRecordModeToTheCamera() throws Exception {
        openSettings();
        // Motion detection is checked on a new camera, so the later switch to timed recording can
        // be seen in both rows.
        assertEquals("STAND-IN-CAM", SettingsHost.text(row(SrcStringManager.SRC_addDevice_setting_type), "item_content_tv"));
        assertTrue(checked(row(SrcStringManager.SRC_devicesetting_Motion_detection_management)));
        // the time zone picked in the time zone list
        row(SrcStringManager.SRC_devicesetting_time_set).findViewById(R.id.item_title_tv).performClick();
        app.run(500);
        row(SrcStringManager.SRC_setting_select_time).performClick();
        assertTrue(app.run(500) instanceof TimeZoneActivity);
        ListView zones = (ListView) app.view("main_time_zone_list");
        // Every entry starting with "GMT +8:00" is clicked, because the loop does not stop at a
        // match; if several entries share that prefix, the last one clicked is what the row shows.
        for (int i = 0; i < zones.getCount(); i++) {
            if (zones.getItemAtPosition(i).toString().startsWith("GMT +8:00")) {
                zones.performItemClick(null, i, i);
            }
        }
        app.run(500);
        // The row shows the picked zone as soon as the time zone screen is left, before anything
        // is saved.
        assertEquals("GMT +8:00", SettingsHost.text(row(SrcStringManager.SRC_setting_select_time), "item_content_tv"));
        // timed recording instead of motion detection (the two exclude each other)
        row(SrcStringManager.SRC_devicesetting_Time_recording_management).performClick();
        // Opening the timed recording screen and going back is all the test does to switch the
        // mode; nothing on that screen is touched.
        assertTrue(app.run(1500) instanceof DeviceSettingManagerActivity);
        app.back();
        app.click("common_title_right_fl");
        // The test only checks that the settings screen has left the top within 3 s of the save
        // key.
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with what was saved
        openSettings();
        // Read after the reopen, so both boxes reflect the camera's answer: timed recording is set
        // and motion detection is cleared.
        assertTrue(checked(row(SrcStringManager.SRC_devicesetting_Time_recording_management)));
        assertFalse(checked(row(SrcStringManager.SRC_devicesetting_Motion_detection_management)));
        row(SrcStringManager.SRC_devicesetting_time_set).findViewById(R.id.item_title_tv).performClick();
        app.run(500);
        assertEquals("GMT +8:00", SettingsHost.text(row(SrcStringManager.SRC_setting_select_time), "item_content_tv"));
    }

    @Test
    public void leavesUntouchedSettingsWithoutAskingToSave() throws Exception {
        SingleSettingActivityV2 settings = openSettings();
        row(SrcStringManager.SRC_addDevice_setting_type);      // the camera's settings shown
        app.back();
        // No row was changed, so the single back press must finish the screen without any dialog
        // in between.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void addsARecordingWindowToTheSchedule() throws Exception {
        openSettings();
        row(SrcStringManager.SRC_devicesetting_Time_recording_management).performClick();
        app.run(1500);
        row(SrcStringManager.SRC_video_schedule).performClick();
        assertTrue(app.run(500) instanceof RecordScheduleActivity);
        // The camera starts with one window; adding the Monday window must make two.
        assertEquals(1, scheduleCount());
        // a new window on Mondays only (the whole week is there already)
        app.click("operate_tv");
        app.click("mon_ll");
        app.click("confirm_iv");
        app.run(1500);
        assertEquals(2, scheduleCount());
        app.back();
        row(SrcStringManager.SRC_video_schedule).performClick();
        app.run(500);
        // The schedule screen is opened anew, so a count of 2 here shows the window was kept and
        // not only drawn.
        assertEquals(2, scheduleCount());
    }

    /** The windows listed once the camera answered (at most 6 s). */
    private int scheduleCount() throws Exception {
        RecyclerView list = (RecyclerView) app.view("schedule_list_rv");
        for (int i = 0; i < 30 && list.getAdapter().getItemCount() == 0; i++) {
            app.run(200);
        }
        // If the list stays empty after 30 waits this returns 0, which the callers' assertions
        // then reject.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void formatsTheMemoryCard() throws Exception {
        openSettings();
        row(SrcStringManager.SRC_devSettings_deviceStorage).performClick();
        assertTrue(app.run(500) instanceof TFCardSettingActivity);
        // Before the format, the card reads normal with 59% free.
        assertEquals(app.string(SrcStringManager.SRC_tfCard_normal), SettingsHost.text(row(SrcStringManager.SRC_tfCard_status), "item_content_tv"));
        assertEquals("59%", SettingsHost.text(row(SrcStringManager.SRC_devicesetting_remain_available_capacity), "item_content_tv"));
        row(SrcStringManager.SRC_format).performClick();
        app.click("dialog_confirm_btn");
        // the screen asks the card's state again after the format (each 5 s)
        app.run(12000);
        // 100% free shows the card was emptied. The check after it requires that the latest dialog
        // the app showed has closed.
        assertEquals("100%", SettingsHost.text(row(SrcStringManager.SRC_devicesetting_remain_available_capacity), "item_content_tv"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void joinsTheCameraToAnotherWifi() throws Exception {
        openSettings();
        row(SrcStringManager.SRC_deviceSetting_Equipment_WIFI).performClick();
        assertTrue(app.run(2000) instanceof DeviceWifiInfoActivityV2);
        assertEquals(app.string(SrcStringManager.SRC_device_wifi_connect) + "StandInNet", app.text("current_wifi_tv"));
        RecyclerView networks = (RecyclerView) app.view("ssid_list_rv");
        assertEquals(2, networks.getAdapter().getItemCount());
        networks.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the second of the two listed networks fills the name field with its SSID.
        assertEquals("NeighbourNet", app.text("ssid_edt"));
        // a password under 8 characters only brings the tip
        app.type("password_edt", "short");
        app.click("connect_device_btn");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // At 10 characters the password passes the length check, and success is read from the
        // toast after 1 s.
        app.type("password_edt", "neighbour1");
        app.click("connect_device_btn");
        app.run(1000);
        assertEquals(app.string(SrcStringManager.SRC_deviceSetting_Change_WIFI_modified_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesTheCameraPassword() throws Exception {
        openSettings();
        row(SrcStringManager.SRC_setting_password_module).findViewById(R.id.item_title_tv).performClick();
        app.run(500);
        row(SrcStringManager.SRC_password).performClick();
        assertTrue(app.run(500) instanceof DeviceModifyPasswordActivity);
        // a wrong old password is refused before anything is sent
        app.type("old_pwd_et", "wrong");
        app.type("new_pwd_et", "Abc12345");
        app.type("confirm_pwd_et", "Abc12345");
        app.click("common_title_right_fl");
        // The refusal toast is read right after the click.
        assertEquals(app.string(SrcStringManager.SRC_password_old_error_tips), ShadowToast.getTextOfLatestToast());
        // the new one goes to the camera, then to the server
        app.type("old_pwd_et", "Secret1");
        app.click("common_title_right_fl");
        app.run(3000);
        // refreshDevices waits for a refresh that is not from the cache, so the password read next
        // is the one the server now keeps for CAMERA.
        app.refreshDevices();
        assertEquals("Abc12345", DeviceListManager.getDefault().findDevice(CAMERA).getInfo().getDevice_password());
    }
}
