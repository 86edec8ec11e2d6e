/*
 * Drives the person module's smaller screens end to end under Robolectric through a PersonHost
 * helper, which signs in, opens screens from the person centre, routes to activities and runs the
 * main looper. A server is started once for the class in serve() and shut down in stop(), and it
 * answers the app's requests for every test. Each test signs in a fresh account, so the tests
 * share the server but not their users. Each step clicks or routes, runs the looper, then checks
 * the activity on top, one of its views or the latest toast.
 */
package com.bradelor.moduleperson;

import android.Manifest;
import android.os.Bundle;
import android.webkit.WebView;

import com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity;
import com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.activity.terms.TermsServiceActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.VRCamOpenApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre's smaller screens: terms, privacy settings, mobile data, LINE binding, the exchange code scan. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test drives its own PersonHost
     * while the static server stays up.
     */
    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void opensTermsPrivacySettingsAndMobileDataStatistics() throws Exception {
        app.launchLoggedIn("terms@example.com", "Secret123");
        assertTrue(app.personCentre(SrcStringManager.SRC_person_Service_terms,
                "com.bradelor.moduleperson.activity.terms.TermsServiceActivity") instanceof TermsServiceActivity);
        // The terms screen's web view is checked against the exact URL constant, read from the
        // Robolectric shadow's record of the last load.
        assertEquals(VRCamOpenApi.ODM_terms_service_de, shadowOf((WebView) app.view("web_view")).getLastLoadedUrl());
        // Back, then a 300 ms run, returns to the person centre so that personCentre can open the
        // next entry from there.
        app.top().onBackPressed();
        app.run(300);
        assertTrue(app.personCentre(SrcStringManager.SRC_person_privacy_set,
                "com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity") instanceof PrivacySettingActivity);
        app.top().onBackPressed();
        app.run(300);
        assertTrue(app.personCentre(SrcStringManager.SRC_setting,
                "com.bradelor.moduleperson.activity.setting.SettingActivity") instanceof SettingActivity);
        app.click(app.row("setting_recyclerview", "setting_item_title_tv", SrcStringManager.SRC_userSettings_mobileData_trafficStat));
        assertTrue(app.run(500) instanceof MobileDataStatisticsActivity);
        // A fresh session has counted no traffic, so the total reads zero with two decimals
        // followed by the KB unit string.
        assertEquals("0.00" + app.top().getString(SrcStringManager.SRC_traffic_statistics_KB), app.text("total_tv"));
    }

    @Test
    public void refusesBindingLine() throws Exception {
        app.launchLoggedIn("line@example.com", "Secret123");
        assertTrue(app.personAccount() instanceof PersonalInformationActivity);
        app.click("line_ll");
        app.run(1000);
        // The binding fails and is reported only through a toast, so the test reads the latest
        // toast's text.
        assertEquals(app.top().getString(SrcStringManager.SRC_binding_failure_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scansAnExchangeCodeForTheCloudStore() throws Exception {
        app.launchLoggedIn("exchange@example.com", "Secret123");
        // The camera must exist on the account before the store is opened for its uid.
        app.addDevice("7004", "Garage");
        Bundle device = new Bundle();
        device.putString("uid_key", "7004");            // as the cloud offer after adding a camera
        assertTrue(app.route("com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02", device) instanceof CloudStoreActivity02);
        WebView store = (WebView) app.view("cloud_store_wv");
        // Camera permission is granted before the exchange is pressed, because the scan screen it
        // opens uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the store page's exchange button (its script calls the app's bridge)
        Object bridge = shadowOf(store).getJavascriptInterface("androidNative");
        // The object registered as androidNative is looked up on the shadow, and its
        // exchangeMethod is found by name and invoked as the page's script would call it.
        bridge.getClass().getMethod("exchangeMethod").invoke(bridge);
        assertTrue(app.run(500) instanceof CloudExchangeActivity);
        ((CloudExchangeActivity) app.top()).handleDecode(new Result("GIFT-2024", null, null, BarcodeFormat.QR_CODE), null, 1f, true);
        assertTrue(app.run(500) instanceof CloudStoreActivity02);
        // The scanned code goes back to the store page as a JavaScript call, with the code quoted
        // as its only argument.
        assertEquals("javascript:redemption('GIFT-2024')", shadowOf(store).getLastLoadedUrl());
    }
}
