/*
 * Lets the user switch the doorbell ring or the motion alert ring on or off, and choose between a
 * default and a custom ring. The choice is kept in isDoorbellRingEnabled and isCustom and is
 * written to the settings session only when the screen finishes. initBase reads fileType and the
 * device from the intent, so it must run before initView, which builds the rows once. After that,
 * openAlarm adds or removes the rows whenever the switch row changes, and tapping the custom row
 * shows a record row that opens another screen. Touches from a voice dialog drive a press-and-hold
 * recording flow with a timer, playback and sending, and each of these accepts only clips of 3 to
 * 10 seconds.
 */
package com.bravora.modulemain.activity.setting;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.VirtualChannel;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.VoiceRecordHelper;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.DeviceVoiceSettingDialog;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;

@Route("com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity")
public class AlarmVoiceCustomActivity extends BaseSettingActivity implements SettingItemRecyclerAdapter.OnItemClickListener, DeviceVoiceSettingDialog.OnTouchVoiceDialogListener, SettingItemRecyclerAdapter.OnCheckBoxChangeListener {


    private final String TAG = "AlarmVoice";

    public static final String INTENT_ALARM_CUSTOM = "intent_alarm_custom";
    public static final String BUNDLE_VOICE_TYPE = "voice_type";
    public static final String BUNDLE_REMOTE_JSON = "remote_json";
    public static final String BUNDLE_REMOTE_SOURCE_JSON = "remote_source_json";

    public static final String BUNDLE_DEVICE_INFO = "device_info";
    /**
     * Intent extra that selects the ring kind: 105 takes the doorbell path everywhere, and any
     * other value, including the default 5, takes the motion path.
     */
    public static final String BUNDLE_FILE_TYPE = "f_type";

    public static final String INTENT_ALARM_ENABLE = "intent_alarm_enable";

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.recycler_view)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.setting_device_voice_talk_fl)
    FrameLayout mTalkFl;
    @BindView(R2.id.setting_device_voice_talk_iv)
    ImageView mTalkIv;

    private SettingItemInfo mVoiceRecorder;  //录制铃声
    private SettingItemInfo mDefaultVoiceItemInfo; //默认铃声
    private SettingItemInfo mCustomVoiceItemInfo; //自定义铃声
    private SettingItemInfo mDiverHolder; //分割线占位

    private SettingItemRecyclerAdapter mAdapter;

    private DeviceVoiceSettingDialog mVoiceSettingDialog;

    private AnimationDrawable mTalkAnimDraw;
    private DeviceWrapper mDeviceWrapper;
    private VoiceRecordHelper mVoiceHelper;
    private VirtualChannel mVirtualChannel;

    /**
     * Whole seconds since the current recording started, updated on each chronometer tick; play,
     * send and the stop handler all check it against the range 3 to 10.
     */
    private int mTimeValue;

    /**
     * Buffer size handed to the VirtualChannel builder when the recording is sent.
     */
    private final int mBufferSize = 4096;
    private MediaPlayer mMediaPlayer;

    /**
     * Replaced in initBase from the intent before initView or finish read it.
     */
    private int fileType = 5;

    /**
     * Also holds the motion ring state when fileType is not 105; finish sends it to whichever ring
     * fileType selects.
     */
    private boolean isDoorbellRingEnabled = false;  //门铃铃声开启状态

    private boolean isCustom = false;  //铃声是否自定义

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_alarm_voice_custom_layout);

        // Views must be bound before initView, which touches mTalkIv and the list. initBase must
        // come first because initView reads fileType and mDeviceWrapper.
        ButterKnife.bind(this);
        initBase();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where nothing was ever played; the field is cleared so no
        // later call reaches the released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
            mVirtualChannel = null;
        }
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        finish();
    }

    @Override
    public void finish() {

        // Pushes the on/off state and, only when the option query on the next line returns
        // non-null, the custom flag. The session is the one restored in initBase.
        if (fileType == 105) {
            mSetSession.enableDoorbellRing(isDoorbellRingEnabled);
            if(mDeviceOption.isDoorbellRingCustom(false) != null){
                mSetSession.customDoorbellRing(isCustom);
            }
        } else {
            // Gateway devices take a separate custom-flag call and support check; the on/off call
            // gets the gateway flag as an argument.
            mSetSession.enableMotionRing(isDoorbellRingEnabled, mDeviceWrapper.isGateway());
            if(mDeviceWrapper.isGateway()) {
                if(mDeviceOption.isGatewayMotionRingCustom(false) != null){
                    mSetSession.customMotionRing(isCustom, true);
                }
            }else {
                if(mDeviceOption.isMotionRingCustom(false) != null){
                    mSetSession.customMotionRing(isCustom, false);
                }
            }
        }
        // RESULT_OK is set on every exit, whether or not anything was changed.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initView() {

        // Pull-to-refresh is turned off; the rows are built locally.
        mRefreshLayout.setEnabled(false);

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {

                // Position indexes the adapter's data list, so every drawn row must be in that
                // list.
                SettingItemInfo recyclerItemInfo = mAdapter.getData().get(position);
                return recyclerItemInfo.isEnablePadding();
            }

            @Override
            public boolean enableDivider(int position) {
                return true;
            }
        }));


        // Any exception during setup is only printed, which can leave the list partly built.
        try {
            if (fileType == 105) {
                setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_doorbell_tone));
                isDoorbellRingEnabled = mDeviceOption.isDoorbellRingEnabled(true);
                Boolean isDoorbellCustom = mDeviceOption.isDoorbellRingCustom(true);
                // A null result from the option becomes false, so a device that reports nothing
                // shows the default ring as chosen.
                isCustom = (null == isDoorbellCustom) ? false : isDoorbellCustom;
            } else {
                setBaseTitle(getSourceString(SrcStringManager.SRC_devSetting_motion_tips));
                // Single devices read the plain motion options and all others read the gateway
                // options.
                isDoorbellRingEnabled = mDeviceWrapper.isSingleDev() ? mDeviceOption.isMotionRingEnabled(true) : mDeviceOption.isGatewayMotionRingEnabled(true);
                Boolean isMotionCustom = mDeviceWrapper.isSingleDev() ? mDeviceOption.isMotionRingCustom(true) : mDeviceOption.isGatewayMotionRingCustom(true);
                isCustom = (null == isMotionCustom) ? false : isMotionCustom;
            }



            // Only this title/switch row is put into the list here. The other rows are kept in
            // fields and openAlarm adds them according to the switch.
            SettingItemInfo titleItem = mAdapter.addItem(3, ((fileType == 105) ? getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_doorbell_tone) : getSourceString(SrcStringManager.SRC_devSetting_motion_tips)), "");
            titleItem.setCheckBoxEnable(isDoorbellRingEnabled);
            titleItem.setEnablePadding(false);
            mAdapter.getData().add(titleItem);

            mDiverHolder = mAdapter.addItem(6, "", "");

            //默认铃声 item
            mDefaultVoiceItemInfo = mAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_default), "");
            mDefaultVoiceItemInfo.setEnablePadding(false);
            mDefaultVoiceItemInfo.setNextIcon(false);

            //自定义铃声 item
            mCustomVoiceItemInfo = mAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom), "");
            mCustomVoiceItemInfo.setEnablePadding(false);
            mCustomVoiceItemInfo.setNextIcon(false);
            // Exactly one of the default and custom rows carries the tick, based on isCustom.
            mCustomVoiceItemInfo.setSuccessIcon(isCustom);

            mDefaultVoiceItemInfo.setSuccessIcon(!isCustom);

            //铃声录制
            mVoiceRecorder = mAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record), "");
            mVoiceRecorder.setEnablePadding(false);
            mVoiceRecorder.setNextIcon(true);

            mVoiceSettingDialog = new DeviceVoiceSettingDialog();
            mVoiceSettingDialog.setOnTouchVoiceDialogListener(this);
            // On dismiss, playback is stopped and the talking overlay is hidden. The overlay is
            // hidden only if its animation was still running.
            mVoiceSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                    }

                    if (mTalkAnimDraw != null && mTalkAnimDraw.isRunning()) {
                        mTalkAnimDraw.stop();
                        mTalkFl.setVisibility(View.GONE);
                    }
                }
            });

            // The background is set to the animation resource so that the cast on the next line
            // yields a runnable AnimationDrawable.
            mTalkIv.setBackgroundResource(R.drawable.main_ani_list_talk);
            mTalkAnimDraw = (AnimationDrawable) mTalkIv.getBackground();

            // Fills the rows below the title to match the stored state; when the ring is off, only
            // the title row stays.
            openAlarm(isDoorbellRingEnabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBase() {

        mVoiceHelper = VoiceRecordHelper.create();
        // AAC output matches the .aac file that is later played back and sent.
        mVoiceHelper.setEnableAAc(true);

        // Falls back to 5, the motion path, when the extra is missing.
        fileType = getIntent().getIntExtra(BUNDLE_FILE_TYPE, 5);
        String uid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);

        mSettingFailTipToast.getImageView().setVisibility(View.GONE);
        // finish writes into this session, so it must exist before the user can leave the screen.
        mSetSession = mDeviceOption.restoreSession();
    }

    /**
     * Recreates the record row if needed and appends it at the end only if it is absent, so
     * repeated taps on the custom row never add it twice.
     */
    private void initVoiceRecorder() {
        if (null == mVoiceRecorder) {
            mVoiceRecorder = mAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record), "");
            mVoiceRecorder.setEnablePadding(false);
            mVoiceRecorder.setNextIcon(true);
        }

        if (!mAdapter.getData().contains(mVoiceRecorder)) {
            mAdapter.addItem(mVoiceRecorder, mAdapter.getItemCount());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, SettingItemInfo itemInfo, int position) {

        // Rows are told apart by comparing title text, so the three titles must differ.
        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom))) {
            mCustomVoiceItemInfo.setSuccessIcon(true);
            mDefaultVoiceItemInfo.setSuccessIcon(false);
            mAdapter.notifyDataSetChanged();
            isCustom = true;

            initVoiceRecorder();

        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_tone_Settings_default))) {
            mCustomVoiceItemInfo.setSuccessIcon(false);
            mDefaultVoiceItemInfo.setSuccessIcon(true);
            // Removing the record row when it is not in the list simply does nothing.
            mAdapter.getData().remove(mVoiceRecorder);
            mAdapter.notifyDataSetChanged();
            isCustom = false;

        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record))) {
            showRecorderDialog();
        }
    }

    @Override
    public void onCheckBoxChange(View view, SettingItemInfo itemInfo, int position) {
        // The title row's checkbox drives openAlarm; the new state reaches the device only in
        // finish.
        openAlarm(itemInfo.isCheckBoxEnable());
    }

    @Override
    public void onTouchVoiceButton(View view, MotionEvent event, String message) {

        if (view.getId() == R.id.dialog_voice_record_fl) {
            handleVoiceRecord(view, event);
        } else if (view.getId() == R.id.dialog_voice_left_tv) {
            // Playing and sending are ignored while a recording is still running.
            if (mVoiceHelper.isRecording()) return;
            handlePlayVoice(view, event);
        } else if (view.getId() == R.id.dialog_voice_right_tv) {
            if (mVoiceHelper.isRecording()) return;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // For example, a 2 second clip shows the too-short toast and a 12 second clip
                // shows the too-long toast; neither is sent.
                if (mTimeValue < 3) {
                    mSettingFailTipToast.show();
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_short_prompt));
                    return;
                } else if (mTimeValue > 10) {
                    mSettingFailTipToast.show();
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_long_prompt));
                    return;
                } else {
                    // Any earlier channel is released first, so only one channel is held at a
                    // time.
                    if (mVirtualChannel != null) {
                        mVirtualChannel.release();
                    }
                    // Sends the AAC recording, tagged with fileType, in chunks of mBufferSize.
                    mVirtualChannel = new VirtualChannel.Builder(mDeviceWrapper.getDevice(), FileUtil.getDownloadAudio("PushAudioRecord.aac"), mBufferSize)
                            .setFileType(fileType)
                            .build();
                    mVirtualChannel.init();
                    mVirtualChannel.send();

                    // Leftover WAV and PCM files from the recording are deleted once the AAC file
                    // has been handed off.
                    File rawFile = new File(FileUtil.getDownloadAudio("PushAudioRecord.wav"));
                    File pcmFile = new File(FileUtil.getDownloadAudio("PushAudioRecord.pcm"));

                    if (rawFile.exists()) {
                        rawFile.delete();
                    }

                    if (pcmFile.exists()) {
                        pcmFile.delete();
                    }

                    mVoiceSettingDialog.dismiss();
                    mAdapter.notifyDataSetChanged();

                }
            }

        }
    }

    private void handlePlayVoice(View view, MotionEvent event) {
        // Acts only on finger lift and only for clips of 3 to 10 seconds. Clips outside that range
        // are skipped without a message.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (mTimeValue < 3) {
                return;
            } else if (mTimeValue > 10) {
                return;
            } else {
                try {
                    // A second tap while the clip is playing is ignored rather than restarting it.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                        return;

                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    }
                    // reset returns the reused player to the idle state, which setDataSource needs
                    // on every play after the first.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(FileUtil.getDownloadAudio("PushAudioRecord.aac"));
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void openAlarm(boolean isOpen) {

        // Stores the state first so that finish sends whatever the switch last showed.
        isDoorbellRingEnabled = isOpen;

        if (isOpen) {
            // Appends the divider, the default row, and when supported the custom row and possibly
            // the record row. They follow the title row in that order.
            mAdapter.getData().add(mDiverHolder);
            mAdapter.getData().add(mDefaultVoiceItemInfo);

            Boolean isDoorbellRingCustom = mDeviceOption.isDoorbellRingCustom(true);
            Boolean isMotionRingCustom = mDeviceWrapper.isSingleDev() ? mDeviceOption.isMotionRingCustom(true) : mDeviceOption.isGatewayMotionRingCustom(true);

            // The query for the ring that fileType selects must give a non-null answer.
            if ((fileType == 105) ? isDoorbellRingCustom != null : isMotionRingCustom != null) {  //当前设备支持自定义铃声

                mAdapter.getData().add(mCustomVoiceItemInfo);

                if (isCustom) {  //当前铃声为自定义铃声
                    mAdapter.getData().add(mVoiceRecorder);
                }
            }

            mAdapter.notifyDataSetChanged();
        } else {
            // Removes rows from the end back to index 1, so indices stay valid during removal and
            // the title row at index 0 is kept.
            for (int i = mAdapter.getData().size() - 1; i > 0; i--) {
                mAdapter.removeItem(i);
            }

        }
    }

    private void showRecorderDialog() {
        Bundle bundle = new Bundle();
        // The device's eseeid goes under the same "uid_key" extra this screen reads. fileType goes
        // under the "f_type" key, which is the same as BUNDLE_FILE_TYPE.
        bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
        bundle.putInt("f_type", fileType);
        Router.build("com.bravora.modulemain.activity.setting.RecordAlarmVoiceActivity")
                .with(bundle)
                .go(this);
    }

    private void handleVoiceRecord(View view, MotionEvent event) {
        // On press, recording starts only if record permission is held; otherwise permission is
        // requested and nothing else happens.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (!PermissionUtil.isHasRecordPermission(this)) {
                PermissionUtil.requestRecordPermission(this);
                return;
            }


            mVoiceSettingDialog.dialogTitleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_time_length));
            mVoiceSettingDialog.dialogCountTimeTv.setFormat("%s");
            // Resetting the base makes ticks count from zero. Each tick stores whole seconds, so
            // 3500 ms elapsed gives mTimeValue 3.
            mVoiceSettingDialog.dialogCountTimeTv.setBase(SystemClock.elapsedRealtime());
            mVoiceSettingDialog.dialogCountTimeTv.start();
            mVoiceSettingDialog.dialogCountTimeTv.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    mTimeValue = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                    Log.i(TAG, "onChronometerTick: ------>" + mTimeValue);
                }
            });

            mTalkFl.setVisibility(View.VISIBLE);
            if (!mTalkAnimDraw.isRunning()) {
                mTalkAnimDraw.run();
            }


            try {
                // If starting throws IllegalStateException, it is retried once when permission is
                // now held. A second failure stops the timer and the animation.
                mVoiceHelper.startRecord();
            } catch (IllegalStateException e) {
                if (PermissionUtil.isHasRecordPermission(this)) {
                    try {
                        mVoiceHelper.startRecord();
                    } catch (IllegalStateException e2) {
                        mVoiceSettingDialog.dialogCountTimeTv.stop();
                        mTalkAnimDraw.stop();
                        mTalkFl.setVisibility(View.GONE);
                        mTimeValue = 0;
                    }
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // On release, the overlay, the recorder and the timer are all stopped. The duration is
            // then checked, and a toast is shown only when it is out of range.
            mVoiceSettingDialog.dialogTitleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_set));

            mTalkFl.setVisibility(View.GONE);
            mTalkAnimDraw.stop();
            mVoiceHelper.stopRecord();
            mVoiceSettingDialog.dialogCountTimeTv.stop();

            if (mTimeValue < 3) {
                mSettingFailTipToast.show();
                mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_short_prompt));
            } else if (mTimeValue > 10) {
                mSettingFailTipToast.show();
                mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_time_too_long_prompt));
            }

        }

    }
}
