/*
 * Shows live video from a multi-channel NVR in a split-screen GL view and switches a single
 * channel into remote playback, with different controls in portrait and landscape. initData builds
 * four toolbar item lists (portrait live, portrait playback, landscape live, landscape playback).
 * changeLand, changePort, changeRealTime and changePlayBackUI swap the right list into
 * mInfoRecyclerAdapter. The GL gesture callbacks keep currentIndex and currentChannel in step with
 * the selected tile, then post definition, recording and page refreshes through mHandler. Playback
 * starts with a record-time search: onSearchRecordTime collects segment bounds until the search
 * reports completion, then starts playback. The first GL surface creation sets the initial split
 * and, for mFromType 7 or 5, goes straight into playback.
 */
package com.bravora.modulemain.activity.display;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.listener.GestureListener;
import com.app.jagles.util.DisplayUtil;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.base.BaseDisplayActivity;
import com.bravora.modulemain.dialog.FactoryMenuPopupWindow;
import com.bravora.modulemain.dialog.PresetPositionDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL10;

/**
 * Registered with the router under its full class name. The activity is also the listener for its
 * own info toolbar, the channel and aspect dialogs, the GL gestures and the preset dialog.
 */
@Route("com.bravora.modulemain.activity.display.NVRDisplayActivity")
public class NVRDisplayActivity extends BaseDisplayActivity implements DisplayInfoRecyclerView.OnInfoItemClickListener,
        SelectChannelDialog.OnChannelItemListener, GestureListener , PresetPositionDialog.DialogItemListener{

    private static final String TAG = "NVRDisplayActivity";
    /**
     * Tags passed to SelectChannelDialog.show, so onChannelItemSelected can tell whether the
     * aspect dialog or the channel dialog answered; each tag has its own dialog instance.
     */
    private static final int TAG_SELECT_ASPECT = 1;
    private static final int TAG_SELECT_CHANNEL = 0;

    private static final int[] ICON_CHANNEL_ = {R.mipmap.icon_preview_channel};
    private static final int[] ICON_DEFINITION_ = {R.mipmap.icon_landscape_hd, R.mipmap.icon_landscape_sd};
    private static final int[] ICON_SOUND_ = {R.mipmap.icon_preview_sound_pre, R.mipmap.icon_oreview_loud};
    private static final int[] ICON_SCREEN_ = {R.mipmap.icon_preview_fullscreen, R.mipmap.icon_landscape_live_minimize};
    private static final int[] ICON_ASPECT = {R.mipmap.icon_size};
    /**
     * Parallel to VALUE_SELECT_SPLIT: entry i is the icon for a split of VALUE_SELECT_SPLIT[i]
     * tiles, and mScreenMode indexes this array.
     */
    private static final int[] ICON_DEFAULT_NORMAL = {
            R.mipmap.icon_preview_channel_1,
            R.mipmap.icon_preview_channel_4,
            R.mipmap.icon_preview_channel_6,
            R.mipmap.icon_preview_channel_8,
            R.mipmap.icon_preview_channel_9,
            R.mipmap.icon_preview_channel_13,
            R.mipmap.icon_preview_channel_16
    };
    /**
     * Tile counts offered by the split popup. The render's split-mode index is also used directly
     * as an index into this array to find the current count.
     */
    private static final int[] VALUE_SELECT_SPLIT = {1, 4, 6, 8, 9, 13, 16};
    private static final int[] ICON_BOTTOM_ACTION =  {R.mipmap.icon_preview_cut, R.mipmap.icon_preview_video, R.mipmap.icon_preview_playback};
    private static final int[] ICON_BOTTOM_ACTION_PRE =  {R.mipmap.icon_preview_cut_pre, R.mipmap.icon_preview_video_pre, R.mipmap.icon_preview_playbank_pre};
    private static final int[] ICON_RECORD = {R.mipmap.icon_preview_video, R.mipmap.icon_preview_video_pre};
    /**
     * Placeholder labels that initLayout replaces with localized strings before initData reads
     * them. The field is static, so the replacement is shared by every instance.
     */
    private static String[] TXT_BOTTOM_ACTION =  {"截图", "录像", "远程回放"};
    private static final int[] ICON_CAPTURE = {R.mipmap.icon_preview_cut, R.mipmap.icon_preview_cut_pre};
    private static final int[] ICON_REALTIME = {R.mipmap.icon_preview_playback, R.mipmap.icon_preview_playbank_pre};

    /**
     * Split mode passed to setSplit. onBasePopupItemClick sets it from DisplayUtil.getSplitMode,
     * and changeRealTime restores it after playback forces mode 0. While it is 0, onDoubleClick
     * does nothing.
     */
    private int mCurrentSplit = 1;

    /**
     * Largest start and end seconds seen among the segments of the current record search. -1 means
     * no segment has arrived yet; both are reset to -1 once playback starts.
     */
    private int mSearchMaxStartTime = -1;
    private int mSearchMaxEndTime = -1;

    /**
     * Makes the first-surface setup in onGLDisplayCreateCallBack run only once, even if the GL
     * surface is created again.
     */
    private boolean isInitNVROne;
    /**
     * The user's audio choice, kept apart from the render's play state. onStop, onResume and talk
     * presses can then pause audio and restore it without losing the choice; onDestroy saves it to
     * deviceDisplayCacheBean.
     */
    private boolean isOpenAudio = false;
    /**
     * Records whether the portrait PTZ panel was open when the screen turned landscape, so
     * changePort can reopen it.
     */
    private boolean mPtzOpen;
    /**
     * True only when the device serial id parses as a nonzero number. A non-numeric id throws in
     * initData and leaves this false.
     */
    private boolean isShare = false;
    /**
     * Read from the device wrapper only when APIDataHelper.isGatewayODM2NVR is set; otherwise it
     * stays false.
     */
    private boolean isGateway;

    /**
     * Index into ICON_DEFAULT_NORMAL for the split button icon. It starts at 1, the four-tile
     * icon.
     */
    private int mScreenMode;
    /**
     * The four toolbar lists share the same ItemInfo objects. Changing a thumb on mRecordItemInfo,
     * for example, changes it in every list that holds it; the adapter only has to be notified.
     */
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoPortList;
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoPortPlaybackList;
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoLandList;
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoLandPlaybackList;

    private DisplayInfoRecyclerView.ItemInfo mScreenItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mSoundItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mDefinitionInfo;
    private DisplayInfoRecyclerView.ItemInfo mRecordItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mRealTimeItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mPresetPositionItemInfo;

    /**
     * Built on the first split-popup click and reused afterwards, so it reflects the channel count
     * at that moment.
     */
    private List<PopupWindowRecyclerAdapter.ItemInfo> mSelectSplitList;

    /**
     * Share permission bits used below: 2 gates playback and backup, 8 gates settings.
     */
    private DeviceSharePermissionManager mSharePermissionManager;
    /**
     * Holds 0 while a playback opened from mFromType 7 waits for its first search result. While it
     * is 0, an empty result sends the view back to live. onSearchRecordTime resets it to -1 when
     * the search completes.
     */
    private int doFromAlert = -1;
    private PresetPositionDialog mPresetPosDialog;

    /**
     * ButterKnife fills these views in bindView; they must not be used before that call.
     */
    @BindView(R.layout.person_dialog_share)
    LinearLayout mActionPlaybackLl;
    @BindView(R.layout.person_dialog_cloud_stripe)
    LinearLayout mActionScreenshotLl;
    @BindView(R.layout.person_dialong_fragment_list)
    LinearLayout mActionRecordLl;
    @BindView(R.layout.person_camera_select_pop)
    LinearLayout mActionFourLl;

    @BindView(R.layout.person_footer_layout)
    LinearLayout mModeSelectModeLl;
    @BindView(R.layout.person_dialog_cloud_renew)
    ImageView mActionScreenshotIv;
    @BindView(R.layout.person_dialog_date_picker)
    TextView mActionScreenshotTv;
    @BindView(R.layout.person_dialong_fragment_listv2)
    ImageView mModeSelectModeIv;
    @BindView(R.layout.person_item_cloud_rebindv2)
    ImageView mTalkIv;
    @BindView(R.layout.person_dialog_select_channel_layout)
    ImageView mActionPlaybackIv;
    @BindView(R.layout.person_dialog_time_line_seekbar_layout)
    TextView mActionPlaybackTv;
    @BindView(R.layout.main_include_display_function_control_land_layout)
    FrameLayout mSettingsFl;
    @BindView(R.layout.main_include_display_function_playback_layout)
    ImageView mSettingsIv;
    @BindView(2131493610)
    FrameLayout mDisplayPageFl;
    @BindView(2131493611)
    TextView mDisplayPageTv;
    @BindView(2131495278)
    FrameLayout mTimeDateFl;

    /**
     * NVR特有功能
     */
    private DisplayInfoRecyclerView.ItemInfo mTalkingItemInfo;
    /**
     * Stays null when the device does not support aspect setup, so every use below checks it
     * before adding it to a list.
     */
    private DisplayInfoRecyclerView.ItemInfo mDisplayAspectInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        // Stops playback and audio while the activity is hidden. isOpenPlayback and isOpenAudio
        // are left set, so onResume can restart both.
        super.onStop();
        if (isOpenPlayback){
            stopPlayback();
        }
        if (isOpenAudio){
            updateAudio(false);
        }
    }

    @Override
    protected void stopRecord() {
        // Routes the base class's stop request to stopAllRecord, so recordings end on every
        // channel, not only on the selected one.
        stopAllRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ----->" + actRecycleCount);
        // Resumes playback and audio only when actRecycleCount is above 2. When it equals 2,
        // onGLDisplayCreateCallBack handles the first start instead.
        if (actRecycleCount > 2){
            // A playback time of 0 means no position is known (changeRealTime resets it to 0), so
            // there is nothing to resume.
            if (isOpenPlayback && mCurrentPlaybackTime > 0) {
                startPlayback(mCurrentPlaybackTime);
            }

            if (isOpenAudio){
                updateAudio(true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stores the audio choice in the cache bean; onGLDisplayCreateCallBack reads it back
        // through isEnableAudio to turn sound on when the surface is first set up.
        deviceDisplayCacheBean.setEnableAudio(isOpenAudio);
        super.onDestroy();
    }

    @Override
    protected View initLayout() {
        /**
         * 替换内容加载View
         */
        mContentView = LayoutInflater.from(this).inflate(R.layout.main_activity_base_display,null);
        // Localized labels overwrite the static placeholder array here, because initData reads
        // TXT_BOTTOM_ACTION for the bottom buttons.
        TXT_BOTTOM_ACTION =  new String[]{getSourceString(SrcStringManager.SRC_photos),getSourceString(SrcStringManager.SRC_record),getSourceString(SrcStringManager.SRC_playback)};
        return mContentView;
    }

    @Override
    protected void bindView() {
        // Views must be bound first, because the gesture listener set next makes the GL view call
        // onSingleClick, onDoubleClick and onPageChange back into this class.
        ButterKnife.bind(this, mContentView);
        mGLVideoDisplay.SetGestureListener(this);
    }

    @Override
    protected void initData() {
        try {
            // The id "0" leaves isShare false; any parse failure is caught and printed, and also
            // leaves it false.
            long shareId = Long.parseLong(mDeviceWrapper.getInfo().getSerial_id());
            Log.d(TAG, "initData: --->" + mDeviceWrapper.getInfo().getSerial_id() + "\t" + shareId);
            if (shareId != 0){
                isShare = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any exception while asking the wrapper for the gateway flag is swallowed, and
            // isGateway keeps its default false.
            if (APIDataHelper.isGatewayODM2NVR){
                isGateway = mDeviceWrapper.isGateway();
            }
        }catch (Exception e){
        }

        mSharePermissionManager = new DeviceSharePermissionManager() ;

        mInfoPortPlaybackList = new ArrayList<>();
        mInfoPortList = new ArrayList<>();
        mInfoLandList = new ArrayList<>();
        mInfoLandPlaybackList = new ArrayList<>();

        // Created only when still null, so a second initData call keeps the existing talk item and
        // its current icon.
        if (mTalkingItemInfo == null) {
            mTalkingItemInfo = new DisplayInfoRecyclerView.ItemInfo();
            mTalkingItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Talking);
            mTalkingItemInfo.setThumbID(R.mipmap.icon_intercom_full_screen);
        }

        mScreenItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mScreenItemInfo.setThumbID(ICON_SCREEN_[0]);
        mScreenItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.FullScreen);

        mSoundItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mSoundItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Sound);
        mSoundItemInfo.setThumbID(ICON_SOUND_[0]);

        mDefinitionInfo = new DisplayInfoRecyclerView.ItemInfo();
        // Stream 0 shows the HD icon and any other value shows the SD icon; updateDefinition later
        // uses the same rule per channel.
        mDefinitionInfo.setThumbID(currentStream == 0 ? ICON_DEFINITION_[0] : ICON_DEFINITION_[1]);
        mDefinitionInfo.setKey(DisplayInfoRecyclerView.ItemKey.Definition);

        if (isSupportDisplayAspectSetup()) {
            mDisplayAspectInfo = new DisplayInfoRecyclerView.ItemInfo();
            mDisplayAspectInfo.setKey(DisplayInfoRecyclerView.ItemKey.DisplayAspect);
            mDisplayAspectInfo.setThumbID(ICON_ASPECT[0]);
        }

        DisplayInfoRecyclerView.ItemInfo channelInfo = new DisplayInfoRecyclerView.ItemInfo();
        channelInfo.setThumbID(ICON_CHANNEL_[0]);
        channelInfo.setKey(DisplayInfoRecyclerView.ItemKey.Channel);

        //竖屏实时
        mInfoPortList.add(mScreenItemInfo);
        mInfoPortList.add(mSoundItemInfo);
        mInfoPortList.add(mDefinitionInfo);

        if (mDisplayAspectInfo != null) {
            mInfoPortList.add(mDisplayAspectInfo);

            /* 未设置比例时使用默认比例 */
            if((int) getDisplayAspectMode()[0] == 0) {
                setDisplayAspectMode(2);

                Object[] aspectMode =  getDisplayAspectMode(2);

                deviceDisplayCacheBean.setDisplayAspectMode((int)aspectMode[0]);
                deviceDisplayCacheBean.setDisplayAspect((Float) aspectMode[1]);
            }
        }

        //竖屏回放
        mInfoPortPlaybackList.add(mScreenItemInfo);
        mInfoPortPlaybackList.add(mSoundItemInfo);
        mInfoPortPlaybackList.add(channelInfo);

        if (mDisplayAspectInfo != null) {
            mInfoPortPlaybackList.add(mDisplayAspectInfo);
        }

        //全屏模式
        DisplayInfoRecyclerView.ItemInfo captureItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        captureItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Capture);
        captureItemInfo.setThumbID(ICON_CAPTURE[0]);

        mRecordItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mRecordItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Record);
        mRecordItemInfo.setThumbID(ICON_RECORD[0]);
        mRecordItemInfo.setBackgroundColor(Color.TRANSPARENT);

        mRealTimeItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mRealTimeItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.RealTime);
        mRealTimeItemInfo.setThumbID(ICON_REALTIME[0]);
        mRealTimeItemInfo.setBackgroundColor(Color.TRANSPARENT);

        mPresetPositionItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mPresetPositionItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.PresetPosition);
        mPresetPositionItemInfo.setThumbID(R.mipmap.icon_preset_setting_horizontal);

        // Landscape live order: fullscreen, capture, record, definition, live/playback toggle,
        // talk. changeLand and changeRealTime may add the preset item at the end.
        mInfoLandList.add(mScreenItemInfo);
        mInfoLandList.add(captureItemInfo);
        mInfoLandList.add(mRecordItemInfo);
        mInfoLandList.add(mDefinitionInfo);
        mInfoLandList.add(mRealTimeItemInfo);
        mInfoLandList.add(mTalkingItemInfo);

        // Copied before the share-permission pruning below, so removing the real-time item from
        // mInfoLandList later does not affect this playback list.
        mInfoLandPlaybackList.addAll(mInfoLandList);
        mInfoLandPlaybackList.remove(mDefinitionInfo);
        mInfoLandPlaybackList.remove(mTalkingItemInfo);

        mSettingsIv.setImageResource(R.mipmap.icon_preview_more);
        mSettingsFl.setVisibility(View.VISIBLE);
        mModeTalkLl.setVisibility(View.VISIBLE);
        // The PTZ entry follows mCustomizationPtzStatus. When that is GONE, the third mode slot is
        // hidden as well.
        mModeCloudControlLl.setVisibility(mCustomizationPtzStatus);

        if (mCustomizationPtzStatus == View.GONE){
            mModeThreeLl.setVisibility(View.GONE);
        }
        // Share rules apply only to shared devices with a nonzero share status. When bit 2 is
        // allowed, the else branch sets the settings frame visible again, whatever the bit 8 check
        // above decided.
        if (isShare && mDeviceWrapper.getInfo().getShare_status() != 0) {
            mSharePermissionManager.setPermission(mDeviceWrapper.getInfo().getShare_status());
            if (!mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)){
                mSettingsFl.setVisibility(View.GONE);
            }

            if (!mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_PLAYBACK)){
                mInfoLandList.remove(mRealTimeItemInfo);
                mActionPlaybackLl.setVisibility(View.GONE);
            }else {
                mSettingsFl.setVisibility(View.VISIBLE);
            }

        }

        // The portrait live list is shown first; the orientation and mode changes later replace
        // it.
        mInfoRecyclerAdapter.setData(mInfoPortList);
        mInfoRecyclerAdapter.setOnInfoItemClickListener(this);

        // The screen starts on the four-tile icon with page and split controls visible. The actual
        // split is applied later in onGLDisplayCreateCallBack, once the GL surface exists.
        mActionFourLl.setVisibility(View.GONE);
        mDisplayPageFl.setVisibility(View.VISIBLE);
        mModeSelectModeLl.setVisibility(View.VISIBLE);
        mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[1]);
        mScreenMode = 1;
        mActionScreenshotIv.setImageResource(ICON_BOTTOM_ACTION[0]);
        mActionScreenshotTv.setText(TXT_BOTTOM_ACTION[0]);

        mRecordingIv.setImageResource(ICON_BOTTOM_ACTION[1]);
        mRecordingTv.setText(TXT_BOTTOM_ACTION[1]);

        mActionPlaybackIv.setImageResource(ICON_BOTTOM_ACTION[2]);
        mActionPlaybackTv.setText(TXT_BOTTOM_ACTION[2]);

       // mFromType 7 starts directly in playback on currentIndex. doFromAlert 0 lets
       // handleChildConnect and onSearchRecordTime treat the first search specially.
       if (mFromType == 7){
           currentChannel = currentIndex;
           isOpenPlayback = true;
           doFromAlert = 0;
       }

       //初始化音频通道
        setAudioIndex(currentIndex);

       //监听
       addNVRListener();
    }

    /**
     * Gives mValueAni an auto-hide role. When the animated value reaches 10.0 in landscape with
     * the info frame showing, the listener hides that frame and the time bar, and the PTZ panel
     * when it is open. Each call adds another listener, so initData should call this only once.
     */
    private void addNVRListener(){
        mValueAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                Log.d(TAG, "onAnimationUpdate: ---->" + value);
                // Frames below 10.0 do nothing, so the overlays stay up until the animation gets
                // this far.
                if (value >= 10.0) {

                    if (isLandscapeOrFullDisplay() && mDisplayInfoFl.getVisibility() == View.VISIBLE) {
                        mDisplayInfoFl.setVisibility(View.GONE);

                        if (isOpenPlayback) {
                            mTimeBarLl.setVisibility(View.GONE);
                        } else {
                            if (mTimeBarLl.getVisibility() == View.VISIBLE){
                                mTimeBarLl.setVisibility(View.GONE);
                            }
                            if (isOpenCloud) {
                                mDisplayPtzLl.setVisibility(View.GONE);
                                switchCtrlAction(-1);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void handleTitleRight2(View view) {
        // The overflow menu is ignored while the current channel's talk session is talking. The
        // popup is created once, and its click handler is attached at creation time.
        if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isTalking()) {
            return;
        }
        if (mMenuWindow == null) {
            mMenuWindow = new FactoryMenuPopupWindow(this, view, FactoryMenuPopupWindow.INIT_TYPE.DisplaySetting);
            mMenuWindow.setOnMenuItemClickListener((View view1, FactoryMenuPopupWindow.INIT_TYPE type) -> {
                if (type == FactoryMenuPopupWindow.INIT_TYPE.DisplaySetting) {

                    // getChannelRecording returns -1 when no channel is recording, otherwise a
                    // 0-based channel index. The toast shows it 1-based, so index 2 reads as
                    // channel 3. Settings and backup are blocked until that recording stops.
                    int i = getChannelRecording();
                    if (i != -1){
                        showToast(getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
                    } else {
                        if (view1.getId() == R.id.menu_settings_ll) {
                            onClickSettings(view1);
                        } else if (view1.getId() == R.id.menu_backup_ll) {
                            onClickBackup(view1);
                        }
                    }
                }
                // Dismissed after every click, including the blocked case, so the menu never stays
                // open behind the toast.
                mMenuWindow.dismiss();
            });
        }

        // The same button toggles the popup. Visibility rules are applied after each show because
        // the popup instance is reused.
        if (mMenuWindow.isShowing()) {
            mMenuWindow.dismiss();
        } else{
            mMenuWindow.show();

            // Shared device: if bit 2 is denied, backup is hidden; if bit 8 is denied, settings is hidden.
            // Settings is then forced visible when bit 8 is allowed on a gateway or touch NVR. An
            // unshared, non-gateway NVR shows settings only when it is a touch NVR.
            if (isShare) {
                if (mSharePermissionManager != null) {
                    if (mSharePermissionManager.isNotAllow(DeviceSharePermissionManager.SHARE_PLAYBACK)) {
                        ((FactoryMenuPopupWindow.DisplayMenu) mMenuWindow.mBaseMenu).mMenuBackupLl.setVisibility(View.GONE);
                    }
                    if(mSharePermissionManager.isNotAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                        ((FactoryMenuPopupWindow.DisplayMenu) mMenuWindow.mBaseMenu).mSettingsLl.setVisibility(View.GONE);
                    }


                    if (mSharePermissionManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING) &&
                            (isGateway || mDeviceWrapper.isTouchNVR())) {
                        ((FactoryMenuPopupWindow.DisplayMenu) mMenuWindow.mBaseMenu).mSettingsLl.setVisibility(View.VISIBLE);
                    }

                }
            } else if (mDeviceWrapper.isNVR() && !isGateway) {
                if (mDeviceWrapper.isTouchNVR()) {
                    ((FactoryMenuPopupWindow.DisplayMenu) mMenuWindow.mBaseMenu).mSettingsLl.setVisibility(View.VISIBLE);
                } else {
                    ((FactoryMenuPopupWindow.DisplayMenu) mMenuWindow.mBaseMenu).mSettingsLl.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({2131493486, 2131493485})
    void onClickTimeBack(View view) {
        showDateSwitch();
    }

    @OnClick(2131495278)
    void onClickTimeLineSeek(View view) {
        if (mDateTimeBarTime != null) {
            // The seek window receives the inverted bar progress: a progress of 30 opens the
            // window at 70.
            showTimeLineSeekWindow(view, 100 - mDateTimeBarTime.getProgress());
        }
    }

    @OnClick(2131494863)
    void onClickPreviousDay(){
        // Moves the record search back by 86,400,000 ms, which is one day.
        setSearchOffset(-86400000);
    }

    @OnClick(2131494555)
    void onClickNextDay(){
        // Moves the record search forward by one day (86,400,000 ms).
        setSearchOffset(86400000);
    }

    @OnClick(2131493469)
    void onClickModeSelectSplit(View view) {
        if (mSelectSplitList == null) {
            mSelectSplitList = new ArrayList<>();
            List<Integer> list = new ArrayList<>();
            // Walks from the largest count down and keeps only counts not above the channel count.
            // An 8-channel device, for example, gets 8, 6, 4 and 1, largest first.
            for (int i = VALUE_SELECT_SPLIT.length - 1; i >= 0; i--) {
                if (VALUE_SELECT_SPLIT[i] <= mDeviceWrapper.getChannelCount()){
                    list.add(VALUE_SELECT_SPLIT[i]);
                }
            }

            for (int i = 0; i < list.size(); i++) {
                int split = list.get(i);
                PopupWindowRecyclerAdapter.ItemInfo info = new PopupWindowRecyclerAdapter.ItemInfo();
                info.setKey("" + split);
                info.setTitle("" + split);
                info.setValue(split);
                info.setType(0);
                mSelectSplitList.add(info);
            }
        }

        showPopupWindowDialog(this, view, 0, mSelectSplitList);
        // The render's current split-mode index is mapped through VALUE_SELECT_SPLIT to a tile
        // count, and the popup row with that count is highlighted.
        mBasePopupWindowView.mAdapter.setItemTitleColor(VALUE_SELECT_SPLIT[mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager)],
                getResources().getColor(R.color.src_c1));
    }

    /**
     * Always applies the split to the view. Only when isUpdateDevice is set does it adjust
     * scrolling (off for mode 0) and reopen the device streams. changePlayBackUI passes false
     * because it closes the device itself.
     */
    private void setSplit(int mode, boolean isUpdateDevice) {
        mGLVideoDisplay.SetSplit(mode);
        if (isUpdateDevice) {
            if (mode == 0) {
                mGLVideoDisplay.setScrollEnable(false);
            } else {
                mGLVideoDisplay.setScrollEnable(true);
            }
            openDevice(false);
        }
    }

    private void updateDefinition(boolean flag) {
        // Does nothing when there is no stream array or the selected index lies past its end.
        if (saveChannelStream == null || currentIndex >= saveChannelStream.length) {
            return;
        }

        if (flag) {
            // Toggles the selected channel's stream between 0 and 1: 1 becomes (1 + 1) % 2 = 0.
            saveChannelStream[currentIndex] = (saveChannelStream[currentIndex] + 1) % 2;
        }

        mDefinitionInfo.setThumbID(saveChannelStream[currentIndex] == 0 ? ICON_DEFINITION_[0] : ICON_DEFINITION_[1]);
        mInfoRecyclerAdapter.notifyDataSetChanged();
    }

    private void updateSound(){
        // Decides from the render's isPlayAudio_ state rather than isOpenAudio, then brings
        // isOpenAudio in line with the new state.
        if (mGLVideoDisplay.isPlayAudio_){
            mSoundItemInfo.setThumbID(ICON_SOUND_[0]);
            updateAudio(false);
            isOpenAudio = false;
        }else{
            mSoundItemInfo.setThumbID(ICON_SOUND_[1]);
            updateAudio(true);
            isOpenAudio = true;
        }
        mInfoRecyclerAdapter.notifyDataSetChanged();
    }

    private void updateRecording(int index){
        // Skips the update when the state array is missing, the index is out of range, or the
        // array length differs from the channel count. Callers notify the adapter themselves.
        if (saveChannelScreenState == null || index < 0 || index > saveChannelScreenState.length - 1
                || saveChannelScreenState.length != mDeviceWrapper.getChannelCount()) {
            return;
        }

        if (saveChannelScreenState[index]) {
            mRecordingIv.setImageResource(ICON_BOTTOM_ACTION_PRE[1]);
            mRecordingTv.setTextColor(mOdmButtonMenuColor);
            mRecordItemInfo.setThumbID(ICON_RECORD[1]);
        } else {
            mRecordingIv.setImageResource(ICON_BOTTOM_ACTION[1]);
            mRecordingTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
            mRecordItemInfo.setThumbID(ICON_RECORD[0]);
            mRecordItemInfo.setBackgroundColor(0);
        }
    }

    public void updatePage(){
        // The view's page index is 0-based, so it is shown plus one: page 0 of 4 reads "1/4". The
        // integer addition runs before the string concatenation.
        mDisplayPageTv.setText(mGLVideoDisplay.GetPage() + 1 + "/" + mGLVideoDisplay.GetAllPage());
        Log.d(TAG, "onBasePopupItemClick: ----->" + mGLVideoDisplay.GetPage());
    }


    /**
     * Both the play call and the enable flag change together. isOpenAudio is left alone, so
     * lifecycle and talk handlers can pause audio without losing the user's choice.
     */
    private void updateAudio(boolean open) {
        if (open){
            mGLVideoDisplay.PlayAudio();
            mGLVideoDisplay.enableAudio(true);
        }else{
            mGLVideoDisplay.StopAudio();
            mGLVideoDisplay.enableAudio(false);
        }

    }

    @Override
    protected void changeLand() {
        super.changeLand();

        // Landscape hides the portrait mode bar. When PTZ is available, the code remembers the
        // portrait panel state, shows the landscape PTZ overlay only in live view, and adds the
        // preset item once.
        mModeFl.setVisibility(View.GONE);

        if (mModeCloudControlLl.getVisibility() == View.VISIBLE) {
            mPtzOpen = mDisplayPtzLl.getVisibility() == View.VISIBLE;
            if (isOpenPlayback) {
                isOpenCloud = false;
                mDisplayPtzLl.setVisibility(View.GONE);
            } else {
                isOpenCloud = true;
                mDisplayPtzLl.setVisibility(View.VISIBLE);
                mDisplayPtzControlLl.setVisibility(View.GONE);
                mDisplayLandPtzControlLl.setVisibility(View.VISIBLE);
                mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.common_utils_black_00_transparent));
            }
            if (!mInfoLandList.contains(mPresetPositionItemInfo)) {
                mInfoLandList.add(mPresetPositionItemInfo);
            }
        }



        mScreenItemInfo.setThumbID(ICON_SCREEN_[1]);
        try {
            // The record icon follows the selected tile's recording state. An invalid index or a
            // missing array is caught, and the previous icon is kept.
            if (saveChannelScreenState[mGLVideoDisplay.getVideoIndex()]){
                mRecordItemInfo.setThumbID(ICON_RECORD[1]);
            } else {
                mRecordItemInfo.setThumbID(ICON_RECORD[0]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }




        // Live landscape also starts mValueAni so the overlays hide themselves; playback landscape
        // does not.
        if (isOpenPlayback) {
            mInfoRecyclerAdapter.setData(mInfoLandPlaybackList);
        } else {
            mInfoRecyclerAdapter.setData(mInfoLandList);
            mValueAni.start();
        }



        // The aspect dialog is a portrait control and is closed on rotation.
        if (mSelectAspectDialog != null && mSelectAspectDialog.isShowing()) {
            mSelectAspectDialog.dismiss();
        }
    }

    @Override
    protected void changePort() {
        super.changePort();
        mScreenItemInfo.setThumbID(ICON_SCREEN_[0]);
        mDisplayLandPtzControlLl.setVisibility(View.GONE);


        // Portrait playback shows the time bar and keeps only the PTZ background. Portrait live
        // reopens the PTZ panel only if it was open before landscape; otherwise it restores the
        // bottom actions and mode bar.
        if (isOpenPlayback) {
            mTimeBarLl.setVisibility(View.VISIBLE);
            mInfoRecyclerAdapter.setData(mInfoPortPlaybackList);
            if (mDisplayPtzControlLl.getVisibility() == View.VISIBLE) {
                mDisplayPtzControlLl.setVisibility(View.GONE);
                mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.src_c12));
            }
        } else {
            if (mPtzOpen && mDisplayPtzLl.getVisibility() == View.VISIBLE) {
                mDisplayPtzControlLl.setVisibility(View.VISIBLE);
                mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.src_c12));
            } else {
                mDisplayPtzLl.setVisibility(View.GONE);
                mDisplayBottomActionLl.setVisibility(View.VISIBLE);
                mModeFl.setVisibility(View.VISIBLE);
            }
            mInfoRecyclerAdapter.setData(mInfoPortList);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: a loading dialog closes first, then landscape returns to
        // portrait. Playback opened from mFromType 7 or 5 leaves the activity, other playback
        // returns to live, and live leaves.
        if (isLoading()){
            dismissLoadingDialog();
        } else if (isLandscapeOrFullDisplay()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (isOpenPlayback){
            if (mFromType == 7 || mFromType == 5) {
                super.onBackPressed();
            } else {
                changeRealTime();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onInfoItemInit(View v, DisplayInfoRecyclerView.ItemInfo info, int position) {
    }

    private void showSelectAspectDialog(View anchorView) {
        // A null option list means the device offers no aspect choices, and no dialog is shown.
        List<String> options = getDisplayAspectOptions();
        if (options == null) {
            return;
        }

        int selectValue = (int) getDisplayAspectMode()[0];

        if (mSelectAspectDialog == null) {
            mSelectAspectDialog = new SelectChannelDialog(this);
            mSelectAspectDialog.setOnChannelItemListener(this);
        }
        // Aspect modes are 1-based while dialog positions are 0-based, so mode 2 selects position
        // 1.
        mSelectAspectDialog.setPosition(selectValue - 1);
        mSelectAspectDialog.show(TAG_SELECT_ASPECT);
        mSelectAspectDialog.mSelectTv.setText(SrcStringManager.SRC_person_preview_video_size);

        List<SelectChannelDialog.ItemInfo> items = new ArrayList<>();
        SelectChannelDialog.ItemInfo itemInfo;
        int aspectMode;
        for (String s : options) {
            aspectMode = convertAspectStringToAspectMode(s);
            itemInfo = new SelectChannelDialog.ItemInfo();
            itemInfo.setValue(aspectMode);
            // The "auto" option gets a localized title; the other option strings are shown as they
            // are.
            if (s.equals("auto")) {
                itemInfo.setTitle(getSourceString(SrcStringManager.SRC_person_preview_original));
            } else {
                itemInfo.setTitle(s);
            }

            itemInfo.setTitleColor(getResources().getColor(selectValue == aspectMode ? R.color.src_c1 : R.color.src_text_c1));
            items.add(itemInfo);
        }

        mSelectAspectDialog.setData(items);
    }

    @OnClick(2131493460)
    void onClickOne(View view) {
        // A capture needs a valid tile index, a saved thumbnail, a playing channel and no loading
        // spinner on that tile. Otherwise the user is told to wait.
        int index = mGLVideoDisplay.getVideoIndex();
        if (index < 0 || index >= mDeviceWrapper.getChannelCount()) {
            return;
        }
        if (mSaveThumbs[index] && channelPlayState[index]
                && !mGLVideoDisplay.mRender.IsVideoLoadingShowing(mGLVideoDisplay.getVideoIndex())) {
            screenChannelCapture();
            mValueAniCapture.start();
        } else {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
        }
    }

    @OnClick(2131493466)
    void onClickTwo(View view) {
        // When the play-state icon is visible, the button only works to stop a recording already
        // running. When it is hidden, recording needs a saved thumbnail and no loading spinner on
        // the selected tile.
        if ((mDisplayPlayStateIv.getVisibility() == View.VISIBLE && isRecording())
                || (mDisplayPlayStateIv.getVisibility() != View.VISIBLE
                && mSaveThumbs[mGLVideoDisplay.getVideoIndex()]
                && !mGLVideoDisplay.mRender.IsVideoLoadingShowing(mGLVideoDisplay.getVideoIndex()))) {
            recordHelper();
        } else {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
        }
    }

    private void recordHelper() {
        // After recordChannelVideo, the UI is chosen from saveChannelScreenState of the selected
        // tile. A set flag shows the active icon and starts the time display; a cleared flag shows
        // the end-of-recording toast.
        recordChannelVideo();
        int index = mGLVideoDisplay.getVideoIndex();
        if (saveChannelScreenState[index]) {
            mRecordingIv.setImageResource(ICON_RECORD[1]);
            mRecordingTv.setTextColor(mOdmButtonMenuColor);
            updateRecordTimes();
        } else {
            mRecordingTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
            mRecordingIv.setImageResource(ICON_RECORD[0]);
            showToast(getSourceString(SrcStringManager.SRC_play_screenRecord_end));
        }
    }

    @OnClick(2131493463)
    void onClickPlayBack(View view) {
        // Ignored while the current channel's talk session is calling. Otherwise the button
        // toggles between playback and live.
        if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        if (isOpenPlayback) {
            changeRealTime();
        } else {
            changePlayBack();
        }
    }

    @OnClick(2131493476)
    void onClickCloud(View view) {
        if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        // Swaps the bottom actions and mode bar for the portrait PTZ panel; onClickCloudBack
        // reverses each step.
        mModeFl.setVisibility(View.GONE);
        mDisplayBottomActionLl.setVisibility(View.GONE);
        isOpenCloud = true;
        mDisplayPtzLl.setVisibility(View.VISIBLE);
        mDisplayPtzControlLl.setVisibility(View.VISIBLE);
        mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.src_c12));
    }

    @OnClick(2131493649)
    void onClickCloudBack(View view) {
        isOpenCloud = false;
        mModeFl.setVisibility(View.VISIBLE);
        mDisplayBottomActionLl.setVisibility(View.VISIBLE);
        mDisplayPtzLl.setVisibility(View.GONE);
    }

    @OnClick(2131493688)
    void onClickPresetPosition(View view) {
        showPresetWindow(true);
    }

    private void showPresetDialog() {
        // The dialog is shown at once on creation, before the outside-touch and listener setup.
        // Later calls clear the number field and show the dialog only if it is hidden.
        if (mPresetPosDialog == null) {
            mPresetPosDialog = new PresetPositionDialog(this);
            mPresetPosDialog.show();
            mPresetPosDialog.setCanceledOnTouchOutside(false);
            mPresetPosDialog.setDialogItemListener(this);
        }
        if (!mPresetPosDialog.isShowing()) {
            mPresetPosDialog.mControlEdt.setText("");
            mPresetPosDialog.show();
        }
    }

    @Override
    public void onInfoItemClick(View v, DisplayInfoRecyclerView.ItemInfo info, int position) {
        SelectChannelDialog.ItemInfo itemInfo;
        switch (info.getKey()) {
            // Orientation is flipped from the current configuration, but not while a talk call is
            // being placed.
            case FullScreen:
                if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()){
                    return;
                }

                int orientation = getResources().getConfiguration().orientation;
                Log.d(TAG, "onInfoItemClick: ------>" + orientation);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case DisplayAspect:
                showSelectAspectDialog(v);
                break;
            case Channel:
                if (mSelectDialog == null) {
                    mSelectDialog = new SelectChannelDialog(this);
                    mSelectDialog.setOnChannelItemListener(this);
                }
                mSelectDialog.setPosition(currentChannel);
                mSelectDialog.show(TAG_SELECT_CHANNEL);
                mSelectDialog.mSelectTv.setText(getResources().getString(SrcStringManager.SRC_channel_choose));

                List<SelectChannelDialog.ItemInfo> list = new ArrayList<>();
                // The counter is incremented inside the title, so titles are 1-based and values
                // 0-based. Four channels give "Channel 1" to "Channel 4" with values 0 to 3, and
                // the entry equal to currentChannel is highlighted.
                for (int i = 0; i < mDeviceWrapper.getChannelCount();) {
                    itemInfo = new SelectChannelDialog.ItemInfo();
                    itemInfo.setTitle(getSourceString(SrcStringManager.SRC_channel) + " " + (++i));
                    itemInfo.setValue(i - 1);
                    if (i - 1 == currentChannel) {
                        itemInfo.setTitleColor(getResources().getColor(R.color.src_c1));
                    } else {
                        itemInfo.setTitleColor(getResources().getColor(R.color.src_text_c1));
                    }
                    list.add(itemInfo);
                }
                mSelectDialog.setData(list);
                break;
            case Capture:
                int index = mGLVideoDisplay.getVideoIndex();
                // The toolbar capture checks the saved thumbnail and play state but, unlike
                // onClickOne, not the loading spinner.
                if (mSaveThumbs[index] && channelPlayState[index]){
                    screenChannelCapture() ;
                }else{
                    showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
                }
                break;
            case Sound:
                updateSound();
                recordSoundState();
                break;
            case Definition:
                // The stream is flipped before the device is reopened, so openDevice(false) uses
                // the new definition.
                updateDefinition(true);
                openDevice(false);
                break;
            case Record:
                // Same rule as onClickTwo without the loading-spinner check. Afterwards the
                // landscape record icon is set from the new state and the list is refreshed.
                if ((mDisplayPlayStateIv.getVisibility() == View.VISIBLE && isRecording())||
                        mDisplayPlayStateIv.getVisibility() != View.VISIBLE && mSaveThumbs[mGLVideoDisplay.getVideoIndex()]){
                    recordHelper();
                    if (saveChannelScreenState[mGLVideoDisplay.getVideoIndex()]) {
                        mRecordItemInfo.setThumbID(ICON_RECORD[1]);
                    } else {
                        mRecordItemInfo.setThumbID(ICON_RECORD[0]);
                    }
                    mInfoRecyclerAdapter.notifyDataSetChanged();
                } else {
                    showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
                }
                break;
            case RealTime:
                // The time bar is hidden here before changeRealTime, because changeRealTime hides
                // it only in portrait.
                if (isOpenPlayback) {
                    mTimeBarLl.setVisibility(View.GONE);
                    changeRealTime();
                } else {
                    changePlayBack();
                }
                break;
            case PresetPosition:
                showPresetWindow(false);
                break;
            case Talking:
                onClickTalk();
                break;
            case Calendar:
                showDateSwitch();
                break;
            default:
                break;
        }
    }

    void onClickTalk() {
        // Ignored while the talk panel is already up. Without the record permission, the code
        // requests it and stops, so the user must tap again.
        if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
            return;
        }

        if (mOrientationBeforeTalk == null) {
            mOrientationBeforeTalk = getRequestedOrientation();
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Log.d(TAG, "onClickTalk: rotation = " + rotation);

        // Locks the orientation to the current rotation so a turn during the call cannot change
        // the layout. ROTATION_270 becomes reverse landscape, and any other value leaves the
        // request unchanged.
        switch (rotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }

        showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
        // Shows the in-progress talk icon until the callback restores the normal one.
        mTalkingItemInfo.setThumbID(R.mipmap.icon_intercom_full_screen_no);
        mInfoRecyclerAdapter.notifyDataSetChanged();
        mDeviceWrapper.getDevice().getCamera(getCurrentIndex()).getTalkSession(getApplicationContext())
                .call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(MonitorCamera camera, int result) {
                // The session callback may arrive off the UI thread, so the view work is posted to
                // it. Result 0 opens the talk panel and hides the info, PTZ and bottom bars; any
                // other result only shows a failure toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTalkingItemInfo.setThumbID(R.mipmap.icon_intercom_full_screen);
                        mInfoRecyclerAdapter.notifyDataSetChanged();
                        if (result == 0) {
                            showToast(getSourceString(SrcStringManager.SRC_preview_speak_prompt));
                            mDisplayTalkLan.setVisibility(View.VISIBLE);
                            mDisplayInfoFl.setVisibility(View.GONE);
                            mDisplayPtzLl.setVisibility(View.GONE);
                            mDisplayBottomActionLl.setVisibility(View.GONE);
                        } else {
                            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                        }
                    }
                });

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 对讲中屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            // Returning false swallows the back key while the talk panel is up, so the user must
            // leave the talk first.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void changeRealTime() {
        // Leaving playback is refused while any channel records. The split icon at the end is
        // still reset from mScreenMode either way.
        int i = getChannelRecording();
        if (i != -1){
            showToast(getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
        }else{
            // Playback time resets to 0 so onResume and handleChildConnect do not resume the old
            // position. The split saved in mCurrentSplit comes back with the device streams
            // reopened.
            stopPlayback(false) ;
            mCurrentPlaybackTime = 0 ;

            isOpenPlayback = false;
            setSplit(mCurrentSplit, true);
            mGLVideoDisplay.setScrollEnable(true);
            updatePage();
            if (!isLandscapeOrFullDisplay()) {
                mModeFl.setVisibility(View.VISIBLE);
                mTimeBarLl.setVisibility(View.GONE);
                mInfoRecyclerAdapter.setData(mInfoPortList);
            } else {
                mInfoRecyclerAdapter.setData(mInfoLandList);
            }

            /*
                 * 操作区布局初始化
                 */
            mActionPlaybackIv.setImageResource(ICON_REALTIME[0]);
            mActionPlaybackIv.clearColorFilter();
            mActionPlaybackTv.setText(getSourceString(SrcStringManager.SRC_playback));
            mActionPlaybackTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
            mDisplayPlayStateIv.setVisibility(View.GONE);

            mDisplayPageFl.setVisibility(View.VISIBLE);

            mRealTimeItemInfo.setThumbID(ICON_REALTIME[0]);
            mRealTimeItemInfo.setBackgroundColor(Color.TRANSPARENT);

            // Landscape restarts the auto-hide animation and recomputes the GL aspect from the
            // view's measured size, since the split layout changed.
            if (isLandscapeOrFullDisplay()) {
                mInfoRecyclerAdapter.notifyDataSetChanged();
                mValueAni.start();
                mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());
            }

            // With PTZ available, landscape gets the PTZ overlay back, and the preset item is
            // added only if not already listed.
            if (mModeCloudControlLl.getVisibility() == View.VISIBLE) {
                if (isLandscapeOrFullDisplay()) {
                    mDisplayPtzLl.setVisibility(View.VISIBLE);
                    mDisplayPtzControlLl.setVisibility(View.GONE);
                    mDisplayLandPtzControlLl.setVisibility(View.VISIBLE);
                    mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.common_utils_black_00_transparent));
                }

                if (!mInfoLandList.contains(mPresetPositionItemInfo)) {
                    mInfoLandList.add(mPresetPositionItemInfo);
                }
                mInfoRecyclerAdapter.notifyDataSetChanged();
            }
        }

        mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[mScreenMode]);

    }

    private void changePlayBack(){
        // Refused while any channel records. Otherwise the playback UI is set, live streams close,
        // and a record search starts from now.
        int i = getChannelRecording();
        if (i != -1){
            showToast(getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
        }else {
            changePlayBackUI();
            closeDevice();
            showLoadingDialog();
            Log.d(TAG, "changePlayBack: ------->" + System.currentTimeMillis() + TimeZone.getDefault().getRawOffset() * 36000L);
            // The raw time-zone offset is added to the UTC milliseconds, giving local wall-clock
            // time: UTC+8 adds 28,800,000 ms.
            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
        }
    }

    private void changePlayBackUI(){
        isOpenPlayback = true;
        // Mode 0 is applied without reopening the device, since the live streams are closed right
        // after in changePlayBack.
        setSplit(0, false);
        mGLVideoDisplay.setScrollEnable(false);
        if (!isLandscapeOrFullDisplay()) {
            mModeFl.setVisibility(View.GONE);
            mTimeBarLl.setVisibility(View.VISIBLE);
            mInfoRecyclerAdapter.setData(mInfoPortPlaybackList);
        } else {
            mInfoRecyclerAdapter.setData(mInfoLandPlaybackList);
        }
            /*
             * 操作区布局初始化
             */
        mActionPlaybackIv.setImageResource(ICON_REALTIME[1]);
        mActionPlaybackTv.setTextColor(mOdmButtonMenuColor);
        mActionPlaybackTv.setText(getSourceString( SrcStringManager.SRC_play_realTime));

        // Record segments from any earlier search are cleared before the new search fills them.
        clearRecordList();

        mDisplayPageFl.setVisibility(View.GONE);

        mRealTimeItemInfo.setThumbID(ICON_REALTIME[1]);

        // In landscape, the PTZ overlay and its control action are closed, because PTZ stays
        // hidden during playback. The GL aspect is also recomputed for the single-tile layout.
        if (isLandscapeOrFullDisplay()) {
            mInfoRecyclerAdapter.notifyDataSetChanged();

            if (mDisplayPtzLl.getVisibility() == View.VISIBLE) {
                mDisplayPtzLl.setVisibility(View.GONE);
                switchCtrlAction(-1);
            }

            mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());

            if (isOpenCloud) {
                mDisplayPtzControlLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void handleChildConnect(int state, int channel) {
        // Only state 6 is acted on. An alert start (mFromType 7) still awaiting its first search
        // searches from local midnight via getZeroTimeWithOffset. A type-5 start with no position
        // yet searches from now, and only for the current channel.
        if (state == 6) {
            Log.d(TAG, "handleChildConnect: ------>" + mFromType + "\t" + currentChannel);
            if (mFromType == 7) {
                if (isOpenPlayback && channel == currentChannel && doFromAlert == 0) {
                    searchRecordTimes(getZeroTimeWithOffset(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
                }
            } else if (isOpenPlayback && mCurrentPlaybackTime == 0 && channel == currentIndex && mFromType == 5) {
                searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
            }
            // Once a position is known, playback resumes there when the channel's tile is visible
            // and the play-state icon is hidden.
            if (isOpenPlayback && mGLVideoDisplay.GetVisibility(channel) && mCurrentPlaybackTime > 0
                    && mDisplayPlayStateIv.getVisibility() != View.VISIBLE) {
                startPlayback(mCurrentPlaybackTime);
            }
        }
    }

    @Override
    protected void handleConnect(MonitorDevice device, int state, int channel) {
        super.handleConnect(device, state, channel);
        // State 15 removes the channel's loading spinner after the base handling.
        if (state == 15) {
            mGLVideoDisplay.HideVideoLoading(channel);
        }
    }

    @Override
    protected void onSearchRecordTime(int startTime, int endTime, int channel, int recordType, int searchState) {
        super.onSearchRecordTime(startTime, endTime, channel, recordType, searchState);
        // searchState 1 marks the end of the search; any other state delivers one segment. With no
        // timed and no motion records, an alert start returns to live on the UI thread.
        if (searchState == 1) {
            if (mTimingRecordList.size() <= 0 && mMoveRecordList.size() <= 0) {
                if (doFromAlert == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeRealTime();
                        }
                    });
                }
            } else {
                // An alert start prefers the alert message's start time when one is available (not
                // -1). After playback starts, both bounds reset to -1 for the next search.
                if (mFromType == 7) {
                    int alertStartTime = getAlertMessageSearchMaxStartTime();
                    if (alertStartTime != -1) {
                        mSearchMaxStartTime = alertStartTime;
                    }
                }
                startPlayback(mSearchMaxStartTime);
                mSearchMaxStartTime = -1;
                mSearchMaxEndTime = -1;
            }
            if (mFromType == 7) {
                doFromAlert = -1;
            }
        } else {
            // The first segment seeds both bounds. After that, only segments whose start is before
            // their end can raise them. Segments (100,200), (300,250) and (400,500) leave start
            // 400 and end 500; (300,250) is skipped.
            if (mSearchMaxStartTime == -1) {
                mSearchMaxStartTime = startTime;
            }
            if (mSearchMaxEndTime == -1) {
                mSearchMaxEndTime = endTime;
            }
            if (startTime >= mSearchMaxStartTime && startTime < endTime) {
                mSearchMaxStartTime = startTime;
            }
            if (endTime >= mSearchMaxEndTime && startTime < endTime) {
                mSearchMaxEndTime = endTime;
            }
        }
    }

    @Override
    public void onSingleClick(int page, int count, int index, boolean isSelect, int x, int y) {
        // A negative tile index means no tile is selected, and the tap is ignored.
        int i = mGLVideoDisplay.getVideoIndex();
        if (i < 0){
            return;
        }

        // Moving to another tile hangs up a running call first. The talk-panel variant is used
        // when that panel is showing.
        if (currentIndex != i) {
            if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
                if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
                    hangupTalk1();
                } else {
                    hangupTalk();
                }
            }
        }

        // While the talk panel is still up, the tap does not change the selection.
        if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            return;
        }

        currentIndex = i;
        currentChannel = i;

        setAudioIndex(currentIndex);

        Log.d(TAG, "onSingleClick: ---->" + mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager));

        // Selection-dependent UI is refreshed on mHandler: recording state, definition icon, then
        // the overlay toggle for landscape.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateRecording(currentIndex);
                updateDefinition(false);

                if (isLandscapeOrFullDisplay()) {
                    mInfoRecyclerAdapter.notifyDataSetChanged();
                }

                handleLayoutLand();
            }
        });

    }

    /**
     * A landscape tap toggles the overlays. Visible overlays hide: playback hides the time bar, a
     * single tile closes PTZ, and a multi-tile split only restarts the auto-hide timer. Hidden
     * overlays show again, with PTZ when open, except that playback shows the time bar instead of
     * PTZ.
     */
    private void handleLayoutLand(){

        if (isLandscapeOrFullDisplay()){
            if (mDisplayInfoFl.getVisibility() == View.VISIBLE){
                if (isOpenPlayback){
                    mDisplayInfoFl.setVisibility(View.GONE);
                    mTimeBarLl.setVisibility(View.GONE);
                }else{
                    if (mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager) == 0){
                        mDisplayInfoFl.setVisibility(View.GONE);
                        mDisplayPtzLl.setVisibility(View.GONE);
                        switchCtrlAction(-1);
                    }else{
                        mValueAni.start();
                    }

                }
            }else{
                mDisplayInfoFl.setVisibility(View.VISIBLE);
                if (isOpenCloud){
                    mDisplayPtzLl.setVisibility(View.VISIBLE);
                }
                if (isOpenPlayback){
                    mTimeBarLl.setVisibility(View.VISIBLE);
                    mDisplayPtzLl.setVisibility(View.GONE);
                    switchCtrlAction(-1);
                }
            }
        }
    }

    private void updateBatteryState(int channel) {
        if (mDeviceWrapper.isGateway()) {
            // The power indicator applies only to gateways in single-tile mode. It shows when the
            // channel's JSON info has a device type containing "BATTERY"; an empty string, another
            // type, a parse error or another split hides it.
            if (mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager) == 0) {
                RemoteInfo.ChannelInfoClass channelInfoClass = null;
                try {
                    String channelInfo = mDeviceWrapper.getDevice().getCamera(channel).getOptions().getChannelInfo(false);
                    if (!TextUtils.isEmpty(channelInfo)) {
                        channelInfoClass = JAGson.getInstance().fromJson(channelInfo, RemoteInfo.ChannelInfoClass.class);
                    }
                    if (channelInfoClass != null && channelInfoClass.getDeviceType().contains("BATTERY")) {
                        if (displayPowerLl.getVisibility() != View.VISIBLE) {
                            displayPowerLl.setVisibility(View.VISIBLE);
                        }
                    } else if (displayPowerLl.getVisibility() == View.VISIBLE) {
                        displayPowerLl.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (displayPowerLl.getVisibility() == View.VISIBLE) {
                        displayPowerLl.setVisibility(View.GONE);
                    }
                }
            } else if (displayPowerLl.getVisibility() == View.VISIBLE) {
                displayPowerLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDoubleClick(int page, int count, int screenMode, boolean isSelect, int x, int window) {

        Log.d(TAG, "onDoubleClick: --------window: " + window + "\t" +
                mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager));

        // Double taps do nothing while mCurrentSplit is 0 or either talk panel is showing. A call
        // still being placed is hung up before the selection moves.
        if (mCurrentSplit == 0) {
            return;
        }


        if (mDisplayTalkLl.getVisibility() == View.VISIBLE || mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) { // 退出对讲
            hangupTalk();
        }

        currentIndex = mGLVideoDisplay.getVideoIndex();
        currentChannel = currentIndex;

        setAudioIndex(currentIndex);

        // In live view, the page label and the tapped window's recording state are refreshed;
        // playback shows no pager.
        if (!isOpenPlayback) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updatePage();
                    updateRecording(window);
                }
            });
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Picks the icon whose index equals screenMode. An index outside 0 to 6 leaves the
                // icon unchanged.
                for (int i = 0; i < VALUE_SELECT_SPLIT.length; i++) {
                    if (screenMode == i) {
                        mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[i]);
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void onPageChange(int oldPage, int newPage, int maxPage, boolean isLeftScroll, int count, int currentChannel) {
        Log.d(TAG, "onPageChange: ----->" + currentChannel);
        // Audio follows the channel reported for the new page, which also becomes the selected
        // channel and index.
        mDeviceWrapper.getDevice().setPlayAudioIndex(currentChannel);

        this.currentChannel = currentChannel;
        currentIndex = currentChannel;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A call on the newly selected channel is hung up, then definition, page and
                // recording are refreshed for it.
                if (mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) { // 退出对讲
                    if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
                        hangupTalk1();
                    } else {
                        hangupTalk();
                    }
                }
                updateDefinition(false);
                updatePage();
                updateRecording(currentIndex);
            }
        });
    }

    @Override
    protected void onHandleRemote() {
        super.onHandleRemote();
    }

    @Override
    public void onGLDisplayCreateCallBack(GL10 gl, long thisTime, int screenWidth, int screenHeight) {
        super.onGLDisplayCreateCallBack(gl, thisTime, screenWidth, screenHeight);
        Log.d(TAG, "onGLDisplayCreateCallBack: ---------->>"+actRecycleCount+"  isOpenPlayback: "+isOpenPlayback );
        // First-surface setup runs only when actRecycleCount equals 2, and only once. An alert
        // start uses split mode 1 and other starts mode 4, both without reopening the device.
        if (actRecycleCount == 2 && !isInitNVROne) {
            isInitNVROne = true;
            if (isODMShowPreviewEnable()) {
                renderPreview(null);
            }
            setSplit(mFromType == 7 ? 1 : 4, false);
            // View work is posted to the UI: the playback button becomes clickable, the page label
            // is set, and cached audio is turned on through updateSound.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mActionPlaybackLl.setClickable(true);

                    updatePage();
                    if (deviceDisplayCacheBean.isEnableAudio()){
                        updateSound();
                    }

                }
            });

            // An alert start selects the alerted channel's tile and enters the playback UI. If the
            // device is pre-connected, it searches from local midnight here; otherwise
            // handleChildConnect searches once the channel reaches state 6.
            if (mFromType == 7){
                Log.d(TAG, "onGLDisplayCreateCallBack");
                mGLVideoDisplay.mRender.SetSelectedByIndex(mGLVideoDisplay.mRender.mParametricManager, currentChannel);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        changePlayBackUI();
                        if (mDeviceWrapper.isPreConnect()){
                            searchRecordTimes(getZeroTimeWithOffset(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
                        }
                    }
                });

            }else if(mFromType == 5){
                 runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        changePlayBackUI();
                        if (mDeviceWrapper.isPreConnect()){
                            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                        }
                    }
                });

            }

        }

    }

    @Override
    protected void onFrameResult(int code, int id, long lPlayer, int iBytesPerSecond, long frameTimeTack) {
        super.onFrameResult(code, id, lPlayer, iBytesPerSecond, frameTimeTack);
    }

    @Override
    protected void onFrameChildPlayback(int offset, int channel) {
        super.onFrameChildPlayback(offset, channel);
        // Only gateways update the clock from child playback frames. The time-zone milliseconds
        // are divided by 1000 before being added, so offset 1,000,000 with 3,600,000 ms gives
        // 1,003,600 seconds. That value is multiplied back by 1000 for the bar and the date label.
        if (isGateway) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentPlaybackTime = (int) (offset + offsetTimeZone() / 1000L);
                    long time2 = offset + offsetTimeZone() / 1000L;
                    Log.i(TAG, "run: --------------->" + time2 + "\t" + offset + "\t" + offsetTimeZone());
                    mDateTimeBarTime.setCurrentTime(time2 * 1000L);
                    mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(time2 * 1000L)));
                }
            });
        }
    }

    @Override
    protected void handleScreenStateChanged() {
        super.handleScreenStateChanged();
        // Any screen state change ends every channel's recording.
        stopAllRecord();
    }

    /**
     * Each pass asks for one recording channel and calls recordChannelVideo on it. The method
     * returns when getChannelRecording reports -1.
     */
    private void stopAllRecord(){
        int i = getChannelRecording();
        if (i != -1){
            recordChannelVideo(i);
            stopAllRecord();
        }
    }

    @Override
    public void onChannelItemSelected(View v, int tag, SelectChannelDialog.ItemInfo info, int position) {
        // Picking a channel is refused while any channel records. A different channel clears the
        // timeline blocks. The old channel's recording flag and icon are cleared, and the view
        // switches to a single tile on the new channel before a fresh search from now.
        if (tag == TAG_SELECT_CHANNEL) {
            if (info == null) {
                return;
            }

            int i = getChannelRecording();
            if (i != -1){
                showToast(getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
            }else {
                Log.d(TAG, "onItemChannel: ----->" + info.getValue());
                if (currentChannel != info.getValue()){
                    mDateTimeBarTime.clearBlock();
                }

                if (saveChannelScreenState[currentChannel]){
                    saveChannelScreenState[currentChannel] = false;
                    mDeviceWrapper.getDevice().getCamera(currentChannel).stopRecord();

                    mRecordingTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
                    mRecordingIv.setImageResource(ICON_RECORD[0]);
                    mRecordingIv.clearColorFilter();
                }

                currentChannel = info.getValue();
                currentIndex = currentChannel;
                setAudioIndex(currentChannel);
                clearRecordList();
                stopPlayback(true);
                closeDevice();
                mGLVideoDisplay.SetVideoSelectIndex(currentChannel);
                mGLVideoDisplay.SetSplit(0);
                Log.d(TAG, "onItemChannel: ----->" + saveChannelStream[currentIndex] + "----" + currentChannel + "----" + currentIndex);
                showLoadingDialog();

                searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
            }
        }else if(tag == TAG_SELECT_ASPECT) {
            // The chosen aspect mode is kept, applied, and its mode and aspect written to the
            // cache, in the same layout as the default set in initData.
            selectAspectMode = info.getValue();
            setDisplayAspectMode(info.getValue());

            Object[] aspectMode =  getDisplayAspectMode(info.getValue());

            deviceDisplayCacheBean.setDisplayAspectMode((int)aspectMode[0]);
            deviceDisplayCacheBean.setDisplayAspect((Float) aspectMode[1]);

        }
    }

    @Override
    protected void onBasePopupItemClick(View view, int index, PopupWindowRecyclerAdapter.ItemInfo info, int tag) {
        super.onBasePopupItemClick(view, index, info, tag);

        // The popup value is a tile count, which DisplayUtil.getSplitMode turns into a split mode.
        // setSplit disables scrolling for mode 0, so it is switched back on here.
        mCurrentSplit = DisplayUtil.getSplitMode(info.getValue());
        setSplit(mCurrentSplit, true);

        if (mCurrentSplit == 0) {
            mGLVideoDisplay.setScrollEnable(true);
        }

        updatePage();

        // The icon index is found by tile count: choosing 9 selects index 4, which also becomes
        // mScreenMode.
        for (int i = 0; i < VALUE_SELECT_SPLIT.length; i++) {
            if (info.getValue() == VALUE_SELECT_SPLIT[i]) {
                mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[i]);
                mScreenMode = i;
                break;
            }
        }
    }


    @Override
    protected void OnTalkTouchListener(View v, MotionEvent event) {
        super.OnTalkTouchListener(v, event);
        // Audio is muted while the talk button is held and restored on release, but only if the
        // user had audio on.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isOpenAudio) {
                    updateAudio(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isOpenAudio) {
                    updateAudio(true);
                }
                break;
        }
    }

    @Override
    protected void onClickSettings(View anchorView){

    }

    @Override
    protected void onDeviceDataCallBack(Intent intent){

    }

    @Override
    public void onClickDialogItem(View view, String number) {
        // Input must pass RegularUtil's preset check before it is parsed as an integer; otherwise
        // a range toast is shown and nothing is sent.
        if (!RegularUtil.isContainPresetParameter(number)) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_person_setting_preview_position_between_section));
            return;
        }
        int presetCode = Integer.parseInt(number);
        int id = view.getId();

        // Each of the three dialog buttons adds one to the PTZ control count in displayLogInfo.
        if (id == R.id.dialog_left_btn || id == R.id.dialog_right_btn || id == R.id.dialog_middle_btn) {

            displayLogInfo.mPTZCtrlNums++;
        }

        // Each button sends its own control code with the preset number. The left button keeps the
        // dialog open and shows a toast; the right and middle buttons close it.
        if (id == R.id.dialog_left_btn) {
            startPresetPositionCtrl(29,  presetCode);
            JAToast.show(this, getSourceString(SrcStringManager.SRC_person_setting_preview_Clear_success));
        } else if (id == R.id.dialog_right_btn) {
            startPresetPositionCtrl(30, presetCode);
            mPresetPosDialog.dismiss();
        } else if (id == R.id.dialog_middle_btn) {
            startPresetPositionCtrl(28, presetCode);
            mPresetPosDialog.dismiss();
        }
    }

    private boolean isRecording(){
        // Reports the recording flag of the tile currently selected in the GL view.
        return saveChannelScreenState[mGLVideoDisplay.getVideoIndex()];
    }

    @Override
    public void onScale(ScaleGestureDetector detector) {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onUp() {
    }

}
