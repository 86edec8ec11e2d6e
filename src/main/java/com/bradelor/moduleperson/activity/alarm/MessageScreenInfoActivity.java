/*
 * Shows one alert message from a list passed in by the router: its picture in a swipeable pager,
 * its name, time, type, channel and device ID, plus left/right arrows that fade out after a delay.
 * The pager, the arrow buttons and single taps all change the shared position and then call
 * updateUI, which re-reads the message at that position. The share and save buttons copy the
 * cached picture into the download folder on a worker thread and report back on the UI thread.
 * initData must run before updateUI, because updateUI needs the device record and the type-name
 * tables it builds.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.MessageInfoImageAdapter;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("AccessStaticViaInstance")
@Route("com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity")
public class MessageScreenInfoActivity extends BaseMessageScreenInfoActivity implements ViewPager.OnPageChangeListener, MessageInfoImageAdapter.GestureListener {

    private static final String TAG = "MessageScreen";

    /**
     * Key for a device-info extra; the router injector never reads it for this screen.
     */
    public static final String BUNDLE_KEY_DEVICE_INFO = "_device_info";
    public static final String BUNDLE_KEY_MESSAGE_LIST = "message_list";
    public static final String BUNDLE_KEY_MESSAGE_POS = "message_position";
    public static final String BUNDLE_KEY_ALERT_TIME = "alarm_message_time";

    @BindView(R2.id.human_body_check_time_ll)
    LinearLayout mDeviceTimeLl;
    @BindView(R2.id.icon_arrow_left)
    ImageView mLeftArrowIv;
    @BindView(R2.id.icon_arrow_right)
    ImageView mRightArrowIv;

    /**
     * Index into alertMessageInfoList of the message on screen; the pager, the arrows and the
     * injector all write it, and updateUI reads it.
     */
    @InjectParam(key = BUNDLE_KEY_MESSAGE_POS)
    int position;
    @InjectParam(key = BUNDLE_KEY_MESSAGE_LIST)
    ArrayList<AlertMessageInfo> alertMessageInfoList;
    /**
     * Device UID; initData looks up the device wrapper with it.
     */
    @InjectParam(key = "uid_key")
    String eseeid;

    /**
     * Number of messages, cached in onCreate; updateArrowState uses it to decide when the right
     * arrow hides.
     */
    private int size;
    private boolean supportBabyBedDisplay;

    /**
     * True when the current message has a non-empty image URL; share and save check it before
     * doing any work.
     */
    private boolean isValidScreenUrl;

    private DeviceWrapper mDeviceWrapper;
    private DeviceInfo mDeviceInfo;

    private AlertMessageInfo mAlertMessageInfo;

    @BindView(R2.id.img_container_vp)
    ViewPager mImageGalleryVp;

    private SimpleDateFormat mSimpleDateFormat;

    @BindView(R2.id.human_body_check_id_tv)
    TextView mDeviceIdTv;
    @BindView(R2.id.message_parent_name_tv)
    TextView mDeviceNameTv;
    @BindView(R2.id.message_time_value)
    TextView mMessageTimeTv;
    @BindView(R2.id.device_time_value)
    TextView mDeviceTimeTv;
    @BindView(R2.id.device_time_tip)
    TextView mDeviceTimePromptTv;
    @BindView(R2.id.message_type_value)
    TextView mDeviceTypeTv;
    @BindView(R2.id.message_channel_value)
    TextView mDeviceChannelTv;
    @BindView(R2.id.look_over_video)
    TextView mLookOverVideoTv;

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private MessageInfoImageAdapter messageInfoImageAdapter;
    /**
     * 设备时间与消息时间的偏差阈值
     */
    public static final int VALID_DEV_TIME = 3000;

    /**
     * Message type strings in the same order as the type-code string arrays; getCNString maps a
     * code to a name by its matching index.
     */
    private static final int[] TYPE_LIST = {
            SrcStringManager.SRC_alarmMessage_msgType_md,
            SrcStringManager.SRC_aperson_alarm_Doorbell_push,
            SrcStringManager.SRC_person_alarm_Low_battery_alarm,
            SrcStringManager.SRC_person_alarm_Low_battery_alarm,
            SrcStringManager.SRC_play_video_loss,
            SrcStringManager.SRC_play_video_keepOut,
            SrcStringManager.SRC_play_video_cover,
            SrcStringManager.SRC_devSetting_hardDisk_cannotFind,
            SrcStringManager.SRC_devSetting_hardDisk_error,
            SrcStringManager.SRC_devSetting_hardDisk_insufficient,
            SrcStringManager.SRC_devPlay_video_error,
            SrcStringManager.SRC_magnetic_door,
            SrcStringManager.SRC_infrared,
            SrcStringManager.SRC_smoke,
            SrcStringManager.SRC_voice_control,
            SrcStringManager.SRC_remote_control,
            SrcStringManager.SRC_alarmMessage_msgType_bi,
            SrcStringManager.SRC_person_alarm_tf_abnormal,
            SrcStringManager.SRC_person_alarm_not_exist,
            SrcStringManager.SRC_cloud_is_about_expire,
    };
    private List<String> mTypeStringList;
    private String[] mTypeENList;

    public static final String MESSAGE_TYPE_TF_ERROR = "tf_error";
    public static final String MESSAGE_TYPE_TF_NOT_EXIST = "tf_not_exist";

    /**
     * Opens live video only when the message belongs to the device this screen was opened for and
     * its channel exists on that device.
     */
    @OnClick(R2.id.look_over_video)
    void onClickLookOver() {
        AlertMessageInfo alertMessageInfo = alertMessageInfoList.get(position);
        if (alertMessageInfo.getEseeid().equals(mDeviceInfo.getEseeid())) {
            String type = alertMessageInfo.getType();
            // SD-card error messages have no video to show, so a toast replaces the navigation.
            if (MESSAGE_TYPE_TF_ERROR.equals(type)) {
                JAToast.show(MessageScreenInfoActivity.this, getString(SrcStringManager.SRC_person_alarm_tf_abnormal));
            } else if (MESSAGE_TYPE_TF_NOT_EXIST.equals(type)) {
                JAToast.show(MessageScreenInfoActivity.this, getString(SrcStringManager.SRC_person_alarm_not_exist));
            } else {
                Bundle bundle = new Bundle();
                // Channels are 0-based, so channel 2 needs a device with at least 3 channels; if
                // not, nothing happens.
                if (mDeviceWrapper.getChannelCount() > alertMessageInfo.getChannel()) {
                    bundle.putString("uid_key", mDeviceWrapper.getUID());
                    bundle.putInt("channel", alertMessageInfo.getChannel());
                    bundle.putSerializable("message_info", alertMessageInfo);
                    // Uses CLEAR_TOP and then finishes this screen, so back navigation from the
                    // player skips it.
                    Router.build("com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .with(bundle)
                            .go(MessageScreenInfoActivity.this);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Titlebar右按钮
        mTitleBarMoreFl.setVisibility(View.VISIBLE);
        setTitleBarRightImage(R.mipmap.person_icon_share_normal);
        bindBack();
        initData();
        mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // In right-to-left locales the arrows switch sides: each keeps its original margin,
        // mirrored onto the other side, and its gravity is flipped.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            //RTL布局，需要调换左右箭头位置
            FrameLayout.LayoutParams leftArrowLayoutParams = (FrameLayout.LayoutParams) mLeftArrowIv.getLayoutParams();
            if (leftArrowLayoutParams != null) {
                leftArrowLayoutParams.setMarginEnd(leftArrowLayoutParams.getMarginStart());
                leftArrowLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                mLeftArrowIv.setLayoutParams(leftArrowLayoutParams);
            }

            FrameLayout.LayoutParams rightArrowLayoutParams = (FrameLayout.LayoutParams) mRightArrowIv.getLayoutParams();
            if (rightArrowLayoutParams != null) {
                rightArrowLayoutParams.setMarginStart(rightArrowLayoutParams.getMarginEnd());
                rightArrowLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                mRightArrowIv.setLayoutParams(rightArrowLayoutParams);
            }
        }
        // The arrows are hidden at once for a single message; updateArrowState would also hide
        // both, since position 0 is also the last index.
        size = alertMessageInfoList.size();
        if (size <= 1) {
            //隐藏左右切换箭头
            mLeftArrowIv.setVisibility(View.GONE);
            mRightArrowIv.setVisibility(View.GONE);
        }
        messageInfoImageAdapter = new MessageInfoImageAdapter(this);
        messageInfoImageAdapter.setData(alertMessageInfoList);
        messageInfoImageAdapter.setGestureListener(this);
        mImageGalleryVp.setAdapter(messageInfoImageAdapter);
        // Sets the pager to the injected index before the page listener is added, so this first
        // jump does not call onPageSelected.
        mImageGalleryVp.setCurrentItem(position);
        mImageGalleryVp.addOnPageChangeListener(this);

        updateUI(true);

        // One-shot timer that fades the arrows out 3000 ms after it starts; it uses no visible
        // view.
        delayValueAnimator = ValueAnimator.ofFloat(3);
        delayValueAnimator.setDuration(3000);
        delayValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                // hideArrow runs only when the animated value reaches its end value of 3, which is
                // the last frame of the run.
                if (currentValue >= 3) {
                    hideArrow();
                }
            }
        });
        delayValueAnimator.start();
    }

    /**
     * Refreshes every field for the message at position; showId is false on page changes, so the
     * ID text is written only once, in onCreate.
     */
    private void updateUI(boolean showId) {
        mAlertMessageInfo = alertMessageInfoList.get(position);

        if (!TextUtils.isEmpty(mAlertMessageInfo.getOssImageUrl())) {
            isValidScreenUrl = true;
        } else {
            isValidScreenUrl = false;
        }

        String name = mAlertMessageInfo.getName();
        setThemeTitle(name);
        mDeviceNameTv.setText(name);
        String format;
        // The time is chosen in three cases: no device time uses the server time in the phone's
        // time zone; device time without a zone is shown either as GMT or in local time; a device
        // time zone uses that zone plus any DST shift.
        if (mAlertMessageInfo.getDev_time() <= 0) {
            //设备没返回时间
            mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
            format = mSimpleDateFormat.format(mAlertMessageInfo.getTime() * 1000L);
        } else if (TextUtils.isEmpty(mAlertMessageInfo.getTimezone())) {
            //设备返回时间却没有时区
            if (Math.abs(mAlertMessageInfo.getDev_time() - mAlertMessageInfo.getTime()) >= VALID_DEV_TIME) {
                mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
                format = mSimpleDateFormat.format(mAlertMessageInfo.getDev_time() * 1000L);
            } else {
                mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
                format = mSimpleDateFormat.format(mAlertMessageInfo.getDev_time() * 1000L);
            }
        } else {
            mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + mAlertMessageInfo.getTimezone()));
            long dest_time = mAlertMessageInfo.getDev_time();
            if (mAlertMessageInfo.getIsDST() == 1) {
                // The DST offset is in minutes, so 60 adds 3600 seconds before the value becomes
                // milliseconds.
                dest_time += mAlertMessageInfo.getDSTOffset() * 60L;
            }
            format = mSimpleDateFormat.format(dest_time * 1000L);
        }

        mMessageTimeTv.setText(format);
        mDeviceTimeLl.setVisibility(View.GONE);
        mDeviceTypeTv.setText(getCNString(mAlertMessageInfo.getType()));
        // The channel is shown counting from 1, so channel 0 appears as channel label plus 1.
        String channelStr = getString(SrcStringManager.SRC_channel) + (mAlertMessageInfo.getChannel() + 1);
        mDeviceChannelTv.setText(channelStr);

        // If position changed, ViewPager calls onPageSelected, which runs updateUI a second time
        // with the same position.
        mImageGalleryVp.setCurrentItem(position);

        if (showId) {
            String deviceId = getString(R.string.text_ID) + ":" + mAlertMessageInfo.getEseeid();
            mDeviceIdTv.setText(deviceId);
        }

        updateArrowState();
    }

    /**
     * Each arrow is shown at full opacity unless there is no page on that side; position 0 hides
     * the left arrow and position size-1 hides the right one.
     */
    private void updateArrowState() {
        //更新左箭头显示状态
        if (position == 0) {
            mLeftArrowIv.setVisibility(View.GONE);
        } else {
            mLeftArrowIv.setVisibility(View.VISIBLE);
            mLeftArrowIv.setAlpha(1f);
        }

        //更新右箭头显示状态
        if (position >= size - 1) {
            mRightArrowIv.setVisibility(View.GONE);
        } else {
            mRightArrowIv.setVisibility(View.VISIBLE);
            mRightArrowIv.setAlpha(1f);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.person_activity_message_screen_info;
    }

    private ObjectAnimator mLeftArrowHideAnimator;

    private ObjectAnimator mRightArrowHideAnimator;


    /**
     * Any fade already running is stopped first; an arrow that is already hidden is skipped, and
     * each fade animator is made once and reused.
     */
    private void hideArrow() {
        // left
        cancelAlphaAnimator();
        if (mLeftArrowIv.getVisibility() == View.VISIBLE) {
            if (mLeftArrowHideAnimator == null) {
                mLeftArrowHideAnimator = getHideAlphaAnimator(mLeftArrowIv);
            }
            mLeftArrowHideAnimator.start();
        }

        // right
        if (mRightArrowIv.getVisibility() == View.VISIBLE) {
            if (mRightArrowHideAnimator == null) {
                mRightArrowHideAnimator = getHideAlphaAnimator(mRightArrowIv);
            }
            mRightArrowHideAnimator.start();
        }
    }

    /**
     * Fades the view from opaque to clear over 500 ms and then sets it GONE, so the arrow cannot
     * be clicked while hidden.
     */
    private ObjectAnimator getHideAlphaAnimator(final View targetView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetView.setVisibility(View.GONE);
            }
        });
        return objectAnimator;
    }

    private void cancelAlphaAnimator() {
        if (mLeftArrowHideAnimator != null && mLeftArrowHideAnimator.isRunning()) {
            mLeftArrowHideAnimator.cancel();
        }
        if (mRightArrowHideAnimator != null && mRightArrowHideAnimator.isRunning()) {
            mRightArrowHideAnimator.cancel();
        }
    }

    /**
     * Runs before the type lookup is used: it builds the localised type names and picks the
     * matching code array, using the longer array when baby-bed messages are supported.
     */
    private void initData() {
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(eseeid);
        mDeviceInfo = mDeviceWrapper.getInfo();

        JAGeneral jaGeneral = JAODMManager.mJAODMManager.getJaGeneral();
        if (jaGeneral != null) {
            supportBabyBedDisplay = jaGeneral.isSupportBabyBedDisplay();
        }

        mTypeStringList = new ArrayList<>();
        for (int i = 0; i < TYPE_LIST.length; i++) {
            mTypeStringList.add(getString(TYPE_LIST[i]));
        }
        // These four names come after TYPE_LIST and the five baby-bed names come after them, so
        // the code arrays in the resources must list their codes in the same order.
        mTypeStringList.add(getString(SrcStringManager.SRC_devicesetting_flow_alarm_push));
        mTypeStringList.add(getString(SrcStringManager.SRC_setting_4G_package_expire));
        mTypeStringList.add(getString(SrcStringManager.SRC_devicesetting_Humanoid_detection1));
        mTypeStringList.add(getString(SrcStringManager.SRC_devicesetting_face_detection));
        if (supportBabyBedDisplay) {
            mTypeStringList.add(getString(SrcStringManager.SRC_alarm_baby_bracelet_fall));
            mTypeStringList.add(getString(SrcStringManager.SRC_alarm_baby_fever_warning));
            mTypeStringList.add(getString(SrcStringManager.SRC_alarm_bracelet_power_low));
            mTypeStringList.add(getString(SrcStringManager.SRC_alarm_baby_ox_blood));
            mTypeStringList.add(getString(SrcStringManager.SRC_alarm_baby_heart));
            mTypeENList = getResources().getStringArray(R.array.alert_type_en_code_list2);
        } else {
            mTypeENList = getResources().getStringArray(R.array.alert_type_en_code_list);
        }
    }

    /**
     * Does a linear search for the code; an unknown code is returned as is, so the screen shows
     * the raw type string instead of a name.
     */
    private String getCNString(String typeEn) {
        int index;
        for (index = 0; index < mTypeENList.length; index++) {
            if (typeEn.equals(mTypeENList[index])) {
                break;
            }
        }
        if (index >= mTypeENList.length) {
            return typeEn;
        }
        return mTypeStringList.get(index);
    }

    @OnClick(R2.id.title_bar_more_fl)
    void onClickShare() {
        if (!isValidScreenUrl) {
            Toast.makeText(this, getString(SrcStringManager.SRC_person_alarm_image_unsxist), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading view is shown only for sharing; every result path calls dismissLoading,
        // which also runs after a save.
        showLoading();
        handleImage(false);
    }

    @OnClick(R2.id.save_image)
    void onClickSave() {
        if (!isValidScreenUrl) {
            Toast.makeText(this, getString(SrcStringManager.SRC_person_alarm_image_unsxist), Toast.LENGTH_SHORT).show();
            return;
        }
        handleImage(true);
    }

    /**
     * Takes the picture from Glide's cache, copies it to the download folder, then on the UI
     * thread shows a save toast, opens the share sheet, or shows a failure toast, depending on
     * isClickSave and the copy result.
     */
    private void handleImage(final boolean isClickSave) {
        final String attachUrl = mAlertMessageInfo.getOssImageUrl();
        final AlertMessageInfo alertMessageInfo = mAlertMessageInfo;
        // A message whose image failed to load is reported as a failure at once, without starting
        // the worker.
        if (TextUtils.isEmpty(attachUrl) || mAlertMessageInfo.isLoadImageException()) {
            dismissLoading();
            handleSaveFailed(isClickSave);
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //复制路径下的文件到download目录
                String fileName = "IMG" + alertMessageInfo.getEseeid() + "_" + alertMessageInfo.getTime() * 1000L;
                final String dstFile = FileUtil.getDownloadImage(fileName + ".jpeg");

                // getImagePath blocks until Glide has the file, which is why this runs on the
                // worker thread and not the UI thread.
                final String srcFile = getImagePath(attachUrl);
                final boolean isCopySucceed = copyFile(srcFile, dstFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (isCopySucceed) {
                            if (isClickSave) {
                                Toast.makeText(MessageScreenInfoActivity.this, getString(SrcStringManager.SRC_person_save_success), Toast.LENGTH_SHORT).show();
                            } else {
                                IntentUtils.shareImage(MessageScreenInfoActivity.this, new File(dstFile), "");
                            }
                        } else {
                            handleSaveFailed(isClickSave);
                        }
                    }
                });
                Log.d(TAG, "dstFile-->" + new File(dstFile).getAbsolutePath());
            }
        });
    }

    private void handleSaveFailed(boolean isClickSave) {
        if (isClickSave) {
            Toast.makeText(MessageScreenInfoActivity.this, getString(SrcStringManager.SRC_person_save_fail), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(SrcStringManager.SRC_person_alarm_share_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the local path of the full-size downloaded image, or null if the wait is interrupted
     * or the download fails.
     */
    private String getImagePath(String url) {
        FutureTarget<File> futureTarget = Glide.with(this)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String path = null;
        try {
            File cacheFile = futureTarget.get();
            path = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 从srcFile复制文件到dstFile
     *
     * @param srcFile 源文件
     * @param dstFile 目标文件
     * @return 是否成功
     */
    public boolean copyFile(String srcFile, String dstFile) {
        // Missing paths, such as a null from getImagePath, count as failure.
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(dstFile)) {
            return false;
        }

        // An existing target counts as success without copying, so a repeated save or share of one
        // message reuses the earlier file.
        if (new File(dstFile).exists()) {
            return true;
        }

        if (!new File(srcFile).exists()) {
            return false;
        }

        boolean isSuccess = false;
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(dstFile);
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also marks the copy as failed, even after every byte was
                    // written.
                    isSuccess = false;
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
            }
        }

        return isSuccess;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes and arrow-triggered page changes both arrive here and overwrite position with the
     * pager's index.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "page selected-->" + position);
        this.position = position;
        updateUIForPageChange();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The arrows are GONE at the ends of the list, so a click here keeps position within 0 to
     * size-1.
     */
    @OnClick(R2.id.icon_arrow_left)
    void onClickLeftArrow() {
        position--;
        updateUIForPageChange();
    }

    @OnClick(R2.id.icon_arrow_right)
    void onClickRightArrow() {
        position++;
        updateUIForPageChange();
    }

    /**
     * Updates the fields for the new position and starts the hide countdown again, so the arrows
     * stay visible for a while after each move.
     */
    private void updateUIForPageChange() {
        updateUI(false);
        restartHideArrowState();
    }

    /**
     * A tap on the image shows the arrows again, where there is a page on that side, and restarts
     * the hide countdown.
     */
    @Override
    public void onSingleTap() {
        updateArrowState();
        restartHideArrowState();
    }

    private ValueAnimator delayValueAnimator;

    /**
     * The 500 ms start delay is kept on the animator, so after the first run every countdown waits
     * 3500 ms in total before the arrows fade.
     */
    private void restartHideArrowState() {
        cancelAlphaAnimator();
        updateArrowState();
        cancelDelayAnimator();
        delayValueAnimator.setStartDelay(500);
        delayValueAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAlphaAnimator();
        cancelDelayAnimator();
    }

    private void cancelDelayAnimator() {
        if (delayValueAnimator != null && delayValueAnimator.isRunning()) {
            delayValueAnimator.cancel();
        }
    }
}
