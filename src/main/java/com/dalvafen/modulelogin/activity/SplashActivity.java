/*
 * Shows a startup splash with an optional advertisement, then forwards the user to the main screen
 * or the login screen. onCreate reads the ODM settings (experience-only mode, ad duration) and a
 * cached ad image. It then takes either the Sige path (controlAd, showAd, showSplash,
 * controlDelay) or the server-ad path (getAdvUrl, updateUI) timed by MyCountDown. Every path ends
 * in startAct, which uploads the ad result kept in mShow and mClick, picks the destination and
 * finishes the activity. mIsClickSkip and mAlreadyJump stop a second jump, and canJump, toggled by
 * onResume and onPause, lets gotoNext leave only while the activity is in the foreground.
 */
package com.dalvafen.modulelogin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.log.AdLogCollector;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.AdvInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.util.AdListener;
import com.dalvafen.modulelogin.util.SigeSdkLife;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;

/**
 * 启动页面
 */
@Route("com.dalvafen.modulelogin.activity.MySplashActivity")
public class SplashActivity extends BaseActivity {
    private static final long REQUEST_ADV_MILLS_TIME = 5000L;

    private UserCache mUserCache;
    /**
     * True when the ODM login config forbids login. startAct then opens the main screen directly
     * with the local API enabled and skips the ad log and login checks.
     */
    private boolean mOnlyExperienceMode = false;

    /**
     * Set when the Sige ad reports it was shown. The controlDelay timer reads it to decide whether
     * a fallback jump is still needed.
     */
    private boolean mShowAd = false;

    private SigeSdkLife mSigeSdk;
    /**
     * Enabled only by a cached advert config with channel 3 and switch 1, which also creates
     * mSigeSdk. It selects the Sige path in showAd and the null URL in uploadAdLog.
     */
    private boolean mIsShowSige = false;

    private Handler mHandler = new Handler();

    /**
     * False while paused. The first gotoNext or onResume only arms it, and a later call then
     * jumps.
     */
    private boolean canJump = false;

    //倒计时逻辑
    private TextView mSkipTv;
    private ImageView mBackgroundIv;

    private MyCountDown mCountDown;
    /**
     * Cache file name for the last loaded ad image. It is written by saveAdv and read back in
     * onCreate as a Glide placeholder.
     */
    private String oldFileName = "AppAdvImg.jpg";

    /**
     * Target of the server ad. A background tap passes it to startAct only when it is non-empty.
     */
    private String mADSkipUrl;
    private String mADImgUrl;
    private Drawable mDrawable;
    /**
     * Set once the user skips, taps the ad, or a countdown finishes. It blocks further
     * MyCountDown.onFinish jumps and makes late getAdvUrl responses be ignored.
     */
    private boolean mIsClickSkip;

    /**
     * Shared by the controlDelay timer and onAdFailed so that only the first of the two calls
     * startAct.
     */
    private boolean mAlreadyJump = false;

    /**
     * Static, so a value read from config stays for later instances too. For example, an
     * ADShowTime of 4 becomes 4000 ms.
     */
    private static long SHOW_ADV_MILLS_TIME = 3 * 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.initCheckStatusBarEnable(this);
        // The return skips the layout and ad setup, so no timer or request starts for an instance
        // that is finishing.
        if (!isTaskRoot()) {//若不是正常启动，也就是因为系统多任务列表启动，则不激活闪屏页
            finish();
            return;
        }
        setContentView(R.layout.activity_my_splash);
        final View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Any change to the system bars, such as the user swiping them in, reapplies fullscreen
        // immersive flags so the splash stays fullscreen.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });

        initView();


        mUserCache = UserCache.getInstance();

        //是否是仅体验模式
        JALoginRegisterForgot jaLoginRegisterForgot = mODMManager.getJaLoginRegisterForgot();
        if (jaLoginRegisterForgot != null && jaLoginRegisterForgot.getLogin() != null) {
            mOnlyExperienceMode = jaLoginRegisterForgot.getLogin().isForbiddenLoginMode();
        }

        JAGeneral jaGeneral = mODMManager.getJaGeneral();
        // The configured time is in seconds. A value of 0 or below is ignored, keeping the 3000 ms
        // default.
        if (jaGeneral != null && jaGeneral.getADShowTime() > 0) {
            //从配置数据中获取广告显示时间
            SHOW_ADV_MILLS_TIME = jaGeneral.getADShowTime() * 1000L;
        }

        // decodeFile yields null for an unreadable file, in which case mDrawable stays null and
        // updateUI loads without a placeholder.
        File file = new File(FileUtil.getIMGADV(oldFileName));
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                mDrawable = new BitmapDrawable(getResources(), bitmap);
                Log.i("xxx", "onCreate: ------->" + mDrawable);
            }
        }

        String advertCache = HabitCache.getAdvertCache();
        if (!advertCache.equals("")) {
            AdvInfo advInfo = JAGson.getInstance().fromJson(advertCache, AdvInfo.class);
            if (advInfo.getChannel() == 3 && advInfo.getAdSwitch() == 1) {
                mIsShowSige = true;
                mSigeSdk = new SigeSdkLife(this);
            }
        }

        if (mSigeSdk != null) {
            mSigeSdk.onCreate(savedInstanceState);
        }


        // Without the Sige flag, the server ad is requested and a 5000 ms countdown with 1000 ms
        // ticks serves as the fallback: if no ad image replaces it, its onFinish jumps after 5
        // seconds.
        if (JAODMManager.mJAODMManager.getJaMe().isShowSige()) {
            //如果开启了汇川广告，则先调整汇川相关
            controlAd();
        } else {
            //进入此处只有获取后台广告
            getAdvUrl();
            mCountDown = new MyCountDown(REQUEST_ADV_MILLS_TIME, 1000);
            mCountDown.start();
        }

    }

    /**
     * 控制广告显示频率：1分钟之内不再显示广告，直接进入下一页面
     */
    private void controlAd() {
        // A stored time of 0 means no ad was ever recorded. For example, an ad shown 40 s ago
        // gives 40000 ≤ 60000, so the ad is skipped.
        long showAdTime = HabitCache.getShowAdTime();
        if (showAdTime == 0) {
            //显示广告
            showAd();
        } else {
            long oldTime = System.currentTimeMillis() - showAdTime;
            if (oldTime > 60 * 1000) {
                //显示广告
                showAd();
            } else {
                //直接不显示广告，跳下一页
                mShow = -1;
                startAct(null);
            }
        }
    }

    private void showAd() {
        if (mIsShowSige) {
            // The skip text and background image are hidden so they do not cover the Sige splash,
            // and controlDelay provides a 5-second fallback if the SDK never reacts.
            mSkipTv.setVisibility(View.GONE);
            mBackgroundIv.setVisibility(View.GONE);
            showSplash();
            controlDelay();
        } else {
            getAdvUrl();
            mCountDown = new MyCountDown(REQUEST_ADV_MILLS_TIME, 1000);
            mCountDown.start();
        }
    }

    private void controlDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Jumps after 5 seconds only when no ad was shown and onAdFailed has not already
                // jumped, and it reports the ad as not shown (mShow 0).
                if (!mShowAd && !mAlreadyJump) {
                    mAlreadyJump = true;
                    //5秒后汇川广告没有展示出来，也没有广告显示失败，跳下一页
                    mShow = 0;
                    startAct(null);
                } else {
                    mAlreadyJump = false;
                }
            }
        }, 5000);
    }

    private void initView() {
        mSkipTv = (TextView) findViewById(R.id.skip_tv);
        mBackgroundIv = (ImageView) findViewById(R.id.splash_bg_iv);
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled first so that its onFinish cannot run startAct a
                // second time.
                if (mCountDown != null)
                    mCountDown.cancel();

                mIsClickSkip = true;
                startAct(null);
            }
        });

        // A tap counts only when a server ad target is known. It records a click and passes the
        // URL on so startMainAct can forward it to the main screen.
        mBackgroundIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mADSkipUrl)) {
                    if (mCountDown != null)
                        mCountDown.cancel();

                    mIsClickSkip = true;
                    mClick = 1;
                    startAct(mADSkipUrl);
                }
            }
        });
    }


    /**
     * Registers the ad callbacks before asking the SDK to show the splash. A shown ad records its
     * time for the one-minute rule in controlAd. A dismissed ad waits 500 ms and then goes through
     * gotoNext, so the jump happens only while the activity is resumed.
     */
    public void showSplash() {
        if (mSigeSdk != null) {
            mSigeSdk.setAdvertListener(new AdListener() {
                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdShow() {
                    mShow = 1;
                    mShowAd = true;
                    HabitCache.setShowAdTime(System.currentTimeMillis());
                }

                @Override
                public void onAdFailed(String reason) {
                    mShow = 0;
                    // Skips the jump if the controlDelay timer already made it, so the two never
                    // both call startAct.
                    if (!mAlreadyJump) {
                        startAct(null);
                        mAlreadyJump = true;
                    } else {
                        mAlreadyJump = false;
                    }
                }

                @Override
                public void onAdReward() {

                }

                @Override
                public void onAdClick() {
                    mClick = 1;
                }

                @Override
                public void onAdDismissed() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoNext();
                        }
                    }, 500);
                }
            });
            mSigeSdk.showSplash();
        }
    }


    /**
     * Needs both a nonzero expiry and an access token. The expiry is compared in seconds: at 999 s
     * with expireIn 1000 the token still counts as valid.
     */
    private boolean quickLogin() {
        long expireIn = mUserCache.getExpireIn();
        if (expireIn == 0 || TextUtils.isEmpty(mUserCache.getAccessToken())) {
            //没有token信息时不可以直接登录
            return false;
        }
        return System.currentTimeMillis() / 1000 < mUserCache.getExpireIn();//判断token是否过期
    }

    /**
     * Re-registers the cached credentials unless the login type is 1. The password is passed only
     * when remember-password is set and is null otherwise. The local API flag then follows
     * experience mode.
     */
    private void handleLogin(String skipUrl) {
        String username = mUserCache.getUserName();
        String password = mUserCache.isUserRememberPassword() ?
                mUserCache.getUserPassword() : null;
        if (mUserCache.getLoginType() != UserCache.WECHAT_TYPE_LOGIN) {
            OpenAPIManager.getInstance().getUserController().
                    addLoginUser(username, password, 7, BaseInfo.class, null);
        }
        OpenAPIManager.getInstance().enableLocalAPI(mOnlyExperienceMode);
        startMainAct(skipUrl);
    }

    /**
     * A bundle is built only when there is something to pass: the launch intent's content extra,
     * the ad skip URL, or both. With neither, the main screen is routed without extras.
     */
    private void startMainAct(String skipUrl) {
        Intent intent = getIntent();
        Bundle bundle = null;
        String content;
        if (intent != null && !TextUtils.isEmpty(content = intent.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT))) {
            bundle = new Bundle();
            bundle.putString(ApplicationHelper.BUNDLE_KEY_CONTENT, content);
        }
        if (skipUrl != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(ApplicationHelper.BUNDLE_KEY_SKURL, skipUrl);
        }
        IRouter router = Router.build("com.bravora.modulemain.activity.MainActivity");//使用路由框架跳转页面
        if (bundle != null) {
            router.with(bundle);
        }
        router.go(this);
    }

    /**
     * Ad log state: mShow is -1 for nothing to report, 0 for failed or not shown, and 1 for shown.
     * mClick becomes 1 after an ad click.
     */
    private int mClick = 0;
    private int mShow = -1;

    /**
     * The single exit of the splash, reached from skip, taps, timers and SDK callbacks. It always
     * ends by finishing the activity.
     */
    private void startAct(String skipUrl) {
        if (mOnlyExperienceMode) {
            OpenAPIManager.getInstance().enableLocalAPI(mOnlyExperienceMode);
            startMainAct(skipUrl);
        } else {
            uploadAdLog();
            //保存是否显示体验模式
            if (!mUserCache.IsShowExperienceModeKeyExist()) {
                // The experience-mode flag is fetched only while no value is stored. The callback
                // stores true only for the exact string "true", so a null or any other reply
                // stores false.
                DataBus.requestForResult(DataBus.RequestTag.HAS_ID_OR_IP_DEVICES, new BusCallback() {
                    @Override
                    public void onDataAvailable(int actionId, String param, IOException exception) {
                        mUserCache.setIsShowExperienceMode(param != null && param.equals("true"));
                    }
                });
            }

            if (quickLogin()) {
                handleLogin(skipUrl);
            } else {
                // Without a valid token, the login screen opens, tagged with this class as its
                // origin. The exception is a skip URL containing "servicemap", which opens the
                // main screen in local API mode with login mode 0.
                if (skipUrl == null || !skipUrl.contains("servicemap")) {
                    //进入登录页面
                    Bundle bundle = new Bundle();
                    bundle.putString("from_register_class_key", "com.dalvafen.modulelogin.activity.SplashActivity");
                    Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                            .with(bundle)
                            .go(this);
                } else {
                    mUserCache.setLastTime(System.currentTimeMillis());
                    OpenAPIManager.getInstance().enableLocalAPI(true);
                    mUserCache.setUserLoginMode(CommonConstant.LOGIN_MODE_NATIVE);
                    startMainAct(skipUrl);
                }
            }
        }
        finish();
    }

    private void uploadAdLog() {
        if (mIsShowSige) {
            // Counters are reset after an upload so that a repeated startAct does not send the
            // same ad result twice.
            if (mShow != -1) {
                AdLogCollector.uploadAdLog(0, null, mShow, mClick);
                mClick = 0;
                mShow = -1;
            }
        } else {
            if (mShow != -1) {
                AdLogCollector.uploadAdLog(0, mADSkipUrl, mShow, mClick);
                mClick = 0;
                mShow = -1;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSigeSdk != null) {
            mSigeSdk.onResume();
        }
        // Returning from a page the ad opened, after onAdDismissed has armed canJump, continues to
        // the next screen here. On the very first resume it only arms canJump.
        if (canJump) {
            gotoNext();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSigeSdk != null) {
            mSigeSdk.onPause();
        }
        canJump = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSigeSdk != null) {
            mSigeSdk.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSigeSdk != null) {
            mSigeSdk.onDestroy();
        }
    }

    /**
     * For example, if an ad is dismissed while paused, this call only sets canJump, and the
     * following onResume calls gotoNext again to jump.
     */
    public void gotoNext() {
        if (canJump) {
            startAct(null);
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSigeSdk != null) {
            mSigeSdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mSigeSdk != null) {
            mSigeSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void getAdvUrl() {
        // Requests the ad list for the current app version. The reply is ignored once the user has
        // skipped, and the UI update is posted to the UI thread because the listener may run off
        // it.
        OpenAPIManager.getInstance().
                getUserController().
                getAdvertisementUrl(AppVersionUtil.getAppVersionName(this), "", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer integer, final LoginUserInfo loginUserInfo, IOException e) {
                        if (mIsClickSkip) return;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUI(loginUserInfo);
                            }
                        });
                    }
                });
    }

    private void updateUI(LoginUserInfo loginUserInfo) {
        // With no ad entries, onFinish is called directly to jump at once. The 5-second timer
        // keeps running, but its own onFinish then finds mIsClickSkip set and does nothing.
        if (loginUserInfo == null || loginUserInfo.getList() == null || loginUserInfo.getList().size() < 1) {
            mBackgroundIv.setBackgroundColor(getResources().getColor(R.color.common_utils_white));
            mSkipTv.setText(getSourceString(SrcStringManager.SRC_splash_skip));
            mCountDown.onFinish();
        } else {
            // The 5-second fallback is cancelled so that only the ad's own countdown decides when
            // to leave. Only the first list entry is used.
            mCountDown.cancel();
            mADSkipUrl = loginUserInfo.getList().get(0).getImg_skipurl();
            mADImgUrl = loginUserInfo.getList().get(0).getImg_loadurl();

            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Shows the image, caches it for the next start, and starts a countdown of
                    // SHOW_ADV_MILLS_TIME. With 3000 ms, the skip text shows 3, 2, 1 before
                    // onFinish jumps.
                    mBackgroundIv.setImageBitmap(bitmap);
                    mSkipTv.setText(getSourceString(SrcStringManager.SRC_splash_skip));
                    mSkipTv.setVisibility(View.VISIBLE);
                    saveAdv(bitmap, oldFileName);
                    mCountDown = new MyCountDown(SHOW_ADV_MILLS_TIME, 1000);
                    mCountDown.start();

                    mShow = 1;
                    HabitCache.setShowAdTime(System.currentTimeMillis());
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A failed image load jumps immediately and reports the ad as not shown.
                    mCountDown.onFinish();

                    mShow = 0;
                }
            };
            // The cached image from the previous run is used as the placeholder only when it could
            // be decoded.
            if (mDrawable == null) {
                Glide.with(this)
                        .load(loginUserInfo.getList().get(0).getImg_loadurl())
                        .asBitmap()
                        .into(simpleTarget);
            } else {
                Glide.with(this)
                        .load(loginUserInfo.getList().get(0).getImg_loadurl())
                        .asBitmap()
                        .placeholder(mDrawable)
                        .into(simpleTarget);
            }

        }
    }

    /**
     * Writes on a new thread to keep disk work off the UI thread. Every save overwrites the same
     * file name.
     */
    private void saveAdv(final Bitmap resource, final String fileName) {
        Log.i("xxx", "saveAdv: -------->" + fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.savePicCache(resource, FileUtil.getIMGADV(fileName));
            }
        }).start();
    }

    /**
     * An inner class, so its ticks and finish read and write the activity's ad and skip state
     * directly.
     */
    class MyCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!TextUtils.isEmpty(mADSkipUrl) || !TextUtils.isEmpty(mADImgUrl)) {
                // Rounds the remaining time to whole seconds: 2980 ms gives 2.98, which rounds to
                // 3, shown before the skip text. The countdown shows only after an ad URL or image
                // is known.
                int num = Math.round(millisUntilFinished / 1000F);
                mSkipTv.setText(String.format("%d " + getSourceString(SrcStringManager.SRC_splash_skip), num));
            }
        }

        @Override
        public void onFinish() {
            // Both timer expiry and the direct calls from updateUI pass through here. The first
            // one sets the flag and jumps, and later ones do nothing.
            if (!mIsClickSkip) {
                mIsClickSkip = true;
                //倒计时结束，进入下一页面
                startAct(null);
            }
        }
    }
}
