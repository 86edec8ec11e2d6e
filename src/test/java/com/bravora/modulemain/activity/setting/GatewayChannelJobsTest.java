package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.manager.DeviceListManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
