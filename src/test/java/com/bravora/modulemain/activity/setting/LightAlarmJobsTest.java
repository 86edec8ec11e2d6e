/*
 * Two tests drive the motion detection settings screen, each on a new account with its own camera.
 * openMotionSettings opens the camera's settings from its card on the main screen and then the
 * motion detection management screen. row, lightAlarm and flashTime read that screen's rows by the
 * string resources of their titles. Changes are made on the screens and saved with the settings
 * screen's right title key. The screens are then opened again, so the second look shows what the
 * camera sent back.
 */
package com.bravora.modulemain.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.pojo.SettingItemInfo;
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
 * The camera's white light alarm and its flash time, read from the camera stand-in and written
 * back to it with the settings screen's save.
 */
@RunWith(RobolectricTestRunner.class)
public class LightAlarmJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test drives the app through its
     * own host.
     */
    private final SettingsHost app = new SettingsHost();

    /**
     * Static, so one server serves both tests; the tests keep apart by logging into different
     * accounts and adding different camera ids.
     */
    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    /**
     * SettingsHost.row looks again up to 30 times, so a title that never shows fails with an
     * AssertionError naming the top screen.
     */
    private View row(int title) throws Exception {
        return app.row(app.string(title));
    }

    /**
     * Found afresh on each call rather than kept, so a check made after the list redraws reads the
     * row as it is shown then.
     */
    private SwitchButton lightAlarm() throws Exception {
        return row(SrcStringManager.SRC_devicesetting_white_light_alarm).findViewById(R.id.item_checkbox_cb);
    }

    private String flashTime() throws Exception {
        return SettingsHost.text(row(SrcStringManager.SRC_devicesetting_alarm_flash_time), "item_content_tv");
    }

    private void openMotionSettings() throws Exception {
        // The top activity's name is the failure message when run(1500) does not leave the motion
        // screen on top.
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        row(SrcStringManager.SRC_devicesetting_Motion_detection_management).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1500) instanceof DeviceMotionSettingManagerActivity);
    }

    @Test
    public void savesTheLightAlarmAndItsFlashTimeToTheCamera() throws Exception {
        app.launchLoggedIn("light@example.com", "Secret123");
        app.addCamera("700200203");
        openMotionSettings();
        // SRC_plural is a format string that takes the number of seconds. For example,
        // String.format(plural, 10) is the flash time the row shows once the alarm is turned on.
        String plural = app.string(SrcStringManager.SRC_plural);
        assertFalse(lightAlarm().isChecked());
        lightAlarm().performClick();
        app.run(400);
        assertEquals(String.format(plural, 10), flashTime());
        row(SrcStringManager.SRC_devicesetting_alarm_flash_time).performClick();
        assertTrue(String.valueOf(app.top()), app.run(500) instanceof DeviceSettingLightAlarmActivity);
        // 5, 10, ... 30 s: the fourth is 20 s
        ((RecyclerView) app.view("item_rv")).findViewHolderForAdapterPosition(3).itemView.performClick();
        // Going back from the flash time screen hands the pick to the motion screen, whose row
        // must then read 20.
        app.click("common_title_back_fl");
        assertTrue(app.run(500) instanceof DeviceMotionSettingManagerActivity);
        assertEquals(String.format(plural, 20), flashTime());
        // Back on the settings screen, its right title key saves; the test waits up to 3 s for it
        // to leave the top.
        app.back();
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with what was saved
        openMotionSettings();
        // Both values are read from the reopened screens, which ask the camera, not from the views
        // used before the save.
        assertTrue(lightAlarm().isChecked());
        assertEquals(String.format(plural, 20), flashTime());
    }

    @Test
    public void showsTheAlarmToneRowsOnceWhenPushIsTurnedBackOn() throws Exception {
        app.launchLoggedIn("tone@example.com", "Secret123");
        app.addCamera("700200205");
        openMotionSettings();
        // The first visit turns push off and saves, so the second visit opens with push already
        // off.
        row(SrcStringManager.SRC_motion_detection_alarm).findViewById(R.id.item_checkbox_cb).performClick();
        app.run(400);
        app.back();
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // opened with push off: push on, then the alarm sound on
        openMotionSettings();
        row(SrcStringManager.SRC_motion_detection_alarm).findViewById(R.id.item_checkbox_cb).performClick();
        app.run(400);
        row(SrcStringManager.SRC_devSetting_motion_tips).findViewById(R.id.item_checkbox_cb).performClick();
        app.run(400);
        // The count covers the adapter's whole data, not only rows on screen. Turning push on and
        // then the alarm sound on must add the default tone row exactly once; a count of 2 means
        // it went in twice.
        int defaults = 0;
        for (SettingItemInfo info : ((SettingItemRecyclerAdapter) ((RecyclerView) app.view("recycler_view")).getAdapter()).getData()) {
            defaults += app.string(SrcStringManager.SRC_deviceSetting_tone_Settings_default).contentEquals(info.getTitle()) ? 1 : 0;
        }
        assertEquals(1, defaults);
    }
}
