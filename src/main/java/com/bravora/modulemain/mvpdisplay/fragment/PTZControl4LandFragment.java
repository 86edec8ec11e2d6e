/*
 * Builds the landscape pan-tilt control overlay: a reversed horizontal row of function buttons, a
 * direction pad, a speed-choice popup, a focus/zoom/scale adjust popup and a child preset panel,
 * all driving one PTZControlContact.Presenter. Button taps and pad actions become presenter calls,
 * while the "float" bridge carries visibility and timing notices for the floating display. The
 * "PTZ_CHANGE" bridge exchanges whether the preset panel and speed popup are open, so that state
 * can be sent out when the device turns to portrait and restored from incoming data.
 * setPTZPresenter must be called before init and addPresenters run, because both read the
 * presenter field.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.ActivityUtils;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PTZFunctionAdjustWrapperWindow;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view, the button row's listener, the direction pad's listener, the speed
 * list's click listener and the "PTZ_CHANGE" bridge, so most entry points are callbacks from those
 * sources.
 */
public class PTZControl4LandFragment extends DisplayFragment implements PTZControlContact.IView, DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        JARemoteSensorV2.RemoteSensorActionListener, OnMultiItemClickListener, ContactBridge.Bridge {
    private static final String TAG = "PTZControl4LandFragment";

    @BindView(R.id.display_function_ptz_control_root_fl)
    FrameLayout mRootFl;
    @BindView(R.id.display_function_ptz_control_land_rv)
    JARecyclerView mLandRv;
    @BindView(R.id.display_function_ptz_control_land_sensor_v)
    JARemoteSensorV2 mLandSensorV;
    @BindView(R.id.display_function_ptz_control_preset_fl)
    FrameLayout mPresetFl;

    /**
     * Built lazily on the first speed-button tap and reused; onDestroyView nulls it after
     * dismissing.
     */
    private MultiItemWrapperWindow mPTZSpeedWindow;
    private PTZFunctionAdjustWrapperWindow mPTZAdjustWindow;
    private List<FunctionViewInfo> mPTZFunctionLandList;
    private List<MultiItemData> mPTZSpeedList;
    /**
     * When true, the speed popup's next onDismiss only resets this flag and skips restoring the
     * play controls and float view; it is set before dismissals made during rotation, teardown or
     * bridge sync, and cleared by back() so a user back press does restore them.
     */
    private boolean mPTZSpeedWindowDismiss;
    private DisplayFragment mPTZPresetFragment;

    /**
     * The preset child cast to the view interface, so preset results from the presenter can be
     * forwarded; it stays null until the preset panel is first opened.
     */
    private PTZControlContact.IView mPresetView;

    private PTZControlContact.Presenter mPTZControlPresenter;

    /**
     * Which half of the scale button is being touched, copied from the adjust popup's select flag
     * so the gesture listener can choose scaleIn or scaleOut.
     */
    private boolean isSub;
    private GestureDetector mGesDetector;
    private MyGestureListener mMyGestureListener;
    private OnDismissListener mListener;

    /**
     * Created only on the first change to portrait, so only that first notification is delayed.
     */
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_ptz_ctrl_4_land_layout;
    }

    @Override
    protected void addPresenters() {
        // Registers whatever presenter is set at this moment; if setPTZPresenter has not run yet,
        // null is passed on.
        addToPresenters(mPTZControlPresenter);
    }

    @Override
    protected void init() {
        // Read once here; its height becomes the adapter's auto-layout value below.
        Size screenSize = getScreenSize(); //获取屏幕尺寸
        //实例化 功能按钮List
        mPTZFunctionLandList = new ArrayList<>();
        //添加功能按钮到RecyclerView 顺序使用add方法添加
        mPTZFunctionLandList.add(mViewHelper.getFunctionView(49));
        // Button keys are fixed at build time: 49, 52, 64, always 46 and 0, with 58 and 61 only
        // when the presenter reports focus or zoom support; onFunctionViewClicked routes by these
        // same keys.
        mPTZFunctionLandList.add(mViewHelper.getFunctionView(52));
        mPTZFunctionLandList.add(mViewHelper.getFunctionView(64));
        //根据条件 判断是否需要添加 摄像头镜头功能按钮
        if (mPTZControlPresenter.isSupportFocus()) {
            mPTZFunctionLandList.add(mViewHelper.getFunctionView(58));
        }
        if (mPTZControlPresenter.isSupportZoom()) {
            mPTZFunctionLandList.add(mViewHelper.getFunctionView(61));
        }
        mPTZFunctionLandList.add(mViewHelper.getFunctionView(46));
        mPTZFunctionLandList.add(mViewHelper.getFunctionView(0));

        //实例化RecyclerView 适配器
        DisplayFunctionRecyclerAdapter adapter = new DisplayFunctionRecyclerAdapter(getContext());
        // The adapter receives the screen height at build time, so a later size change is not
        // reflected until init runs again.
        adapter.setAutoLayout(0, screenSize.getHeight());//设置适配器参数
        adapter.setViewType(3);
        adapter.setFunctionViewStateListener(this);
        adapter.setData(mPTZFunctionLandList);
        //设置RecyclerView的 LayoutManager，参数说明：第一个为上下文，第二个方向，最后一个表示顺序还是逆序
        mLandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        //将adapter关联到RecyclerView上面
        mLandRv.setAdapter(adapter);
        //绑定RecyclerView到viewHelper
        mViewHelper.bindAdapter2View(adapter);

        mLandSensorV.setListener(this);
        // Styling is posted so it runs after the sensor view has been attached and laid out.
        mLandSensorV.post(new Runnable() {
            @Override
            public void run() {
                mLandSensorV.setBackground(new ColorDrawable(Color.TRANSPARENT));
                mLandSensorV.setBackgroundFront(R.mipmap.hp_yuntai_col_icon);
                mLandSensorV.setRoundIcon(R.mipmap.presetposition_side_icon_white);
            }
        });

        //功能注册
        ContactBridge.register(this);
        // Both bridges are registered here and unregistered in onDestroyView; the two calls must
        // stay paired.
        ContactBridge.register(mFloatBridge);

        mMyGestureListener = new MyGestureListener();
        // Used only by the scale button (key 64) in the adjust popup, to tell a tap from a long
        // press.
        mGesDetector = new GestureDetector(getContext(), mMyGestureListener); //设置长按监听
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the lists lets a later init start with fresh button and speed data.
        if (mPTZFunctionLandList != null) {
            mPTZFunctionLandList.clear();
            mPTZFunctionLandList = null;
        }

        if (mPTZSpeedList != null) {
            mPTZSpeedList.clear();
            mPTZSpeedList = null;
        }

        if (mPTZAdjustWindow != null) {
            if (mPTZAdjustWindow.isShowing()) {
                mPTZAdjustWindow.dismiss();
            }
            mPTZAdjustWindow = null;
        }

        if (mPTZSpeedWindow != null) {
            if (mPTZSpeedWindow.isShowing()) {
                // The flag stops the dismiss callback from touching play views and the float
                // bridge while the view is torn down.
                mPTZSpeedWindowDismiss = true;
                mPTZSpeedWindow.dismiss();
            }
            mPTZSpeedWindow = null;
        }

        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatBridge);

        if (mHandler != null) {
            // Drops a pending delayed status notice so it cannot run against a destroyed view.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Computed before the popup is dismissed below, so the notice reports that it was
            // open; the captured copy keeps that value for the delayed run.
            boolean speedOpen = mPTZSpeedWindow != null && mPTZSpeedWindow.isShowing();
            // On the first rotation the notice is delayed 350 ms; later rotations reuse the
            // existing handler and notify at once.
            if (mHandler == null) {
                mHandler = new Handler();
                final boolean finalSpeedOpen = speedOpen;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyPresetStatusChange(finalSpeedOpen);
                    }
                }, 350);
            } else {
                notifyPresetStatusChange(speedOpen);
            }
            if (mPTZSpeedWindow != null && mPTZSpeedWindow.isShowing()) {
                // Silent dismissal: the popup's state is carried by the notice rather than by
                // restoring the play controls.
                mPTZSpeedWindowDismiss = true;
                mPTZSpeedWindow.dismiss();
            }
            if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
                mPTZAdjustWindow.dismiss();
            }
        }
    }

    //back时会被调用
    @Override
    public boolean back(boolean backByUser) {
        // Closes one layer per back press, in the order speed popup, adjust popup, preset panel,
        // and returns false to keep the press from going further; only when none is open does the
        // base class handle it.
        if (mPTZSpeedWindow != null && mPTZSpeedWindow.isShowing()) {
            // Cleared so onDismiss restores the row, the pad and the float view after a
            // user-driven close.
            mPTZSpeedWindowDismiss = false;
            mPTZSpeedWindow.dismiss();
            return false;
        }

        if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
            mPTZAdjustWindow.dismiss();
            return false;
        }
        if (mPresetFl.getVisibility() == View.VISIBLE) {
            if (mPTZPresetFragment != null) {
                mPTZPresetFragment.setUserVisibleHint(false);
            }
            mPresetFl.setVisibility(View.GONE);
            return false;
        }

        return super.back(backByUser);
    }

    //View和Presenter 绑定
    public void setPTZPresenter(PTZControlContact.Presenter presenter) {
        // Also handed to the preset child when that child is first created, so both share one
        // presenter.
        mPTZControlPresenter = presenter;
    }

    //播放界面单击回调
    @Override
    public void onSingleClicked(int orientation, int zoomType, int screenIndex, int channel) {
        // A tap on the playback area closes an open preset panel; otherwise the tap is ignored
        // here.
        if (mPresetFl.getVisibility() == View.VISIBLE) {
            if (mPTZPresetFragment != null) {
                mPTZPresetFragment.setUserVisibleHint(false);
            }
            mPresetFl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    //功能按钮点击事件
    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo info, int position) {
        // Always returns true, so every tap counts as handled, including key 0, which has no case.
        switch (info.getKey()) {
            case 52: {
                showPTZSpeedControlWindow(mRootFl);
            }
            break;

            case 49: {
                showPresetLayout();
            }
            break;

            case 46: {
                // Hides this fragment itself and lets the owner react through the optional dismiss
                // listener.
                setUserVisibleHint(false);
                if (mListener != null) {
                    mListener.dismiss();
                }
            }
            break;

            case 61:
            case 58:
            case 64: {
                // Keys 58, 61 and 64 share one adjust popup, which receives the key and anchors to
                // the tapped button.
                showPTZAdjustWindow(info.getKey(), view);
            }
            break;
        }

        return true;
    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    @Override
    public void updateSpeedDialog(final int speed) {
        // Before the speed popup exists the value is dropped; otherwise the popup selects the item
        // whose value matches.
        if (mPTZSpeedWindow != null) {
            mPTZSpeedWindow.setPositionViaValue(speed); //设置窗口值；
        }
    }

    //展示窗口结果
    @Override
    public void showPresetResult(final List<PTZPreset> results, final String currentPresetIndex) {
        // Runs on the UI thread and forwards only when the fragment is attached and the preset
        // child exists; otherwise the results are discarded.
        if (getActivity() != null && mPresetView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresetView.showPresetResult(results, currentPresetIndex);
                }
            });
        }

    }

    @Override
    public void showNewPresetCapture(final boolean success, final String filePath) {
        if (getActivity() != null && mPresetView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresetView.showNewPresetCapture(success, filePath);
                }
            });
        }
    }

    @Override
    public void onSelectScreenChanged(boolean portrait, int screenIndex, int channel) {
        super.onSelectScreenChanged(portrait, screenIndex, channel);
        // The presenter follows the newly selected channel, and an existing preset child is told
        // as well so it can refresh.
        mPTZControlPresenter.selectChannel(channel);
        if (mPTZPresetFragment != null) {
            mPTZPresetFragment.onSelectScreenChanged(portrait, screenIndex, channel);
        }
    }

    @Override
    public void onActionChange(int action) {
        // Every action except the stop code 15 is logged; codes with no case below are logged and
        // then ignored.
        if (action != 15) {
            mIDisplayView.getLogger().ptzControl();
        }
        switch (action) {
            case 15: {
                mPTZControlPresenter.stop();
                // Stop sends timing action 1, while each move code (0 up, 1 down, 2 left, 3 right)
                // sends action 0, so the float view's timer is paired with each press and release.
                setFloatViewTimeAction(1);
            }
            break;

            case 0: {
                mPTZControlPresenter.moveUp();
                setFloatViewTimeAction(0);
            }
            break;

            case 3: {
                mPTZControlPresenter.moveRight();
                setFloatViewTimeAction(0);
            }
            break;

            case 1: {
                mPTZControlPresenter.moveDown();
                setFloatViewTimeAction(0);
            }
            break;

            case 2: {
                mPTZControlPresenter.moveLeft();
                setFloatViewTimeAction(0);
            }
            break;
        }
    }

    /**
     * 显示聚焦、变倍、缩放调节窗口
     */
    private void showPTZAdjustWindow(final int key, final View view) {
        // The popup and its listener are made once; the key comes with each touch, so one listener
        // serves all three buttons.
        if (mPTZAdjustWindow == null) {
            mPTZAdjustWindow = new PTZFunctionAdjustWrapperWindow(getContext());
            mPTZAdjustWindow.setOnClickListener(new PTZFunctionAdjustWrapperWindow.OnClickListener() {
                @Override
                public void onButtonClicked(int key, boolean select) {
                }

                @Override
                public boolean onButtonTouch(int key, boolean select, View view, MotionEvent event) {
                    // The scale button does not act on raw down/up: taps go through the gesture
                    // detector, and up or cancel always calls scaleStop, so a long press stops on
                    // release.
                    if (key == 64) {
                        isSub = select;
                        mGesDetector.onTouchEvent(event);
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mMyGestureListener.onUp();
                        }
                        return true;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            setFloatViewTimeAction(0);
                            mIDisplayView.getLogger().ptzControl();
                            // Down on focus or zoom starts continuous movement in the direction
                            // picked by select, such as select true on key 61 calling zoomIn; the
                            // matching stop comes on up or cancel.
                            if (key == 58) {
                                if (select) {
                                    mPTZControlPresenter.focusNear();
                                } else {
                                    mPTZControlPresenter.focusFar();
                                }
                            } else if (key == 61) {
                                if (select) {
                                    mPTZControlPresenter.zoomIn();
                                } else {
                                    mPTZControlPresenter.zoomOut();
                                }
                            }
                            return true;
                        }

                        // Falls through into the cancel case, so a normal release and a cancelled
                        // touch both stop motion and send timing action 1.
                        case MotionEvent.ACTION_UP: {
                        }

                        case MotionEvent.ACTION_CANCEL: {
                            setFloatViewTimeAction(1);
                            if (key == 64) {
                                mPTZControlPresenter.scaleStop();
                            } else {
                                mPTZControlPresenter.stop();
                            }
                            return true;
                        }

                    }
                    return true;
                }
            });
        }

        // The y offset is minus the anchor's height, moving the popup up by one button height.
        mPTZAdjustWindow.show(key, view, 0, -view.getHeight()); //展示
    }

    //用于收发实体化Fragment相关数据的桥接辅助类
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle data) {
            // Notices are ignored while this fragment is not user-visible, so a hidden overlay
            // does not react.
            if (!getUserVisibleHint()) {
                return null;
            }

            if (data.containsKey("float_display_visibility")) {
                boolean visible = data.getBoolean("float_display_visibility");
                togglePlayViewVisibility(visible);
            }

            return null;
        }
    };

    private void togglePlayViewVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mLandRv.setVisibility(visibility);
        mLandSensorV.setVisibility(visibility);

        // Hiding the row and pad also closes the adjust popup and the display-mode window so
        // neither stays floating without its controls.
        if (!visible) {
            if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
                mPTZAdjustWindow.dismiss();
            }
            dismissDisplayModeWindow();
        }
    }

    //显示速度控制窗口  设置窗口显示的方式
    private void showPTZSpeedControlWindow(View anchor) {
        if (getContext() == null) {
            return;
        }
        if (mPTZSpeedWindow == null) {
            // The type 115 given here comes back in onMultiItemClicked and is how that callback
            // recognises speed choices.
            mPTZSpeedWindow = new MultiItemWrapperWindow(getContext(), 115); //多项列表窗口
            mPTZSpeedWindow.setWidth((int) DisplayUtil.dip2px(getContext(), 242));
            mPTZSpeedWindow.setHeight(-1);
            mPTZSpeedWindow.setBackground(new ColorDrawable(getResources().getColor(R.color.common_utils_black_60_transparent)));
            mPTZSpeedWindow.setMultiItemClickListener(this);
            mPTZSpeedWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A silent dismissal resets the flag and returns early; any other dismissal
                    // restores the row, pad and float view and sends timing action 1.
                    if (mPTZSpeedWindowDismiss) {
                        mPTZSpeedWindowDismiss = false;
                        return;
                    }
                    togglePlayViewVisibility(true);
                    setFloatViewVisible(true);
                    setFloatViewTimeAction(1);
                }
            });
            mPTZSpeedWindow.setTextType();
            mPTZSpeedWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mPTZSpeedWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mPTZSpeedWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mPTZSpeedWindow.setData(getPTZSpeedList());
            mPTZSpeedWindow.setTitle(getSourceString(SrcStringManager.SRC_play_PTZ_speed_grade), -1);
        }
        // Asked on every show, whether the popup is new or reused.
        mPTZControlPresenter.configSpeed();

        //展示在具体不同的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                mPTZSpeedWindow.showAtLocation(anchor, 0, 0);
            } else {
                mPTZSpeedWindow.showAtLocation(anchor, rect.right - (int) DisplayUtil.dip2px(getContext(), 242), 0);
            }

        } else {
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                mPTZSpeedWindow.showAtLocation(anchor, 0, 0);
            } else {
                // Before N the screen height stands in for the right edge, again minus the 242 dp
                // popup width.
                Size screenSize = getScreenSize();
                mPTZSpeedWindow.showAtLocation(anchor, screenSize.getHeight() - (int) DisplayUtil.dip2px(getContext(), 242), 0); //显示在 右边
            }
        }

        setFloatViewTimeAction(0);
        // While the popup is open the float view is hidden and its timing is set to action 0.
        setFloatViewVisible(false);
    }

    private List<MultiItemData> getPTZSpeedList() {
        // Built once and cached; onDestroyView clears it. Items run high 8, centre 6, low 3, and
        // the chosen item's value goes to setSpeed.
        if (mPTZSpeedList == null) {
            mPTZSpeedList = new ArrayList<>();
            MultiItemData data = new MultiItemData();
            data.setValue(8);
            data.setTitle(getSourceString(SrcStringManager.SRC_high));
            mPTZSpeedList.add(data);

            data = new MultiItemData();
            data.setValue(6);
            data.setTitle(getSourceString(SrcStringManager.SRC_centre));
            mPTZSpeedList.add(data);

            data = new MultiItemData();
            data.setValue(3);
            data.setTitle(getSourceString(SrcStringManager.SRC_low));
            mPTZSpeedList.add(data);

        }

        return mPTZSpeedList;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onMultiItemClicked(int type, MultiItemData data, int index) { //接口回调 点击事件
        switch (type) {
            case 115: { //速度
                // Picking an item applies the speed and shows the float view again; returning
                // false leaves the click to the popup's own handling.
                mPTZControlPresenter.setSpeed(data.getValue()); //速度设置
                setFloatViewVisible(true);
                setFloatViewTimeAction(1);
            }
            break;
        }

        return false;
    }

    private void showPresetLayout() {
        mPresetFl.setVisibility(View.VISIBLE);
        // The first open creates the child, wires it to the display view and shared presenter in
        // dark mode and adds it to the container; later opens only set its visibility hint back to
        // true.
        if (mPTZPresetFragment == null) { //如果窗口还未实例化
            mPTZPresetFragment = new PTZPresetFragment();
            ((PTZPresetFragment) mPTZPresetFragment).setIDisplayView(mIDisplayView);

            ((PTZPresetFragment) mPTZPresetFragment).setPTZPresenter(mPTZControlPresenter);

            ((PTZPresetFragment) mPTZPresetFragment).setDarkMode(true);

            mPresetView = (PTZControlContact.IView) mPTZPresetFragment;//添加

            ActivityUtils.addFragmentToActivity(getChildFragmentManager(), mPTZPresetFragment,
                    R.id.display_function_ptz_control_preset_fl);
        } else {
            mPTZPresetFragment.setUserVisibleHint(true);
        }
        // The preset panel replaces the row, pad and float view while it is shown.
        togglePlayViewVisibility(false); //true：显示  / false：隐藏
        setFloatViewVisible(false);
    }

    //绑定  桥接辅助类 载体 Bridge
    @Override
    public Object onContactAvailable(Bundle data) {
        if (data == null) {
            return null;
        }
        boolean presetOpen = data.getBoolean("ptz_preset_open", false);
        // The panel is changed only when the requested state differs from the current one; when it
        // is already open and requested open, the play controls and float view are still hidden to
        // match.
        if (presetOpen != (mPresetFl.getVisibility() == View.VISIBLE)) {
            if (presetOpen) {
                showPresetLayout();
            } else {
                mPresetFl.setVisibility(View.GONE);
                if (mPTZPresetFragment != null) {
                    mPTZPresetFragment.setUserVisibleHint(false);
                }
            }
        } else if (presetOpen) {
            togglePlayViewVisibility(false);
            setFloatViewVisible(false);
        }

        boolean speedOpen = data.getBoolean("ptz_speed_open", false);
        // A request for an open speed popup first closes the preset panel, then shows the popup on
        // the root 350 ms later; a request to close it dismisses silently through the flag.
        if (speedOpen) {
            mPresetFl.setVisibility(View.GONE);
            if (mPTZPresetFragment != null) {
                mPTZPresetFragment.setUserVisibleHint(false);
            }
            if (mRootFl != null) {
                mRootFl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPTZSpeedControlWindow(mRootFl);
                    }
                }, 350);
            }
        } else if (mPTZSpeedWindow != null && mPTZSpeedWindow.isShowing()) {
            mPTZSpeedWindowDismiss = true;
            mPTZSpeedWindow.dismiss();
        }

        return null;
    }

    /**
     * Sends the same two keys that onContactAvailable reads, so the state can be rebuilt from a
     * matching bundle.
     */
    private void notifyPresetStatusChange(boolean speedOpen) {
        Bundle data = new Bundle();
        data.putBoolean("ptz_preset_open", mPresetFl.getVisibility() == View.VISIBLE);
        data.putBoolean("ptz_speed_open", speedOpen);
        ContactBridge.send(this, data);
    }

    private void setFloatViewVisible(boolean visible) {
        Bundle data = new Bundle();
        data.putBoolean("float_display_visibility", visible);
        ContactBridge.send(mFloatBridge, data);
    }

    private void setFloatViewTimeAction(int action) {
        Bundle data = new Bundle();
        data.putInt("float_display_action", action);
        ContactBridge.send(mFloatBridge, data);
    }

    //此处返回一个绑定的关键字
    @Override
    public String bridgeTag() {
        return "PTZ_CHANGE";
    }

    //回调接口 关闭
    public interface OnDismissListener {

        void dismiss();
    }

    //长按与单击时按 isSub 方向缩放
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            if (!isSub) {
                mPTZControlPresenter.scaleOut(0.1f);
            } else {
                mPTZControlPresenter.scaleIn(0.1f);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isSub) {
                mPTZControlPresenter.scaleOut(1f);
            } else {
                mPTZControlPresenter.scaleIn(1f);
            }
            return super.onSingleTapUp(e);
        }

        /**
         * Not a detector callback; the adjust popup's touch handler calls it on up or cancel.
         */
        public void onUp() {
            mPTZControlPresenter.scaleStop();
        }
    }

}
