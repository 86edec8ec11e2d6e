/*
 * Hosts a device video display screen: a GL surface view fed by a RenderPipe, a title bar, and
 * swappable control fragments for live viewing and event playback, each in a portrait and a
 * landscape variant. Intent extras are copied into one shared Bundle that goes to the
 * SurfaceConfigPresenter and to every DisplayFragment, and the presenter then drives the screen
 * through the SurfaceConfigContact.IView callbacks implemented here. Once a fragment hands over
 * the RenderPipe in onRenderInit, the activity installs surface and render listeners and passes
 * each render event on to every registered fragment. Orientation changes swap window flags, the
 * layout and the active control fragment. Exit goes through fragment vetoes and a short delay,
 * then either returns a result or routes back to the main page.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.view.JAGLSurfaceView;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.ActivityUtils;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.helper.log.CloudLogger;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulemain.mvpdisplay.contact.SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.fragment.DisplayFloatFragment;
import com.bravora.modulemain.mvpdisplay.fragment.DisplayFragment;
import com.bravora.modulemain.mvpdisplay.fragment.EventControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.EventControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.LiveControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.LiveControlFragment;
import com.bravora.modulemain.mvpdisplay.presenter.SurfaceConfigPresenter;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.LoadingLayout;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routed by its own fully qualified class name. addFragment hands this instance to each control
 * fragment as its display view, so the IView methods below may be called by the presenter or by
 * any control fragment.
 */
@Route(value = "com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
public class CommonDisplayActivityV3 extends BaseMVPActivity implements SurfaceConfigContact.IView {
    @BindView(R2.id.main_Iv_arrow_left)
    ImageView mTitleBackIv;
    @BindView(R2.id.main_base_title_fl)
    FrameLayout mTitleFl;
    @BindView(R2.id.main_Tv_title)
    TextView mTitleTv;
    @BindView(R2.id.main_iv_settings)
    ImageView mTitleSettingsIv;

    /**
     * Display area container: in portrait its height is recomputed from the video aspect, and in
     * landscape it is set to MATCH_PARENT.
     */
    @BindView(R2.id.display_area_fl)
    FrameLayout mDisplayAreaFl;

    /**
     * The GL view the render pipe draws into; it also serves as the handler for the delayed exit
     * and the deferred aspect update.
     */
    @BindView(R2.id.display_jagl_view)
    JAGLSurfaceView mDisplayView;

    @BindView(R2.id.display_screenshot_snv)
    ScreenshotNotifyView mDisplayScreenshotSnv;

    @BindView(R2.id.display_float_fl)
    FrameLayout mDisplayFloatFl;

    @BindView(R2.id.display_mask_ll)
    LoadingLayout mLoadingLl;
    /**
     * Settings entry container; change2LangUI hides it through showSettingEntry(false).
     */
    @BindView(R2.id.main_function_setting_main_fl)
    FrameLayout mSettingsFl;

    /**
     * updateDisplayRelativeLayout sets its top padding to the display area height plus the title
     * bar height, so the portrait controls start below the video.
     */
    @BindView(R2.id.play_control_fl)
    FrameLayout mPlayControlFl;

    /**
     * Portrait container for the live controls; the event container follows it, and the two float
     * containers are their landscape counterparts.
     */
    @BindView(R2.id.play_live_control_fl)
    FrameLayout mPlayLiveControlFl;

    @BindView(R2.id.play_event_control_fl)
    FrameLayout mPlayEventControlFl;

    @BindView(R2.id.play_live_control_float_fl)
    FrameLayout mPlayLiveControlFloatFl;
    @BindView(R2.id.play_event_control_float_fl)
    FrameLayout mPlayEventControlFloatFl;

    /**
     * Becomes true when the render pipe reports its surface and is never reset; fragments read it
     * through isSurfaceCreated.
     */
    private boolean mIsSurfaceCreated = false;
    /**
     * Set by handleExit once no fragment vetoes leaving, so onStop skips saving logs that
     * onDestroy then uploads.
     */
    private boolean mIsGoingFinish = false;

    /**
     * volatile so a write from whichever thread calls showThumbCaptureResult is seen by the
     * delayed exit runnable on the UI thread.
     */
    private volatile boolean mCaptureResult = false;

    private String mUID;
    /**
     * Entry type from the "from" extra, defaulting to 4. Types 4 and 11 open in live mode and
     * every other value opens in playback; the type also picks the exit path in handleExit.
     */
    private int mFromType;
    /**
     * Channel requested by the caller. A value of 0 makes the first surface creation select
     * channel 0 through the presenter, and any other value selects that screen on the pipe.
     * getChannel later reports the presenter's channel, not this field.
     */
    private int mChannel;

    /**
     * Shared arguments given to the presenter and, through addFragment, to every control fragment.
     */
    private Bundle mBundle;

    private MultiItemDialog mAspectDialog;
    private MultiItemDialog mChannelDialog;
    private MultiItemWrapperWindow mDisplayModeWindow;

    /**
     * Portrait display area height derived from the video aspect. A value of 0 means it is not
     * computed yet: the next setDisplayAspect then always lays out, and change2PortUI falls back
     * to the default dimension.
     */
    private int mDefaultDisplayAreaHeight = 0;
    /**
     * Screen size as seen in portrait: in landscape the metrics' width and height are swapped
     * before they are stored.
     */
    private Size mScreenSize;

    /**
     * Display mode items last passed to updateDisplayModeDialog; setDisplayMode searches them for
     * the matching icons.
     */
    private List<MultiItemData> mDisplayModes;

    private final SurfaceConfigContact.Presenter mDisplayConfigPresenter = new SurfaceConfigPresenter();
    /**
     * Pending aspect update from the latest frame size change. It is kept while the device is
     * rotated off 0/180 and posted when the configuration returns to portrait.
     */
    private Runnable mFrameSizeChangeRunnable;

    /**
     * All registered control fragments in the order they were added. Render events go to every one
     * of them, and back, leave and exit ask them in this order.
     */
    private final List<DisplayFragment> mFragments = new ArrayList<>();
    /**
     * Fragment currently in charge of the controls; its isPlayback result decides which variant an
     * orientation change switches to.
     */
    private DisplayFragment mCurrentDisplayFragment;
    private DisplayFragment mLiveControlFragment;
    private DisplayFragment mEventControlFragment;
    private DisplayFragment mLiveControl4LandFragment;
    private DisplayFragment mEventControl4LandFragment;
    private final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();
    private DisplayLogCollector mLogger;
    private CloudLogger mCloudLogger;
    private AlertDialog mNotSupportDialog;
    private FloatWidgetContact.IView mFloatView;

    private DisplayFragment mFloatFragment;
    /**
     * Set once by onRenderInit, which ignores any later pipe. Most display calls use it without a
     * null check, so they assume rendering has already been initialized.
     */
    private RenderPipe mRenderPipe;
    /**
     * Registered in initData and unregistered in onDestroy; it turns a screen-off broadcast into a
     * forced exit.
     */
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    /**
     * Bridge tagged "float", registered in init and unregistered in onDestroy. onCruiseStop sends
     * the cruise status through it, and it returns null to anything asking for a contact.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle params) {
            return null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_display_v3;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mDisplayConfigPresenter);
    }

    @Override
    protected void init() {
        // Order matters: views must be bound before initView touches them, and initData builds the
        // bundle and screen size that the fragments added in initView receive.
        initStatusBar();
        ButterKnife.bind(this);

        initData();

        initView();

        ContactBridge.register(mFloatBridge);
    }

    @Override
    protected void onPause() {
        // Logs the split mode. For a display mode above 0 it also logs the install mode, as 0 in
        // wall mode and 1 otherwise.
        if (mRenderPipe != null) {
            mLogger.spilt(mRenderPipe.getSplitMode());

            boolean isMultiDisplay = mRenderPipe.getDisplayMode() > 0;
            if (isMultiDisplay) {
                mLogger.install(mRenderPipe.isWallMode() ? 0 : 1);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Logs are saved here only when the activity stops without exiting through handleExit.
        if (!mIsGoingFinish) {
            mLogger.save(this, hashCode());
            mCloudLogger.save(this, hashCode());
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Logs are uploaded when the screen is on or when no power service is returned; with the
        // screen off, nothing is uploaded here.
        PowerManager powerMgr = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerMgr == null || powerMgr.isScreenOn()) {
            mLogger.upload(this, hashCode());
            mCloudLogger.upload(this, hashCode());
        }

        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
            mSystemBroadcastReceiver = null;
        }

        ContactBridge.unregister(mFloatBridge);
    }

    private void initData() {
        mLogger = new DisplayLogger(this);
        mCloudLogger = new CloudLogger();
        // Missing extras fall back to a null uid, from type 4 and channel 0.
        mUID = getIntent().getStringExtra("uid_key");
        mFromType = getIntent().getIntExtra("from", 4);
        mChannel = getIntent().getIntExtra("channel", 0);

        mBundle = new Bundle();
        mBundle.putString("uid_key", mUID);
        mBundle.putInt("channel", mChannel);
        mBundle.putInt("from", mFromType);

        // The timestamp is forwarded only when present; -1 stands for "absent".
        int timestamp = getIntent().getIntExtra("timestamp", -1);
        if (timestamp != -1) {
            mBundle.putInt("timestamp", timestamp);
        }

        mDisplayConfigPresenter.setArguments(mBundle);

        // Example: landscape metrics of 2400x1080 store width 1080 and height 2400, the same as in
        // portrait. The 1080x1920 starting values are always overwritten.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mScreenSize = new Size(1080, 1920);
        if (isLandscapeDisplay()) {
            mScreenSize.setWidth(dm.heightPixels);
            mScreenSize.setHeight(dm.widthPixels);
        } else {
            mScreenSize.setWidth(dm.widthPixels);
            mScreenSize.setHeight(dm.heightPixels);
        }

        // Only ACTION_SCREEN_OFF is filtered, so onReceive sees only that action.
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, intentFilter);
    }

    private void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTitleTv.setTextColor(0xFF010101);
        mTitleFl.setBackgroundColor(Color.WHITE);
        mTitleBackIv.setImageResource(R.mipmap.arrow_left);
        mTitleSettingsIv.setImageResource(R.mipmap.icon_preview_setup);

        // After recreation the fragment manager restores the float fragment, and reusing it by tag
        // avoids adding a second copy. Otherwise getFloatFragment creates and registers one before
        // it is placed in its container.
        mFloatFragment = findFragmentByTag(DisplayFloatFragment.class);
        if (mFloatFragment == null) {
            ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getFloatFragment(), R.id.display_float_fl);
        } else {
            mFloatView = (FloatWidgetContact.IView) mFloatFragment;
            addFragment(mFloatFragment);
        }

        // Both branches set mCurrentDisplayFragment, which the orientation and display mode code
        // later relies on.
        switch (mFromType) {
            case 4:
            case 11:
                change2Live();
                break;

            default:
                change2Playback();
                break;
        }
    }

    private void initStatusBar() {
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * Lazily creates the fragment, exposes it as the float view and registers it; later calls
     * return the same instance. The four getters below follow the same create-and-register
     * pattern.
     */
    private Fragment getFloatFragment() {
        if (mFloatFragment == null) {
            mFloatFragment = new DisplayFloatFragment();

            mFloatView = (FloatWidgetContact.IView) mFloatFragment;
            addFragment(mFloatFragment);
        }

        return mFloatFragment;
    }

    private Fragment getLiveFragment() {
        if (mLiveControlFragment == null) {
            mLiveControlFragment = new LiveControlFragment();

            addFragment(mLiveControlFragment);

        }

        return mLiveControlFragment;
    }

    private Fragment getEventFragment() {
        if (mEventControlFragment == null) {
            mEventControlFragment = new EventControlFragment();

            addFragment(mEventControlFragment);
        }

        return mEventControlFragment;
    }

    private Fragment getLiveFragment4Land() {
        if (mLiveControl4LandFragment == null) {
            mLiveControl4LandFragment = new LiveControl4LandFragment();

            addFragment(mLiveControl4LandFragment);
        }

        return mLiveControl4LandFragment;
    }

    private Fragment getEventFragment4Land() {
        if (mEventControl4LandFragment == null) {
            mEventControl4LandFragment = new EventControl4LandFragment();

            addFragment(mEventControl4LandFragment);
        }

        return mEventControl4LandFragment;
    }

    /**
     * The list stays free of duplicates, but the bundle, view helper and display view are rebound
     * on every call, so restored fragments are wired to this instance too.
     */
    private void addFragment(DisplayFragment fragment) {
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }

        fragment.setArguments(mBundle);
        fragment.setViewHelper(mFunctionViewHelper);
        fragment.setIDisplayView(this);
    }

    @Override
    public final void onBackPressed() {
        handleExit(false, false);
    }

    @OnClick(R2.id.main_Iv_arrow_left)
    public final void onBackClicked(View v) {
        handleExit(true, false);
    }

    private void handleExit(boolean isBackClick, boolean isForce) {
        // Without force, each fragment's back(isBackClick) can veto: the first false stops the
        // exit and the fragments after it are not asked. The screen-off receiver passes force and
        // skips the vetoes.
        if (!isForce) {
            for (DisplayFragment fragment : mFragments) {
                if (!fragment.back(isBackClick)) {
                    return;
                }
            }
        }
        mIsGoingFinish = true;

        // Once the exit is committed, every fragment is told to exit, with the force flag passed
        // through.
        for (DisplayFragment fragment : mFragments) {
            fragment.exit(isForce);
        }

        final boolean returnPrePage = getIntent().getBooleanExtra("return_pre_page", false);
        // A forced exit finishes at once and sets RESULT_OK only for from type 11 with
        // return_pre_page set.
        if (isForce) {
            if (returnPrePage && mFromType == 11) {
                setResult(RESULT_OK);
            }
            finish();
            return;
        }

        // A non-forced exit waits 300 ms when a pipe exists in a display mode other than 0, and
        // 200 ms otherwise, including when no pipe exists yet.
        long delay = mRenderPipe != null && mRenderPipe.getDisplayMode() != 0 ? 300 : 200;
        mDisplayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // From types 7 and 21, and type 11 with return_pre_page, return RESULT_OK to the
                // caller. Every other type routes to the main activity with from 10 and the
                // capture flag, clearing the activities above it.
                if (mFromType == 7 || mFromType == 21 || (returnPrePage && mFromType == 11)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Router.build("com.bravora.modulemain.activity.MainActivity")
                            .with("from", 10)
                            .with("result", mCaptureResult)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .go(CommonDisplayActivityV3.this);
                }
            }
        }, delay);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Configuration configuration = getResources().getConfiguration();
        // The orientation is read before super; the popup is dismissed because
        // showDisplayModeWindow places it differently for each orientation.
        int preOrientation = configuration.orientation;
        super.onConfigurationChanged(newConfig);

        if (mDisplayModeWindow != null && mDisplayModeWindow.isShowing()) {
            mDisplayModeWindow.dismiss();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            change2PortUI();

            // Posts an aspect update that arrived while the rotation was off 0/180, because
            // onFrameSizeChange only stored it then.
            if (mFrameSizeChangeRunnable != null) {
                mDisplayView.post(mFrameSizeChangeRunnable);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            change2LangUI();
        }

        // The status bar setup is reapplied only when both the pre-super orientation and the new
        // orientation are portrait.
        if (preOrientation == Configuration.ORIENTATION_PORTRAIT && preOrientation == newConfig.orientation) {
            initStatusBar();
        }
    }

    /**
     * Subclasses that override this must call it.
     */
    @CallSuper
    protected void change2PortUI() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Undoes the fullscreen and no-limits flags that change2LangUI sets.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View view = getWindow().getDecorView();
        // Removes the inset listener that change2LangUI installs on the same API range, 20 through
        // 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            view.setOnApplyWindowInsetsListener(null);
        }
        view.setSystemUiVisibility(0x0);
        // Any later system UI visibility change clears the flags again and restores the status bar
        // and the portrait title, so portrait does not keep landscape's immersive state.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(0x0);
                initStatusBar();

                mTitleFl.setVisibility(View.VISIBLE);
                mTitleFl.setBackgroundColor(Color.WHITE);
                mDisplayConfigPresenter.configTitle();
                mTitleBackIv.setImageResource(R.mipmap.arrow_left);
            }
        });

        // Puts the display area below the title bar. Its height is the computed aspect height, or
        // the default dimension until an aspect has been applied.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDisplayAreaFl.getLayoutParams();
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
        layoutParams.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        mDisplayAreaFl.setLayoutParams(layoutParams);

        mDisplayScreenshotSnv.setVisibility(View.GONE);
        mDisplayConfigPresenter.configTitle();

        mTitleFl.setBackgroundColor(Color.WHITE);
        mTitleBackIv.setImageResource(R.mipmap.arrow_left);

        findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);

        // Re-enters the portrait fragment of the same kind. This needs mCurrentDisplayFragment to
        // be set, which initView does.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2Playback();
        } else {
            change2Live();
        }
    }

    protected void change2LangUI() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Mirror of change2PortUI: sets fullscreen and no-limits, lets the video fill the window
        // and turns the title into an overlay.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // On API 20 through 28, a nonzero top inset is replaced by 0 while the left, right and
            // bottom insets are kept, so the top inset does not push the fullscreen content down.
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets.getSystemWindowInsetTop() > 0) {
                        int bottom = insets.getSystemWindowInsetBottom();
                        insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), bottom);
                    }
                    return insets;
                }
            });
        }
        // Hides the navigation first. Each visibility change then reapplies the sticky immersive
        // flags, so the bars hide again after the user reveals them.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDisplayAreaFl.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDisplayAreaFl.setLayoutParams(layoutParams);

        mDisplayScreenshotSnv.setVisibility(View.GONE);

        mTitleFl.setBackgroundResource(R.drawable.main_shape_display_float_title_bg);
        // The overlay title has no text, uses the alternate back icon and has no bottom line.
        mTitleTv.setText("");
        mTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);

        findViewById(R.id.common_title_bottom_line).setVisibility(View.GONE);

        showSettingEntry(false);

        // Portrait-only dialogs are dismissed so none stays over the fullscreen video.
        if (mAspectDialog != null && mAspectDialog.isShowing()) {
            mAspectDialog.dismiss();
        }

        if (mNotSupportDialog != null && mNotSupportDialog.isShowing()) {
            mNotSupportDialog.dismiss();
        }

        if (mChannelDialog != null && mChannelDialog.isShowing()) {
            mChannelDialog.dismiss();
        }

        // Switches to the landscape fragment of the same kind as the current one.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2LandPlayback();
        } else {
            change2LandLive();
        }
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        return mDisplayView;
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    @Override
    public int getChannel() {
        // Returns the presenter's channel, which selectChannel updates, not the launch value in
        // mChannel.
        return mDisplayConfigPresenter.getChannel();
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    @Override
    public CloudLogCollector getCloudLogger() {
        return mCloudLogger;
    }

    @Override
    public void showPlayButton() {
        // Uses mFloatView without a null check, so it relies on initView having set the float
        // view; isPlayButtonShowing below handles null and returns false.
        mFloatView.showPlayButton();
    }

    @Override
    public void hidePlayButton() {
        mFloatView.hidePlayButton();
    }

    @Override
    public boolean isPlayButtonShowing() {
        if (mFloatView != null) {
            return mFloatView.isPlayButtonShowing();
        } else {
            return false;
        }
    }

    @Override
    public void showTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void showSettingEntry(boolean isShow) {
        mSettingsFl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.main_iv_settings)
    void onSettingClicked(View v) {
        // Each fragment's leave() can veto the navigation; the first false stops it before the
        // presenter is asked.
        for (DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }
        // The presenter works out the route and calls back goSettings with the path and bundle.
        mDisplayConfigPresenter.configSettingPath();
    }

    @Override
    public void goSettings(String routePath, Bundle bundle) {
        Router.build(routePath).with(bundle).go(this);
    }

    @Override
    public void markSingleScreen(boolean isLandscape) {
        // Needs the render pipe from onRenderInit.
        mRenderPipe.markSingleScreen(isLandscape);
    }

    @Override
    public boolean isLandscapeDisplay() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public Size getScreenSize() {
        return mScreenSize;
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Only the first pipe is accepted; later calls return before any listener is replaced.
        if (mRenderPipe != null) {
            return;
        }
        mRenderPipe = renderPipe;
        mRenderPipe.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onSurfaceCreated(int surfaceWidth, int surfaceHeight) {
                // Order: mark the surface, configure the presenter with the pipe, select the
                // channel, then release the orientation request.
                mIsSurfaceCreated = true;

                mDisplayConfigPresenter.configAfterSurfaceCreate(mRenderPipe);

                if (mChannel == 0) {
                    //首次默认选择第一个通道
                    mDisplayConfigPresenter.selectChannel(0);
                    // With channel 0 no screen is selected on the pipe, so the fragments are told
                    // directly: not selected, index -1, channel 0.
                    for (DisplayFragment fragment : mFragments) {
                        fragment.onSelectScreenChanged(false, -1, 0);
                    }
                } else {
                    mRenderPipe.selectScreen(mChannel);
                }
                // Releases any fixed orientation request once the surface exists.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });

        mRenderPipe.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onScaleZoomBack(float scaleFactor, float totalScale, float scale) {
                // Each render callback below is passed unchanged to every registered fragment, in
                // list order.
                for (DisplayFragment fragment : mFragments) {
                    fragment.onScaleZoomBack(scaleFactor, totalScale, scale);
                }
            }

            @Override
            public void onPageChanged(int pageIndex, int pageCount, int dir, int preDir) {
                for (DisplayFragment fragment : mFragments) {
                    fragment.onPageChanged(pageIndex, pageCount, dir, preDir);
                }
            }

            @Override
            public void onScroll(int index) {
                for (DisplayFragment fragment : mFragments) {
                    fragment.onScroll(index);
                }
            }

            @Override
            public void onScreenVisibilityChanged(int screenCount, int[] visibleScreens, int[] visibility, int[] channel) {
                for (DisplayFragment fragment : mFragments) {
                    fragment.onScreenVisibilityChanged(screenCount, visibleScreens, visibility, channel);
                }
            }

            @Override
            public void onSingleClicked(int index, int state1, int state2, int count) {
                for (DisplayFragment fragment : mFragments) {
                    fragment.onSingleClicked(index, state1, state2, count);
                }
            }

            // Double clicks are ignored here.
            @Override
            public void onDoubleClicked(int index, int state1, int state2, int count) {

            }

            @Override
            public void onSelectScreenChanged(boolean selected, int select, int channel) {
                // The presenter learns the channel before the fragments are notified, so
                // getChannel already reports it during their callbacks.
                mDisplayConfigPresenter.selectChannel(channel);

                for (DisplayFragment fragment : mFragments) {
                    fragment.onSelectScreenChanged(selected, select, channel);
                }

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return mDisplayConfigPresenter.getParam4PanoramaDoubleTap();
            }

            @Override
            public void onCruiseStop() {
                // Shows the not-supported toast and sends cruise_status false to the float contact
                // through the sticky bridge send.
                showToast(SrcStringManager.SRC_preview_does_not_support_cruise);

                Bundle bundle = new Bundle();
                bundle.putBoolean("cruise_status", false);
                ContactBridge.sendByStick(mFloatBridge, bundle);
            }

            @Override
            public void onFrameSizeChange(final int index) {
                // A null frame size is ignored and leaves any pending update in place.
                final Size size = mRenderPipe.getFrameSize(index);
                if (size == null) {
                    return;
                }

                // Replaces any pending update, so only the latest frame size change is applied.
                if (mFrameSizeChangeRunnable != null) {
                    mDisplayView.removeCallbacks(mFrameSizeChangeRunnable);
                }

                // The ratio is width over height; for example, a 1920x1080 frame gives 1.7778. The
                // runnable clears the field when it runs, so onConfigurationChanged will not post
                // it again.
                mFrameSizeChangeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mFrameSizeChangeRunnable = null;
                        mDisplayConfigPresenter.updateDisplayAspect(index, size.getWidth() * 1.0f / size.getHeight());
                    }
                };

                // The update is posted only when the rotation is 0 or 180. Otherwise it waits in
                // the field until the configuration returns to portrait.
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                    mDisplayView.post(mFrameSizeChangeRunnable);
                }
            }
        });

        mDisplayConfigPresenter.configBeforeSurfaceCreate();
    }

    @Override
    public void setDisplayAspect(float ratio) {
        // Lays out again only when setViewAspect returns true, or when no portrait height has been
        // computed yet.
        if (mDisplayView.setViewAspect(ratio) || mDefaultDisplayAreaHeight == 0) {
            mDisplayView.requestLayout();

            updateDisplayRelativeLayout(ratio);
        }
    }

    @Override
    public void setDisplaySplitMode(int splitMode) {
        mRenderPipe.setSplit(splitMode);
    }

    @Override
    public void setDisplayMode(int displayMode) {
        // The pipe and the presenter always get the mode. Positive modes also refresh the display
        // options and the function icons.
        mRenderPipe.setDisplayMode(displayMode);
        mDisplayConfigPresenter.configDisplayMode(displayMode);

        if (displayMode > 0) {
            mDisplayConfigPresenter.configDisplayOption(mRenderPipe.isWallMode());

            // The first item whose value matches supplies both icons. This needs mDisplayModes to
            // have been given by updateDisplayModeDialog before a positive mode is set.
            for (MultiItemData data : mDisplayModes) {
                if (data.getValue() == displayMode) {
                    mFunctionViewHelper.setImageResId(42, false, data.getDisplayImgResId());
                    mFunctionViewHelper.setImageResId(43, false, data.getDisplayLandImgResId());
                    break;
                }
            }
        }
    }

    @Override
    public void setInstallMode(int installMode) {
        // Install mode 1 turns on wall mode and display mode 3; any other value turns wall mode
        // off and uses display mode 1.
        mRenderPipe.setWallMode(installMode == 1);
        if (installMode == 1) {
            setDisplayMode(3);
        } else {
            setDisplayMode(1);
        }

        mFunctionViewHelper.setPressStatus(39, installMode == 1, false);
        mDisplayConfigPresenter.configInstallMode(installMode);
    }

    @Override
    public void showThumbCaptureResult() {
        // Read by the delayed exit and passed to the main activity as "result".
        mCaptureResult = true;
    }

    @Override
    public void showCaptureResult(boolean captureSuccess, String filePath, boolean showNotification) {
        // Runs on the UI thread because it changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showNotification) {
                    showToast(captureSuccess ? SrcStringManager.SRC_play_screenshot_success : SrcStringManager.SRC_play_screenshot_fail);
                }

                if (captureSuccess) {
                    mDisplayScreenshotSnv.setVisibility(View.GONE);
                    // The notice gets the saved file path and the display view's measured size.
                    mDisplayScreenshotSnv.setPath(filePath, mDisplayView.getMeasuredWidth(), mDisplayView.getMeasuredHeight(), true);
                    mDisplayScreenshotSnv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showRecordStatus(int recordStatus) {
        mFloatView.showRecordStatus(recordStatus);
    }

    @Override
    public void hideRecordStatus() {
        mFloatView.hideRecordStatus();
    }

    @Override
    public void change2Playback() {
        // force is true when there is no current fragment or when switching over from live, and
        // false when playback is already current, such as when returning from landscape.
        boolean force = true;
        if (mCurrentDisplayFragment != null) {
            force = !mCurrentDisplayFragment.isPlayback();
        }

        mPlayLiveControlFl.setVisibility(View.GONE);
        mPlayEventControlFloatFl.setVisibility(View.GONE);
        mPlayEventControlFl.setVisibility(View.VISIBLE);

        // The live fragment is disabled and the landscape event fragment is disabled without
        // force.
        if (mLiveControlFragment != null) {
            mLiveControlFragment.setEnabled(false, force);
        }

        if (mEventControl4LandFragment != null) {
            mEventControl4LandFragment.setEnabled(false, false);
        }

        // The portrait event fragment is looked up by tag, then added if missing. Only an already
        // existing, added instance is re-enabled here.
        if (mEventControlFragment == null) {
            mEventControlFragment = findFragmentByTag(EventControlFragment.class);
            if (mEventControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getEventFragment(), R.id.play_event_control_fl);
            } else {
                addFragment(mEventControlFragment);
            }
        } else if (mEventControlFragment.isAdded()) {
            mEventControlFragment.setEnabled(true, force);
        }
        mCurrentDisplayFragment = mEventControlFragment;
    }

    /**
     * Needs mEventControlFragment to be non-null, which change2Playback ensures before the current
     * fragment can report playback.
     */
    private void change2LandPlayback() {
        mPlayEventControlFl.setVisibility(View.GONE);
        mPlayEventControlFloatFl.setVisibility(View.VISIBLE);

        mEventControlFragment.setEnabled(false, false);
        if (mEventControl4LandFragment == null) {
            mEventControl4LandFragment = findFragmentByTag(EventControl4LandFragment.class);
            if (mEventControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getEventFragment4Land(), R.id.play_event_control_float_fl);
            } else {
                addFragment(mEventControl4LandFragment);
            }
        } else if (mEventControl4LandFragment.isAdded()) {
            mEventControl4LandFragment.setEnabled(true, false);
        }
        mCurrentDisplayFragment = mEventControl4LandFragment;
    }

    @Override
    public void change2Live() {
        // Mirror of change2Playback: force is true when there is no current fragment or when
        // switching over from playback.
        boolean force = true;
        if (mCurrentDisplayFragment != null) {
            force = mCurrentDisplayFragment.isPlayback();
        }

        mPlayEventControlFl.setVisibility(View.GONE);
        mPlayLiveControlFloatFl.setVisibility(View.GONE);
        mPlayLiveControlFl.setVisibility(View.VISIBLE);

        if (mEventControlFragment != null) {
            mEventControlFragment.setEnabled(false, force);
        }

        if (mLiveControl4LandFragment != null) {
            mLiveControl4LandFragment.setEnabled(false, false);
        }

        // The portrait live fragment is looked up by tag, then added if missing; only an existing,
        // added instance is re-enabled.
        if (mLiveControlFragment == null) {
            mLiveControlFragment = findFragmentByTag(LiveControlFragment.class);
            if (mLiveControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getLiveFragment(), R.id.play_live_control_fl);
            } else {
                addFragment(mLiveControlFragment);
            }
        } else if (mLiveControlFragment.isAdded()) {
            mLiveControlFragment.setEnabled(true, force);
        }
        mCurrentDisplayFragment = mLiveControlFragment;
    }

    private void change2LandLive() {
        // Needs mLiveControlFragment to be non-null, which change2Live ensures.
        mPlayLiveControlFl.setVisibility(View.GONE);
        mPlayLiveControlFloatFl.setVisibility(View.VISIBLE);
        mLiveControlFragment.setEnabled(false, false);
        if (mLiveControl4LandFragment == null) {
            mLiveControl4LandFragment = findFragmentByTag(LiveControl4LandFragment.class);
            if (mLiveControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getLiveFragment4Land(), R.id.play_live_control_float_fl);
            } else {
                addFragment(mLiveControl4LandFragment);
            }
        } else if (mLiveControl4LandFragment.isAdded()) {
            mLiveControl4LandFragment.setEnabled(true, false);
        }
        mCurrentDisplayFragment = mLiveControl4LandFragment;
    }

    private void updateDisplayRelativeLayout(float ratio) {
        ViewGroup.LayoutParams layoutParams = mDisplayAreaFl.getLayoutParams();
        // Landscape fills the parent. Portrait uses the screen width over the ratio: for example,
        // 1080 / 1.7778 truncates to 607 px.
        if (isLandscapeDisplay()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mDefaultDisplayAreaHeight = (int) (mScreenSize.getWidth() / ratio);
            layoutParams.height = mDefaultDisplayAreaHeight;

            // The control panel padding follows the new height, and only the portrait event
            // fragment is told the new aspect.
            mPlayControlFl.setPadding(0, mDefaultDisplayAreaHeight + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
            if (mEventControlFragment != null) {
                mEventControlFragment.updateAspect(ratio);
            }
        }

        mDisplayAreaFl.setLayoutParams(layoutParams);
        mDisplayAreaFl.requestLayout();
    }

    @OnClick(R2.id.display_screenshot_snv)
    public void onScreenshotClicked() {
        // Hides the notice even if a fragment then vetoes the navigation.
        mDisplayScreenshotSnv.setVisibility(View.GONE);

        for (DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }

        Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity").go(this);
    }

    @Override
    public void updateAspectDialog(Map<String, Integer> aspectMap, int position) {
        // Does nothing until showAspectDialog has created the dialog.
        if (mAspectDialog == null) return;

        // A null or empty map keeps the existing items, but the position is still applied by
        // value.
        if (aspectMap != null && !aspectMap.isEmpty()) {
            List<MultiItemData> aspects = new ArrayList<>();
            // Items follow the map's key iteration order; the "auto" key is shown with the
            // localized "original" title.
            for (String key : aspectMap.keySet()) {
                MultiItemData aspectData = new MultiItemData();
                aspectData.setValue(aspectMap.get(key));
                if (key.equals("auto")) {
                    key = getResources().getString(SrcStringManager.SRC_person_preview_original);
                }
                aspectData.setTitle(key);
                aspects.add(aspectData);
            }

            mAspectDialog.setData(aspects);
        }

        mAspectDialog.setPositionViaValue(position);
    }

    @Override
    public final void showAspectDialog() {
        if (mAspectDialog == null) {
            // On the first call the dialog is built and the presenter is told true; later calls
            // tell it false.
            mAspectDialog = new MultiItemDialog(this, 88);
            mAspectDialog.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData itemData, int mode) {
                    // Value 3 uses frame 0's width over height. If that frame size is null,
                    // nothing is configured.
                    int aspectValue = itemData.getValue();

                    // the original aspect follows the size of the first frame
                    if (aspectValue == 3) {
                        Size size = mRenderPipe.getFrameSize(0);
                        if (size != null) {
                            float aspect = 1.0f * size.getWidth() / size.getHeight();
                            mDisplayConfigPresenter.configDisplayAspect(aspectValue, aspect);
                        }
                    } else {
                        mDisplayConfigPresenter.configDisplayAspect(aspectValue);
                    }

                    return true;
                }
            });
            mAspectDialog.show();
            mAspectDialog.mTitleTv.setText(SrcStringManager.SRC_person_preview_video_size);

            mDisplayConfigPresenter.configAspectOption(true);
        } else {
            mDisplayConfigPresenter.configAspectOption(false);
        }

        if (!mAspectDialog.isShowing()) {
            mAspectDialog.show();
        }
    }

    @Override
    public void updateChannelDialog(int count) {
        // Does nothing until showChannelDialog has created the dialog.
        if (mChannelDialog == null) return;

        // Values are 0-based and titles 1-based: a count of 2 gives values 0 and 1 titled channel
        // 1 and channel 2, and a count of 0 gives an empty list.
        List<MultiItemData> channels = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            MultiItemData aspectData = new MultiItemData();
            aspectData.setValue(i);
            aspectData.setTitle(getResources().getString(SrcStringManager.SRC_channel) + ' ' + (i + 1));

            channels.add(aspectData);
        }

        mChannelDialog.setData(channels);
    }

    @Override
    public void showChannelDialog() {
        if (mChannelDialog == null) {
            mChannelDialog = new MultiItemDialog(this, 114);
            mChannelDialog.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData itemData, int mode) {
                    // Picking the current channel does nothing. Otherwise a display mode above 0
                    // is reset to 0 before the screen is selected, and the presenter learns of it
                    // through onSelectScreenChanged.
                    if (itemData.getValue() == getChannel()) {
                        return false;
                    }

                    if (mRenderPipe.getDisplayMode() > 0) {
                        mRenderPipe.setDisplayMode(0);
                    }

                    mRenderPipe.selectScreen(itemData.getValue());
                    return false;
                }
            });
            mChannelDialog.show();
            mChannelDialog.mTitleTv.setText(getResources().getString(SrcStringManager.SRC_channel_choose));
            mDisplayConfigPresenter.configChannelOption();
        }

        // The presenter's current channel is highlighted on every show.
        mChannelDialog.setPosition(getChannel());

        if (!mChannelDialog.isShowing()) {
            mChannelDialog.show();
        }
    }

    @Override
    public void updateDisplayModeDialog(List<MultiItemData> displayModes, int position) {
        // Stored even when the window does not exist yet, for setDisplayMode to use.
        mDisplayModes = displayModes;

        if (mDisplayModeWindow != null) {
            mDisplayModeWindow.setPosition(position);
            mDisplayModeWindow.setData(displayModes);

            // In landscape live, the width is 40 dp per mode, so 3 modes give 120 dp. Otherwise
            // the height becomes 33 dp per mode, applied only while the window is showing.
            if (isLandscapeDisplay() && !mCurrentDisplayFragment.isPlayback()) {
                mDisplayModeWindow.setLandMode(true, displayModes.size());
                mDisplayModeWindow.update((int) DisplayUtil.dip2px(this, displayModes.size() * 40), mDisplayModeWindow.getHeight());
            } else {
                mDisplayModeWindow.setLandMode(false, displayModes.size());
                if (mDisplayModeWindow.isShowing()) {
                    mDisplayModeWindow.update(mDisplayModeWindow.getWidth(), (int) DisplayUtil.dip2px(this, displayModes.size() * 33));
                }
            }

        }
    }

    @Override
    public void showDisplayModeWindow(View anchor) {
        if (mDisplayModeWindow == null) {
            mDisplayModeWindow = new MultiItemWrapperWindow(this, 113);
            mDisplayModeWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData itemData, int mode) {
                    // Value 3 first resets the pipe's position; the presenter and the function
                    // icons then follow the chosen item.
                    if (itemData.getValue() == 3) {
                        mRenderPipe.resetPosition(false, 0);
                    }

                    mRenderPipe.setDisplayMode(itemData.getValue());
                    mDisplayConfigPresenter.configDisplayMode(itemData.getValue());
                    mFunctionViewHelper.setImageResId(42, false, itemData.getDisplayImgResId());
                    mFunctionViewHelper.setImageResId(43, false, itemData.getDisplayLandImgResId());

                    return false;
                }
            });
            mDisplayModeWindow.setImageType();
        }

        // Options are refreshed for the current wall mode before every show.
        mDisplayConfigPresenter.configDisplayOption(mRenderPipe.isWallMode());

        // Landscape playback opens to the left of the anchor, 3 dp across and 40 dp up, with the
        // arrow background. Landscape live opens at the anchor, and portrait opens half the
        // anchor's height higher.
        if (isLandscapeDisplay()) {
            if (mCurrentDisplayFragment.isPlayback()) {
                mDisplayModeWindow.setBackground(getResources().getDrawable(R.mipmap.icon_playback_qj_left));
                mDisplayModeWindow.setViewPadding((int) DisplayUtil.dip2px(this, 11), 0, 0, 0);
                mDisplayModeWindow.showLeft(anchor, (int) DisplayUtil.dip2px(this, 3), -(int) DisplayUtil.dip2px(this, 40), true, mRenderPipe.isWallMode());
            } else {
                mDisplayModeWindow.setBackground(getResources().getDrawable(R.drawable.main_shape_multi_popup_window_bg));
                mDisplayModeWindow.setViewPadding(0, 0, 0, 0);
                mDisplayModeWindow.addWidth(0);
                mDisplayModeWindow.show(anchor, 0, 0);
            }
        } else {
            mDisplayModeWindow.setBackground(getResources().getDrawable(R.drawable.main_shape_multi_popup_window_bg));
            mDisplayModeWindow.setViewPadding(0, 0, 0, 0);
            mDisplayModeWindow.addWidth(0);
            mDisplayModeWindow.show(anchor, 0, -anchor.getHeight() / 2);
        }
    }

    @Override
    public void dismissDisplayModeWindow() {
        if (mDisplayModeWindow != null && mDisplayModeWindow.isShowing()) {
            mDisplayModeWindow.dismiss();
        }
    }

    @Override
    public void showNotSupportDialog() {
        // Built once, with the cancel button hidden; later calls only show it again.
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog(this);
            mNotSupportDialog.show();
            mNotSupportDialog.contentTv.setText(getResources().getString(SrcStringManager.SRC_addDevice_port_not_support));
            mNotSupportDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
            mNotSupportDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotSupportDialog.cancelBtn.setVisibility(View.GONE);
        }

        if (!mNotSupportDialog.isShowing()) {
            mNotSupportDialog.show();
        }
    }

    /**
     * Tags are the simple class names, so this finds only fragments added under those tags.
     */
    private DisplayFragment findFragmentByTag(@NonNull Class<? extends DisplayFragment> cls) {
        return (DisplayFragment) getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /**
     * Turns ACTION_SCREEN_OFF into handleExit(false, true), a forced exit that skips the fragment
     * vetoes and the delay.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    handleExit(false, true);
                    break;
            }
        }
    }

}
