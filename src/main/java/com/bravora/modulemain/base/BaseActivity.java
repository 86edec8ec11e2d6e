/*
 * Supplies title-bar helpers to this module's activities: setting the title text, making the back
 * control close the activity, and, when the ODM style flag is on, recoloring the standard
 * title-bar views and turning the status bar white. All of them look views up by the shared
 * common_title ids. setBaseTitle and bindFinish assume the layout includes those views, while
 * setODMColor skips any piece it cannot find.
 */
package com.bravora.modulemain.base;

import android.graphics.Color;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulemain.R;

import java.util.Locale;

public class BaseActivity extends CommonActivity {
    /**
     * Throws NullPointerException if the current content view has no common_title_tv.
     */
    protected void setBaseTitle(String title) {
        TextView textView = findViewById(R.id.common_title_tv);
        textView.setText(title);
    }

    @Override
    public void setODMColor(View view) {
        // Nothing changes unless the ODM style flag is set, so by default the title bar keeps the
        // look its layout defines.
        if (!ListConstants.ODM_STYLE) return;
        TextView mTitleTv = view.findViewById(R.id.common_title_tv);
        ImageView mBackIv = view.findViewById(R.id.common_title_back_iv);
        ImageView mRightIv = view.findViewById(R.id.common_title_right_iv);
        TextView mRightTv = view.findViewById(R.id.common_title_right_tv);
        TextView mLeftTv = view.findViewById(R.id.common_title_left_tv);
        // Unlike the other lookups, the bottom line is searched in the whole activity window
        // rather than under view.
        View mbottomLine =  this.findViewById(R.id.common_title_bottom_line);

        if (mTitleTv != null){
            mTitleTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }
        if (mRightTv != null){
            mRightTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }
        if (mLeftTv != null){
            mLeftTv.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        }
        if (mBackIv != null){
            mBackIv.setImageResource(R.mipmap.arrow_left);
        }
        if (mbottomLine != null){
            mbottomLine.setVisibility(View.VISIBLE);
        }

        // The white background is applied even when none of the title views were found.
        view.setBackgroundColor(Color.WHITE);

        // The status-bar steps run only where StatusBarUtils reports the bar can be styled; then
        // the bar is made translucent, colored white and given the dark theme.
        if (!StatusBarUtils.isStatusBarEnable(this)) return;
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this,Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this,true);
    }

    /**
     * Requires common_title_back_fl in the layout, or setOnClickListener throws; a tap on it calls
     * finish().
     */
    protected void bindFinish() {
        View backView = findViewById(R.id.common_title_back_fl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In right-to-left locales the back frame is turned 180 degrees, so its left arrow points
        // toward the start edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            backView.setRotation(180);
        }
    }
}
