package com.bradelor.moduleperson;

import android.app.Activity;

import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.ModifyPasswordActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bravora.commonutils.cache.UserCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account jobs of the person centre, logged in against the cloud API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonAccountJobsTest {

    private static final String INFO = "com.bradelor.moduleperson.activity.information.personInformationActivity";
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
    public void bindsTheMailWithTheCodeSentToIt() throws Exception {
        app.launchLoggedIn("mail@example.com", "Secret123");
        assertTrue(app.route(INFO) instanceof PersonalInformationActivity);
        app.click("mail_ll");
        assertTrue(app.run(0) instanceof BindMailActivity);
        app.type("account_edt", "new@example.com");
        app.click("verify_tv");
        app.run(1500);
        app.type("verify_edt", PersonHost.server().lastCodeSentTo("new@example.com"));
        app.click("confirm_btn");
        Activity back = app.run(2000);
        assertTrue(back instanceof PersonalInformationActivity);
        assertEquals("new@example.com", app.text("mail_tv"));
    }

    @Test
    public void changesThePassword() throws Exception {
        app.launchLoggedIn("pwd@example.com", "Secret123");
        app.route(INFO);
        app.click("modify_password_ll");
        assertTrue(app.run(0) instanceof ModifyPasswordActivity);
        app.type("old_pwd_et", "Secret123");
        app.type("new_pwd_et", "Newpass456");
        app.type("confirm_pwd_et", "Newpass456");
        app.click("common_title_right_fl");
        app.run(2000);
        assertEquals("Newpass456", UserCache.getInstance().getUserPassword());
    }
}
