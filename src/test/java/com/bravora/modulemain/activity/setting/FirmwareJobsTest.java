package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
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
 * The camera's firmware upgrade: the check asks the firmware desk of the cloud stand-in, which
 * offers a newer firmware; the camera stand-in upgrades to it when told to.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {

    /** The firmware the desk offers and the camera fetches. */
    private static final String OFFERED = "1.0.1";
    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
        System.setProperty("ja.standin.firmware", OFFERED);
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("ja.standin.firmware");
        SettingsHost.stop();
    }

    /** The settings screen's firmware row tapped. */
    private void checkFirmware() throws Exception {
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        app.row(app.string(SrcStringManager.SRC_devSettings_deviceUpdate)).performClick();
        app.run(1500);
    }

    @Test
    public void upgradesTheCameraToTheOfferedFirmware() throws Exception {
        SettingsHost.server().setLatestFirmware(OFFERED);
        app.launchLoggedIn("firmware@example.com", "Secret123");
        app.addCamera("700400401");
        checkFirmware();
        assertEquals(app.string(SrcStringManager.SRC_devSetting_deviceUpdate_tips_1), app.text("dialog_content_tv"));
        app.click("dialog_confirm_btn");
        // the camera upgraded, the app goes back to the main screen
        assertTrue(String.valueOf(app.top()), app.run(3000) instanceof MainActivity);

        checkFirmware();
        assertEquals(app.string(SrcStringManager.SRC_me_version_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offersNoUpgradeWhenNoNewerFirmwareIsOut() throws Exception {
        SettingsHost.server().setLatestFirmware("1.0.0");
        app.launchLoggedIn("current@example.com", "Secret123");
        app.addCamera("700400402");
        checkFirmware();
        assertEquals(app.string(SrcStringManager.SRC_me_version_latest), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.bravora.commonutils.dialog.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
