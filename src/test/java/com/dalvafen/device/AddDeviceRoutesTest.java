package com.dalvafen.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvafen.device.activity.discover.AddLanDeviceActivity;
import com.dalvafen.device.activity.server.AddLanDevicesActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ways of adding a camera this part runs, each from the app's start (signed up against the
 * cloud stand-in) by the route key the app uses, against the camera's LAN stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceRoutesTest {

    private final AddDeviceApp mApp = new AddDeviceApp();

    @BeforeClass
    public static void serve() throws Exception {
        AddDeviceApp.serve();
    }

    @AfterClass
    public static void stop() {
        AddDeviceApp.stop();
    }

    @Test
    public void lanSearchFindsTheCameraAndAddsIt() throws Exception {
        AddDeviceApp.sCamera.setOnNetwork(true);
        Activity search = mApp.signUpAndGo("lan@example.com", "com.dalvafen.device.activity.discover.AddLanDeviceActivity");
        assertTrue(search instanceof AddLanDeviceActivity);
        mApp.run(4000);
        RecyclerView list = (RecyclerView) mApp.view("scan_list_rv");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(mApp.run(0) instanceof AddLanDevicesActivity);
        mApp.run(1000);
        mApp.click("common_title_right_tv");
        // added: back on the main screen with the result, the device on the account
        Intent main = mApp.runUntilMain(20000);
        assertTrue(main.getBooleanExtra("result", false));
        assertTrue(AddDeviceApp.serverDevices().contains("\"" + AddDeviceApp.CAMERA_ID + "\""));
    }
}
