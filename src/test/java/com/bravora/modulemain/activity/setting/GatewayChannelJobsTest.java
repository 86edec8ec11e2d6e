package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.modulemain.adapter.HourIndicateRecyclerAdapter;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.talrebex.zosicloud.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera behind a gateway (serial JAG...): its settings opened from the gateway's settings screen
 * (the channel's row), read from the camera stand-in and written back to it with the save key.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayChannelJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    /** The gateway's settings from its card, its channel group opened. */
    private void openGateway() throws Exception {
        assertTrue(String.valueOf(app.top()), app.openFromDeviceCard("item_function_4_fl") instanceof GatewaySettingActivityV2);
        app.click(app.row(app.string(SrcStringManager.SRC_channel_choose)).findViewById(app.id("item_title_tv")));
        app.run(500);
    }

    /** On the gateway's settings: the first channel's row tapped. */
    private void openChannel(String eseeid) throws Exception {
        app.row(DeviceListManager.getDefault().findDevice(eseeid).getCameraInfo(0).getName()).performClick();
        assertTrue(String.valueOf(app.top()), app.run(1500) instanceof GatewayChannelSettingActivityV2);
    }

    private String sensitivity() throws Exception {
        return SettingsHost.text(app.row(app.string(SrcStringManager.SRC_alarmMessage_msgType_sensitivity)), "item_content_tv");
    }

    @Test
    public void savesAChannelsSensitivityToTheCamera() throws Exception {
        app.launchLoggedIn("gwchannel@example.com", "Secret123");
        app.addBySerial("700500601", "JAG700500601", 4);
        openGateway();
        openChannel("700500601");
        assertEquals(SettingUtil.getMotionSensitivity(app.top(), "normal"), sensitivity());
        app.row(app.string(SrcStringManager.SRC_alarmMessage_msgType_sensitivity)).performClick();
        app.run(300);
        app.clickInDialog(SettingUtil.getMotionSensitivity(app.top(), "high"));
        app.run(100);
        assertEquals(SettingUtil.getMotionSensitivity(app.top(), "high"), sensitivity());
        app.click("common_title_right2_fl");
        assertTrue(app.runUntil(() -> !(app.top() instanceof GatewayChannelSettingActivityV2), 10000));

        // the camera answers with what was saved
        openChannel("700500601");
        assertEquals(SettingUtil.getMotionSensitivity(app.top(), "high"), sensitivity());
    }

    /** On a channel's settings: its alarm row opens the PIR schedule, its day tab picked. */
    private HourIndicateRecyclerAdapter openSchedule(int day) throws Exception {
        app.row(app.string(SrcStringManager.SRC_deviceSetting_Alarm_Settings)).performClick();
        PIRScheduleActivity schedule = (PIRScheduleActivity) app.run(500);
        schedule.mDayTabTl.getTabAt(day).select();
        app.run(100);
        AppDriver.layout(schedule.getWindow().getDecorView());
        return (HourIndicateRecyclerAdapter) schedule.mHourRecyclerView.getAdapter();
    }

    @Test
    public void savesABatteryChannelsPIRScheduleToTheCamera() throws Exception {
        // a gateway of battery cameras, each with its PIR setting
        System.setProperty("ja.standin.battery.700500603", "1");
        app.launchLoggedIn("gwchannelpir@example.com", "Secret123");
        app.addBySerial("700500603", "JAG700500603", 4);
        openGateway();
        openChannel("700500603");
        // Monday's 3 o'clock taken out of the channel's week, the screen left, the channel saved
        HourIndicateRecyclerAdapter hours = openSchedule(1);
        assertTrue(hours.getItemVal(3));
        RecyclerView grid = (RecyclerView) app.view("hour_indicate_rv");
        app.click(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(app.id("item_hour_rl")));
        assertFalse(hours.getItemVal(3));
        Activity schedule = app.top();
        app.click("common_title_back_fl");
        assertTrue(app.run(300) instanceof GatewayChannelSettingActivityV2);
        // handed back as the screen's result (on a phone its extras are copies, not the channel's objects)
        Intent result = shadowOf(schedule).getResultIntent();
        assertEquals(0xFFFFF7, (int) ((RemoteInfo.PIRSettingClass) result.getSerializableExtra("pir_info")).getSchedule().get(1));
        app.click("common_title_right2_fl");
        assertTrue(app.runUntil(() -> !(app.top() instanceof GatewayChannelSettingActivityV2), 10000));

        // the camera answers with the week saved
        openChannel("700500603");
        hours = openSchedule(1);
        assertFalse(hours.getItemVal(3));
        assertTrue(hours.getItemVal(2) && hours.getItemVal(4));
    }

    @Test
    public void aChangeLeftUnsavedLeavesTheCamera() throws Exception {
        app.launchLoggedIn("gwchannelback@example.com", "Secret123");
        app.addBySerial("700500602", "JAG700500602", 4);
        openGateway();
        openChannel("700500602");
        String before = sensitivity();
        app.row(app.string(SrcStringManager.SRC_alarmMessage_msgType_sensitivity)).performClick();
        app.run(300);
        app.clickInDialog(SettingUtil.getMotionSensitivity(app.top(), "lowest"));
        app.run(100);

        // back asks first; confirmed, the screen is left without saving
        assertTrue(app.back() instanceof GatewayChannelSettingActivityV2);
        app.click("dialog_confirm_btn");
        assertTrue(app.runUntil(() -> !(app.top() instanceof GatewayChannelSettingActivityV2), 5000));
        openChannel("700500602");
        assertEquals(before, sensitivity());
    }
}
