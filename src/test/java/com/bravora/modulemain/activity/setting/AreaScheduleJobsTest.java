package com.bravora.modulemain.activity.setting;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.bravora.commonutils.weight.JAGridView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.HourIndicateRecyclerAdapter;
import com.bravora.modulesrc.SrcStringManager;
import com.talrebex.zosicloud.AppDriver;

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
 * The motion detection area (grid cells), the privacy mask and the alarm push schedule, read from
 * the camera stand-in and written back to it with the settings screen's save.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaScheduleJobsTest {

    private static int sAccounts;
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
        app.launchLoggedIn("area" + (++sAccounts) + "@example.com", "Secret123");
        app.addCamera(String.valueOf(700300300 + sAccounts));
    }

    private View row(int title) throws Exception {
        return app.row(app.string(title));
    }

    private void openMotionSettings() throws Exception {
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        row(SrcStringManager.SRC_devicesetting_Motion_detection_management).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1500) instanceof DeviceMotionSettingManagerActivity);
    }

    /** Back to the settings screen, saved there. */
    private void save() throws Exception {
        app.back();
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);
    }

    /** The cells of the motion area chosen, once the grid is laid over the camera's first picture. */
    private int touchedCells() throws Exception {
        JAGridView grid = (JAGridView) app.view("grid_view");
        assertTrue("the grid over the video", app.runUntil(() -> grid.getGridItem().size() > 0, 8000));
        int n = 0;
        for (JAGridView.GridItem cell : grid.getGridItem()) {
            n += cell.getStatus() == JAGridView.GridItem.STATUS_TOUCHED ? 1 : 0;
        }
        return n;
    }

    @Test
    public void savesTheMotionAreaToTheCamera() throws Exception {
        openMotionSettings();
        row(SrcStringManager.SRC_devicesetting_motion_detection_mode).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1000) instanceof CordonSettingActivity);
        assertEquals(0, touchedCells());
        app.click("cordon_select_all_region_tv");
        app.click("common_title_back_fl");
        assertTrue(app.run(500) instanceof DeviceMotionSettingManagerActivity);
        save();

        // the camera answers with what was saved: 6 rows of 8 cells
        openMotionSettings();
        row(SrcStringManager.SRC_devicesetting_motion_detection_mode).performClick();
        app.run(1000);
        assertEquals(48, touchedCells());
    }

    @Test
    public void warnsBeforeLeavingAnEmptiedMotionArea() throws Exception {
        openMotionSettings();
        row(SrcStringManager.SRC_devicesetting_motion_detection_mode).performClick();
        app.run(1000);
        touchedCells();
        // the screen takes the area as set up half a second after the first picture
        app.run(600);
        app.click("cordon_select_all_region_tv");
        // cleared again with the clear key, then back: a warning instead of leaving
        app.click("cordon_reset_region_tv");
        app.click("dialog_confirm_btn");
        assertEquals(0, touchedCells());
        app.click("common_title_back_fl");
        assertTrue(app.run(500) instanceof CordonSettingActivity);
        assertEquals(app.string(SrcStringManager.SRC_devicesetting_motion_detection_area_empty_prompt), app.text("content_tv"));
    }

    @Test
    public void leavesTheMotionAreaOfACameraGivingNoVideoSize() throws Exception {
        openMotionSettings();
        // the camera's settings as got carry no video size
        ((org.json.JSONObject) com.dalvafen.modulelist.manager.DeviceListManager.getDefault()
                .findDevice(String.valueOf(700300300 + sAccounts)).getDevice().getOptions().optObject()).remove("VideoResolution");
        row(SrcStringManager.SRC_devicesetting_motion_detection_mode).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1000) instanceof CordonSettingActivity);
        touchedCells();
        app.run(600);
        // nothing chosen: the warning, and leaving anyway
        app.click("common_title_back_fl");
        app.click("dialog_confirm_btn");
        assertTrue(String.valueOf(app.top()), app.run(500) instanceof DeviceMotionSettingManagerActivity);
    }

    /** The settings screen's advanced section opened, its privacy mask row tapped. */
    private void openPrivacyMask() throws Exception {
        assertTrue(app.openFromDeviceCard("item_function_4_fl") instanceof SingleSettingActivityV2);
        row(SrcStringManager.SRC_devicesetting_advanced_settings).findViewById(R.id.item_title_tv).performClick();
        app.run(500);
        row(SrcStringManager.SRC_devicesetting_privacy_set).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1000) instanceof PrivacyMaskActivity);
    }

    /** The masks listed, once the video's first picture gave their frame. */
    private int masks() {
        return ((android.support.v7.widget.RecyclerView) app.view("privacy_mask_rv")).getAdapter().getItemCount();
    }

    @Test
    public void savesAPrivacyMaskToTheCamera() throws Exception {
        openPrivacyMask();
        // the key adds a mask once the video's size is known
        assertTrue(app.runUntil(() -> {
            if (masks() == 0) {
                app.click("privacy_add_tv");
            }
            return masks() == 1;
        }, 8000));
        app.click("common_title_back_fl");
        assertTrue(app.run(500) instanceof SingleSettingActivityV2);
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof SingleSettingActivityV2);

        // the camera answers with the mask
        openPrivacyMask();
        assertTrue(app.runUntil(() -> masks() == 1, 8000));
    }

    @Test
    public void savesThePushScheduleToTheCamera() throws Exception {
        openMotionSettings();
        row(SrcStringManager.SRC_devicesetting_alarm_time_set).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1000) instanceof MessagePushBitScheduleActivity);
        // every hour of every day at first: Sunday's hours cleared
        assertEquals(app.string(SrcStringManager.SRC_cancel), app.text("hour_indicate_left_tv"));
        app.click("hour_indicate_left_tv");
        app.click("common_title_back_fl");
        assertTrue(app.run(500) instanceof DeviceMotionSettingManagerActivity);
        save();

        openMotionSettings();
        row(SrcStringManager.SRC_devicesetting_alarm_time_set).performClick();
        app.run(1000);
        assertEquals(app.string(SrcStringManager.SRC_selectAll), app.text("hour_indicate_left_tv"));
    }

    @Test
    public void selectsAllHoursAgainAfterOneWasTakenOut() throws Exception {
        openMotionSettings();
        row(SrcStringManager.SRC_devicesetting_alarm_time_set).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1000) instanceof MessagePushBitScheduleActivity);
        AppDriver.layout(app.top().getWindow().getDecorView());
        // Sunday's 3 o'clock taken out of the full day: the left key now selects the whole day
        RecyclerView grid = (RecyclerView) app.view("hour_indicate_rv");
        app.click(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(app.id("item_hour_rl")));
        assertEquals(app.string(SrcStringManager.SRC_selectAll), app.text("hour_indicate_left_tv"));
        app.click("hour_indicate_left_tv");
        assertTrue(((HourIndicateRecyclerAdapter) grid.getAdapter()).getItemVal(3));
    }
}
