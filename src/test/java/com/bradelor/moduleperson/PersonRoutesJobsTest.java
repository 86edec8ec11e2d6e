/*
 * Checks two screens that depend on the camera permission. Privacy settings shows the camera row
 * as closed, asks for the permission on a tap and then shows it as open. The cloud store's page
 * bridge asks for the camera before opening the exchange code scanner and passes a scanned code
 * back to the page. The server is set once for the class to offer the cloud store. Robolectric
 * records permission requests without showing a dialog, so answer delivers each result by hand.
 */
package com.bradelor.moduleperson;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulesrc.SrcStringManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens reached from where the app leads to them: privacy settings, the store's exchange code. */
@RunWith(RobolectricTestRunner.class)
public class PersonRoutesJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
        PersonHost.call("/debug/custom", "display", "cloud");      // the server offers the cloud store in the app
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    /** The system's answer to the screen's last permission request. */
    private static void answer(Activity screen, int result) {
        // Reuses the recorded request code and permissions so the screen matches the answer to its
        // own request.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The results array has a single entry, which only fits a request for one permission.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    @Test
    public void privacySettingsGrantTheCameraOnItsRow() throws Exception {
        app.launchLoggedIn("privacy@example.com", "Secret123");
        Activity privacy = app.personCentre(SrcStringManager.SRC_person_privacy_set,
                "com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity");
        assertTrue(privacy instanceof PrivacySettingActivity);
        String camera = privacy.getString(SrcStringManager.SRC_person_Camera_permissions);
        // Before any grant the camera row shows the closed status string.
        assertEquals(privacy.getString(SrcStringManager.SRC_play_close), PersonHost.text(
                app.row("privacy_setting_recyclerview", "privacy_setting_item_title_tv", camera), "privacy_setting_item_status_tv"));
        app.click(app.row("privacy_setting_recyclerview", "privacy_setting_item_title_tv", camera)
                .findViewById(app.id("privacy_setting_item_ll")));
        assertEquals(Manifest.permission.CAMERA, shadowOf(privacy).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted on the application before the result is delivered, so any
        // later check by the screen also finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(privacy, PackageManager.PERMISSION_GRANTED);
        app.run(300);
        assertEquals(privacy.getString(SrcStringManager.SRC_play_open), PersonHost.text(
                app.row("privacy_setting_recyclerview", "privacy_setting_item_title_tv", camera), "privacy_setting_item_status_tv"));
    }

    @Test
    public void theStoreOfThePersonCentreTakesAScannedExchangeCode() throws Exception {
        app.launchLoggedIn("redeem@example.com", "Secret123");
        Activity store = app.personCentre(SrcStringManager.SRC_my_store,
                "com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03");
        assertTrue(store instanceof CloudStoreActivity03);
        WebView page = (WebView) app.view("cloud_store_wv");
        // The page's JavaScript interface is looked up under the name androidNative, and its
        // exchangeMethod is called by reflection in place of the page's button.
        Object bridge = shadowOf(page).getJavascriptInterface("androidNative");
        // the page's exchange button without the camera: asked for, refused, no scan screen
        bridge.getClass().getMethod("exchangeMethod").invoke(bridge);
        app.run(300);
        // A denial must leave the store on top and only show the toast asking for camera access.
        answer(store, PackageManager.PERMISSION_DENIED);
        assertTrue(app.run(300) instanceof CloudStoreActivity03);
        assertEquals(store.getString(SrcStringManager.SRC_addDevice_allow_access_camera), PersonHost.toast());
        // allowed: the scan screen, whose code goes to the page's redemption
        bridge.getClass().getMethod("exchangeMethod").invoke(bridge);
        app.run(300);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(store, PackageManager.PERMISSION_GRANTED);
        assertTrue(app.run(500) instanceof CloudExchangeActivity);
        ((CloudExchangeActivity) app.top()).handleDecode(new Result("GIFT-2024", null, null, BarcodeFormat.QR_CODE), null, 1f, true);
        // After decoding, the scanner closes and the store passes the code to its page by loading
        // a javascript redemption call with the code quoted.
        assertTrue(app.run(500) instanceof CloudStoreActivity03);
        assertEquals("javascript:redemption(\"GIFT-2024\")", shadowOf(page).getLastLoadedUrl());
    }
}
