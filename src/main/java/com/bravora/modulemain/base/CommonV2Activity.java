/*
 * Base activity that hosts a sliding side menu which cannot be swiped, tints the title bar and
 * status bar with the ODM theme colour, and registers itself with ApplicationHelper for its
 * lifetime. onCreate sets the main and menu layouts, reads the theme colour and then configures
 * the menu. Later setContentView calls reuse that colour for the title background.
 */
package com.bravora.modulemain.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.bravora.commonutils.debug.LeakCanaryHelper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulemain.R;

public class CommonV2Activity extends SlidingFragmentActivity {
    protected SlidingMenu slidingMenu;
    protected JAODMManager mODMManager;
    protected int themeColorId;

    protected String getSourceString(int id) {
        return getResources().getString(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mian_activity);
        setBehindContentView(R.layout.main_left_menu);
        mODMManager = JAODMManager.mJAODMManager;
        // Color.parseColor throws on a malformed theme string, and nothing here catches it, so the
        // config must hold a valid colour.
        themeColorId = Color.parseColor(mODMManager.getJaodmConfigInfo().getThemeColor());
        StatusBarCompatUtil.setStatusBarColor(this, themeColorId);
        // Paired with removeActivity in onDestroy.
        ApplicationHelper.getInstance().addActivity(this);
        initSlideMenu();
    }

    private void initSlideMenu() {
        slidingMenu = getSlidingMenu();
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setBehindOffset(150);
        // Swiping is off, so the menu opens only through toggleSlidingMenu.
        slidingMenu.setSlidingEnabled(false);
        setSlidingActionBarEnabled(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setActionBarColor(themeColorId);
    }

    protected void setActionBarColor(int themeColorId) {
        // Layouts without the common title bar are left unchanged.
        View titleBgView = findViewById(R.id.common_title_bg_fl);
        if (titleBgView != null) {
            titleBgView.setBackgroundColor(themeColorId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarCompatUtil.removeStatusBarView(this);
        ApplicationHelper.getInstance().removeActivity(this);
        // Watching starts only after destroy, so when a RefWatcher is present, a reference still
        // held past this point is reported.
        if (LeakCanaryHelper.getRefWatcher() != null) {
            LeakCanaryHelper.getRefWatcher().watch(this);
        }
    }

    public void toggleSlidingMenu() {
        slidingMenu.toggle();
    }

    protected void setBaseTitle(String str) {
        TextView title = (TextView) findViewById(R.id.common_title_tv);
        // There is no null check, so the current layout must contain common_title_tv.
        title.setText(str);
    }

    public void initStatusBar() {
        // When status bar styling is unavailable, nothing changes, including the title colour.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        if ((TextView) findViewById(R.id.common_title_tv) != null) {
            ((TextView) findViewById(R.id.common_title_tv)).setTextColor(getResources().getColor(R.color.common_utils_black));
        }
        // Makes the root view fit system windows, then switches to a translucent, opaque-white
        // status bar with the dark-theme flag set.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, 0xffffffff);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }
}
