/*
 * Shows a full-screen doorbell live view for one device channel and lets the user hang up, toggle
 * sound, and start or stop two-way talk. init binds the views, packs the intent's "uid_key" and
 * "channel" into a Bundle for LiveControlPresenter, and sets up the immersive window and buttons.
 * Channel setup waits until the presenter hands over a RenderPipe and its surface reports created;
 * after that, onResume restarts play and onPause stops it. Talk state lives in isOnTalking, which
 * the presenter's call result sets and a hang-up clears, and any play error shows a tip and then
 * closes the screen. Many callbacks of the contract have empty bodies or return fixed values.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.view.JAGLSurfaceView;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bravora.modulemain.mvpdisplay.activity.DoorbellDisplayActivity")
public class DoorbellDisplayActivity extends BaseMVPActivity implements LiveControlContact.IView {

    private final static String TAG = DoorbellDisplayActivity.class.getSimpleName();

    /**
     * A single presenter, registered in addPresenters; every play, talk and sound action below
     * goes through it.
     */
    private final LiveControlPresenter mLiveControlPresenter = new LiveControlPresenter();

    private RenderPipe mRenderPipe;
    /**
     * Set only from the RenderPipe surface callback; it gates startPlay in onResume, so play is
     * never started from here before a surface exists.
     */
    private boolean mIsSurfaceCreated = false;

    @BindView(R.id.display_view)
    JAGLSurfaceView mDisplay;
    @BindView(R.id.display_door_bell_ll)
     LinearLayout mDisplayDoorBellLayoutLl;
    @BindView(R.id.display_door_bell_hang_up_iv)
    ImageView mHandUpIv;
    @BindView(R.id.display_door_bell_talking_fl)
    FrameLayout mTalkingLl;
    @BindView(R.id.display_door_bell_talking_tv)
    TextView mTalkingTv;
    @BindView(R.id.display_door_bell_talk_fl)
    FrameLayout mTalkLl;
    @BindView(R.id.display_door_bell_talk_iv)
    ImageView mTalkIv;
    @BindView(R.id.display_door_bell_voice_iv)
    ImageView mVoiceIv;

    private int mCurrentChannel;
    /**
     * True between a successful call result and a hang-up; it decides whether the talk button
     * hangs up or places a call, and whether onDestroy must release the talk.
     */
    private boolean isOnTalking;
    /**
     * Starts true, so sound is on when the surface is created; the voice button flips it, and it
     * is reapplied after each successful call.
     */
    private boolean isOpenSound = true;
    private AlertToast mStateToast;
    private DisplayLogCollector mLogger;
    /**
     * Set when the error tip is first shown and never cleared, because the activity finishes right
     * after; it keeps later errors from showing the toast again.
     */
    private boolean isTipShowing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.main_mvpdisplay_activity_doorbell_display;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveControlPresenter);
    }


    @Override
    protected void init() {
        // Binding must happen first, because initView reads the bound views.
        ButterKnife.bind(this);

        initData();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before the surface exists this is skipped, and the surface callback set in onRenderInit
        // does the channel setup instead.
        if (isSurfaceCreated()) {
            mLiveControlPresenter.startPlay();
        }
    }

    @Override
    protected void onPause() {
        // Play is stopped on every pause, paired with the restart in onResume.
        mLiveControlPresenter.stopPlay();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The log is uploaded on every destroy, keyed by this activity's hashCode.
        mLogger.upload(this, hashCode());
        // An active intercom is released and hung up here, because leaving through the hang-up
        // button, back, or an error finish does not pass through the talk button's hang-up branch.
        if (isOnTalking) {
            mLiveControlPresenter.releaseTalk();
            mLiveControlPresenter.hangup();
        }
        super.onDestroy();
    }

    private void initData() {
        mLogger = new DisplayLogger(this);

        // A missing "channel" extra defaults to 0; a missing "uid_key" gives null, which is passed
        // unchanged to the presenter and the logger.
        String eseeid = getIntent().getStringExtra("uid_key");
        mCurrentChannel = getIntent().getIntExtra("channel", 0);

        // The presenter gets its own Bundle holding just these two keys, rather than the whole
        // intent.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", eseeid);
        bundle.putInt("channel", mCurrentChannel);
        mLiveControlPresenter.setArguments(bundle);

        // Shared log data is reset before the logger is configured with this device id.
        ApplicationHelper.getLogEventListener().resetLogData();
        mLogger.id(eseeid);
        mLogger.spilt(0);
        mLogger.install(0);
    }

    private void initView() {
        changeLand();
        mTalkingTv.setText(getSourceString(SrcStringManager.SRC_preview_doorbell_intercoming));
        mHandUpIv.setImageResource(R.mipmap.icon_doorbell_hold);
        // Swaps the hang-up icon to its pressed image on ACTION_DOWN and back on ACTION_UP;
        // returning false lets the tap still reach onClickHangUpFl.
        mHandUpIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    mHandUpIv.setImageResource(R.mipmap.icon_doorbell_hold_pre);
                }else if( event.getAction() == MotionEvent.ACTION_UP){
                    mHandUpIv.setImageResource(R.mipmap.icon_doorbell_hold);
                }
                return false;
            }
        });
        mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speak);
        mVoiceIv.setImageResource(com.bravora.modulesrc.R.mipmap.icon_doorbell_voice_open);
        // A transparent background lets the live view show behind the doorbell controls.
        mDisplayDoorBellLayoutLl.setBackgroundColor(getResources().getColor(R.color.src_trans));
        mDisplayDoorBellLayoutLl.setVisibility(View.VISIBLE);
    }

    protected void changeLand() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The full-screen flag plus the no-limits layout let the window extend under the status
        // and navigation areas.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View view = getWindow().getDecorView();
        // 对齐刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Applied only from API 20 up to 28: when the top inset is non-zero it is replaced
            // with 0 while left, right and bottom are kept, so insets (0, 80, 0, 120) become (0,
            // 0, 0, 120).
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
        // 隐藏导航栏
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever system UI visibility changes, for example when the user swipes the bars in, the
        // full immersive flag set is applied again so the bars hide once more.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        });
    }

    @OnClick(R.id.display_door_bell_voice_fl)
    void onClickVoiceFl(View v){
        // The flag, the presenter's sound state and the icon are updated together so they stay in
        // step.
        isOpenSound =! isOpenSound;
        mLiveControlPresenter.enableSound(isOpenSound,false);
        mVoiceIv.setImageResource(isOpenSound?R.mipmap.icon_doorbell_voice_open:R.mipmap.icon_doorbell_voice_off);
    }

    @OnClick(R.id.display_door_bell_hang_up_iv)
    void onClickHangUpFl(View v){
        // Finishing leads to onDestroy, which hangs up any active talk.
        finish();
    }

    @OnClick(R.id.display_door_bell_talk_fl)
    void onClickTalkFl(View v){
        // Without record permission the click only requests it, so the user must tap again after
        // granting.
        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
        } else {
            if(isOnTalking){//挂断
                isOnTalking = false;
                mLiveControlPresenter.releaseTalk();
                mLiveControlPresenter.hangup();
                handleTalkUI(isOnTalking);
            }else{//发起对讲
                // The button is disabled while the call is pending, so a second tap cannot place
                // another call; showCallResult re-enables it.
                v.setEnabled(false);
                mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speak_connect);
                mLiveControlPresenter.call();
            }
        }

    }

    public String getSourceString(int index) {
        return getResources().getString(index);
    }

    @Override
    public void showCallResult(boolean isSuccess, boolean isEquipmentAck) {
        // A result that arrives after finish is ignored entirely, including re-enabling the talk
        // button.
        if (isFinishing()) return;
        mTalkLl.setEnabled(true);
        if (isSuccess) {
            isOnTalking = true;
            showToast(getSourceString(SrcStringManager.SRC_preview_doorbell_intercom_success));
            // On a successful call, talking is started and sound follows the user's current
            // setting.
            mLiveControlPresenter.talk(false);
            mLiveControlPresenter.enableSound(isOpenSound, false);
        } else {
            isOnTalking = false;
            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
        }
        // One UI update covers both outcomes: the speaking icon and talking banner on success, the
        // default icon and a hidden banner on failure.
        handleTalkUI(isOnTalking);
    }

    private void handleTalkUI(boolean isTalking) {
        if (isTalking) {
            mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speaking);
            mTalkingLl.setVisibility(View.VISIBLE);
        } else {
            mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speak);
            mTalkingLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlayError(int errorType, final int subCode) {
        // Maps the presenter's error type to a tip: -20, -40 and -30 each get their own string,
        // and any other value, for example -10, falls to the generic playback-failure text.
        final String tip;
        switch (errorType) {
            case -20: {
                tip = getSourceString(SrcStringManager.SRC_play_error_tips_2);
            }
            break;
            case -40: {
                tip = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            }
            break;
            case -30: {
                tip = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
            }
            break;
            default:
                tip = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
                break;
        }
        // The dialog is shown through runOnUiThread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStateTipDialog(tip);
            }
        });
    }

    private void showStateTipDialog(String tip) {
        // The toast is built on the first error and reused after that; its text and image are set
        // only when it is created.
        if (mStateToast == null) {
            mStateToast = new AlertToast(this);
            mStateToast.setImageText(tip);
            mStateToast.setImageResource(R.mipmap.equipment_tip_3);
        }
        if (isTipShowing) return;//如果此时是显示状态，则直接返回
        isTipShowing = true;
        mStateToast.show();
        // The activity closes 300 ms after the tip appears; this Handler binds to the UI thread's
        // looper, because the call arrives through runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },300);
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Only the first RenderPipe is kept and later ones are ignored, so the surface callback is
        // registered once.
        if (mRenderPipe == null) {
            mRenderPipe = renderPipe;
            mRenderPipe.setSurfaceCallback(new SurfaceCallback() {
                @Override
                public void onSurfaceCreated(int surfaceWidth, int surfaceHeight) {
                    // Marks the surface ready for later onResume calls, points the presenter and
                    // renderer at the intent's channel, passes that channel to
                    // changeScreenVisibility, enables it, and applies the current sound setting.
                    mIsSurfaceCreated = true;
                    mLiveControlPresenter.selectChannel(mCurrentChannel);
                    mRenderPipe.selectScreen(mCurrentChannel);
                    mLiveControlPresenter.changeScreenVisibility(null, new int[]{mCurrentChannel},null);

                    mLiveControlPresenter.setEnabled(true, true);
                    mLiveControlPresenter.enableSound(isOpenSound,false);
                }
            });
        }
    }

    @Override
    public void setDisplayMode(int displayMode) {

    }

    @Override
    public void setDisplayAspect(float aspect) {

    }

    @Override
    public void dismissDisplayModeWindow() {

    }

    @Override
    public void showDisplayModeWindow(View anchor) {

    }

    @Override
    public void setInstallMode(int mode) {

    }

    @Override
    public void showStreamState(int state) {

    }

    /**
     * 显示面板状态（如果没有面板则不用处理）
     *
     * @param isOpen true 面板弹出 false 面板收起
     */
    @Override
    public void showPanelState(boolean isOpen) {

    }

    @Override
    public void showHangupResult(boolean isSuccess) {

    }

    @Override
    public void showBatteryReconnectTips() {

    }

    @Override
    public void showCaptureResult(boolean isSuccess, String filePath, boolean isDevice) {

    }

    @Override
    public void showThumbCaptureResult() {

    }

    @Override
    public void showRecordingResult(boolean isSuccess, long startFrameTime) {

    }

    @Override
    public void showRecordStatus(int status) {

    }

    @Override
    public void hideRecordStatus() {

    }

    @Override
    public void handleBatteryLowPower() {

    }

    @Override
    public void showAspectDialog() {

    }

    @Override
    public void showChannelDialog() {

    }

    @Override
    public void hidePlayButton() {

    }

    @Override
    public void showPlayButton() {

    }

    @Override
    public boolean isPlayButtonShowing() {
        return false;
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    @Override
    public boolean isLandscapeDisplay() {
        return false;
    }

    @Override
    public void show4FirstFrame(int count) {

    }

    @Override
    public Size getScreenSize() {
        return null;
    }

    @Override
    public int getChannel() {
        // The channel read from the intent extra, defaulting to 0.
        return mCurrentChannel;
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        // The bound JAGLSurfaceView is returned as a GLSurfaceViewOrg, which the return type
        // requires it to be.
        return mDisplay;
    }

    @Override
    public void hlsLiveStreamStartPlay() {

    }

    @Override
    public void hlsLiveStreamStopPlay() {

    }

    @Override
    public DisplayLogCollector getLogger() {
        // Created in initData, so this is null if called before init.
        return mLogger;
    }

    /**
     * 获取云服务播放日志处理类的方法
     *
     * @return 播放日志处理类对象
     */
    @Override
    public CloudLogCollector getCloudLogger() {
        return null;
    }

    /**
     * 显示所有的云台方向
     * 共使用了上下左右，左上，右上，左下，右下几个方向
     */
    @Override
    public void showAllPTZLayout() {

    }

    /**
     * 显示左右方向
     */
    @Override
    public void showHalfPTZLayout() {

    }
}
