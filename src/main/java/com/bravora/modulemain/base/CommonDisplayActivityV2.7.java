/*
 * Builds and switches the portrait layout of a device's live-preview and playback screen, and
 * handles its click actions for full screen, day stepping, date picking and the time-line seeker.
 * The main work is in change2PortUI. It restores window and system-bar state, resizes the video
 * area and rebuilds the title bar. It then takes either a playback branch (record lists, time bar,
 * TF-card tips) or a preview branch (PTZ, adjust, preset and talk panels). Along the way, popups
 * that were open are dismissed and, in some cases, re-shown so they lay out against the portrait
 * views. Shared fields such as mRecordType, mIsLandPTZShow, mDefaultDisplayAreaHeight and
 * currentCalendar carry state between these methods and the day-navigation handlers.
 */
package com.bravora.modulemain.base;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PTZFunctionAdjustWrapperWindow;
import com.bravora.modulemain.dialog.PlayErrorHelpDialog;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Calendar;
import java.util.List;

/**
 * Description :  设备详情预览页面的共用Activity
 */

public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface,
        DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener,
        RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener,
        AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback,
        FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    private static final String TAG;

    @BindView(R.layout.main_include_base_display_bottom_door_bell_layout)
    ImageView mCommonTitleBackIv;

    /**
     * Only resized here: in portrait preview, change2PortUI sets it to a 29dp square.
     */
    protected ImageViewHelper mCruiseViewHelper;

    /**
     * If this dialog is visible when change2PortUI runs, it is dismissed before the window flags
     * change and then re-opened through showDatePickerDialog; mIsDateDialogShow carries that
     * decision across the steps.
     */
    private ZDatePickerDialog mDatePickerDialog;
    /**
     * Dismissed, and not re-opened, whenever the layout switches to portrait.
     */
    private MultiItemWrapperWindow mDefinitionWindow;

    /**
     * In portrait it gets a top margin of one title-bar height and a height of
     * mDefaultDisplayAreaHeight, or the default dimension when that is 0; its parent must use
     * FrameLayout.LayoutParams for the cast in change2PortUI to succeed.
     */
    @BindView(com.bradelor.moduleperson.R.layout.person_activity_wechat_bind)
    FrameLayout mDisplayAreaFl;

    @BindView(R.layout.person_item_record_linear)
    protected ImageView mDisplayFloatFullScreenIv;

    @BindView(R.layout.person_item_video_thumbnail)
    protected LinearLayout mDisplayFloatNetworkLl;

    @BindView(R.layout.person_popup_bottom_dialog)
    protected TextView mDisplayFloatNetworkTv;

    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;

    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_local_resource)
    FrameLayout mDisplayFunctionControlLandFl;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_select_channel_layout)
    JARecyclerView mDisplayFunctionControlLandMainRv;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_setting_tips_layout)
    JARecyclerView mDisplayFunctionControlLandPlaybackLeftRv;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_video_record_layout)
    JARecyclerView mDisplayFunctionControlLandPlaybackRv;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_settting_only_content_layout)
    LinearLayout mDisplayFunctionControlLl;

    /**
     * Hidden when change2PortUI leaves the landscape PTZ state.
     */
    @BindView(2131493568)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;

    @BindView(2131493562)
    LinearLayout mDisplayFunctionPlaybackFl;

    @BindView(2131494831)
    ImageView mDisplayFunctionPlaybackSeekerIv;

    @BindView(2131494827)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;

    @BindView(2131494807)
    LinearLayout mDisplayFunctionPlaybackTimeLl;

    @BindView(2131493572)
    FrameLayout mDisplayFunctionPtzPresetFl;

    @BindView(com.talrebex.zosicloud.R.layout.playback_help_select_pop)
    protected FrameLayout mFullDisplayErrorBuyTipsLl;

    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    protected ViewHelper mMainFunctionPanel;
    /**
     * Loaded back into mLandFunctionAdapter when portrait mode leaves landscape PTZ, or while a
     * talk session is calling.
     */
    protected List<FunctionViewInfo> mMainFunctionRealTimeLandList;
    protected ViewHelper mMinorFunctionPanel;
    private ViewHelper mPTZAdjustPanel;
    private PTZFunctionAdjustWrapperWindow mPTZAdjustWindow;
    private ViewHelper mPTZIndicatorPanel;
    protected ViewHelper mPTZPanel;
    private PTZPresetFragment mPTZPresetFragment;
    private ViewHelper mPTZPresetPanel;
    /**
     * If it is showing during the switch to portrait, it is dismissed and opened again through
     * showPTZSpeedControlDialog.
     */
    private MultiItemWrapperWindow mPTZSpeedWindow;

    @BindView(2131494775)
    JARecyclerView mPlayBackBottomRv;

    /**
     * Re-anchored by updateTimeLineSeeker after an orientation change.
     */
    private TimeLineSeekPopupWindow mTimeLineWindow;

    /**
     * Set from currentCalendar by the day buttons, and only when mRecordType is 17.
     */
    private long mSelectUTCTime;


    @BindView(2131494790)
    RadioGroup mPlayBackRecordTypeRg;



    @BindView(2131494834)
    RelativeLayout mPlayBackTimeZoneRl;

    protected ViewHelper mPlaybackPanel;

    @BindView(2131495069)
    ScreenshotNotifyView mScreenshotNotifyView;

    protected ViewHelper mTalkPanel;
    protected RecordThumbnailAdapter mThumbnailAdapter;

    @BindView(R.layout.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;

    protected ViewHelper mUsualFunctionPanel;


    /**
     * A value of 0 means no measured height: change2PortUI then falls back to the default
     * dimension, leaves the control padding untouched and calls handleLayoutRelativeView with the
     * video view's aspect.
     */
    private int mDefaultDisplayAreaHeight = 0;

    /**
     * prst参数
     */
    private int mDefaultPresetHeight = 0;

    /**
     * The day that the previous-day and next-day buttons step through; it starts at the moment the
     * activity object is created.
     */
    Calendar currentCalendar = Calendar.getInstance();



    /**
     * Applies function-list data to adapters and sets the press state of function items by id.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();


    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();

    /**
     * True while the landscape PTZ controls are shown; change2PortUI reads it, resets it to false
     * and rebuilds the portrait PTZ panels from it.
     */
    protected boolean mIsLandPTZShow = false;

    /**
     * Set only while the date dialog is dismissed for the layout switch, and cleared again right
     * after it is re-shown.
     */
    protected boolean mIsDateDialogShow = false;

    /**
     * Starts true, so that when portrait preview comes back from landscape PTZ with no preset
     * panel visible, the adjust panel and its indicator are shown instead of the main function
     * panel.
     */
    private boolean mAdjustPanelShow = true;

    /**
     * Task id passed to mTimeoutManager.doTask; it is restarted on every switch to portrait and on
     * cruise clicks made in landscape or full display.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    /**
     * Chooses the RTL or LTR background of the network float badge in portrait.
     */
    private int mLayoutDirection = View.LAYOUT_DIRECTION_LTR;


    /**
     * Starts at 17. The day buttons move currentCalendar only for 17, and change2PortUI checks the
     * channel's TF-card status only for 4352.
     */
    protected int mRecordType = 17;

    /**
     * Subclasses that override this must call it, because it owns the window flags, title bar and
     * panel visibility for portrait.
     */
    @CallSuper
    protected void change2PortUI() {
        if (mDatePickerDialog != null && mDatePickerDialog.isVisible()) {
            mDatePickerDialog.dismiss();
            mIsDateDialogShow = true;
        }
        Log.d(TAG, "change2PortUI: ");
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS brings the status bar back and makes
        // content lay out below it again; the date dialog is re-shown only after this, so it
        // measures against the new window.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (mIsDateDialogShow) {
            showDatePickerDialog();
            mIsDateDialogShow = false;
        }
        final View decorView = getWindow().getDecorView();
        // On API 20 up to, but not including, API 29, any insets listener on the decor view is
        // removed so it no longer adjusts portrait insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            decorView.setOnApplyWindowInsetsListener(null);
        }
        // The system bars are forced visible. The listener then re-applies that flag and rebuilds
        // the white title bar on every later visibility change, and it stays registered until
        // something replaces it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                initStatusBar();
                mTitleBgFl.setVisibility(View.VISIBLE);
                mTitleBgFl.setBackgroundColor(Color.WHITE);
                // Falls back to the group name when there is no single device, so mDeviceGroupInfo
                // must be non-null in that case.
                if (mDeviceInfo != null) {
                    setBaseTitle(mDeviceInfo.getNickname());
                } else {
                    setBaseTitle(mDeviceGroupInfo.getName());
                }
                mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);
            }
        });

        ViewGroup.LayoutParams params = mDisplayAreaFl.getLayoutParams();
        ((FrameLayout.LayoutParams) params).setMargins(0, getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
        // For example, a measured height of 600 px is reused as is, while 0 falls back to
        // R.dimen.main_display_area_default_height.
        params.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        mDisplayAreaFl.setLayoutParams(params);

        togglePlayViewVisibility(true);

        initStatusBar();
        mTitleBgFl.setVisibility(View.VISIBLE);
        mTitleBgFl.setBackgroundColor(Color.WHITE);
        if (mDeviceInfo != null) {
            setBaseTitle(mDeviceInfo.getNickname());
        } else {
            setBaseTitle(mDeviceGroupInfo.getName());
        }
        mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        mDisplayFunctionControlLandFl.setVisibility(View.GONE);
        mDisplayFunctionControlLl.setVisibility(View.VISIBLE);
        // The controls are pushed below the title bar plus the video area; with a 48 px title bar
        // and a 600 px area, the top padding is 648 px.
        if (mDefaultDisplayAreaHeight != 0) {
            mDisplayFunctionControlLl.setPadding(0, getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height) + mDefaultDisplayAreaHeight, 0, 0);
        }
        mDisplayFloatFullScreenIv.setVisibility(View.VISIBLE);
        if (mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mDisplayFloatNetworkLl.setBackgroundResource(R.drawable.main_shape_display_float_network_bg_rtl);
        } else {
            mDisplayFloatNetworkLl.setBackgroundResource(R.drawable.main_shape_display_float_network_bg);
        }
        // The padding is reset for portrait. The text size is converted from 9sp to pixels because
        // setTextSize is called with COMPLEX_UNIT_PX.
        mDisplayFloatNetworkLl.setPaddingRelative(0, 0, 0, 0);
        mDisplayFloatNetworkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(this, 9));
        // The seeker shows the zoom icon and loses any margins set for landscape.
        mDisplayFunctionPlaybackSeekerIv.setImageResource(R.mipmap.icon_zoom);
        ViewGroup.LayoutParams layoutParams = mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        mDisplayFunctionPlaybackSeekerIv.setLayoutParams(layoutParams);
        //改变preset界面
        if (mDefaultPresetHeight > 0) {
            // Runs only once a preset height is known. The preset frame is docked full width at
            // the bottom, and the playback area's params are given twice that height with zero
            // margins, changed in place on the current params object.
            FrameLayout.LayoutParams ptzPreselLayoutParams = (FrameLayout.LayoutParams) mDisplayFunctionPtzPresetFl.getLayoutParams();
            ptzPreselLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            ptzPreselLayoutParams.height = mDefaultPresetHeight;
            ptzPreselLayoutParams.gravity = Gravity.BOTTOM;
            mDisplayFunctionPtzPresetFl.setLayoutParams(ptzPreselLayoutParams);
            mDisplayFunctionPtzPresetFl.setBackgroundColor(getResources().getColor(R.color.src_white));

            ViewGroup.LayoutParams playbackPaddingLayoutParams = mDisplayFunctionPlaybackFl.getLayoutParams();
            playbackPaddingLayoutParams.height = mDefaultPresetHeight * 2;
            ((FrameLayout.LayoutParams) playbackPaddingLayoutParams).setMargins(0, 0, 0, 0);

        }


        // Playback branch: the time bar, record types and thumbnails are shown, and the play-tip
        // state is worked out from the records.
        if (mIsOnPlayback) {
            //回放
            //显示主功能
            mDisplayFunctionControlLandMainRv.setVisibility(View.VISIBLE);
            // The landscape-only playback lists are hidden; the main list stays visible.
            mDisplayFunctionControlLandPlaybackRv.setVisibility(View.GONE);
            mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(View.GONE);
            mPlaybackPanel.show();
            changeTimeBarUI(false);
            //显示录像类型和录像缩略图
            mPlayBackBottomRv.setVisibility(View.VISIBLE);
            if (!isEnableCloudRecord()) { //当前设备不存在云存储录像时隐藏云存储相关按钮
                mPlayBackRecordTypeRg.setVisibility(View.GONE);
            } else {
                mPlayBackRecordTypeRg.setVisibility(View.VISIBLE);
            }
            // The tip is shown first; the TF-card check below may hide it again.
            setPlayBackTipLlVisiable(true);
            //显示时间轴
            mDisplayFunctionPlaybackTimeLl.setVisibility(View.VISIBLE);

            // With thumbnails present the tips are hidden. With none, the tips frame is shown
            // without its play icon.
            if (mThumbnailAdapter.getItemCount() > 0) {
                mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
            } else {
                mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayIv.setVisibility(View.GONE);
            }

            mFullDisplayErrorBuyTipsLl.setVisibility(View.GONE);

            //SD卡回放时判断当前通道的SD卡状态
            if (mRecordType == 4352) {
                // Reads the options of the selected channel. When they are loaded and report
                // "no_tfcard", the tip and play icon are shown; when no records exist,
                // handleTfCardUI(2) runs; otherwise the tip is hidden.
                Options recorderOptions = mBaseDevWrapper.getDevice().getOptions(mCurrentSelectChannel);
                if (recorderOptions.isGot() &&
                        "no_tfcard".equals(recorderOptions.getTFCardStatus())) {

                    setPlayBackTipLlVisiable(true);
                    mDisplayFloatPlayIv.setVisibility(View.VISIBLE);

                } else if (mRecordCollection.isRecordEmpty()) {
                    handleTfCardUI(2);
                } else {
                    setPlayBackTipLlVisiable(false);
                }

            } else {
                //当前有录像，录像回调返回之前，先显示UI播放按钮
                if (mPlayBackTimeZoneRl.getVisibility() == View.GONE && mThumbnailAdapter.getItemCount() > 0) {
                    // Shows a play button early when records exist and the time-zone row is gone,
                    // before any record callback has arrived.
                    mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                }
            }

            mDisplayFunctionPlaybackTimeLl.setVisibility(View.VISIBLE);
        } else {
            //预览
            int px = (int) DisplayUtil.dip2px(this, 29);
            mCruiseViewHelper.resize(px, px);
            // Preview branch: leaving landscape PTZ rebuilds the portrait PTZ panels after the
            // minor panel is gone; otherwise only the usual panel is shown.
            if (this.mIsLandPTZShow) {
                this.mIsLandPTZShow = false;
                //隐藏ptz控制界面, 显示主功能区域和初始的preset及巡航
                this.mDisplayFunctionPTZControlLandSensorV.setVisibility(View.GONE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
                // The Runnable runs after the minor panel has been hidden, so widths read inside
                // it come from the portrait layout.
                mMinorFunctionPanel.goneOnUIAndPost(new Runnable() {
                    @Override
                    public void run() {
                        //判断preset界面是否显示
                        if (mPTZPresetPanel.isVisible()) {
                            // The indicator is centred under the first third of the PTZ panel: a
                            // 900 px panel with a 30 px indicator gives 900/3/2 - 15 = 135 px.
                            mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                                @Override
                                public void run() {
                                    int margin = (int) (mPTZPanel.getWidth() / 3f / 2f - mPTZIndicatorPanel.getWidth() / 2f);
                                    mPTZIndicatorPanel.changeViewMargins(margin, 0, 0, 0);
                                }
                            });
                            //主功能隐藏
                            mMainFunctionPanel.hide();
                            //此时，预置点页面看起来是被选中的
                            mFunctionViewHelper.setPressStatus(48, true, false);
                        } else {
                            if (mAdjustPanelShow) {
                                //如果photo调节界面在显示，则指示灯跟随photo面板显示而显示
                                mMainFunctionPanel.gone();
                                mPTZAdjustPanel.show();
                                mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The indicator is centred under the last third: a 900 px
                                        // panel with a 30 px indicator gives 900/3*2.5 - 15 = 735
                                        // px.
                                        int margin = (int) (mPTZPanel.getWidth() / 3f * 2.5f - mPTZIndicatorPanel.getWidth() / 2f);
                                        mPTZIndicatorPanel.changeViewMargins(margin, 0, 0, 0);
                                    }
                                });
                                closePTZPresetUI();
                                mFunctionViewHelper.setPressStatus(54, true, false);
                            } else {
                                //主功能区域显示
                                mMainFunctionPanel.show();
                            }
                        }
                        // A speed window that was open is closed and rebuilt for portrait;
                        // initStatusBar runs again afterwards.
                        if (mPTZSpeedWindow != null && mPTZSpeedWindow.isShowing()) {
                            mPTZSpeedWindow.dismiss();
                            showPTZSpeedControlDialog();
                            initStatusBar();
                        }
                        // Whichever branch ran, the minor and usual panels end up gone and the PTZ
                        // panel shown.
                        mMinorFunctionPanel.gone();
                        mUsualFunctionPanel.gone();
                        mPTZPanel.showOnUI();
                    }
                });
                // The adjust popup is closed and not re-opened; the inline adjust panel takes its
                // place.
                if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
                    mPTZAdjustWindow.dismiss();
                }
            } else {
                //竖屏则显示常用功能区域
                mUsualFunctionPanel.show();
            }
            //通话中判断
            if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isCalling()) {
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
                //隐藏次要功能区域，显示通话功能
                mMinorFunctionPanel.goneOnUIAndPost(new Runnable() {
                    @Override
                    public void run() {
                        mMinorFunctionPanel.goneOnUI();
                        mTalkPanel.showOnUI();
                    }
                });
            }
        }
        //截图界面
        mScreenshotNotifyView.setVisibility(View.GONE);
        // The hide timer is restarted, so a landscape hide task that was pending does not fire on
        // the portrait layout.
        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        // The preset fragment is switched to its portrait form with dark mode off.
        if (mPTZPresetFragment != null) {
            mPTZPresetFragment.changePort();
            mPTZPresetFragment.enableDarkMode(false);
        }
        //处理画质界面
        if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
            mDefinitionWindow.dismiss();
        }
        updateTimeLineSeeker();

        // Without a stored height, the views are sized from the video view's current aspect.
        if (mDefaultDisplayAreaHeight == 0) {
            handleLayoutRelativeView(mGLVideoDisplay.getViewAspect());
        }

        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setScreenOrientation(true);
        }

    }

    /**
     * Re-anchors an open time-line popup. It is dismissed first, then shown again in a post so the
     * seeker view has its new position. The isShowing check stops a second popup if one was opened
     * in between.
     */
    private void updateTimeLineSeeker() {
        if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
            mTimeLineWindow.dismiss();
            mDisplayFunctionPlaybackTimeBarV.post(new Runnable() {
                @Override
                public void run() {
                    if (!mTimeLineWindow.isShowing()) {
                        // The popup receives 3 minus the time bar's progress, the same value the
                        // seeker click passes.
                        showTimeLineSeekWindow(mDisplayFunctionPlaybackSeekerIv, 3 - mDisplayFunctionPlaybackTimeBarV.getProgress());
                    }
                }
            });
        }
    }

    @OnClick(R2.id.main_display_function_cruise_iv)
    protected void onCruiseClicked() {
        // The timeout is restarted only in landscape or full display, where it controls
        // auto-hiding of the UI.
        if (this.isLandscapeOrFullDisplay()) {
            mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }
    }

    /**
     * Switches between sensor landscape and sensor portrait by the current configuration; it is
     * final, so subclasses cannot change this toggle.
     */
    @OnClick(R2.id.main_display_float_full_screen_iv)
    protected final void onFullScreenClicked() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }


    @OnClick(R2.id.main_display_play_error_help_iv)
    void onPlayErrorHelp() {
        new PlayErrorHelpDialog(this)
                .show();
    }

    @OnClick(R2.id.main_play_pre_day)
    void onPreviousDayClicked(View view) {
        // Returns early when handleRecording reports false, so no day change happens then.
        if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) return;
        // The calendar and mSelectUTCTime move only when mRecordType is 17. playRecordOffset is
        // always called, with -86400 * 1000 = -86,400,000 ms, one day, which fits in an int.
        if (mRecordType == 17) {
            this.currentCalendar.add(Calendar.DATE, -1);
            mSelectUTCTime = currentCalendar.getTimeInMillis();
        }
        playRecordOffset(-86400 * 1000);
    }

    @OnClick(R2.id.main_play_next_day)
    void onNextDayClicked(View view) {
        if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) return;
        if (mRecordType == 17) {
            this.currentCalendar.add(Calendar.DATE, 1);
            mSelectUTCTime = currentCalendar.getTimeInMillis();
        }
        // Moves forward by +86,400,000 ms, one day; the calendar moves only for record type 17.
        playRecordOffset(86400 * 1000);
    }

    /**
     * Three views open the same date picker, gated by the same handleRecording check as the day
     * buttons.
     */
    @OnClick({R2.id.main_play_pick_time_tv, R2.id.main_play_pick_year_limit_tv, R2.id.main_play_pick_time_iv})
    void onDateClicked(View view) {
        if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) return;
        showDatePickerDialog();
    }

    @OnClick(R2.id.main_display_function_playback_seeker_iv)
    protected final void onTimebarSeekerClicked(View v) {
        // Opens the popup with 3 minus the time bar's progress, the same value
        // updateTimeLineSeeker uses when it re-shows the popup.
        showTimeLineSeekWindow(v, 3 - mDisplayFunctionPlaybackTimeBarV.getProgress());
    }

}
