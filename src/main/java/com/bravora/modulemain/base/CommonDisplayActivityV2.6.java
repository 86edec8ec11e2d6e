/*
 * Switches the shared live/playback video screen into landscape full-screen mode. change2LangUI
 * first closes open dialogs, sets the window to full screen and hides the navigation bar, then
 * stretches the display area and swaps the portrait function bar for the landscape panel. It then
 * branches on mIsOnPlayback: playback shows the time bar and picks which error tips to show, while
 * live view moves any open PTZ or talk panel into mLandFunctionAdapter. The method ends by
 * restarting the landscape auto-hide timeout and telling the preset fragment and the thumbnail
 * adapter about the new orientation. The flags and panels it reads carry state over from the
 * portrait layout.
 */
package com.bravora.modulemain.base;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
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
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import java.util.List;

/**
 * 描述：直播,回放公共界面
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2
        implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener,
        PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {
    private static final String TAG;

    /**
     * Swaps the item list shown by mLandFunctionAdapter, for example to mPTZFunctionLandList or
     * mTalkFunctionLandList when the matching portrait panel was open.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    //标题栏, 悬浮网络状态
    @BindView(R.layout.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;
    /**
     * Back arrow whose icon is replaced with the left-arrow image when the screen turns landscape.
     */
    @BindView(R.layout.main_include_base_display_bottom_door_bell_layout)
    ImageView mCommonTitleBackIv;
    /**
     * Floating network-status row; in landscape it loses its background, keeps only an 8-unit end
     * padding, and its text drops to 11sp.
     */
    @BindView(R.layout.person_item_video_thumbnail)
    protected LinearLayout mDisplayFloatNetworkLl;
    @BindView(R.layout.person_popup_bottom_dialog)
    protected TextView mDisplayFloatNetworkTv;
    /**
     * Full-screen toggle, hidden once the layout is already in landscape full screen.
     */
    @BindView(R.layout.person_item_record_linear)
    protected ImageView mDisplayFloatFullScreenIv;

    //播放失败的父布局
    @BindView(com.talrebex.zosicloud.R.layout.playback_help_select_pop)
    protected FrameLayout mFullDisplayErrorBuyTipsLl;
    //播放失败标题提醒布局
    @BindView(R.layout.select_dialog_singlechoice_material)
    protected TextView mPlayErrorTitleTv;
    // 播放失败购买提醒
    @BindView(R.layout.push_notification)
    protected TextView mPlayErrorBuyTipsTv;
    //显示播放和提示布局的父布局
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;
    //播放按钮
    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;

    /**
     * Portrait function bar, set to GONE in landscape and replaced by
     * mDisplayFunctionControlLandFl.
     */
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_settting_only_content_layout)
    LinearLayout mDisplayFunctionControlLl;
    /**
     * Video area; in landscape its margins are cleared and its height becomes MATCH_PARENT so it
     * fills the window.
     */
    @BindView(com.bradelor.moduleperson.R.layout.person_activity_wechat_bind)
    FrameLayout mDisplayAreaFl;

    //横屏主功能栏的RecyclerView
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_select_channel_layout)
    JARecyclerView mDisplayFunctionControlLandMainRv;

    //----------------- 屏幕截图布局
    @BindView(2131495069)
    ScreenshotNotifyView mScreenshotNotifyView;

    //----------------- 手机模式时, 回放模块
    //屏幕方向转换按钮
    @BindView(2131494831)
    ImageView mDisplayFunctionPlaybackSeekerIv;
    //展示播放进度条布局
    @BindView(2131494807)
    LinearLayout mDisplayFunctionPlaybackTimeLl;
    //展示截图、录像等按钮的布局
    @BindView(2131494775)
    JARecyclerView mPlayBackBottomRv;
    //选择录像类型
    @BindView(2131494790)
    RadioGroup mPlayBackRecordTypeRg;
    //截图、录像的父布局
    @BindView(2131493562)
    LinearLayout mDisplayFunctionPlaybackFl;
    //时区
    @BindView(2131494834)
    RelativeLayout mPlayBackTimeZoneRl;
    //回放时的缩略图布局
    @BindView(2131494824)
    JARecyclerView mPlayBackRecordThumbnailRv;
    // 无数据提醒
    @BindView(2131494789)
    LinearLayout noDataTopLv;

    //----------------- 手机模式时, PTZ控制模块
    @BindView(2131493572)
    FrameLayout mDisplayFunctionPtzPresetFl;

    //----------------- 横屏模式时, 各功能区控制
    //横屏功能区父布局
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_local_resource)
    FrameLayout mDisplayFunctionControlLandFl;
    //主功能
    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    //云台方向
    @BindView(2131493568)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;
    /**
     * Landscape playback control list, shown instead of mDisplayFunctionControlLandMainRv while
     * mIsOnPlayback is true.
     */
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_video_record_layout)
    JARecyclerView mDisplayFunctionControlLandPlaybackRv;
    /**
     * Extra left-side playback list, visible in landscape playback only when the current cache
     * reports a panorama device.
     */
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_setting_tips_layout)
    JARecyclerView mDisplayFunctionControlLandPlaybackLeftRv;

    //日期选择Dialog
    private ZDatePickerDialog mDatePickerDialog;
    //通道选择Dialog
    protected MultiItemDialog mChannelDialog;
    //PTZ-预置点设置
    private PTZPresetFragment mPTZPresetFragment;
    /**
     * Aspect-ratio dialog, dismissed on the switch to landscape and not reopened.
     */
    private MultiItemDialog mAspectDialog;

    /**
     * Cruise control view, resized to a 60dp square in the live landscape layout.
     */
    protected ImageViewHelper mCruiseViewHelper;

    //功能栏面板
    protected ViewHelper mMainFunctionPanel;
    /**
     * Secondary panel, shown again in landscape whenever the PTZ or talk panel was open at switch
     * time.
     */
    protected ViewHelper mMinorFunctionPanel;
    protected ViewHelper mPlaybackPanel;
    /**
     * Whether this panel is visible at switch time decides if the landscape adapter gets the PTZ
     * function list.
     */
    protected ViewHelper mPTZPanel;
    /**
     * Its visibility is read before closePTZUI and restored afterwards, so an open preset panel
     * stays open across the switch.
     */
    private ViewHelper mPTZPresetPanel;
    /**
     * Portrait talk panel; in landscape it is hidden and its functions appear through
     * mLandFunctionAdapter instead.
     */
    protected ViewHelper mTalkPanel;

    //横屏时是否显示云台控制
    protected boolean mIsLandPTZShow = false;
    /**
     * Set when the date picker was open at switch time so it can be reopened after the window
     * flags change, then reset to false.
     */
    protected boolean mIsDateDialogShow = false;
    private List<FunctionViewInfo> mPTZFunctionLandList;
    protected List<FunctionViewInfo> mTalkFunctionLandList;

    /**
     * Record type checked against 17 and 4352 in change2LangUI to choose which error and play
     * views are shown; starts at 17.
     */
    protected int mRecordType = 17;

    // 视频缩略图的适配器
    protected RecordThumbnailAdapter mThumbnailAdapter;

    //加载动画的视图
    private View mLoadingView;

    /**
     * Speed dialog; if it is showing during the switch it is dismissed and shown again after the
     * video view has been laid out.
     */
    private MultiItemDialog mPTZSpeedDialog;

    /**
     * Task id passed to mTimeoutManager; it is cancelled at the start of the landscape setup and
     * started again at the end, so the hide countdown begins fresh.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;

    /**
     * Overrides must call this method; it performs the whole landscape setup, with live and
     * playback taking separate branches.
     */
    @CallSuper
    protected void change2LangUI(){
        // Dialogs are closed before the window flags change; only the date picker is remembered
        // for reopening.
        if(mDatePickerDialog != null && mDatePickerDialog.isVisible()){
            mDatePickerDialog.dismiss();
            mIsDateDialogShow = true;
        }
        if(mChannelDialog != null && mChannelDialog.isShowing()){
            mChannelDialog.dismiss();
        }
        Log.d(TAG, "change2LangUI: ");
        //全屏显示, 布局不受窗口边界限制
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets content extend past
        // the window bounds.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Reopens the date picker right after the flags are set, so it appears in the new
        // full-screen window.
        if(mIsDateDialogShow){
            showDatePickerDialog();
            mIsDateDialogShow = false;
        }
        final View decorView = getWindow().getDecorView();
        //API 20 至 28 时处理窗口插入
        if (Build.VERSION.SDK_INT >= 20 && Build.VERSION.SDK_INT < 29) {
            //系统顶部窗口插入事件
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Drops only a positive top inset and keeps left, right and bottom; for
                    // example insets (0, 24, 0, 48) become (0, 0, 0, 48). This listener is
                    // registered only on API 20 to 28.
                    if (insets.getSystemWindowInsetTop() > 0) {
                        //获取系统底部高度
                        int bottomHeight = insets.getSystemWindowInsetBottom();
                        //去掉顶部插入, 保留左右和底部插入
                        insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), bottomHeight);
                    }
                    return insets;
                }
            });
        }
        //隐藏navigationBar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //解决当用户点击屏幕其他区域, 或者执行操作时, 界面flag发生改变, 需要重新设置flag来隐藏导航栏
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Applies a fuller set than the first HIDE_NAVIGATION call: immersive mode plus
                // stable full-screen layout flags, so the bars stay hidden after any visibility
                // change.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        });
        //修改内容区(mDisplayAreaFl)的布局参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDisplayAreaFl.getLayoutParams();
        // Clears the portrait margins so the video area fills the window edge to edge.
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDisplayAreaFl.setLayoutParams(layoutParams);

        togglePlayViewVisibility(true);

        mTitleBgFl.setBackgroundResource(R.drawable.main_shape_display_float_title_bg);
        // Clears the title text for the floating landscape title bar.
        setBaseTitle("");
        mCommonTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
        mDisplayFunctionControlLl.setVisibility(View.GONE);
        mDisplayFunctionControlLandFl.setVisibility(View.VISIBLE);
        mDisplayFloatFullScreenIv.setVisibility(View.GONE);
        mDisplayFloatNetworkLl.setPaddingRelative(0, 0, getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding_8),
                0);
        mDisplayFloatNetworkLl.setBackground(null);
        mDisplayFloatNetworkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(this, 11));
        //通知主功能区刷新
        mDisplayFunctionControlLandMainRv.post(new Runnable() {
            @Override
            public void run() {
                mLandFunctionAdapter.notifyDataSetChanged();
            }
        });

        mDisplayFunctionPlaybackSeekerIv.setImageResource(R.mipmap.icon_zoom_land);
        // With a navigation bar present, the right margin is the soft-key height minus 6dp; for
        // example 144px minus 18px at density 3 gives 126px.
        if (isNavigationBarExist(this)) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
            layoutParams1.setMargins(0, 0, getBottomSoftKeysHeight(this) - (int) DisplayUtil.dip2px(this, 6), 0);
            mDisplayFunctionPlaybackSeekerIv.setLayoutParams(layoutParams1);
        }

        // Stops any pending hide task before the panels are rearranged.
        mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        //回放状态下,显示时间轴条
        if(mIsOnPlayback){
            mDisplayFunctionControlLandMainRv.setVisibility(View.GONE);
            mDisplayFunctionControlLandPlaybackRv.setVisibility(View.VISIBLE);
            // The left playback list is shown only for panorama devices and explicitly hidden
            // otherwise.
            if(mCurrentCache.isPanorama()){
                mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(View.VISIBLE);
            }
            else{
                mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(View.GONE);
            }
            changeTimeBarUI(true);
            mPlaybackPanel.setVisibility(View.VISIBLE,true);
            // Portrait-only playback controls, tips, time row and no-data notice are hidden
            // because the landscape time bar replaces them.
            mPlayBackBottomRv.setVisibility(View.GONE);
            mPlayBackRecordTypeRg.setVisibility(View.GONE);
            setPlayBackTipLlVisiable(false);
            mDisplayFunctionPlaybackTimeLl.setVisibility(View.GONE);
            noDataTopLv.setVisibility(View.GONE);

            //根据事件录像类型 判断事件缩略图是否显示 或者隐藏,是否显示无数据提示
            if(mPlayBackTimeZoneRl.getVisibility() == View.GONE || (mRecordType == 4352
                    && mPlayBackRecordThumbnailRv.getVisibility() == View.GONE)){
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mFullDisplayErrorBuyTipsLl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
                // The buy tip appears only when it already has text, so an empty tip is never
                // shown.
                if (!TextUtils.isEmpty(mPlayErrorBuyTipsTv.getText().toString())) {
                    mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
                }
                // The error title is shown only for the default record type 17 and hidden for
                // every other type.
                if(mRecordType == 17){
                    mPlayErrorTitleTv.setVisibility(View.VISIBLE);
                }
                else{
                    mPlayErrorTitleTv.setVisibility(View.GONE);
                }
            }
            // With record type 4352 and a loading view still attached, the play icon stays hidden.
            if(mRecordType == 4352 && mLoadingView != null) {
                mDisplayFloatPlayIv.setVisibility(View.GONE);
            }

        }
        else{
            // Live branch: 60dp converted to pixels sets both the width and the height of the
            // cruise view.
            int cruiseSize = (int) DisplayUtil.dip2px(this, 60);
            mCruiseViewHelper.resize(cruiseSize, cruiseSize);

        // The preset container becomes a 262dp-wide, full-height panel aligned to the end edge
        // with a translucent black background.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDisplayFunctionPtzPresetFl.getLayoutParams();
            layoutParams1.width = (int) DisplayUtil.dip2px(this, 262);
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.gravity = Gravity.END;
            mDisplayFunctionPtzPresetFl.setLayoutParams(layoutParams1);
            mDisplayFunctionPtzPresetFl.setBackgroundColor(getResources().getColor(R.color.common_utils_black_80_transparent));
            // The landscape PTZ sensor gets a transparent background and white icons to sit over
            // the video.
            mDisplayFunctionPTZControlLandSensorV.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mDisplayFunctionPTZControlLandSensorV.setBackgroundFront(R.mipmap.hp_yuntai_col_icon);
            mDisplayFunctionPTZControlLandSensorV.setRoundIcon(R.mipmap.presetposition_side_icon_white);

            // An open PTZ panel is carried into landscape: the main and minor panels return, and
            // the PTZ controls move to the side sensor and the adapter.
            if (mPTZPanel.isVisible()) {
                mMinorFunctionPanel.showOnUI();
                mMainFunctionPanel.showOnUI();
                // Read before closePTZUI so an open preset panel can be shown again afterwards.
                boolean isPtzPresetFragShow = mPTZPresetPanel.isVisible();
                closePTZUI();
                if (isPtzPresetFragShow) {
                    mPTZPresetPanel.show();
                }
                // The preset panel is hidden and the speed dialog is reopened only after the video
                // view has a positive width.
                if(mPTZSpeedDialog != null && mPTZSpeedDialog.isShowing()){
                    mPTZPresetPanel.gone();
                    mPTZSpeedDialog.dismiss();
                    mGLVideoDisplay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            //等待视频视图完成布局后再显示弹窗
                            if(mGLVideoDisplay.getWidth() <= 0) return;
                            // The listener removes itself once the width is valid, so the dialog
                            // is shown only once.
                            mGLVideoDisplay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //显示云台速度调节弹窗
                            showPTZSpeedControlWindow(mGLVideoDisplay);
                            //重置状态栏
                            initStatusBar();
                        }
                    });
                }
                // Records that landscape PTZ is active, shows the sensor and loads the PTZ
                // function list into the landscape adapter.
                mIsLandPTZShow = true;
                mDisplayFunctionPTZControlLandSensorV.setVisibility(View.VISIBLE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mPTZFunctionLandList);

            }
            // An open talk panel is replaced by the talk function list in the landscape adapter,
            // and the minor panel is shown.
            if (mTalkPanel.isVisible()) {
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mTalkFunctionLandList);
                mMinorFunctionPanel.showOnUI();
                mTalkPanel.goneOnUI();
            }
        }

        // The same params object is edited in place: height becomes 119dp here and its margins are
        // cleared below.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackFl.getLayoutParams();
        layoutParams1.height = (int) DisplayUtil.dip2px(this, 119);
        // Removes any loading view at this point, after the playback branch has checked
        // mLoadingView.
        removeLoadingView();

        if (mDatePickerDialog != null) {
            mDatePickerDialog.dismiss();
        }

        layoutParams1.setMargins(0, 0, 0, 0);
        // Hides the screenshot notice for the landscape layout.
        mScreenshotNotifyView.setVisibility(View.GONE);

        // Restarts the auto-hide countdown now that the landscape UI is in place.
        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);

        // The preset fragment switches to its landscape layout and dark style when it exists.
        if (mPTZPresetFragment != null){
            mPTZPresetFragment.changeLand();
            mPTZPresetFragment.enableDarkMode(true);
        }
        if(mAspectDialog != null && mAspectDialog.isShowing()){
            mAspectDialog.dismiss();
        }
        //更新timeLineSeeker时间和窗口
        updateTimeLineSeeker();
        // false tells the thumbnail adapter the screen is now landscape.
        if(mThumbnailAdapter != null){
            mThumbnailAdapter.setScreenOrientation(false);
        }
    }
}
