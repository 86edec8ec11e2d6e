package com.bravora.modulemain.activity.setting;

import android.view.View;
import android.widget.ListView;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The device settings jobs: the settings of the account's camera, read from the camera stand-in
 * and written back to it, logged in against the cloud API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String CAMERA = "700100101";
    private static final String SETTINGS = "com.bravora.modulemain.activity.setting.SingleSettingActivityV2";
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
        app.launchLoggedIn("cam@example.com", "Secret123");
        app.addCamera(CAMERA);
        app.refreshDevices();
    }

    private SingleSettingActivityV2 openSettings() throws Exception {
        app.route(SETTINGS, CAMERA);
        return (SingleSettingActivityV2) app.run(2000);
    }

    private View row(int title) throws Exception {
        return app.row(app.string(title));
    }

    private static boolean checked(View row) {
        return ((android.widget.CompoundButton) row.findViewById(R.id.item_prefix_cb)).isChecked();
    }

    @Test
    public void savesTheTimeZoneAndTheRecordModeToTheCamera() throws Exception {
        openSettings();
        assertEquals("STAND-IN-CAM", SettingsHost.text(row(SrcStringManager.SRC_addDevice_setting_type), "item_content_tv"));
        assertTrue(checked(row(SrcStringManager.SRC_devicesetting_Motion_detection_management)));
        // the time zone picked in the time zone list
        row(SrcStringManager.SRC_devicesetting_time_set).findViewById(R.id.item_title_tv).performClick();
        app.run(500);
        row(SrcStringManager.SRC_setting_select_time).performClick();
        assertTrue(app.run(500) instanceof TimeZoneActivity);
        ListView zones = (ListView) app.view("main_time_zone_list");
        for (int i = 0; i < zones.getCount(); i++) {
            if (zones.getItemAtPosition(i).toString().startsWith("GMT +8:00")) {
                zones.performItemClick(null, i, i);
            }
        }
        app.run(500);
        assertEquals("GMT +8:00", SettingsHost.text(row(SrcStringManager.SRC_setting_select_time), "item_content_tv"));
        // timed recording instead of motion detection (the two exclude each other)
        row(SrcStringManager.SRC_devicesetting_Time_recording_management).performClick();
        assertTrue(app.run(1500) instanceof DeviceSettingManagerActivity);
        app.back();
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with what was saved
        openSettings();
        assertTrue(checked(row(SrcStringManager.SRC_devicesetting_Time_recording_management)));
        assertFalse(checked(row(SrcStringManager.SRC_devicesetting_Motion_detection_management)));
        row(SrcStringManager.SRC_devicesetting_time_set).findViewById(R.id.item_title_tv).performClick();
        app.run(500);
        assertEquals("GMT +8:00", SettingsHost.text(row(SrcStringManager.SRC_setting_select_time), "item_content_tv"));
    }
}
