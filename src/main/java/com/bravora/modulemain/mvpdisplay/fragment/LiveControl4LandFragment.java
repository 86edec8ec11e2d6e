/*
 * Drives a landscape control overlay for live video. It builds a horizontal function bar from
 * entries that mViewHelper looks up by integer key, sends taps and touches on those entries to the
 * live-control presenter, and turns presenter callbacks back into bar state, float prompts and
 * toasts. The config and control presenters get the same arguments and are registered in
 * addPresenters. The PTZ presenter is created lazily in bindPTZFunction and dropped in
 * unbindPTZFunction. Call status, light and PTZ panel visibility, and the failed-channel list are
 * exchanged through four ContactBridge bridges, which init registers and onDestroyView
 * unregisters.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.app.jagles.util.Memory;
import com.talrebex.zosicloud.R;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.ActivityUtils;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.TalkPopupWindow;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.LiveConfig4LandContact;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveConfig4LandPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the view for the config and control presenters and as the adapter's function-view
 * listener. It is also the bridge tagged "Live", which carries call status in both directions.
 */
public class LiveControl4LandFragment extends DisplayFragment
        implements LiveConfig4LandContact.IView, LiveControlContact.IView, DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        ContactBridge.Bridge {

    private static final String TAG = LiveControl4LandFragment.class.getSimpleName();

    /**
     * Horizontal function bar. It is hidden while the PTZ container is shown and shown again when
     * that panel is dismissed.
     */
    @BindView(R.id.display_function_control_land_rv)
    JARecyclerView mDisplayFunctionControlLandRv;

    /**
     * Hosts the child light fragment. Its visibility is the light-panel-open flag that
     * notifyLightStatusChange publishes and mLightBridge compares against.
     */
    @BindView(R.id.display_light_control_land_fl)
    FrameLayout mDisplayLightControlLandFl;

    /**
     * Hosts the child PTZ fragment. Its visibility is the ptz_open flag, and onSingleClicked uses
     * it to decide whether taps go to the PTZ fragment.
     */
    @BindView(R.id.display_ptz_control_land_fl)
    FrameLayout mDisplayPTZControlLandFl;

    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    /**
     * Ordered entries backing the bar adapter. Every bind method finds its insert position with
     * indexOf on this list, so the order of bind calls changes where entries end up.
     */
    private final List<FunctionViewInfo> mFunctionList = new ArrayList<>();

    /**
     * Zero-based channel numbers that failed to open, shown to the user as number plus one.
     * showPlayError deduplicates and sorts it, mPTZBridge replaces it wholesale, and
     * notifyPTZStatusChange publishes it.
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    private MultiItemWrapperWindow mDefinitionWindow;
    private TalkPopupWindow mTalkDialog;
    private RenderPipe mRenderPipe;
    private DisplayFragment mPTZFragment;
    private Fragment mLightFragment;


    /**
     * Each flag records that the matching bind method ran and is cleared by the matching unbind.
     * handleCallResult and showHangupResult read them to rebuild the bar around a call.
     */
    private boolean mSupportDefinition, mSupportPanorama, mSupportLight, mSupportPtz;
    private final LiveConfig4LandContact.Presenter mLiveConfigPresenter = new LiveConfig4LandPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * Stays null until bindPTZFunction runs, so onScroll and onSelectScreenChanged check it before
     * use.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;


    /**
     * Call state. -1 means idle, 0 is set by call() while a call is being placed, 1 means
     * connected one-way and 2 means connected two-way. onContactAvailable can also overwrite it
     * with whatever value arrives over the bridge.
     */
    private int mCallStatus = -1;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Both presenters get the same Bundle here, before init runs, so they resolve the same
        // device and channel as this fragment.
        mLiveConfigPresenter.setArguments(args);
        mLiveControlPresenter.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return com.bravora.modulemain.R.layout.main_fragment_live_ctrl_4_land_layout;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Stored before super runs so that the reconnect path in mFloatBridge can call showLoading
        // on it later.
        this.mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    @Override
    protected void init() {
        Size screenSize = getScreenSize();

        // The bar starts with three entries, keyed 28, 31 and 25 (sound, record and capture,
        // judging by the click handler). The bind methods below place their own entries relative
        // to these with indexOf.
        mFunctionList.add(mViewHelper.getFunctionView(28));
        mFunctionList.add(mViewHelper.getFunctionView(31));
        mFunctionList.add(mViewHelper.getFunctionView(25));


        mLandFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        // The second argument is the screen height, used as the auto-layout size for items.
        mLandFunctionAdapter.setAutoLayout(0, screenSize.getHeight());
        mLandFunctionAdapter.setViewType(3);
        mLandFunctionAdapter.setFunctionViewStateListener(this);
        mLandFunctionAdapter.setData(mFunctionList);
        mViewHelper.bindAdapter2View(mLandFunctionAdapter);

        // The third argument, reverseLayout = true, makes the horizontal bar fill from the end
        // edge, so the first list entry is drawn at the right in a left-to-right layout.
        mDisplayFunctionControlLandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mDisplayFunctionControlLandRv.setAdapter(mLandFunctionAdapter);


        mLiveConfigPresenter.configFunction();
        // Pushes the current channel to every presenter and hides the light panel, the same path a
        // screen switch takes.
        onSelectScreenChanged(false, 0, getChannel());
        setEnabled(true, false);
        // All four bridges must stay registered while the view exists. onDestroyView unregisters
        // the same four.
        ContactBridge.register(this);
        ContactBridge.register(mFloatBridge);
        ContactBridge.register(mLightBridge);
        ContactBridge.register(mPTZBridge);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback only resumes when this page is the visible one and the render surface already
        // exists. The float prompts are cleared first so a stale error or play prompt does not
        // cover the restarted stream.
        if (getUserVisibleHint() && isSurfaceCreated()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            mLiveControlPresenter.onResume();
            mLiveControlPresenter.startPlay();
        }

    }

    @Override
    public void onPause() {
        // Mirrors onResume. Playback stops, any recording stops, and sound is disabled before
        // super.onPause, but only when this page is visible.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveControlPresenter.stopPlay();
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mLightBridge);
        ContactBridge.unregister(mPTZBridge);
        ContactBridge.unregister(mFloatBridge);
        // The talk popup is dismissed and released so a later onFunctionViewTouch creates a new
        // one for the new context.
        if (mTalkDialog != null) {
            if (mTalkDialog.isShowing())
                mTalkDialog.dismiss();
            mTalkDialog = null;
        }
        // Failed channels are forgotten, so the next showPlayError toast starts from an empty
        // list.
        mMultiChannelOpenFailedList.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returning to portrait publishes call, light and PTZ state first. notifyLightStatusChange
        // reads the light container's visibility, so it must run before that container is set to
        // GONE a few lines down.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            notifyCallStatusChange();
            notifyLightStatusChange();
            notifyPTZStatusChange();
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            dismissDisplayModeWindow();
            mDisplayLightControlLandFl.setVisibility(View.GONE);
            if (mLightFragment != null) {
                mLightFragment.setUserVisibleHint(false);
            }
        }
        // The presenter only hears about orientation when this page is visible, and it hears about
        // both orientations, not only portrait.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }

    }

    @Override
    public void setEnabled(boolean enable, boolean touchable) {
        super.setEnabled(enable, touchable);
        mLiveControlPresenter.setEnabled(enable, touchable);
    }

    @Override
    public boolean back(boolean nav) {
        // When visible, back requests portrait orientation and returns false without calling the
        // base implementation. When hidden, it delegates to super.
        if (getUserVisibleHint()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return super.back(nav);
    }

    @Override
    public void onScroll(int scrollTo) {
        // Scroll codes map 1 to left, 2 to right, 3 to up and 4 to down. Any other value,
        // including 0, stops PTZ movement. The whole call is ignored when the page is hidden or
        // PTZ is not bound.
        if (!getUserVisibleHint() || mPTZControlPresenter == null) {
            return;
        }
        switch (scrollTo) {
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
                break;
        }
    }

    @Override
    public void onSelectScreenChanged(boolean inMultiScreen, int position, int channel) {
        // Every presenter is switched to the new channel. The PTZ presenter is skipped when it
        // does not exist, and the light panel is always closed because it was configured for the
        // previous channel.
        mLiveControlPresenter.selectChannel(channel);
        mLiveConfigPresenter.selectChannel(channel);
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.selectChannel(channel);
        }
        showLightPanel(false);
    }

    @Override
    public void bindDefinitionFunction() {
        mSupportDefinition = true;
        FunctionViewInfo definitionView = mViewHelper.getFunctionView(10);
        // Adds the entry only if it is missing. It is placed one after the sound entry, so with
        // the starting list [28, 31, 25] the index passed is 1. If the sound entry is absent,
        // record's index minus one is passed instead.
        if (!mFunctionList.contains(definitionView)) {
            int soundViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(28));
            if (soundViewIndex == -1) {
                int recordViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(31));
                mViewHelper.bindView(10, mFunctionList, recordViewIndex - 1, false, mLandFunctionAdapter);
            } else {
                mViewHelper.bindView(10, mFunctionList,
                        soundViewIndex + 1, false, mLandFunctionAdapter);
            }
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        mSupportDefinition = false;
        mViewHelper.unbindView(10, mFunctionList);
    }

    @Override
    public void bindPanoramaFunction() {
        mSupportPanorama = true;
        FunctionViewInfo panoramicView = mViewHelper.getFunctionView(43);
        // The capture entry's index is passed as the position, so the panorama entry goes in front
        // of capture. With [28, 31, 25] that index is 2.
        if (!mFunctionList.contains(panoramicView)) {
            int screenshotIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(25));
            mViewHelper.bindView(43, mFunctionList, screenshotIndex, false, mLandFunctionAdapter);
        }
    }

    @Override
    public void unbindPanoramaFunction() {
        mSupportPanorama = false;
        mViewHelper.unbindView(43, mFunctionList);
    }

    @Override
    public void bindLightFunction() {
        mSupportLight = true;
        // Unlike the other bind methods, this one does not check contains first. It passes
        // capture's index plus one.
        int screenshotIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(25));
        mViewHelper.bindView(70, mFunctionList, screenshotIndex + 1, false, mLandFunctionAdapter);
    }

    @Override
    public void bindCallFunction() {
        FunctionViewInfo talkbackView = mViewHelper.getFunctionView(19);
        // When the talk entry is missing, it is inserted directly into mFunctionList rather than
        // through bindView. It goes right after the light entry, or after capture when there is no
        // light entry. When it is already present, only its icon is reset.
        if (!mFunctionList.contains(talkbackView)) {
            int lightViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(70));
            if (lightViewIndex < 0) {
                lightViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(25));
            }
            mFunctionList.add(lightViewIndex + 1, mViewHelper.getFunctionView(19));
        } else {
            mViewHelper.setImageResId(19, false, com.bravora.modulemain.R.mipmap.hp_talkback_normal_icon);
        }

    }

    @Override
    public void bindCommunicationFunction() {
        // Reuses the call binding, then swaps the talk entry's icon for the communication variant.
        bindCallFunction();
        mViewHelper.setImageResId(19, false,
                com.bravora.modulemain.R.mipmap.icon_preview_hp_battery_call_normal);
    }

    @Override
    public void bindPTZFunction() {
        mSupportPtz = true;
        FunctionViewInfo screenView = mViewHelper.getFunctionView(22);
        // Entries 0 and 22 are appended at the end of the list. Before the surface exists they go
        // straight into mFunctionList. After that they go through bindView with the adapter.
        if (!mFunctionList.contains(screenView)) {
            if (!isSurfaceCreated()) {
                mFunctionList.add(mViewHelper.getFunctionView(0));
                mFunctionList.add(screenView);
            } else {
                mViewHelper.bindView(0, mFunctionList, mLandFunctionAdapter);
                mViewHelper.bindView(22, mFunctionList, mLandFunctionAdapter);
            }
        }

        // The PTZ presenter is created only once. It receives the current arguments and channel at
        // creation, and later channel changes reach it through onSelectScreenChanged.
        if (mPTZControlPresenter == null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
    }

    @Override
    public void unbindPTZFunction() {
        // Does nothing when the fragment is detached, so the flag and the presenter are kept in
        // that case.
        if (getActivity() == null) {
            return;
        }
        mSupportPtz = false;
        mViewHelper.unbindView(0, mFunctionList);
        mViewHelper.unbindView(22, mFunctionList);
        mPTZControlPresenter = null;
    }

    @Override
    public void unbindLightFunction() {
        mSupportLight = false;
        // Removes the light entry only when indexOf finds it.
        if (mFunctionList.indexOf(mViewHelper.getFunctionView(70)) > -1) {
            mViewHelper.unbindView(70, mFunctionList);
        }
    }

    @Override
    public boolean onFunctionViewTouch(View itemView, FunctionViewInfo viewInfo, int position, MotionEvent event) {
        // Key 37 works as press-and-hold. Down pauses the float timer with action 0, shows the
        // talk popup, which is created once and reused, and starts talk(false). Up or cancel sends
        // action 1, dismisses the popup and releases the talk. Any other action is consumed and
        // does nothing.
        if (viewInfo.getKey() == 37) {
            if (getContext() == null) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setFloatViewTimeAction(0);
                    if (mTalkDialog == null) {
                        mTalkDialog = new TalkPopupWindow(getContext());
                    }
                    mTalkDialog.show();
                    mLiveControlPresenter.talk(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setFloatViewTimeAction(1);
                    mTalkDialog.dismiss();
                    mLiveControlPresenter.releaseTalk();
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFunctionViewClicked(View itemView, FunctionViewInfo viewInfo, int position) {
        // The first switch handles the call entry (19) and the hang-up entry (34) and returns true
        // at once. Every other key falls through to the second switch.
        boolean isClicked = true;
        switch (viewInfo.getKey()) {
            case 19:
                call(viewInfo);
                break;
            case 34:
                mLiveControlPresenter.hangup();
                break;
            default:
                isClicked = false;
                break;
        }

        if (isClicked) {
            return true;
        }

        switch (viewInfo.getKey()) {
            case 10:
                // The definition and record branches return false. Every other key, including ones
                // not listed, reaches the final return true.
                showDefinitionWindow(itemView);
                return false;
            case 25:
                capture();
                break;
            case 31:
                // Record toggles against the entry's current pressed state. Not pressed starts a
                // recording, pressed stops it.
                record(!viewInfo.isPressed());
                return false;
            case 28:
                // Sound toggles the same way, and the new pressed state is copied onto entries 27
                // and 81 so they stay in step.
                mLiveControlPresenter.enableSound(!viewInfo.isPressed(), false);
                mViewHelper.setPressStatus(27, !viewInfo.isPressed(), false);
                mViewHelper.setPressStatus(81, !viewInfo.isPressed(), false);
                break;
            case 43:
                showDisplayModeWindow(itemView);
                break;
            case 22:
                showPTZLandLayout();
                break;
            case 70:
                showLightPanel(true);
                break;

        }

        return true;
    }

    private void capture() {
        // Without write permission the method only requests it and returns. The user has to tap
        // again after granting it.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }
        // Capture is refused with a toast unless Memory.hasEnoughMemory accepts 50 * 1024 * 1024 =
        // 52,428,800.
        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }
        mLiveControlPresenter.capture();
    }

    private void record(boolean toRecord) {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }
        if (toRecord) {
            mLiveControlPresenter.startRecord();
        } else {
            // Stopping passes the helper's current global enable state to the presenter.
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }
    }

    @Override
    public void showPanelState(boolean isEnable) {
        // The global enable state is set first. Then the single-entry setEnableStatus is applied
        // again to entries 30 and 31 when they are pressed, so an ongoing recording's buttons get
        // their own treatment.
        mViewHelper.setEnableStatus(isEnable);
        FunctionViewInfo recordFunction = mViewHelper.getFunctionView(30);
        FunctionViewInfo landRecordFunction;
        if (recordFunction != null && recordFunction.isPressed()) {
            mViewHelper.setEnableStatus(recordFunction);
        }

        landRecordFunction = mViewHelper.getFunctionView(31);
        if (landRecordFunction != null && landRecordFunction.isPressed()) {
            mViewHelper.setEnableStatus(landRecordFunction);
        }

    }

    @Override
    public void showStreamState(int streamType) {
        // Stream type 0 marks the definition entry pressed. In showDefinitionWindow the item with
        // value 0 is the HD one.
        mViewHelper.setPressStatus(10, streamType == 0, true);
    }

    //========================= 云对讲 =============================//

    @Override
    public void showCallResult(boolean success, boolean enableSound) {
        // Ignored unless resumed. On success the bar is rebuilt, then status becomes 2 when
        // two-way talk is supported (talk(true) starts at once) or 1 when it is not. On failure
        // status returns to -1, and the one-way case also publishes calling_status false. The new
        // status is always published, and the talk entry that call() disabled is enabled again.
        if (!isResumed()) {
            return;
        }
        if (success) {
            handleCallResult(enableSound);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                showToast(SrcStringManager.SRC_preview_call_success);
                mCallStatus = 2;
            } else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_speak_prompt);
                mCallStatus = 1;
            }
        } else {
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                showToast(SrcStringManager.SRC_preview_call_fail);
            } else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_fail);
                notifyCallingStatusChange(false);
            }
            mCallStatus = -1;
        }

        notifyCallStatusChange();

        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19));
    }

    /**
     * 通话接通后更新功能栏
     * @param enableSound 是否开启语音
     */
    private void handleCallResult(boolean enableSound) {
        int talkViewIndex;
        // Two-way calls only add the hang-up entry at the talk entry's index, with size 0. One-way
        // calls build a fuller layout, described at the next step.
        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            talkViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(19));
            mViewHelper.bindView(34, mFunctionList, talkViewIndex, true, mLandFunctionAdapter);
            mViewHelper.getFunctionView(34).setSize(0);
        } else {
            // One-way calls find an anchor. With definition or PTZ bound, the anchor is the record
            // entry: definition moves to record's old index, the PTZ entries are removed, and
            // record's index is read again. Otherwise the anchor is panorama when it is bound, or
            // record when it is not.
            if (mSupportDefinition || mSupportPtz) {
                talkViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(31));
                if (mSupportDefinition) {
                    mViewHelper.unbindView(10, mFunctionList);
                    mViewHelper.bindView(10, mFunctionList, talkViewIndex, false, mLandFunctionAdapter);
                }
                if (mSupportPtz) {
                    mViewHelper.unbindView(0, mFunctionList);
                    mViewHelper.unbindView(22, mFunctionList);
                }
                talkViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(31));
            } else {
                if (!mSupportPanorama) {
                    talkViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(31));
                } else {
                    talkViewIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(43));
                }
            }

            // Four entries are passed anchor plus 1 to plus 4: a 0 entry, talk-hold 37, hang-up
            // 34, then a second 0 entry with an extra true flag. The call entry 19 is then
            // removed. With the starting list and no optional functions, the anchor is 1, so the
            // positions passed are 2, 3, 4 and 5.
            mViewHelper.bindView(0, mFunctionList, talkViewIndex + 1, false, mLandFunctionAdapter);
            mViewHelper.bindView(37, mFunctionList, talkViewIndex + 2, false, mLandFunctionAdapter);
            mViewHelper.bindView(34, mFunctionList, talkViewIndex + 3, false, mLandFunctionAdapter);
            mViewHelper.bindView(0, mFunctionList, talkViewIndex + 4, false, true, mLandFunctionAdapter);
            mViewHelper.unbindView(19, mFunctionList);
            mViewHelper.getFunctionView(34).setSize(1);
            // The PTZ entry is appended again after the call entries. The light entry is moved to
            // capture's index, which puts it in front of capture.
            if (mSupportPtz) {
                mViewHelper.bindView(22, mFunctionList, mLandFunctionAdapter);
            }
            if (mSupportLight) {
                mViewHelper.unbindView(70, mFunctionList);
                int screenshotIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(25));
                mViewHelper.bindView(70, mFunctionList, screenshotIndex, false, mLandFunctionAdapter);
            }
        }

        // Sound is turned on and entries 27, 28 and 81 are all marked pressed, so the bar matches
        // the sound state.
        if (enableSound) {
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mViewHelper.setPressStatus(81, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }
    }

    @Override
    public void showHangupResult(boolean enableSound) {
        // The talk is released and the ended toast shown only for a two-way call that had
        // connected (status 2). Status returns to -1 in every case.
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) {
            mLiveControlPresenter.releaseTalk();
            showToast(SrcStringManager.SRC_preview_call_ended);
        }
        mCallStatus = -1;

        // Key 0 is unbound twice because handleCallResult bound two entries under that key.
        mViewHelper.unbindView(0, mFunctionList);
        mViewHelper.unbindView(37, mFunctionList);
        mViewHelper.unbindView(34, mFunctionList);
        mViewHelper.unbindView(0, mFunctionList);
        // In the one-way layout the definition entry had been moved next to record. Here it is
        // rebound at bindView's default position.
        if (mSupportDefinition && !mLiveConfigPresenter.isSupportTwoWayTalk()) {
            mViewHelper.unbindView(10, mFunctionList);
            mViewHelper.bindView(10, mFunctionList, mLandFunctionAdapter);
        }
        mViewHelper.bindView(19, mFunctionList, mLandFunctionAdapter);

        // The PTZ entries are removed and bound again so they sit after the restored call entry.
        // Light is placed after capture again, using capture's index plus one.
        if (mSupportPtz) {
            mViewHelper.unbindView(22, mFunctionList);

            mViewHelper.bindView(0, mFunctionList, mLandFunctionAdapter);
            mViewHelper.bindView(22, mFunctionList, mLandFunctionAdapter);
        }
        if (mSupportLight) {
            mViewHelper.unbindView(70, mFunctionList);
            int screenshotIndex = mFunctionList.indexOf(mViewHelper.getFunctionView(25));
            mViewHelper.bindView(70, mFunctionList, screenshotIndex + 1, false, mLandFunctionAdapter);
        }

        // Mirrors the sound handling in handleCallResult, this time switching sound off.
        if (enableSound) {
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mViewHelper.setPressStatus(81, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }

        notifyCallStatusChange();

    }

    @Override
    public void showPlayError(int error, int channel) {
        // Codes -60, -80 and -90 only change the dormant and low-power prompts on the float view
        // and do not set an error prompt. -60 also clears both the error and low-power prompts
        // before showing the dormant one.
        if (error == -60) {
            showErrorPromptOnFloat(null);
            showPowerLowPromptOnFloat(null);
            showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_camera_dormant), com.bravora.modulemain.R.mipmap.icon_view_dormant);
        } else if (error == -80) {
            showPowerLowPromptOnFloat(getSourceString(SrcStringManager.SRC_alarm_battery_low));
        } else if (error == -90) {
            showPowerLowPromptOnFloat(getSourceString(SrcStringManager.SRC_alarm_battery_run_out));
        } else {
            String playError = null;
            switch (error) {
                case -20:
                    playError = getSourceString(SrcStringManager.SRC_play_error_tips_2);
                    break;
                case -30:
                    // On a multi-channel device, error -30 adds the channel, sorts the list and
                    // toasts the list of failed channels. It then returns early, which skips the
                    // entry disabling, record stop and hang-up below.
                    if (mLiveConfigPresenter.isMultiChannelDevice()) {
                        if (!mMultiChannelOpenFailedList.contains(channel)) {
                            mMultiChannelOpenFailedList.add(channel);
                        }
                        // Compares with Integer.compareTo, which is ascending natural order.
                        Collections.sort(mMultiChannelOpenFailedList, new Comparator<Integer>() {
                            @Override
                            public int compare(Integer integer, Integer t1) {
                                return integer.compareTo(t1);
                            }
                        });
                        StringBuilder channelBuilder = new StringBuilder();
                        // Each channel is shown as number plus one, separated by ", ". For
                        // example, failed channels 2 and 0 sort to [0, 2] and print as "1, 3".
                        for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                            channelBuilder.append(mMultiChannelOpenFailedList.get(i) + 1);
                            if (i != mMultiChannelOpenFailedList.size() - 1) {
                                channelBuilder.append(", ");
                            }
                        }

                        playError = getSourceString(SrcStringManager.SRC_channel) + channelBuilder.toString() + getSourceString(SrcStringManager.SRC_device_view_tip);
                        showToast(playError);
                        return;
                    } else {
                        playError = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                    }
                    break;
                case -40:
                    playError = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                    break;
                // 4G摄像头流量耗尽
                case -130:
                    playError = getSourceString(SrcStringManager.SRC_devicesetting_4G_traffic);
                    break;
                // 未知错误
                default:
                    playError = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
                    break;
            }

            showErrorPromptOnFloat(playError);
        }

        // Every path that did not return early reaches this point, including -60, -80 and -90. It
        // disables four entries, stops any recording, and hangs up when a call is active or being
        // placed.
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(6));

        mLiveControlPresenter.stopAllRecord();

        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
            if (mTalkDialog != null && mTalkDialog.isShowing()) {
                mTalkDialog.dismiss();
            }
        }
    }

    @Override
    public void handleBatteryLowPower() {
        // A low-power battery disables only entries 63 and 72.
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
    }

    @Override
    public void hlsLiveStreamStartPlay() {
        hidePlayButton();
    }

    @Override
    public void hlsLiveStreamStopPlay() {
        // When the HLS stream stops, the play button comes back and the whole panel is disabled.
        showPlayButton();

        showPanelState(false);
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    @Override
    public void show4FirstFrame(int newPassword) {
        // The panel is enabled again, and prompts cleared, only if it was disabled. The sound
        // entry's pressed state is then sent to the presenter so audio follows the bar. The
        // newPassword argument is not read.
        if (!mViewHelper.isSetEnable()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            showPanelState(true);
        }

        FunctionViewInfo functionViewInfo = mViewHelper.getFunctionView(28);
        mLiveControlPresenter.enableSound(functionViewInfo.isPressed(), false);
    }

    @Override
    public void showCaptureResult(boolean success, String path, boolean play) {
        super.showCaptureResult(success, path, play);
        if (getActivity() == null) {
            return;
        }
        if (success) {
            // The base class handles the result first. On success the bar and the float view are
            // hidden on the UI thread, since this callback may arrive off it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    togglePlayViewVisibility(false);
                    setFloatViewVisible(false);
                }
            });
        }
    }

    @Override
    public void showRecordStatus(int addTime) {
        // Both record entries, 30 and 31, are marked pressed before the base class shows the
        // timer.
        mViewHelper.setPressStatus(31, true, false);
        mViewHelper.setPressStatus(30, true, false);
        super.showRecordStatus(addTime);
    }

    @Override
    public void hideRecordStatus() {
        mViewHelper.setPressStatus(31, false, false);
        mViewHelper.setPressStatus(30, false, false);
        super.hideRecordStatus();
        // When the panel is globally disabled, entries 30 and 31 are explicitly disabled once
        // recording stops.
        if (!mViewHelper.isSetEnable()) {
            FunctionViewInfo recordFunction = mViewHelper.getFunctionView(30);
            FunctionViewInfo captureFunction = mViewHelper.getFunctionView(31);
            mViewHelper.setEnableStatus(recordFunction, false);
            mViewHelper.setEnableStatus(captureFunction, false);
        }
    }

    private void showLightPanel(boolean show) {
        // Showing makes the container visible. It creates the child fragment the first time, and
        // later updates its channel argument and marks it visible. Either way the float view is
        // hidden. Hiding does the reverse and shows the float view again.
        if (show) {
            mDisplayLightControlLandFl.setVisibility(View.VISIBLE);
            if (mLightFragment == null) {
                initLightFragment();
            } else {
                Bundle args = mLightFragment.getArguments();
                // The child's arguments can be null here, so a fresh Bundle is made in that case
                // before channel is written.
                if (args == null) {
                    args = new Bundle();
                }
                args.putInt("channel", mLiveConfigPresenter.getCurrentChannel());
                mLightFragment.setArguments(args);
                mLightFragment.setUserVisibleHint(true);
            }
            setFloatViewVisible(false);
        } else {
            mDisplayLightControlLandFl.setVisibility(View.GONE);
            if (mLightFragment != null) {
                mLightFragment.setUserVisibleHint(false);
            }
            setFloatViewVisible(true);
        }

    }

    private void initLightFragment() {
        // double_light and channel are written into this fragment's own arguments Bundle, and that
        // same Bundle is handed to the child fragment.
        Bundle args = getArguments();
        args.putBoolean("double_light", mLiveConfigPresenter.supportDoubleLight());
        args.putInt("channel", mLiveConfigPresenter.getCurrentChannel());
        LightControl4LandFragment lightControl4LandFragment = new LightControl4LandFragment();
        lightControl4LandFragment.setArguments(args);
        lightControl4LandFragment.setIDisplayView(mIDisplayView);
        ActivityUtils.addFragmentToActivity(getChildFragmentManager(), lightControl4LandFragment, com.bravora.modulemain.R.id.display_light_control_land_fl);
        mLightFragment = lightControl4LandFragment;
    }

    private void showPTZLandLayout() {
        // Opening PTZ closes the light panel and hangs up any active or pending call. It then
        // swaps the function bar for the PTZ container.
        if (mLightFragment != null) {
            mLightFragment.setUserVisibleHint(false);
            mDisplayLightControlLandFl.setVisibility(View.GONE);
        }
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }
        mDisplayFunctionControlLandRv.setVisibility(View.GONE);
        mDisplayPTZControlLandFl.setVisibility(View.VISIBLE);
        // The PTZ child fragment is created once and afterwards only marked visible again.
        if (mPTZFragment == null) {
            initPTZFragment();
        } else {
            mPTZFragment.setUserVisibleHint(true);
        }
    }

    private void initPTZFragment() {
        PTZControl4LandFragment ptzControl4LandFragment = new PTZControl4LandFragment();
        ptzControl4LandFragment.setIDisplayView(mIDisplayView);
        ptzControl4LandFragment.setViewHelper(mViewHelper);
        // The child gets whatever PTZ presenter exists at creation, which is null if
        // bindPTZFunction has not run yet. Its dismiss callback swaps the bar back in.
        ptzControl4LandFragment.setPTZPresenter(mPTZControlPresenter);
        ptzControl4LandFragment.setOnDismissListener(new PTZControl4LandFragment.OnDismissListener() {
            @Override
            public void dismiss() {
                mDisplayFunctionControlLandRv.setVisibility(View.VISIBLE);
                mDisplayPTZControlLandFl.setVisibility(View.GONE);
            }
        });
        ActivityUtils.addFragmentToActivity(getChildFragmentManager(), ptzControl4LandFragment, com.bravora.modulemain.R.id.display_ptz_control_land_fl);
        mPTZFragment = ptzControl4LandFragment;
    }

    @Override
    public void showRecordingResult(boolean success, long recordTime) {
        // Milliseconds are cut to whole seconds before splitting into hours, minutes and seconds.
        long recordSeconds = recordTime / 1000;

        // 秒
        int second = DateUtil.parseSecond((int) recordSeconds);
        // 分
        int minute = DateUtil.parseMinute((int) recordSeconds);
        // 时
        int hour = DateUtil.parseHour((int) recordSeconds);

        String text = getSourceString(SrcStringManager.SRC_preview_record_completed);

        // Hours appear only when above zero. Minutes appear when above zero or when hours are
        // present, and seconds always appear. So hour 1, minute 0, second 5 prints hour, "0"
        // minutes, then 5 with the seconds suffix.
        if (hour > 0) {
            text += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if (minute > 0 || hour > 0) {
            text += String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }

        text += second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);

        showToast(text);
    }

    private void showDefinitionWindow(View parent) {
        // The window is built only once. Later opens reuse it and only update the selected item.
        if (mDefinitionWindow == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112);
            mDefinitionWindow.setTextType();
            mDefinitionWindow.showSelectLine(true);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_white));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(com.bravora.modulemain.R.color.src_trans));
            mDefinitionWindow.setWidth((int) DisplayUtil.dip2px(getContext(), 40));
            mDefinitionWindow.addHeight((int) DisplayUtil.dip2px(getContext(), 11));

            // The background bitmap keeps its nine-patch chunk, and that chunk is passed to
            // NinePatchDrawable so the frame stretches correctly.
            Bitmap background = BitmapFactory.decodeResource(getResources(), com.bravora.modulesrc.R.mipmap.icon_window_select);

            byte[] chunk = background.getNinePatchChunk();
            NinePatchDrawable bg = new NinePatchDrawable(getResources(), background, chunk, new Rect(), null);

            mDefinitionWindow.setBackground(bg);

            List<MultiItemData> multiItems = new ArrayList<>();
            // Item values are stream types. SD is 1 and HD is 0, and HD is listed second.
            MultiItemData sdStreamItem = new MultiItemData();
            sdStreamItem.setValue(1);
            sdStreamItem.setTitle(getSourceString(SrcStringManager.SRC_SD));
            multiItems.add(sdStreamItem);

            MultiItemData hdStreamItem = new MultiItemData();
            hdStreamItem.setValue(0);
            hdStreamItem.setTitle(getSourceString(SrcStringManager.SRC_HD));
            multiItems.add(hdStreamItem);

            mDefinitionWindow.setData(multiItems);

            mDefinitionWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int position, MultiItemData data, int clickedBtn) {
                    // After the presenter switches stream, entry 9 is marked pressed for HD (value
                    // 0). The success toast appears only when changeStream returns true. The
                    // listener always returns false.
                    boolean streamResult = mLiveControlPresenter.changeStream(data.getValue());
                    mViewHelper.setPressStatus(9,
                            data.getValue() == 0, true);
                    if (streamResult) {
                        showToast(data.getValue() == 0 ?
                                SrcStringManager.SRC_play_changeHD_alert : SrcStringManager.SRC_preview_sd_mode_switch_success);
                    }
                    return false;
                }
            });
        }

        // The current stream type picks the highlighted item. The window opens with a vertical
        // offset of minus half the anchor's height.
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        mDefinitionWindow.show(parent, 0, -(parent.getHeight() / 2));
    }

    @Override
    public void onSingleClicked(int clickedCount, int source, int rawX, int rawY) {
        if (!getUserVisibleHint()) {
            return;
        }
        // While the PTZ container is visible, taps go only to the PTZ fragment. Otherwise a tap in
        // landscape only closes an open light panel.
        if (mDisplayPTZControlLandFl.getVisibility() == View.VISIBLE) {
            if (mPTZFragment != null) {
                mPTZFragment.onSingleClicked(clickedCount, source, rawX, rawY);
            }
            return;
        }
        if (getContext() == null || getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        boolean dismissLightPanel = mDisplayLightControlLandFl.getVisibility() == View.VISIBLE;
        if (dismissLightPanel) {
            mDisplayLightControlLandFl.setVisibility(View.GONE);
            if (mLightFragment != null) {
                mLightFragment.setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onFunctionViewLayout(View itemView, FunctionViewInfo viewInfo, int position) {

    }

    @Override
    public void showAllPTZLayout() {

    }

    @Override
    public void showHalfPTZLayout() {

    }

    private void togglePlayViewVisibility(boolean show) {
        // The bar's visibility is left alone while a PTZ fragment exists and is visible, so the
        // float view cannot bring the bar back over the PTZ panel. Hiding also closes the
        // definition and display-mode windows.
        if (mPTZFragment == null || !mPTZFragment.getUserVisibleHint()) {
            mDisplayFunctionControlLandRv.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (!show) {
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            dismissDisplayModeWindow();
        }
    }

    private void call(FunctionViewInfo viewInfo) {
        // Without record permission the method only requests it and returns.
        if (!PermissionUtil.isHasRecordPermission(getContext())) {
            PermissionUtil.requestRecordPermission(getContext());
            return;
        }
        // One-way calls lock the activity to its current rotation. Surface rotation 0, 90, 180 and
        // 270 map to portrait, landscape, reverse portrait and reverse landscape.
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            int currentOrientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (currentOrientation) {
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
            }
        }

        // The talk entry stays disabled until showCallResult or the bridge enables it again.
        // Status 0 is published so the other side can disable its own call entry as well.
        viewInfo.setEnabled(false);
        mViewHelper.notifyRelativeAdapter(viewInfo);
        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            showToast(SrcStringManager.SRC_preview_Initiating_call);
        } else {
            JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_initiat);
            notifyCallingStatusChange(true);
        }

        mLiveControlPresenter.call();
        mCallStatus = 0;
        notifyCallStatusChange();
    }

    private final ContactBridge.Bridge mLightBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle contact) {
            // The panel is toggled only when the incoming light_panel_open value differs from the
            // container's visibility. This stops messages from repeatedly toggling the panel back
            // and forth.
            if (contact == null) {
                return null;
            }
            boolean showLight = contact.getBoolean("light_panel_open", false);
            boolean isLightShowing = mDisplayLightControlLandFl.getVisibility() == View.VISIBLE;
            if (showLight != isLightShowing) {
                showLightPanel(showLight);
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "Light";
        }
    };

    private final ContactBridge.Bridge mPTZBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle contact) {
            if (contact == null) {
                return null;
            }
            // Same comparison as mLightBridge, but for ptz_open. Closing hides the child fragment
            // and brings the bar back.
            boolean showPTZWindow = contact.getBoolean("ptz_open", false);
            boolean isPTZWindowShowing = mDisplayPTZControlLandFl.getVisibility() == View.VISIBLE;
            if (showPTZWindow != isPTZWindowShowing) {
                if (showPTZWindow) {
                    showPTZLandLayout();
                } else {
                    if (mPTZFragment != null) {
                        mPTZFragment.setUserVisibleHint(false);
                    }
                    mDisplayFunctionControlLandRv.setVisibility(View.VISIBLE);
                    mDisplayPTZControlLandFl.setVisibility(View.GONE);
                }
            }

            // The failed-channel list is replaced whenever a non-null bundle arrives, even when
            // the PTZ state did not change.
            ArrayList<Integer> openFailedList = contact.getIntegerArrayList("channel_open_state_list");
            mMultiChannelOpenFailedList.clear();
            mMultiChannelOpenFailedList.addAll(openFailedList);

            return null;
        }

        @Override
        public String bridgeTag() {
            return "PTZ";
        }
    };

    @Override
    public Object onContactAvailable(Bundle contact) {
        if (contact == null) {
            return null;
        }
        // Acts only when a call_status value arrives and differs from the local one. 0 disables
        // the call entry. 1 or 2 enables it and builds the connected layout with sound unchanged.
        // Any other value enables it and, if this side was connected, rebuilds the idle layout.
        if (contact.containsKey("call_status")) {
            int currentCallStatus = contact.getInt("call_status");
            if (mCallStatus != currentCallStatus) {
                switch (currentCallStatus) {
                    case 0:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19), false);
                        break;
                    case 1:
                    case 2:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19));
                        handleCallResult(false);
                        break;
                    default:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19));
                        if (mCallStatus == 1 || mCallStatus == 2) {
                            showHangupResult(false);
                        }
                        break;
                }
                // The incoming value is adopted last. This overwrites the -1 that showHangupResult
                // sets, and the status that method publishes.
                mCallStatus = currentCallStatus;
            }
        }

        return null;
    }

    private void notifyCallStatusChange() {
        Bundle callStatus = new Bundle();
        // Publishes the current call state, which onContactAvailable reads under the same key.
        callStatus.putInt("call_status", mCallStatus);
        ContactBridge.send(LiveControl4LandFragment.this, callStatus);
    }

    private void notifyCallingStatusChange(boolean calling) {
        Bundle callingCallStatus = new Bundle();
        // Sent only for one-way calls: true when the call starts, false when it fails.
        callingCallStatus.putBoolean("calling_status", calling);
        ContactBridge.send(LiveControl4LandFragment.this, callingCallStatus);
    }

    private void notifyLightStatusChange() {
        Bundle lightStatus = new Bundle();
        // Reads the light container's current visibility, so the caller must run this before
        // changing that visibility.
        boolean isLightShowing = mDisplayLightControlLandFl.getVisibility() == View.VISIBLE;
        lightStatus.putBoolean("light_panel_open", isLightShowing);
        ContactBridge.send(mLightBridge, lightStatus);
    }

    private void notifyPTZStatusChange() {
        Bundle ptzStatus = new Bundle();
        boolean isPTZWindowShowing = mDisplayPTZControlLandFl.getVisibility() == View.VISIBLE;
        ptzStatus.putBoolean("ptz_open", isPTZWindowShowing);
        // Carries the PTZ visibility and the current failed-channel list, the two keys mPTZBridge
        // reads.
        ptzStatus.putIntegerArrayList("channel_open_state_list", mMultiChannelOpenFailedList);
        ContactBridge.send(mPTZBridge, ptzStatus);
    }

    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle contact) {
            // Ignored while hidden. Only one key is handled per bundle, checked in order:
            // cruise_opt, then float_display_visibility, then play_prompt_conn.
            if (!getUserVisibleHint()) {
                return null;
            }
            if (contact.containsKey("cruise_opt")) {
                boolean start = contact.getBoolean("cruise_opt");
                if (start) {
                    // The cruise toast appears only when startCruise returns true.
                    if (mLiveControlPresenter.startCruise()) {
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }
                } else {
                    mLiveControlPresenter.stopCruise();
                }
            } else if (contact.containsKey("float_display_visibility")) {
                boolean visible = contact.getBoolean("float_display_visibility");
                togglePlayViewVisibility(visible);
            } else if (contact.containsKey("play_prompt_conn")) {
                boolean reconnect = contact.getBoolean("play_prompt_conn");
                // Reconnect restarts playback only when the surface exists. It shows the loading
                // state on the render pipe before reconnecting. The play prompt is cleared in both
                // cases.
                if (reconnect) {
                    if (isSurfaceCreated()) {
                        mLiveControlPresenter.initFirstPlay();
                        mRenderPipe.showLoading(getChannel());
                        mLiveControlPresenter.reconnectAndPlay();
                        mLiveControlPresenter.reconnectAndCountDown();
                    }
                    showPlayPromptOnFloat(null, 0);
                }
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };

    private void showPlayPromptOnFloat(String msg, int iconResId) {
        Bundle playPrompt = new Bundle();
        // Callers pass null and 0 to reset the prompt before playback resumes. play_prompt_btn is
        // always true.
        playPrompt.putString("play_prompt", msg);
        playPrompt.putInt("play_prompt_iv", iconResId);
        playPrompt.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge, playPrompt);
    }

    private void showPowerLowPromptOnFloat(String msg) {
        Bundle bundle = new Bundle();
        // showPlayError passes null to clear this prompt, and -80 or -90 pass a low-battery
        // message.
        bundle.putString("bundle_show_battery_power_low_prompt", msg);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void showErrorPromptOnFloat(String msg) {
        Bundle errorMsg = new Bundle();
        errorMsg.putString("play_error", msg);
        ContactBridge.send(mFloatBridge, errorMsg);
    }

    private void setFloatViewVisible(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("float_display_visibility", show);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void setFloatViewTimeAction(int action) {
        Bundle bundle = new Bundle();
        // onFunctionViewTouch sends 0 when a talk press starts and 1 when it ends.
        bundle.putInt("float_display_action", action);
        ContactBridge.send(mFloatBridge, bundle);
    }

    @Override
    public String bridgeTag() {
        // Identifies this fragment's own bridge, the one that carries call status.
        return "Live";
    }
}
