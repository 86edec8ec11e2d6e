package com.dalvafen.device;

import android.app.Activity;
import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;
import com.chenenyu.router.Router;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity;
import com.dalvafen.device.activity.smartlink.SmartLinkActivity;
import com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the add-device jobs rest on: what a scan result must be, what smart link needs
 * before it sends, where a failed smart link retries, how a camera's id is read from what it
 * reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceRulesTest {

    private static final String FAILED = "com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity";

    private final AddDeviceApp mApp = new AddDeviceApp();

    @BeforeClass
    public static void serve() throws Exception {
        AddDeviceApp.serve();
    }

    @AfterClass
    public static void stop() {
        AddDeviceApp.stop();
    }

    private static Result qr(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void scanResultsThatAreNoCodeOfTheAppOrAnUnknownShareAreRefused() throws Exception {
        CodeScanActivity scan = (CodeScanActivity) mApp.signUpAndGo("scan@example.com", "com.dalvafen.device.activity.scan.CodeScanActivity");
        String invalid = scan.getString(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
        scan.handleDecode(qr("just some text"), null, 1f, false);
        assertEquals(invalid, AddDeviceApp.toast());
        // a bare id is taken only where the app's configuration offers adding by ID (not here)
        scan.handleDecode(qr(AddDeviceApp.CAMERA_ID), null, 1f, false);
        assertEquals(invalid, AddDeviceApp.toast());
        // a share code: the server is asked, and its refusal shown
        scan.handleDecode(qr("https://share.example.com/s?token=no-such-share"), null, 1f, false);
        mApp.run(2000);
        assertEquals(scan.getString(SrcStringManager.SRC_device_share_noExist), AddDeviceApp.toast());
        assertTrue(mApp.top() instanceof CodeScanActivity);
    }

    @Test
    public void smartLinkNeedsTheWifiAPasswordAndPositiveCounts() throws Exception {
        mApp.launch();
        AddDeviceApp.joinWifi(null);
        Activity about = mApp.go("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity");
        assertTrue(about instanceof AboutSmartLinkActivity);
        mApp.click("smart_link_about_next_btn");
        mApp.run(200);
        assertEquals(about.getString(SrcStringManager.SRC_adddeevice_smartlink_prompt_wifi), AddDeviceApp.toast());
        assertTrue(mApp.top() instanceof AboutSmartLinkActivity);

        AddDeviceApp.joinWifi(AddDeviceApp.WIFI);
        assertTrue(mApp.click("smart_link_about_next_btn") instanceof WifiInfoSettingActivity);
        mApp.click("start_link_btn");
        mApp.run(200);
        assertEquals(about.getString(SrcStringManager.SRC_addDevice_WIFI_password_input), AddDeviceApp.toast());
        mApp.type("wifi_info_pw_et", AddDeviceApp.WIFI_PASSWORD);
        mApp.type("package_count_et", "0.7");
        mApp.click("start_link_btn");
        mApp.run(200);
        assertTrue(mApp.top() instanceof WifiInfoSettingActivity);
        // counts are whole numbers: 2.9 sends 2 rounds a cycle
        mApp.type("package_count_et", "2.9");
        Activity link = mApp.click("start_link_btn");
        assertTrue(link instanceof SmartLinkActivity);
        assertEquals(2, link.getIntent().getIntExtra("package_count", 0));
        assertEquals(AddDeviceApp.WIFI, link.getIntent().getStringExtra("wifi_ssid"));
    }

    private Activity retryFailed(String phoneWifi) throws Exception {
        AddDeviceApp.joinWifi(phoneWifi);
        Bundle bundle = new Bundle();
        bundle.putString("wifi_ssid", AddDeviceApp.WIFI);
        bundle.putString("wifi_password", AddDeviceApp.WIFI_PASSWORD);
        Router.build(FAILED).with(bundle).go(mApp.top());
        Activity failed = mApp.run(0);
        mApp.click("common_title_right_tv");
        assertTrue(failed.isFinishing());
        return mApp.top();
    }

    @Test
    public void aFailedSmartLinkRetriesByTheWifiThePhoneIsOn() throws Exception {
        mApp.launch();
        // on the same Wi-Fi: straight to sending again, with the name and password it had
        Activity link = retryFailed(AddDeviceApp.WIFI);
        assertTrue(link instanceof SmartLinkActivity);
        assertEquals(AddDeviceApp.WIFI_PASSWORD, link.getIntent().getStringExtra("wifi_password"));
        mApp.view("common_title_back_fl").performClick();
        mApp.run(0);
        // on another Wi-Fi: its password is asked for
        assertTrue(retryFailed("OtherWifi") instanceof WifiInfoSettingActivity);
        // on none: the smart-link entry, which asks for a Wi-Fi
        assertTrue(retryFailed(null) instanceof AboutSmartLinkActivity);
    }

    @Test
    public void aCameraIdIsReadFromItsHotspotNameOrTheIdItReports() {
        assertEquals("123456789", DeviceTool.getEseeIdFromSSID("IPC123456789_5G"));
        assertEquals("1234567890", DeviceTool.getEseeIdFromSSID("JA1234567890"));
        assertEquals("123456789", DeviceTool.getEseeIdFromSSID("123456789"));
        assertNull(DeviceTool.getEseeIdFromSSID("12345678901"));
        assertNull(DeviceTool.getEseeIdFromSSID("HomeWifi"));
    }
}
