package com.bravora.modulemain.activity.setting;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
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
 * The PIR (body heat) detection of a battery camera (serial JAB...), switched on its card on the
 * main screen: asked in the PIR dialog, written to the camera stand-in and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PirJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    /** The card's PIR switch, once the card shows it (the camera's options got). */
    private SwitchButton pir() throws Exception {
        assertTrue("the card shows the PIR switch", app.runUntil(() -> {
            SettingsHost.layout(SettingsHost.fragment((FragmentActivity) app.top(), DeviceListFragmentV2.class).getView().getRootView());
            try {
                return app.view("pir_ll").getVisibility() == View.VISIBLE;
            } catch (AssertionError notYet) {
                return false;
            }
        }, 20000));
        return (SwitchButton) app.view("pir_checkbox_cb");
    }

    /** The camera's settings opened from its card (they read the camera again) and left; the list refreshed. */
    private void reopen() throws Exception {
        assertTrue(String.valueOf(app.top()), app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        app.row(app.string(SrcStringManager.SRC_devicesetting_Motion_detection_management));
        app.click("common_title_right_fl");
        assertTrue(app.runUntil(() -> !(app.top() instanceof SingleSettingActivityV2), 10000));
        app.pull(SettingsHost.fragment((FragmentActivity) app.top(), DeviceListFragmentV2.class));
        app.run(3000);
    }

    @Test
    public void switchesThePirOffOnTheCamera() throws Exception {
        app.launchLoggedIn("pir@example.com", "Secret123");
        app.addBySerial("700800801", "JAB700800801", 1);
        app.pull(SettingsHost.fragment((FragmentActivity) app.top(), DeviceListFragmentV2.class));
        assertTrue(pir().isChecked());
        app.click(pir());
        app.run(300);
        app.click("dialog_confirm_btn");
        app.run(1500);
        assertFalse(pir().isChecked());

        // the camera's settings read it again; back on the card the switch shows what the camera keeps
        reopen();
        assertFalse(pir().isChecked());
    }

    @Test
    public void aCancelledSwitchLeavesTheCamera() throws Exception {
        app.launchLoggedIn("pircancel@example.com", "Secret123");
        app.addBySerial("700800802", "JAB700800802", 1);
        app.pull(SettingsHost.fragment((FragmentActivity) app.top(), DeviceListFragmentV2.class));
        boolean before = pir().isChecked();
        app.click(pir());
        app.run(300);
        app.click("dialog_cancel_btn");
        app.run(1500);

        // the camera's settings read it again: the card shows what it had
        reopen();
        assertEquals(before, pir().isChecked());
    }
}
