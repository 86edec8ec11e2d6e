/*
 * Checks the refusals and filters the person screens apply. Password changes are refused when too
 * short, mismatched, unchanged or rejected by the server, and mail binding when the address is
 * bad, the second code comes too soon or the code is wrong. It also checks which download files
 * count as resources, that a camera's alarm list holds only its own alarms, and how the date
 * picker pages between months. Every test except the date picker one signs in its own account
 * against a server started once for the class.
 */
package com.bradelor.moduleperson;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.ModifyPasswordActivity;
import com.bradelor.moduleperson.dialog.date.ZDatePickerDialog;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the person jobs rest on: what the account screens refuse, which files are resources. */
@RunWith(RobolectricTestRunner.class)
public class PersonRulesTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    /**
     * Fills the three password fields, submits with the title bar's right button and asserts the
     * latest toast is the given refusal.
     */
    private void submitPassword(String old, String fresh, String again, int refusal) {
        app.type("old_pwd_et", old);
        app.type("new_pwd_et", fresh);
        app.type("confirm_pwd_et", again);
        // No run follows the click, so only refusals the screen shows at once, before any request,
        // can match here.
        app.click("common_title_right_fl");
        assertEquals(app.top().getString(refusal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeRefusesShortMismatchedOrUnchangedPasswords() throws Exception {
        app.launchLoggedIn("rules1@example.com", "Secret123");
        app.personAccount();
        app.click("modify_password_ll");
        assertTrue(app.run(0) instanceof ModifyPasswordActivity);
        // A three-letter password is refused on format before the two new copies are compared.
        submitPassword("Secret123", "abc", "abc", SrcStringManager.SRC_password_format_wrong);
        // The format is valid here, but the two new copies differ.
        submitPassword("Secret123", "Newpass456", "Newpass789", SrcStringManager.SRC_password_not_agree);
        // Every rule but one passes here: the new password equals the old one.
        submitPassword("Secret123", "Secret123", "Secret123", SrcStringManager.SRC_person_password_not_same);
        // Running the clock lets any request that might have been sent finish before the cached
        // password is read.
        app.run(500);
        assertEquals("Secret123", UserCache.getInstance().getUserPassword());   // nothing was sent
        // a wrong old password: the server refuses it, the cached one stays
        app.type("old_pwd_et", "Wrong12345");
        app.type("new_pwd_et", "Newpass456");
        app.type("confirm_pwd_et", "Newpass456");
        app.click("common_title_right_fl");
        // The server's refusal only arrives once the clock runs, so the wait comes before the
        // cache is checked.
        app.run(1500);
        assertEquals("Secret123", UserCache.getInstance().getUserPassword());
    }

    @Test
    public void bindingAMailRefusesAMalformedAddressAWrongCodeAndASecondCodeTooSoon() throws Exception {
        app.launchLoggedIn("rules2@example.com", "Secret123");
        app.personAccount();
        app.click("mail_ll");
        assertTrue(app.run(0) instanceof BindMailActivity);
        app.type("account_edt", "not-a-mail");
        app.click("verify_tv");
        assertEquals(app.top().getString(SrcStringManager.SRC_email_error_tips), ShadowToast.getTextOfLatestToast());
        app.type("account_edt", "other@example.com");
        app.click("verify_tv");
        // The first code request is answered here, which starts the interval the next click falls
        // inside.
        app.run(1500);
        app.click("verify_tv");                                  // again within 30 s
        assertEquals(app.top().getString(SrcStringManager.SRC_acquisition_frequency), ShadowToast.getTextOfLatestToast());
        // Types whichever of two six-digit codes differs from the one the server last sent to that
        // address, so the code entered is wrong without the test needing to know it.
        app.type("verify_edt", "000000".equals(PersonHost.server().lastCodeSentTo("other@example.com")) ? "111111" : "000000");
        app.click("confirm_btn");
        app.run(1500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.top().getString(SrcStringManager.SRC_binding_failure)));
        assertTrue(app.top() instanceof BindMailActivity);
        // The account's mail on the server is still its sign-in address, so the failed binding
        // changed nothing.
        assertEquals("rules2@example.com", PersonHost.call("/user/user", "method", "info", "access_token",
                UserCache.getInstance().getAccessToken()).get("email").getAsString());
    }

    /**
     * Writes size zero bytes under the named download subfolder, creating the folder first if it
     * is missing.
     */
    private static void file(String dir, String name, int size) throws Exception {
        File file = new File(FileUtil.getDownloadDir(null) + "/" + dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void resourcesAreTheAppsNamedFilesOfAtLeastOneKilobyte() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.launchLoggedIn("rules3@example.com", "Secret123");
        long now = System.currentTimeMillis();
        // This file meets every rule: an id_millis name, at least one kilobyte, and the image
        // folder.
        file("image", "7005_" + now + ".jpg", 4096);             // a capture
        file("image", "7005_" + (now - 1) + ".jpg", 100);        // too small: skipped
        file("image", "holiday.jpg", 4096);                      // not the app's name: skipped
        file("image", "7005_x_" + now + ".jpg", 4096);           // two underscores: skipped
        file("apk", "7005_" + now + ".jpg", 4096);               // not a resource folder
        app.personCentre(app.string(SrcStringManager.SRC_photos) + "/" + app.string(SrcStringManager.SRC_record),
                "com.bradelor.moduleperson.activity.resource.nativeResourcesActivity");
        app.run(1500);
        // Of the five files only the first passes the name, size and folder rules, hence exactly
        // one item.
        assertEquals(1, ((RecyclerView) app.view("resource_recycler_view")).getAdapter().getItemCount());
    }

    @Test
    public void alarmMessagesAreTheCamerasOwnAndADayWithoutSaysSo() throws Exception {
        app.launchLoggedIn("rules4@example.com", "Secret123");
        app.addDevice("7011", "Door");
        app.addDevice("7012", "Gate");                           // listed first
        // The alarm is stamped with the current time in seconds, so it falls on today.
        PersonHost.call("/debug/alarm", "eseeid", "7012", "type", "md", "time", String.valueOf(System.currentTimeMillis() / 1000));
        // Laying out the refreshed list gives its cards real views, so the indexed ids clicked
        // below can be found.
        PersonHost.layout(app.pullDeviceList().getWindow().getDecorView());
        app.click("item_function_2_ll#1");                       // Door's messages: Gate's alarm is not its own
        View none = app.run(1500).findViewById(R.id.no_alert_message_ll);
        // The empty view only appears once the day's query has finished, so runUntil keeps the
        // clock running for up to ten seconds until it shows.
        assertTrue(app.runUntil(() -> none.getVisibility() == View.VISIBLE, 10000));
        assertTrue(app.text("no_alert_message_tv").startsWith(app.top().getString(SrcStringManager.SRC_current_date_have_no_alarm_message)));
        // back returns to the device list, which is laid out again before its other card is
        // clicked.
        PersonHost.layout(app.back().getWindow().getDecorView());
        app.click("item_function_2_ll#0");
        RecyclerView list = (RecyclerView) app.run(1500).findViewById(R.id.msg_recyclerview);
        // Gate's own list must reach exactly one item: the alarm posted above.
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
    }

    @Test
    public void theDatePickerPagesBackFromADayTwoMonthsAhead() throws Exception {
        // Only a FragmentActivity is needed to host the dialog, so the app is launched without
        // signing in.
        FragmentActivity host = (FragmentActivity) app.launch();
        Calendar day = Calendar.getInstance();
        // A day two months ahead: the title must show that month, then the month before it after
        // the left arrow.
        day.add(Calendar.MONTH, 2);
        ZDatePickerDialog picker = new ZDatePickerDialog(host);
        picker.setTime(day.getTimeInMillis());
        picker.show(host.getSupportFragmentManager(), "ZDatePickerDialog");
        app.run(300);
        // Titles are compared in year-month form. The expected value is stepped with the same
        // Calendar, so a step back across January lands in the previous year.
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        assertEquals(month.format(day.getTime()), app.text("dialog_title_date_tv"));
        app.click("dialog_left_iv");
        day.add(Calendar.MONTH, -1);
        assertEquals(month.format(day.getTime()), app.text("dialog_title_date_tv"));
    }
}
