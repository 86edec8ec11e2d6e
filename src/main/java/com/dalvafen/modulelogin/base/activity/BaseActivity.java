package com.dalvafen.modulelogin.base.activity;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.dalvafen.modulelogin.R;

/**
 * Base of the login module's screens (splash, login, register, verify code, protocol): styles the
 * common title bar for ODM builds and shows or hides the system status bar.
 */
public class BaseActivity extends CommonActivity {

    /**
     * Shows the system status bar again in the theme colour, after a screen started without it
     * (StatusBarCompatUtil.setNoSystemStatusBar), or hides it for a full-screen page.
     */
    protected void showSystemStatus(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int color = Color.WHITE;
            if (JAODMManager.mJAODMManager != null && JAODMManager.mJAODMManager.getJaodmConfigInfo() != null) {
                try {
                    color = Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor());
                } catch (IllegalArgumentException | NullPointerException e) {
                    color = Color.WHITE;
                }
            }
            StatusBarCompatUtil.setStatusBarColor(this, color);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setODMColor(View view) {
        if (!ListConstants.ODM_STYLE) {
            return;
        }
        TextView title = view.findViewById(R.id.common_title_tv);
        ImageView back = view.findViewById(R.id.common_title_back_iv);
        if (title != null) {
            title.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }
        if (back != null) {
            back.setImageResource(R.mipmap.arrow_left);
        }
        view.setBackgroundColor(Color.WHITE);

        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }
}
