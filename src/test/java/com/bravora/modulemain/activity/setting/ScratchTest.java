package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private final SettingsHost app = new SettingsHost();

    @BeforeClass
    public static void serve() throws Exception { SettingsHost.serve(); }

    @AfterClass
    public static void stop() { SettingsHost.stop(); }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    void show(String what) {
        Activity a = app.top();
        System.out.println("=== " + what + " TOP " + a.getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { System.out.println(" DIALOG " + d.getClass().getSimpleName()); dump(d.getWindow().getDecorView(), "   "); }
        dump(a.getWindow().getDecorView(), "  ");
    }

    View row(int t) throws Exception { return app.row(app.string(t)); }

    @Test
    public void scratch() throws Exception {
        app.launchLoggedIn("s@example.com", "Secret123");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t.getName()); e.printStackTrace(System.out); });
        app.addCamera("700100101");
        app.refreshDevices();
        String which = System.getProperty("flow", "tf");
        app.route("com.bravora.modulemain.activity.setting.SingleSettingActivityV2", "700100101");
        app.run(2000);
        try {
            if (which.contains("tf")) {
                row(SrcStringManager.SRC_devSettings_deviceStorage).performClick();
                app.run(2000);
                show("tf");
                for (int k = 0; k < 10; k++) { app.run(1000); android.support.v7.widget.RecyclerView rv0 = (android.support.v7.widget.RecyclerView) app.view("recycler_view"); System.out.println("tf items " + rv0.getAdapter().getItemCount() + " h=" + rv0.getHeight() + " w=" + rv0.getWidth() + " lm=" + rv0.getLayoutManager() + " req=" + rv0.isLayoutRequested() + " attached=" + rv0.isAttachedToWindow() + " parentH=" + ((View) rv0.getParent()).getHeight()); }
                row(SrcStringManager.SRC_format).performClick();
                app.run(500);
                show("tf dialog");
                app.click("dialog_confirm_btn");
                app.run(8000);
                show("tf after");
            }
            if (which.contains("wifi")) {
                row(SrcStringManager.SRC_deviceSetting_Equipment_WIFI).performClick();
                app.run(3000);
                show("wifi");
                android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) app.view("ssid_list_rv");
                System.out.println("wifi list " + rv.getAdapter().getItemCount());
                rv.findViewHolderForAdapterPosition(1).itemView.performClick();
                app.run(300);
                app.type("password_edt", "neighbour1");
                app.click("connect_device_btn");
                app.run(3000);
                show("wifi after");
                app.route("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivityV2", "700100101");
                app.run(3000);
                show("wifi again");
                app.top().finish(); app.run(300);
            }
            if (which.contains("pwd")) {
                row(SrcStringManager.SRC_setting_password_module).findViewById(R.id.item_title_tv).performClick();
                app.run(500);
                row(SrcStringManager.SRC_password).performClick();
                app.run(1000);
                show("pwd");
                app.type("old_pwd_et", "");
                app.type("new_pwd_et", "Abc12345");
                app.type("confirm_pwd_et", "Abc12345");
                app.click("common_title_right_fl");
                app.run(4000);
                show("pwd after");
            }
            if (which.contains("rec")) {
                row(SrcStringManager.SRC_devicesetting_Time_recording_management).performClick();
                app.run(1500);
                row(SrcStringManager.SRC_video_schedule).performClick();
                app.run(2000);
                show("rec");
                app.click("operate_tv"); app.run(500);
                app.click("mon_ll"); app.click("confirm_iv");
                for (int k = 0; k < 8; k++) { app.run(1000); System.out.println("rec items " + ((android.support.v7.widget.RecyclerView) app.view("schedule_list_rv")).getAdapter().getItemCount()); }
                show("rec added");
                app.back();
                app.run(500);
                System.out.println("TOP now " + app.top());
                row(SrcStringManager.SRC_video_schedule).performClick();
                app.run(3000);
                for (int k = 0; k < 8; k++) { app.run(1000); System.out.println("rec2 items " + ((android.support.v7.widget.RecyclerView) app.view("schedule_list_rv")).getAdapter().getItemCount()
                  + " opt=" + com.dalvafen.modulelist.manager.DeviceListManager.getDefault().findDevice("700100101").getDevice().getOptions().getTimeRecordSchedule(false)); }
                show("rec again");
            }
        } catch (Throwable e) { System.out.println("FAILED " + e); e.printStackTrace(System.out); show("at failure"); }
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.type >= 5 || l.throwable != null) System.out.println("LOG " + l.tag + ": " + l.msg + " " + l.throwable);
    }
}
