package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.view.View;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The camera's alarm settings (motion detection: its sensitivity and alarm push), read from the
 * camera stand-in and written back to it with the settings screen's save.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    /**
     * Finds a settings row by the text of the given string resource as the app shows it.
     */
    private View row(int title) throws Exception {
        return app.row(app.string(title));
    }

    /** From the camera's card: its settings, then the motion detection management screen. */
    private void openMotionSettings() throws Exception {
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        row(SrcStringManager.SRC_devicesetting_Motion_detection_management).performClick();
        // The top activity is the failure message, so a wrong screen is named; run(1500) gives the
        // new screen time to open.
        assertTrue(String.valueOf(app.top()), app.run(1500) instanceof DeviceMotionSettingManagerActivity);
    }

    @Test
    public void savesTheMotionSensitivityAndAlarmPushToTheCamera() throws Exception {
        app.launchLoggedIn("alarm@example.com", "Secret123");
        app.addCamera("700200201");
        openMotionSettings();
        // Kept only as a context for SettingUtil's labels; it is used again after this screen was
        // left and reopened.
        Activity motion = app.top();
        assertEquals(SettingUtil.getMotionSensitivity(motion, "normal"),
                SettingsHost.text(row(SrcStringManager.SRC_alarmMessage_msgType_sensitivity), "item_content_tv"));
        row(SrcStringManager.SRC_alarmMessage_msgType_sensitivity).performClick();
        app.clickInDialog(SettingUtil.getMotionSensitivity(motion, "high"));
        assertEquals(SettingUtil.getMotionSensitivity(motion, "high"),
                SettingsHost.text(row(SrcStringManager.SRC_alarmMessage_msgType_sensitivity), "item_content_tv"));
        SwitchButton push = row(SrcStringManager.SRC_motion_detection_alarm).findViewById(R.id.item_checkbox_cb);
        assertTrue(push.isChecked());
        push.performClick();
        // Lets the switch's change apply before the screen is left.
        app.run(200);
        app.back();
        // The save counts as done once the settings screen is no longer on top within 3 seconds.
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with what was saved
        openMotionSettings();
        push = row(SrcStringManager.SRC_motion_detection_alarm).findViewById(R.id.item_checkbox_cb);
        // Push now off shows the save reached the camera.
        assertFalse(push.isChecked());
        // push on again brings back the sensitivity the camera keeps
        push.performClick();
        app.run(200);
        // With push back on, the row shows "high", not "normal".
        assertEquals(SettingUtil.getMotionSensitivity(motion, "high"),
                SettingsHost.text(row(SrcStringManager.SRC_alarmMessage_msgType_sensitivity), "item_content_tv"));
    }
}
