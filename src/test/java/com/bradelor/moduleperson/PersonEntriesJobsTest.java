/*
 * Follows rows and buttons of the person centre to the screens behind them. It covers binding a
 * mobile number, the cloud store's introduction, feedback and help, a cloud service's records, the
 * offline help from a camera card and an alarm's picture. As in the sibling classes, serve starts
 * the shared server once and enables the cloud display, and each test signs in with its own
 * account. Server data is seeded with PersonHost.call, screens are driven by id names, and run or
 * runUntil waits for server replies. Store pages are reached through the WebView's JavaScript
 * interface, invoked by reflection.
 */
package com.bradelor.moduleperson;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ExpandableListView;

import com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity;
import com.bradelor.moduleperson.activity.cloud.CloudFeedbackActivity;
import com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity;
import com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02;
import com.bradelor.moduleperson.activity.cloud.CloudServiceListActivity;
import com.bradelor.moduleperson.activity.help.CloudFunctionHelp;
import com.bradelor.moduleperson.activity.help.MoreHelpActivity;
import com.bradelor.moduleperson.activity.help.OfflineHelpActivity;
import com.bradelor.moduleperson.activity.information.BaseBindActivity;
import com.bradelor.moduleperson.activity.information.BindAccountActivity;
import com.bradelor.moduleperson.activity.information.BindMobileActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens the person centre's pages lead to by their rows and buttons, against the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonEntriesJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
        // Set once, before any test launches the app, so the store entry is offered in every test.
        PersonHost.call("/debug/custom", "display", "cloud");      // the server offers the cloud store in the app
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void bindsTheMobileFromTheAccountPage() throws Exception {
        app.launchLoggedIn("mobile@example.com", "Secret123");
        assertTrue(app.personAccount() instanceof PersonalInformationActivity);
        app.click("mobile_ll");
        assertTrue(app.run(0) instanceof BindMobileActivity);
        app.type("account_edt", "13800138000");
        app.click("verify_tv");
        app.run(1500);
        // The code is read from what the server recorded for this number after the 1500 ms wait.
        app.type("verify_edt", PersonHost.server().lastCodeSentTo("13800138000"));
        app.click("confirm_btn");
        assertTrue(app.run(2000) instanceof PersonalInformationActivity);
        assertTrue(app.runUntil(() -> "13800138000".equals(app.text("mobile_tv")), 10000));   // the page asks the server again
        // The server's own user info is checked too, so the bind is shown both on screen and on
        // the account.
        assertEquals("13800138000", PersonHost.call("/user/user", "method", "info", "access_token",
                UserCache.getInstance().getAccessToken()).get("mobile").getAsString());
        // the WeChat row: the bindings page
        app.click("wechat_ll");
        assertTrue(app.run(1500) instanceof BindAccountActivity);
    }

    @Test
    public void keepsTheMobileTheCodeWasSentToWhenTheFieldIsEditedAfterwards() throws Exception {
        app.launchLoggedIn("mobile2@example.com", "Secret123");
        app.personAccount();
        app.click("mobile_ll");
        assertTrue(app.run(0) instanceof BindMobileActivity);
        // the 30 s between code requests is kept across the bind screens: another test's request must not count
        ReflectionHelpers.setStaticField(BaseBindActivity.class, "mLastSendRequestTime", 0L);
        app.type("account_edt", "13800138001");
        app.click("verify_tv");
        app.run(1500);
        // The number is changed after the code went to the first one; the cached binding must
        // still be the number the code was sent to.
        app.type("account_edt", "13800138002");
        app.type("verify_edt", PersonHost.server().lastCodeSentTo("13800138001"));
        app.click("confirm_btn");
        assertTrue(app.run(2000) instanceof PersonalInformationActivity);
        assertEquals("13800138001", UserCache.getInstance().getBindMobile());     // as the server bound it
    }

    @Test
    public void theStorePageLeadsToTheCloudIntroductionItsFeedbackAndTheFunctionHelp() throws Exception {
        app.launchLoggedIn("intro@example.com", "Secret123");
        WebView store = (WebView) app.personCentre(SrcStringManager.SRC_my_store,
                "com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").findViewById(R.id.cloud_store_wv);
        Object page = shadowOf(store).getJavascriptInterface("androidNative");     // the page's script calls the app
        // Calls the page's interface by reflection, as the page's script would, to open the cloud
        // introduction.
        page.getClass().getMethod("gotoCloudIntroduce").invoke(page);
        assertTrue(app.run(500) instanceof CloudIntroduceActivity);
        app.click("feedback_btn");
        assertTrue(app.run(500) instanceof CloudFeedbackActivity);
        app.type("question_edt", "Records stop at night");
        app.type("phone_edt", "call me");                                   // neither a number nor a mail
        app.click("submit_btn");
        // The expected toast is the appealsError string; the form stays open, so two back presses
        // return to the store page.
        assertEquals(app.string(SrcStringManager.SRC_appealsError), ShadowToast.getTextOfLatestToast());
        app.back();
        app.back();
        // The same interface object is reused once the store is back on top; showHelp opens the
        // function help.
        page.getClass().getMethod("showHelp").invoke(page);
        assertTrue(app.run(500) instanceof CloudFunctionHelp);
    }

    @Test
    public void theCloudServiceListPlaysBackTheChannelsRecords() throws Exception {
        app.launchLoggedIn("records@example.com", "Secret123");
        app.addDevice("7013", "Shed");
        // A trial for 7013, so the cloud list has a service row to open.
        PersonHost.call("/cloud/cloud", "method", "trial", "access_token", UserCache.getInstance().getAccessToken(),
                "service_type", "7013", "type", "7013");
        WebView store = (WebView) app.personCentre(SrcStringManager.SRC_my_store,
                "com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03").findViewById(R.id.cloud_store_wv);
        Object page = shadowOf(store).getJavascriptInterface("androidNative");
        page.getClass().getMethod("navGoCloudList").invoke(page);
        // The activity returned by run is used directly; the device is then expanded and channel 1
        // picked, as in the cloud detail path.
        ExpandableListView devices = (ExpandableListView) app.run(1500).findViewById(R.id.cloud_device_lv);
        devices.performItemClick(devices.getChildAt(0), 0, 0);       // the device opens its channels
        app.run(100);
        devices.performItemClick(devices.getChildAt(1), 1, 0);       // channel 1
        assertTrue(app.run(500) instanceof CloudServiceListActivity);
        // The row's record entrance, not its message entrance, leads to the records screen.
        app.click(app.row("cloud_recyclerview", "item_cloud_name_tv", "7-day event recording (trial)")
                .findViewById(R.id.record_entrance_fl));
        Activity records = app.run(1500);
        assertTrue(records instanceof CloudRecordActivity02);
        // The records screen gets the camera's id in INTENT_ESEEID.
        assertEquals("7013", records.getIntent().getStringExtra("INTENT_ESEEID"));
    }

    @Test
    public void anOfflineCamerasCardLeadsToTheOfflineHelpAndMore() throws Exception {
        app.launchLoggedIn("away@example.com", "Secret123");
        // a two-channel camera, then three more listed above it (newest first): the list connects
        // those at once, the server knows of none online past them, so the first is offline
        for (String id : new String[]{"7014", "7015", "7016", "7017"}) {
            // Adding straight on the server lets ch_count be set: 2 for 7014 and 1 for each of the
            // others.
            PersonHost.call("/device/device", "method", "add", "access_token", UserCache.getInstance().getAccessToken(),
                    "eseeid", id, "device_nick", "Cam" + id, "device_user", "admin", "device_password", "",
                    "ch_count", id.equals("7014") ? "2" : "1");
        }
        app.pullDeviceList();
        // The label the offline button must show once the card knows the camera is offline.
        String offline = app.string(SrcStringManager.SRC_devicelist_Offline_help_view);
        View[] help = new View[1];
        assertTrue(app.runUntil(() -> {                   // its card shown, the list asks for its state: offline
            PersonHost.layout(app.top().getWindow().getDecorView());
            help[0] = app.row("recycler_view", "item_name_tv", "Cam7014").findViewById(R.id.item_offline_btn);
            // The wait ends only when the button's text equals the offline label, that is, after
            // the state reply reached the card.
            return offline.contentEquals(((TextView) help[0]).getText());
        }, 10000));
        app.click(help[0]);
        assertTrue(app.run(500) instanceof OfflineHelpActivity);
        // This row of the offline help leads to the more help page, whose fifth text is checked
        // against its string.
        app.click("offline_help_text_4");
        assertTrue(app.run(500) instanceof MoreHelpActivity);
        assertEquals(app.string(SrcStringManager.SRC_person_more_help_text_5), app.text("more_help_text_5"));
    }

    @Test
    public void anAlarmWithAPictureOpensThePicture() throws Exception {
        app.launchLoggedIn("snap@example.com", "Secret123");
        app.addDevice("7018", "Yard");
        // picture 1 makes the seeded alarm carry a snapshot, so clicking it opens the picture
        // screen rather than playback.
        PersonHost.call("/debug/alarm", "eseeid", "7018", "type", "md", "picture", "1");
        app.pullDeviceList();
        app.click("item_function_2_ll");                                   // the camera card's message button
        RecyclerView list = (RecyclerView) app.run(1500).findViewById(R.id.msg_recyclerview);
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        app.click(list.getChildAt(0));
        Activity picture = app.run(1000);
        assertTrue(picture instanceof MessageScreenInfoActivity);
        assertEquals("7018", picture.getIntent().getStringExtra("uid_key"));
        // the snapshot's address, signed with the read key the server answered with the list
        String url = ((AlertMessageInfo) ((java.util.List<?>) picture.getIntent().getSerializableExtra("message_list")).get(0)).getOssImageUrl();
        // The URL is also assertTrue's failure message, so a failed check prints it; the test
        // expects the camera's id prefix and the reader key id in the signature.
        assertTrue(url, url.contains("/7018_") && url.contains("OSSAccessKeyId=reader&Signature="));
    }
}
