/*
 * Drives the person centre into its web pages and its video help. Help and feedback must load the
 * server's help page with the signed-in token, and the about page must load a fixed company
 * address. The video help screen must warn before playing on mobile data and act on the entry
 * tapped last. Each test signs in its own account against a server started once for the class.
 */
package com.bradelor.moduleperson;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.bradelor.moduleperson.activity.about.AboutActivity;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.UsingHelpActivity02;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.VRCamOpenApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        // The WebView's shadow records the last URL it loaded, since Robolectric fetches no real
        // page.
        String help = shadowOf((WebView) app.view("mWebView")).getLastLoadedUrl();
        // Only the prefix is compared: the server base, the help path and the current token,
        // ending in an ampersand because more query parameters follow.
        assertTrue(help, help.startsWith(PersonHost.server().getBaseUrl() + "/web/help/index.html?access_token="
                + UserCache.getInstance().getAccessToken() + "&"));
        // Back closes the help screen, so the next lookup of a person centre row starts from the
        // screen below it.
        app.top().onBackPressed();
        app.run(300);
        assertTrue(app.personCentre(SrcStringManager.SRC_person_about,
                "com.bradelor.moduleperson.activity.about.AboutActivity") instanceof AboutActivity);
        assertEquals(VRCamOpenApi.ODM_company_de, shadowOf((WebView) app.view("web_view")).getLastLoadedUrl());
    }

    /** A help entry of video type, as the help configuration gives it. */
    private static JAHelp.HelpsBean video(String url) {
        // Parses JSON instead of calling setters: helpType 1 gives the video kind, and rows is a
        // list of lists of language and value pairs, here one English entry holding the URL.
        return JAGson.getInstance().fromJson("{\"helpType\":1,\"rows\":[[{\"language\":\"en\",\"value\":\"" + url + "\"}]]}",
                JAHelp.HelpsBean.class);
    }

    @Test
    public void opensTheVideoOfTheHelpEntryLastTappedOnMobileData() throws Exception {
        app.launchLoggedIn("video@example.com", "Secret123");
        UsingHelpActivity02 help = (UsingHelpActivity02) app.route("com.bradelor.moduleperson.activity.help.UsingHelpActivity02");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network is made active, so tapping a video entry brings up the mobile
        // data warning instead of starting playback at once.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        help.onClickItemHelp(null, video("http://example.com/first.mp4"), 0);     // a row's tap: the mobile data warning
        app.click("dialog_cancel_btn");
        // The first tap was cancelled, so only this second entry's URL may reach the started
        // intent; this shows the dialog acts on the entry tapped last.
        help.onClickItemHelp(null, video("http://example.com/second.mp4"), 1);
        app.click("dialog_confirm_btn");
        // started() returns the next intent the application recorded, because the video player is
        // not started inside this test.
        assertEquals("http://example.com/second.mp4", app.started().getDataString());
        assertTrue(new SettingSharePreferencesManager(help, "setting").isAlarmForMobileNetwork());  // "do not remind" left unticked
    }
}
