package com.dalvafen.device;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvafen.device.activity.SelectWifiActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivity;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessActivity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.activity.server.AddLanDevicesActivity;
import com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity;
import com.dalvafen.device.activity.smartlink.SmartLinkActivity;
import com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity;
import com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways of adding a camera this part runs, each from the app's start (signed up against the
 * cloud stand-in) by the route key the app uses, against the camera's LAN stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the QR picture is decoded from its pixels
public class AddDeviceRoutesTest {

    /**
     * Route key of the Smart Link intro screen, which both Smart Link tests start from.
     */
    private static final String ABOUT_SMART_LINK = "com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity";

    /**
     * The id placed in the generated QR code; it is later read back from the add screen's intent.
     */
    private static final String TUTK_UID = "JASTANDIN0123456789A";

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, with no
     * back-to-main intent carried over.
     */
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
    public void aScannedQrCodeOpensTheAddScreenWithItsId() throws Exception {
        // Granted up front so the scan screen can open the camera and read the picture without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity scan = mApp.signUpAndGo("qr@example.com", "com.dalvafen.device.activity.scan.CodeScanActivity");
        assertTrue(scan instanceof CodeScanActivity);
        // the camera's code in the app's QR format, picked from the album: the host hands in the picture
        File png = qrPicture("{\"DUID\":\"" + TUTK_UID + "\",\"ChNum\":4}");
        mApp.view("album_ll").performClick();
        // The album button starts a content picker for a result; the test answers it itself with
        // the PNG's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Decoding happens off the click, so the test polls for up to 10 s of app time in 500 ms
        // steps until the add screen is on top.
        Activity add = mApp.runUntil(AddIDDeviceActivity.class, 10000);
        assertTrue(add instanceof AddIDDeviceActivity);
        // The scan screen passes the decoded code on as a serializable extra; DUID and ChNum must
        // match the JSON put into the picture.
        TutkQRCodeInfo code = (TutkQRCodeInfo) add.getIntent().getSerializableExtra(CodeScanActivity.KEY_CODE_DATA);
        assertEquals(TUTK_UID, code.getDUID());
        assertEquals(4, code.getChNum());
    }

    /** A PNG of the QR code of the text, as zxing writes it. */
    private static File qrPicture(String text) throws Exception {
        // 400 by 400 modules, including zxing's quiet zone, so the matrix maps one-to-one onto the
        // image's pixels.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                // A set bit is black and a clear bit white, giving the dark-on-light contrast a QR
                // reader expects.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("camera-qr", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void smartLinkPutsTheCameraOnTheWifiThenAddsIt() throws Exception {
        // Takes the camera off the network, so only Smart Link can bring it on.
        AddDeviceApp.sCamera.setOnNetwork(false);
        assertTrue(mApp.signUpAndGo("link@example.com", ABOUT_SMART_LINK) instanceof AboutSmartLinkActivity);
        assertTrue(mApp.click("smart_link_about_next_btn") instanceof WifiInfoSettingActivity);
        assertEquals(AddDeviceApp.WIFI, ((TextView) mApp.view("wifi_info_ssid_et")).getText().toString());
        mApp.type("wifi_info_pw_et", AddDeviceApp.WIFI_PASSWORD);
        assertTrue(mApp.click("start_link_btn") instanceof SmartLinkActivity);
        assertTrue(mApp.runUntil(() -> AddDeviceApp.sCamera.isOnNetwork(), 10000));
        addTheCameraFound(mApp.click("common_title_right_fl"));
    }

    @Test
    public void smartLinkWithAWrongPasswordEndsOnTheFailedScreen() throws Exception {
        AddDeviceApp.sCamera.setOnNetwork(false);
        mApp.signUpAndGo("wrong@example.com", ABOUT_SMART_LINK);
        mApp.click("smart_link_about_next_btn");
        mApp.type("wifi_info_pw_et", "NotThePassword");
        mApp.click("start_link_btn");
        // The camera records the SSID and password it was sent; index 1 is the password, which
        // must be the wrong one typed.
        assertTrue(mApp.runUntil(() -> AddDeviceApp.sCamera.getTriedWifi() != null, 10000));
        assertEquals("NotThePassword", AddDeviceApp.sCamera.getTriedWifi()[1]);
        assertFalse(AddDeviceApp.sCamera.isOnNetwork());
        // no camera joins in the two minutes the screen waits
        assertTrue(mApp.run(120000, false) instanceof SmartLinkConnectFailedActivity);
    }

    @Test
    public void lanSearchFindsTheCameraAndAddsIt() throws Exception {
        // Already on the LAN, so the search screen can find it directly.
        AddDeviceApp.sCamera.setOnNetwork(true);
        Activity search = mApp.signUpAndGo("lan@example.com", "com.dalvafen.device.activity.discover.AddLanDeviceActivity");
        addTheCameraFound(search);
    }

    /** From the LAN search screen: the camera found is picked and added to the account. */
    private void addTheCameraFound(Activity search) throws Exception {
        assertTrue(search instanceof AddLanDeviceActivity);
        mApp.run(4000);
        RecyclerView list = (RecyclerView) mApp.view("scan_list_rv");
        assertEquals(1, list.getAdapter().getItemCount());
        // Without a measure and layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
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

    @Test
    public void hotspotRouteHandsTheCameraTheHomeWifiThenAddsIt() throws Exception {
        toHotspotWifiScreen("ap@example.com");
        mApp.type("password_edt", AddDeviceApp.WIFI_PASSWORD);
        mApp.click("common_title_right_fl");
        // Each runOnWifi(2000) runs 11 steps of 200 ms (t = 0 to 2000 inclusive), so 60 rounds
        // allow about 132 s of app time.
        for (int i = 0; i < 60 && !(mApp.top() instanceof AddDeviceSuccessActivity); i++) {
            mApp.runOnWifi(2000);
        }
        assertTrue(AddDeviceApp.sCamera.isOnNetwork());
        mApp.type("nick_edt", "Garden");
        mApp.click("common_title_right_fl");
        assertTrue(mApp.runUntilMain(20000).getBooleanExtra("result", false));
        assertTrue(AddDeviceApp.serverDevices().contains("\"" + AddDeviceApp.CAMERA_ID + "\""));
    }

    @Test
    public void aHomeWifiTheCameraRefusesLeavesThePhoneOnItsHotspotAskingForANetwork() throws Exception {
        toHotspotWifiScreen("apwrong@example.com");
        mApp.type("password_edt", "NotThePassword");
        mApp.click("common_title_right_fl");
        // Up to 30 rounds, about 66 s, for the camera to receive the home Wi-Fi credentials.
        for (int i = 0; i < 30 && AddDeviceApp.sCamera.getTriedWifi() == null; i++) {
            mApp.runOnWifi(2000);
        }
        assertEquals("NotThePassword", AddDeviceApp.sCamera.getTriedWifi()[1]);
        // A little more time after the camera is refused, so the app reaches its need-network
        // prompt.
        mApp.runOnWifi(3000);
        // still on the camera's hotspot: the app waits for the user to give the phone a network
        assertFalse(AddDeviceApp.sCamera.isOnNetwork());
        assertTrue(mApp.top() instanceof com.dalvafen.device.activity.connect.ConnectDeviceActivity);
        assertEquals(mApp.string(com.talrebex.zosicloud.R.string.adddevice_need_network), mApp.text("content_tv"));
    }

    @Test
    public void aWifiNameThePhoneWithholdsIsNotPrefilledAsTheHomeWifi() throws Exception {
        AddDeviceApp.sCamera.setOnNetwork(false);
        AddDeviceApp.airWaves();
        Activity type = mApp.signUpAndGo("apunknown@example.com", "com.dalvafen.device.activity.common.AddDeviceTypeActivity");
        assertTrue(clickRow("type_list_rv", "type_tv", type.getString(com.talrebex.zosicloud.R.string.addevice_wireless_network))
                instanceof AddCommonDeviceActivity);
        mApp.runOnWifi(3000);
        // on Wi-Fi, but Android withholds the network's name (no location): "<unknown ssid>"
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        // An empty WifiInfo carries no SSID, so the app cannot read the network name; the SSID
        // field must then stay empty rather than show "HomeWifi".
        shadowOf(wm).setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance());
        assertTrue(clickRow("scan_list_rv", "content_tv", AddDeviceApp.CAMERA_ID) instanceof SelectWifiActivity);
        mApp.run(1000);
        assertEquals("", mApp.text("ssid_edt"));
    }

    /** From the app's start to the Wi-Fi screen of the camera's hotspot picked on the type screen's wireless route. */
    private void toHotspotWifiScreen(String user) throws Exception {
        // Off the network, so the camera is reachable only through its hotspot, which the phone's
        // scan must show.
        AddDeviceApp.sCamera.setOnNetwork(false);
        AddDeviceApp.airWaves();
        Activity type = mApp.signUpAndGo(user, "com.dalvafen.device.activity.common.AddDeviceTypeActivity");
        assertTrue(clickRow("type_list_rv", "type_tv", type.getString(com.talrebex.zosicloud.R.string.addevice_wireless_network))
                instanceof AddCommonDeviceActivity);
        // the phone's scan shows the camera's hotspot
        mApp.runOnWifi(3000);
        assertTrue(clickRow("scan_list_rv", "content_tv", AddDeviceApp.CAMERA_ID) instanceof SelectWifiActivity);
        mApp.runOnWifi(1000);
        // Here the phone reports its Wi-Fi, so the SSID field is prefilled with the home network;
        // compare the empty field when the name is withheld.
        assertEquals(AddDeviceApp.WIFI, mApp.text("ssid_edt"));
    }

    /** Lays the list out and clicks the row whose text view shows the text; then as run(0). */
    private Activity clickRow(String listId, String textId, String text) throws Exception {
        // The rows must be laid out before row() can find the one showing the text.
        AddDeviceApp.layout(mApp.view(listId));
        mApp.click(AddDeviceApp.clickable(mApp.row(listId, textId, text).findViewById(mApp.id(textId))));
        return mApp.run(0);
    }
}
