package com.bravora.modulemain.activity.setting;

import android.view.View;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The camera's alarm sound (on, and its custom tone instead of the default one), read from the
 * camera stand-in and written back to it with the settings screen's save.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmVoiceJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    private View row(int title) throws Exception {
        return app.row(app.string(title));
    }

    private SwitchButton alarmSound() throws Exception {
        return row(SrcStringManager.SRC_devSetting_motion_tips).findViewById(R.id.item_checkbox_cb);
    }

    private void openMotionSettings() throws Exception {
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        row(SrcStringManager.SRC_devicesetting_Motion_detection_management).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1500) instanceof DeviceMotionSettingManagerActivity);
    }

    @Test
    public void savesTheCustomAlarmSoundToTheCamera() throws Exception {
        app.launchLoggedIn("voice@example.com", "Secret123");
        app.addCamera("700200204");
        openMotionSettings();
        assertFalse(alarmSound().isChecked());
        alarmSound().performClick();
        app.run(400);
        // the custom tone brings the row to record it
        row(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom).performClick();
        app.run(400);
        row(SrcStringManager.SRC_deviceSetting_custom_tone_record);
        app.back();
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with what was saved
        openMotionSettings();
        assertTrue(alarmSound().isChecked());
        row(SrcStringManager.SRC_deviceSetting_custom_tone_record);
    }
}
