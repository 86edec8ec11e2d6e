/*
 * Supplies shared behavior for this module's activities: wiring the common title bar's back button
 * and title, optional ODM restyling of that bar and the status bar, and two loading indicators.
 * Subclasses store the tag of an ongoing JAHttpManager request in mHttpTag. Dismissing either
 * indicator, or destroying the activity, removes that call and resets the tag to 0. The indicators
 * are created lazily on first show, and showLoading and dismissLoading switch to the UI thread
 * when called from another thread.
 */
package com.bradelor.moduleperson.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvafen.http.http.JAHttpManager;
import com.bravora.commonutils.R;
import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.dialog.LoadingAnimation;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.Locale;

public class BaseActivity extends CommonActivity {

    //网络请求的标识
    protected long mHttpTag;

    /**
     * Created by the first showLoading call and reused after that. It stays null until then.
     */
    private LoadingDialog mLoadingDialog;
    private LoadingAnimation mLoadingAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The call is removed and the tag set to 0 before the indicators are dismissed. Their
        // dismiss listeners then see 0 and do not remove the call a second time.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (null != mLoadingAnimation && mLoadingAnimation.isShowing()) {
            mLoadingAnimation.dismiss();
        }

        super.onDestroy();
    }

    public void bindBack() {
        // The layout must contain common_title_back_fl. Otherwise findViewById returns null and
        // setting the listener throws.
        View back = findViewById(R.id.common_title_back_fl);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 如果是RTL模式，箭头翻转 180
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            back.setRotation(180.0f);
        }
    }

    /**
     * Paints the common title bar (common_title_bg_fl) in the given colour; layouts without that
     * bar are left unchanged.
     */
    protected void setActionBarColor(int themeColorId) {
        View titleBgView = findViewById(com.bradelor.moduleperson.R.id.common_title_bg_fl);
        if (titleBgView != null) {
            titleBgView.setBackgroundColor(themeColorId);
        }
    }

    public void setThemeTitle(int resId) {
        ((TextView) findViewById(R.id.common_title_tv)).setText(getResources().getString(resId));
    }

    public void setThemeTitle(String title) {
        ((TextView) findViewById(R.id.common_title_tv)).setText(title);
    }

    @Override
    public void setODMColor(View view) {
        // 根据配置确定是否采用ODM样式
        if (!ListConstants.ODM_STYLE) {
            return;
        }

        // The title, back and right-side views are looked up inside the given view, but the bottom
        // line is looked up in the whole activity. All of them must exist when ODM_STYLE is on.
        TextView title = view.findViewById(com.bradelor.moduleperson.R.id.common_title_tv);
        ImageView back = view.findViewById(com.bradelor.moduleperson.R.id.common_title_back_iv);
        ImageView right = view.findViewById(com.bradelor.moduleperson.R.id.common_title_right_iv);
        TextView rightText = view.findViewById(com.bradelor.moduleperson.R.id.common_title_right_tv);

        title.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_titlebar_txcolor));
        rightText.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_titlebar_txcolor));
        back.setImageResource(com.bradelor.moduleperson.R.mipmap.arrow_left);
        findViewById(com.bradelor.moduleperson.R.id.common_title_bottom_line)
                .setVisibility(View.VISIBLE);
        // Opaque white, the same value the status bar gets below, so the title view and the status
        // bar share one color.
        view.setBackgroundColor(0xffffffff);

        // 如果不具备沉浸式状态栏的条件，则不设置
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }

        // The status bar is changed only after the title-bar colors are set, so a device without
        // status bar support still gets the restyled title bar.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, 0xffffffff);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    protected void showLoading() {
        // check dialog
        if (mLoadingDialog == null) {
            // The current thread's name is used as the test for being on the UI thread.
            if (Thread.currentThread().getName().equals("main")) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mHttpTag != 0) {
                            JAHttpManager.getInstance().removeCall(mHttpTag);
                            mHttpTag = 0;
                        }
                    }
                });
            } else {
                // Off the UI thread, the dialog is created and shown inside the posted task. If
                // the check below still sees null, it skips showing, so this task is what shows
                // the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new LoadingDialog(BaseActivity.this);
                            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (mHttpTag != 0) {
                                        JAHttpManager.getInstance().removeCall(mHttpTag);
                                        mHttpTag = 0;
                                    }
                                }
                            });
                        }
                        if (!mLoadingDialog.isShowing()) {
                            mLoadingDialog.show();
                        }
                    }
                });
            }
        }

        // Skips showing when the dialog is already showing or the activity is finishing.
        if ((mLoadingDialog != null && !mLoadingDialog.isShowing() && !isFinishing())) {
            if (Thread.currentThread().getName().equals("main")) {
                mLoadingDialog.show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.show();
                    }
                });
            }
        }
    }

    protected void dismissLoading() {
        // Dismissing fires the listener set at creation, which also removes any call still tagged
        // in mHttpTag.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            if (Thread.currentThread().getName().equals("main")) {
                mLoadingDialog.dismiss();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Unlike showLoading, this creates the animation on the calling thread. It always passes show
     * through runOnUiThread, which runs it at once when the caller is already on the UI thread.
     */
    protected void showLoadingAnimation() {
        if (null == mLoadingAnimation) {
            mLoadingAnimation = new LoadingAnimation(this);
            mLoadingAnimation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mHttpTag != 0) {
                        JAHttpManager.getInstance().removeCall(mHttpTag);
                        mHttpTag = 0;
                    }
                }
            });
        }

        if (!mLoadingAnimation.isShowing() && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnimation.show();
                }
            });
        }
    }

    protected void dismissLoadingAnimation() {
        // isShowing is read on the calling thread, but the dismissal itself is posted to the UI
        // thread.
        if (null != mLoadingAnimation && mLoadingAnimation.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnimation.dismiss();
                }
            });
        }
    }

    /**
     * The indicator shown while the cache is cleaned: the loading animation.
     */
    protected void showCleaningLoading() {
        showLoadingAnimation();
    }

    protected void dismissCleaningLoading() {
        dismissLoadingAnimation();
    }
}
