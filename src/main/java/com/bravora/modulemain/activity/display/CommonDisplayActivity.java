/*
 * A landscape door-bell style live view built on BaseDisplayActivity. It hides the base panels,
 * shows a strip with talk, sound and hang-up buttons, and drives those buttons. When the GL
 * display reports that it was created, the class selects the channel, sizes the view and, once,
 * either connects the device or schedules a delayed message. handleConnect reacts to device status
 * codes: some open the stream of the channel, one hides the loading indicator, and several show an
 * error toast that closes the activity after 300 ms. The talk session of the camera at
 * currentIndex is shared by the talk button, the session callback and onStop, and isOnTalking
 * tracks its state.
 */
package com.bravora.modulemain.activity.display;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseDisplayActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@Route("com.bravora.modulemain.activity.display.CommonDisplayActivity")
public class CommonDisplayActivity extends BaseDisplayActivity {

    private static final String TAG = "CommonDisplayActivity";

    @BindView(R2.id.main_base_display_bottom_base_layout2_ll)
    LinearLayout mDisplayBaseBottomLayoutLl2;
    @BindView(R2.id.display_bottom_mode_two_layer_two_ll)
    LinearLayout mTalkLl;
    @BindView(R2.id.display_door_bell_ll)
    LinearLayout mDisplayDoorBellLayoutLl;
    @BindView(R2.id.display_door_bell_talk_iv)
    ImageView mTalkIv;
    @BindView(R2.id.display_door_bell_voice_iv)
    ImageView mVoiceIv;
    @BindView(R2.id.display_door_bell_hang_up_iv)
    ImageView mHandUpIv;
    @BindView(R2.id.display_door_bell_talking_fl)
    FrameLayout mTalkingLl;
    @BindView(R2.id.display_door_bell_talking_tv)
    TextView mTalkingTv;

    /**
     * isOnTalking becomes true only from a state-0 talk callback. It is cleared on hang-up, on a
     * failed call and in onStop.
     */
    private boolean isOnTalking, isOpenSound;
    /**
     * Guards the connection block of onGLDisplayCreateCallBack so that it runs at most once per
     * activity instance.
     */
    private boolean isInitOne;
    /**
     * Set once the display-created callback has applied the initial sound state.
     */
    private boolean isVoiceInit;
    /**
     * The only message code mHandler handles; its effect is to hide the loading indicator of
     * currentIndex.
     */
    private static final int WHAT_DEVICE_CONNECT = 0x000;

    @Override
    protected View initLayout() {
        // The root is kept in mContentView because bindView binds against it rather than against
        // the window.
        mContentView = LayoutInflater.from(this).inflate(R.layout.main_activity_base_display,null);
        return mContentView;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this, mContentView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initView dereferences the bound views, which must
        // already be set.
        initView();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void changeLand() {
        // Keeps the base landscape handling, then leaves only the bottom bar and the door-bell
        // strip visible over the video.
        super.changeLand();
        mDisplayBottomBaseLl.setVisibility(View.VISIBLE);
        mModeFl.setVisibility(View.GONE);
        mDisplayInfoFl.setVisibility(View.GONE);
        mDisplayDoorBellLayoutLl.setVisibility(View.VISIBLE);
    }

    private void initView(){
        mTalkingTv.setText(getSourceString(SrcStringManager.SRC_preview_doorbell_intercoming));
        mHandUpIv.setImageResource(R.mipmap.icon_doorbell_hold);
        // Swaps the pressed and normal hold images. Returning false lets the touch still reach the
        // click listener that calls onClickHangUpFl.
        mHandUpIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mHandUpIv.setImageResource(R.mipmap.icon_doorbell_hold_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHandUpIv.setImageResource(R.mipmap.icon_doorbell_hold);
                }
                return false;
            }
        });
        mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speak);

        // A transparent background lets the strip overlay the video.
        mDisplayDoorBellLayoutLl.setBackgroundColor(getResources().getColor(R.color.src_trans));
    }

    @Override
    protected void initData() {
        mDisplayBottomBaseLl.setVisibility(View.GONE);
        mDisplayBaseBottomLayoutLl2.setVisibility(View.VISIBLE);

        mGLVideoDisplay.setScrollEnable(false);
        // The device is disconnected here; onGLDisplayCreateCallBack connects it later, once the
        // display exists.
        disconnectDevice();
        // From here on, talk, the audio index, options and the loading indicator all use
        // currentIndex, copied from the channel that was opened.
        currentIndex = currentChannel;
        Log.d(TAG, "initData: ---->" + currentChannel);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnTalking = false;
        // Hangs up and releases the talk session on every stop, even when no call is active, and
        // then resets the talk UI.
        mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).hangup();
        mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).releaseTalk();
        handleTalkUI(isOnTalking);
    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent();
        intent.setAction("action_update_list");
        // A local broadcast with action "action_update_list" is sent before teardown, so receivers
        // in the same process can refresh.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Set before super.onDestroy so the base teardown sees the new value.
        isInvokeConnect = true;
        super.onDestroy();
    }

    /**
     * 接收设备数据回调
     */
    @Override
    protected void onDeviceDataCallBack(Intent intent) {

    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the base class. After the record permission is granted, the user must
        // tap talk again to start a call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 监听控件区域已经初始化好了
     */
    @Override
    public void onGLDisplayCreateCallBack(GL10 gl, long paramLong, int width, int height) {
        //准备显示的通道和分屏
        if (actRecycleCount == 2) {

            // Only when actRecycleCount is exactly 2: select currentChannel and split mode 0.
            mGLVideoDisplay.SetVideoSelectIndex(currentChannel);
            mGLVideoDisplay.SetSplit(0);
        }
        // Stream 1 is set on every callback; handleConnect passes currentStream to openStream.
        currentStream = 1;

        Log.i(TAG, "onGLDisplayCreateCallBack: --->" + width + "--" + height);

        if (actRecycleCount >= 2) {
            // Posted so the measured size is read after layout has run.
            mGLVideoDisplay.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onGLDisplayCreateCallBack: ---->width: " + mGLVideoDisplay.getMeasuredWidth() + "----" + mGLVideoDisplay.getMeasuredHeight());
                    //高度超出的部分修改
                    final int width = mGLVideoDisplay.getMeasuredWidth();
                    // A view taller than it is wide gets its height clamped to its width after 300
                    // ms. For example, a measured 1080 by 1920 becomes 1080 by 1080.
                    if (mGLVideoDisplay.getMeasuredHeight() > width) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = mGLVideoDisplay.getLayoutParams();
                                layoutParams.height = width;
                                mGLVideoDisplay.setLayoutParams(layoutParams);
                                Log.i(TAG, "onGLDisplayCreateCallBack: ---->width:重置后 " + mGLVideoDisplay.getMeasuredWidth() + "----" + mGLVideoDisplay.getMeasuredHeight());
                            }
                        }, 300);

                    }
                    // Runs at once with the current measurement, before the delayed resize above
                    // takes effect.
                    mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());
                }
            });
        }
        // handleVoice flips sound relative to isPlayAudio_, so only the first display-created
        // callback toggles audio. It is posted to the handler, which runs on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isVoiceInit) {
                    isVoiceInit = true;
                    handleVoice();
                }
            }
        });

        if (actRecycleCount == 2) {
            if (isInitOne) {
                return;
            }
            // Gateway devices get no border line and no scrolling.
            if (mDeviceWrapper.isGateway()) {
                mGLVideoDisplay.SetBorderColor(0x00); //关闭边框线
                mGLVideoDisplay.setScrollEnable(false);
            }

            // When the device is not pre-connected, it connects now. With mFromType 7 it
            // disconnects first.
            if (!mDeviceWrapper.isPreConnect()) {
                if (mFromType == 7) {
                    disconnectDevice();
                }
                connectDevice();
                //传递通道信息给栈
                List<Long> list = new ArrayList<>();
                // Gathers the connection context of each channel from 0 to getChannelCount() - 1,
                // in order, and hands the list to the renderer. A count of 0 gives an empty list.
                for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                    list.add(mDeviceWrapper.getDevice().getCamera(i).getConnectionContext());
                }
                mGLVideoDisplay.mRender.setConnectCtxs(list);
            } else {
                // A pre-connected gateway with quickOpen only schedules the loading indicator to
                // hide after 400 ms; it does not connect here.
                if (mDeviceWrapper.isGateway()) {
                    Log.d(TAG, "deviceDisplayCacheBean    Base: ----->" + quickOpen);
                    if (quickOpen) {
                        mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_CONNECT, 400);
                    }
                }
            }
            // Reached on every path except the early return, so this block never runs twice.
            isInitOne = true;
        }

    }

    /**
     * 设备连接状态回调
     */
    @Override
    protected void handleConnect(final MonitorDevice device, final int iStatus, int channel) {
        // The tip is skipped only when the device is both standalone and panorama. For example,
        // standalone true with panorama false still shows it.
        if (!mDeviceWrapper.isStandaloneDev() || !mDeviceWrapper.isPanoramaDev())
            mGLVideoDisplay.mRender.showChannelConnectTip(iStatus, 0, channel);

        Log.i(TAG, "handleConnect: ------->" + "设备状态回调：" + iStatus + "\t" + channel + "\tdeviceName：" + mDeviceWrapper.getInfo().getNickname());
        // Stays empty for statuses that carry no message; a non-empty value triggers the error
        // toast below.
        String errorMsg = "";
        switch (iStatus) {
            case 2:
                errorMsg = getSourceString(SrcStringManager.SRC_play_error_tips_1);
                break;
            case 0:
                mGLVideoDisplay.ShowVideoLoading(channel);

                break;
            case 8:
                errorMsg = getSourceString(SrcStringManager.SRC_play_error_tips_3);
                break;
            case 6:
                // Status 6 records the connect end time and points audio at currentIndex before
                // any stream opens.
                recordConnectEndTime();
                setAudioIndex(currentIndex);
                // For panorama or standalone devices, the hardware decoder is off when mFromType
                // is 11 or isEnableHWDecoder is false; otherwise it follows enableHWDecoder.
                if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev()) {
                    if (mFromType == 11) {
                        mGLVideoDisplay.mRender.enableHarWareDecoder(false, false, currentIndex);
                    } else {
                        if (isEnableHWDecoder) {
                            mGLVideoDisplay.mRender.enableHarWareDecoder(enableHWDecoder, false, currentIndex);
                        } else {
                            mGLVideoDisplay.mRender.enableHarWareDecoder(false, false, currentIndex);
                        }
                    }

                    // Playback is stopped first. The live stream then opens only when quickOpen is
                    // set.
                    if (isOpenPlayback) { //优先开回放
                        stopPlayback(true);
                    }
                    if (quickOpen) {
                        recordFirstFrameStartTime();
                        mDeviceWrapper.getDevice().getCamera(channel).openStream(currentStream);

                        if(isOnClickPlay){
                            mGLVideoDisplay.ShowVideoLoading(channel);
                        }
                    }
                } else {
                    // For other devices with playback open, playback stops and the stream always
                    // opens with loading shown. The break skips the visibility check below.
                    if (isOpenPlayback) { //优先开回放
                        stopPlayback(true);

                        recordFirstFrameStartTime();
                        mDeviceWrapper.getDevice().getCamera(channel).openStream(currentStream);
                        mGLVideoDisplay.ShowVideoLoading(channel);
                        break;
                    }
                    Log.d(TAG, "handleConnect: ------->" + mGLVideoDisplay.GetVisibility(channel));
                    // Only visible channels open a stream. Gateways also need quickOpen, while
                    // other devices open at once.
                    if (mGLVideoDisplay.GetVisibility(channel)) { // 未隐藏的通道需初始化播放器
                        if (mDeviceWrapper.isGateway()) {
                            if (quickOpen) {
                                recordFirstFrameStartTime();
                                mDeviceWrapper.getDevice().getCamera(channel).openStream(currentStream);

                                if(isOnClickPlay){
                                    mGLVideoDisplay.ShowVideoLoading(channel);
                                }
                            }
                        } else {
                            recordFirstFrameStartTime();
                            mDeviceWrapper.getDevice().getCamera(channel).openStream(currentStream);

                            if(isOnClickPlay){
                                mGLVideoDisplay.ShowVideoLoading(channel);
                            }
                        }
                        // The delay before hiding the loading indicator is 600 ms on one device
                        // brand and 300 ms elsewhere. It is scheduled only when play was not
                        // started by onClickPlay.
                        int delayTime = Build.BRAND.equals("HUAWEI") ? 600 : 300;
                        if (!isOnClickPlay) {
                            mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_CONNECT, delayTime);
                        }
                    }
                }
                break;
            case 15:
                // Status 15 records the first-frame time and hides loading. A gateway whose
                // options were not yet fetched then requests device info for currentIndex.
                recordFirstFrameEndTime();
                mGLVideoDisplay.HideVideoLoading(channel);
                if (!mDeviceWrapper.getDevice().getOptions(currentIndex).isGot()) {  //设备未获取过能力集
                    if (mDeviceWrapper.isGateway()) {
                        getDeviceInfo(currentIndex);
                    }
                }
                break;
            case 10: {
                errorMsg = getSourceString(SrcStringManager.SRC_play_error_tips_2);
                break;
            }
            case 11:
                errorMsg = getSourceString(SrcStringManager.SRC_play_error_tips_4);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            final String finalErrorMsg = errorMsg;
            // Goes through runOnUiThread so the toast and the later finish run on the main thread,
            // whatever thread reported the status.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStateTipDialog(finalErrorMsg);
                }
            });
        }
    }

    private AlertToast mStateToast;
    /**
     * Set true when the toast first shows and never reset in this class, so later errors do not
     * show it again.
     */
    private boolean isTipShowing = false;

    private void showStateTipDialog(String error) {

        // Created lazily; its text and image are set only at creation.
        if (mStateToast == null) {
            mStateToast = new AlertToast(this);
            mStateToast.setImageText(error);
            mStateToast.setImageResource(R.mipmap.equipment_tip_3);
        }
        if (isTipShowing) {
            return;
        }
        isTipShowing = true;
        mStateToast.show();
        mGLVideoDisplay.HideVideoLoading(currentIndex);
        // Closes the activity after 300 ms unless it is already finishing or exitDisplay() returns
        // true.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !exitDisplay()) {
                    CommonDisplayActivity.this.finish();
                }
            }
        }, 300);
    }

    /**
     * Created during activity construction, so it is bound to the main looper; every post and
     * delayed message here runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_DEVICE_CONNECT) {

                mGLVideoDisplay.HideVideoLoading(currentIndex);


            }
        }
    };

    /**
     * Once set, handleConnect shows loading whenever a stream opens and skips the delayed hide
     * message.
     */
    private boolean isOnClickPlay;

    @Override
    protected void onClickPlay(View v) {
        // Set before openDevice so the handleConnect calls that follow already see it.
        isOnClickPlay = true;
        currentStream = 1;
        openDevice();
        mDisplayPlayStateIv.setVisibility(View.GONE); //隐藏Icon
    }

    /**
     * 挂断
     */
    @OnClick(R2.id.display_door_bell_hang_up_iv)
    void onClickHangUpFl(View v) {
        //退出播放
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same guarded delayed close as the error path. The talk session itself is
                // released by onStop as the activity goes away.
                if (!isFinishing() && !exitDisplay()) {
                    CommonDisplayActivity.this.finish();
                }
            }
        }, 300);
    }

    /**
     * 对讲
     */
    @OnClick(R2.id.display_door_bell_talk_fl)
    void onClickTalkFl(final View v) {
        // Without record permission, the permission is requested and nothing else happens; the tap
        // must be repeated.
        if (!hasTalkPermission()) {
            return;
        }

        if (isOnTalking) {
            //挂断
            isOnTalking = false;
            mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).hangup();
            mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).releaseTalk();
            handleTalkUI(isOnTalking);
        } else {
            // The button stays disabled until the session callback re-enables it, whatever the
            // state, so a second call cannot start meanwhile.
            v.setEnabled(false);
            mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speak_connect);
            updateTalkTimes();
            //对讲
            mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {
                @Override
                public void onSessionListener(MonitorCamera monitorCamera, final int state) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                            // Only state 0 counts as success and starts talking; any other state
                            // resets the flag and shows the failure toast.
                            if (state == 0) {
                                isOnTalking = true;
                                JAToast.show(CommonDisplayActivity.this, SrcStringManager.SRC_preview_doorbell_intercom_success);
                                mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).talk(false);
                            } else {
                                isOnTalking = false;
                                //对讲失败
                                showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                            }
                            handleTalkUI(isOnTalking);
                        }
                    });
                }
            });
        }
    }

    /**
     * 开关音频
     */
    @OnClick(R2.id.display_door_bell_voice_fl)
    void onClickVoiceFl(View v) {
        handleVoice();

        // Recorded after the toggle, so the new sound state is the one counted.
        recordSoundState(); //统计音频
    }

    /**
     * 判断对讲权限
     */
    private boolean hasTalkPermission() {
        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
            return false;
        }
        return true;
    }

    /**
     * 更新对讲界面
     */
    private void handleTalkUI(boolean b) {
        // true shows the speaking icon and the talking banner; false restores the idle icon and
        // hides the banner.
        if (b) {
            mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speaking);
            mTalkingLl.setVisibility(View.VISIBLE);
        } else {
            mTalkIv.setImageResource(R.mipmap.icon_doorbell_voice_speak);
            mTalkingLl.setVisibility(View.GONE);
        }
    }

    /**
     * 处理音频
     */
    private void handleVoice() {
        // Reads isPlayAudio_ from the display, so this always toggles: sound that is playing is
        // turned off, and the reverse.
        if (mGLVideoDisplay.isPlayAudio_) {
            mVoiceIv.setImageResource(com.bravora.modulesrc.R.mipmap.icon_doorbell_voice_off);
            updateSound(false);
            isOpenSound = false;
        } else {
            mVoiceIv.setImageResource(com.bravora.modulesrc.R.mipmap.icon_doorbell_voice_open);
            updateSound(true);
            isOpenSound = true;
        }
    }

    /**
     * 处理音频
     */
    private void updateSound(boolean b) {
        // Starts or stops playback and sets the enable flag together, so the two stay in step.
        if (b) {
            mGLVideoDisplay.PlayAudio();
            mGLVideoDisplay.enableAudio(true);
        } else {
            mGLVideoDisplay.StopAudio();
            mGLVideoDisplay.enableAudio(false);
        }
    }

}
