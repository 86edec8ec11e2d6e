package com.bradelor.moduleperson;

import android.webkit.WebView;

import com.bradelor.moduleperson.activity.about.AboutActivity;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.VRCamOpenApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre's pages: help and feedback on the account's server, about the company. */
@RunWith(RobolectricTestRunner.class)
public class PersonPagesJobsTest {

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
    public void opensHelpAndFeedbackOnTheServerAndTheAboutPage() throws Exception {
        app.launchLoggedIn("help@example.com", "Secret123");
        assertTrue(app.personCentre(SrcStringManager.SRC_me_help,
                "com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity") instanceof HelpAndFeedBackActivity);
        String help = shadowOf((WebView) app.view("mWebView")).getLastLoadedUrl();
        assertTrue(help, help.startsWith(PersonHost.server().getBaseUrl() + "/web/help/index.html?access_token="
                + UserCache.getInstance().getAccessToken() + "&"));
        app.top().onBackPressed();
        app.run(300);
        assertTrue(app.personCentre(SrcStringManager.SRC_person_about,
                "com.bradelor.moduleperson.activity.about.AboutActivity") instanceof AboutActivity);
        assertEquals(VRCamOpenApi.ODM_company_de, shadowOf((WebView) app.view("web_view")).getLastLoadedUrl());
    }
}
