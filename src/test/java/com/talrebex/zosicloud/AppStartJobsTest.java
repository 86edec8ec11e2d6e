package com.talrebex.zosicloud;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.eseecloud30.receiver.JPushMessageReceiver;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.eseecloud30.service.fcm.MyFirebaseMessagingService;
import com.dalvafen.modulelogin.activity.ProtocalActivity;
import com.dalvafen.modulelogin.activity.RegisterActivity;
import com.dalvafen.modulelogin.activity.UserLoginActivity;
import com.dalvafen.modulelogin.activity.VerifyCodeActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, login and account jobs, each started from the launcher as the app starts (the real
 * MyApplication of the manifest), against the cloud API stand-in on 127.0.0.1; a rule of the push
 * receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    private Activity mTop;

    @BeforeClass
    public static void serve() throws IOException {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return mTop = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets ms pass (real time too: the server answers on other threads), then opens the screens the app started. */
    private Activity run(long ms) throws Exception {
        AppDriver.idle(ms);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return mTop;
    }

    private Activity launch() throws Exception {
        start(AppDriver.launcher());
        return run(0);
    }

    private void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    private android.view.View view(String idName) {
        int id = mTop.getResources().getIdentifier(idName, "id", mTop.getPackageName());
        return mTop.findViewById(id);
    }

    /** The register or reset screen, then the verify-code screen with the code the server sent. */
    private void fillVerifyCode(String name, String password) throws Exception {
        type("user_name_edt", name);
        view("confirm_btn").performClick();
        assertTrue(run(3000) instanceof VerifyCodeActivity);
        type("mp_verify_code_edt", AppDriver.server().lastCodeSentTo(name));
        type("mp_verify_code_password_edt", password);
        type("mp_verify_code_ensure_pwd_edt", password);
    }

    /** Then its confirm key. */
    private void verify(String name, String password) throws Exception {
        fillVerifyCode(name, password);
        view("mp_verify_code_confirmBtn").performClick();
        run(3000);
    }

    /** A new account, then the login screen's reset link; returns the login screen. */
    private Activity openReset(String name) throws Exception {
        Activity login = launch();
        register(name, "Secret123");
        mTop = login;
        view("forget_password_ll").performClick();
        assertTrue(run(0) instanceof RegisterActivity);
        return login;
    }

    private void register(String name, String password) throws Exception {
        view("register_ll").performClick();
        assertTrue(run(0) instanceof RegisterActivity);
        verify(name, password);
    }

    @Test
    public void startsAtLoginAndRegistersWithVerifyCode() throws Exception {
        assertTrue(launch() instanceof UserLoginActivity);
        register("reg@example.com", "Secret123");
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
        assertEquals("reg@example.com", UserCache.getInstance().getUserName());
    }

    /** The name edited and tapped again while the first request is pending: the verify-code screen gets the name sent. */
    @Test
    public void aSecondTapWhileRegisteringKeepsTheNameSent() throws Exception {
        launch();
        view("register_ll").performClick();
        assertTrue(run(0) instanceof RegisterActivity);
        type("user_name_edt", "first@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        view("confirm_btn").performClick();
        // only ButterKnife's re-enable of clicks runs; the server's answer is still to come
        shadowOf(Looper.getMainLooper()).runOneTask();
        type("user_name_edt", "second@example.com");
        view("confirm_btn").performClick();
        assertTrue(run(3000) instanceof VerifyCodeActivity);
        assertEquals("first@example.com", mTop.getIntent().getStringExtra("user_name"));
    }

    @Test
    public void logsInLogsOutAndKeepsTheSavedUser() throws Exception {
        Activity login = launch();
        register("in@example.com", "Secret123");
        UserCache.getInstance().setAccessToken("");
        mTop = login;
        type("user_name_edt", "in@example.com");
        type("user_pwd_edt", "wrong1234");
        view("confirm_btn").performClick();
        run(2000);
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
        type("user_pwd_edt", "Secret123");
        view("confirm_btn").performClick();
        run(2000);
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
        // the remembered password is not readable in the preferences file, and is read back after a restart
        assertTrue(UserCache.getInstance().isUserRememberPassword());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_key", 0).getAll().toString().contains("Secret123"));
        UserCache.initialize(RuntimeEnvironment.getApplication());
        assertEquals("Secret123", UserCache.getInstance().getUserPassword());
        // logged out (the token refused): the login screen again, the saved user filled in
        start(new Intent(login, UserLoginActivity.class).putExtra("intent_invalid_token", true));
        run(1000);
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
        assertEquals("in@example.com", ((TextView) view("user_name_edt")).getText().toString());
    }

    @Test
    public void resetsThePasswordAndShowsThePrivacyProtocol() throws Exception {
        Activity login = openReset("reset@example.com");
        verify("reset@example.com", "Newpass456");
        assertTrue(mTop instanceof UserLoginActivity);
        assertEquals("Newpass456", UserCache.getInstance().getUserPassword());
        // the register screen's agreement links open the protocol screen
        mTop = login;
        view("register_ll").performClick();
        TextView agreement = (TextView) run(0).findViewById(mTop.getResources().getIdentifier("user_protocol_tv", "id", mTop.getPackageName()));
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(agreement);
        assertTrue(run(500) instanceof ProtocalActivity);
    }

    /** The reset sent while the server can't be reached: the spinners stop and the screen stays. */
    @Test
    public void aPasswordResetTheServerNeverGetsStopsTheSpinners() throws Exception {
        openReset("lost@example.com");
        fillVerifyCode("lost@example.com", "Newpass456");
        int closed;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        String host = System.getProperty(VRCamOpenApi.HOST_PROPERTY);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, "http://127.0.0.1:" + closed);
        try {
            view("mp_verify_code_confirmBtn").performClick();
            run(3000);
        } finally {
            System.setProperty(VRCamOpenApi.HOST_PROPERTY, host);
        }
        assertTrue(mTop instanceof VerifyCodeActivity);
        assertEquals(android.view.View.INVISIBLE, view("mp_verify_code_verifyCodeIv").getVisibility());
        assertEquals(android.view.View.INVISIBLE, view("mp_verify_code_pwdIv").getVisibility());
    }

    @Test
    public void refusesThirdPartySignIn() throws Exception {
        launch();
        android.support.v7.widget.RecyclerView row = (android.support.v7.widget.RecyclerView) view("third_login_recycler_view");
        assertEquals(3, row.getAdapter().getItemCount());
        row.getChildAt(0).performClick();           // WeChat: no WeChat app here
        assertNotNull(ShadowToast.getTextOfLatestToast());
        row.getChildAt(1).performClick();           // the web sign-in page: the server refuses
        run(2000);
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }

    /** FCM's data message shows the notification JPush's message of the same alarm shows. */
    @Test
    public void anFcmDataMessageShowsTheAlarmAsJPushDoes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new JPushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "md")
                .putExtra("cn.jpush.android.EXTRA", "{\"uid\":\"7001\",\"MSG\":\"02\",\"event_time\":\"1700000000\"}"));
        String jpush = notification();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("alarms@fcm.googleapis.com").addData("uid", "7001").addData("alert", "md")
                        .addData("MSG", "02").addData("event_time", "1700000000").build());
        assertEquals("7001:md:3 7001:md:3:1700000000", jpush);
        assertEquals(jpush, notification());
    }

    /** The latest notification: its title, its text, and the content its tap hands on, which is the text. */
    private static String notification() {
        java.util.List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = all.get(all.size() - 1);
        String text = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(text, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("content"));
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + text;
    }
}
