/*
 * Coordinates the on-screen controls of the live and playback video screen: it shows or hides the
 * floating overlay, keeps the playback time text, time bar and thumbnail strip pointing at the
 * same moment, and switches the page between real-time and playback modes. mIsOnPlayback is shared
 * state: change2PlaybackUI and change2RealTimeUI set it, and togglePlayViewVisibility reads it to
 * choose which control rows follow the overlay. A time value enters through updateTimeBarTimeUI,
 * which moves the time bar, then updateThumbnailBar scrolls the strip and records mLastPos, and
 * updateDatetimeUi redraws the text. Switching modes saves and restores the split mode through
 * mPreviewSplit, so playback must be entered before real-time can restore it.
 */
package com.bravora.modulemain.base;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PTZFunctionAdjustWrapperWindow;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 *
 * BasePlayActivity 基础界面的通用业务
 *
 * 回放、云台控制等
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener,
        JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener, OnPlayedFirstFrameListener,
        RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener,
        OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback,
        RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    @BindView(R2.id.mDisplayFloatNetworkLl)
    protected LinearLayout mDisplayFloatNetworkLl;
    @BindView(R2.id.mDisplayFloatFullScreenIv)
    protected ImageView mDisplayFloatFullScreenIv;
    @BindView(R2.id.mTitleBgFl)
    FrameLayout mTitleBgFl;


    /**
     * 切换浮动面板的显示，不传参数时在显示与隐藏之间切换
     */
    private void togglePlayViewVisibility(boolean... isShow) {
        // A call with no argument toggles the overlay; a call with one argument forces it shown
        // (true) or hidden (false). -1 is used as a "no argument given" marker because no View
        // visibility constant is negative.
        int visibility;
        if (isShow.length > 0) {
            visibility = isShow[0] ? View.VISIBLE : View.GONE;
        } else {
            visibility = -1;
        }
        if (visibility < 0) {
            // Toggle case: a shown panel becomes GONE and a hidden one becomes VISIBLE. Only this
            // path starts the landscape auto-hide timeout, so an explicit
            // togglePlayViewVisibility(true) never schedules a hide.
            visibility = mIsFloatPanelShow ? View.GONE : View.VISIBLE;
            if (visibility == View.VISIBLE) {
                mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
            }
        }
        // mIsFloatPanelShow must be updated before the views, because the next call with no
        // argument reads it to decide the direction.
        mIsFloatPanelShow = visibility == View.VISIBLE;
        mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
        mDisplayFloatNetworkLl.setVisibility(visibility);
        mDisplayFloatFullScreenIv.setVisibility(visibility);
        // In landscape or full display the full-screen button stays hidden even when the overlay
        // is shown. The title background follows the overlay, and the definition and PTZ-adjust
        // popups are dismissed so they do not stay open over the video.
        if (isLandscapeOrFullDisplay()) {
            mDisplayFloatFullScreenIv.setVisibility(View.GONE);
            mTitleBgFl.setVisibility(visibility);
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
                mPTZAdjustWindow.dismiss();
            }
        }
        // Playback shows its two landscape control rows, plus the playback panel in landscape
        // only. Live view shows the main row, and shows the PTZ joystick only while mIsLandPTZShow
        // is set.
        if (mIsOnPlayback) {
            mDisplayFunctionControlLandPlaybackRv.setVisibility(visibility);
            mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(visibility);
            if (isLandscapeOrFullDisplay()) {
                mPlaybackPanel.setVisibility(visibility, true);
            }
        } else {
            mDisplayFunctionControlLandMainRv.setVisibility(visibility);
            if (mIsLandPTZShow) {
                mDisplayFunctionPTZControlLandSensorV.setVisibility(visibility);
            }
        }
        // togglePlayView always receives the final resolved constant, never -1.
        togglePlayView(visibility);
    }


    /**
     * 更新时间条上的时间
     *
     * @param time time
     */
    protected final void updateTimeBarTimeUI(long time, boolean isManualChange) {
        // A time of 0 is treated as "no time yet" and leaves every view unchanged.
        if (time == 0) {
            return;
        }
        // For a manual change only the date text is refreshed. The time bar and thumbnail strip
        // are left where they are, and the thumbnail update runs with needUIChange true and
        // isManualChange false.
        if (!isManualChange) {
            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(time);
            updateThumbnailBar(time, true, false);
        }
        updateDatetimeUi(time);
    }

    private void updateDatetimeUi(long time) {
        // The text is redrawn only in portrait (non-full) display, so in landscape this call
        // changes nothing.
        String dateStr = mDateFormatOSD.format(time);
        if (!isLandscapeOrFullDisplay()) {
            //普通形态下为时间部分单独设置颜色
            if (mTimeBarStringBuilder == null) {
                // The builder and colour span are created once and then reused; later calls only
                // clear and refill the text.
                mTimeBarStringBuilder = new SpannableStringBuilder(dateStr);
                mColorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.src_c1));
            } else {
                mTimeBarStringBuilder.clear();
                mTimeBarStringBuilder.append(dateStr);
            }
            // The span covers characters 11 to 18. If the formatted string is shorter than 19
            // characters, setSpan throws, the exception is caught, and the text is shown without
            // colour.
            try {
                // 从0开始  前面为闭区间  后面为开区间
                mTimeBarStringBuilder.setSpan(mColorSpan, 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDisplayFunctionPlaybackTimeTv.setText(mTimeBarStringBuilder);
            try {
                // The minimum width is the measured text width plus 2dp and is only ever raised,
                // never lowered, so the view does not shrink when a narrower time string follows a
                // wider one.
                int newMiniWidth = (int) (mDisplayFunctionPlaybackTimeTv.getPaint().measureText(mTimeBarStringBuilder.toString()) + DisplayUtil.dip2px(this, 2));
                if (mDisplayFunctionPlaybackTimeTv.getMinWidth() < newMiniWidth) {
                    mDisplayFunctionPlaybackTimeTv.setMinWidth(newMiniWidth);
                }
            } catch (Exception e) {

            }
        }
    }

    private void updateThumbnailBar(long time, boolean needUIChange, boolean isManualChange) {
        // Nothing happens for a time of 0 or less, while the strip is being dragged, or before the
        // adapter exists.
        if (time > 0 && !mThumbnailDragging && mThumbnailAdapter != null) {

            RecordItemInfo itemInfo = mThumbnailAdapter.getMatchItemInfo(time);

            // offset is the scroll distance that puts the selected item near the middle. In
            // portrait it is half the screen width; otherwise it is half the screen height minus
            // one item margin.
            int offset;//设置偏移量
            if (mThumbnailAdapter.isPortScreen()) {
                offset = mScreenSize.getWidth() / 2;
            } else {
                offset = mScreenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin();
            }

            if (itemInfo != null) {
                mThumbnailAdapter.setSelectedItemIndex(itemInfo.getIndex());
                // mLastPos always holds the selected adapter index minus one.
                mLastPos = itemInfo.getIndex() - 1;//减一用于更新缩略图

                // Only a manual change with record type 17 requests the video address for the
                // matched item.
                if (isManualChange) {
                    if (mRecordType == 17) {
                        getVideoAddr(mLastPos, false);
                    }
                }

                int selItemWidth = mThumbnailAdapter.getDefaultItemWidth();
                // The width check prevents scrolling before item sizes are known, which would
                // compute a pixel rate of 0.
                if (selItemWidth > 0 && mThumbnailLayoutManager != null) {//重要判断

                    //调整缩略图 和 时间条
                    if (mRecordType == 17 && !needUIChange) {
                        mDisplayFunctionPlaybackTimeBarV.setCurrentTime(itemInfo.getStartTime());
                        updateDatetimeUi(itemInfo.getStartTime());
                    } else {
                        // perMill is pixels per second of the item. Example: width 100px with
                        // margin 10px gives 120px; a 60000 ms duration gives 60s, so 2px/s. A time
                        // 30s into the item gives dullTime 30, and the offset shrinks by 60px.
                        // Negative dullTime is clamped to 0.
                        float perMill = (selItemWidth + mThumbnailAdapter.getItemMargin() * 2) / (itemInfo.getDuration() / 1000.0F);
                        int dullTime = (int) ((time - itemInfo.getStartTime()) / 1000);
                        offset = (int) (offset - (dullTime < 0 ? 0 : dullTime) * perMill);
                    }

                    mThumbnailLayoutManager.scrollToPositionWithOffset(itemInfo.getIndex(), offset);
                }
            } else {//调整到最后或最前
                // No item contains the time. Indices 1 and size-2 are treated as the first and
                // last record items, so positions 0 and size-1 are never selected here.
                int size = mThumbnailAdapter.getItemCount();
                if (size > 0 && mThumbnailLayoutManager != null) {
                    // A time after the end of the last record selects that record. In the
                    // non-snapping case the offset is moved back by one full item (width plus two
                    // margins).
                    if (time > mThumbnailAdapter.getItem(size - 2).getEndTime()) {//高于时间段
                        mThumbnailAdapter.setSelectedItemIndex(size - 2);
                        if (mRecordType == 17 && !needUIChange) {
                            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(mThumbnailAdapter.getItem(size - 2).getStartTime());
                            updateDatetimeUi(mThumbnailAdapter.getItem(size - 2).getStartTime());
                        } else {
                            offset -= (mThumbnailAdapter.getDefaultItemWidth() + mThumbnailAdapter.getItemMargin() * 2);
                        }
                        mThumbnailLayoutManager.scrollToPositionWithOffset(size - 2, offset);
                    } else if (mThumbnailAdapter.getItem(1).getStartTime() > time) {//低于时间段
                        mThumbnailAdapter.setSelectedItemIndex(1);
                        mThumbnailLayoutManager.scrollToPositionWithOffset(1, offset);

                        if (mRecordType == 17 && !needUIChange) {
                            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(mThumbnailAdapter.getItem(1).getStartTime());
                            updateDatetimeUi(mThumbnailAdapter.getItem(1).getStartTime());
                        }

                    } else {//在缺片的中间

                        // A time in a gap between records moves the selection only for type 17
                        // without a UI change, jumping to the next record's start. Otherwise the
                        // selection stays as it was.
                        if (mRecordType == 17 && !needUIChange) {
                            RecordItemInfo nearNextRecordItem = mThumbnailAdapter.getNearNextRecordItem(time);
                            if (nearNextRecordItem != null) {
                                mThumbnailAdapter.setSelectedItemIndex(nearNextRecordItem.getIndex());
                                mThumbnailLayoutManager.scrollToPositionWithOffset(nearNextRecordItem.getIndex(), offset);

                                mDisplayFunctionPlaybackTimeBarV.setCurrentTime(nearNextRecordItem.getStartTime());
                                updateDatetimeUi(nearNextRecordItem.getStartTime());
                            }
                        }
                    }
                }
                // This is recomputed from the adapter's selection, so it is correct whichever
                // boundary branch ran, including none.
                mLastPos = mThumbnailAdapter.getSelectedItemIndex() - 1;
            }
        }
    }

    private final void updateTimeBarRecordTimeUI(int recordTime) {
        // Formats recordTime in seconds after the "total video" label. Example: 125 gives 2'5",
        // 120 gives 2', 45 gives 45", and 0 or a negative value shows the "no" string followed by
        // a quote mark.
        StringBuilder stringBuilder = new StringBuilder(getSourceString(SrcStringManager.SRC_src_device_playback_Total_video));
        if (recordTime <= 0) {
            stringBuilder.append("%1$s\"");
            mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), getSourceString(SrcStringManager.SRC_devicesetting_no)));
        } else {
            int min = recordTime / 60;
            int sec = recordTime % 60;
            if (min == 0) {
                stringBuilder.append("%1$d\"");
                mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), sec));
            } else if (sec == 0) {
                stringBuilder.append("%1$d'");
                mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), min));
            } else {
                stringBuilder.append("%1$d'%2$d\"");
                mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), min, sec));
            }
        }
    }

    /**
     * Applies landscape or portrait styling to the playback area. Landscape uses white text and
     * lines, a 75%-transparent black bar, a 58dp bar height, 61dp thumbnails, a 36dp seeker end
     * margin and transparent backgrounds. Portrait uses a 71dp bar, a 53dp thumbnail height scaled
     * by mSpecialScale, an 8dp margin and themed colours.
     */
    private void changeTimeBarUI(boolean isLand) {
        if (isLand) {
            mDisplayFunctionPlaybackTimeBarV.setTextColor(0xffffffff);
            mDisplayFunctionPlaybackTimeBarV.setLineColor(0xffffffff);
            mDisplayFunctionPlaybackTimeBarV.setBackgroundColor(getResources().getColor(R.color.common_utils_black_75_transparent));

            mDisplayFunctionPlaybackTimeBarV.getLayoutParams().height = (int) DisplayUtil.dip2px(this, 58);
            mPlayBackVideoThumbnailFl.getLayoutParams().height = (int) DisplayUtil.dip2px(this, 61);


            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
            params.setMarginEnd((int) DisplayUtil.dip2px(this, 36));
            mDisplayFunctionPlaybackSeekerIv.setLayoutParams(params);

            mPlayBackVideoThumbnailFl.setBackgroundColor(0);
            mPlayBackFunctionFl.setBackgroundColor(0);
        } else {
            int textColor = getResources().getColor(R.color.src_text_c1);
            mDisplayFunctionPlaybackTimeBarV.setTextColor(textColor);
            mDisplayFunctionPlaybackTimeBarV.setLineColor(textColor);
            mDisplayFunctionPlaybackTimeBarV.setBackgroundColor(getResources().getColor(R.color.src_text_c4));

            mDisplayFunctionPlaybackTimeBarV.getLayoutParams().height = (int) DisplayUtil.dip2px(this, 71);
            mPlayBackVideoThumbnailFl.getLayoutParams().height = (int) (mSpecialScale *DisplayUtil.dip2px(this, 53));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
            params.setMarginEnd((int) DisplayUtil.dip2px(this, 8));
            mDisplayFunctionPlaybackSeekerIv.setLayoutParams(params);
            mPlayBackFunctionFl.setBackgroundColor(getResources().getColor(R.color.src_c44));

        }
    }

    protected void change2RealTimeUI() {
        mIsOnPlayback = false;
        // The split is restored only if the page had a split before playback or the user picked
        // one; otherwise the current layout is kept.
        if (mPreviewSplit != 0 || mSplitByUser != -1) {
            setSplit(mSplitByUser, true);
            updatePageUI();
        }
        // The usual-function row is swapped back to the real-time list, which undoes the playback
        // list set in change2PlaybackUI.
        mFunctionViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionRealTimePortList);
        mPlaybackPanel.goneOnUI();

        if (!mPTZPanel.isVisible()) {
            mMinorFunctionPanel.showOnUI();
        }

        mMinorFunctionPanel.showOnUI();
        mMainFunctionPanel.showOnUI();
        mCruiseViewHelper.showOnUI();
        mDisplayFloatPlayIv.setVisibility(View.GONE);
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
        // All function views are disabled on entering live view.
        mFunctionViewHelper.setEnableStatus(false);
        // The timeline popup belongs to playback and is closed if it is still open.
        if (mTimeLineWindow!=null&&mTimeLineWindow.isShowing()){
            mTimeLineWindow.dismiss();
        }
        // Cancels any pending PLAYBACK_DONE timeout so it cannot fire after leaving playback.
        mTimeoutManager.cancelTask(PLAYBACK_DONE);
    }

    protected void change2PlaybackUI() {
        mIsOnPlayback = true;
        // The live split mode is saved before playback forces split 0, so change2RealTimeUI can
        // restore it later.
        mPreviewSplit = mRenderPipe.getSplitMode();
        setSplit(0, false);
        updatePageUI();
        // An active call is hung up and the PTZ panels are closed before playback controls appear,
        // so live-only controls do not stay over playback.
        hangupCall(true);
        closePTZUI();

        mMinorFunctionPanel.hideOnUI();
        mPlaybackPanel.showOnUI();
        mCruiseViewHelper.goneOnUI();
        // Starts the bar at the current time shifted by the default zone's raw offset; that offset
        // does not include daylight saving. Example: for UTC+8 the shift is 28,800,000 ms. Passing
        // false makes the time bar and thumbnails move too.
        updateTimeBarTimeUI(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset(), false);

        if (getDeviceInfoWithPlayback()) {
            getDeviceInfo();
        }

        if (mBaseDevWrapper instanceof DeviceWrapper) {
            // The record schedule is loaded only while the date map is empty, so re-entering
            // playback reuses the dates already loaded.
            if (mDateRecordMap.size() == 0) {
                loadRecordSchedule();
            }
        }
        isShowCloudRecodeUI();
        // Every function is disabled first, then function 66 is re-enabled. For a gateway
        // DeviceWrapper, function 72 is also enabled.
        mFunctionViewHelper.setEnableStatus(false);
        mFunctionViewHelper.getFunctionView(66).setEnabled(true);
        if (mBaseDevWrapper instanceof DeviceWrapper) {

            if (mBaseDevWrapper.isGateway()) {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72));
            }
        }

        // Fills the usual-function row with the playback list; change2RealTimeUI switches it back.
        mFunctionViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionPlaybackPortList,true);
    }

    protected void closePTZUI() {
        // PTZ sub-panels are closed only while the main PTZ panel is visible. The usual-function
        // panel is shown either way.
        if (mPTZPanel.isVisible()) {
            // autoLayout(1) runs before the panel is hidden.
            mPTZPanel.autoLayout(1);
            mPTZPanel.gone();
            mPTZIndicatorPanel.gone();
            closePTZPresetUI();
            closePTZAdjustUI();
        }

        mUsualFunctionPanel.show();
    }

    private void closePTZPresetUI() {
        // Hiding the preset panel also clears the pressed state of function 48, so its button does
        // not stay highlighted.
        if (mPTZPresetPanel.isVisible()) {
            mPTZPresetPanel.goneOnUI();
            mFunctionViewHelper.setPressStatus(48,
                    false, false);
        }
    }

    private void closePTZAdjustUI() {
        // Hiding the adjust panel also clears the pressed state of function 54.
        if (mPTZAdjustPanel.isVisible()) {
            mPTZAdjustPanel.goneOnUI();
            mFunctionViewHelper.setPressStatus(54,
                    false, false);
        }
    }

    /**
     * Helper for the cruise control view; it is hidden in playback and shown again in real-time
     * mode.
     */
    protected ImageViewHelper mCruiseViewHelper;

    /**
     * Split mode saved on entering playback; a non-zero value makes change2RealTimeUI restore the
     * split.
     */
    protected int mPreviewSplit = 0;

    protected boolean mIsLandPTZShow = false;
    /**
     * Starts true, matching an overlay that is shown at launch; each toggle inverts it.
     */
    protected boolean mIsFloatPanelShow = true;

    @BindView(R2.id.mDisplayFunctionPlaybackTimeBarV)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;
    @BindView(R2.id.mDisplayFunctionControlLandPlaybackRv)
    JARecyclerView mDisplayFunctionControlLandPlaybackRv;
    @BindView(R2.id.mDisplayFunctionControlLandPlaybackLeftRv)
    JARecyclerView mDisplayFunctionControlLandPlaybackLeftRv;
    @BindView(R2.id.mDisplayFunctionPTZControlLandSensorV)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;
    @BindView(R2.id.mDisplayFunctionControlLandMainRv)
    JARecyclerView mDisplayFunctionControlLandMainRv;

    @BindView(R2.id.mDisplayFunctionPlaybackTimeTv)
    TextView mDisplayFunctionPlaybackTimeTv;
    @BindView(R2.id.mDisplayFunctionPlaybackRecordTimeTv)
    TextView mDisplayFunctionPlaybackRecordTimeTv;
    @BindView(R2.id.mDisplayFunctionPlaybackSeekerIv)
    ImageView mDisplayFunctionPlaybackSeekerIv;
    @BindView(R2.id.mPlayBackFunctionFl)
    FrameLayout mPlayBackFunctionFl;
    @BindView(R2.id.mPlayBackVideoThumbnailFl)
    FrameLayout mPlayBackVideoThumbnailFl;

    /**
     * Holds the function views addressed by numeric ids such as 48, 54, 66 and 72, and swaps
     * adapter data between the real-time and playback lists.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();


    /*******************************时间条相关********************************/


    protected SparseArray<List<TimeBarInfo>> mDateRecordMap = new SparseArray<>();

    private LinearLayoutManager mThumbnailLayoutManager;


    private Size mScreenSize;//屏幕尺寸
    /**
     * Selected thumbnail index minus one; it is rewritten on every successful thumbnail update.
     */
    private int mLastPos;
    private SpannableStringBuilder mTimeBarStringBuilder;
    private ForegroundColorSpan mColorSpan;


    /*A面板*/
    protected ViewHelper mUsualFunctionPanel;
    protected ViewHelper mMinorFunctionPanel;
    protected ViewHelper mMainFunctionPanel;
    protected ViewHelper mPlaybackPanel;
    protected ViewHelper mPTZPanel;
    private ViewHelper mPTZIndicatorPanel;
    private ViewHelper mPTZPresetPanel;
    private ViewHelper mPTZAdjustPanel;

    private boolean mThumbnailDragging;

    /**
     * Split chosen by the user; -1 means none.
     */
    protected int mSplitByUser = -1;

    protected List<FunctionViewInfo> mUsualFunctionRealTimePortList;
    protected List<FunctionViewInfo> mUsualFunctionPlaybackPortList;

    /**
     * Task ids passed to mTimeoutManager for the landscape auto-hide and playback-done timeouts.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    protected int PLAYBACK_DONE;


    protected SimpleDateFormat mDateFormatOSD;//时间格式化
    /**
     * Record type used by the thumbnail logic. Only the value 17 enables snapping to a record
     * start and fetching video addresses.
     */
    protected int mRecordType = 17;


    private MultiItemWrapperWindow mDefinitionWindow;
    private PTZFunctionAdjustWrapperWindow mPTZAdjustWindow;
    private TimeLineSeekPopupWindow mTimeLineWindow;

    @BindView(R2.id.mDisplayFloatPlayIv)
    protected ImageView mDisplayFloatPlayIv;
    @BindView(R2.id.mDisplayFloatPlayTipsLl)
    protected FrameLayout mDisplayFloatPlayTipsLl;
    protected DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;

    protected RecordThumbnailAdapter mThumbnailAdapter;

    /**
     * Multiplies the 53dp portrait thumbnail height in changeTimeBarUI.
     */
    private float mSpecialScale;


}
