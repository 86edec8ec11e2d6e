package com.bravora.modulemain;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.commonutils.weight.CustomViewpager;
import com.bravora.modulemain.fragment.DemoCenterFragment2;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.bravora.modulemain.fragment.GroupListFragmentV2;
import com.bravora.modulemain.fragment.PersonCenterFragment02;
import com.bravora.modulemain.fragment.StoreFragment;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs, from the launcher: register and sign in against the cloud stand-in,
 * land on MainActivity, and work its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    private static CloudServer sServer;
    private Activity mTop;

    @BeforeClass
    public static void serve() throws IOException {
        sServer = CloudServer.start(0, null);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, sServer.getBaseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
        sServer.stop();
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return mTop = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets ms pass (real time too: the server answers on other threads), then opens the screens the app started. */
    private Activity run(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return mTop;
    }

    private View view(String idName) {
        int id = mTop.getResources().getIdentifier(idName, "id", mTop.getPackageName());
        return mTop.findViewById(id);
    }

    private void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** From the launcher: registers the account with the code the server sent; the app signs in and opens the main screen. */
    private MainActivity signUp(String name) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        run(0);
        view("register_ll").performClick();
        run(0);
        type("user_name_edt", name);
        view("confirm_btn").performClick();
        run(3000);
        type("mp_verify_code_edt", sServer.lastCodeSentTo(name));
        type("mp_verify_code_password_edt", "Secret123");
        type("mp_verify_code_ensure_pwd_edt", "Secret123");
        view("mp_verify_code_confirmBtn").performClick();
        Activity top = run(3000);
        assertTrue(String.valueOf(top), top instanceof MainActivity);
        return (MainActivity) top;
    }

    /** A call of the account on the cloud server, as another phone of the same account makes it. */
    private static String call(String path, String... kv) throws IOException {
        StringBuilder q = new StringBuilder("access_token=").append(UserCache.getInstance().getAccessToken());
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.getBaseUrl() + path + "?" + q).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The account with one camera on the server, then the main screen's list refreshed as a pull does. */
    private MainActivity signUpWithDevice(String name) throws Exception {
        MainActivity main = signUp(name);
        call("/device/device", "method", "add", "eseeid", "1234567890", "device_nick", "Front door",
                "device_user", "admin", "device_password", "Secret1", "ch_count", "1");
        fragment(main, DeviceListFragmentV2.class).onRefresh();
        run(3000);
        layout(main.getWindow().getDecorView());
        return main;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The first view with that id name under root. */
    private View find(View root, String idName) {
        View v = root.findViewById(mTop.getResources().getIdentifier(idName, "id", mTop.getPackageName()));
        if (v == null) {
            throw new AssertionError("no " + idName);
        }
        return v;
    }

    /** The clickable row showing text, under root. */
    private static View row(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The list's row showing text: the view in it that takes the click. */
    private static View entry(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return clicker(list.getChildAt(i));
            }
        }
        return null;
    }

    private static View clicker(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clicker(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** The activity the app asked for next, not started. */
    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void listsTheAccountsDevicesAfterPullToRefresh() throws Exception {
        MainActivity main = signUpWithDevice("list@example.com");
        View page = fragment(main, DeviceListFragmentV2.class).getView();
        assertTrue(shows(page, "Front door"));
        assertTrue(shows(page, "ID:1234567890"));
    }

    @Test
    public void deletesADeviceFromItsMoreMenu() throws Exception {
        MainActivity main = signUpWithDevice("delete@example.com");
        View page = fragment(main, DeviceListFragmentV2.class).getView();
        assertTrue(shows(page, "Front door"));
        find(page, "item_more_fl").performClick();
        run(0);
        DialogFragment menu = (DialogFragment) fragment(main, DeviceListFragmentV2.class).getFragmentManager()
                .findFragmentByTag("ListDialogFragment");
        row(menu.getDialog().getWindow().getDecorView(), main.getString(SrcStringManager.SRC_delete)).performClick();
        run(0);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_confirm_btn").performClick();
        run(3000);
        assertFalse(call("/device/device", "method", "list_v3").contains("1234567890"));
        layout(main.getWindow().getDecorView());
        assertFalse(shows(page, "Front door"));
    }

    @Test
    public void aDevicesActionsOpenTheirScreens() throws Exception {
        MainActivity main = signUpWithDevice("actions@example.com");
        // the user has let the app store captures and records
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        View page = fragment(main, DeviceListFragmentV2.class).getView();
        find(page, "item_card_view").performClick();
        // on mobile data (Robolectric's network) the app asks first
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_confirm_btn").performClick();
        assertEquals("com.bravora.modulemain.activity.display.SingleDisplayActivity", nextScreen());
        shadowOf(Looper.getMainLooper()).idle();
        find(page, "item_function_4_fl").performClick();
        assertEquals("com.bravora.modulemain.activity.setting.SingleSettingActivityV2", nextScreen());
        shadowOf(Looper.getMainLooper()).idle();
        find(page, "item_function_1_ll").performClick();
        assertEquals("com.bravora.modulemain.activity.share.DeviceShareActivity", nextScreen());
    }

    @Test
    public void bottomTabsAndTheGroupSwitchShowTheirPages() throws Exception {
        MainActivity main = signUpWithDevice("tabs@example.com");
        call("/device/group", "method", "add", "name", "Home", "cameralist", "[100100]");
        CustomViewpager pager = (CustomViewpager) view("custom_viewPager");
        view("group_sw_tv").performClick();
        run(2000);
        assertTrue(pager.getAdapter() != null);
        Fragment groups = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(groups instanceof GroupListFragmentV2);
        layout(main.getWindow().getDecorView());
        assertTrue(shows(groups.getView(), "Home"));
        view("main_person_center_ll").performClick();
        run(500);
        Fragment person = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(person instanceof PersonCenterFragment02);
        layout(main.getWindow().getDecorView());
        assertTrue(String.valueOf(((TextView) find(person.getView(), "user_name_tv")).getText()).contains("tabs@example.com"));
        view("demo_center_ll").performClick();
        run(500);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof DemoCenterFragment2);
        // the device tab keeps the device/group switch: groups until the switch says devices
        view("device_ll").performClick();
        run(500);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof GroupListFragmentV2);
        view("device_sw_tv").performClick();
        run(500);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof DeviceListFragmentV2);
    }

    @Test
    public void renamesADeviceFromItsMoreMenu() throws Exception {
        MainActivity main = signUpWithDevice("rename@example.com");
        find(fragment(main, DeviceListFragmentV2.class).getView(), "item_more_fl").performClick();
        run(0);
        DialogFragment menu = (DialogFragment) fragment(main, DeviceListFragmentV2.class).getFragmentManager()
                .findFragmentByTag("ListDialogFragment");
        row(menu.getDialog().getWindow().getDecorView(), main.getString(SrcStringManager.SRC_edit)).performClick();
        Activity edit = run(500);
        assertEquals("com.dalvafen.device.activity.server.AddIDDeviceActivity", edit.getClass().getName());
        RecyclerView rows = (RecyclerView) view("dev_item_rv");
        ((TextView) rows.getChildAt(1).findViewById(edit.getResources().getIdentifier("content_edt", "id",
                edit.getPackageName()))).setText("Garden");
        view("common_title_right_fl").performClick();
        Activity back = run(4000);
        assertTrue(call("/device/device", "method", "list_v3").contains("\"nickname\":\"Garden\""));
        assertTrue(String.valueOf(back), back instanceof MainActivity);
        layout(back.getWindow().getDecorView());
        assertTrue(shows(fragment((MainActivity) back, DeviceListFragmentV2.class).getView(), "Garden"));
    }

    @Test
    public void makesAGroupOfTheAccountsCameraAndOpensIt() throws Exception {
        MainActivity main = signUpWithDevice("group@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        view("group_sw_tv").performClick();
        run(1000);
        layout(main.getWindow().getDecorView());
        find(fragment(main, GroupListFragmentV2.class).getView(), "item_add_ll").performClick();
        // the channels to group, then the group's name
        layout(run(1000).getWindow().getDecorView());
        view("item_fl").performClick();
        run(0);
        view("common_title_right_fl").performClick();
        run(1000);
        type("group_name_edt", "Home");
        view("common_title_right_fl").performClick();
        Activity back = run(4000);
        assertTrue(call("/device/group", "method", "list").contains("\"name\":\"Home\""));
        assertTrue(String.valueOf(back), back instanceof MainActivity);
        view("group_sw_tv").performClick();
        run(1000);
        layout(back.getWindow().getDecorView());
        View page = fragment((MainActivity) back, GroupListFragmentV2.class).getView();
        assertTrue(shows(page, "Home"));
        find(page, "item_card_view").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_confirm_btn").performClick();
        assertEquals("com.bravora.modulemain.activity.display.GroupDisplayActivity", nextScreen());
        // ButterKnife's clicks wait for the main looper to take clicks again (a static flag the next test shares)
        run(0);
    }

    @Test
    public void thePersonCentresEntriesLeadToTheirScreens() throws Exception {
        MainActivity main = signUp("entries@example.com");
        view("main_person_center_ll").performClick();
        run(500);
        layout(main.getWindow().getDecorView());
        run(0);
        layout(main.getWindow().getDecorView());
        ViewGroup page = (ViewGroup) find(fragment(main, PersonCenterFragment02.class).getView(), "main_person_recyclerview");
        entry(page, main.getString(SrcStringManager.SRC_person_system_message)).performClick();
        assertEquals("com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity", nextScreen());
        run(0);
        entry(page, main.getString(SrcStringManager.SRC_person_userPolicy)).performClick();
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dalvafen.modulelogin.activity.ProtocalActivity", policy.getComponent().getClassName());
        assertEquals(0, policy.getIntExtra("intent_protocal_type", -1));
        run(0);
        entry(page, main.getString(SrcStringManager.SRC_person_Service_terms)).performClick();
        assertEquals("com.bradelor.moduleperson.activity.terms.TermsServiceActivity", nextScreen());
        run(0);
        // the version row asks the cloud server, which knows no newer version
        find(page, "item_version_ll").performClick();
        run(1000);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertTrue(shows(answer.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_me_version_latest)));
    }

    @Test
    public void theStoreTabShowsTheStorePage() throws Exception {
        MainActivity main = signUp("store@example.com");
        CustomViewpager pager = (CustomViewpager) view("custom_viewPager");
        view("store_ll").performClick();
        run(500);
        Fragment store = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(store instanceof StoreFragment);
        assertEquals(View.VISIBLE, view("common_title_store_fl").getVisibility());
        WebView web = (WebView) find(store.getView(), "main_web_view");
        assertTrue(shadowOf(web).getLastLoadedUrl() != null);
        // the title bar's buttons reach the store page
        view("common_title_refresh_fl").performClick();
        run(0);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        view("main_person_center_ll").performClick();
        run(500);
        assertEquals(View.GONE, view("common_title_store_fl").getVisibility());
    }
}
