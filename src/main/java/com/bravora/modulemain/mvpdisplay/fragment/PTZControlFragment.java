/*
 * Drives a camera pan-tilt control panel made of a direction sensor, two rows of function buttons,
 * press-and-hold zoom and focus buttons, tap or long-press digital scale buttons, a preset child
 * fragment that is added on first use, and a speed dialog, all forwarding commands to a
 * PTZControlContact.Presenter. The host must supply the presenter and the live view through the
 * setters before the view is initialised, since init, visibility changes and the handlers call
 * them; the dismiss listener is optional because each use is null-checked. Opening the adjust
 * scroll view hides the preset frame and the reverse, and an indicator image is slid under the
 * active second-row button. Panel and dialog state is published and applied through ContactBridge
 * under the tag PTZ_CHANGE, and preset results from the presenter reach the preset fragment on the
 * UI thread.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.ActivityUtils;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class PTZControlFragment extends DisplayFragment implements PTZControlContact.IView,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, JARemoteSensorV2.RemoteSensorActionListener,
        ContactBridge.Bridge, View.OnTouchListener {

    /**
     * Host live view, told to expand or shrink the PTZ layout as panels open and close; set via
     * setLiveView.
     */
    private LiveControlContact.IView mLiveView;
    /**
     * Preset fragment seen as a view; stays null until the preset panel is first opened, and
     * receives the preset results relayed by this fragment.
     */
    private PTZControlContact.IView mPresetView;
    /**
     * Presenter shared with the preset fragment; it must be set through setPTZPresenter before
     * addPresenters, init or setUserVisibleHint run.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;

    @BindView(R.id.display_ptz_adjust_focus_dec_iv)
    ImageView mDisplayPtzAdjustFocusDecIv;
    @BindView(R.id.display_ptz_adjust_focus_sub_iv)
    ImageView mDisplayPtzAdjustFocusSubIv;
    @BindView(R.id.display_ptz_adjust_zoom_dec_iv)
    ImageView mDisplayPtzAdjustZoomDecIv;
    @BindView(R.id.display_ptz_adjust_zoom_sub_iv)
    ImageView mDisplayPtzAdjustZoomSubIv;
    @BindView(R.id.display_ptz_adjust_zoom_tv)
    TextView mDisplayPtzAdjustZoomTv;
    @BindView(R.id.display_ptz_adjust_zoom_fl)
    FrameLayout mDisplayPtzAdjustZoomFl;
    @BindView(R.id.display_ptz_adjust_focus_tv)
    TextView mDisplayPtzAdjustFocusTv;
    @BindView(R.id.display_ptz_adjust_focus_fl)
    FrameLayout mDisplayPtzAdjustFocusFl;
    @BindView(R.id.display_ptz_adjust_scale_dec_iv)
    ImageView mDisplayPtzAdjustScaleDecIv;
    @BindView(R.id.display_ptz_adjust_scale_sub_iv)
    ImageView mDisplayPtzAdjustScaleSubIv;
    @BindView(R.id.display_ptz_adjust_scale_tv)
    TextView mDisplayPtzAdjustScaleTv;
    @BindView(R.id.display_ptz_adjust_sv)
    ScrollView mDisplayPtzAdjustSv;
    @BindView(R.id.display_ptz_preset_fl)
    FrameLayout mDisplayPtzPresetFl;

    @BindView(R.id.display_ptz_control_sensor_v)
    JARemoteSensorV2 mDisplayPtzControlSensorV;
    @BindView(R.id.display_ptz_control_rv)
    JARecyclerView mDisplayPtzControlRv;
    @BindView(R.id.display_ptz_control_iv)
    ImageView mDisplayPtzControlIv;
    @BindView(R.id.display_ptz_control_2_rv)
    JARecyclerView mDisplayPtzControl2Rv;

    /**
     * Created on the first opening of the preset panel and reused afterwards by toggling its
     * visibility hint.
     */
    private DisplayFragment mPTZPresetFragment;
    private DisplayFunctionRecyclerAdapter mPTZFunctionAdapter, mPTZFunction2Adapter;
    /**
     * 记录放大缩小按下的类型
     */
    private int mScaleViewID;
    private MyGestureListener mMyGestureListener;
    private GestureDetector mGesDetector;

    /**
     * Invoked with a null dialog argument when the close button is pressed or back is handled
     * while visible.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * First button row holds keys 45 (close), 0 and 51 (speed); the second row holds 48 (preset),
     * 0 and 54 (adjust), in that order, which fixes the indicator positions.
     */
    private final List<FunctionViewInfo> mPTZFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mPTZFunction2List = new ArrayList<>();

    /**
     * 云台速度控制弹框
     */
    private MultiItemDialog mPTZSpeedDialog;
    /**
     * The speed levels are derived from this with integer arithmetic: 8 gives 8, 6 and 3, while 10
     * would give 10, 7 (30/4) and 3 (30/8).
     */
    public static final int MAX_PTZ_SPEED_VALUE = 8;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_ptz_ctrl_layout;
    }

    /**
     * Only the presenter supplied through the setter is registered, so it has to be non-null by
     * now.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mPTZControlPresenter);
    }

    @Override
    protected void init() {
        // Registration here is paired with unregister in onDestroyView, so bridge messages only
        // arrive while the view exists.
        initView();
        ContactBridge.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContactBridge.unregister(this);
    }

    /**
     * Enables the presenter only while visible; showing restores the full layout, reopens the
     * adjust panel with key 54 pressed and moves the indicator, hiding closes the preset frame,
     * releases key 48 and hides the indicator.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mPTZControlPresenter.setEnabled(isVisibleToUser);
        if (isVisibleToUser) {
            mLiveView.showAllPTZLayout();
            mDisplayPtzAdjustSv.setVisibility(View.VISIBLE);
            mViewHelper.setPressStatus(54, true, true);
            updateIndicator(mPTZFunction2List.indexOf(mViewHelper.getFunctionView(54)), mPTZFunction2List.size());
        } else {
            mDisplayPtzPresetFl.setVisibility(View.GONE);
            mViewHelper.setPressStatus(48, false, true);
            mDisplayPtzControlIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On landscape the open flags are published before dismissing the speed dialog; doing it the
     * other way round would always report the dialog as closed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            notifyPresetStatusChange(mPTZSpeedDialog != null && mPTZSpeedDialog.isShowing());
            if (mPTZSpeedDialog != null && mPTZSpeedDialog.isShowing()) {
                mPTZSpeedDialog.dismiss();
            }
        }
    }

    /**
     * Builds both button rows, fills the zoom, focus and scale controls and places the indicator
     * under the default adjust button.
     */
    private void initView() {
        Size screenSize = getScreenSize();

        // 布局PTZ功能项
        mPTZFunctionList.add(mViewHelper.getFunctionView(45));
        mPTZFunctionList.add(mViewHelper.getFunctionView(0));
        mPTZFunctionList.add(mViewHelper.getFunctionView(51));
        mPTZFunction2List.add(mViewHelper.getFunctionView(48));
        mPTZFunction2List.add(mViewHelper.getFunctionView(0));
        // Key 54 starts pressed because the adjust panel is the panel shown by default.
        FunctionViewInfo defaultPTZFunction = mViewHelper.getFunctionView(54);
        defaultPTZFunction.setPressed(true);
        mPTZFunction2List.add(defaultPTZFunction);

        // Both adapters share the same view type and auto layout across the screen width, so the
        // two rows split that width the same way.
        mPTZFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mPTZFunctionAdapter.setViewType(2);
        mPTZFunctionAdapter.setAutoLayout(1, screenSize.getWidth());
        mPTZFunctionAdapter.setFunctionViewStateListener(this);
        mPTZFunctionAdapter.setData(mPTZFunctionList);

        mPTZFunction2Adapter = new DisplayFunctionRecyclerAdapter(getContext());
        mPTZFunction2Adapter.setViewType(2);
        mPTZFunction2Adapter.setAutoLayout(1, screenSize.getWidth());
        mPTZFunction2Adapter.setFunctionViewStateListener(this);
        mPTZFunction2Adapter.setData(mPTZFunction2List);

        mDisplayPtzControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayPtzControlRv.setAdapter(mPTZFunctionAdapter);
        mDisplayPtzControl2Rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayPtzControl2Rv.setAdapter(mPTZFunction2Adapter);
        // Binding both adapters lets setPressStatus on the helper redraw pressed states in either
        // row.
        mViewHelper.bindAdapter2View(mPTZFunctionAdapter);
        mViewHelper.bindAdapter2View(mPTZFunction2Adapter);

        // 变倍变焦
        if (!mPTZControlPresenter.isSupportZoom()) {
            mDisplayPtzAdjustZoomFl.setVisibility(View.GONE);
        } else {
            mDisplayPtzAdjustZoomTv.setText(SrcStringManager.SRC_preview_ptz_optical_zoom);
            mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_normal_icon);
            mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_normal_icon);
        }

        // 聚焦焦变
        if (!mPTZControlPresenter.isSupportFocus()) {
            mDisplayPtzAdjustFocusFl.setVisibility(View.GONE);
        } else {
            mDisplayPtzAdjustFocusTv.setText(SrcStringManager.SRC_preview_ptz_manual_focus);
            mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_normal_icon);
            mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_normal_icon);
        }

        // 数字变倍
        mDisplayPtzAdjustScaleTv.setText(SrcStringManager.SRC_preview_ptz_electronic_zoom);
        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_normal_icon);
        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_normal_icon);
        // The scale buttons go through a GestureDetector rather than the OnTouch binding so a tap
        // and a long press can trigger different step sizes.
        mMyGestureListener = new MyGestureListener();
        mGesDetector = new GestureDetector(mDisplayPtzAdjustScaleDecIv.getContext(), mMyGestureListener);
        mDisplayPtzAdjustScaleSubIv.setOnTouchListener(this);
        mDisplayPtzAdjustScaleDecIv.setOnTouchListener(this);

        mDisplayPtzControlSensorV.setListener(this);
        mDisplayPtzControlSensorV.setBackground(com.bravora.commonutils.R.mipmap.yuntai_bottom_show_icon);
        // 默认位置为变倍变焦
        updateIndicator(mPTZFunction2List.indexOf(defaultPTZFunction), mPTZFunction2List.size());
    }

    /**
     * Records which scale button is touched, feeds the detector, and on up or cancel resets the
     * icon and stops scaling; returning true for every event keeps the down event, which the
     * detector needs to detect a long press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleViewID = v.getId();
        mGesDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mMyGestureListener.onUp();
        }

        return true;
    }

    /**
     * Registering a click handler makes the area clickable, so taps on it are absorbed instead of
     * reaching views behind it.
     */
    @OnClick(R.id.display_ptz_area_content_fl)
    void onPTZAreaClicked() {
    }

    /**
     * While visible, back is turned into a dismiss request and false is returned without calling
     * the superclass; otherwise the superclass decides.
     */
    @Override
    public boolean back(boolean fromActivity) {
        if (getUserVisibleHint()) {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(null);
            }
            return false;
        }

        return super.back(fromActivity);
    }

    public void setLiveView(LiveControlContact.IView liveView) {
        mLiveView = liveView;
    }

    public void setPTZPresenter(PTZControlContact.Presenter presenter) {
        mPTZControlPresenter = presenter;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * The presenter follows the newly selected channel, and the preset fragment is told too once
     * it exists.
     */
    @Override
    public void onSelectScreenChanged(boolean multiScreen, int oldChannel, int newChannel) {
        mPTZControlPresenter.selectChannel(newChannel);
        if (mPTZPresetFragment != null) {
            mPTZPresetFragment.onSelectScreenChanged(multiScreen, oldChannel, newChannel);
        }
    }

    /**
     * Dispatches by function key; every key, including unknown ones, returns true.
     */
    @Override
    public boolean onFunctionViewClicked(View target, FunctionViewInfo data, int rvPosition) {
        switch (data.getKey()) {
            case 45:
                // 关闭云台控制面板
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(null);
                }
                break;
            case 48:
                // 显示云台预置点面板
                togglePTZPresetPanel();
                break;
            case 54:
                // 显示云台变焦变倍面板/收起箭头
                togglePTZAdjustPanel();
                break;
            case 51:
                showPTZSpeedControlDialog();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onFunctionViewLayout(View target, FunctionViewInfo data, int rvPosition) {
    }

    @Override
    public boolean onFunctionViewTouch(View target, FunctionViewInfo data, int rvPosition, MotionEvent event) {
        return false;
    }

    /**
     * Sensor action codes map as 0 up, 1 down, 2 left, 3 right and 15 stop; every code except 15
     * is logged, unknown codes included, but only the five listed send a command.
     */
    @Override
    public void onActionChange(int action) {
        // 15 为停止动作
        if (action != 15) {
            mIDisplayView.getLogger().ptzControl();
        }
        switch (action) {
            case 0:
                mPTZControlPresenter.moveUp();
                break;
            case 3:
                mPTZControlPresenter.moveRight();
                break;
            case 1:
                mPTZControlPresenter.moveDown();
                break;
            case 2:
                mPTZControlPresenter.moveLeft();
                break;
            case 15:
                mPTZControlPresenter.stop();
                break;
            default:
                break;
        }
    }


    /**
     * Press and hold: a down event starts a continuous zoom or focus move and shows the pressed
     * icon, and up or cancel restores the icon and calls stop. Note that the decrease buttons map
     * to zoomOut and focusFar, the increase buttons to zoomIn and focusNear.
     */
    @OnTouch({R.id.display_ptz_adjust_zoom_dec_iv, R.id.display_ptz_adjust_zoom_sub_iv,
            R.id.display_ptz_adjust_focus_dec_iv, R.id.display_ptz_adjust_focus_sub_iv})
    boolean onPTZAdjustTouch(View v, MotionEvent event) {
        // 手动变倍变焦
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIDisplayView.getLogger().ptzControl();
                // Stops the parent scroll view from intercepting the gesture, which would
                // otherwise cancel it mid-press when the finger drifts; intercepting is allowed
                // again on up or cancel.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (v.getId() == R.id.display_ptz_adjust_zoom_dec_iv) {
                    mPTZControlPresenter.zoomOut();
                    mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_click_icon);
                } else if (v.getId() == R.id.display_ptz_adjust_zoom_sub_iv) {
                    mPTZControlPresenter.zoomIn();
                    mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_click_icon);
                } else if (v.getId() == R.id.display_ptz_adjust_focus_dec_iv) {
                    mPTZControlPresenter.focusFar();
                    mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_click_icon);
                } else if (v.getId() == R.id.display_ptz_adjust_focus_sub_iv) {
                    mPTZControlPresenter.focusNear();
                    mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_click_icon);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.display_ptz_adjust_zoom_dec_iv) {
                    mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_normal_icon);
                    mPTZControlPresenter.stop();
                } else if (v.getId() == R.id.display_ptz_adjust_zoom_sub_iv) {
                    mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_normal_icon);
                    mPTZControlPresenter.stop();
                } else if (v.getId() == R.id.display_ptz_adjust_focus_dec_iv) {
                    mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_normal_icon);
                    mPTZControlPresenter.stop();
                } else if (v.getId() == R.id.display_ptz_adjust_focus_sub_iv) {
                    mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_normal_icon);
                    mPTZControlPresenter.stop();
                }
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * 显示/隐藏云台变焦变倍面板
     */
    private void togglePTZAdjustPanel() {
        if (mDisplayPtzAdjustSv.getVisibility() == View.VISIBLE) {
            mDisplayPtzAdjustSv.setVisibility(View.GONE);
            // Closing a panel shrinks the host layout to half and hides the indicator, since no
            // second-row panel is active then.
            mLiveView.showHalfPTZLayout();
            mDisplayPtzControlIv.setVisibility(View.INVISIBLE);
        } else {
            mDisplayPtzAdjustSv.setVisibility(View.VISIBLE);
            mLiveView.showAllPTZLayout();
            updateIndicator(mPTZFunction2List.indexOf(mViewHelper.getFunctionView(54)), mPTZFunction2List.size());
        }

        // 隐藏预置点
        if (mDisplayPtzPresetFl.getVisibility() != View.GONE) {
            mPTZPresetFragment.setUserVisibleHint(false);
            mDisplayPtzPresetFl.setVisibility(View.GONE);
            mViewHelper.setPressStatus(48, false, true);
        }
    }

    /**
     * 显示/隐藏云台预置点面板
     */
    private void togglePTZPresetPanel() {
        if (mDisplayPtzPresetFl.getVisibility() == View.VISIBLE) {
            mDisplayPtzPresetFl.setVisibility(View.GONE);
            mLiveView.showHalfPTZLayout();
            mDisplayPtzControlIv.setVisibility(View.INVISIBLE);
        } else {
            mDisplayPtzPresetFl.setVisibility(View.VISIBLE);
            mLiveView.showAllPTZLayout();
            if (mPTZPresetFragment == null) {
                PTZPresetFragment ptzFragment = new PTZPresetFragment();
                ptzFragment.setIDisplayView(mIDisplayView);
                ptzFragment.setPTZPresenter(mPTZControlPresenter);
                // Keeping it as the preset view gives showPresetResult and showNewPresetCapture a
                // target from now on.
                mPresetView = ptzFragment;
                mPTZPresetFragment = ptzFragment;
                ActivityUtils.addFragmentToActivity(getChildFragmentManager(), ptzFragment, R.id.display_ptz_preset_fl);
            } else {
                mPTZPresetFragment.setUserVisibleHint(true);
            }
            updateIndicator(mPTZFunction2List.indexOf(mViewHelper.getFunctionView(48)), mPTZFunction2List.size());
        }

        // 关闭云台变焦变倍
        if (mDisplayPtzAdjustSv.getVisibility() != View.GONE) {
            mDisplayPtzAdjustSv.setVisibility(View.GONE);
            mViewHelper.setPressStatus(54, false, true);
        }
    }

    /**
     * Posts to the UI thread so the preset view is updated on the main thread, whichever thread
     * the presenter calls from.
     */
    @Override
    public void showPresetResult(final List<PTZPreset> presets, final String capturePathFormat) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresetView.showPresetResult(presets, capturePathFormat);
            }
        });
    }

    @Override
    public void showNewPresetCapture(final boolean success, final String filePath) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresetView.showNewPresetCapture(success, filePath);
            }
        });
    }

    /**
     * Selects the item matching the presenter's speed; ignored until the dialog has been built.
     */
    @Override
    public void updateSpeedDialog(int speed) {
        if (mPTZSpeedDialog != null) {
            mPTZSpeedDialog.setPositionViaValue(speed);
        }
    }

    /**
     * Builds the speed dialog once with high, medium and low items, where choosing an item passes
     * its value to the presenter's setSpeed; later calls reuse it.
     */
    protected final void showPTZSpeedControlDialog() {
        if (mPTZSpeedDialog == null) {

            mPTZSpeedDialog = new MultiItemDialog(getContext(), 111);
            mPTZSpeedDialog.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData data, int pictureDir) {
                    mPTZControlPresenter.setSpeed(data.getValue());
                    return false;
                }
            });

            mPTZSpeedDialog.show();
            mPTZSpeedDialog.mTitleTv.setText(SrcStringManager.SRC_play_PTZ_speed_grade);
            mPTZSpeedDialog.enableCancelButton();
            mPTZSpeedDialog.mConfirmTv.setTextColor(getResources().getColor(R.color.src_c1));

            List<MultiItemData> datas = new ArrayList<>();

            // 高：8
            MultiItemData highSpeed = new MultiItemData();
            highSpeed.setValue(MAX_PTZ_SPEED_VALUE);
            highSpeed.setTitle(getSourceString(SrcStringManager.SRC_high));
            datas.add(highSpeed);

            // 中：6
            MultiItemData midSpeed = new MultiItemData();
            midSpeed.setValue(MAX_PTZ_SPEED_VALUE * 3 / 4);
            midSpeed.setTitle(getSourceString(SrcStringManager.SRC_centre));
            datas.add(midSpeed);

            // 低：3
            MultiItemData lowSpeed = new MultiItemData();
            lowSpeed.setValue(MAX_PTZ_SPEED_VALUE * 3 / 8);
            lowSpeed.setTitle(getSourceString(SrcStringManager.SRC_low));
            datas.add(lowSpeed);

            mPTZSpeedDialog.setData(datas);
        }

        // This runs on every call, including when the dialog already exists, and show is only
        // repeated when the dialog is not already showing.
        mPTZControlPresenter.configSpeed();
        if (!mPTZSpeedDialog.isShowing()) {
            mPTZSpeedDialog.show();
        }
    }

    /**
     * Places the indicator centred under slot currentIndex of sumCount equal slots across the
     * adjust scroll view's width; out-of-range input leaves it untouched.
     */
    private void updateIndicator(final int currentIndex, final int sumCount) {
        if (currentIndex < 0 || sumCount < 0 || currentIndex >= sumCount) {
            return;
        }

        mDisplayPtzControlIv.setVisibility(View.INVISIBLE);
        // Measuring waits for a posted run so the widths come from a finished layout; if either
        // width is still zero the indicator stays invisible.
        mDisplayPtzControlIv.post(new Runnable() {

            @Override
            public void run() {
                int ivWidth = mDisplayPtzControlIv.getWidth();
                int width = mDisplayPtzAdjustSv.getWidth();
                if (ivWidth > 0 && width > 0) {
                    ViewGroup.MarginLayoutParams lytParam = (ViewGroup.MarginLayoutParams) mDisplayPtzControlIv.getLayoutParams();
                    if (lytParam != null) {
                        // The slot width uses integer division, so with width 1080, 3 slots, index
                        // 2 and a 40 px image the margin is 360 * 2.5 - 20 = 880; a width of 1000
                        // gives 333 per slot and drops the remainder.
                        float left = width / sumCount * (currentIndex + 0.5f) - ivWidth / 2.0f;
                        lytParam.setMarginStart((int) left);
                        mDisplayPtzControlIv.setLayoutParams(lytParam);
                        mDisplayPtzControlIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Publishes whether the preset frame is visible and whether the speed dialog should be open,
     * using the same keys that onContactAvailable reads.
     */
    private void notifyPresetStatusChange(boolean isShowSpeed) {
        Bundle data = new Bundle();
        data.putBoolean("ptz_preset_open", mDisplayPtzPresetFl.getVisibility() == View.VISIBLE);
        data.putBoolean("ptz_speed_open", isShowSpeed);
        ContactBridge.sendByStick(this, data);
    }

    /**
     * Applies a received state: the preset panel is toggled only when its visibility differs from
     * the flag, then the speed dialog is shown or dismissed to match; null data is ignored and the
     * result is null in every case.
     */
    @Override
    public Object onContactAvailable(Bundle data) {
        if (data == null) {
            return null;
        }

        boolean isShowPreset = data.getBoolean("ptz_preset_open", false);
        if (isShowPreset != (mDisplayPtzPresetFl.getVisibility() == View.VISIBLE)) {
            togglePTZPresetPanel();
            // The press state is set straight from the flag because togglePTZPresetPanel does not
            // change key 48's pressed state when it opens the panel.
            mViewHelper.setPressStatus(48, isShowPreset, false);
        }

        boolean isShowSpeed = data.getBoolean("ptz_speed_open", false);
        if (isShowSpeed) {
            showPTZSpeedControlDialog();
        } else if (mPTZSpeedDialog != null && mPTZSpeedDialog.isShowing()) {
            mPTZSpeedDialog.dismiss();
        }

        return null;
    }

    @Override
    public String bridgeTag() {
        return "PTZ_CHANGE";
    }

    /**
     * 手势监听类，处理数字变倍按钮的点击与长按
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            if (mScaleViewID == R.id.display_ptz_adjust_scale_dec_iv) {
                mPTZControlPresenter.scaleOut(0.1f);
                mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_click_icon);
            } else {
                mPTZControlPresenter.scaleIn(0.1f);
                mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_click_icon);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mScaleViewID == R.id.display_ptz_adjust_scale_dec_iv) {
                mPTZControlPresenter.scaleOut(1);
                mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_click_icon);
            } else {
                mPTZControlPresenter.scaleIn(1);
                mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_click_icon);
            }
            return super.onSingleTapUp(e);
        }

        public void onUp() {
            if (mScaleViewID == R.id.display_ptz_adjust_scale_dec_iv) {
                mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_normal_icon);
            } else {
                mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_normal_icon);
            }
            mPTZControlPresenter.scaleStop();
        }

    }

}
