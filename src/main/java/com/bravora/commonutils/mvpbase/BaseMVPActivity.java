/*
 * Abstract activity base for a model-view-presenter setup. onCreate inflates the subclass layout
 * and runs the subclass init, then collects presenters through addPresenters and addToPresenters
 * and attaches each one with this activity as both view and context. It then calls the
 * afterPresenterInited hook, registers with ApplicationHelper and styles the shared title bar.
 * onDestroy cancels any pending toast, detaches every presenter and unregisters the activity. All
 * toast variants funnel into four gravity-taking methods that share the single mToast field, so a
 * new toast cancels the previous one before it is shown.
 */
package com.bravora.commonutils.mvpbase;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.R;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseMVPActivity extends AppCompatActivity
        implements IBaseView {

    /**
     * Set to this in onCreate before init, so subclasses can use it as a context from init onward;
     * it is null before onCreate.
     */
    protected AppCompatActivity mActivity;

    /**
     * Most recently created toast, shared by every showToast and showLongToast path; it is
     * replaced on each call and cancelled in onDestroy.
     */
    private Toast mToast;

    /**
     * Filled by addToPresenters during addPresenters; unlike the fragment version, duplicates are
     * not filtered, so adding the same presenter twice attaches and detaches it twice.
     */
    private final List<IBasePresenter> mPresenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so subclasses can find their views, and before
        // setODMColor, which looks up the title bar views in it.
        setContentView(getLayoutId());
        mActivity = this;
        // init runs before any presenter exists, so work that needs presenters belongs in
        // afterPresenterInited.
        init();
        addPresenters();
        // Presenters are attached in the order they were added.
        for (IBasePresenter presenter : mPresenters) {
            presenter.onAttach(this, mActivity);
        }
        afterPresenterInited();
        ApplicationHelper.getInstance().addActivity(this);
        setODMColor();
    }

    /**
     * Requires the layout to contain the common title bar views, since it calls methods on them
     * directly. It first turns the back arrow for right-to-left locales. Then, only when ODM_STYLE
     * is set, it recolors the title texts, swaps the back icon and shows the bottom divider. If
     * isStatusBarEnable also allows it, it makes the status bar white with dark content.
     */
    public void setODMColor() {
        TextView tvTitle = findViewById(R.id.common_title_tv);
        ImageView ivLeft = findViewById(R.id.common_title_back_iv);
        ImageView ivRight = findViewById(R.id.common_title_right_iv);
        TextView tvRight = findViewById(R.id.common_title_right_tv);
        //RTL恢复回来
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            ivLeft.setRotation(180);
        }

        // With the default ODM_STYLE of false, only the rotation above is applied.
        if (!ListConstants.ODM_STYLE) {
            return;
        }
        tvTitle.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        tvRight.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        // Setting a new image keeps the 180-degree rotation applied above, because rotation
        // belongs to the view, not the drawable.
        ivLeft.setImageResource(R.mipmap.arrow_left);

        findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
        // When StatusBarUtils.isStatusBarEnable returns false, the title bar changes stay in place
        // but the status bar is left untouched.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        // Steps run in order: fit system windows, make the status bar translucent, set it white,
        // then request the dark status bar theme.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a toast from this activity from staying on screen after it is
        // gone.
        if (mToast != null) {
            mToast.cancel();
        }
        // Presenters are detached before super.onDestroy runs, in the same order they were
        // attached.
        for (IBasePresenter presenter : mPresenters) {
            presenter.onDettach();
        }
        super.onDestroy();
        ApplicationHelper.getInstance().removeActivity(this);
    }

    /**
     * 添加对应的Presenter实例
     */
    protected abstract void addPresenters();

    /**
     * Hook called once, after every presenter is attached and before the activity registers with
     * ApplicationHelper; the default does nothing.
     */
    protected void afterPresenterInited() {}

    /**
     * 获取当前页面布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化方法
     */
    protected abstract void init();

    /**
     * Meant to be called from addPresenters; a presenter added after onCreate is never attached,
     * though onDestroy still detaches it.
     */
    protected void addToPresenters(IBasePresenter presenter) {
        mPresenters.add(presenter);
    }

    /**
     * Overloads without a gravity delegate to short or long toasts with Gravity.NO_GRAVITY; the
     * first three are final, so subclasses change toast behavior through the protected
     * gravity-taking methods.
     */
    @Override
    public final void showToast(@StringRes int resId) {
        showToast(resId, Gravity.NO_GRAVITY);
    }

    @Override
    public final void showToast(String resText) {
        showToast(resText, Gravity.NO_GRAVITY);
    }

    @Override
    public final void showToast(@StringRes int resId, boolean isLong) {
        if (isLong) {
            showLongToast(resId, Gravity.NO_GRAVITY);
        }else {
            showToast(resId, Gravity.NO_GRAVITY);
        }
    }

    @Override
    public void showToast(String resText, boolean isLong) {
        if (isLong) {
            showLongToast(resText, Gravity.NO_GRAVITY);
        }else {
            showToast(resText, Gravity.NO_GRAVITY);
        }
    }
    /**
     * 显示Toast
     *
     * @param resId Toast内容
     */
    protected void showToast(final int resId, final int gravity) {
        // Returns without showing anything once the activity is destroyed, so late calls from
        // background work are ignored.
        if (isDestroyed()) {
            return;
        }

        // The previous toast is cancelled on the calling thread, even when the new one is posted
        // to the UI thread below.
        if (mToast != null) {
            mToast.cancel();
        }

        // The thread name picks the path. On the thread named main, the toast is built and shown
        // directly; otherwise creation and show are posted with runOnUiThread.
        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, resId, Toast.LENGTH_SHORT);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, resId, Toast.LENGTH_SHORT);
                    mToast.setGravity(gravity, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * Same flow as the int version, with the text passed to AlertToast directly.
     */
    protected void showToast(final String resText, final int gravity) {
        if (isDestroyed()) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, resText, Toast.LENGTH_SHORT);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, resText, Toast.LENGTH_SHORT);
                    mToast.setGravity(gravity, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * 显示Toast
     *
     * @param resId Toast内容
     */
    protected void showLongToast(final int resId, final int gravity) {
        if (isDestroyed()) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            // Identical to showToast(int, int) except for Toast.LENGTH_LONG.
            mToast = AlertToast.makeText(this, resId, Toast.LENGTH_LONG);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, resId, Toast.LENGTH_LONG);
                    mToast.setGravity(gravity, 0, 0);
                    mToast.show();
                }
            });
        }
    }

    /**
     * Long-duration counterpart of showToast(String, int), with the same destroyed check, cancel
     * and thread handling.
     */
    protected void showLongToast(final String resText, final int gravity) {
        if (isDestroyed()) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            mToast = AlertToast.makeText(this, resText, Toast.LENGTH_LONG);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = AlertToast.makeText(BaseMVPActivity.this, resText, Toast.LENGTH_LONG);
                    mToast.setGravity(gravity, 0, 0);
                    mToast.show();
                }
            });
        }
    }
}
