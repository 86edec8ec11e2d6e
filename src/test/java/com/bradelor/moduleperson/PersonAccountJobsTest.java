/*
 * Drives the person centre's account screens end to end under Robolectric. Each test uses its own
 * PersonHost to launch, click and type by view id names. The server is static, started once per
 * class in serve, stopped in stop, and shared by every test of the class. Each test signs in with
 * its own address, so accounts made by other tests do not interfere. run takes a wait in
 * milliseconds, and the tests treat its result as the activity then on top; the waits let server
 * replies land before the screen or UserCache is checked.
 */
package com.bradelor.moduleperson;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bradelor.moduleperson.activity.information.BaseBindActivity;
import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.LoginRecordActivity;
import com.bradelor.moduleperson.activity.information.ModifyPasswordActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelogin.activity.UserLoginActivity;
import com.bravora.commonutils.cache.UserCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account jobs of the person centre, logged in against the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonAccountJobsTest {

    /**
     * JUnit makes a new instance for each test method, so this host is fresh per test while the
     * static server keeps its data across them.
     */
    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        // Static because one server serves every test of the class, and it must be up before the
        // first launchLoggedIn.
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        // Shuts the shared server once, after the last test of the class.
        PersonHost.stop();
    }

    @Test
    public void bindsTheMailWithTheCodeSentToIt() throws Exception {
        app.launchLoggedIn("mail@example.com", "Secret123");
        // The instanceof check stops the test at once if navigation landed on another screen.
        assertTrue(app.personAccount() instanceof PersonalInformationActivity);
        app.click("mail_ll");
        assertTrue(app.run(0) instanceof BindMailActivity);
        app.type("account_edt", "new@example.com");
        app.click("verify_tv");
        // The 1500 ms wait lets the code request reach the server, so lastCodeSentTo on the next
        // line has a code to return.
        app.run(1500);
        app.type("verify_edt", PersonHost.server().lastCodeSentTo("new@example.com"));
        app.click("confirm_btn");
        Activity back = app.run(2000);
        assertTrue(back instanceof PersonalInformationActivity);
        app.run(500);       // back on it, the screen asks the server for the bound mail again
        // Compared only after the extra 500 ms, because the text comes from a new server reply
        // rather than from the bind screen.
        assertEquals("new@example.com", app.text("mail_tv"));
    }

    @Test
    public void keepsTheMailTheCodeWasSentToWhenTheFieldIsEditedAfterwards() throws Exception {
        app.launchLoggedIn("mail2@example.com", "Secret123");
        app.personAccount();
        app.click("mail_ll");
        assertTrue(app.run(0) instanceof BindMailActivity);
        // the 30 s between code requests is kept across the bind screens: another test's request must not count
        ReflectionHelpers.setStaticField(BaseBindActivity.class, "mLastSendRequestTime", 0L);
        app.type("account_edt", "first@example.com");
        app.click("verify_tv");
        app.run(1500);
        // The field now holds another address, but the code entered is the one sent to the first
        // address; the bind is expected to follow the code.
        app.type("account_edt", "second@example.com");
        app.type("verify_edt", PersonHost.server().lastCodeSentTo("first@example.com"));
        app.click("confirm_btn");
        assertTrue(app.run(2000) instanceof PersonalInformationActivity);
        assertEquals("first@example.com", UserCache.getInstance().getBindMail());     // as the server bound it
    }

    @Test
    public void turnsAlarmPushOffInSettingsAndLogsOut() throws Exception {
        app.launchLoggedIn("set@example.com", "Secret123");
        assertTrue(app.personCentre(SrcStringManager.SRC_setting, "com.bradelor.moduleperson.activity.setting.SettingActivity") instanceof SettingActivity);
        // A new login starts with push on, so the later false can only come from the checkbox
        // click.
        assertTrue(UserCache.getInstance().isReceivePushEnabled());
        // The row is found by its title string, not by position, so the order of the settings list
        // does not matter.
        app.row("setting_recyclerview", "setting_item_title_tv", SrcStringManager.SRC_motion_detection_alarm_content)
                .findViewById(R.id.setting_item_cb).performClick();
        app.run(1500);
        assertFalse(UserCache.getInstance().isReceivePushEnabled());
        app.click("logout_ll");
        // Logout asks for confirmation first; this click confirms it.
        app.click("dialog_confirm_btn");
        assertTrue(app.run(500) instanceof UserLoginActivity);
        // An empty token shows that the login was dropped from the cache, not only that the screen
        // changed.
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void changesThePassword() throws Exception {
        app.launchLoggedIn("pwd@example.com", "Secret123");
        app.personAccount();
        app.click("modify_password_ll");
        assertTrue(app.run(0) instanceof ModifyPasswordActivity);
        app.type("old_pwd_et", "Secret123");
        app.type("new_pwd_et", "Newpass456");
        app.type("confirm_pwd_et", "Newpass456");
        // The title bar's right button submits the change on this screen.
        app.click("common_title_right_fl");
        app.run(2000);
        // Checked after the 2000 ms wait, since the cache takes the new password only after the
        // server answers.
        assertEquals("Newpass456", UserCache.getInstance().getUserPassword());
    }

    @Test
    public void listsTheLoginRecord() throws Exception {
        app.launchLoggedIn("record@example.com", "Secret123");
        app.personAccount();
        app.click("login_record_ll");
        assertTrue(app.run(1500) instanceof LoginRecordActivity);
        app.run(500);       // the record comes from the server once the screen is open
        RecyclerView logins = (RecyclerView) app.view("login_log_recyclerview");
        assertEquals(2, logins.getAdapter().getItemCount());               // this sign-in, then the list's foot
        // The first row is a day header, and today's sign-in falls under the today string.
        assertEquals(app.string(SrcStringManager.SRC_person_alarm_selct_time_today), PersonHost.text(logins.getChildAt(0), "tv_date"));
        // Each day row holds a nested RecyclerView of sign-ins; its first child is this login,
        // shown as platform and the loopback address the server saw.
        RecyclerView day = logins.getChildAt(0).findViewById(R.id.record_view);
        assertEquals("Android (IP: 127.0.0.1)", PersonHost.text(day.getChildAt(0), "ip_account"));
    }
}
