/*
 * Draws the overlay on top of a video display: stream speed, page number, battery, recording
 * timer, zoom factor, talk status and data-traffic rows, the play, cruise and full-screen buttons,
 * and one swappable content area for prompts and errors. Input arrives as string-keyed Bundles in
 * the two ContactBridge callbacks, as presenter calls through FloatWidgetContact.IView, and as
 * window events from the base DisplayFragment. User actions go back out as Bundles through
 * ContactBridge.send. mIsFloatPanelShow is the shared record of whether the panel is up, and
 * mFloatHolder records which layout fills mFloatContainerFl. init must run first, because it
 * creates the timeout tags and the main-thread handler that later calls depend on; onDestroyView
 * unregisters and releases all of them.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.StringUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.dialog.PlayErrorHelpDialog;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulemain.mvpdisplay.presenter.FloatWidgetPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registers itself with ContactBridge under the tag "float" and with TimeoutManager as the
 * callback for all three of its timers. The function-view listener methods at the end return false
 * or do nothing.
 */
public class DisplayFloatFragment extends DisplayFragment implements FloatWidgetContact.IView, ContactBridge.Bridge, TimeoutManager.TimeoutCallback,DisplayFunctionRecyclerAdapter.FunctionViewStateListener {

    /**
     * Holds at most one inflated prompt layout at a time, added by addFloatContent and emptied by
     * clearFloatContent; mFloatHolder wraps whatever it holds.
     */
    @BindView(R2.id.canc_dialog_video_backup_config_cat)
    FrameLayout mFloatContainerFl;
    @BindView(R2.id.display_float_fl)
    FrameLayout mDisplayFloatFl;

    /**
     * Recording dot; each timeout for mRecordVisibleTimeout flips it between VISIBLE and
     * INVISIBLE.
     */
    @BindView(R2.id.cc_dialog_splits_fail)
    View mDisplayFloatRecordStatusV;
    @BindView(R2.id.chat_layout_list)
    ImageView mDisplayFloatSignalCancelIv;
    @BindView(R2.id.item_arrived_goods_track)
    TextView mDisplayFloatRecordStatusTv;
    /**
     * Zoom factor label; shown by onScaleZoomBack and set GONE when the 3000 ms scale timeout
     * fires.
     */
    @BindView(R2.id.item_goods)
    TextView mDisplayFloatSceenZoomTV;

    @BindView(R2.id.ll_follow_camera)
    LinearLayout mDisplayFloatSignalLl;
    @BindView(R2.id.item_rightbar)
    LinearLayout mDisplayFloatPageLl;
    @BindView(R2.id.item_smart_home_select_layout)
    LinearLayout mDisplayFloatBatteryLl;
    @BindView(R2.id.item_tab_layout)
    LinearLayout mDisplayFloatRecordStatusLl;
    @BindView(R2.id.item_tab_mine)
    LinearLayout mDisplayFloatNetworkFlowLl;
    @BindView(R2.id.item_titlerightbar)
    LinearLayout mDisplayFloatVoiceStatusLl;
    @BindView(R2.id.item_tv_text)
    ImageView mDisplayFloatPlayIv;

    @BindView(R2.id.iv_follow_image)
    ImageView mDisplayFloatCruiseIv;
    /**
     * Fast-replay button used in portrait; changeLand and changePort move its visibility to the
     * vertical variant and back.
     */
    @BindView(R2.id.iv_follow_play)
    ImageView mDisplayFloatFastRePlayIv;
    @BindView(R2.id.iv_follow_play_vertical)
    ImageView mDisplayFloatVerticalFastRePlayIv;

    @BindView(R2.id.iv_follow_writeandroad)
    ImageView mDisplayFloatFullScreenIv;
    @BindView(R2.id.iv_my_icon)
    ImageView mDisplayFloatVoiceStatusIv;

    /**
     * Stream-speed row; togglePlayViewVisibility hides it with INVISIBLE rather than GONE, so it
     * keeps its space in the layout.
     */
    @BindView(R2.id.lin_home_bottom)
    LinearLayout mDisplayFloatNetworkLl;

    @BindView(R2.id.lin_case_ll)
    LinearLayout mDisplayWeakNetworkLl;

    @BindView(R2.id.share_cancel_btn)
    TextView mWeekNetworkTipTv;
    @BindView(R2.id.progress_layout)
    TextView mDisplayFloatNetworkTv;
    @BindView(R2.id.rl_popup_root)
    TextView mDisplayFloatBatteryTv;
    @BindView(R2.id.pv_opt_text1)
    TextView mDisplayFloatPageTv;
    @BindView(R2.id.tv_follow_standard)
    TextView mDisplayFloatVoiceStatusTv;
    @BindView(R2.id.tv_follow_network)
    TextView mDisplayFloatNetworkFlowTv;
    @BindView(R2.id.tv_foll_cancel)
    BatteryView mDisplayFloatBatteryBv;

    /**
     * Tags returned by TimeoutManager.addTask in init and compared in onTimeout; -1 means no task
     * exists yet, which the float_display_action branch checks for.
     */
    private int mFloatVisibleTimeout = -1;

    private int mRecordVisibleTimeout = -1;
    private int mScaleVisibleTimeout = -1;

    private Handler mHandler;

    /**
     * Its pressed state is what onPlayClicked flips and sends as play_action;
     * togglePlayViewVisibility moves it with the panel only while it is pressed.
     */
    private ViewHelper mPlayPanel;
    protected ImageViewHelper mCruisePanel;
    /**
     * Starts true because the panel is visible when the layout first shows; every toggle updates
     * it and sends it to the bridge.
     */
    private boolean mIsFloatPanelShow = true;
    /**
     * Set when the battery row is hidden only because the screen is landscape, so that changePort
     * can show it again and clear the flag.
     */
    private boolean mIsBatteryShow = false;
    private boolean mIsPlayShow = false;
    /**
     * The cruise icon follows the panel only when both this flag and mIsCruiseShow2 are true.
     */
    private boolean mIsCruiseShow = false;
    private boolean mIsCruiseShow2 = true;

    /**
     * Created on first use in showRecordStatus and reused after that.
     */
    private SimpleDateFormat mRecordTimeFormat;

    /**
     * Non-null only while the help dialog is showing; its dismiss listener resets it to null.
     */
    private PlayErrorHelpDialog mHelpDialog;

    //动态变量储存显示内容holder
    private FloatHolder mFloatHolder;

    /**
     * Gives exactly one decimal place for the zoom label, e.g. a scale of 2.0 becomes "2.0" and is
     * shown as "2.0X".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Created with the fragment so that setArguments can hand it the bundle before the view
     * exists.
     */
    private final FloatWidgetContact.Presenter mFloatWidgetPresenter = new FloatWidgetPresenter();
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        // The bundle is passed only to the presenter; this override does not call super.
        mFloatWidgetPresenter.setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_display_float_layout;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mFloatWidgetPresenter);
    }

    @Override
    protected void init() {
        ContactBridge.register(this);

        // Five-second timer that hides the panel; doTask restarts it and cancelTask stops it
        // elsewhere in this class.
        mFloatVisibleTimeout = TimeoutManager.getInstance().addTask(5000, this);
        mScaleVisibleTimeout = TimeoutManager.getInstance().addTask(3000, this);
        // Registered with an extra argument of 1, unlike the other two tasks; its timeouts drive
        // the blinking recording dot.
        mRecordVisibleTimeout = TimeoutManager.getInstance().addTask(600, 1, this);

        // Runs after the timeout tags exist and after the base class has bound the views, because
        // it sets the images and visibility of bound views.
        initView();

        //注册联动事件
        ContactBridge.register(mCallBridge);

        // Created last; until then onTimeout returns early and showPlayError posts nothing.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyView() {
        // Both bridges are unregistered and all three tasks removed, so no callback reaches the
        // view after it is torn down.
        ContactBridge.unregister(this);
        ContactBridge.unregister(mCallBridge);

        TimeoutManager.getInstance().removeTask(mFloatVisibleTimeout);
        TimeoutManager.getInstance().removeTask(mRecordVisibleTimeout);
        TimeoutManager.getInstance().removeTask(mScaleVisibleTimeout);

        // isPlayButtonShowing checks this null, so it reports false after destruction instead of
        // throwing.
        mPlayPanel = null;
        mIDisplayView = null;

        //关闭弹窗并停止任务
        if (mHelpDialog != null && mHelpDialog.isShowing()) {
            mHelpDialog.dismiss();
        }

        if (mHandler != null) {
            // Passing null drops every pending runnable, including queued showPlayError work and
            // timeout handling; nulling the field makes any later onTimeout return at once.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Empties the prompt container before super destroys the view hierarchy.
        clearFloatContent();

        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();

            // When portrait arrives and the content is neither the NVR low-battery layout nor the
            // talk-status layout, and the device is in its natural rotation (0 or 180), the
            // activity's requested orientation is locked to portrait.
            if (mFloatHolder != null && !(mFloatHolder instanceof TouchNvrLowBatteryHolder) && !(mFloatHolder instanceof TalkStatusHolder) && getActivity() != null) {
                //旋转屏幕
                int display = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                if (display == Surface.ROTATION_0 || display == Surface.ROTATION_180) {//判断屏幕的长和宽

                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }

        // The help dialog lays itself out again for the new orientation.
        if (mHelpDialog != null && mHelpDialog.isShowing()) {
            //调整位置
            mHelpDialog.resize();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        //初始速度
        showStreamSpeed("0");
        //初始化全屏
        mDisplayFloatFullScreenIv.setImageResource(R.mipmap.fullscreen_icon);
        //初始化播放/停止按钮
        mPlayPanel = new ImageViewHelper(this.getActivity(), mDisplayFloatPlayIv);
        mPlayPanel.setImageResId(R.mipmap.play_icon, R.mipmap.person_icon_stop);

        //初始化云台button
        mCruisePanel = new ImageViewHelper(getActivity(), mDisplayFloatCruiseIv);
        mCruisePanel.setImageResId(R.mipmap.cruise_normal_icon, R.mipmap.cruise_open_icon);
        // Registers the cruise helper with the base fragment's mViewHelper.
        mViewHelper.bindView(mCruisePanel);

        //初始化PageInfo
        if (mFloatWidgetPresenter.shouldShowPage()) {
            mDisplayFloatPageLl.setVisibility(View.VISIBLE);
        } else {
            mDisplayFloatPageLl.setVisibility(View.GONE);
        }
    }


    //**************************************** 数据联动 ********************************************


    private ContactBridge.Bridge mCallBridge = new ContactBridge.Bridge() {

        // The second bridge, registered under the tag "Live", handles only talk and call status,
        // separately from this fragment's own "float" callback.
        @Override
        public String bridgeTag() {
            return "Live";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            // A null bundle is ignored; both branches below return null.
            if (bundle == null) {
                return null;
            }

            //对讲状态信息
            if (bundle.containsKey("call_status")) {
                // Status 1 shows the intercom row, 2 shows the calling row, -1 hides the row, and
                // any other value changes nothing.
                int status = bundle.getInt("call_status");
                switch (status) {
                    case 1:
                        //对讲中
                        showTalkStatus(SrcStringManager.SRC_preview_In_the_intercom, R.mipmap.talkback_icon_hidden);
                        break;
                    case 2:
                        //呼叫中
                        showTalkStatus(SrcStringManager.SRC_devicesetting_calling, R.mipmap.icon_battey_call);
                        break;
                    case -1:
                        hideTalkStatus();
                        break;
                    default:
                        break;
                }
            }

            // Sends the boolean to showCallingLayout, which reuses or inflates the talk-status
            // content.
            if (bundle.containsKey("calling_status")) {
                boolean show = bundle.getBoolean("calling_status");
                showCallingLayout(show);
            }

            return null;
        }
    };

    /**
     * Each key is handled independently and in the fixed order below, so one Bundle can carry
     * several updates. Unlike onContactAvailable in mCallBridge, this one has no null check on the
     * bundle, and it always returns null.
     */
    @Override
    public Object onContactAvailable(Bundle bundle) {

        //显示/停止播放下图文.buttom = drawable id
        if (bundle.containsKey("play_prompt")) {
            // A present key with a null string means hide. A present string shows the prompt and
            // dims and disables full screen at 0.3 alpha. If the screen is currently portrait,
            // orientation is also locked to portrait.
            String prompt = bundle.getString("play_prompt", null);
            int iconResId = bundle.getInt("play_prompt_iv", 0);
            if (prompt != null) {
                showPlayPrompt(prompt, iconResId);
                mDisplayFloatFullScreenIv.setEnabled(false);
                mDisplayFloatFullScreenIv.setAlpha(0.3f);
                if (isPortrait()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                hidePlayPrompt();
                mDisplayFloatFullScreenIv.setEnabled(true);
                mDisplayFloatFullScreenIv.setAlpha(1f);
            }

            // When the prompt was null, hidePlayPrompt has already cleared mFloatHolder, so this
            // block runs only while a tip layout is showing.
            if (mFloatHolder instanceof PlayTipHolder) {
                final PlayTipHolder playTipHolder = (PlayTipHolder) mFloatHolder;

                // With the flag set, the reconnect button replaces the tip button; without it,
                // only the reconnect button is hidden.
                boolean isShowConn = bundle.getBoolean("play_prompt_btn", false);

                //设置重连button
                if (isShowConn) {
                    playTipHolder.mReconnectBtn.setVisibility(View.VISIBLE);
                    playTipHolder.mTipBtn.setVisibility(View.GONE);
                }else{
                    playTipHolder.mReconnectBtn.setVisibility(View.GONE);
                }

                //设置跳转按钮
                final int type = bundle.getInt("bundle_show_tfcard_or_cloud_error_type");
                // A missing key reads as 0, which hides the tip button. Types 1 to 4 pick a label,
                // and any other positive type leaves the button visible with empty text.
                if (type > 0) {
                    playTipHolder.mReconnectBtn.setVisibility(View.GONE);
                    playTipHolder.mTipBtn.setVisibility(View.VISIBLE);
                    String text = "";
                    switch (type) {
                        case 1:
                            text = getSourceString(SrcStringManager.SRC_playbcak_go_to_now);
                            break;
                        case 2:
                            text = getSourceString(SrcStringManager.SRC_playback_Migrate_now);

                            break;
                        case 3:
                            text = getSourceString(SrcStringManager.SRC_playback_go_buy_cloud);

                            break;
                        case 4:
                            text = getSourceString(SrcStringManager.SRC_service_map_Immediately_open);

                            break;
                    }

                    playTipHolder.mTipBtn.setText(text);
                    // The click sends the same type back under the click key, so the receiver can
                    // tell which of the four actions was chosen.
                    playTipHolder.mTipBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_show_tfcard_or_cloud_error_click", type);
                            ContactBridge.send(DisplayFloatFragment.this, bundle);
                        }
                    });
                } else {
                    playTipHolder.mTipBtn.setVisibility(View.GONE);
                }


            }
        }

        // A null string clears the content area; a non-null string replaces it with the single
        // low-battery layout.
        if (bundle.containsKey("bundle_show_battery_power_low_prompt")) {
            String prompt = bundle.getString("bundle_show_battery_power_low_prompt", null);
            if (prompt != null) {
                showPowerLowPrompt(prompt);
            } else {
                hidePowerLowPrompt();
            }
        }

        //显示播放button
        if (bundle.containsKey("play_btn")) {
            // Only stored here; togglePlayViewVisibility reads it when it decides whether the play
            // button follows the panel.
            mIsPlayShow = bundle.getBoolean("play_btn", false);
        }

        //播放状态
        if (bundle.containsKey("play_state")) {
            // Sets the play helper's pressed state directly, without sending anything back.
            boolean isStop = bundle.getBoolean("play_state", false);
            mPlayPanel.setPressed(isStop);
        }

        //触发NVR具体节点
        if (bundle.containsKey("bundle_touch_nvr_battery_power_low_prompt")) {
            // The channel is read from a separate key; a missing channel reads as 0, which marks
            // no quadrant.
            int channel = bundle.getInt("touch_nvr_channel");
            showTouchNVRPowerLowPrompt(channel);
        }

        //攻克播放失败
        if (bundle.containsKey("play_error")) {
            // A non-null message is shown through a handler post, so it appears after this method
            // returns. A null message clears the content and enables full screen at once.
            final String content = bundle.getString("play_error", null);
            if (content != null) {
                showPlayError(content);

                //隐藏全屏button
                mDisplayFloatFullScreenIv.setEnabled(false);
                mDisplayFloatFullScreenIv.setAlpha(0.3f);
                if (isPortrait()) {
                    // 设置为竖屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                hidePlayError();
                mDisplayFloatFullScreenIv.setEnabled(true);
                mDisplayFloatFullScreenIv.setAlpha(1f);
            }
        }

        //载入设备电量
        if (bundle.containsKey("bat_status")) {
            // A missing bat_val reads as 0 and a missing bat_charging as false.
            showBatteryInfo(bundle.getString("bat_status"), bundle.getInt("bat_val", 0), bundle.getBoolean("bat_charging", false));
        }

        if (bundle.containsKey("cruise_show")) {
            //显示巡航button
            showCruise(bundle.getBoolean("cruise_show"));
        }
        // The new value is applied at once only while both the panel and the cruise button are
        // shown; otherwise it takes effect on the next toggle.
        if (bundle.containsKey("cruise_show2")) {
            //显示巡航button
            mIsCruiseShow2 = bundle.getBoolean("cruise_show2");

            if (mIsFloatPanelShow && mIsCruiseShow) {
                mDisplayFloatCruiseIv.setVisibility(mIsCruiseShow2 ? View.VISIBLE : View.GONE);
            }

        }

        //巡航状态
        if (bundle.containsKey("cruise_status")) {
            boolean isStop = bundle.getBoolean("cruise_status");
            mCruisePanel.setPressed(isStop);
        }

        //显示/隐藏Float面板
        if (bundle.containsKey("float_display_visibility")) {
            // Toggles only when the state differs. togglePlayViewVisibility sends
            // float_display_visibility itself, so an equal value would otherwise be echoed
            // straight back.
            boolean visible = bundle.getBoolean("float_display_visibility");
            if (mIsFloatPanelShow != visible) {
                //上一次的Float隐藏与点击操作前面板的显示状态相反，则说明点击操作并不是用于隐藏Float
                togglePlayViewVisibility(visible);
            }
        }

        //设置Float面板具体操作
        if (bundle.containsKey("float_display_action")) {
            // 0 stops the auto-hide timer and any other value restarts it; nothing happens while
            // the task tag is still -1.
            int anim = bundle.getInt("float_display_action");
            if (mFloatVisibleTimeout != -1) {
                if (anim == 0) {
                    //取消任务
                    TimeoutManager.getInstance().cancelTask(mFloatVisibleTimeout);
                } else {
                    //开始计时
                    TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);
                }
            }
        }

        // The orientation decides which of the two fast-replay buttons the flag applies to.
        if (bundle.containsKey("play_fast")) {
            boolean isShow = bundle.getBoolean("play_fast");
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isShow) {
                    mDisplayFloatVerticalFastRePlayIv.setVisibility(View.VISIBLE);
                } else {
                    mDisplayFloatVerticalFastRePlayIv.setVisibility(View.GONE);
                }
            } else {
                if (isShow) {
                    mDisplayFloatFastRePlayIv.setVisibility(View.VISIBLE);
                } else {
                    mDisplayFloatFastRePlayIv.setVisibility(View.GONE);
                }
            }

        }
        return null;
    }

    @Override
    public void showToast(int content) {
        // Delegates to mIDisplayView, which onDestroyView sets to null.
        mIDisplayView.showToast(content);
    }

    @Override
    public void showToast(String content) {
        mIDisplayView.showToast(content);
    }

    /**
     * 切换为横屏状态
     */
    public void changeLand() {
        // Restarts the five-second auto-hide countdown on every rotation.
        TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);

        //对小部件显示的的修改
        mDisplayFloatFullScreenIv.setVisibility(View.GONE);
        mDisplayFloatNetworkFlowLl.setVisibility(View.GONE);

        //电量显示，在横屏状态下如果屏幕显示电量信息则不显示，在切换到竖屏后在显示电量
        if (mDisplayFloatBatteryLl.getVisibility() == View.VISIBLE) {
            mIsBatteryShow = true;
            mDisplayFloatBatteryLl.setVisibility(View.GONE);
        }

        if (mIsCruiseShow) {
            // In landscape the cruise button grows to 60 dp square; changePort shrinks it to 29
            // dp.
            int radius = (int) DisplayUtil.dip2px(getContext(), 60);
            mCruisePanel.resize(radius, radius);
        }

        // Landscape always starts with the panel visible.
        if (!mIsFloatPanelShow) {
            togglePlayViewVisibility(true);
        }

        // Carries the portrait fast-replay visibility over to the vertical variant; changePort
        // does the reverse.
        if (mDisplayFloatFastRePlayIv.getVisibility() == View.VISIBLE) {
            mDisplayFloatVerticalFastRePlayIv.setVisibility(View.VISIBLE);
            mDisplayFloatFastRePlayIv.setVisibility(View.GONE);
        } else {
            mDisplayFloatVerticalFastRePlayIv.setVisibility(View.GONE);
        }
    }

    /**
     * 切换为竖屏状态
     */
    public void changePort() {
        TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);
        // The full-screen and traffic rows come back only while the panel is up. The traffic row
        // also needs text set earlier by showLTEDataTraffic.
        if (mIsFloatPanelShow) {
            mDisplayFloatFullScreenIv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDisplayFloatNetworkFlowTv.getText())) {
                mDisplayFloatNetworkFlowLl.setVisibility(View.VISIBLE);
            }
        }

        if (mIsBatteryShow) {
            mIsBatteryShow = false;
            mDisplayFloatBatteryLl.setVisibility(View.VISIBLE);
        }

        if (mIsCruiseShow) {
            int radius = (int) DisplayUtil.dip2px(getContext(), 29);
            mCruisePanel.resize(radius, radius);
        }

        if (mDisplayFloatVerticalFastRePlayIv.getVisibility() == View.VISIBLE) {
            mDisplayFloatFastRePlayIv.setVisibility(View.VISIBLE);
            mDisplayFloatVerticalFastRePlayIv.setVisibility(View.GONE);
        } else {
            mDisplayFloatFastRePlayIv.setVisibility(View.GONE);
        }
    }

    /**
     * 窗口改变的回调修改
     */
    @Override
    public void onSelectScreenChanged(boolean open, int pageIndex, int windowIndex) {
        // Only windowIndex reaches the presenter; open and pageIndex are not used.
        mFloatWidgetPresenter.selectChannel(windowIndex);
    }

    /**
     * 窗口单击
     *
     * @param playerState
     * @param totalWindow
     * @param curIndex
     * @param pageIndex
     */
    @Override
    public void onSingleClicked(int playerState, int totalWindow, int curIndex, int pageIndex) {
        // Called with no argument, so the panel flips from its current state.
        togglePlayViewVisibility();
    }

    /**
     * 页码变化
     *
     * @param pageCount
     * @param lastIndex
     * @param curIndex
     * @param totalNum
     */
    @Override
    public void onPageChanged(int pageCount, int lastIndex, int curIndex, int totalNum) {
        // Passes lastIndex as the zero-based index; showPage adds one when it displays it.
        showPage(lastIndex, pageCount);
    }

    /**
     * 画面缩放
     *
     * @param scale
     * @param lastScale
     * @param scaleZoomBackflag
     */
    @Override
    public void onScaleZoomBack(float scale, float lastScale, float scaleZoomBackflag) {
        // Shows the label and restarts its three-second hide timer on every zoom event, so it
        // stays up while zooming continues.
        if (mDisplayFloatSceenZoomTV.getVisibility() != View.VISIBLE)
            mDisplayFloatSceenZoomTV.setVisibility(View.VISIBLE);
        String scaleStr = decimalFormat.format(scale);
        mDisplayFloatSceenZoomTV.setText(scaleStr + "X");

        TimeoutManager.getInstance().doTask(mScaleVisibleTimeout);
    }

    /**
     * 切换 浮层 各控件的显示状态
     *
     * @param show
     */
    private void togglePlayViewVisibility(boolean... show) {
        // -1 表示按当前面板状态切换
        int visibility = -1;

        // With no argument the panel flips; with an argument the state is forced to that value.
        if (show.length > 0) {
            // 获取点击空白处后的状态状态
            visibility = show[0] ? View.VISIBLE : View.GONE;
        }

        // Only the flip case starts the auto-hide countdown, and only when it flips to visible.
        // Forced calls leave the timer as it is.
        if (visibility < 0) {
            // 实际获取为-1时，进行补偿
            visibility = mIsFloatPanelShow ? View.GONE : View.VISIBLE;

            //若显示的情况下，启动倒计时，准备隐藏
            if (visibility == View.VISIBLE) {
                TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);
            }
        }

        // The flag is updated before the views, so the Bundle sent below carries the new state.
        mIsFloatPanelShow = (visibility == View.VISIBLE);

        if (visibility == View.VISIBLE) {
            mDisplayFloatNetworkLl.setVisibility(visibility);
        } else {
            mDisplayFloatNetworkLl.setVisibility(View.INVISIBLE);
        }


        //横屏情况下，全屏按钮不显示
        if (mIDisplayView.isLandscapeDisplay()) {
            mDisplayFloatFullScreenIv.setVisibility(View.GONE);
        } else {
            mDisplayFloatFullScreenIv.setVisibility(visibility);
        }

        // The cruise icon follows the panel only when both cruise flags are set.
        if (mIsCruiseShow && mIsCruiseShow2) {
            mDisplayFloatCruiseIv.setVisibility(visibility);
        }

        // The play button moves with the panel only when it is enabled and pressed; otherwise it
        // keeps its own visibility.
        if (mIsPlayShow && mPlayPanel.isPressed()) {
            //播放中时播放按钮随面板显示/隐藏
            mPlayPanel.setVisibility(visibility, true);
        }

        if (visibility == View.VISIBLE) {
            // The traffic row reappears only in portrait and only when it has text; hiding always
            // uses GONE.
            if (!mIDisplayView.isLandscapeDisplay() && !TextUtils.isEmpty(mDisplayFloatNetworkFlowTv.getText())) {
                mDisplayFloatNetworkFlowLl.setVisibility(visibility);
            }
        } else {
            mDisplayFloatNetworkFlowLl.setVisibility(View.GONE);
        }

        //将面板显示状态同步给联动方
        Bundle bundle = new Bundle();
        // Sent on every call, including forced calls from the bridge, so other participants always
        // learn the final state.
        bundle.putBoolean("float_display_visibility", mIsFloatPanelShow);
        ContactBridge.send(this, bundle);
    }

    /**
     * 计时器结束的回调处理
     *
     * @param tag
     */
    @Override
    public void onTimeout(int tag) {

        // After onDestroyView the handler is null and the timeout is dropped. Otherwise the work
        // is posted to the main looper, so the view updates run on the UI thread.
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Tags are compared, not keys, because a single callback serves all three tasks.
                if (tag == mFloatVisibleTimeout) {
                    //处于detach状态时则无法更新操作，此时进行拦截
                    if (isDetached()) {
                        return;
                    }
                    //玩家漂浮面板隐藏
                    togglePlayViewVisibility(false);
                } else if (tag == mRecordVisibleTimeout) {
                    // Guards against the bound view being cleared before the post runs.
                    if (mDisplayFloatRecordStatusV == null) {
                        return;
                    }
                    // Each timeout for this tag inverts the dot; INVISIBLE keeps the row's width
                    // steady while it blinks.
                    mDisplayFloatRecordStatusV.setVisibility( mDisplayFloatRecordStatusV.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                } else if (tag == mScaleVisibleTimeout) {
                    if (mDisplayFloatSceenZoomTV != null)
                        mDisplayFloatSceenZoomTV.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * ********************************************************************************************
     */

    @Override
    public void showStreamSpeed(String rate) {
        // The rate is shown as given plus a unit, e.g. "0" from initView becomes "0KB/s".
        mDisplayFloatNetworkTv.setText(rate + "KB/s");
    }

    @Override
    public void showWeekNetworkUI(boolean isShow) {
        if (isShow) {
            mDisplayWeakNetworkLl.setVisibility(View.VISIBLE);
            mWeekNetworkTipTv.setText(SrcStringManager.SRC_preview_ptz_control_network_prompt);
        } else {
            mDisplayWeakNetworkLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPage(int index, int maxPage) {
        // Converts the zero-based index to one-based, e.g. index 0 with 4 pages reads "1/4".
        mDisplayFloatPageTv.setText((index + 1) + "/" + maxPage);
    }

    @Override
    public void showPlayButton() {
        // Any prompt or error is removed first. The button is then reset to unpressed and shown.
        clearFloatContent();

        mPlayPanel.setPressed(false);
        mPlayPanel.show();
    }

    @Override
    public void hidePlayButton() {
        mPlayPanel.gone();
    }

    @Override
    public boolean isPlayButtonShowing() {
        // True only when the helper exists, is visible and is not pressed.
        return mPlayPanel != null && mPlayPanel.isVisible() && !mPlayPanel.isPressed();
    }


    @Override
    public void switchCruise(boolean isCruise) {
        if (mCruisePanel != null) {
            // Changes the state only when it differs, so a repeated call with the same value
            // leaves the helper alone.
            if (isCruise != mCruisePanel.isPressed()) {
                mCruisePanel.setPressed(isCruise);
            }
        }
    }

    //***************************************************** Float Holder ********************************************************
    private void showPlayError(final String content) {
        // Does nothing once the handler is gone. The post means the layout change runs after the
        // current dispatch, on the main thread.
        if (mHandler != null) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearFloatContent();

                    View contentView = addFloatContent(R.layout.main_layout_display_float_play_error);
                    if (contentView != null) {
                        PlayErrorHolder playErrorHolder = new PlayErrorHolder(contentView);
                        playErrorHolder.mErrorTv.setText(content);

                        // For the 4G-traffic message the button is relabelled. When the
                        // presenter's check with false returns true, its click is replaced by a
                        // call with true; otherwise it keeps the help-dialog click bound by the
                        // holder.
                        if (getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic).equals(content)) {
                            playErrorHolder.mErrorBtn.setText(SrcStringManager.SRC_devicesetting_see_details);
                            if (mFloatWidgetPresenter.checkAndManagementLte(false)) {
                                playErrorHolder.mErrorBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mFloatWidgetPresenter.checkAndManagementLte(true);
                                    }
                                });
                            }
                        }

                        mFloatHolder = playErrorHolder;
                    }

                    // Cruise is dimmed to half alpha and disabled even if inflation failed;
                    // hidePlayError restores it.
                    mDisplayFloatCruiseIv.setEnabled(false);
                    mDisplayFloatCruiseIv.setAlpha(0.5f);
                }
            });
        }
    }

    private void hidePlayError() {
        mDisplayFloatCruiseIv.setEnabled(true);
        mDisplayFloatCruiseIv.setAlpha(1f);
        clearFloatContent();
    }

    /**
     * 显示播放文字执行操作
     *
     * @param prompt
     */
    public void showPlayPrompt(String prompt, int iconResId) {
        // Any existing tip layout is reused, so repeated prompts only change text and icon instead
        // of inflating again.
        hidePlayButton();

        PlayTipHolder playTipHolder = null;
        if (mFloatHolder instanceof PlayTipHolder) {
            playTipHolder = (PlayTipHolder) mFloatHolder;
        } else {
            clearFloatContent();

            View contentView = addFloatContent(R.layout.main_layout_display_float_play_tip);

            if (contentView != null) {
                playTipHolder = new PlayTipHolder(contentView);

                mFloatHolder = playTipHolder;
            }
        }

        if (playTipHolder != null) {
            playTipHolder.mTipTv.setText(prompt);
            // An icon id of 0, the default when the key is missing, falls back to a built-in
            // image.
            iconResId = iconResId == 0 ? R.mipmap.icon_video_package : iconResId;
            playTipHolder.mTipIv.setImageResource(iconResId);
        }


    }

    /**
     * 取消显示播放文字执行操作
     */
    public void hidePlayPrompt() {
        clearFloatContent();
    }


    public void hidePowerLowPrompt() {
        clearFloatContent();
    }

    /**
     * Always replaces the content area and hides the play button, unlike the NVR variant, which
     * reuses its holder.
     */
    public void showPowerLowPrompt(String prompt) {
        clearFloatContent();
        hidePlayButton();

        View contentView = addFloatContent(R.layout.main_layout_display_float_low_battery_single);
        if (contentView == null) {
            return;
        }
        SingleLowBatteryHolder singleLowBatteryHolder = new SingleLowBatteryHolder(contentView);
        singleLowBatteryHolder.mContentTv.setText(prompt);

        mFloatHolder = singleLowBatteryHolder;
    }

    public void showTouchNVRPowerLowPrompt(int channel) {
        TouchNvrLowBatteryHolder touchNvrHolder = null;
        // Reusing the holder lets several channels be marked one after another: channel 1 then 3
        // leaves both the top-left and bottom-left labels visible.
        if (mFloatHolder instanceof TouchNvrLowBatteryHolder) {
            //节点触底电量,则进行单节点显示不同操作
            touchNvrHolder = (TouchNvrLowBatteryHolder) mFloatHolder;
        } else {
            clearFloatContent();

            View contentView = addFloatContent(R.layout.main_layout_display_float_low_battery_touch_nvr);
            if (contentView != null) {
                touchNvrHolder = new TouchNvrLowBatteryHolder(contentView);

                mFloatHolder = touchNvrHolder;
            }
        }

        if (touchNvrHolder != null) {
            // Channels 1 to 4 map to the four quadrants; other values change nothing. Labels are
            // only ever made visible here; they are removed only when the content is cleared.
            switch (channel) {
                case 1:
                    touchNvrHolder.mLeftTopTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    touchNvrHolder.mRightTopTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    touchNvrHolder.mLeftBottomTv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    touchNvrHolder.mRightBottomTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 显示录像状态
     *
     * @param mRecordDuration
     */
    @Override
    public void showRecordStatus(int mRecordDuration) {
        // The duration is treated as milliseconds and formatted in GMT, so no local offset is
        // added, e.g. 3725000 becomes "01:02:05"; 24 hours or more wraps back to "00".
        if (mRecordTimeFormat == null) {
            mRecordTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            mRecordTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        mDisplayFloatRecordStatusTv.setText(mRecordTimeFormat.format(mRecordDuration));
        mDisplayFloatRecordStatusV.setVisibility(View.VISIBLE);
        mDisplayFloatRecordStatusLl.setVisibility(View.VISIBLE);

        // Starts the blink timer that drives the recording dot.
        TimeoutManager.getInstance().doTask(mRecordVisibleTimeout);
    }

    /**
     * 隐藏录像状态
     */
    @Override
    public void hideRecordStatus() {
        // Hides the row and stops the blinking; the dot keeps whatever visibility it last had.
        mDisplayFloatRecordStatusLl.setVisibility(View.GONE);

        TimeoutManager.getInstance().cancelTask(mRecordVisibleTimeout);
    }

    @Override
    public void showTalkStatus(int content, int icon) {
        // Clears the prompt container but draws the status in its own row, not through a holder.
        clearFloatContent();

        mDisplayFloatVoiceStatusIv.setImageResource(icon);
        mDisplayFloatVoiceStatusTv.setText(content);
        mDisplayFloatVoiceStatusLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTalkStatus() {
        mDisplayFloatVoiceStatusLl.setVisibility(View.GONE);
    }

    /**
     * 显示当前剩余电量
     */
    @Override
    public void showBatteryInfo(String state, int power, boolean charged) {
        // Values outside 0 to 100 leave the percentage blank, e.g. 120 gives "".
        String batteryStr = power + "%";
        if (power < 0 || power > 100) {
            batteryStr = "";
        }

        // In landscape the row stays hidden and is flagged for changePort to show later.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏状态触发下，不进行显示
            mIsBatteryShow = true;
        } else {
            mDisplayFloatBatteryLl.setVisibility(View.VISIBLE);
        }

        //电池配置类
        BatteryView.Builder builder = new BatteryView.Builder();

        // "ok" while charging uses mode 2 in white. "ok" without charging shows the level, using
        // the src_text_c5 colour at 15 and below and white from 16. "low_power" shows 0. "none"
        // hides the row and returns before any text changes. Anything else, null included, uses
        // mode 1.
        if ("ok".equals(state)) {
            if (charged) {
                builder.setBatteryMode(2);
                builder.setPaintColor(getResources().getColor(R.color.src_white));
            } else {
                builder.setPower(power);
                if (power <= 15) {
                    builder.setPaintColor(getResources().getColor(R.color.src_text_c5));
                } else {
                    builder.setPaintColor(getResources().getColor(R.color.src_white));
                }
            }
        } else if ("low_power".equals(state)) {
            builder.setPower(0);
            builder.setPaintColor(getResources().getColor(R.color.src_text_c5));
        } else if ("none".equals(state)) {
            mDisplayFloatBatteryLl.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Clears the pending landscape flag so that changePort does not bring back a row
                // that "none" removed.
                mIsBatteryShow = false;
            }
            return;
        } else {
            builder.setBatteryMode(1);
            builder.setPaintColor(getResources().getColor(R.color.src_text_c5));
        }

        mDisplayFloatBatteryBv.updateBatteryInfo(builder.build());
        mDisplayFloatBatteryTv.setText(batteryStr);
    }

    @Override
    public void showLTEDataTraffic(float displayFlow) {
        // Fills the remaining-traffic text; changePort and togglePlayViewVisibility show this row
        // only when this text is not empty.
        mDisplayFloatNetworkFlowTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicesetting_remaining), StringUtil.formatFlow(displayFlow)));

        // In landscape the text is set but the row stays hidden.
        if (!mIDisplayView.isLandscapeDisplay()) {
            mDisplayFloatNetworkFlowLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCruise(boolean isShow) {
        mIsCruiseShow = isShow;

        // The button is visible only when cruise is enabled and the panel is up.
        mDisplayFloatCruiseIv.setVisibility(isShow && mIsFloatPanelShow ? View.VISIBLE : View.GONE);
        // Hiding cruise while it is on turns the helper off and reports cruise_opt false. The
        // report is posted to the view, so it is sent after the current call returns.
        if (!isShow && mCruisePanel.isPressed()) {
            mCruisePanel.setPressed(false);
            mDisplayFloatCruiseIv.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("cruise_opt", false);
                    ContactBridge.send(DisplayFloatFragment.this, bundle);
                }
            });
        }
    }


    //*************************************** Fragment Contents ***********************************************

    /**
     * 播放button点击方法
     *
     * @param playView
     */
    @OnClick(R2.id.item_tv_text)
    protected void onPlayClicked(View playView) {
        Bundle bundle = new Bundle();
        // Requests the opposite of the current pressed state.
        bundle.putBoolean("play_action", !mPlayPanel.isPressed());
        Object result = ContactBridge.send(this, bundle);
        // The local state flips only when the receiver returns Boolean true; null or any other
        // result leaves the button as it was.
        if (result instanceof Boolean && (Boolean) result) {
            mPlayPanel.setPressed(!mPlayPanel.isPressed());
        }
    }

    @OnClick(R2.id.iv_follow_writeandroad)
    protected final void onFullScreenClicked() {
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        // Lets the sensor choose a landscape side; the rotation then comes back through
        // onConfigurationChanged into changeLand.
        host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @OnClick(R2.id.iv_follow_image)
    protected void onCruiseClicked() {
        // The button changes state before the request is sent, and the bridge's return value is
        // not checked.
        boolean isPress = !mCruisePanel.isPressed();

        mCruisePanel.setPressed(isPress);

        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_opt", isPress);
        ContactBridge.send(this, bundle);
    }


    @OnClick(R2.id.iv_close_btn)
    protected void onClickedCancelPrompt() {
        // Only hides the weak-network row; nothing is sent to the bridge.
        if (mDisplayWeakNetworkLl != null) {
            mDisplayWeakNetworkLl.setVisibility(View.GONE);
        }

    }


    //************************************************** Holder class **********************************************

    /**
     * 释义：功能悬浮窗基类
     */
    public class FloatHolder {
        /**
         * getClass runs on the instance, so each subclass gets its own name, e.g. "PlayTipHolder".
         */
        private String mTag = getClass().getSimpleName();

        public FloatHolder(@NonNull View itemView) {
            // Binds the holder's fields and click methods to the inflated content view, not to the
            // fragment's root.
            ButterKnife.bind(this, itemView);
        }

        public String getTag() {
            return mTag;
        }
    }

    public class PlayTipHolder extends FloatHolder {

        @BindView(R2.id.main_common_dialog_two_btn)
        LinearLayout mRootLl;
        @BindView(R2.id.plan_clear_btn)
        ImageView mTipIv;
        @BindView(R2.id.left_btn)
        TextView mTipTv;
        @BindView(R2.id.tv_Reconnect)
        Button mReconnectBtn;
        @BindView(R2.id.tv_vip)
        Button mTipBtn;


        public PlayTipHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Asks the bridge listeners to reconnect.
         */
        @OnClick(R2.id.tv_Reconnect)
        void onReconnect(View view) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_prompt_conn", true);
            ContactBridge.send(DisplayFloatFragment.this, bundle);
        }
    }

    public class PlayErrorHolder extends FloatHolder {
        @BindView(R2.id.tv_Help)
        Button mErrorBtn;
        @BindView(R2.id.item_title_group)
        TextView mErrorTv;
        @BindView(R2.id.lin_home_top)
        LinearLayout mRootLl;

        public PlayErrorHolder(@NonNull View itemView) {
            super(itemView);

            // Default label; showPlayError relabels it for the 4G-traffic message.
            mErrorBtn.setText(SrcStringManager.SRC_devicelist_Offline_help_view);
        }

        @OnClick(R2.id.tv_Help)
        void onHelpClicked() {
            //弹出点击提示
            if (getContext() == null) {
                return;
            }
            // A new dialog is built on each click. The dismiss listener clears the field, so later
            // resize and dismiss calls skip it.
            mHelpDialog = new PlayErrorHelpDialog(getContext());
            mHelpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mHelpDialog = null;
                }
            });
            mHelpDialog.show();
        }
    }

    public class TouchNvrLowBatteryHolder extends FloatHolder {

        @BindView(R2.id.tv_Battery_LeftTop)
        TextView mLeftTopTv;

        @BindView(R2.id.tv_Battery_RightTop)
        TextView mRightTopTv;

        @BindView(R2.id.tv_Battery_LeftBottom)
        TextView mLeftBottomTv;

        @BindView(R2.id.tv_Battery_RightBottom)
        TextView mRightBottomTv;

        @BindView(R2.id.rl_popup_cancel)
        LinearLayout mRootLl;

        public TouchNvrLowBatteryHolder(@NonNull View itemView) {
            super(itemView);

            // All four quadrants get the same text; showTouchNVRPowerLowPrompt decides which of
            // them become visible.
            this.mLeftTopTv.setText(getSourceString(SrcStringManager.SRC_alarm_battery_too_low));
            this.mRightTopTv.setText(getSourceString(SrcStringManager.SRC_alarm_battery_too_low));
            this.mLeftBottomTv.setText(getSourceString(SrcStringManager.SRC_alarm_battery_too_low));
            this.mRightBottomTv.setText(getSourceString(SrcStringManager.SRC_alarm_battery_too_low));
        }
    }

    public class SingleLowBatteryHolder extends FloatHolder {
        @BindView(R2.id.main_dialog_splash_fragment)
        TextView mContentTv;
        @BindView(R2.id.main_dialog_splash_content)
        LinearLayout mRootLl;

        public SingleLowBatteryHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class PlayErrorBuyTipHolder extends FloatHolder {
        @BindView(R2.id.main_splash_definition_layout)
        LinearLayout mRootLl;

        @BindView(R2.id.upgrade_warn_progress_text_tv)
        TextView mTitleTv;
        @BindView(R2.id.upgrade_warn_progress_tv)
        TextView mTipTv;
        @BindView(R2.id.upgrade_warn_progress_text_des_tv)
        TextView mDescriptionTv;


        public PlayErrorBuyTipHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TalkStatusHolder extends FloatHolder {
        @BindView(R2.id.main_show_feature_layout)
        LinearLayout mRootLl;
        @BindView(R2.id.qj_qiandao_iv)
        ImageView mStatusIv;
        @BindView(R2.id.rl_predators_children_center_signin_layout)
        TextView mStatusTv;

        public TalkStatusHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private boolean isPortrait() {
        // Reads the current resource configuration, not the requested orientation.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 添加显示内容
     */
    private View addFloatContent(@LayoutRes int contentId) {
        // Returns null when detached; every caller checks for null before building a holder.
        if (getActivity() == null) {
            return null;
        }

        // Inflates against the container for its layout params but attaches manually. Earlier
        // children stay, so callers clear first.
        View contentView = LayoutInflater.from(getActivity()).inflate(contentId, mFloatContainerFl, false);
        mFloatContainerFl.addView(contentView);
        mFloatContainerFl.setVisibility(View.VISIBLE);

        return contentView;
    }

    /**
     * 回收显示内容
     */
    private void clearFloatContent() {

        // Only acts when something is showing, and then also forgets the holder, so instanceof
        // checks elsewhere see no content.
        if (mFloatContainerFl.getChildCount() > 0) {
            mFloatContainerFl.removeAllViews();
            mFloatContainerFl.setVisibility(View.GONE);

            mFloatHolder = null;

        }
    }

    private void showCallingLayout(final boolean isCalling) {
        TalkStatusHolder talkStatusHolder = null;
        // Reuses a showing talk layout so that calling and failed states replace each other in
        // place.
        if (mFloatHolder instanceof TalkStatusHolder) {
            talkStatusHolder = (TalkStatusHolder) mFloatHolder;
        } else {
            clearFloatContent();

            View contentView = addFloatContent(R.layout.main_layout_display_float_talk_status);

            if (contentView != null) {
                talkStatusHolder = new TalkStatusHolder(contentView);

                mFloatHolder = talkStatusHolder;
            }
        }

        if (talkStatusHolder != null) {
            if (isCalling) {
                //发起呼叫
                talkStatusHolder.mStatusIv.setImageResource(R.mipmap.qj_talkback_normal_icon);
                talkStatusHolder.mStatusTv.setText(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
            } else {
                //无法连接
                talkStatusHolder.mStatusIv.setImageResource(R.mipmap.qj_talkback_tips_fail_icon);
                talkStatusHolder.mStatusTv.setText(getSourceString(SrcStringManager.SRC_preview_intercom_fail));

                // The failure message removes itself after three seconds, but only if the talk
                // layout is still the current content when the delay ends.
                talkStatusHolder.mRootLl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFloatHolder instanceof TalkStatusHolder) {
                            //清楚现状态
                            clearFloatContent();
                        }
                    }
                }, 3000);
            }
        }
    }

    @Override
    public String bridgeTag() {
        // The tag this fragment registers with ContactBridge in init, separate from the "Live" tag
        // used by mCallBridge.
        return "float";
    }

    @Override
    public boolean onFunctionViewClicked(View functionView, FunctionViewInfo viewInfo, int channelIndex) {
        // Clicks on function views are not handled here; false is returned.
        return false;
    }

    @Override
    public void onFunctionViewLayout(View functionView, FunctionViewInfo viewInfo, int channelIndex) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo viewInfo, int channelIndex, MotionEvent event) {
        return false;
    }
}
