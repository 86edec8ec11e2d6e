/*
 * Lets the user set a custom alarm sound for a device, either by holding a panel to record or by
 * picking an audio file, and then sends the result to the device. Recording runs through
 * VoiceRecordHelper, with a main-looper Handler that counts the hold time in 200 ms ticks. A
 * picked file goes through two AudioTransUtil passes that share one callback and the mFileStream,
 * mFileSize and mSourceChannelCount fields. The decode pass writes PCM, which is resampled to 8000
 * Hz, downmixed to mono and turned into a WAV file. The encode pass turns that WAV into an ADTS
 * AAC file. setAudioPath turns the Play and Done buttons on once a usable path exists, and
 * complete() streams that file to the device through a VirtualChannel.
 */
package com.bravora.modulemain.activity.setting;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.audio.AudioTransUtil;
import com.app.jagles.audio.SSRC;
import com.app.jagles.helper.VirtualChannel;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.VoiceRecordHelper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

@Route("com.bravora.modulemain.activity.setting.RecordAlarmVoiceActivity")
public class RecordAlarmVoiceActivity extends BaseActivity {
    @BindView(R2.id.main_custom_alarm_voice_do_play)
    Button mPlayBtn;
    @BindView(R2.id.main_custom_alarm_voice_do_done)
    Button mDoneBtn;
    @BindView(R2.id.main_custom_alarm_voice_tv_duration)
    TextView mDurationTv;
    @BindView(R2.id.main_custom_alarm_voice_iv_record)
    ImageView mRecordIv;
    @BindView(R2.id.main_custom_alarm_voice_tv_tip)
    TextView mRecordTipTv;
    @BindView(R2.id.main_custom_alarm_voice_fl_record_panel)
    FrameLayout mVoiceRecordFl;
    @BindView(R2.id.main_custom_alarm_voice_rl_select_local_audio)
    RelativeLayout mSelectAudioRl;
    @BindView(R2.id.main_custom_alarm_voice_btn_select_local_audio)
    TextView mSelectLocalAudioTv;

    /**
     * Must match the code checked in onActivityResult, so that only the file-chooser result
     * started by selectLocalAudio is handled.
     */
    private final int REQUEST_CODE = 10;
    private final int MSG_WHAT_TICK = 1;
    /**
     * Tick period in ms, and also the step added to mTickDuration on each tick, so the displayed
     * and checked duration moves in 200 ms steps.
     */
    private final int TICK_DELAY = 200;

    /**
     * A recording shorter than 3000 ms of ticks, which is 15 ticks, is thrown away on release.
     */
    private final int MIN_DURATION = 3 * 1000;
    /**
     * Used both as the longest allowed recording in ms of ticks (54 ticks) and as the cap on
     * decoded duration in isDropFrame.
     */
    private final int MAX_DURATION = 10800;

    private VoiceRecordHelper mVoiceHelper;

    private String mSelectFile;
    /**
     * Running count of bytes written by onOutputFrame, compared against MAX_FILE_SIZE to stop the
     * transcoder early.
     */
    private int mFileSize;
    /**
     * Decoded duration built up from frame pts gaps in isDropFrame. It is reset to 0 when a new
     * file is confirmed.
     */
    private long mAudioDuration;
    /**
     * Pts of the previous decoded frame. 0 means no frame has been seen yet, so the first gap is
     * not counted.
     */
    private long mLastFrameTime;
    /**
     * Output stream opened lazily by onOutputFrame. It is shared by the decode and encode passes
     * and closed in onComplete.
     */
    private FileOutputStream mFileStream;
    private MediaPlayer mMediaPlayer;
    /**
     * Half-transparent version of src_c1, used as the text color of the disabled Play and Done
     * buttons.
     */
    private int mDisableColor;
    /**
     * Path of the audio that Play uses and that Done sends. Null or empty means nothing is ready
     * and both buttons stay disabled.
     */
    private String mAudioPath;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes. Once the output reaches this size, onOutputFrame stops
     * the transcoder.
     */
    private final int MAX_FILE_SIZE = 3 * 1024 * 1024;
    private AudioTransUtil mAudioTransUtil;
    private VirtualChannel mVirtualChannel;
    private LoadingDialog mLoadingDialog;
    /**
     * Buffer size passed to the VirtualChannel builder when sending the file to the device.
     */
    private final int mBufferSize = 4096;
    /**
     * Hold time in ms, counted by the tick handler rather than read from a clock. It is reset on
     * each ACTION_DOWN.
     */
    private int mTickDuration;
    private DeviceWrapper mDeviceWraapper;
    /**
     * Overwritten in initBase from the "f_type" extra, and set to 1 in complete() for
     * single-channel devices.
     */
    private int fileType  = 105;
    public static final String INTENT_ENABLE_LOCAL_AUDIO = "enable_local_audio";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before initView and initBase touch the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_record_alarm_voice);
        ButterKnife.bind(this);
        initView();
        initBase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String path = getPathOnKitKat(data.getData());
            if (!TextUtils.isEmpty(path)) {
                showDeleteTipDialog(path);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        mTickHandler.removeMessages(MSG_WHAT_TICK);
        mTickHandler.removeCallbacksAndMessages(null);
        if (mAudioTransUtil != null) {
            mAudioTransUtil.stopEncode();
        }
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }
        stopPlay();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        this.finish();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record_tip));
        mDisableColor = getResources().getColor(R.color.src_c1);
        // Clearing the top bit of the color halves the alpha byte. An opaque 0xFF alpha becomes
        // 0x7F, giving a faded text color for disabled buttons.
        int alpha = mDisableColor & 0x7FFFFFFF;
        mDisableColor = alpha;

        mPlayBtn.setText(getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_voice_Custom_play));
        // Play and Done start disabled until setAudioPath receives a non-empty path.
        mPlayBtn.setTextColor(mDisableColor);
        mPlayBtn.setEnabled(false);
        mPlayBtn.setAlpha(0.5f);

        mDoneBtn.setText(getSourceString(SrcStringManager.SRC_completion));
        mDoneBtn.setTextColor(mDisableColor);
        mDoneBtn.setEnabled(false);
        mDoneBtn.setAlpha(0.5f);

        mRecordTipTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_press_and_hold_to_record));
        mSelectLocalAudioTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_select_system_sound));
        mSelectLocalAudioTv.getPaint().setFlags (Paint.UNDERLINE_TEXT_FLAG);
        mSelectLocalAudioTv.getPaint().setAntiAlias(true);

        // Recording is driven by press and release on the panel, not by clicks, so a touch
        // listener is used.
        mVoiceRecordFl.setOnTouchListener(mRecordTouchListener);
        mLoadingDialog = new LoadingDialog(this);
        // In right-to-left locales the back arrow is turned 180 degrees so it points the right
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            View iv =  findViewById(R.id.common_title_back_fl);
            if (iv != null) {
                iv.setRotation(180f);
            }
        }
    }

    private void initBase() {
        // The device is looked up by the "uid_key" extra. complete() later uses it for the channel
        // count and for the VirtualChannel target.
        String uid = getIntent().getStringExtra("uid_key");
        fileType = getIntent().getIntExtra("f_type", 5);
        mDeviceWraapper = DeviceListManager.getDefault().findDevice(uid);
        // The pick-a-file row is shown only when the ODM flag allows choosing an alarm sound from
        // a file.
        mSelectAudioRl.setVisibility(ListConstants.ODM_SUPPORT_CUSTOM_ALARM_SOUND_VIA_SELECTED_FILE ?  View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.main_custom_alarm_voice_btn_select_local_audio)
    public void selectLocalAudio() {
        try {
            Intent intent = new Intent();
            intent.setType("audio/*");
            // Below API 19 the older GET_CONTENT picker is used. From API 19 on, OPEN_DOCUMENT
            // returns document URIs, which getPathOnKitKat resolves.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The result comes back to onActivityResult with REQUEST_CODE. Any exception here is
            // only printed, so nothing happens on screen.
            startActivityForResult(Intent.createChooser(intent, "Select music"), REQUEST_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.main_custom_alarm_voice_do_play)
    public void play() {
        // Nothing to play until a recording or a converted file has set mAudioPath.
        if (TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        try {
            // A second tap while audio is already playing is ignored rather than restarting it.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                return;
            }
            // The play path is made by replacing "aac" with "wav" in the stored path, for example
            // PushAudioRecord.aac becomes PushAudioRecord.wav.
            String playPath = mAudioPath.replace("aac", "wav");
            // For a picked file the playable copy is always the PushAudioSystem.wav written during
            // the decode pass, so that path is used instead.
            if (mAudioPath.indexOf("PushAudioSystem") >= 0) {
                playPath = FileUtil.getDownloadAudio("PushAudioSystem.wav");
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // reset() lets a player kept from an earlier play accept a new data source. stopPlay
            // only releases a player that is still playing.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(playPath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.main_custom_alarm_voice_do_done)
    public void complete() {
        // With no audio prepared, Done just closes the screen.
        if (TextUtils.isEmpty(mAudioPath)) {
            finish();
            return;
        }
        // Any earlier channel is released before a new one is built, so two channels never send at
        // once.
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }
        // For a device with one channel, the ".pcm" path next to the AAC file is sent instead,
        // with file type 1.
        if (mDeviceWraapper.getChannelCount() == 1) {
            mAudioPath = mAudioPath.replace(".aac", ".pcm");
            fileType = 1;
        }
        mVirtualChannel = new VirtualChannel.Builder(mDeviceWraapper.getDevice(), mAudioPath, mBufferSize)
                .setFileType(fileType)
                .build();
        mVirtualChannel.init();
        mLoadingDialog.show();
        // The loading dialog stays up until the send finishes. Then dismiss and finish are posted
        // 300 ms later on the main-looper handler.
        mVirtualChannel.setCallback(new VirtualChannel.SendCallback() {
            @Override
            public void onComplete() {
                mTickHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        finish();
                    }
                }, 300);
            }
        });
        mVirtualChannel.send();
    }

    private void stopPlay() {
        // Only a player that is playing is stopped and released. A finished player is kept and
        // reused by play().
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private AlertDialog mDeleteTipDialog;

    private void showDeleteTipDialog(final String path) {
        if (mDeleteTipDialog == null) {
            mDeleteTipDialog = new AlertDialog(this);
        }
        // The listener is set again on every call so the confirm button acts on the path just
        // picked, even though the dialog is reused.
        mDeleteTipDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {
                if (v == mDeleteTipDialog.confirmBtn) {
                    // mSelectFile is kept so the decode-pass onComplete can read the source format
                    // from the original file.
                    mSelectFile = path;
                    // The true flag selects decode mode, which is what isDecode() reports in the
                    // callback. Output goes to PushAudioSystem.pcm.
                    mAudioTransUtil = AudioTransUtil.getInstance(true, path, null, null);
                    mAudioTransUtil.setCallback(mAudioCallback);
                    // Duration, frame time and byte counters are reset so limits from an earlier
                    // file do not carry over.
                    mAudioDuration = 0;
                    mLastFrameTime = 0;
                    mFileSize = 0;
                    // Playback is stopped before the PushAudioSystem files are overwritten by the
                    // new conversion.
                    stopPlay();
                    mLoadingDialog.show();
                    mAudioTransUtil.startEncode();
                }
            }
        });
        mDeleteTipDialog.show();
        mDeleteTipDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mDeleteTipDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_completion));
        mDeleteTipDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_custom_tone_record_select_phone_decide));
        mDeleteTipDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
    }

    final View.OnTouchListener mRecordTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN is what makes the view deliver the later ACTION_UP or
            // ACTION_CANCEL to this listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopPlay();
                // Without record permission the request is made and false is returned, so no
                // release event follows and nothing is recorded.
                if (!PermissionUtil.isHasRecordPermission(RecordAlarmVoiceActivity.this)) {
                    PermissionUtil.requestRecordPermission(RecordAlarmVoiceActivity.this);
                    return false;
                }
                startRecordAnimation();
                mRecordTipTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_time_length));
                try {
                    mVoiceHelper = VoiceRecordHelper.create();
                    mVoiceHelper.setEnableAAc(true);
                    mVoiceHelper.startRecord();
                } catch (IllegalStateException e) {
                    if (PermissionUtil.isHasRecordPermission(RecordAlarmVoiceActivity.this)) {
                        try {
                            if (mVoiceHelper != null) {
                                mVoiceHelper.stopRecord();
                                mVoiceHelper = null;
                            }
                            mVoiceHelper = VoiceRecordHelper.create();
                            mVoiceHelper.setEnableAAc(true);
                            mVoiceHelper.startRecord();
                        } catch (IllegalStateException e1) {
                            mVoiceHelper = null;
                            mRecordTipTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_press_and_hold_to_record));
                            return false;
                        }
                    }
                }

                // The tick count starts from zero and the first tick fires after 200 ms.
                mTickDuration = 0;
                mTickHandler.sendEmptyMessageDelayed(MSG_WHAT_TICK, TICK_DELAY);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release ends the recording and stops the ticks before the length is checked.
                mVoiceHelper.stopRecord();
                mTickHandler.removeMessages(MSG_WHAT_TICK);
                mDurationTv.setText("");
                mRecordTipTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_press_and_hold_to_record));
                // Recordings outside 3000 to 10800 ms of ticks are deleted and the path is
                // cleared. For example, release after 14 ticks (2800 ms) gives the too-short
                // message.
                if (mTickDuration < MIN_DURATION) {
                    deleteAudioFile(FileUtil.getDownloadAudio("PushAudioRecord.aac"));
                    JAToast.show(RecordAlarmVoiceActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_time_too_short_prompt));
                    setAudioPath(null);
                    return false;
                } else if (mTickDuration > MAX_DURATION) {
                    deleteAudioFile(FileUtil.getDownloadAudio("PushAudioRecord.aac"));
                    JAToast.show(RecordAlarmVoiceActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_time_too_long_prompt));
                    setAudioPath(null);
                    return false;
                }
                // A recording within range becomes the current path, which turns on Play and Done.
                setAudioPath(FileUtil.getDownloadAudio("PushAudioRecord.aac"));
            }
            return false;
        }
    };

    /**
     * Each tick re-posts itself, so ticks keep coming until the touch release or onDestroy removes
     * MSG_WHAT_TICK.
     */
    final Handler mTickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_TICK) {
                mTickDuration += TICK_DELAY;
                mTickHandler.sendEmptyMessageDelayed(MSG_WHAT_TICK, TICK_DELAY);
                updateDuration();
            }
        }
    };

    private void startRecordAnimation() {
        // The panel scales down to 0.8 and back to 1.0 on both axes over 300 ms as press feedback.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(mVoiceRecordFl, "scaleX",
                new float[]{1.0f, 0.9f, 0.8f, 0.9f, 1.0f});
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(mVoiceRecordFl, "scaleY",
                new float[]{1.0f, 0.9f, 0.8f, 0.9f, 1.0f});
        animatorScaleX.setDuration(300);
        animatorScaleY.setDuration(300);
        animatorScaleX.start();
        animatorScaleY.start();
    }

    private void deleteAudioFile(String path) {
        try {
            File file = new File(path);
            // A missing file is a no-op, and any failure is only printed.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAudioPath(String path) {
        mAudioPath = path;
        // A null or empty path disables both buttons with the faded color and 0.5 alpha. Any other
        // path turns them back on at full strength.
        if (TextUtils.isEmpty(path)) {
            mPlayBtn.setTextColor(mDisableColor);
            mPlayBtn.setEnabled(false);
            mPlayBtn.setAlpha(0.5f);

            mDoneBtn.setTextColor(mDisableColor);
            mDoneBtn.setEnabled(false);
            mDoneBtn.setAlpha(0.5f);

        } else {
            mPlayBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPlayBtn.setEnabled(true);
            mPlayBtn.setAlpha(1.0f);

            mDoneBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mDoneBtn.setEnabled(true);
            mDoneBtn.setAlpha(1.0f);
        }
    }

    /**
     * Channel count written into the ADTS headers. It starts at 1, is set from the source format,
     * and is set back to 1 after downmixing.
     */
    private int mSourceChannelCount = 1;
    final AudioTransUtil.Callback mAudioCallback = new AudioTransUtil.Callback() {
        @Override
        public boolean isDropFrame(long pts) {
            // Only the decode pass tracks duration. Each pts gap is divided by 1000 and added; for
            // example, a gap of 23220 adds 23. Frames are dropped once the total reaches
            // MAX_DURATION.
            if (mAudioTransUtil.isDecode()) {
                if (mLastFrameTime != 0) {
                    mAudioDuration += Math.abs(pts - mLastFrameTime)/1000L;
                    Log.d("isDropFrame", "mAudioDuration: " + mAudioDuration + " mLastFrameTime:" + mLastFrameTime);
                }
                mLastFrameTime = pts;
                return (mAudioDuration >= MAX_DURATION);
            }
            return false;
        }

        @Override
        public void onOutputFrame(byte[] data) {
            // The output file is opened on the first frame of each pass, PCM when decoding and AAC
            // when encoding. Any old file with that name is deleted first.
            if (mFileStream == null) {
                try {
                    String audioPath = mAudioTransUtil.isDecode() ? FileUtil.getDownloadAudio("PushAudioSystem.pcm") : FileUtil.getDownloadAudio("PushAudioSystem.aac");
                    File file = new File(audioPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    mFileStream = new FileOutputStream(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mFileStream != null) {
                try {
                    if (!mAudioTransUtil.isDecode()) {
                        // add adts header
                        byte[] header = new byte[7];
                        // In the encode pass, each AAC frame gets a 7-byte ADTS header sized for
                        // header plus payload, so the raw frames form a playable .aac stream.
                        mAudioTransUtil.addADTStoPacket(header, (data.length + header.length), MediaCodecInfo.CodecProfileLevel.AACObjectLC,  11, mSourceChannelCount);
                        mFileStream.write(header);
                        mFileSize += header.length;
                    }
                    mFileStream.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // mFileSize is not reset between the decode and encode passes, so the 3 MiB limit
            // counts the bytes written by both.
            mFileSize += data.length;
            if (mFileSize >= MAX_FILE_SIZE) {
                mAudioTransUtil.stopEncode();
            }
        }

        @Override
        public void onError() {
            // The loading dialog is dismissed on the UI thread. onError is also called directly
            // from onComplete on failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }
            });
        }

        @Override
        public void onComplete() {
            if (mAudioTransUtil.isDecode()) {
                try {
                    // The PCM file must be closed, and the field nulled, before it is read back.
                    // The encode pass will then open a fresh AAC stream.
                    mFileStream.close();
                    mFileStream = null;
                    MediaExtractor mediaExtractor = new MediaExtractor();
                    MediaFormat sourceMediaFormat = null;
                    try {
                        // The format is read from the original picked file, because the raw PCM
                        // output has no header. If the track cannot be read, the flow goes to
                        // onError.
                        mediaExtractor.setDataSource(mSelectFile);
                        sourceMediaFormat = mediaExtractor.getTrackFormat(MediaUtil.selectTrack(mediaExtractor, true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mediaExtractor.release();
                    }
                    if (sourceMediaFormat == null) {
                        onError();
                        return;
                    }
                    String pcmTmpAudioPath = FileUtil.getDownloadAudio("PushAudioSystem.pcm");
                    String recampleTmpAudioPath = FileUtil.getDownloadAudio("PushAudioSystem_resample.pcm");

                    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                    // The PCM encoding defaults to 16-bit when the format does not say. Any other
                    // value is treated as 8-bit for the bit-rate calculation.
                    if (sourceMediaFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                        audioFormat = sourceMediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                    }
                    int bitSize = audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;

                    mSourceChannelCount = sourceMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    int sourceFreq = sourceMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

                    // resample to 8000 Hz
                    File pcmFile = new File(pcmTmpAudioPath);
                    // For any rate other than 8000 Hz, SSRC resamples the PCM into a temporary
                    // file, which then replaces PushAudioSystem.pcm. At 8000 Hz this step is
                    // skipped.
                    if (sourceFreq != 8000) {
                        deleteAudioFile(recampleTmpAudioPath);
                        File resampleFile = new File(recampleTmpAudioPath);
                        FileInputStream fileInputStream = new FileInputStream(pcmFile);
                        FileOutputStream fileOutputStream = new FileOutputStream(resampleFile);
                        new SSRC(fileInputStream, fileOutputStream, sourceFreq, 8000, 2, 2, mSourceChannelCount, Integer.MAX_VALUE, 0, 0, true);
                        fileInputStream.close();
                        fileOutputStream.close();
                        pcmFile.delete();
                        resampleFile.renameTo(pcmFile);
                    }

                    // stereo to mono
                    if (mSourceChannelCount != 1) {
                        // Multi-channel PCM is rewritten into a single-channel file that then
                        // replaces PushAudioSystem.pcm, and the ADTS channel count is set to 1.
                        String singleTmpAudioPath = FileUtil.getDownloadAudio("PushAudioSystem_single.pcm");
                        File singleFile = new File(singleTmpAudioPath);
                        if (singleFile.exists()) {
                            singleFile.delete();
                        }
                        singleFile.createNewFile();
                        FileInputStream fileInputStream = new FileInputStream(pcmFile);
                        FileOutputStream fileOutputStream = new FileOutputStream(singleFile);
                        // The copy buffer uses the minimum AudioRecord buffer size for 8000 Hz.
                        // Half that size holds the downmixed output.
                        int minBufferSize = AudioRecord.getMinBufferSize(8000, 1, audioFormat);
                        byte[] bufferByte = new byte[minBufferSize];
                        byte[] audioBufferByte = new byte[minBufferSize / 2];
                        int readSize;
                        while ((readSize = fileInputStream.read(bufferByte)) != -1) {
                            if (mSourceChannelCount == 1) {
                                fileOutputStream.write(bufferByte, 0, readSize);
                            } else {
                                stereoToMono(readSize, audioFormat, bufferByte, audioBufferByte);
                                fileOutputStream.write(audioBufferByte, 0, readSize / 2);
                            }
                        }
                        mSourceChannelCount = 1;
                        fileInputStream.close();
                        fileOutputStream.close();
                        pcmFile.delete();
                        singleFile.renameTo(pcmFile);
                    }

                    // pcm -> wav
                    String wavTmpAudioPath = FileUtil.getDownloadAudio("PushAudioSystem.wav");
                    // The mono 8000 Hz PCM is wrapped as PushAudioSystem.wav. play() uses this
                    // file for picked audio, and the encode pass uses it as input.
                    VoiceRecordHelper.pcmToWave(pcmTmpAudioPath, wavTmpAudioPath, 1024);

                    // encode the wav file to aac after 100ms
                    mTickHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A new transcoder in encode mode (false) reads the WAV and writes AAC
                            // using the same callback, so its frames and completion take the
                            // non-decode branches.
                            mAudioTransUtil = AudioTransUtil.getInstance(false, wavTmpAudioPath, "audio/mp4a-latm", getOutputFormat(bitSize));
                            mAudioTransUtil.setCallback(mAudioCallback);
                            mAudioTransUtil.startEncode();
                        }
                    }, 100);

                } catch (IOException e) {
                    e.printStackTrace();
                    onError();
                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stream is closed 200 ms later on the handler, while the AAC path is
                        // published and the dialog is dismissed right away.
                        mTickHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mFileStream != null) {
                                    try {
                                        mFileStream.close();
                                        mFileStream = null;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 200);
                        setAudioPath(FileUtil.getDownloadAudio("PushAudioSystem.aac"));

                        mLoadingDialog.dismiss();
                    }
                });
            }

        }
    };

    private MediaFormat getOutputFormat(int bitSize) {
        // AAC LC output at 8000 Hz mono. The bit rate is bitSize * 8000, so 16-bit input gives
        // 128000 and 8-bit gives 64000. Input buffers may be up to 1 MiB (1,048,576 bytes).
        MediaFormat outputFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        outputFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitSize * 8000 * 1);
        outputFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        int channelMask = AudioFormat.CHANNEL_IN_MONO;
        outputFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask);
        outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 1024);
        return outputFormat;
    }

    private void updateDuration() {
        // The label is only updated while the helper reports that it is still recording.
        if (mVoiceHelper.isRecording()) {
            mDurationTv.setText(stringForTime(mTickDuration));
        }
    }

    public String stringForTime(int timeMs) {
        // Converts milliseconds to mm:ss, with minutes wrapping at 60. For example 65000 ms gives
        // 65 s, that is 1 minute 5 seconds, shown as "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        StringBuffer stringFormatBuilder = new StringBuffer();
        Formatter stringFormatter = new Formatter(stringFormatBuilder, Locale.getDefault());
        stringFormatBuilder.setLength(0);
        return stringFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @TargetApi(19)
    private String getPathOnKitKat(Uri uri) {
        String path = null;
        // Document URIs are resolved by provider. A media id such as "audio:42" becomes the
        // selection _id=42. A numeric downloads id is appended to public_downloads; any other is
        // queried through the document URI itself.
        // An external-storage id such as "primary:Music/a.mp3" becomes the storage root plus
        // "/Music/a.mp3".
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Audio.Media._ID + "=" + id;
                path = getRealFilePath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getRealFilePath(contentUri, null);
                } catch (NumberFormatException e) {
                    path = getRealFilePath(uri, null);
                }
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String[] split = docId.split(":");
                path = Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getRealFilePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private String getRealFilePath( Uri uri, String selection) {
        String data = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read. A missing data column (index -1) or an empty cursor
            // leaves the result null.
            Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * @param len read size
     * @param format The audio data format, AudioFormat.ENCODING_PCM_xxx ...
     * @param in input data
     * @param out output data
     */
    private void stereoToMono(int len, int format, byte[] in, byte[] out) {
        // For 8-bit input, every even-index byte is kept, so in [a,b,c,d] gives out [a,c], the
        // first channel of each frame.
        if (format == AudioFormat.ENCODING_PCM_8BIT) {
            // use the first 8bit.
            for (int i = 0; i < len; i += 1) {
                if ((i % 2) == 0) {
                    out[i/2] = in[i];
                }
            }
        } else {
            // use the first 16bit.
            for (int i = 0; i < len / 2; i += 2) {
                out[i] = in[i * 2];
                out[i + 1] = in[i * 2 + 1];
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 104: {
                    // For request code 104, a negative first result means the permission was
                    // denied, so the dialog pointing to the permission settings is shown.
                    if (grantResults[0] < 0) {
                        showRecordDialog();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private AlertDialog mRecordDialog;

    private void showRecordDialog() {

        // The dialog is built and styled only once. Later calls just show it again if it is not
        // already visible.
        if (mRecordDialog == null) {
            mRecordDialog = new AlertDialog(this);
            mRecordDialog.show();
            mRecordDialog.titleTv.setVisibility(View.VISIBLE);
            mRecordDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_preview_APP_record_permiddion));
            mRecordDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_preview_allow_audio_permission));
            mRecordDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mRecordDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mRecordDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mRecordDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRecordDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mRecordDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));

            mRecordDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the positive button acts: it opens the app's permission settings page
                    // through PermissionUtil.
                    if (v.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(RecordAlarmVoiceActivity.this);
                    }
                }
            });

        }

        if (!mRecordDialog.isShowing()) {
            mRecordDialog.show();
        }

    }
}
