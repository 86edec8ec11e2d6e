/*
 * Runs the live-preview control panel. It holds four horizontal rows of function buttons, each row
 * a list fed to its own adapter, and a light panel and a PTZ panel hosted as child fragments. The
 * config presenter and control presenter, plus a PTZ presenter made on demand, call back the bind,
 * unbind and show methods here to add or remove buttons and report results. Button taps return
 * through onFunctionViewClicked and onFunctionViewTouch and go to those presenters. Call, light,
 * PTZ and float-prompt state is shared with other screens through four ContactBridge bridges,
 * registered in init and unregistered in onDestroyView.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.app.jagles.util.Memory;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.ActivityUtils;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PermissionManager;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.TalkPopupWindow;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveConfigPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the view for both presenters, as the "Live" bridge, as the listener for every row
 * adapter and as the click target of the per-channel low-battery dialog.
 */
public class LiveControlFragment extends DisplayFragment implements LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, AlertDialog.OnChannelAlertDialogClickListener {

    /**
     * Views bound through R2 ids. The fragment switches panels only by toggling the visibility of
     * these frames: the second row against the talk row, the control block against the light
     * frame, and the first row against the PTZ frame.
     */
    @BindView(R2.id.display_function_control_rv)
    JARecyclerView      mDisplayFunctionControlRv;
    @BindView(R2.id.display_live_control_fl)
    FrameLayout         mDisplayLiveControlFl;
    @BindView(R2.id.display_function_control2_rv)
    JARecyclerView      mDisplayFunctionControl2Rv;
    @BindView(R2.id.display_function_control3_rv)
    JARecyclerView      mDisplayFunctionControl3Rv;
    @BindView(R2.id.display_function_control2_fl)
    FrameLayout         mDisplayFunctionControl2Fl;
    @BindView(R2.id.display_function_talk_fl)
    FrameLayout         mDisplayFunctionTalkFl;
    @BindView(R2.id.display_function_talk_rv)
    JARecyclerView      mDisplayFunctionTalkRv;
    @BindView(R2.id.display_function_media_fl)
    FrameLayout         mDisplayFunctionMediaFl;
    @BindView(R2.id.display_function_light_fl)
    FrameLayout         mDisplayFunctionLightFl;
    @BindView(R2.id.display_function_ptz_fl)
    FrameLayout         mDisplayFunctionPTZFl;
    @BindView(R2.id.display_function_control_ll)
    LinearLayout        mDisplayFunctionControlLl;

    /**
     * Both presenters are built when the fragment is constructed, so setArguments can forward the
     * bundle to them before init runs.
     */
    private final LiveConfigContact.Presenter mLiveConfigPresenter  = new LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * Created lazily in bindPTZFunction and set back to null in unbindPTZFunction, so every use
     * checks it for null first.
     */
    private PTZControlContact.Presenter       mPTZControlPresenter;
    /**
     * Assigned in onRenderInit. setDisplaySplitMode, unbindPanoramaFunction, showSplitWindow, the
     * install-mode click and the reconnect path all dereference it unchecked, so they rely on
     * render init having happened.
     */
    private RenderPipe                        mRenderPipe           ;

    /**
     * These lists are passed to their adapters in initAdapter and are later edited in place by the
     * bind and unbind callbacks and by the helper's bindView and unbindView.
     */
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();
    protected final List<FunctionViewInfo> mMinorFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMainFunctionList  = new ArrayList<>();
    private final List<FunctionViewInfo> mTalkFunctionList  = new ArrayList<>();

    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    protected DisplayFunctionRecyclerAdapter mMinorFunctionAdapter;
    private DisplayFunctionRecyclerAdapter   mMainFunctionAdapter ;
    private DisplayFunctionRecyclerAdapter   mTalkAdapter;

    private Fragment         mLightFragment;
    private DisplayFragment  mPTZFragment  ;

    /**
     * Set to 0 when a call starts, 1 for a one-way result, 2 for a two-way result, and -1 on
     * failure or hang-up. Any value other than -1 means a hang-up is still owed.
     */
    private int mCallStatus = -1;
    /**
     * Remembered so that setEnabled can re-send the cruise flag to the float bridge when the
     * fragment is enabled again.
     */
    private boolean mSupportCruise;
    /**
     * Makes the first onSelectScreenChanged call start() once. Later channel selections skip it.
     */
    private boolean mIsStarted = false;
    private TalkPopupWindow mTalkDialog;
    private AlertDialog mRecordDialog;
    private MultiItemWrapperWindow mSplitWindow;
    private MultiItemWrapperWindow mDefinitionWindow;
    /**
     * Saved by setDisplaySplitMode and restored in setEnabled. It is reset to 0 whenever a
     * visibility change reports split mode 2.
     */
    private int mPreviousSplitMode;
    /**
     * Holds 0-based channel indices whose low-battery dialog has already appeared. It is cleared
     * in onDestroyView, so the dialog can show again after the view is rebuilt.
     */
    private final List<Integer> showPowerLowDialogChannelList = new ArrayList<>();
    /**
     * Holds 0-based indices of channels that failed with code -30 on multi-channel devices. It
     * stays sorted ascending and is sent over and replaced through the PTZ bridge.
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The PTZ presenter is not created yet at this point. It later reads the same bundle
        // through getArguments() in bindPTZFunction.
        super.setArguments(args);
        mLiveConfigPresenter.setArguments(args);
        mLiveControlPresenter.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_live_ctrl_layout;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }

    /**
     * The order matters here. initView builds the adapters and rows before configFunction lets the
     * config presenter call the bind methods that fill the lists. Only then are the adapters
     * handed to the view helper and the bridges registered.
     */
    @Override
    protected void init() {
        initView();
        mLiveConfigPresenter.configFunction();
        // When the surface already exists, playback is prepared immediately for the current
        // channel. Otherwise these steps are left to the surface callbacks handled by the base
        // class.
        if (isSurfaceCreated()){
            onSelectScreenChanged(false, 0, getChannel());
            mLiveConfigPresenter.configPlayChannel();
            start();
        }
        mViewHelper.bindAdapter2View(mUsualFunctionAdapter);
        mViewHelper.bindAdapter2View(mMinorFunctionAdapter);
        mViewHelper.bindAdapter2View(mMainFunctionAdapter );
        mViewHelper.bindAdapter2View(mTalkAdapter);

        ContactBridge.register(this);
        ContactBridge.register(mLightBridge);
        ContactBridge.register(mPTZBridge);
        ContactBridge.register(mFloatBridge);
    }

    /**
     * Only the visible page resumes playback. When startPlay reports true, the float prompts are
     * cleared by sending null text and a zero icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onResume();
            if(isSurfaceCreated()){
                if(mLiveControlPresenter.startPlay()){
                    showErrorPromptOnFloat(null);
                    showPlayPromptOnFloat(null,0);
                }
            }
        }
    }

    /**
     * An HLS live stream keeps playing across pause, while the normal stream is stopped. In every
     * visible case, recordings stop, controls return to the stopped state and sound is switched
     * off before super.onPause.
     */
    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            if(!mLiveControlPresenter.isPlayHlsLiveStream()){
                mLiveControlPresenter.stopPlay();
            }
            mLiveControlPresenter.stopAllRecord();
            showStopPlayState();
            mLiveControlPresenter.enableSound(false,true);
        }
        super.onPause();
    }

    /**
     * An active call is hung up before play stops. The definition window is dismissed and dropped
     * because it belongs to this view. The per-channel lists are cleared so a rebuilt view starts
     * without stale channels.
     */
    @Override
    public void onDestroyView() {
        if (mCallStatus != -1){
            mLiveControlPresenter.hangup();
        }
        mLiveControlPresenter.stopPlay();
        if (mDefinitionWindow != null) {
            if (mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            mDefinitionWindow = null;
        }
        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mLightBridge);
        ContactBridge.unregister(mPTZBridge);
        ContactBridge.unregister(mFloatBridge);

        showPowerLowDialogChannelList.clear();
        mMultiChannelOpenFailedList.clear();
    }

    /**
     * initAdapter has to run first, because the four adapters it creates are attached to their
     * recycler views here.
     */
    private void initView(){
        initAdapter();
        mDisplayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControlRv.setAdapter(mUsualFunctionAdapter);
        mDisplayFunctionControl2Rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControl2Rv.setAdapter(mMinorFunctionAdapter);
        mDisplayFunctionControl3Rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControl3Rv.setAdapter(mMainFunctionAdapter);
        mDisplayFunctionTalkRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionTalkRv.setAdapter(mTalkAdapter);
        mDisplayLiveControlFl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });
    }

    /**
     * Every adapter auto-lays out against the screen width from the display view. Only the usual
     * row uses view type 1.
     */
    private void initAdapter(){
        int size = mIDisplayView.getScreenSize().getWidth();
        // 截图、声音、录像
        mMainFunctionList.add(mViewHelper.getFunctionView(24));
        mMainFunctionList.add(mViewHelper.getFunctionView(27));
        mMainFunctionList.add(mViewHelper.getFunctionView(30));
        // 挂断、按住对讲、空位
        mTalkFunctionList.add(mViewHelper.getFunctionView(33));
        mTalkFunctionList.add(mViewHelper.getFunctionView(36));
        // Key 0 is used as a placeholder item here and again in bindEmptyFunctionInMinor,
        // unbindPTZFunction and unbindLightFunction.
        mTalkFunctionList.add(mViewHelper.getFunctionView(0));

        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionAdapter.setViewType(1);
        mUsualFunctionAdapter.setAutoLayout(1, size);
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionList);
        mMinorFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mMinorFunctionAdapter.setAutoLayout(1, size);
        mMinorFunctionAdapter.setFunctionViewStateListener(this);
        mMinorFunctionAdapter.setData(mMinorFunctionList);
        mMainFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mMainFunctionAdapter.setAutoLayout(1, size);
        mMainFunctionAdapter.setFunctionViewStateListener(this);
        mMainFunctionAdapter.setData(mMainFunctionList);
        mTalkAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mTalkAdapter.setAutoLayout(1, size);
        mTalkAdapter.setFunctionViewStateListener(this);
        mTalkAdapter.setData(mTalkFunctionList);
    }

    /**
     * On a switch to landscape, the definition window closes and the current call, light and PTZ
     * states are re-broadcast on their bridges. The split window closes on any orientation change.
     * Only the visible page forwards the orientation to the control presenter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }

            notifyCallStatusChange();
            notifyLightStatusChange();
            notifyPTZStatusChange();
        }
        if (mSplitWindow != null && mSplitWindow.isShowing()) {
            mSplitWindow.dismiss();
        }
        if (!getUserVisibleHint()) return;
        mLiveControlPresenter.screenOrientationChange(newConfig.orientation);

    }

    /**
     * With changeView, the render status is reconfigured with false, the remembered split mode is
     * restored and the controls are reset. Cruise is re-announced on every enable if it was bound,
     * and the presenter is told in all cases.
     */
    @Override
    public void setEnabled(boolean enable, boolean changeView) {
        super.setEnabled(enable, changeView);
        if (enable){
            if (changeView){
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, false);
                // 恢复分屏模式
                setDisplaySplitMode(mPreviousSplitMode);
                showStopPlayState();
            }
            // 绑定巡航
            if (mSupportCruise){
                bindCruiseFunction();
            }
        }
        mLiveControlPresenter.setEnabled(enable,changeView);
    }

    /**
     * Configures rendering with true, resets the controls to the stopped layout and enables the
     * control presenter with a view change.
     */
    @Override
    public void start() {
        mLiveConfigPresenter.configRenderStatus(mRenderPipe, true);
        showStopPlayState();
        mLiveControlPresenter.setEnabled(true, true);
    }

    /**
     * Called from start, onPause, setEnabled and the HLS stop callback, so all of them leave the
     * same set of buttons active.
     */
    private void showStopPlayState() {
        // 还原界面控件状态
        mViewHelper.setEnableStatus(false, 63, 72, 6);
    }

    /**
     * Returning false consumes the back press. With checkPtz false, an open light panel is closed
     * first, then the PTZ fragment gets its own back. A running recording can still veto leaving
     * before the base class decides.
     */
    @Override
    public boolean back(boolean checkPtz) {
        if (!getUserVisibleHint()) return super.back(checkPtz);

        if (!checkPtz){
            // Closing the light panel here mirrors its dismiss listener: the light frame is
            // hidden, the control block is shown and the child's visible hint is cleared.
            if (mLightFragment != null && mLightFragment.getUserVisibleHint()){
                mDisplayFunctionLightFl.setVisibility(View.GONE);
                mDisplayFunctionControlLl.setVisibility(View.VISIBLE);
                mLightFragment.setUserVisibleHint(false);
                return false;
            }
            if(mPTZFragment !=null){
                if (!mPTZFragment.back(false)) {
                    return false;
                }
            }
        }
        if (!mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))) {
            return false;
        }
        return super.back(checkPtz);
    }

    /**
     * checkRecording decides whether the page may be left. An active call is hung up only when
     * leaving is allowed, so a refused leave keeps the call going.
     */
    @Override
    public boolean leave() {
        boolean needLeave = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_play_screenRecording));
        if(needLeave && mCallStatus !=-1){
            mLiveControlPresenter.hangup();
        }
        return needLeave;
    }

    /**
     * Acts only on the visible page. stop true ends all recordings, and false asks for a thumbnail
     * capture with channel argument -1.
     */
    @Override
    public void exit(boolean stop) {
        if (getUserVisibleHint()){
            if (stop){
                mLiveControlPresenter.stopAllRecord();
            }else {
                mLiveControlPresenter.captureThumb(-1);
            }
        }
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    /**
     * Swipe directions 1 to 4 map to left, right, up and down. Any other value stops PTZ movement.
     * Nothing happens while the page is hidden or PTZ is unbound.
     */
    @Override
    public void onScroll(int direction) {
        if (getUserVisibleHint() && mPTZControlPresenter != null){
            switch (direction){
                case 1:
                    mPTZControlPresenter.moveLeft();
                    break;
                case 2:
                    mPTZControlPresenter.moveRight();
                    break;
                case 3:
                    mPTZControlPresenter.moveUp();
                    break;
                case 4:
                    mPTZControlPresenter.moveDown();
                    break;
                default:
                    mPTZControlPresenter.stop();
            }
        }
    }

    /**
     * The split mode is only applied for the visible page. The open, play and close channel arrays
     * always reach the control presenter.
     */
    @Override
    public void onScreenVisibilityChanged(int splitMode, int[] open, int[] play, int[] close) {
        if (getUserVisibleHint()){
            if (splitMode == 2){
                mPreviousSplitMode = 0;
            }
            mLiveConfigPresenter.changeScreenVisibility(splitMode);
        }
        mLiveControlPresenter.changeScreenVisibility(open,play,close);
    }

    /**
     * Every presenter is pointed at the new channel. The label of key 72 shows the 1-based number,
     * for example channel 0 gives the channel string followed by 1. The light panel always closes
     * on a channel switch.
     */
    @Override
    public void onSelectScreenChanged(boolean channelChange, int index, int channel) {
        mLiveControlPresenter.selectChannel(channel);
        mLiveConfigPresenter.selectChannel(channel);
        if(mPTZControlPresenter !=null){
            mPTZControlPresenter.selectChannel(channel);
        }
        mViewHelper.setContent(72,false,getSourceString(SrcStringManager.SRC_channel)+(channel+1));
        // 控件复位
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        if (mPTZFragment !=null){
            mPTZFragment.onSelectScreenChanged(channelChange,index,channel);
        }
        showLightPanel(false);
        if(!mIsStarted){
            mIsStarted = true;
            start();
        }
    }

    /**
     * Sends a single-element play array, so only channelIndex is asked to play, with no open or
     * close lists.
     */
    @Override
    public void initPlayChannel(int channelIndex) {
        mLiveControlPresenter.changeScreenVisibility(null,new int[]{channelIndex},null);
    }

    /**
     * The request is ignored while the render pipe reports a display mode above 0. In that case
     * mPreviousSplitMode also keeps its old value.
     */
    @Override
    public void setDisplaySplitMode(int splitMode) {
        if (mRenderPipe.getDisplayMode() > 0) return;
        mPreviousSplitMode = splitMode;
        mIDisplayView.setDisplaySplitMode(splitMode);
    }

    /**
     * Key 9 is marked pressed exactly when index 0 is chosen, whether or not the presenter reports
     * a change.
     */
    @Override
    public boolean changeStream(int index) {
        boolean change = mLiveControlPresenter.changeStream(index);
        mViewHelper.setPressStatus(9, index == 0,true);
        return change;
    }

    /**
     * Sends cruise_show true over the float bridge and records the flag, so setEnabled can repeat
     * the announcement later.
     */
    @Override
    public void bindCruiseFunction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_show", true);
        ContactBridge.send(mFloatBridge, bundle);
        mSupportCruise = true;
    }

    @Override
    public void unbindCruiseFunction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_show", false);
        ContactBridge.send(mFloatBridge, bundle);
        mSupportCruise = false;
    }

    /**
     * Appends key 63 to the end of the usual row without going through the helper's bindView.
     */
    @Override
    public void bindPlaybackFunction() {
        mUsualFunctionList.add(mViewHelper.getFunctionView(63));
    }

    /**
     * The contains check makes repeated bind calls do nothing. The same pattern guards keys 6 and
     * 9 below.
     */
    @Override
    public void bindSplitFunction() {
        FunctionViewInfo splitInfo = mViewHelper.getFunctionView(15);
        if (!mUsualFunctionList.contains(splitInfo)){
            mViewHelper.bindView(15,mUsualFunctionList,mUsualFunctionAdapter);
        }
    }

    @Override
    public void bindAspectFunction() {
        FunctionViewInfo info = mViewHelper.getFunctionView(6);
        if (!mUsualFunctionList.contains(info)){
            mViewHelper.bindView(6, mUsualFunctionList, mUsualFunctionAdapter);
        }
    }

    @Override
    public void bindDefinitionFunction() {
        FunctionViewInfo info = mViewHelper.getFunctionView(9);
        if (!mUsualFunctionList.contains(info)){
            mViewHelper.bindView(9, mUsualFunctionList, mUsualFunctionAdapter);
        }
    }

    /**
     * Removes the aspect key 6 together with the definition key 9.
     */
    @Override
    public void unbindDefinitionFunction() {
        mViewHelper.unbindView(6, mUsualFunctionList);
        mViewHelper.unbindView(9, mUsualFunctionList);
    }

    /**
     * The label starts as the channel string followed by "1", which matches channel index 0.
     * onSelectScreenChanged rewrites it for other channels.
     */
    @Override
    public void bindChangeChannelFunction() {
        FunctionViewInfo changeInfo = mViewHelper.getFunctionView(72);
        if (!mUsualFunctionList.contains(changeInfo)){
            changeInfo.setContentStr(getSourceString(SrcStringManager.SRC_channel)+"1");
            mUsualFunctionList.add(changeInfo);
        }
    }

    /**
     * Keys 39 and 42 are bound as a pair, but only key 39 is checked. unbindInstallModeFunction
     * removes 39 alone, so a later call here would bind 42 again.
     */
    @Override
    public void bindPanoramaFunction() {
        FunctionViewInfo panoramaInfo = mViewHelper.getFunctionView(39);
        if (!mUsualFunctionList.contains(panoramaInfo)){
            mViewHelper.bindView(39,mUsualFunctionList,mUsualFunctionAdapter);
            mViewHelper.bindView(42,mUsualFunctionList,mUsualFunctionAdapter);
        }
    }

    /**
     * Besides removing both panorama keys, this clears the render pipe's texture, which needs
     * mRenderPipe to be set.
     */
    @Override
    public void unbindPanoramaFunction() {
        mViewHelper.unbindView(39,mUsualFunctionList);
        mViewHelper.unbindView(42,mUsualFunctionList);
        mRenderPipe.cleanTexture();
    }

    @Override
    public void unbindInstallModeFunction() {
        mViewHelper.unbindView(39, mUsualFunctionList);
    }

    /**
     * Skipped while detached from an activity. Otherwise key 69 goes into the minor row, with
     * index 0 passed to the helper.
     */
    @Override
    public void bindLightFunction() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FunctionViewInfo insetLightInfo = mViewHelper.getFunctionView(69);
        if (!mMinorFunctionList.contains(insetLightInfo)){
            mViewHelper.bindView(69,mMinorFunctionList,0,true,mMinorFunctionAdapter);
        }
    }

    @Override
    public void bindEmptyFunctionInMinor() {
        mMinorFunctionList.add(mViewHelper.getFunctionView(0));
    }

    /**
     * Key 18 doubles as the call and intercom button. When it is already in the minor row, only
     * its text and icon change through the helper. Otherwise the info is set up and appended.
     */
    @Override
    public void bindCallFunction() {
        FunctionViewInfo callInfo = mViewHelper.getFunctionView(18);
        if (mMinorFunctionList.contains(callInfo)){
            mViewHelper.setContent(18,false, SrcStringManager.SRC_preview_intercom);
            mViewHelper.setImageResId(18,false, R.mipmap.talkback_icon);
        }else {
            callInfo.setContentResId(SrcStringManager.SRC_preview_intercom);
            callInfo.setImageResId(R.mipmap.talkback_icon);
            mMinorFunctionList.add(callInfo);
        }
    }

    /**
     * Turns key 18 into the call variant and rebuilds the talk row as placeholder, key 33,
     * placeholder, dropping key 36 that initAdapter put there.
     */
    @Override
    public void bindCommunicationFunction() {
        FunctionViewInfo callInfo = mViewHelper.getFunctionView(18);
        if (mMinorFunctionList.contains(callInfo)){
            mViewHelper.setContent(18,false, SrcStringManager.SRC_preview_call);
            mViewHelper.setImageResId(18,false, R.mipmap.icon_preview_battery_call_normal);
        }else {
            callInfo.setContentStr(getSourceString(SrcStringManager.SRC_preview_call));
            callInfo.setImageResId(R.mipmap.icon_preview_battery_call_normal);
            mMinorFunctionList.add(callInfo);
        }
        mTalkFunctionList.clear();
        mTalkFunctionList.add(mViewHelper.getFunctionView(0));
        mTalkFunctionList.add(mViewHelper.getFunctionView(33));
        mTalkFunctionList.add(mViewHelper.getFunctionView(0));
    }

    /**
     * The minor row is capped: with three or more items, the last one is dropped before PTZ is
     * appended. For example, [69, 18, 0] becomes [69, 18, 21]. The PTZ presenter is built once,
     * with this fragment's arguments and current channel.
     */
    @Override
    public void bindPTZFunction() {
        FunctionViewInfo ptzInfo = mViewHelper.getFunctionView(21);
        if (!mMinorFunctionList.contains(ptzInfo)){
            if (mMinorFunctionList.size() >= 3){
                mMinorFunctionList.remove(mMinorFunctionList.size()-1);
            }
            mMinorFunctionList.add(ptzInfo);
        }
        if(mPTZControlPresenter == null){
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
    }

    /**
     * Key 21's slot is replaced by a key 0 placeholder at the same index, keeping the row length.
     * When the fragment is detached it returns before the presenter is cleared.
     */
    @Override
    public void unbindPTZFunction() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        int index = mMinorFunctionList.indexOf(mViewHelper.getFunctionView(21));
        if (index >= 0){
            mViewHelper.bindView(0,mMinorFunctionList,index,true,true,mMinorFunctionAdapter);
        }
        mPTZControlPresenter = null;
    }

    /**
     * Only key 36 is handled here, and true is returned for every event on it. ACTION_DOWN creates
     * the popup once, shows it and starts talking. ACTION_UP or ACTION_CANCEL dismisses it and
     * releases the talk, which depends on an earlier DOWN having created mTalkDialog.
     */
    @Override
    public boolean onFunctionViewTouch(View v, FunctionViewInfo info, int position, MotionEvent event) {
        // 按住对讲
        if (info.getKey() == 36){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(mTalkDialog==null){
                        mTalkDialog = new TalkPopupWindow(getContext());
                    }
                    mTalkDialog.show();
                    mLiveControlPresenter.talk(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP://表示是单点触摸离开动作，如果屏幕上只有一个点被按压，则是MotionEvent.ACTION_UP
                    mTalkDialog.dismiss();
                    mLiveControlPresenter.releaseTalk();
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true by default. Keys 30, 9 and 39 return false instead. Keys 72 and 63 first ask
     * leave(), and return early without acting when a recording blocks leaving.
     */
    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo info, int position) {
        switch (info.getKey()) {
            case 24:
                capture();
                break;
            case 27:
                // The sound toggle flips key 27's pressed state and mirrors it onto keys 28 and
                // 81, so every sound button agrees with the presenter.
                mLiveControlPresenter.enableSound(!info.isPressed(),false);
                mViewHelper.setPressStatus(28,!info.isPressed(),false);
                mViewHelper.setPressStatus(81,!info.isPressed(),false);
                break;
            case 30:
                record(!info.isPressed());
                return false;
            case 6:
                showAspectDialog();
                break;
            case 9:
                showDefinitionWindow(v);
                return false;
            case 72:
                if (!leave()) return true;
                showChannelDialog();
                break;
            case 18:
                call(info);
                break;
            case 21:
                showPTZPanel();
                break;
            case 33:
                mLiveControlPresenter.hangup();
                break;
            // Before switching to playback, any call is hung up, the low-power, play and error
            // prompts are cleared and sound is muted.
            case 63:
                if (!leave()) return true;
                // 设备挂断
                if(mCallStatus!=-1){
                    mLiveControlPresenter.hangup();
                }

                hidePowerLowError();
                showPlayPromptOnFloat(null, 0);
                showErrorPromptOnFloat(null);
                // 关闭声音
                mLiveControlPresenter.enableSound(false,false);
                mIDisplayView.change2Playback();
                break;
            case 15:
                showSplitWindow(v);
                break;
            case 39:
                // 设置安装模式，1代表挂壁，0代表桌面
                setInstallMode(mRenderPipe.isWallMode() ? 0 : 1);
                return false;
            case 42:
                showDisplayModeWindow(v);
                break;
            case 69:
                showLightPanel(true);
                break;
        }
        return true;
    }

    /**
     * Sets every button's enabled state from playing. Record keys 30 and 31 are then re-enabled
     * when they are pressed, so a recording in progress can still be stopped while other controls
     * are off.
     */
    @Override
    public void showPanelState(boolean playing){
        mViewHelper.setEnableStatus(playing);

        FunctionViewInfo info = mViewHelper.getFunctionView(30);
        if (info != null && info.isPressed()) {
            mViewHelper.setEnableStatus(info);
        }
        FunctionViewInfo minorRecordInfo = mViewHelper.getFunctionView(31);
        if (minorRecordInfo != null && minorRecordInfo.isPressed()){
            mViewHelper.setEnableStatus(minorRecordInfo);
        }
    }


    @Override
    public void showStreamState(int stream) {
        mViewHelper.setPressStatus(9, stream == 0, true);
    }

    /**
     * Codes -60, -80 and -90 send prompts to the float layer. Codes -130, -40, -30, -20 and any
     * other code show an error prompt. All of them except the multi-channel -30 case then reset
     * the controls, stop recordings and end any call.
     */
    @Override
    public void showPlayError(int errorCode, int channelIndex) {
        if (errorCode == -60){
            // 设备休眠
            hidePowerLowError();
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_camera_dormant), R.mipmap.icon_view_dormant);
        }else if(errorCode == -80){
            showPowerLowPromptOnFloat(getSourceString(SrcStringManager.SRC_alarm_battery_low));
        }else if(errorCode == -90){
            showPowerLowPromptOnFloat(getSourceString(SrcStringManager.SRC_alarm_battery_run_out));
        }else{
            String prompt;
            if(errorCode == -130){
                prompt = getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic);
            }else if(errorCode == -40){
                prompt = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            }else if(errorCode == -30){
                // On multi-channel devices a -30 is gathered per channel into a toast listing the
                // sorted 1-based channels. For example, failures on indices 2 and then 0 read "1,
                // 3". It returns early without resetting the controls.
                if(mLiveConfigPresenter.isMultiChannelDevice()){
                    if (!mMultiChannelOpenFailedList.contains(channelIndex)){
                        mMultiChannelOpenFailedList.add(channelIndex);
                    }
                    // Keeps the failed-channel list in ascending order, so the toast and the list
                    // sent on the PTZ bridge list channels from lowest to highest.
                    Collections.sort(mMultiChannelOpenFailedList, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            return o1.compareTo(o2);
                        }
                    });

                    StringBuilder sb = new StringBuilder();
                    for (int i=0; i< mMultiChannelOpenFailedList.size(); i++) {
                        sb.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1) {
                            sb.append(", ");
                        }
                    }

                    showToast(getSourceString(SrcStringManager.SRC_channel) + sb.toString() + getSourceString(SrcStringManager.SRC_device_view_tip));
                    return;
                }else{
                    prompt = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                }
            }else if(errorCode == -20){
                prompt = getSourceString(SrcStringManager.SRC_play_error_tips_2);
            }else{
                prompt = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
            }
            //显示错误信息
            showErrorPromptOnFloat(prompt);
        }
        // 统一控件处理
        mViewHelper.setEnableStatus(false);// 复位
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));// 回放处理
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));// 更换通道
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(6));
        mLiveControlPresenter.stopAllRecord();
        if(mCallStatus !=-1){
            mLiveControlPresenter.hangup();
            if(mTalkDialog !=null && mTalkDialog.isShowing()){
                mTalkDialog.dismiss();
            }
        }
    }

    /**
     * Re-enables the playback key 63 and the channel key 72 when the battery is low.
     */
    @Override
    public void handleBatteryLowPower() {
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
    }

    @Override
    public void hlsLiveStreamStartPlay() {
        hidePlayButton();
    }

    /**
     * Shows the play button again and restores the stopped control layout.
     */
    @Override
    public void hlsLiveStreamStopPlay() {
        showPlayButton();
        showStopPlayState();
    }

    @Override
    public void hidePowerLowError() {
        // 清除低电提示
        showPowerLowPromptOnFloat(null);
    }

    @Override
    public void unbindLightFunction() {
        FunctionViewInfo insetLightInfo = mViewHelper.getFunctionView(69);
        if (mMinorFunctionList.contains(insetLightInfo)){
            mViewHelper.bindView(0,mMinorFunctionList,0,true,true,mMinorFunctionAdapter);
        }
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    /**
     * Only the first frame after controls were disabled clears the prompts, tells the config
     * presenter about page 0 and enables the controls. Sound is reapplied on every frame from key
     * 27's pressed state.
     */
    @Override
    public void show4FirstFrame(int channelIndex) {
        if (!mViewHelper.isSetEnable()){
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null,0);
            mLiveConfigPresenter.pageChange(0);
            mViewHelper.setEnableStatus(true);
        }
        FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);
        mLiveControlPresenter.enableSound(soundInfo.isPressed(),false);
    }

    /**
     * Ignored unless the fragment is resumed. A two-way success starts talking and sets status 2,
     * and a one-way success sets 1. A failure unlocks the orientation that call() locked and sets
     * -1. Either way the status is broadcast and key 18, disabled in call(), is re-enabled.
     */
    @Override
    public void showCallResult(boolean success, boolean sound) {
        if (!isResumed()) return;
        if(success){
            handleCallResult(sound);
            if(mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
                JAToast.show(getContext(), SrcStringManager.SRC_preview_call_success);
            }
            else{
                mCallStatus = 1;
                JAToast.show(getContext(), SrcStringManager.SRC_preview_speak_prompt);
            }
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if(mLiveConfigPresenter.isSupportTwoWayTalk()){
                showToast(SrcStringManager.SRC_preview_call_fail);
            }else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_fail);
                notifyCallingStatusChange(false);
            }
            mCallStatus = -1;
        }
        notifyCallStatusChange();
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
    }

    /**
     * The talk is released and the ended toast shown only when a two-way call had reached status
     * 2. The status is then reset to -1 before the rows are restored and the change is broadcast.
     */
    @Override
    public void showHangupResult(boolean success) {
        if (mLiveConfigPresenter.isSupportTwoWayTalk()){
            if (mCallStatus == 2){
                mLiveControlPresenter.releaseTalk();
                showToast(SrcStringManager.SRC_preview_call_ended);
            }
        }
        mCallStatus = -1;
        handleHangupResult(success);
        notifyCallStatusChange();
    }

    /**
     * Swaps the second button row for the talk row. When asked, it also marks sound keys 27, 28
     * and 81 pressed and turns sound on.
     */
    private void handleCallResult(boolean needOpenSound) {
        mDisplayFunctionControl2Fl.setVisibility(View.GONE);
        mDisplayFunctionTalkFl.setVisibility(View.VISIBLE);
        if (needOpenSound){
            mViewHelper.setPressStatus(27,true,false);
            mViewHelper.setPressStatus(28,true,false);
            mViewHelper.setPressStatus(81,true,false);
            mLiveControlPresenter.enableSound(true,false);
        }
    }

    /**
     * The reverse of handleCallResult: restores the second row, hides the talk row, and optionally
     * unpresses the sound keys and mutes.
     */
    public void handleHangupResult(boolean needCloseSound){
        mDisplayFunctionControl2Fl.setVisibility(View.VISIBLE);
        mDisplayFunctionTalkFl.setVisibility(View.GONE);
        if (needCloseSound){
            mViewHelper.setPressStatus(27,false,false);
            mViewHelper.setPressStatus(28,false,false);
            mViewHelper.setPressStatus(81,false,false);
            mLiveControlPresenter.enableSound(false,false);
        }
    }

    /**
     * duration is in milliseconds and is truncated to whole seconds, for example 3725000 becomes
     * 3725. DateUtil splits that into hour, minute and second parts. The hour part appears only
     * when above zero. The minute part appears whenever hour or minute is above zero, so "0"
     * minutes still shows after an hour. The seconds are always appended.
     */
    @Override
    public void showRecordingResult(boolean success, long duration) {
        int second = (int) (duration / 1000);
        int realSecond = DateUtil.parseSecond(second);
        int minute = DateUtil.parseMinute(second);
        int hour = DateUtil.parseHour(second);
        String prompt = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if(hour>0){
            prompt+=String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if(minute>0 || hour>0){
            prompt+=String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }
        prompt+=realSecond+getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(prompt);
    }

    /**
     * Sets the PTZ frame to half the control area's current measured height.
     */
    @Override
    public void showHalfPTZLayout() {
        // 设置50%高度
        ViewGroup.LayoutParams layoutParams = mDisplayFunctionPTZFl.getLayoutParams();
        layoutParams.height = mDisplayLiveControlFl.getHeight()/2;
        mDisplayFunctionPTZFl.setLayoutParams(layoutParams);
    }

    @Override
    public void showAllPTZLayout() {
        ViewGroup.LayoutParams layoutParams = mDisplayFunctionPTZFl.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDisplayFunctionPTZFl.setLayoutParams(layoutParams);
    }

    /**
     * The channel is shifted to 1-based for the float prompt and the dialog listener, while the
     * list stores the 0-based value. For example, index 2 shows channel 3 and records 2. The float
     * prompt updates every time, but the dialog appears once per channel.
     */
    @Override
    public void showLowPowerBatteryDialog(String prompt, int channelIndex) {
        channelIndex = channelIndex+1;

        showTouchNvrPowerLowPromptOnFloat(channelIndex);

        // 同一个通道只弹出一次低电提示弹窗
        if (showPowerLowDialogChannelList.contains(channelIndex - 1)) {
            return;
        }
        showPowerLowDialogChannelList.add(channelIndex - 1);

        AlertDialog dialog = new AlertDialog(getContext());
        dialog.setOnChannelAlertDialogClickListener(this, channelIndex);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.cancelBtn.setVisibility(View.GONE);
        dialog.cancelBtn.setText(getResources().getString(SrcStringManager.SRC_forgot_password));
        dialog.contentTv.setText(prompt);
        dialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
        dialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));

    }

    /**
     * Marks both record keys, 30 and 31, pressed before the base class shows the recording status.
     */
    @Override
    public void showRecordStatus(int duration) {
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31,true,false);
        super.showRecordStatus(duration);
    }

    /**
     * After unpressing both record keys, they are disabled again if the controls are generally
     * disabled. Otherwise showPanelState's exception for pressed record keys would leave them
     * enabled.
     */
    @Override
    public void hideRecordStatus() {
        mViewHelper.setPressStatus(30,false, false);
        mViewHelper.setPressStatus(31,false,false);
        super.hideRecordStatus();
        if (!mViewHelper.isSetEnable()){
            FunctionViewInfo recordInfo = mViewHelper.getFunctionView(30);
            FunctionViewInfo minorRecordInfo = mViewHelper.getFunctionView(31);
            mViewHelper.setEnableStatus(recordInfo,false);
            mViewHelper.setEnableStatus(minorRecordInfo,false);
        }
    }

    /**
     * The first show creates the light fragment. Later shows put the current channel into its
     * arguments and make it visible. Hiding only clears its visible hint, so the fragment stays
     * attached. The control block is hidden whenever the light frame is shown.
     */
    private void showLightPanel(boolean isShow){
        if (isShow){
            if (mLightFragment == null){
                initLightFragment();
            }else{
                Bundle args = mLightFragment.getArguments();
                if (args == null) args = new Bundle();
                args.putInt("channel",mLiveConfigPresenter.getCurrentChannel());
                mLightFragment.setArguments(args);
                mLightFragment.setUserVisibleHint(true);
            }
        }else {
            if (mLightFragment != null){
                mLightFragment.setUserVisibleHint(false);
            }
        }
        mDisplayFunctionLightFl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mDisplayFunctionControlLl.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void initLightFragment(){
        // This is this fragment's own argument bundle, not a copy. The double-light flag and
        // channel are written into it and the same object is handed to the child.
        Bundle args = getArguments();
        args.putBoolean("double_light",mLiveConfigPresenter.supportDoubleLight());
        args.putInt("channel",mLiveConfigPresenter.getCurrentChannel());
        LightControlFragment f = new LightControlFragment();
        f.setArguments(args);
        f.setIDisplayView(mIDisplayView);
        // Dismissing from inside the light fragment restores the same layout as hiding it from
        // here.
        f.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDisplayFunctionLightFl.setVisibility(View.GONE);
                mDisplayFunctionControlLl.setVisibility(View.VISIBLE);
                mLightFragment.setUserVisibleHint(false);
            }
        });
        ActivityUtils.addFragmentToActivity(getChildFragmentManager(), f, R.id.display_function_light_fl);
        mLightFragment = f;
    }

    /**
     * The PTZ fragment is created once and shares the display view, view helper, this live view
     * and the current PTZ presenter. Only the first button row is swapped for the PTZ frame, so
     * the other rows stay visible.
     */
    private void showPTZPanel(){
        if (mPTZFragment == null){
            PTZControlFragment f = new PTZControlFragment();
            f.setIDisplayView(mIDisplayView);
            f.setViewHelper(mViewHelper);
            f.setLiveView(this);
            f.setPTZPresenter(mPTZControlPresenter);
            f.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPTZFragment.setUserVisibleHint(false);
                    mDisplayFunctionControlRv.setVisibility(View.VISIBLE);
                    mDisplayFunctionPTZFl.setVisibility(View.GONE);
                }
            });
            ActivityUtils.addFragmentToActivity(getChildFragmentManager(),f,R.id.display_function_ptz_fl);
            mPTZFragment = f;
        }else {
            mPTZFragment.setUserVisibleHint(true);
        }
        mDisplayFunctionControlRv.setVisibility(View.GONE);
        mDisplayFunctionPTZFl.setVisibility(View.VISIBLE);
    }

    /**
     * Without the record permission it asks with request code 104, handled in
     * onRequestPermissionsResult. For one-way intercom the screen orientation is locked to the
     * current rotation. Key 18 is disabled and status 0 is broadcast until showCallResult arrives.
     */
    private void call(FunctionViewInfo info){
        if (!PermissionUtil.isHasRecordPermission(getContext())) {
            // 申请录音权限
            requestPermissions(PermissionManager.PERMISSION_RECORD, 104);
            return;
        }
        if(!mLiveConfigPresenter.isSupportTwoWayTalk()){
            // 对讲期间锁定当前屏幕方向
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    break;
            }
        }
        info.setEnabled(false);
        mViewHelper.notifyRelativeAdapter(info);
        mLiveControlPresenter.call();
        mCallStatus = 0;
        notifyCallStatusChange();
        if(!mLiveConfigPresenter.isSupportTwoWayTalk()){
            JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_initiat);
            notifyCallingStatusChange(true);
        }else{
            showToast(SrcStringManager.SRC_preview_Initiating_call);
        }
    }

    /**
     * The window is built once. configSplitOption runs after mSplitWindow is assigned, because
     * updateSplitDialog returns early while the window is null. Each show selects the render
     * pipe's current split mode and opens 10 dp above the anchor.
     */
    private void showSplitWindow(View v){
        if (mSplitWindow == null){
            mSplitWindow = new MultiItemWrapperWindow(getContext(),89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData item, int index) {
                    setDisplaySplitMode(item.getValue());
                    return false;
                }
            });
            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(R.mipmap.icon_window_select);
            mLiveConfigPresenter.configSplitOption();
        }
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());
        mSplitWindow.show(v, 0, -(int)DisplayUtil.dip2px(getContext(), 10));
    }

    /**
     * Both the storage write permission and free space are checked before the presenter captures.
     */
    private void capture() {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            // 提示开启File读写权限
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }
        // 至少需要50MB可用空间
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mLiveControlPresenter.capture();
    }

    /**
     * Starting needs only the storage permission. Stopping passes whether the controls are
     * currently enabled.
     */
    private void record(boolean start) {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            // 提示开启File读写权限
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }
        if (start) {
            mLiveControlPresenter.startRecord();
        } else {
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }
    }

    @Override
    public void showBatteryInfo(String batteryStr, int battery, boolean isCharging) {
        showBatteryOnFloat(batteryStr, battery, isCharging);
    }

    @Override
    public void showLTEInfo(float lte) {
        showLTEOnFloat(lte);
    }

    /**
     * Each map entry becomes one item, with the key as the value and the number as the title. The
     * list is then reversed from the key-set iteration order and the window is put in landscape
     * layout with that item count. A null map leaves the window unchanged.
     */
    @Override
    public void updateSplitDialog(Map<Integer, Integer> map) {
        if(mSplitWindow == null) return;
        if(map!=null){
            List<MultiItemData> mdList = new ArrayList<>();
            Set<Integer> keys = map.keySet();

            for (int mode : keys) {
                MultiItemData md = new MultiItemData();
                md.setValue(mode);
                md.setTitle("" + map.get(mode));

                mdList.add(md);
            }
            Collections.reverse(mdList);
            mSplitWindow.setData(mdList);
            mSplitWindow.setLandMode(true,mdList.size());
        }
    }

    @Override
    public void installModeChange(int mode) {
        setInstallMode(mode);
    }

    /**
     * Syncs the call state sent by another "Live" bridge, acting only when it differs from the
     * local value. Status 0 disables key 18. Status 1 or 2 re-enables it and shows the talk row
     * without changing sound. Any other status re-enables it and restores the rows only if a call
     * was active. The local status is updated last so the old value can still be checked.
     */
    @Override
    public Object onContactAvailable(Bundle tunnel) {
        if (tunnel == null){
            return null;
        }
        if (tunnel.containsKey("call_status")){
            int status = tunnel.getInt("call_status");
            if (mCallStatus != status){
                switch (status){
                    case 0:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18),false);
                        break;
                    case 1:
                    case 2:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
                        handleCallResult(false);
                        break;
                    default:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
                        if (mCallStatus == 1 || mCallStatus == 2){
                            handleHangupResult(false);
                        }
                        break;
                }
                mCallStatus = status;
            }
        }
        return null;
    }

    /**
     * Published with sendByStick, unlike the one-shot calling_status flag below that uses send.
     */
    private void notifyCallStatusChange(){
        Bundle bundle = new Bundle();
        bundle.putInt("call_status",mCallStatus);
        ContactBridge.sendByStick(this,bundle);
    }

    private void notifyCallingStatusChange(boolean isCalling){
        Bundle bundle = new Bundle();
        bundle.putBoolean("calling_status",isCalling);
        ContactBridge.send(this,bundle);
    }

    @Override
    public String bridgeTag() {
        return "Live";
    }

    /**
     * Publishes whether the light frame is visible under the "Light" tag.
     */
    private void notifyLightStatusChange(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("light_panel_open",mDisplayFunctionLightFl.getVisibility() == View.VISIBLE);
        ContactBridge.sendByStick(mLightBridge,bundle);
    }

    /**
     * Opens or closes the light panel only when the received flag differs from the current
     * visibility.
     */
    private final ContactBridge.Bridge mLightBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle tunnel) {
            boolean isShow = tunnel.getBoolean("light_panel_open",false);
            boolean currentShown = mDisplayFunctionLightFl.getVisibility() == View.VISIBLE;
            if (isShow != currentShown){
                showLightPanel(isShow);
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "Light";
        }
    };

    /**
     * Publishes the PTZ frame visibility together with the failed-channel list, so the receiving
     * side can show the same channel failures.
     */
    private void notifyPTZStatusChange(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("ptz_open",mDisplayFunctionPTZFl.getVisibility() == View.VISIBLE);
        bundle.putIntegerArrayList("channel_open_state_list", mMultiChannelOpenFailedList);
        ContactBridge.sendByStick(mPTZBridge, bundle);
    }

    /**
     * A PTZ state different from the current one opens the panel or hides it the way its dismiss
     * listener does. The failed-channel list is then replaced by the received one.
     */
    private final ContactBridge.Bridge mPTZBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle tunnel) {
            if (tunnel == null) return null;
            boolean isShow = tunnel.getBoolean("ptz_open",false);
            boolean currentShown = mDisplayFunctionPTZFl.getVisibility() == View.VISIBLE;
            if (isShow != currentShown){
                if (isShow){
                    showPTZPanel();
                }else {
                    if(mPTZFragment !=null){
                        mPTZFragment.setUserVisibleHint(false);
                    }
                    mDisplayFunctionControlRv.setVisibility(View.VISIBLE);
                    mDisplayFunctionPTZFl.setVisibility(View.GONE);
                }
            }

            // 多通道设备-打开失败的通道
            ArrayList<Integer> openStateList = tunnel.getIntegerArrayList("channel_open_state_list");
            mMultiChannelOpenFailedList.clear();
            mMultiChannelOpenFailedList.addAll(openStateList);

            return null;
        }

        @Override
        public String bridgeTag() {
            return "PTZ";
        }
    };

    /**
     * A null text clears the play prompt. A non-empty prompt also forces portrait orientation when
     * the display rotation is 0 or 180 and portrait is not already requested. The low-power and
     * error prompts below follow the same rule.
     */
    private void showPlayPromptOnFloat(String str,int imgRId){
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt",str);
        bundle.putInt("play_prompt_iv",imgRId);
        bundle.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge,bundle);
        if (!TextUtils.isEmpty(str) && getActivity() != null){
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showPowerLowPromptOnFloat(String str){
        Bundle receive = new Bundle();
        receive.putString("bundle_show_battery_power_low_prompt" , str);
        ContactBridge.send(mFloatBridge,receive);
        if (!TextUtils.isEmpty(str) && getActivity() != null){
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Sends an empty prompt string together with the 1-based channel number given by
     * showLowPowerBatteryDialog.
     */
    private void showTouchNvrPowerLowPromptOnFloat(int channel) {
        Bundle receive = new Bundle();
        receive.putString("bundle_touch_nvr_battery_power_low_prompt", "");
        receive.putInt("touch_nvr_channel", channel);
        ContactBridge.send(mFloatBridge, receive);
    }

    private void showErrorPromptOnFloat(String str){
        Bundle receive = new Bundle();
        receive.putString("play_error",str);
        ContactBridge.send(mFloatBridge,receive);
        if (!TextUtils.isEmpty(str) && getActivity() != null){
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showBatteryOnFloat(String str,int battery,boolean isCharging){
        Bundle receive = new Bundle();
        receive.putString("bat_status" , str);
        receive.putInt("bat_val" , battery);
        receive.putBoolean("bat_charging" ,  isCharging);
        ContactBridge.send(mFloatBridge,receive);
    }

    private void showLTEOnFloat(float lte){
        Bundle receive = new Bundle();
        receive.putFloat("lte_flow" ,lte);
        ContactBridge.send(mFloatBridge,receive);
    }

    /**
     * Ignored while the page is hidden. cruise_opt starts or stops cruising, with a toast only
     * when starting succeeds. play_prompt_conn reselects the channel and runs the reconnect
     * sequence when the surface exists, then always clears the play prompt. play_action restarts
     * play.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle tunnel) {
            if (!getUserVisibleHint()) return null;
            if (tunnel.containsKey("cruise_opt")){
                if (tunnel.getBoolean("cruise_opt")){
                    if(mLiveControlPresenter.startCruise()){
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }
                }else {
                    mLiveControlPresenter.stopCruise();
                }
            }
            if (tunnel.containsKey("play_prompt_conn") && tunnel.getBoolean("play_prompt_conn")){
                // The order matters here: the channel is reselected and the play channel
                // configured before first play is set up, loading is shown on the render pipe, and
                // the reconnect and countdown are started.
                if (isSurfaceCreated()){
                    onSelectScreenChanged(false,0, getChannel());
                    mLiveConfigPresenter.configPlayChannel();
                    mLiveControlPresenter.initFirstPlay();
                    mRenderPipe.showLoading(getChannel());
                    mLiveControlPresenter.reconnectAndPlay();
                    mLiveControlPresenter.reconnectAndCountDown();
                }
                showPlayPromptOnFloat(null,0);
            }
            if (tunnel.containsKey("play_action") && tunnel.getBoolean("play_action")){
                mLiveControlPresenter.startPlay();
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };

    @Override
    public void onChannelAlertDialogClick(View v, int selectedChannel) {
        if (v.getId() == R.id.dialog_confirm_btn){
        }
    }

    /**
     * Only request 104, the record permission from call(), is handled. A negative first result,
     * which is how Android reports a denial, opens the explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 104:
                    if (grantResults[0] < 0) {
                        showRecordDialog();
                    }
                    break;
            }
        }
    }

    /**
     * The dialog is built and shown once, and later calls only reshow it when hidden. Confirming
     * opens the app's permission settings page.
     */
    private void showRecordDialog() {
        if (mRecordDialog == null) {
            mRecordDialog = new AlertDialog(getContext());
            mRecordDialog.show();
            mRecordDialog.titleTv.setVisibility(View.VISIBLE);
            mRecordDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_preview_APP_record_permiddion));
            mRecordDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_preview_allow_audio_permission));
            mRecordDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mRecordDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.src_font_13));

            mRecordDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mRecordDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRecordDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mRecordDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mRecordDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(getContext());
                    }
                }
            });
        }
        if (!mRecordDialog.isShowing()){
            mRecordDialog.show();
        }
    }

    /**
     * The visible page clears the play and error prompts and tells the config presenter which page
     * is now shown.
     */
    @Override
    public void onPageChanged(int size, int index, int fragmentPageIndex, int pageSize) {
        super.onPageChanged(size, index, fragmentPageIndex, pageSize);
        if(getUserVisibleHint()){
            showPlayPromptOnFloat(null,0);
            showErrorPromptOnFloat(null);
            mLiveConfigPresenter.pageChange(fragmentPageIndex);
        }
    }

    /**
     * The window is built once. Its background is a nine-patch made from the bitmap's own chunk,
     * and its two items carry stream values 1 and 0. Picking one asks the presenter to change
     * stream, sets key 9's pressed state from value 0 and toasts only when the stream actually
     * changed.
     */
    private void showDefinitionWindow(View v){
        if (mDefinitionWindow == null){
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(),112);
            mDefinitionWindow.setTextType();
            mDefinitionWindow.showSelectLine(true);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setWidth((int) DisplayUtil.dip2px(getContext(),40));
            mDefinitionWindow.addHeight((int) DisplayUtil.dip2px(getContext(),11));
            Bitmap normalBmp = BitmapFactory.decodeResource(getResources(), com.bravora.modulesrc.R.mipmap.icon_window_select);
            byte[] chunk = normalBmp.getNinePatchChunk();
            NinePatchDrawable normalPressDrawable = new NinePatchDrawable(getResources(), normalBmp, chunk, new Rect(), null);
            mDefinitionWindow.setBackground(normalPressDrawable);
            // 1为标清，0为高清
            List<MultiItemData> items = new ArrayList<>();
            MultiItemData data = new MultiItemData();
            data.setValue(1);
            data.setTitle(getSourceString(SrcStringManager.SRC_SD));
            items.add(data);
            data = new MultiItemData();
            data.setValue(0);
            data.setTitle(getSourceString(SrcStringManager.SRC_HD));
            items.add(data);
            mDefinitionWindow.setData(items);
            mDefinitionWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData item, int index) {
                    boolean changeStream = mLiveControlPresenter.changeStream(item.getValue());
                    mViewHelper.setPressStatus(9, item.getValue() == 0,true);
                    if (changeStream){
                        showToast(item.getValue() == 0 ? SrcStringManager.SRC_play_changeHD_alert : SrcStringManager.SRC_preview_sd_mode_switch_success);
                    }
                    return false;
                }
            });
        }
        // The current stream type is selected on every show, and the window opens half the
        // anchor's height above it.
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        mDefinitionWindow.show(v, 0, -v.getHeight() / 2);
    }

    @Override
    public void onFunctionViewLayout(View v, FunctionViewInfo info, int position) {

    }
}
