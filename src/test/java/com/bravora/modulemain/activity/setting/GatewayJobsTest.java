package com.bravora.modulemain.activity.setting;

import android.support.v7.widget.RecyclerView;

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
 * The settings of a camera with several channels (a gateway): its wireless signal path, read from
 * the camera stand-in and written back to it with the settings screen's save.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception {
        SettingsHost.serve();
    }

    @AfterClass
    public static void stop() {
        SettingsHost.stop();
    }

    private String signalPath() throws Exception {
        return SettingsHost.text(app.row(app.string(SrcStringManager.SRC_gwdeviceSetting_set_signal_path)), "item_content_tv");
    }

    @Test
    public void savesTheSignalPathToTheCamera() throws Exception {
        app.launchLoggedIn("gateway@example.com", "Secret123");
        app.addCamera("700500501", 4);
        assertTrue(String.valueOf(app.top()), app.openFromDeviceCard("item_function_4_fl") instanceof GatewaySettingActivityV2);
        String path = app.string(SrcStringManager.SRC_gwdeviceSetting__signal_path) + " ";
        assertEquals(path + 1, signalPath());
        app.row(app.string(SrcStringManager.SRC_gwdeviceSetting_set_signal_path)).performClick();
        app.run(300);
        // the sixth path picked in the dialog
        RecyclerView paths = (RecyclerView) app.view("recycler_view");
        paths.scrollToPosition(5);
        app.run(0);
        app.click(paths.findViewHolderForAdapterPosition(5).itemView.findViewById(app.id("item_bg_ll")));
        app.run(100);
        app.click("dialog_confirm_tv");
        assertEquals(path + 6, signalPath());
        app.click("common_title_right_fl");
        assertFalse(app.run(3000) instanceof GatewaySettingActivityV2);

        // the camera answers with what was saved
        app.openFromDeviceCard("item_function_4_fl");
        assertEquals(path + 6, signalPath());
    }
}
