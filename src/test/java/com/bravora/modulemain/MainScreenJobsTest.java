/*
 * Runs the main screen's user jobs end to end through AppDriver, which supplies launch and
 * sign-in, server calls, looper runs, layout and view lookup by id name. A server started once in
 * serve() backs sign-up, devices and groups. Each test signs up its own account, seeds the server
 * directly when the job needs a device or group, then clicks through the UI. Results are checked
 * in three ways: on the server by listing again, on screen after forcing layout, and through the
 * next activity Intent, which Robolectric records without starting that screen. The helpers here
 * search the view tree by shown text to find rows and the views that take clicks.
 */
package com.bravora.modulemain;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradelor.moduleperson.activity.alarm.MessageAlertActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.commonutils.weight.CustomViewpager;
import com.bravora.modulemain.fragment.DemoCenterFragment2;
import com.bravora.modulemain.fragment.DeviceListFragmentV2;
import com.bravora.modulemain.fragment.GroupListFragmentV2;
import com.bravora.modulemain.fragment.PersonCenterFragment02;
import com.bravora.modulemain.fragment.StoreFragment;
import com.bravora.modulesrc.SrcStringManager;
import com.talrebex.zosicloud.AppDriver;
import com.talrebex.zosicloud.PushHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs, from the launcher: register and sign in against the cloud stand-in,
 * land on MainActivity, and work its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends AppDriver {

    @BeforeClass
    public static void serve() throws IOException {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /** From the launcher: registers the account with the code the server sent; the app signs in and opens the main screen. */
    private MainActivity signUp(String name) throws Exception {
        Activity top = launchLoggedIn(name, "Secret123");
        // The message names the activity that opened instead, if it is not MainActivity.
        assertTrue(String.valueOf(top), top instanceof MainActivity);
        return (MainActivity) top;
    }

    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, and its children are never visited.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // String.valueOf turns a null text into "null" instead of throwing.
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
        get("/device/device", "method", "add", "eseeid", "1234567890", "device_nick", "Front door",
                "device_user", "admin", "device_password", "Secret1", "ch_count", "1");
        pull(fragment(main, DeviceListFragmentV2.class));
        // The list fills asynchronously. Each poll forces a layout so that the RecyclerView binds
        // its rows, and polling stops after 10000.
        assertTrue("the camera on the list", runUntil(() -> {
            layout(main.getWindow().getDecorView());
            return shows(fragment(main, DeviceListFragmentV2.class).getView(), "Front door");
        }, 10000));
        return main;
    }

    /** The first view with that id name under root. */
    private View find(View root, String idName) {
        // A missing view fails at once with its id name, not with a NullPointerException later.
        View v = root.findViewById(id(idName));
        if (v == null) {
            throw new AssertionError("no " + idName);
        }
        return v;
    }

    /** The clickable row showing text, under root. */
    private static View row(View root, String text) {
        // On a TextView with the text, it walks up the parents to the first one with a click
        // listener; the walk ends at the root, whose parent is not a View.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        // The search is depth-first in child order; the first match wins, and null means there was
        // none.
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
    private static View entry(View list, String text) {
        // Only the list's direct children are treated as rows, and the first row that shows the
        // text is used.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (shows(((ViewGroup) list).getChildAt(i), text)) {
                return clicker(((ViewGroup) list).getChildAt(i));
            }
        }
        return null;
    }

    private static View clicker(View v) {
        // The view itself is tried before its children, depth-first.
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
        // Robolectric removes the Intent it returns, so each call sees the next one. The result is
        // null when nothing was started or the Intent has no component.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void listsTheAccountsDevicesAfterPullToRefresh() throws Exception {
        MainActivity main = signUpWithDevice("list@example.com");
        View page = fragment(main, DeviceListFragmentV2.class).getView();
        assertTrue(shows(page, "Front door"));
        // The row shows the id with an "ID:" prefix.
        assertTrue(shows(page, "ID:1234567890"));
    }

    @Test
    public void deletesADeviceFromItsMoreMenu() throws Exception {
        MainActivity main = signUpWithDevice("delete@example.com");
        View page = fragment(main, DeviceListFragmentV2.class).getView();
        assertTrue(shows(page, "Front door"));
        // The account has one device, so the first item_more_fl found belongs to its row.
        find(page, "item_more_fl").performClick();
        run(0);
        // The more menu is a DialogFragment, found by its tag in the list fragment's manager.
        DialogFragment menu = (DialogFragment) fragment(main, DeviceListFragmentV2.class).getFragmentManager()
                .findFragmentByTag("ListDialogFragment");
        row(menu.getDialog().getWindow().getDecorView(), main.getString(SrcStringManager.SRC_delete)).performClick();
        run(0);
        // The confirmation is the latest dialog shown, and its confirm button carries out the
        // delete.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_confirm_btn").performClick();
        run(3000);
        // The delete must reach both the server's listing and, after layout, the page.
        assertFalse(get("/device/device", "method", "list_v3").contains("1234567890"));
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
        // Only the requested Intent is checked; Robolectric does not start SingleDisplayActivity.
        assertEquals("com.bravora.modulemain.activity.display.SingleDisplayActivity", nextScreen());
        // Idling the looper between clicks lets work posted by one click finish before the next.
        shadowOf(Looper.getMainLooper()).idle();
        find(page, "item_function_4_fl").performClick();
        assertEquals("com.bravora.modulemain.activity.setting.SingleSettingActivityV2", nextScreen());
        shadowOf(Looper.getMainLooper()).idle();
        find(page, "item_function_1_ll").performClick();
        assertEquals("com.bravora.modulemain.activity.share.DeviceShareActivity", nextScreen());
        // ButterKnife takes the next click (the next test's) once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomTabsAndTheGroupSwitchShowTheirPages() throws Exception {
        MainActivity main = signUpWithDevice("tabs@example.com");
        get("/device/group", "method", "add", "name", "Home", "cameralist", "[100100]");
        CustomViewpager pager = (CustomViewpager) view("custom_viewPager");
        view("group_sw_tv").performClick();
        run(2000);
        assertTrue(pager.getAdapter() != null);
        // The page shown is the adapter's item at the pager's current index.
        Fragment groups = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(groups instanceof GroupListFragmentV2);
        layout(main.getWindow().getDecorView());
        assertTrue(shows(groups.getView(), "Home"));
        view("main_person_center_ll").performClick();
        run(500);
        Fragment person = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(person instanceof PersonCenterFragment02);
        layout(main.getWindow().getDecorView());
        // The name row contains the account name, and on a fresh account the last-access row shows
        // the no-access text.
        assertTrue(String.valueOf(((TextView) find(person.getView(), "user_name_tv")).getText()).contains("tabs@example.com"));
        assertTrue(String.valueOf(((TextView) find(person.getView(), "user_last_date_tv")).getText()).contains(main.getString(SrcStringManager.SRC_me_no_access_information)));
        view("demo_center_ll").performClick();
        run(500);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof DemoCenterFragment2);
        // the device tab keeps the device/group switch: groups until the switch says devices
        view("device_ll").performClick();
        run(500);
        // Coming back to the device tab keeps the group page chosen earlier until device_sw_tv is
        // pressed.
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
        // The edit entry opens AddIDDeviceActivity, which is checked by class name.
        assertEquals("com.dalvafen.device.activity.server.AddIDDeviceActivity", edit.getClass().getName());
        RecyclerView rows = (RecyclerView) view("dev_item_rv");
        ((TextView) rows.getChildAt(1).findViewById(edit.getResources().getIdentifier("content_edt", "id",
                edit.getPackageName()))).setText("Garden");
        // The title's right button saves; the 4000 run lets the save reach the server and the
        // screen return to MainActivity.
        view("common_title_right_fl").performClick();
        Activity back = run(4000);
        // The server's JSON listing must contain the new nickname.
        assertTrue(get("/device/device", "method", "list_v3").contains("\"nickname\":\"Garden\""));
        assertTrue(String.valueOf(back), back instanceof MainActivity);
        assertTrue(runUntil(() -> {
            layout(back.getWindow().getDecorView());
            return shows(fragment((MainActivity) back, DeviceListFragmentV2.class).getView(), "Garden");
        }, 10000));
    }

    /** The main screen's add key, add by IP, 8 channels picked: back on the main screen, the recorder's 8-thumbnail card. */
    @Test
    public void aRecorderAddedByIpWithEightChannelsShowsItsCard() throws Exception {
        MainActivity main = signUp("nvr8@example.com");
        click("common_title_right2_fl");
        // The add entry of the title-bar menu is clicked by its shown text.
        click(main.getString(com.talrebex.zosicloud.R.string.main_menu_add_device));
        layout(run(500).getWindow().getDecorView());
        click(row("type_list_rv", "type_tv", com.talrebex.zosicloud.R.string.addDevice_networked));
        run(500);
        click("other_tv");
        layout(run(500).getWindow().getDecorView());
        // The values go into the screen's fields in order: content_edt#i names the i-th field.
        String[] fields = {"127.0.0.1", "10000", "Recorder", "admin", "abc123"};
        for (int i = 0; i < fields.length; i++) {
            type("content_edt#" + i, fields[i]);
        }
        // item_rl opens the channel count list.
        click("item_rl");
        layout(run(500).getWindow().getDecorView());
        // entry picks the row of list_rv that shows "8".
        click(entry(view("list_rv"), "8"));
        run(500);
        click("common_title_right_fl");
        Activity back = run(5000);
        assertTrue(String.valueOf(back), back instanceof MainActivity);
        View page = fragment((MainActivity) back, DeviceListFragmentV2.class).getView();
        assertTrue(runUntil(() -> {
            layout(back.getWindow().getDecorView());
            return shows(page, "Recorder");
        }, 10000));
        // A recorder with eight channels shows the eight-thumbnail image on its card.
        assertTrue(find(page, "item_nvr_08_iv").isShown());
    }

    @Test
    public void makesAGroupOfTheAccountsCameraAndOpensIt() throws Exception {
        MainActivity main = signUpWithDevice("group@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        view("group_sw_tv").performClick();
        run(1000);
        layout(main.getWindow().getDecorView());
        // The group page's add entry opens the channel picker.
        find(fragment(main, GroupListFragmentV2.class).getView(), "item_add_ll").performClick();
        // the channels to group, then the group's name
        layout(run(1000).getWindow().getDecorView());
        // The first item_fl is selected as the group's channel, and the title's right button then
        // moves on to naming.
        view("item_fl").performClick();
        run(0);
        view("common_title_right_fl").performClick();
        run(1000);
        type("group_name_edt", "Home");
        view("common_title_right_fl").performClick();
        Activity back = run(4000);
        // The group must be on the server before the list is checked on screen.
        assertTrue(get("/device/group", "method", "list").contains("\"name\":\"Home\""));
        assertTrue(String.valueOf(back), back instanceof MainActivity);
        view("group_sw_tv").performClick();
        run(1000);
        layout(back.getWindow().getDecorView());
        View page = fragment((MainActivity) back, GroupListFragmentV2.class).getView();
        assertTrue(shows(page, "Home"));
        find(page, "item_card_view").performClick();
        // Opening a group goes through the same confirmation dialog as opening a device.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_confirm_btn").performClick();
        assertEquals("com.bravora.modulemain.activity.display.GroupDisplayActivity", nextScreen());
        // ButterKnife takes the next click once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePersonCentresEntriesLeadToTheirScreens() throws Exception {
        MainActivity main = signUp("entries@example.com");
        view("main_person_center_ll").performClick();
        run(500);
        // Two layout passes with a looper run between them let the recycler create its rows before
        // entry searches them.
        layout(main.getWindow().getDecorView());
        run(0);
        layout(main.getWindow().getDecorView());
        View page = find(fragment(main, PersonCenterFragment02.class).getView(), "main_person_recyclerview");
        entry(page, main.getString(SrcStringManager.SRC_person_system_message)).performClick();
        assertEquals("com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity", nextScreen());
        run(0);
        entry(page, main.getString(SrcStringManager.SRC_person_userPolicy)).performClick();
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dalvafen.modulelogin.activity.ProtocalActivity", policy.getComponent().getClassName());
        // The user-policy entry passes protocol type 0; the default of -1 would show that the
        // extra is missing.
        assertEquals(0, policy.getIntExtra("intent_protocal_type", -1));
        run(0);
        entry(page, main.getString(SrcStringManager.SRC_person_Service_terms)).performClick();
        assertEquals("com.bradelor.moduleperson.activity.terms.TermsServiceActivity", nextScreen());
        run(0);
        // the version row asks the cloud server, which knows no newer version
        find(page, "item_version_ll").performClick();
        // The version row asks the server, and the 1000 run lets its answer arrive.
        run(1000);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        // The answer dialog shows the already-latest text.
        assertTrue(shows(answer.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_me_version_latest)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStoreTabShowsTheStorePage() throws Exception {
        MainActivity main = signUp("store@example.com");
        CustomViewpager pager = (CustomViewpager) view("custom_viewPager");
        view("store_ll").performClick();
        run(500);
        Fragment store = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(store instanceof StoreFragment);
        // The store's title buttons show only on the store tab; they are GONE again once the
        // person centre is picked.
        assertEquals(View.VISIBLE, view("common_title_store_fl").getVisibility());
        WebView web = (WebView) find(store.getView(), "main_web_view");
        // Some URL has been loaded into the store page; which one is not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl() != null);
        // the title bar's buttons reach the store page
        view("common_title_refresh_fl").performClick();
        run(0);
        // The title's refresh button reloads the store web view exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        view("main_person_center_ll").performClick();
        run(500);
        assertEquals(View.GONE, view("common_title_store_fl").getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nickname shown by the device list's row at that place. */
    private String nickname(MainActivity main, int place) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so layout
        // runs first.
        RecyclerView rows = (RecyclerView) find(fragment(main, DeviceListFragmentV2.class).getView(), "recycler_view");
        layout(main.getWindow().getDecorView());
        return text(rows.findViewHolderForAdapterPosition(place).itemView, "item_name_tv");
    }

    /** Opens the more menu of the row at that place and clicks its item showing the string. */
    private void menuItem(MainActivity main, int place, int item) throws Exception {
        RecyclerView rows = (RecyclerView) find(fragment(main, DeviceListFragmentV2.class).getView(), "recycler_view");
        // This relies on a layout already done, as nickname does before each call here.
        find(rows.findViewHolderForAdapterPosition(place).itemView, "item_more_fl").performClick();
        run(0);
        DialogFragment menu = (DialogFragment) fragment(main, DeviceListFragmentV2.class).getFragmentManager()
                .findFragmentByTag("ListDialogFragment");
        row(menu.getDialog().getWindow().getDecorView(), main.getString(item)).performClick();
        // The 1000 run lets the list reorder after the menu action.
        run(1000);
    }

    @Test
    public void aPinnedDeviceLeadsTheListUntilUnpinned() throws Exception {
        MainActivity main = signUpWithDevice("pin@example.com");
        get("/device/device", "method", "add", "eseeid", "1234567891", "device_nick", "Garden",
                "device_user", "admin", "device_password", "Secret1", "ch_count", "1");
        pull(fragment(main, DeviceListFragmentV2.class));
        run(3000);
        // The starting order comes from the server, so the names are read rather than assumed.
        String first = nickname(main, 0), second = nickname(main, 1);
        // Pinning the second row moves it to the top, so the two names swap.
        menuItem(main, 1, SrcStringManager.SRC_devicelist_topping_device);
        assertEquals(second, nickname(main, 0));
        assertEquals(first, nickname(main, 1));
        // the pinned device's menu offers unpinning, which puts the list back
        menuItem(main, 0, SrcStringManager.SRC_devicelist_unpin);
        // After unpinning, the first device leads the list again.
        assertEquals(first, nickname(main, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A camera's alarm comes as a push (PushHost: the push service); its notification's tap opens the camera's alarm messages. */
    @Test
    public void anAlarmPushedOpensTheCamerasMessagesFromItsNotification() throws Exception {
        // PushHost collects the notifications the app posts and can tap them; it starts before the
        // app launches.
        PushHost push = PushHost.start();
        // Sign-up and the device add go straight to the server with the returned token, so only
        // the sign-in goes through the UI.
        String token = AppDriver.signUp("push@example.com", "Secret123");
        call("/device/device", "method", "add", "access_token", token, "eseeid", "1234567890", "device_nick", "Front door",
                "device_user", "admin", "device_password", "Secret1", "ch_count", "1");
        launch();
        type("user_name_edt", "push@example.com");
        type("user_pwd_edt", "Secret123");
        click("confirm_btn");
        // The alarm is raised only after the push id is bound, so the alarm has a bound push id to
        // reach.
        assertTrue("signed in, the push id bound", runUntil(() -> UserCache.getInstance().isBindPush(), 10000));
        // The debug endpoint raises an alarm of type md for the camera.
        call("/debug/alarm", "eseeid", "1234567890", "type", "md");
        assertTrue(runUntil(() -> !push.notifications().isEmpty(), 5000));
        // The first notification's title must be exactly this string.
        assertEquals("1234567890:md:1", String.valueOf(push.notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Tapping the notification must bring MessageAlertActivity to the top.
        push.tap();
        assertTrue(runUntil(() -> top() instanceof MessageAlertActivity, 10000));
        // The camera's id reaches the messages screen in the uid_key extra.
        assertEquals("1234567890", top().getIntent().getStringExtra("uid_key"));
    }
}
