/*
 * Abstract base activity for the alarm message screens, sharing one title bar. onCreate hides the
 * window title, inflates the subclass's layout, binds the four title-bar views and injects router
 * intent parameters into fields, in that order. updateStatusBar swaps the status bar view for one
 * in the given color, and onDestroy removes it again.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.utils.StatusBarCompatUtil;

public abstract class BaseMessageScreenInfoActivity extends BaseActivity {

    @BindView(R2.id.common_title_back_iv)
    ImageView mTitleBarBackIv;
    @BindView(R2.id.common_title_tv)
    TextView mTitleBarTitleTv;
    @BindView(R2.id.common_title_right2_fl)
    FrameLayout mTitleBarMoreFl;
    @BindView(R2.id.common_title_right_iv)
    ImageView mTitleBarMoreIv;

    protected abstract int getLayoutId();

    protected void updateStatusBar(@ColorInt int colors) {
        // Any status bar view already present is removed before the new color is applied.
        StatusBarCompatUtil.removeStatusBarView(this);
        StatusBarCompatUtil.setStatusBarColor(this, colors);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The subclass layout must contain all four title-bar ids bound below.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Runs after binding, so injected parameters are already on the fields by the time a
        // subclass's onCreate continues.
        Router.injectParams(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarCompatUtil.removeStatusBarView(this);
    }

    protected void setTitleBarRightImage(@DrawableRes int resId) {
        // Valid only after onCreate has bound the views; before that the field is null.
        mTitleBarMoreIv.setImageResource(resId);
    }
}
