package com.bravora.modulemain.activity.setting;

import android.widget.SeekBar;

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
 * The camera's volume and work mode, read from the camera stand-in and written back to it with the
 * settings screen's save.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioWorkModeJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    private void open(int title) throws Exception {
        app.row(app.string(title)).performClick();
        app.run(500);
    }

    private String workMode() throws Exception {
        return SettingsHost.text(app.row(app.string(SrcStringManager.SRC_devicesetting_operate_mode)), "item_content_tv");
    }

    @Test
    public void savesTheVolumeAndTheWorkModeToTheCamera() throws Exception {
        app.launchLoggedIn("volume@example.com", "Secret123");
        app.addCamera("700200202");
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        // Power mode is the camera's starting work mode.
        assertEquals(app.string(SrcStringManager.SRC_devicesetting_power_mode), workMode());
        open(SrcStringManager.SRC_devicesetting_device_volume);
        assertTrue(String.valueOf(app.top()), app.top() instanceof AudioVolumeActivity);
        SeekBar output = (SeekBar) app.view("output_seek_bar");
        assertEquals(80, output.getProgress());
        // Sets the slider directly rather than by a drag.
        output.setProgress(35);
        // The volume screen is left with its own back key before the work mode row is opened.
        app.click("common_title_back_fl");
        app.run(500);
        open(SrcStringManager.SRC_devicesetting_operate_mode);
        assertTrue(String.valueOf(app.top()), app.top() instanceof WorkModeActivity);
        app.click("main_setting_work_mode_low_battery_rl");
        app.back();
        // The row shows the new mode before anything is saved.
        assertEquals(app.string(SrcStringManager.SRC_devicesetting_battery_low_power), workMode());
        app.click("common_title_right_fl");
        // The save counts as done once the settings screen is no longer on top within 3 seconds.
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with what was saved
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        assertEquals(app.string(SrcStringManager.SRC_devicesetting_battery_low_power), workMode());
        open(SrcStringManager.SRC_devicesetting_device_volume);
        // 35 read back shows the volume reached the camera.
        assertEquals(35, ((SeekBar) app.view("output_seek_bar")).getProgress());
    }
}
