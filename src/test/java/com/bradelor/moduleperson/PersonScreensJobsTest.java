package com.bradelor.moduleperson;

import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre's smaller screens: terms, privacy settings, mobile data, LINE binding. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensJobsTest {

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
        assertEquals(VRCamOpenApi.ODM_terms_service_de, shadowOf((WebView) app.view("web_view")).getLastLoadedUrl());
        app.top().onBackPressed();
        app.run(300);
        // the person centre lists it when the ODM configuration enables privacySetting (not this one)
        assertTrue(app.route("com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity") instanceof PrivacySettingActivity);
        app.top().onBackPressed();
        app.run(300);
        assertTrue(app.personCentre(SrcStringManager.SRC_setting,
                "com.bradelor.moduleperson.activity.setting.SettingActivity") instanceof SettingActivity);
        app.click(app.row("setting_recyclerview", "setting_item_title_tv", SrcStringManager.SRC_userSettings_mobileData_trafficStat));
        assertTrue(app.run(500) instanceof MobileDataStatisticsActivity);
        assertEquals("0.00" + app.top().getString(SrcStringManager.SRC_traffic_statistics_KB), app.text("total_tv"));
    }

    @Test
    public void refusesBindingLine() throws Exception {
        app.launchLoggedIn("line@example.com", "Secret123");
        assertTrue(app.personAccount() instanceof PersonalInformationActivity);
        app.click("line_ll");
        app.run(1000);
        assertEquals(app.top().getString(SrcStringManager.SRC_binding_failure_retry), ShadowToast.getTextOfLatestToast());
    }
}
