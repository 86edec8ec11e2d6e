package com.bravora.commonutils.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravora.commonutils.R;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;

import java.util.Locale;

/**
 * Root of the app's screens: registers the activity with ApplicationHelper while it lives, gives
 * text from resource ids, and styles the common title bar of each layout it sets
 * (setODMColor, which module base activities override). Like CommonV2Activity, it takes the ODM
 * configuration and its theme colour when created.
 */
public abstract class CommonActivity extends AppCompatActivity {

    /**
     * The app's ODM configuration (read by MyApplication at start), taken when the screen is created.
     */
    protected JAODMManager mODMManager;

    /**
     * The ODM theme colour (title bars, refresh indicators, highlights); white when the
     * configuration holds none or a malformed one.
     */
    protected int themeColorId = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so fragments restored there and layouts set by subclasses
        // already find them.
        mODMManager = JAODMManager.mJAODMManager;
        if (mODMManager != null && mODMManager.getJaodmConfigInfo() != null) {
            try {
                themeColorId = Color.parseColor(mODMManager.getJaodmConfigInfo().getThemeColor());
            } catch (IllegalArgumentException | NullPointerException e) {
                themeColorId = Color.WHITE;
            }
        }
        super.onCreate(savedInstanceState);
        if (ApplicationHelper.getInstance() != null) {
            ApplicationHelper.getInstance().addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (ApplicationHelper.getInstance() != null) {
            ApplicationHelper.getInstance().removeActivity(this);
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setODMColor(getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setODMColor(view);
    }

    /**
     * The text of a string resource.
     */
    protected String getSourceString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Styles the common title bar found in the view: the back arrow points the other way in
     * right-to-left languages, and with the ODM style on, title texts take the title bar colour.
     * Every part of the title bar is optional.
     */
    public void setODMColor(View view) {
        if (view == null) {
            return;
        }
        ImageView backIv = view.findViewById(R.id.common_title_back_iv);
        if (backIv != null && TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            backIv.setRotation(180);
        }
        if (!ListConstants.ODM_STYLE) {
            return;
        }
        int textColor = getResources().getColor(R.color.src_titlebar_txcolor);
        TextView titleTv = view.findViewById(R.id.common_title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(textColor);
        }
        TextView rightTv = view.findViewById(R.id.common_title_right_tv);
        if (rightTv != null) {
            rightTv.setTextColor(textColor);
        }
    }
}
