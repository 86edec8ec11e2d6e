/*
 * Drives the live-view and playback screen for a group of camera channels shown in one
 * multi-window GL video display. Taps on the bottom action bar, the info-bar items and the
 * selection dialogs all end in a few mode switches: changePlayBack/changePlayBackUI and
 * changeRealTime toggle isOpenPlayback, and changePort/changeLand rebuild the overlay for the
 * orientation. Four item lists share the same ItemInfo objects, so changing one icon shows up in
 * whichever list the adapter holds. Window taps, page changes and search callbacks from the
 * display and the base class update currentIndex, audio routing, split mode and the record-search
 * state kept in fields here.
 */
package com.bravora.modulemain.activity.display;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.util.DisplayUtil;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.base.BaseDisplayActivity02;
import com.bravora.modulemain.base.BasePlayActivity;
import com.bravora.modulemain.dialog.PresetPositionDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reached through the router by this string path. The activity is its own listener for info-bar
 * item clicks and for picks in every SelectChannelDialog it opens; the dialog's type code tells
 * the picks apart.
 */
@Route("com.bravora.modulemain.activity.display.GroupDisplayActivity")
public class GroupDisplayActivity extends BaseDisplayActivity02
        implements DisplayInfoRecyclerView.OnInfoItemClickListener, SelectChannelDialog.OnChannelItemListener {
    /**
     * One day in milliseconds (1000 * 60 * 60 * 24 = 86,400,000). It still fits in an int. It is
     * used both to step the search date by a day and to detect a time-bar drag that leaves the
     * searched day.
     */
    protected static final int DAY_TIME = 1000 * 60 * 60 * 24;
    /** Interface Info */
    private boolean isInit;
    /**
     * Set by updateSound to match the state it just switched to. The toggle itself reads
     * mGLVideoDisplay.isPlayAudio_, not this flag.
     */
    private boolean isOpenAudio = false;
    /**
     * True while the PTZ panel belongs on screen in live mode. The auto-hide animation and
     * handleLayoutLand read it to decide whether the PTZ panel hides with the other overlays and
     * comes back with them.
     */
    private boolean isOpenCloud = false;
    /**
     * The bottom action bar has three icon/text/container groups: capture, record, and the
     * playback/live toggle. Only the icons and text colours change at run time.
     */
    @BindView(R2.id.im_multi_capture_screen) ImageView mActionScreenshotIv;
    @BindView(R2.id.tv_multi_capture_screen) TextView mActionScreenshotTv;
    @BindView(R2.id.fl_multi_capture_screen) LinearLayout mActionScreenshotLl;
    @BindView(R2.id.im_multi_recoding) ImageView mActionRecordIv;
    @BindView(R2.id.tv_multi_recoding) TextView mActionRecordTv;
    @BindView(R2.id.fl_multi_recoding) LinearLayout mActionRecordLl;
    @BindView(R2.id.im_multi_playback) ImageView mActionPlaybackIv;
    @BindView(R2.id.tv_multi_playback) TextView mActionPlaybackTv;
    @BindView(R2.id.ll_multi_playback) LinearLayout mActionPlaybackLl;
    @BindView(R2.id.ll_four) LinearLayout mActionFourLl;
    @BindView(R2.id.display_page_tv) TextView mDisplayPageTv;
    @BindView(R2.id.display_page_fl) FrameLayout mDisplayPageFl;
    @BindView(R2.id.mode_select_mode_iv) ImageView mModeSelectModeIv;
    @BindView(R2.id.mode_select_mode_ll) LinearLayout mModeSelectModeLl;
    @BindView(R2.id.user_talk) ImageView mTalkIv;
    /**
     * Icon tables for the info-bar items. In each two-element table, index 0 is the idle or
     * portrait state and index 1 the active or landscape state.
     */
    private static final int[] ICON_CHANNEL_ = new int[]{
            R.mipmap.icon_preview_channel
    };
    private static final int[] ICON_DEFINITION_ = new int[]{
            R.mipmap.icon_landscape_hd,
            R.mipmap.icon_landscape_sd
    };
    private static final int[] ICON_SOUND_ = new int[]{
            R.mipmap.icon_preview_sound_pre,
            R.mipmap.icon_oreview_loud
    };
    private static final int[] ICON_SCREEN_ = new int[]{
            R.mipmap.icon_preview_fullscreen,
            R.mipmap.icon_landscape_live_minimize
    };
    /**
     * Parallel to VALUE_SELECT_SPLIT: the icon at index i shows the window count at the same
     * index, so 9 windows at index 4 uses the channel_9 icon. Both arrays must keep the same
     * length and order.
     */
    private static final int[] ICON_DEFAULT_NORMAL = new int[]{
            R.mipmap.icon_preview_channel_1,
            R.mipmap.icon_preview_channel_4,
            R.mipmap.icon_preview_channel_6,
            R.mipmap.icon_preview_channel_8,
            R.mipmap.icon_preview_channel_9,
            R.mipmap.icon_preview_channel_13,
            R.mipmap.icon_preview_channel_16
    };
    /**
     * Window counts offered in the split picker. onClickModeSelectSplit filters them by channel
     * count, and the renderer's split-mode index is used as an index into this array.
     */
    private static final int[] VALUE_SELECT_SPLIT = new int[]{
            1, 4, 6, 8, 9, 13, 16
    };
    /**
     * Index 0 is capture, 1 is record and 2 is playback. ICON_BOTTOM_ACTION_PRE uses the same
     * indices for the pressed look.
     */
    private static final int[] ICON_BOTTOM_ACTION = new int[]{
            R.mipmap.icon_preview_cut,
            R.mipmap.icon_preview_video,
            R.mipmap.icon_preview_playback
    };
    private static final int[] ICON_BOTTOM_ACTION_PRE = new int[]{
            R.mipmap.icon_preview_cut_pre,
            R.mipmap.icon_preview_video_pre,
            R.mipmap.icon_preview_playbank_pre
    };
    /**
     * Index 0 is not recording and index 1 is recording. The bottom bar and the landscape record
     * item both pick from this pair.
     */
    private static final int[] ICON_RECORD = new int[]{
            R.mipmap.icon_preview_video,
            R.mipmap.icon_preview_video_pre
    };
    private static final int[] ICON_CAPTURE = new int[]{
            R.mipmap.icon_preview_cut,
            R.mipmap.icon_preview_cut_pre
    };
    /**
     * Index 0 is shown while in live mode, offering playback. Index 1 is shown while in playback,
     * offering the way back to live.
     */
    private static final int[] ICON_REALTIME = new int[]{
            R.mipmap.icon_preview_playback,
            R.mipmap.icon_preview_playbank_pre
    };
    /**
     * Not final: initData replaces these placeholder labels with localized strings before initView
     * reads indices 0 to 2.
     */
    private static String[] TXT_BOTTOM_ACTION = new String[]{
            "截图",
            "录像",
            "远程回放"
    };
    private static final int[] ICON_ASPECT = new int[]{
            R.mipmap.icon_size
    };

    /** Recycler View */
    private DisplayInfoRecyclerView.ItemInfo mDisplayAspectInfo;
    private DisplayInfoRecyclerView.ItemInfo mDefinitionInfo;
    private DisplayInfoRecyclerView.ItemInfo mSoundItemInfo;
    /**
     * The portrait, landscape and two playback lists share the same ItemInfo instances. Setting a
     * thumb on mScreenItemInfo or mRecordItemInfo changes whichever list the adapter currently
     * shows, after a notify.
     */
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoPortList;
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoLandList;
    private DisplayInfoRecyclerView.ItemInfo mScreenItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mRealTimeItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mPresetPositionItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mRecordItemInfo;
    private DisplayInfoRecyclerView.ItemInfo mTalkingItemInfo;  // 只在横屏下的对讲模式入口
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoLandPlaybackList;
    private List<DisplayInfoRecyclerView.ItemInfo> mInfoPortPlaybackList;

    /** Select Dialog */
    private final static int TAG_SELECT_CHANNEL = 0;
    /**
     * The values 0, 1 and 2 match the type codes passed to SelectChannelDialog.show and branched
     * on in onChannelItemSelected: channel, aspect and PTZ speed.
     */
    private final static int TAG_SELECT_ASPECT = 1;
    private final static int TAG_SELECT_PTZ_SPEED = 2;
    private PresetPositionDialog mPresetPosDialog;
    private SelectChannelDialog mSelectChannelDialog;
    /**
     * Built on the first tap of the split selector and reused afterwards, so it reflects the
     * channel count at that moment.
     */
    private List<PopupWindowRecyclerAdapter.ItemInfo> mSelectSplitList;

    private static final String TAG = "GroupDisplayActivity";

    /* 刷新全部群组封面广播 */
    public static final String THUMB_UPDATE_GROUP_ACTION = "action_update_group_thumb";

    /**
     * Holds a split-mode index, not a window count; DisplayUtil.getSplitMode turns a count into
     * this index. initData sets 0 for one channel and 1 otherwise. changeRealTime restores this
     * value after playback forced the display to 0.
     */
    private int mCurrentSplit = 1;  // 默认四分屏

    /**
     * Together with mSearchMaxEndTime, this holds -1 as a sentinel until handleSearchCallback sees
     * its first record segment. The two are reset to -1 once playback starts from the stored
     * start.
     */
    private int mSearchMaxStartTime = -1;
    private int mSearchMaxEndTime = -1;
    /**
     * Last display window target seen by a single or double tap or a page swipe. A change while a
     * talk session is calling ends the call.
     */
    private int mCurrentWindow = 0;
    @BindView(R2.id.time_date_fl) FrameLayout mTimeDateFl;
    @BindView(R2.id.main_item_talk) ImageView mSettingsIv;
    @BindView(R2.id.main_include_display_function_control_land_settings_fl) FrameLayout mSettingsFl;
    @BindView(R2.id.ptz_speed_fl) FrameLayout mPtzSpeedFl;
    /**
     * Snapshot, taken in changeLand, of whether the PTZ panel was visible before landscape.
     * changePort uses it to bring back the portrait PTZ controls.
     */
    private boolean mPtzOpen;

    /**
     * Inflated without a parent; the base activity is expected to attach the returned view itself.
     */
    @Override
    protected View initLayout() {
        return LayoutInflater.from(this).inflate(R.layout.main_activity_base_display, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData needs mGroupWrapper, mInfoRecyclerAdapter and mValueAni to exist, so it runs
        // only after super.onCreate. initView reads TXT_BOTTOM_ACTION after initData localizes it,
        // so these two calls can't swap.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // Tags the playback log record so it is counted as opened from a group.
        displayLogInfo.mFromGroup = true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Localized labels for capture, record and playback, in the index order shared with
        // ICON_BOTTOM_ACTION.
        TXT_BOTTOM_ACTION = new String[]{
                getSourceString(SrcStringManager.SRC_photos),
                getSourceString(SrcStringManager.SRC_record),
                getSourceString(SrcStringManager.SRC_playback)
        };
        mCurrentSplit = mGroupWrapper.getChannelCount() == 1 ? 0 : 1; // 根据设备数量启动窗口模式，单通道设备无需分屏
        mInfoPortPlaybackList = new ArrayList<>();
        mInfoPortList = new ArrayList<>();
        mInfoLandList = new ArrayList<>();
        mInfoLandPlaybackList = new ArrayList<>();
        // Created only when absent, so the instance that the landscape lists hold and later remove
        // stays the same object.
        if (mTalkingItemInfo == null) {
            mTalkingItemInfo = new DisplayInfoRecyclerView.ItemInfo();
            mTalkingItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Talking);
            mTalkingItemInfo.setThumbID(R.mipmap.icon_intercom_full_screen);
        }

        // 全屏
        mScreenItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mScreenItemInfo.setThumbID(ICON_SCREEN_[0]);
        mScreenItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.FullScreen);

        // 声音调节
        mSoundItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mSoundItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Sound);
        mSoundItemInfo.setThumbID(ICON_SOUND_[0]);

        // 画质
        mDefinitionInfo = new DisplayInfoRecyclerView.ItemInfo();
        // The current channel's stream picks the quality icon: 0 gives the HD icon and any other
        // value the SD icon. With no camera helpers yet, 1 is assumed, so SD is shown.
        int stream = mCameraHelpers != null ? mCameraHelpers.get(currentIndex).getStream() : 1;
        mDefinitionInfo.setThumbID(stream == 0 ? ICON_DEFINITION_[0] : ICON_DEFINITION_[1]);
        mDefinitionInfo.setKey(DisplayInfoRecyclerView.ItemKey.Definition);

        // 画面比例
        mDisplayAspectInfo = new DisplayInfoRecyclerView.ItemInfo();
        mDisplayAspectInfo.setKey(DisplayInfoRecyclerView.ItemKey.DisplayAspect);
        mDisplayAspectInfo.setThumbID(ICON_ASPECT[0]);

        // 通道
        DisplayInfoRecyclerView.ItemInfo channelInfo = new DisplayInfoRecyclerView.ItemInfo();
        channelInfo.setThumbID(ICON_CHANNEL_[0]);
        channelInfo.setKey(DisplayInfoRecyclerView.ItemKey.Channel);

        // 竖屏
        mInfoPortList.add(mScreenItemInfo);
        mInfoPortList.add(mSoundItemInfo);
        mInfoPortList.add(mDefinitionInfo);
        if (mDisplayAspectInfo != null) {
            mInfoPortList.add(mDisplayAspectInfo);
            // Element 0 of getDisplayAspectMode() is the current mode as an Integer. When it and
            // the cached aspect are both 0, nothing was saved, so mode 2 is applied and its mode
            // and ratio (elements 0 and 1) are written to deviceDisplayCacheBean so the choice is
            // kept.
            int aspectMode = (Integer) getDisplayAspectMode()[0];
            if (aspectMode == 0 && deviceDisplayCacheBean.getDisplayAspect() == 0) {
                // 如果没有保存，使用默认比例模式
                setDisplayAspectMode(2);
                Object[] objects = getDisplayAspectMode(2);
                deviceDisplayCacheBean.setDisplayAspectMode((Integer) objects[0]);
                deviceDisplayCacheBean.setDisplayAspect((float) objects[1]);
            }
        }

        // 竖屏回放
        mInfoPortPlaybackList.add(mScreenItemInfo);
        mInfoPortPlaybackList.add(mSoundItemInfo);
        mInfoPortPlaybackList.add(channelInfo);
        if (mDisplayAspectInfo != null) {
            mInfoPortPlaybackList.add(mDisplayAspectInfo);
        }

        // 横屏
        DisplayInfoRecyclerView.ItemInfo captureInfo = new DisplayInfoRecyclerView.ItemInfo();
        captureInfo.setKey(DisplayInfoRecyclerView.ItemKey.Capture);
        captureInfo.setThumbID(ICON_CAPTURE[0]);
        mRecordItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mRecordItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.Record);
        mRecordItemInfo.setThumbID(ICON_RECORD[0]);
        // A colour of 0 is fully transparent ARGB, so the item starts with no highlight behind it.
        mRecordItemInfo.setBackgroundColor(0);

        mRealTimeItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mRealTimeItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.RealTime);
        mRealTimeItemInfo.setThumbID(ICON_REALTIME[0]);
        mRealTimeItemInfo.setBackgroundColor(0);

        mPresetPositionItemInfo = new DisplayInfoRecyclerView.ItemInfo();
        mPresetPositionItemInfo.setKey(DisplayInfoRecyclerView.ItemKey.PresetPosition);
        mPresetPositionItemInfo.setThumbID(R.mipmap.icon_preset_setting_horizontal);

        mInfoLandList.add(mScreenItemInfo);
        mInfoLandList.add(captureInfo);
        mInfoLandList.add(mRecordItemInfo);
        mInfoLandList.add(mDefinitionInfo);
        mInfoLandList.add(mTalkingItemInfo);
        mInfoLandList.add(mPresetPositionItemInfo);
        mInfoLandList.add(mRealTimeItemInfo);

        // The copy is made before the removals so mInfoLandList keeps all seven entries.
        // remove(Object) drops the first matching instance.
        mInfoLandPlaybackList.addAll(mInfoLandList);
        mInfoLandPlaybackList.remove(mDefinitionInfo);      // 去掉画质调节
        mInfoLandPlaybackList.remove(mPresetPositionItemInfo); // 去掉预置位
        mInfoLandPlaybackList.remove(mTalkingItemInfo);     // 去掉对讲

        // Starts with the portrait list. changePort, changeLand, changeRealTime and
        // changePlayBackUI swap lists later.
        mInfoRecyclerAdapter.setData(mInfoPortList);
        mInfoRecyclerAdapter.setOnInfoItemClickListener(this);

        // Auto-hide for landscape overlays. Once the animated value reaches 10, in landscape with
        // the info bar still visible, the info bar and time bar are hidden. The PTZ panel is
        // hidden only in live mode when isOpenCloud is set. The visibility check makes the hide
        // happen once per run.
        mValueAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value >= 10 && isLandscapeOrFullDisplay() && mDisplayInfoFl.getVisibility() == View.VISIBLE) {
                    mDisplayInfoFl.setVisibility(View.GONE);
                    if (isOpenPlayback) {
                        // 处于回放模式
                        mTimeBarLl.setVisibility(View.GONE);
                    } else {
                        if (mTimeBarLl.getVisibility() == View.VISIBLE) {
                            mTimeBarLl.setVisibility(View.GONE);
                        }
                        if (isOpenCloud) {
                            mDisplayPtzLl.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始view
     */
    private void initView() {
        // The talk entry is always offered. The cloud-control entry takes the
        // mCustomizationPtzStatus visibility directly, and when that is GONE the third mode slot
        // is hidden as well.
        mModeTalkLl.setVisibility(View.VISIBLE);
        mModeCloudControlLl.setVisibility(mCustomizationPtzStatus);
        if (mCustomizationPtzStatus == View.GONE) {
            mModeThreeLl.setVisibility(View.GONE);
        }
        mActionFourLl.setVisibility(View.GONE);
        mDisplayPageFl.setVisibility(View.VISIBLE);
        mModeSelectModeLl.setVisibility(View.VISIBLE);
        // Index 0 is the 1-window icon for a single channel and index 1 the 4-window icon
        // otherwise, matching the split chosen in initData.
        mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[mGroupWrapper.getChannelCount() == 1 ? 0 : 1]);
        // 底部菜单
        mActionScreenshotIv.setImageResource(ICON_BOTTOM_ACTION[0]);
        // Clears any tint left on the icon so the plain resource shows.
        mActionScreenshotIv.clearColorFilter();
        mActionScreenshotTv.setText(TXT_BOTTOM_ACTION[0]);
        mActionRecordIv.setImageResource(ICON_BOTTOM_ACTION[1]);
        mActionRecordIv.clearColorFilter();
        mActionRecordTv.setText(TXT_BOTTOM_ACTION[1]);
        mActionPlaybackIv.setImageResource(ICON_BOTTOM_ACTION[2]);
        mActionPlaybackIv.clearColorFilter();
        mActionPlaybackTv.setText(TXT_BOTTOM_ACTION[2]);
        mPtzSpeedFl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changePort() {
        super.changePort();
        // Back in portrait, the full-screen item shows the enter-fullscreen icon, and the
        // landscape PTZ pad is always hidden.
        mScreenItemInfo.setThumbID(ICON_SCREEN_[0]);
        // 云台控制
        mDisplayLandPtzControlLl.setVisibility(View.GONE);
        // In playback, portrait shows the time bar and the playback list. Any open portrait PTZ
        // controls are closed and the panel background reset.
        if (isOpenPlayback) {
            mTimeBarLl.setVisibility(View.VISIBLE);
            mInfoRecyclerAdapter.setData(mInfoPortPlaybackList);

            if (mDisplayPtzControlLl.getVisibility() == View.VISIBLE) {
                mDisplayPtzControlLl.setVisibility(View.GONE);
                mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.src_c12));
            }
        } else {
            // In live mode, the portrait PTZ controls come back only if the panel was open before
            // landscape and is still shown. Otherwise the panel closes and the mode bar and bottom
            // actions return.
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
    protected void changeLand() {
        super.changeLand();
        // The mode bar is a portrait-only control.
        mModeFl.setVisibility(View.GONE);
        // Only when the cloud-control entry is offered. mPtzOpen is captured before any visibility
        // change so changePort can restore the earlier state.
        if (mModeCloudControlLl.getVisibility() == View.VISIBLE) {
            boolean opened = mDisplayPtzLl.getVisibility() == View.VISIBLE;
            mPtzOpen = opened;
            // In playback there is no PTZ in landscape. In live mode the landscape pad is shown
            // over a transparent background in place of the portrait controls.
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
        }
        // 全屏时改变图标
        mScreenItemInfo.setThumbID(ICON_SCREEN_[1]);
        // 录像状态
        boolean isRecording = mCameraHelpers != null ? mCameraHelpers.get(currentIndex).isRecording() : false;
        // The landscape record item mirrors the current channel's recording state on entry.
        try {
            if (isRecording) {
                mRecordItemInfo.setThumbID(ICON_RECORD[1]);
            } else {
                mRecordItemInfo.setThumbID(ICON_RECORD[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only live mode starts the auto-hide animation; in playback the overlays stay until
        // toggled by a tap.
        if (isOpenPlayback) {
            mInfoRecyclerAdapter.setData(mInfoLandPlaybackList);
        } else {
            mInfoRecyclerAdapter.setData(mInfoLandList);
            mValueAni.start();
        }
        // An open aspect dialog is closed on rotation.
        if (mSelectAspectDialog != null) {
            if (mSelectAspectDialog.isShowing()) {
                mSelectAspectDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order of precedence: close the loading dialog, then leave landscape, then in playback go
        // back to live. For mFromType 5 or 7, back leaves the activity straight from playback
        // instead.
        if (isLoadingShowing()) {
            dismissLoadingDialog();
        } else {
            if (isLandscapeOrFullDisplay()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (isOpenPlayback) {
                    // 回退或切换到实时
                    if (mFromType != 5 && mFromType != 7) {
                        changeRealTime();
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * 展示显示画面选择弹窗
     * @param view view
     */
    private void showSelectAspectDialog(View view) {
        // A stored mode of 0 is treated as 3. The dialog position is mode minus 1, and items carry
        // values 1 to 3 titled 4:3, 16:9 and original. For example, stored mode 2 gives position
        // 1, with the 16:9 item coloured as selected.
        int result = (Integer) getDisplayAspectMode()[0];
        int currentMode = result == 0 ? 3 : result;
        if (mSelectAspectDialog == null) {
            mSelectAspectDialog = new SelectChannelDialog(this);
            mSelectAspectDialog.setOnChannelItemListener(this);
        }
        mSelectAspectDialog.setPosition(currentMode - 1);
        // Type 1 routes the pick to the aspect branch of onChannelItemSelected.
        mSelectAspectDialog.show(1);
        mSelectAspectDialog.mSelectTv.setText(SrcStringManager.SRC_person_preview_video_size);
        List<SelectChannelDialog.ItemInfo> itemInfos = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            SelectChannelDialog.ItemInfo info = new SelectChannelDialog.ItemInfo();
            info.setValue(i);
            info.setTitleColor(getResources().getColor(currentMode == i ? R.color.src_c1 : R.color.src_text_c1));
            String title = "";
            switch (i) {
                case 0:
                    title = "1:1";
                    break;
                case 1:
                    title = "4:3";
                    break;
                case 2:
                    title = "16:9";
                    break;
                case 3:
                    title = getSourceString(SrcStringManager.SRC_person_preview_original);
                    break;
                default:
                    break;
            }
            info.setTitle(title);
            itemInfos.add(info);
        }
        mSelectAspectDialog.setData(itemInfos);
    }

    /**
     * 点击截图
     * @param view v
     */
    @OnClick({R2.id.fl_multi_capture_screen})
    void onClickOne(View view) {
        // Capture runs only when the current channel's helper has saved a thumbnail and is
        // playing; otherwise a wait hint is shown. mValueAniCapture gives visual feedback for the
        // shot.
        if (mCameraHelpers != null) {
            BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
            if (helper.isThumbSaved() && helper.isPlaying()) {
                screenChannelCapture();
                mValueAniCapture.start();
            } else {
                showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
            }
        }
    }

    /**
     * 点击录像
     * @param view v
     */
    @OnClick({R2.id.fl_multi_recoding})
    void onClickTwo(View view) {
        // Same readiness check as capture. recordHelper starts or stops recording and updates the
        // bar.
        if (mCameraHelpers != null) {
            BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
            if (helper.isThumbSaved() && helper.isPlaying()) {
                recordHelper();
            } else {
                showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
            }
        }
    }

    /**
     * 点击了"回放"按钮
     * @param view v
     */
    @OnClick({R2.id.fl_multi_playback})
    void onClickPlayBack(View view) {
        // Ignored while the current channel's talk session is calling. Otherwise it toggles
        // between playback and live.
        if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        if (isOpenPlayback) {
            changeRealTime();
        } else {
            changePlayBack();
        }
    }

    /**
     * 时间轴切换
     * @param view v
     */
    @OnClick({R2.id.im_display_calendar_land_time, R2.id.tv_display_calendar_land_time})
    void onClickTimeBack(View view) {
        showDateSwitch();
    }

    /**
     * 时间轴上的跳转点
     * @param view v
     */
    @OnClick(R2.id.time_date_fl)
    void onClickTimeLineSeek(View view) {
        // The seek window takes the inverted progress: a bar progress of 30 is passed as 70.
        if (mDateTimeBarTime != null) {
            int currentProgress = 100 - mDateTimeBarTime.getProgress();
            showTimeLineSeekWindow(view, currentProgress);
        }
    }

    /**
     * 切换到前一天
     */
    @OnClick(R2.id.iv_preview_date_last_land)
    void onClickPreviousDay() {
        // Moves the record search one day back. onClickNextDay moves it one day forward with the
        // same amount.
        setSearchOffset(-DAY_TIME);
    }

    /**
     * 切换到后一天
     */
    @OnClick(R2.id.iv_preview_date_next_land)
    void onClickNextDay() {
        setSearchOffset(DAY_TIME);
    }

    /**
     * 选择分屏模式
     * @param view v
     */
    @OnClick({R2.id.mode_select_mode_ll})
    void onClickModeSelectSplit(View view) {
        // Walks from the largest split down and skips a split that exceeds the channel count when
        // the next smaller one already covers them all. With 5 channels, 16, 13, 9 and 8 are
        // skipped, because 13, 9, 8 and 6 are all at least 5. 6 is kept because 4 < 5, giving [6,
        // 4, 1].
        if (mSelectSplitList == null) {
            List<Integer> selectSplitInfos;
            mSelectSplitList = new ArrayList<>();
            selectSplitInfos = new ArrayList<>();
            for (int i = VALUE_SELECT_SPLIT.length - 1; i >= 0; i--) {
                if (VALUE_SELECT_SPLIT[i] > mGroupWrapper.getChannelCount() && (i - 1 >= 0 && VALUE_SELECT_SPLIT[i-1] >= mGroupWrapper.getChannelCount())) {
                    continue;
                }
                selectSplitInfos.add(VALUE_SELECT_SPLIT[i]);
            }

            // Key, title and value of each picker item are all the window count.
            // onBasePopupItemClick converts that value back into a mode.
            for (int i = 0; i < selectSplitInfos.size(); i++) {
                int split = selectSplitInfos.get(i);
                PopupWindowRecyclerAdapter.ItemInfo info = new PopupWindowRecyclerAdapter.ItemInfo();
                info.setKey("" + split);
                info.setTitle(split + "");
                info.setValue(split);
                info.setType(0);
                mSelectSplitList.add(info);
            }
        }
        showPopupWindowDialog(this, view, 0, mSelectSplitList);
        // The renderer's current split-mode index is mapped through VALUE_SELECT_SPLIT to a window
        // count, and that entry is coloured as selected.
        mBasePopupWindowView.mAdapter.setItemTitleColor(VALUE_SELECT_SPLIT[mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager)], getResources().getColor(R.color.src_c1));
    }

    /**
     * 点击了云台控制界面
     * @param view v
     */
    @OnClick(R2.id.fl_multi_setting)
    void onClickCloud(View view) {
        // Blocked while talking. Opening the panel hides the mode bar and bottom actions and shows
        // the portrait PTZ controls.
        if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        mModeFl.setVisibility(View.GONE);
        mDisplayBottomActionLl.setVisibility(View.GONE);

        isOpenCloud = true;
        mDisplayPtzLl.setVisibility(View.VISIBLE);
        mDisplayPtzControlLl.setVisibility(View.VISIBLE);
        mDisplayPtzLl.setBackgroundColor(getResources().getColor(R.color.src_c12));
    }

    /**
     * 点击了退出云台界面
     * @param view
     */
    @OnClick(R2.id.fl_display_ptz_control_close)
    void onClickCloudBack(View view) {
        // Reverses onClickCloud: clears isOpenCloud and brings the mode bar and bottom actions
        // back.
        isOpenCloud = false;
        mModeFl.setVisibility(View.VISIBLE);
        mDisplayBottomActionLl.setVisibility(View.VISIBLE);
        mDisplayPtzLl.setVisibility(View.GONE);
    }

    /**
     * 切换云台速度
     * @param view
     */
    @OnClick(R2.id.ptz_speed_fl)
    void onClickPtzSpeed(View view) {
        showPtzSpeedValueDialog();
    }

    /**
     * 显示预置点设置
     * @param view
     */
    @OnClick({R2.id.display_preset_position_fl})
    void onClickPresetPosition(View view) {
        // The landscape PresetPosition item calls the same method with false instead.
        showPresetWindow(true);
    }

    /**
     * 弹出设置摇头机速度档位的Dialog
     */
    private void showPtzSpeedValueDialog() {
        // Offers eight speed levels with values 1 to 8. The default is 6 when there are no
        // helpers. Position, highlight and scroll all use speed minus 1, so speed 3 selects row 2.
        // The pick returns as type 2 and is stored on the current helper.
        if (mPtzSpeedSelectDialog == null) {
            mPtzSpeedSelectDialog = new SelectChannelDialog(this);
            mPtzSpeedSelectDialog.setOnChannelItemListener(this);
        }
        mPtzSpeedSelectDialog.show(2);
        mPtzSpeedSelectDialog.mSelectLine.setVisibility(View.VISIBLE);
        mPtzSpeedSelectDialog.mSelectTv.setText(getSourceString(SrcStringManager.SRC_play_PTZ_speed_grade));
        mPtzSpeedSelectDialog.mConfirmTv.setTextColor(getResources().getColor(R.color.src_c1));
        List<SelectChannelDialog.ItemInfo> itemInfos = new ArrayList<>();
        int currentSpeed = 6;
        if (mCameraHelpers != null) {
            currentSpeed = mCameraHelpers.get(currentIndex).getPtzSpeed();
        }
        for (int i = 0; i < 8; i++) {
            SelectChannelDialog.ItemInfo info = new SelectChannelDialog.ItemInfo();
            info.setTitle(getSourceString(SrcStringManager.SRC_play_level) + (i + 1));
            info.setValue(i + 1);
            info.setTitleColor(getResources().getColor(R.color.src_text_c3));
            if (i + 1 == currentSpeed) {
                info.setTitleColor(getResources().getColor(R.color.src_c1));
            }
            itemInfos.add(info);
        }
        mPtzSpeedSelectDialog.setPosition(currentSpeed - 1);
        mPtzSpeedSelectDialog.setData(itemInfos);
        mPtzSpeedSelectDialog.onScrollItem(currentSpeed-1);
        mPtzSpeedSelectDialog.setUnClickItemColor(getResources().getColor(R.color.src_text_c3));
    }

    /**
     * 回放转实时模式
     */
    private void changeRealTime() {
        // getChannelRecording gives a recording channel index or -1. While any channel records,
        // the switch is refused, and the toast shows the channel 1-based.
        int channel = getChannelRecording();
        if (channel != -1) {
            showToast(getSourceString(SrcStringManager.SRC_channel) + (channel + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
        } else {
            // Playback stops and its stop time is logged before the live state is restored.
            stopPlayback(false);
            recordStopPlaybackTime();
            mCurrentPlaybackTime = 0;   // 置为默认值，标记实时视频
            isOpenPlayback = false;
            // Restores the user's split, which changePlayBackUI forced to single window, and
            // re-enables swiping between pages.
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
            // 颜色复原
            mActionPlaybackIv.setImageResource(ICON_REALTIME[0]);
            mActionPlaybackIv.clearColorFilter();
            mActionPlaybackTv.setText(getSourceString(SrcStringManager.SRC_playback));
            mActionPlaybackTv.setTextColor(getResources().getColor(R.color.src_text_c4));

            mDisplayPlayStateIv.setVisibility(View.GONE);
            mDisplayPageFl.setVisibility(View.VISIBLE);
            mRealTimeItemInfo.setThumbID(ICON_REALTIME[0]);
            mRealTimeItemInfo.setBackgroundColor(0);

            // In landscape the new list must be redrawn, auto-hide restarted and the video aspect
            // recomputed from the view's measured size.
            if (isLandscapeOrFullDisplay()) {
                mInfoRecyclerAdapter.notifyDataSetChanged();
                mValueAni.start();
                mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());
            }
            // When the cloud entry is offered, landscape gets the transparent PTZ pad back. The
            // preset item is re-added at the end of the landscape list if it is missing.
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
    }

    /**
     * 切换到回放模式
     */
    private void changePlayBack() {
        // The same recording guard as changeRealTime. The UI switches first, then the device is
        // closed and a record search starts; handleSearchCallback begins playback once the search
        // finishes.
        int channel = getChannelRecording();
        if (channel != -1) {
            showToast(getSourceString(SrcStringManager.SRC_channel) + (channel + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
        } else {
            changePlayBackUI();
            closeDevice();
            showLoadingDialog();
            Log.d(TAG, "changePlayBack: ------->"
                    + System.currentTimeMillis()
                    + TimeZone.getDefault().getRawOffset()*36000L);
            // Current UTC milliseconds plus the time-zone offset now, daylight saving included. At
            // UTC+8 this adds 28,800,000 ms, so the search is keyed on local wall-clock time.
            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        }
    }

    /**
     * 切换界面为回放模式
     */
    private void changePlayBackUI() {
        // isOpenPlayback is set first because the overlay and back-key logic read it. Playback
        // uses split 0 with scrolling disabled, so only the current channel shows.
        isOpenPlayback = true;
        setSplit(0, false);
        mGLVideoDisplay.setScrollEnable(false);
        if (!isLandscapeOrFullDisplay()) {
            mModeFl.setVisibility(View.GONE);
            mTimeBarLl.setVisibility(View.VISIBLE);
            mInfoRecyclerAdapter.setData(mInfoPortPlaybackList);
        } else {
            mInfoRecyclerAdapter.setData(mInfoLandPlaybackList);
        }
        // 按钮变色
        mActionPlaybackIv.setImageResource(ICON_REALTIME[1]);
        mActionPlaybackTv.setText(getSourceString(SrcStringManager.SRC_play_realTime));
        mActionPlaybackTv.setTextColor(mOdmButtonMenuColor);
        // Old record segments are dropped before the new search fills the time bar again.
        clearRecordList();
        mDisplayPageFl.setVisibility(View.GONE);
        mRealTimeItemInfo.setThumbID(ICON_REALTIME[1]);
        if (isLandscapeOrFullDisplay()) {
            mInfoRecyclerAdapter.notifyDataSetChanged();
            // In landscape the PTZ panel is closed and the control action reset with -1, since PTZ
            // isn't offered during playback.
            if (mDisplayPtzLl.getVisibility() == View.VISIBLE) {
                mDisplayPtzLl.setVisibility(View.GONE);
                switchCtrlAction(-1);
            }
            mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());
            if (isOpenCloud) {
                mDisplayPtzControlLl.setVisibility(View.GONE);
            }
        }
        // The time display starts at the same local wall-clock value the search uses.
        updateDisplayTime(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
    }

    /**
     * 录像过程处理
     */
    private void recordHelper() {
        // recordChannelVideo flips recording on the current channel. The helper's state after the
        // call decides the bar look, and stopping shows the end toast.
        recordChannelVideo();

        // 背景，录像图片切换
        if (mCameraHelpers != null) {
            if (mCameraHelpers.get(currentIndex).isRecording()) {
                mActionRecordIv.setImageResource(ICON_RECORD[1]);
                mActionRecordTv.setTextColor(mOdmButtonMenuColor);
            } else {
                mActionRecordTv.setTextColor(getResources().getColor(R.color.src_text_c4));
                mActionRecordIv.setImageResource(ICON_RECORD[0]);
                showToast(getSourceString(SrcStringManager.SRC_play_screenRecord_end));
            }
        }
    }

    @Override
    public void onInfoItemClick(View view, DisplayInfoRecyclerView.ItemInfo info, int position) {
        // Dispatches info-bar taps by item key. Record and Capture also check that currentIndex is
        // within mCameraHelpers before reading.
        switch (info.getKey()) {
            case FullScreen: {
                // Rotation is blocked during a call. Otherwise the requested orientation is the
                // opposite of the current configuration.
                if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
                    return;
                }
                // 全屏横屏切换
                int currentOrientation = getResources().getConfiguration().orientation;
                Log.d(TAG, "onInfoItemClick: ------>" + currentOrientation);
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            }
            case Sound:
                updateSound();
                // Logs 1 for sound on and 0 for off, read after updateSound toggled it.
                displayLogInfo.mSoundOnState = mGLVideoDisplay.isPlayAudio_ ? 1 : 0;
                break;
            case Definition:
                // Flips the stream between 0 and 1. The camera is reopened so the new stream takes
                // effect, and the first-frame timer restarts.
                updateDefinition(true);
                reopenCamera(mGroupWrapper.getDevice().getCamera(currentIndex));
                recordFirstFrameStartTime();
                break;
            case Record:
                if (mCameraHelpers != null && currentIndex < mCameraHelpers.size()) {
                    BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
                    if (helper.isThumbSaved() && helper.isPlaying()) {
                        recordHelper();
                        if (helper.isRecording()) {
                            mRecordItemInfo.setThumbID(ICON_RECORD[1]);
                        } else {
                            mRecordItemInfo.setThumbID(ICON_RECORD[0]);
                        }
                        mInfoRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
                    }
                }
                break;
            case Capture:
                if (mCameraHelpers != null && currentIndex < mCameraHelpers.size()) {
                    BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
                    if (helper.isThumbSaved() && helper.isPlaying()) {
                        screenChannelCapture();
                        mValueAniCapture.start();
                    } else {
                        showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
                    }
                }
                break;
            case Channel: {
                // Lists every channel with a 1-based title and a 0-based value, colouring the
                // current one. A pick arrives as type 0.
                if (mSelectChannelDialog == null) {
                    mSelectChannelDialog = new SelectChannelDialog(this);
                    mSelectChannelDialog.setOnChannelItemListener(this);
                }
                mSelectChannelDialog.show(0);
                List<SelectChannelDialog.ItemInfo> itemInfos = new ArrayList<>();
                for (int i = 0; i < mGroupWrapper.getChannelCount(); i++) {
                    SelectChannelDialog.ItemInfo itemInfo = new SelectChannelDialog.ItemInfo();
                    itemInfo.setTitle(getSourceString(SrcStringManager.SRC_channel) + " " + (i + 1));
                    itemInfo.setValue(i);
                    if (i == currentIndex) {
                        itemInfo.setTitleColor(getResources().getColor(R.color.src_c1));
                    } else {
                        itemInfo.setTitleColor(getResources().getColor(R.color.src_text_c1));
                    }
                    itemInfos.add(itemInfo);
                }
                mSelectChannelDialog.setData(itemInfos);
                break;
            }
            case Calendar:
                showDateSwitch();
                break;
            case RealTime:
                // The time bar is hidden before leaving playback so it doesn't linger in
                // landscape.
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
            case DisplayAspect:
                showSelectAspectDialog(view);
                break;
            case Talking:
                onClickTalk();
                break;
            default:
                break;
        }
    }

    /**
     * 点击了对讲模式
     */
    void onClickTalk() {
        // Returns while the landscape talk layer is already showing. Without record permission it
        // only asks for it, and the user must tap again.
        if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
        } else {
            // The orientation is locked to the current rotation so the screen can't rotate during
            // the call. Unknown rotation values leave it unlocked.
            if (mOrientationBeforeTalk == null) {
                mOrientationBeforeTalk = getRequestedOrientation();
            }
            int rotatePort = getWindowManager().getDefaultDisplay().getRotation();
            Log.d(TAG, "onClickTalk: rotatePort = " + rotatePort);

            // 锁定当前屏幕方向
            switch (rotatePort) {
                case Surface.ROTATION_0: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                case Surface.ROTATION_90: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                }
                case Surface.ROTATION_180: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                }
                case Surface.ROTATION_270: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                }
            }

            // The talk button is disabled until the session callback arrives, so a second call
            // can't start meanwhile.
            mDisplayModeTalkFl.setClickable(false);
            mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_pre);
            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
            // The callback may arrive off the UI thread, so its view work is posted with
            // runOnUiThread.
            mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {

                @Override
                public void onSessionListener(MonitorCamera monitorCamera, final int i) {
                    GroupDisplayActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            GroupDisplayActivity.this.mDisplayModeTalkFl.setClickable(true);
                            mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                            // A result of 0 means the call connected. The talk layer replaces the
                            // mode bar, bottom actions, info bar and PTZ panel; any other value
                            // only shows a failure toast.
                            if (i == 0) {
                                // 通话成功
                                showToast(getSourceString(SrcStringManager.SRC_preview_speak_prompt));
                                mModeFl.setVisibility(View.GONE);
                                mDisplayBottomActionLl.setVisibility(View.GONE);

                                mDisplayTalkLan.setVisibility(View.VISIBLE);
                                mDisplayInfoFl.setVisibility(View.GONE);
                                mDisplayPtzLl.setVisibility(View.GONE);
                            } else {
                                showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onChannelItemSelected(View view, int type, SelectChannelDialog.ItemInfo info, int position) {
        // Type 0 switches channel, type 1 sets the aspect mode and type 2 sets the PTZ speed.
        if (info == null) return;
        if (type == 0) {
            int channel = getChannelRecording();
            if (channel != -1) {
                showToast(getSourceString(SrcStringManager.SRC_channel) + (channel + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
            } else {
                Log.d(TAG, "onItemChannel: ----->" + info.getValue());
                // Picking the channel already shown does nothing.
                if (currentIndex == info.getValue()) return;
                mDateTimeBarTime.clearBlock();
                if (mCameraHelpers != null) {
                    BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
                    MonitorCamera camera = mGroupWrapper.getDevice().getCamera(currentIndex);
                    // Recording on the channel being left is stopped and the record UI reset
                    // before currentIndex moves.
                    if (helper.isRecording()) {
                        helper.setRecording(false);
                        camera.stopRecord();
                        mActionRecordTv.setTextColor(getResources().getColor(R.color.src_text_c4));
                        mActionRecordIv.setImageResource(ICON_RECORD[0]);
                        mActionRecordIv.clearColorFilter();
                    }
                }
                // The new index is set before the record list is cleared and playback stopped.
                // Audio routing, the selected video window and split 0 then follow the new
                // channel, and a fresh record search starts for it.
                currentIndex = info.getValue();
                clearRecordList();
                stopPlayback(true);
                recordStopPlaybackTime();
                mGroupWrapper.getDevice().setPlayAudioIndex(currentIndex);
                mGLVideoDisplay.SetVideoSelectIndex(info.getValue());
                mGLVideoDisplay.SetSplit(0);
                showLoadingDialog();
                searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            }
        } else if (type == 1) {
            // 切换视频画面比例
            selectAspectMode = info.getValue();
            setDisplayAspectMode(info.getValue());
            Object[] objects = getDisplayAspectMode(info.getValue());
            deviceDisplayCacheBean.setDisplayAspectMode((Integer) objects[0]);
            deviceDisplayCacheBean.setDisplayAspect((float) objects[1]);
        } else if (type == 2) {
            if (mCameraHelpers != null && currentIndex < mCameraHelpers.size()) {
                BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
                helper.setPtzSpeed(info.getValue());
            }
        }
    }

    /**
     * 切换当前窗口分屏模式
     * @param v v
     * @param itemInfo 选择弹窗事件选择项目
     * @param status 选择状态
     */
    @Override
    protected void onBasePopupItemClick(View v, PopupWindowRecyclerAdapter.ItemInfo itemInfo, int status) {
        super.onBasePopupItemClick(v, itemInfo, status);
        // The picked window count becomes a split-mode index. It is kept in mCurrentSplit so
        // changeRealTime can restore it after playback.
        mCurrentSplit = DisplayUtil.getSplitMode(itemInfo.getValue());
        setSplit(mCurrentSplit, true);
        if (mCurrentSplit == 0) {
            mGLVideoDisplay.setScrollEnable(true);
        }
        updatePage();
        // Finds the picked count's index in VALUE_SELECT_SPLIT to choose the matching selector
        // icon.
        for (int i = 0; i < VALUE_SELECT_SPLIT.length; i++) {
            if (itemInfo.getValue() == VALUE_SELECT_SPLIT[i]) {
                mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[i]);
                break;
            }
        }
    }

    @Override
    protected void handleSearchCallback(int startTime, int endTime, int channel, int type, int result) {
        super.handleSearchCallback(startTime, endTime, channel, type, result);
        // A result of 1 ends the search. Any other result carries one segment, and each segment
        // with startTime < endTime can raise the stored maximum start and end. For segments
        // (100,200), (400,500) and (300,250), the stored values become 400 and 500, so playback
        // starts at 400.
        if (result == 1) {
            // 取出最大值
            if (mTimingRecordList.size() > 0 || mMoveRecordList.size() > 0) {
                startPlayback(mSearchMaxStartTime);
                mSearchMaxStartTime = -1;
                mSearchMaxEndTime = -1;
            }
        } else {
            // The first segment seen seeds both values, replacing the -1 sentinel, before the
            // comparisons below.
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
    public void onGLDisplayCreateCallBack(GL10 gl, long color, int width, int height) {
        super.onGLDisplayCreateCallBack(gl, color, width, height);
        // Runs its setup once, and only when actRecycleCount equals 2.
        if (!(actRecycleCount == 2) || isInit) return;
        isInit = true;
        if (isODMShowPreviewEnable()) {
            renderPreview(null);
        }
        // Tells the display how many channels to page through.
        mGLVideoDisplay.SetAllPage(mGroupWrapper.getChannelCount());
        mGroupWrapper.getChannelCount();
        // The playback button becomes clickable and the page label is filled in on mHandler's
        // thread, after GL setup.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActionPlaybackLl.setClickable(true);
                updatePage();
            }
        });
        // For mFromType 5 the screen opens straight into playback and starts a record search.
        if (mFromType == 5) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changePlayBackUI();
                    showLoadingDialog();
                    searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                }
            });
        }
    }

    @Override
    public void onSingleClick(int gId, int modifier, int pid, boolean realtime, int playmode, int target) {
        super.onSingleClick(gId, modifier, pid, realtime, playmode, target);
        // Tapping another window during a call ends the talk session. hangupTalk1 is used when the
        // landscape talk layer is visible, hangupTalk otherwise.
        if (mCurrentWindow != target) {
            if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
                mCurrentWindow = target;
                if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
                    hangupTalk1();
                } else {
                    hangupTalk();
                }
            }
        }
        if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            return;
        }
        // Selects a channel only when no talk layer is shown and the target is a valid channel
        // index. Audio routing follows the selection.
        if (mDisplayTalkLan.getVisibility() == View.GONE && mDisplayTalkLl.getVisibility() == View.GONE && target >= 0 && target < mGroupWrapper.getChannelCount()) {
            currentIndex = target;
            mCurrentWindow = target;
            mGroupWrapper.getDevice().setPlayAudioIndex(target);
            final MonitorCamera camera = mGroupWrapper.getDevice().getCamera(target);
            // Record state, quality icon and overlay toggling run later on mHandler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateRecording(camera);
                    updateDefinition(false);
                    handleLayoutLand();
                }
            });
        }

    }

    @Override
    public void onDoubleClick(int gId, int modifier, int screenMode, boolean realtime, int playmode, int target) {
        super.onDoubleClick(gId, modifier, screenMode, realtime, playmode, target);
        // Ignored while the landscape talk layer is shown, and in playback with at most one
        // channel.
        if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isOpenPlayback && mGroupWrapper.getChannelCount() <= 1) return;
        if (mCurrentWindow != target) {
            mCurrentWindow = target;
            hangupTalk();
        }
        // The selected channel and audio index follow the target. The page label and icons refresh
        // only in live mode.
        if (mDisplayTalkLl.getVisibility() == View.GONE && mDisplayTalkLan.getVisibility() == View.GONE) {
            if (target >= 0 && target < mGroupWrapper.getChannelCount()) {
                currentIndex = target;
                mGroupWrapper.getDevice().setPlayAudioIndex(target);
                final MonitorCamera camera = mGroupWrapper.getDevice().getCamera(target);
                if (!isOpenPlayback) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            updatePage();
                            updateDefinition(false);
                            updateRecording(camera);
                        }
                    });
                }
                for (int i = 0; i < mGroupWrapper.getChannelCount(); i++) {
                    mGroupWrapper.getDevice().getCamera(i);
                    BasePlayActivity.CameraHelper helper = mCameraHelpers.get(i);
                }
            }
            // screenMode is the new split-mode index and picks the matching selector icon.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < VALUE_SELECT_SPLIT.length; i++) {
                        if (screenMode == i) {
                            mModeSelectModeIv.setImageResource(ICON_DEFAULT_NORMAL[i]);
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPageChange(int gId, int modifier, int pid, boolean realtime, int playmode, int target) {
        super.onPageChange(gId, modifier, pid, realtime, playmode, target);
        // Any call is ended on the handler thread after a page swipe. The new page's target
        // becomes the current channel when it is a valid index.
        if (isOpenPlayback && mGroupWrapper.getChannelCount() <= 1) return;
        if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
                        hangupTalk1();
                    } else {
                        hangupTalk();
                    }
                }
            });
        }
        if (target >= 0 && target < mGroupWrapper.getChannelCount()) {
            currentIndex = target;
            mCurrentWindow = target;
            mGroupWrapper.getDevice().setPlayAudioIndex(target);
            final MonitorCamera camera = mGroupWrapper.getDevice().getCamera(target);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    updateDefinition(false);
                    updatePage();
                    updateRecording(camera);
                }
            });
            for (int i = 0; i < mGroupWrapper.getChannelCount(); i++) {
                mGroupWrapper.getDevice().getCamera(i);
                BasePlayActivity.CameraHelper helper = mCameraHelpers.get(i);
            }
        }

    }

    /**
     * 同步覆盖View状态
     */
    private void handleLayoutLand() {
        // In landscape, a tap toggles the overlays. When visible, playback hides the info and time
        // bars at once. Live single-window also hides the PTZ panel and resets the control action,
        // while multi-window runs the auto-hide animation. When hidden, everything returns, with
        // PTZ only if isOpenCloud and never during playback.
        if (isLandscapeOrFullDisplay()) {
            // 信息栏可见时将其隐藏
            if (mDisplayInfoFl.getVisibility() == View.VISIBLE) {
                if (isOpenPlayback) {
                    // 处于回放模式
                    mDisplayInfoFl.setVisibility(View.GONE);
                    mTimeBarLl.setVisibility(View.GONE);
                } else {
                    if (mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager) == 0) {
                        mDisplayInfoFl.setVisibility(View.GONE);
                        mDisplayPtzLl.setVisibility(View.GONE);
                        switchCtrlAction(-1);
                    } else {
                        mValueAni.start();
                    }
                }
            } else {
                // 如果隐藏，显示全部组件
                mDisplayInfoFl.setVisibility(View.VISIBLE);
                if (isOpenCloud) {
                    mDisplayPtzLl.setVisibility(View.VISIBLE);
                }

                if (isOpenPlayback) {
                    mTimeBarLl.setVisibility(View.VISIBLE);
                    mDisplayPtzLl.setVisibility(View.GONE);
                    switchCtrlAction(-1);
                }
            }
        }
    }

    /**
     * 更新当前通道的画质图标
     * @param setter 是否切换码流
     */
    private void updateDefinition(boolean setter) {
        if (mCameraHelpers != null) {
            BasePlayActivity.CameraHelper helper = mCameraHelpers.get(currentIndex);
            // 设置并判断码流
            if (setter) {
                // (stream + 1) % 2 toggles the stream: 0 becomes 1 and 1 becomes 0.
                helper.setStream((helper.getStream() + 1) % 2);
            }
            mDefinitionInfo.setThumbID(helper.getStream() == 0 ? ICON_DEFINITION_[0] : ICON_DEFINITION_[1]);
            mInfoRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记是否开启音频播放
     */
    private void updateSound() {
        // Toggles on the renderer's own audio flag, so the icon and audio follow the actual player
        // state.
        if (mGLVideoDisplay.isPlayAudio_) {
            mSoundItemInfo.setThumbID(ICON_SOUND_[0]);
            updateAudio(false);
            isOpenAudio = false;
        } else {
            mSoundItemInfo.setThumbID(ICON_SOUND_[1]);
            updateAudio(true);
            isOpenAudio = true;
        }
        mInfoRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 更新音频播放状态
     * @param play 播放状态
     */
    private void updateAudio(boolean play) {
        // Starts or stops audio on the display and enables or disables it, always as a pair.
        if (play) {
            mGLVideoDisplay.PlayAudio();
            mGLVideoDisplay.enableAudio(true);
        } else {
            mGLVideoDisplay.StopAudio();
            mGLVideoDisplay.enableAudio(false);
        }
    }

    /**
     * 更新目标设备的录像状态
     * @param camera 目标设备
     */
    private void updateRecording(MonitorCamera camera) {
        // The camera's channel number indexes mCameraHelpers directly. Out-of-range channels and
        // null inputs leave the UI unchanged.
        if (camera != null && mCameraHelpers != null && camera.getChannel() < mCameraHelpers.size()) {
            boolean recording = mCameraHelpers.get(camera.getChannel()).isRecording();
            if (recording) {
                mActionRecordIv.setImageResource(ICON_BOTTOM_ACTION_PRE[1]);
                mActionRecordTv.setTextColor(mOdmButtonMenuColor);
                mRecordItemInfo.setThumbID(ICON_RECORD[1]);
            } else {
                mActionRecordIv.setImageResource(ICON_BOTTOM_ACTION[1]);
                mActionRecordTv.setTextColor(getResources().getColor(R.color.src_text_c4));
                mRecordItemInfo.setThumbID(ICON_RECORD[0]);
                mRecordItemInfo.setBackgroundColor(0);
            }
        }
    }

    public void updatePage() {
        // The page is 0-based, so the label shows page 1 of 4 as "2/4".
        mDisplayPageTv.setText((mGLVideoDisplay.GetPage() + 1) + "/" + mGLVideoDisplay.GetAllPage());
        Log.d(TAG, "onBasePopupItemClick: ----->" + mGLVideoDisplay.GetPage());
    }

    /**
     * 更新夏令时信息，标注设备位于夏令时期内时间偏移量
     * @param remote 远程数据
     * @param camerasInfo 通道信息
     */
    private void updateDaylightTime(RemoteInfo remote, List<CameraInfo> camerasInfo) {
        // Without a usable daylight-saving rule, every camera gets a 0 offset and is marked as
        // time-zone initialised.
        if (remote == null) return;
        RemoteInfo.DaylightSavingTimeClass dst = remote.getIPCam().getSystemOperation().getDaylightSavingTime();
        int startMonth = 0, endMonth = 0;
        long localTime = System.currentTimeMillis();
        long stime = 0;
        long etime = 0;
        if (dst == null || !dst.isEnabled() || dst.getWeek() == null) {
            for (CameraInfo info: camerasInfo) { info.setDaylightOfTime(0); info.setTimezoneInit(true); }
            return;
        }
        // "start" rules give the start month and time; any other type gives the end. Times are
        // first computed with a year argument of 0.
        for (RemoteInfo.WeekClass week: dst.getWeek()) {
            if ("start".equals(week.getType())) {
                startMonth = week.getMonth();
                stime = DaylightSavingTimeUtil.getTimeFromDaylight(0, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
            } else {
                endMonth = week.getMonth();
                etime = DaylightSavingTimeUtil.getTimeFromDaylight(0, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
            }
            // 开始月份晚于结束月份时，需要统一时间
            if (startMonth > endMonth && dst.getCountry().equals("Greenland")) {
                int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(localTime)));
                if ("start".equals(week.getType())) {
                    stime = DaylightSavingTimeUtil.getTimeFromDaylight(currentYear, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                } else {
                    // 结束时间取下一年
                    etime = DaylightSavingTimeUtil.getTimeFromDaylight(currentYear + 1, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                }
            }
        }
        // Only when the current time falls within [stime, etime] is the offset applied. Outside
        // that window the CameraInfo entries are left unchanged.
        if (localTime >= stime && etime >= localTime) {
            Log.d(TAG, "initDaylightTime: ------------->" + dst.getOffset());
            for (CameraInfo info : camerasInfo) {
                info.setDaylightOfTime(dst.getOffset());
                info.setTimezoneInit(true);
            }
        }
    }

    @Override
    protected boolean onRemoteDataArrived() {
        // Always reports true to the base class.
        return true;
    }

    @Override
    public void onInfoItemInit(View view, DisplayInfoRecyclerView.ItemInfo info, int position) {
    }

    @Override
    protected void onPowerChanged() {
        // Recordings are stopped before the base class handles the power change.
        stopAllRecord();
        super.onPowerChanged();
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops any running recording and restores the record UI.
        super.onStop();
        handleStopRecord();
    }

    /**
     * 处理界面离开时录像视频的保存和UI同步
     */
    private void handleStopRecord() {
        // Stops and resets only when at least one channel helper is recording.
        if (mCameraHelpers != null) {
            boolean isRecording = false;
            for (BasePlayActivity.CameraHelper helper: mCameraHelpers) {
                if (helper.isRecording()) {
                    isRecording = true;
                    break;
                }
            }
            if (isRecording) {
                stopAllRecord();
                restoreRecordUIState();
            }
        }
    }

    /**
     * 停止录像时还原UI状态
     */
    private void restoreRecordUIState() {
        // The record item is touched only if it is in the list the adapter currently shows, and
        // only that row is redrawn.
        if (mInfoRecyclerAdapter != null) {
            List<DisplayInfoRecyclerView.ItemInfo> infoList = mInfoRecyclerAdapter.getData();
            if (infoList != null) {
                int position = infoList.indexOf(mRecordItemInfo);
                if (position != -1) {
                    mRecordItemInfo.setThumbID(ICON_RECORD[0]);
                    mRecordItemInfo.setBackgroundColor(0);
                    mInfoRecyclerAdapter.notifyItemChanged(position);
                }
            }
        }
        mActionRecordTv.setTextColor(getResources().getColor(R.color.src_text_c4));
        mActionRecordIv.setImageResource(ICON_RECORD[0]);
        mActionRecordIv.clearColorFilter();
    }

    /**
     * 停止所有录像
     */
    private void stopAllRecord() {
        // Stops one recording channel per call through recordChannelVideo, then calls itself until
        // getChannelRecording reports -1.
        int channel = getChannelRecording();
        if (channel != -1) {
            recordChannelVideo(mGroupWrapper.getDevice().getCamera(channel));
            stopAllRecord();
        }
    }

    @Override
    protected boolean onConnectChanged(int status, int sid, int errorType) {
        // Extra work happens only when the base class handled the change. For status 6 in playback
        // before any playback time is set, with mFromType 5, the record search runs again.
        if (super.onConnectChanged(status, sid, errorType)) {
            /*自动跳转回放后自动获取录像文件列表*/
            if (status == 6 && isOpenPlayback && mCurrentPlaybackTime == 0) {
                if (mFromType == 5) {
                    showLoadingDialog();
                    searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTimeBarMoveStop() {
        // mSearchStartTime is in seconds and is scaled to milliseconds. A drag ending outside
        // [last, last + DAY_TIME] starts a new search. With a last search at 1,000,000 s, a stop
        // at 1,090,000,000 ms is past 1,086,400,000, so it searches.
        long lastSearchTime = ((long) mSearchStartTime) * 1000;
        Log.d(TAG, "onTimeBarMoveStop # lastSearchTime-->" + lastSearchTime + ", currentMoveTime-->" + currentMoveTime);
        if (currentMoveTime > 0 && (currentMoveTime > (lastSearchTime + DAY_TIME) || currentMoveTime < lastSearchTime)) { // 跨天进行搜索
            Log.d(TAG, "onTimeBarMoveStop # start search-->");
            showLoadingDialog();
            searchRecordTimes(currentMoveTime);
            mTimeBarMove = true;
        }
    }

    /**
     * Left empty, so no thumbnail broadcast is sent from this screen.
     */
    @Override
    protected void sendThumbBroadcast() {
    }

}
