/*
 * Drives event playback in landscape by switching between two presenters, a common one and a cloud
 * one, and keeping a date time bar, an optional thumbnail strip and a floating overlay in step
 * with playback. ContactBridge delivers a bundle whose "event_type" picks the active presenter in
 * onContactAvailable, and most later calls go through that choice. Dragging the time bar posts a
 * delayed message that calls start(), which searches the day's records. Results come back through
 * showSearchResult, which draws blocks, fills the thumbnail strip in cloud mode and starts play.
 * Rotating to portrait sends the current time, scale, selection and date flag back over the
 * bridge.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.util.Memory;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapterV2;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.RecordItemInfoV2;
import com.bravora.modulemain.utils.DisplayODMUtil;
import com.bravora.modulemain.widget.DateTimeBarViewV3;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desction :横屏下检索的事件控制
 */
public class EventControl4LandFragment extends DisplayFragment implements EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener {

    /**
     * Vertical list of the first group of function buttons, filled in initData.
     * togglePlayViewVisibility and setEnabled use its visibility as the test for whether the
     * controls are showing.
     */
    @BindView(R2.id.display_function_event_control_land_rv)
    JARecyclerView mDisplayFunctionEventControlLandRv;

    /**
     * Second vertical list of function buttons, backed by mLandFunctions2. setEnabled binds or
     * unbinds key 43 in it depending on the render display mode.
     */
    @BindView(R2.id.display_function_event_control2_land_rv)
    JARecyclerView mDisplayFunctionEventControl2LandRv;

    /**
     * Container around the time bar. It is hidden and shown together with both function lists.
     */
    @BindView(R2.id.display_playback_time_bar_fl)
    FrameLayout mDisplayPlaybackTimeBarFl;

    /**
     * Seek icon next to the time bar. Its click opens the zoom popup through
     * onTimebarSeekerClicked.
     */
    @BindView(R2.id.display_playback_time_seek_land_iv)
    ImageView mPlaybackTimeSeekLandIv;

    /**
     * Time bar that holds the current play second and the zoom progress. onDateChanged,
     * onTimeBarMove and onTimeBarMoveStop drive searching and thumbnail sync from it.
     */
    @BindView(R2.id.date_time_bar_view)
    DateTimeBarViewV3 mDateTimeBar;
    /**
     * Horizontal thumbnail strip. It is only made visible in cloud mode, and its adapter is
     * created lazily by initThumbnailAdapter.
     */
    @BindView(R2.id.playback_record_thumbnail_land_rv)
    JARecyclerView mPlaybackRecordThumbnailLandRv;

    private DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mLandFunctionAdapter2;
    /**
     * Backing list of the second adapter, created with four entries. setEnabled hands it to
     * mViewHelper.bindView and unbindView for key 43, so its contents can change after initData.
     */
    private final List<FunctionViewInfo> mLandFunctions2 = new ArrayList<>(4);
    /**
     * Render pipe stored by onRenderInit. setEnabled reads its display mode, so onRenderInit has
     * to run before setEnabled(true, ...).
     */
    private RenderPipe mRenderPipe;
    private RecordThumbnailAdapterV2 mThumbnailAdapter;
    private LinearLayoutManager mThumbnailLayoutManager;
    /**
     * Click listener kept in a field so that autoPlayNext can replay the same steps as a user tap
     * on the next thumbnail.
     */
    private RecordThumbnailAdapterV2.OnItemClickListener mOnItemClickListener;
    /**
     * Zoom popup, created on first use by showTimeLineSeekWindow. It is dismissed when the
     * controls hide or the screen turns portrait.
     */
    private TimeLineSeekPopupWindow mTimeLineWindow;
    /**
     * Active presenter, either mCommonEventControlPresenter or mCloudEventControlPresenter. It
     * stays null until onContactAvailable sets it, and equality checks against the two fields
     * decide the cloud-only paths.
     */
    private EventControlContact.Presenter mEventControlPresenter;
    /**
     * Both presenters are created up front and receive the same arguments and channel, so
     * switching between them in onContactAvailable needs no extra setup.
     */
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    /**
     * Set by start() and by a non-empty search result, then handed to the portrait side on
     * rotation as "event_date_changed" and reset.
     */
    private boolean mHasDateChanged = false;
    /**
     * Thumbnail index received before the strip has items. showSearchResult applies it once data
     * arrives and then resets it to -1, and -1 means nothing is pending.
     */
    private int mLastCacheIndex = -1;

    /**
     * Forwards the same arguments to both presenters, so whichever one is chosen later sees the
     * fragment's arguments.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        mCommonEventControlPresenter.setArguments(args);
        mCloudEventControlPresenter.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_event_ctrl_4_land_layout;
    }

    @Override
    protected void addPresenters() {
        // Both presenters are registered whatever the mode, so lifecycle handling in the base
        // class reaches both, not just the active one.
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    @Override
    protected void init() {
        // initData has to run before setEnabled and bindAdapter2View because both use the adapters
        // it creates. onSelectScreenChanged passes the current channel as oldScreen, which is the
        // value the presenters select.
        initData();
        initView();
        onSelectScreenChanged(false, 0, getChannel());
        // Registers this fragment under tag "event" and the overlay bridge under "float", so
        // bundles from the portrait side and from the overlay reach onContactAvailable.
        ContactBridge.register(this);
        ContactBridge.register(mFloatViewBridge);
        setEnabled(true, false);
        mViewHelper.bindAdapter2View(mLandFunctionAdapter);
        mViewHelper.bindAdapter2View(mLandFunctionAdapter2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only forwarded while the fragment is the visible page and a presenter has already been
        // chosen.
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            mEventControlPresenter.onPause();
            // Recordings are stopped only when pausePlay reports true. Common mode then shows the
            // stopped state and turns sound off, while cloud mode only brings back the play
            // button.
            if (mEventControlPresenter.pausePlay()) {
                mEventControlPresenter.stopAllRecord();
                if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    showStopPlayState();
                    mEventControlPresenter.enableSound(false, true);
                } else {
                    showPlayButton();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed date search so that start() cannot run against a destroyed view.
        // It also unregisters both bridges that init registered.
        mHandler.removeMessages(MSG_UPDATE_TIME_BAR);
        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatViewBridge);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation to portrait the popup is closed, and if visible the time, zoom, date flag
        // and thumbnail selection are sent under the same keys onContactAvailable reads, so the
        // portrait side can restore them.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
                mTimeLineWindow.dismiss();
            }
            if (getUserVisibleHint()) {
                Bundle bundle = new Bundle();
                bundle.putInt("event_time", mDateTimeBar.getCurrentTimeInSecond());
                bundle.putInt("event_scale", mDateTimeBar.getProgress());
                bundle.putBoolean("event_date_changed", mHasDateChanged);
                if (mThumbnailAdapter != null) {
                    bundle.putInt("event_selected_index", mThumbnailAdapter.getSelectedItemIndex());
                }
                ContactBridge.send(this,bundle);
                Bundle stickBundle = new Bundle();
                stickBundle.putBoolean("cruise_show2", true);
                // The overlay gets this as a sticky message, so a receiver that registers later
                // can still read it.
                ContactBridge.sendByStick(mFloatViewBridge, stickBundle);
            }
            // Reset whether or not the state was sent, so a later return to landscape starts with
            // no pending date change.
            mHasDateChanged = false;
        }
        // The orientation is passed to the active presenter for every change, including landscape,
        // but only while visible.
        if (getUserVisibleHint()) {
            mEventControlPresenter.screenOrientationChange(newConfig.orientation);
        }
    }

    /**
     * Builds the first button list from view keys 25, 31, 28 and 3. onFunctionViewClicked handles
     * keys 25, 31 and 28. Screen height is given to setAutoLayout, matching how the rest of the
     * class treats getHeight() as the landscape width.
     */
    private void initData() {
        List<FunctionViewInfo> data = new ArrayList<>(4);
        data.add(mViewHelper.getFunctionView(25));
        data.add(mViewHelper.getFunctionView(31));
        data.add(mViewHelper.getFunctionView(28));
        data.add(mViewHelper.getFunctionView(3));
        mLandFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mLandFunctionAdapter.setAutoLayout(0, getScreenSize().getHeight());
        mLandFunctionAdapter.setViewType(3);
        mLandFunctionAdapter.setFunctionViewStateListener(this);
        mLandFunctionAdapter.setData(data);
        mDisplayFunctionEventControlLandRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDisplayFunctionEventControlLandRv.setAdapter(mLandFunctionAdapter);

        // The second list starts as four references to the same view info. setEnabled later binds
        // or unbinds key 43 in this list.
        FunctionViewInfo allScreen = mViewHelper.getFunctionView(3);
        mLandFunctions2.add(allScreen);
        mLandFunctions2.add(allScreen);
        mLandFunctions2.add(allScreen);
        mLandFunctions2.add(allScreen);
        mLandFunctionAdapter2 = new DisplayFunctionRecyclerAdapter(getContext());
        mLandFunctionAdapter2.setAutoLayout(0, getScreenSize().getHeight());
        mLandFunctionAdapter2.setViewType(3);
        mLandFunctionAdapter2.setFunctionViewStateListener(this);
        mLandFunctionAdapter2.setData(mLandFunctions2);
        mDisplayFunctionEventControl2LandRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDisplayFunctionEventControl2LandRv.setAdapter(mLandFunctionAdapter2);
    }

    /**
     * Resizes the strip, seek icon and bar in dp so that the same layout file fits landscape. It
     * then styles the bar and wires its three listeners.
     */
    private void initView() {
        // 更改缩略图的高度
        ViewGroup.LayoutParams layoutParams = mPlaybackRecordThumbnailLandRv.getLayoutParams();
        layoutParams.height = (int) DisplayUtil.dip2px(getContext(), 61f);
        mPlaybackRecordThumbnailLandRv.setLayoutParams(layoutParams);

        // 更改游标
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mPlaybackTimeSeekLandIv.getLayoutParams();
        marginLayoutParams.setMarginEnd((int) DisplayUtil.dip2px(getContext(), 36f));
        mPlaybackTimeSeekLandIv.setLayoutParams(marginLayoutParams);

        // 更改时间条的高度
        ViewGroup.LayoutParams layoutParams1 = mDateTimeBar.getLayoutParams();
        layoutParams1.height = (int) DisplayUtil.dip2px(getContext(), 58f);
        mDateTimeBar.setLayoutParams(layoutParams1);

        // Block colours are keyed 1 and 2 and come from DisplayODMUtil. setBlock later draws the
        // search results using these keys.
        mDateTimeBar.putBlockColor(1, DisplayODMUtil.getTimingRecordColor());
        mDateTimeBar.putBlockColor(2, DisplayODMUtil.getMotionRecordColor());
        mDateTimeBar.setTextColor(0xFFFFFFFF);
        mDateTimeBar.setLineColor(0xFFFFFFFF);
        mDateTimeBar.setBackgroundColor(getResources().getColor(R.color.common_utils_black_75_transparent));
        mDateTimeBar.setOnTimeChangedListener(new DateTimeBarViewV3.OnTimeChangedListener() {
            @Override
            public void onDateChanged(int second) {
                // The date change is sent 1 s later as MSG_UPDATE_TIME_BAR.
                // onTimeBarMove removes it, so continued dragging cancels the pending search and
                // only the final settled date triggers start().
                Message message = new Message();
                message.what = MSG_UPDATE_TIME_BAR;
                message.arg1 = second;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
        // Tells the overlay when a touch on the bar starts (action 0) and ends or is cancelled
        // (action 1). Returning false leaves the gesture to the bar's own handling.
        mDateTimeBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setFloatViewTimeAction(0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setFloatViewTimeAction(1);
                        break;
                }
                return false;
            }
        });
        mDateTimeBar.setOnTimeBarMoveListener(new DateTimeBarViewV3.OnTimeBarMoveListener() {
            @Override
            public void onTimeBarMove(int currentSecond) {
                // Any movement cancels a pending delayed search, so only a settled date reaches
                // start(). Playback is stopped while dragging, and sound is switched off only in
                // common mode when stopPlay reports true.
                mHandler.removeMessages(MSG_UPDATE_TIME_BAR);
                if (null != mEventControlPresenter.getRecords() && !mEventControlPresenter.getRecords().isEmpty() && !isPlayButtonShowing()) {
                    showStopPlayState();
                }
                if (mEventControlPresenter.stopPlay() && mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    mEventControlPresenter.enableSound(false, false);
                }
            }

            @Override
            public void onTimeBarScale(int progress, boolean scroll) { }

            // Cloud mode only: after a drag, selects and centres the thumbnail of the event under
            // the bar's time. Adapter position is the event index plus one. With no event found,
            // count minus two is used, so with 7 items index 5 is selected. The end positions are
            // treated as non-event items, as the itemType 1 checks elsewhere show.
            @Override
            public void onTimeBarMoveStop() {
                if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                    if (mThumbnailAdapter == null || mThumbnailLayoutManager == null) {
                        return;
                    }
                    // The offset puts the selected item's left edge at the middle of the landscape
                    // width minus one item margin. The same halfWidth is used by every thumbnail
                    // scroll in this class.
                    int halfWidth = getScreenSize().getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                    EventProperty currentEvent = mEventControlPresenter.findEvent(mDateTimeBar.getCurrentTimeInSecond());
                    int index;
                    if (currentEvent == null) {
                        index = mThumbnailAdapter.getItemCount();
                        if (index <= 0) {
                            return;
                        }
                        index -= 2;
                    } else {
                        index = currentEvent.getIndex() + 1;
                    }

                    RecordItemInfoV2 selectItem = mThumbnailAdapter.setSelectedItemIndex(index);
                    if (selectItem != null) {
                        mThumbnailLayoutManager.scrollToPositionWithOffset(index, halfWidth);
                        showPlayTime(selectItem.getStartTime() * 1000L);
                    }
                }
            }
        });
    }

    /**
     * Creates the thumbnail adapter, layout manager and scroll handling once. Later calls return
     * early, so showSearchResult can call it on every result.
     */
    private void initThumbnailAdapter() {
        if (mThumbnailAdapter != null) {
            return;
        }
        Size screenSize = getScreenSize();
        // Screens longer than 16:9 get proportionally larger items. For 1080 by 2340 the ratio is
        // 2.1667, and dividing by 1.7778 gives a scale of about 1.219. A 16:9 or shorter screen
        // keeps scale 1.
        float ratio = 1f * screenSize.getHeight() / screenSize.getWidth();
        float itemScale = ratio > (16 / 9F) ? (ratio / (16 / 9F)) : 1;
        mThumbnailAdapter = new RecordThumbnailAdapterV2(getContext(), false, itemScale);
        mOnItemClickListener = new RecordThumbnailAdapterV2.OnItemClickListener() {
            @Override
            public void onRefresh() {}
            @Override
            public void onItemClicked(RecordItemInfoV2 item, int index) {
                int halfWidth = getScreenSize().getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                mThumbnailAdapter.setSelectedItemIndex(index);
                mThumbnailLayoutManager.scrollToPositionWithOffset(index, halfWidth);
                showPlayTime(item.getStartTime() * 1000L);
                mEventControlPresenter.startPlay(item.getStartTime());
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_state", true);
                ContactBridge.send(mFloatViewBridge, bundle);
            }
        };
        mThumbnailAdapter.setItemClickListener(mOnItemClickListener);
        mThumbnailLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPlaybackRecordThumbnailLandRv.setLayoutManager(mThumbnailLayoutManager);
        mPlaybackRecordThumbnailLandRv.setAdapter(mThumbnailAdapter);
        mPlaybackRecordThumbnailLandRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // mDragging is true from the first drag state until the next idle state, so selection
            // keeps following during a fling that settles after the finger lifts.
            private boolean mDragging;
            private Rect mRect = new Rect();
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //播放时间轴悬浮窗状态更改
                switch (newState) {
                    // Playback stops on any drag. The overlay start action is sent only once per
                    // drag, and only when the strip has items.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (mEventControlPresenter.stopPlay()) {
                            showStopPlayState();
                        }
                        if (!mDragging && mThumbnailAdapter != null && mThumbnailAdapter.getItemCount() > 0) {
                            mDragging = true;
                            setFloatViewTimeAction(0);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // After a drag ends, the overlay is told the touch ended and the strip
                        // snaps to the item under the centre.
                        if (mDragging) {
                            mDragging = false;
                            setFloatViewTimeAction(1);
                            computeThumbnailBarPosition();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a drag only the highlighted item changes. Scrolling and seeking wait for
                // computeThumbnailBarPosition at idle.
                if (mDragging) {
                    computeSelectPosition();
                }
            }

            // Finds the visible item whose on-screen rectangle, widened by one margin on each
            // side, contains halfWidth, and selects it. For example, with margin 8 and an item
            // spanning 1100 to 1250, a halfWidth of 1162 falls inside 1092 to 1258. An itemType 1
            // item at either end passes the selection to its neighbour.
            private void computeSelectPosition() {
                if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
                    return;
                }
                Size screenSize = getScreenSize();
                int front = mThumbnailLayoutManager.findFirstVisibleItemPosition();
                int rear = mThumbnailLayoutManager.findLastVisibleItemPosition();
                int halfWidth = screenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                View view;
                RecordItemInfoV2 item;
                for (int i = front; i <= rear; i++) {
                    view = mThumbnailLayoutManager.findViewByPosition(i);
                    if (view == null) {
                        continue;
                    }
                    item = mThumbnailAdapter.getItem(i);
                    if (item == null) {
                        continue;
                    }
                    view.getGlobalVisibleRect(mRect);
                    int margin = mThumbnailAdapter.getItemMargin();
                    if (halfWidth >= mRect.left - margin && halfWidth <= mRect.right + margin) {
                        // A zero-width view gives no usable hit test, so the search stops without
                        // changing the selection.
                        if (view.getWidth() <= 0) {
                            break;
                        }
                        if (i == mThumbnailAdapter.getItemCount() - 1 && item.getItemType() == 1) {
                            mThumbnailAdapter.setSelectedItemIndex(i - 1);
                            break;
                        }
                        // The first item moves the selection forward only when at least one more
                        // item is visible after it.
                        if (i == 0 && i < rear && item.getItemType() == 1) {
                            mThumbnailAdapter.setSelectedItemIndex(i + 1);
                            break;
                        }
                        mThumbnailAdapter.setSelectedItemIndex(i);
                        break;
                    }
                }
            }

            // Uses the same hit test as computeSelectPosition, but also scrolls the chosen item to
            // the centre and moves the time bar to its start time. When an itemType 1 first item
            // passes the selection to the next item, no scroll is done.
            private void computeThumbnailBarPosition() {
                if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
                    return;
                }
                Size screenSize = getScreenSize();
                int front = mThumbnailLayoutManager.findFirstVisibleItemPosition();
                int rear = mThumbnailLayoutManager.findLastVisibleItemPosition();
                int halfWidth = screenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                RecordItemInfoV2 item;
                View view;
                for (int i = front; i <= rear; i++) {
                    view = mThumbnailLayoutManager.findViewByPosition(i);
                    if (view == null) {
                        continue;
                    }
                    item = mThumbnailAdapter.getItem(i);
                    if (item == null) {
                        continue;
                    }
                    view.getGlobalVisibleRect(mRect);
                    int margin = mThumbnailAdapter.getItemMargin();
                    if (halfWidth >= mRect.left - margin && halfWidth <= mRect.right + margin) {
                        if (view.getWidth() <= 0) {
                            break;
                        }
                        if (i == mThumbnailAdapter.getItemCount() - 1 && item.getItemType() == 1) {
                            item = mThumbnailAdapter.getItem(i - 1);
                            mThumbnailAdapter.setSelectedItemIndex(i - 1);
                            mThumbnailLayoutManager.scrollToPositionWithOffset(i - 1, halfWidth);
                        } else if (i == 0 && i < rear && item.getItemType() == 1) {
                            item = mThumbnailAdapter.getItem(i + 1);
                            mThumbnailAdapter.setSelectedItemIndex(i + 1);
                        } else {
                            mThumbnailLayoutManager.scrollToPositionWithOffset(i, halfWidth);
                            mThumbnailAdapter.setSelectedItemIndex(i);
                        }
                        showPlayTime(item.getStartTime() * 1000L);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Handles bundles from the floating overlay, and ignores them when this page is not visible.
     * Each known key is checked separately, so one bundle can carry several commands. It returns
     * TRUE only when a play action arrives in cloud mode, and null otherwise.
     */
    private final ContactBridge.Bridge mFloatViewBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle bundle) {
            if (!getUserVisibleHint()) {
                return null;
            }
            Boolean isFloatView = null;
            if (bundle.containsKey("play_action")) {
                boolean playAction = bundle.getBoolean("play_action");
                if (playAction) {
                    // 开始播放
                    mEventControlPresenter.startPlay(mDateTimeBar.getCurrentTimeInSecond());
                } else {
                    // 暂停播放
                    mEventControlPresenter.pausePlay();
                }
                isFloatView = mCloudEventControlPresenter.equals(mEventControlPresenter) ? Boolean.TRUE : null;
            }
            if (bundle.containsKey("float_display_visibility")) {
                boolean visibility = bundle.getBoolean("float_display_visibility");
                togglePlayViewVisibility(visibility);
            }
            // A reconnect request clears the overlay prompt and then asks the presenter to
            // reconnect and play from the bar's current second, and to start its reconnect
            // countdown.
            if (bundle.containsKey("play_prompt_conn")) {
                boolean playConn = bundle.getBoolean("play_prompt_conn");
                if (playConn) {
                    //重新连接
                    showPlayPromptOnFloat(null, 0);
                    mEventControlPresenter.reconnectAndPlay(mDateTimeBar.getCurrentTimeInSecond());
                    mEventControlPresenter.reconnectAndCountDown();
                }
            }
            if (bundle.containsKey("bundle_show_tfcard_or_cloud_error_click")){
                int what = bundle.getInt("bundle_show_tfcard_or_cloud_error_click");
                // Only value 1 of this key leads to the TF card setting. Other values are ignored.
                if (what == 1) {
                    mEventControlPresenter.gotoTfCardSetting();
                }
            }
            return isFloatView;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };


    /**
     * Restores state sent by the other orientation. "event_type" 1, or a missing key, selects the
     * common presenter, and any other value selects the cloud one. A negative time or scale leaves
     * the bar unchanged.
     */
    @Override
    public Object onContactAvailable(Bundle params) {
        int type = params.getInt("event_type", 1);
        mEventControlPresenter = type == 1 ? mCommonEventControlPresenter : mCloudEventControlPresenter;
        int currentSecond = params.getInt("event_time", -1);
        if (currentSecond >= 0) {
            mDateTimeBar.setCurrentTime(currentSecond);
            mDateTimeBar.markCurrentDate();
            int selectedIndex = params.getInt("event_selected_index", -1);
            // A selection that arrives before the strip has items is cached in mLastCacheIndex.
            // Otherwise it is applied at once, and a forced updateThumbPosition scrolls the strip
            // to match.
            if (selectedIndex > -1) {
                if (mThumbnailAdapter == null || mThumbnailAdapter.getItemCount() <= 0) {
                    mLastCacheIndex = selectedIndex;
                } else {
                    mThumbnailAdapter.setSelectedItemIndex(selectedIndex);
                    updateThumbPosition(currentSecond, true);
                }
            }
        }
        int scale = params.getInt("event_scale", -1);
        if (scale >= 0) {
            mDateTimeBar.setProgress(scale);
        }
        // If the date changed on the other side, records already held by the presenter are
        // redrawn. Otherwise the presenter searches again on its current session.
        if (params.containsKey("event_date_changed") && params.getBoolean("event_date_changed")) {
            List<EventProperty> records = mEventControlPresenter.getRecords();
            if (null == records || records.isEmpty()) {
                mEventControlPresenter.searchOnExistSession();
            } else {
                showSearchResult(mEventControlPresenter.getRecords());
            }
        }
        return null;
    }

    /**
     * On enable, the display mode of mRenderPipe decides whether key 43 is bound into the second
     * list. The active presenter is enabled, and hidden controls are shown again. The disable path
     * checks the presenter for null because it can run before one is chosen.
     */
    @Override
    public void setEnabled(boolean enable, boolean removeCallback) {
        super.setEnabled(enable, removeCallback);
        if (enable) {
            if (mRenderPipe.getDisplayMode() == 0) {
                mViewHelper.unbindView(43, mLandFunctions2);
            } else {
                mViewHelper.bindView(43, mLandFunctions2, 1, true, mLandFunctionAdapter2);
            }
            mEventControlPresenter.setEnabled(true, removeCallback);
            if (mDisplayFunctionEventControlLandRv.getVisibility() != View.VISIBLE) {
                togglePlayViewVisibility(true);
            }
        } else {
            if (mEventControlPresenter != null) {
                mEventControlPresenter.setEnabled(false, removeCallback);
            }
        }
    }

    @Override
    public String bridgeTag() {
        return "event";
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    /**
     * Starts a search for the day containing seekTime, which is in milliseconds. The bar is moved
     * and its date marked, the stopped state is shown with the play button hidden, and current
     * play is stopped. The results arrive later through showSearchResult.
     */
    public void start(long seekTime) {
        showPlayTime(seekTime);
        mDateTimeBar.markCurrentDate();
        showStopPlayState();
        hidePlayButton();
        mHasDateChanged = true;
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(seekTime);
    }

    @Override
    public boolean back(boolean fromButton) {
        // While visible, back only requests portrait orientation. onConfigurationChanged then
        // hands the state over, instead of the base class handling the key.
        if (getUserVisibleHint()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return super.back(fromButton);
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Kept for setEnabled, which reads the display mode from it.
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    @Override
    public void onSelectScreenChanged(boolean allScreen, int selectScreen,int oldScreen) {
        // Both presenters follow oldScreen, not selectScreen, so they stay on the same channel
        // whichever one is active.
        mCommonEventControlPresenter.selectChannel(oldScreen);
        mCloudEventControlPresenter.selectChannel(oldScreen);
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo functionViewInfo, int index) {

    }

    @Override
    public void showLoading() { }

    @Override
    public void showRecordSchedule(List<EventProperty> records, int total) {

    }

    @Override
    public void showNoRecord() {
        showToast(SrcStringManager.SRC_preview_playback_no_video);
    }

    @Override
    public void showSearchResult(boolean next, List<EventProperty> result, int type) {
        // An empty result, or next being false, only puts a no-video prompt on the overlay.
        // Otherwise the blocks and thumbnails are drawn and play starts at the last event's final
        // start point. For example, 43200 goes to showPlayTime as 43200000 ms and to startPlay as
        // 43200 seconds.
        if (!next || result == null || result.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
            ContactBridge.send(mFloatViewBridge, bundle);
        } else {
            mHasDateChanged = true;
            showSearchResult(result);
            if (mCloudEventControlPresenter.equals(mEventControlPresenter)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_state", true);
                ContactBridge.send(mFloatViewBridge, bundle);
            }
            int completePoint = result.get(result.size() - 1).getFinalStartTimePoint();
            showPlayTime(completePoint * 1000L);
            mEventControlPresenter.startPlay(completePoint);
        }
    }

    /**
     * Clears the bar's blocks before results arrive, so blocks from an earlier day never mix with
     * new ones.
     */
    @Override
    public void onSearchStart() {
        showLoading();
        mDateTimeBar.clearBlock();
    }

    /**
     * Draws the result blocks on the bar. In cloud mode it also fills the strip and then either
     * applies a cached selection with a forced scroll, or selects count minus two, the last event
     * under the end-item convention. For example, 7 items select index 5. In common mode the strip
     * is hidden.
     */
    private void showSearchResult(List<EventProperty> result) {
        if (result == null) {
            return;
        }
        mDateTimeBar.setBlock(result);
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mPlaybackRecordThumbnailLandRv.setVisibility(View.VISIBLE);
            initThumbnailAdapter();
            mThumbnailAdapter.setData(result, false);
            if (mLastCacheIndex > -1) {
                mThumbnailAdapter.setSelectedItemIndex(mLastCacheIndex);
                RecordItemInfoV2 item = mThumbnailAdapter.getCurrentSelectedItem();
                if (item != null){
                    updateThumbPosition(item.getStartTime(), true);
                }
                mLastCacheIndex = -1;
            } else {
                mThumbnailAdapter.setSelectedItemIndex(mThumbnailAdapter.getItemCount() - 2);
                int halfWidth = getScreenSize().getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                mThumbnailLayoutManager.scrollToPositionWithOffset(mThumbnailAdapter.getItemCount() - 2, halfWidth);
            }
        } else {
            mPlaybackRecordThumbnailLandRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCloudDisabledWithShare() { }

    @Override
    public void showCloudDisabledAndOpen() { }

    @Override
    public void showCloudCanMigration() { }

    @Override
    public void showNoTFCard() { }

    @Override
    public void showNoTFCardWithCloud() { }

    @Override
    public void showNoTFCardWithBuyCloud() { }

    @Override
    public void showNoCloudAndBuy() { }

    @Override
    public void showNormalCloudLayout() { }

    @Override
    public void showTFCardError() { }

    @Override
    public void showNormalTFCardLayout() { }

    /**
     * Sends null to both overlay message keys, which is how this class clears them.
     */
    @Override
    public void hideErrorPrompt() {
        showPlayErrorOnFloat(null);
        showPlayPromptOnFloat(null, 0);
    }

    /**
     * The first frame re-enables the buttons only after they were disabled. In replay mode 1, keys
     * 81 and 28 stay disabled. The sound state from key 28's pressed flag is applied on every
     * frame callback.
     */
    @Override
    public void show4FirstFrame(int channel) {
        if (!mViewHelper.isSetEnable()) {
            showPlayErrorOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            mViewHelper.setEnableStatus(true);
            if (mEventControlPresenter.getCurrentReplayMode() == 1) {
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(81), false);
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(28), false);
            }
            hidePlayButton();
        }
        FunctionViewInfo sound = mViewHelper.getFunctionView(28);
        mEventControlPresenter.enableSound(sound.isPressed(), false);
    }

    @Override
    public void showPlayTime(long timestamp) {
        // Milliseconds are truncated to whole seconds, so 12999 ms gives second 12. In cloud mode
        // the strip follows without forcing, so updateThumbPosition skips an exact start-time
        // match.
        int currentSecond = (int) (timestamp / 1000);
        mDateTimeBar.setCurrentTime(currentSecond);
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            updateThumbPosition(currentSecond, false);
        }
    }

    @Override
    public void showPlayCompleted(boolean completed) {
        // A completed run shows the stopped state and a toast, and stops recording when
        // checkRecording(null) returns false. A false value moves on to the next thumbnail.
        if (completed) {
            showStopPlayState();
            showToast(SrcStringManager.SRC_cloud_video_play_over);
            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }
        } else {
            autoPlayNext();
        }
    }

    @Override
    public void showPlayError(int error, int channel) {
        // Errors for a channel other than the active presenter's are ignored.
        if (mEventControlPresenter.getCurrentChannel() != channel) {
            return;
        }
        // Codes -70 and -100 only show a toast and move to the next thumbnail. They return before
        // recording is stopped and the buttons are updated below.
        if (error == -70) {
            showToast(SrcStringManager.SRC_cloud_video_corrupt);
            autoPlayNext();
            return;
        }
        if (error == -100) {
            showToast(SrcStringManager.SRC_cloud_recording_expired);
            autoPlayNext();
            return;
        }
        String tips;
        // Code -60 clears the error and battery prompts and shows a prompt with an icon. Codes -80
        // and -90 set only the battery prompt. Every other code shows overlay error text, with
        // specific strings for -40, -30 and -20 and a general one otherwise.
        if (error == -60) {
            showPlayErrorOnFloat(null);
            showPowerLowPromptOnFloat(null);
            tips = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
            showPlayPromptOnFloat(tips, R.mipmap.icon_view_dormant);
        } else if (error == -80) {
            tips = getSourceString(SrcStringManager.SRC_alarm_battery_low);
            showPowerLowPromptOnFloat(tips);
        } else if (error == -90) {
            tips = getSourceString(SrcStringManager.SRC_alarm_battery_run_out);
            showPowerLowPromptOnFloat(tips);
        } else {
            if (error == -40) {
                tips = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            } else if (error == -30) {
                tips = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
            } else if (error == -20) {
                tips = getSourceString(SrcStringManager.SRC_play_error_tips_2);
            } else {
                tips = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
            }
            showPlayErrorOnFloat(tips);
        }
        // This stops recording on whichever presenter is active.
        mEventControlPresenter.stopAllRecord();
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(66));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(63));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(72));
        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(6));
    }

    // ------------------------------------------- 截图和录像结果回调 -----------------------------------------

    @Override
    public void showCaptureResult(boolean success, String path, boolean clickAction) {
        super.showCaptureResult(success, path, clickAction);
        if (getActivity() != null && success) {
            // runOnUiThread posts the view changes to the main thread, so the callback can come
            // from any thread. On success the controls and the overlay are hidden.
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
    public void showRecordStatus(int time) {
        super.showRecordStatus(time);
        // Keys 31 and 78 show as pressed while recording, and hideRecordStatus clears both.
        mViewHelper.setPressStatus(31, true, false);
        mViewHelper.setPressStatus(78, true, false);
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();
        mViewHelper.setPressStatus(31, false, false);
        mViewHelper.setPressStatus(78, false, false);
    }

    @Override
    public void showRecordingResult(boolean success, long time) {
        // Builds the completion toast from the millisecond duration. The hour part is added only
        // when hour is above 0. The minute part is added when minute or hour is above 0, so hour 1
        // with minute 0 still shows 0 minutes. The seconds part is always added.
        int seconds = (int) (time / 1000);
        int second = DateUtil.parseSecond(seconds);
        int minute = DateUtil.parseMinute(seconds);
        int hour = DateUtil.parseHour(seconds);
        String record = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (hour > 0) {
            record += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if (minute > 0 || hour > 0) {
            record += String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }
        record += second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(record);
    }

    /**
     * Scrolls the selected thumbnail so that the centre line tracks the play time inside it. It
     * returns when the time is before the item's start, and at the exact start unless mustUpdate
     * is true. Nothing happens without items, without a positive item width, or outside cloud
     * mode.
     */
    private void updateThumbPosition(int currentSecond, boolean mustUpdate) {
        if (mThumbnailAdapter == null || mThumbnailLayoutManager == null || mThumbnailAdapter.getItemCount() <= 0) {
            return;
        }
        int width = mThumbnailAdapter.getDefaultItemWidth();
        if (width <= 0) {
            return;
        }
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            RecordItemInfoV2 item = mThumbnailAdapter.getCurrentSelectedItem();
            if (item == null) {
                return;
            }
            int diff = currentSecond - item.getStartTime();
            if (diff <= 0 && (!mustUpdate || diff < 0)) {
                return;
            }
            int halfWidth = getScreenSize().getHeight() / 2;
            // timePerPix holds pixels per second of the selected item. With width 100, margin 10
            // and duration 60 it is 2. Then diff 15 and halfWidth 1170 give an offset of 1170
            // minus 30 minus 2, which is 1138.
            float timePerPix = (width + mThumbnailAdapter.getItemMargin() * 2) / (1f * item.getDuration());
            mThumbnailLayoutManager.scrollToPositionWithOffset(mThumbnailAdapter.getSelectedItemIndex(), (int) (halfWidth - diff * timePerPix - timePerPix));
        }
    }

    /**
     * Plays the next thumbnail by calling the stored click listener, unless the selection is
     * already at count minus two, the last event. With 7 items, index 3 moves to 4, while index 5
     * does nothing.
     */
    private void autoPlayNext() {
        if (mThumbnailAdapter == null || mThumbnailAdapter.getItemCount() <= 0) {
            return;
        }
        int selectedItemIndex = mThumbnailAdapter.getSelectedItemIndex();
        if (selectedItemIndex != mThumbnailAdapter.getItemCount() - 2) {
            RecordItemInfoV2 item = mThumbnailAdapter.getItem(selectedItemIndex + 1);
            if (mOnItemClickListener != null && item != null) {
                mOnItemClickListener.onItemClicked(item, selectedItemIndex + 1);
            }
        }
    }

    /**
     * Shows the play button and disables the buttons with keys 66, 72, 6 and 87 while playback is
     * stopped.
     */
    private void showStopPlayState() {
        showPlayButton();
        mViewHelper.setEnableStatus(false, 66, 72, 6, 87);
    }

    private static final int MSG_UPDATE_TIME_BAR = 0x16;
    /**
     * Bound to the main looper, so the delayed date search runs on the UI thread. onTimeBarMove
     * and onDestroyView remove the pending message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE_TIME_BAR) {
                int second = msg.arg1;
                // The message carries seconds, and start() expects milliseconds. Recording is
                // stopped after the new search begins.
                start(second * 1000L);
                mEventControlPresenter.stopRecord(false);
            }
        }
    };

    @OnClick({R2.id.display_playback_time_seek_land_iv})
    protected final void onTimebarSeekerClicked(View view) {
        // The popup scale and the bar progress are mirrored through 3 minus the value, in both
        // directions. Bar progress 1 opens the popup at 2, and popup progress 2 sets the bar back
        // to 1.
        showTimeLineSeekWindow(view, 3 - mDateTimeBar.getProgress());
    }

    private void capture() {
        // Without write permission, permission is requested and the capture is dropped, so the
        // user has to tap again. A failed memory check shows a screenshot failure toast instead.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            PermissionUtil.requestSDCardWrite(getContext());
            return;
        }
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }
        mEventControlPresenter.capture();
    }

    /**
     * Without write permission only the request is made, and the record toggle is not applied.
     */
    private void record(boolean record) {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext())) {
            PermissionUtil.requestSDCardWrite(getContext());
        } else {
            if (record) {
                mEventControlPresenter.startRecord();
            } else {
                mEventControlPresenter.stopRecord(true);
            }
        }
    }

    private void showTimeLineSeekWindow(View anchor, int scale) {
        // The popup is created once and reused. It is not focusable, so the bar and the rest of
        // the screen keep receiving input while it is open.
        if (mTimeLineWindow == null) {
            mTimeLineWindow = new TimeLineSeekPopupWindow(getContext());
            mTimeLineWindow.setFocusable(false);
            mTimeLineWindow.setSeekBarListener(new TimeLineSeekBar.SeekBarListener() {
                @Override
                public void onTimeLineSeekProgress(int progress) {
                    mDateTimeBar.setProgress(3 - progress);
                }
            });
        }
        mTimeLineWindow.show(anchor, scale);
    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo functionViewInfo, int index, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo functionViewInfo, int index) {
        // Key 25 captures and key 31 toggles recording against its current pressed state. Key 28
        // flips sound and mirrors the new state onto keys 81 and 27, and key 43 opens the display
        // mode window. Key 31 returns false, while all other keys return true.
        switch (functionViewInfo.getKey()) {
            case 25:
                capture();
                break;
            case 31:
                record(!functionViewInfo.isPressed());
                return false;
            case 28:
                mEventControlPresenter.enableSound(!functionViewInfo.isPressed(), false);
                mViewHelper.setPressStatus(81, !functionViewInfo.isPressed(), false);
                mViewHelper.setPressStatus(27, !functionViewInfo.isPressed(), false);
                break;
            case 43:
                showDisplayModeWindow(view);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows or hides both button lists and the time bar together, and the strip as well in cloud
     * mode. Hiding also closes the zoom popup and the display mode window, so neither is left open
     * over hidden controls.
     */
    private void togglePlayViewVisibility(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mDisplayFunctionEventControlLandRv.setVisibility(visibility);
        mDisplayFunctionEventControl2LandRv.setVisibility(visibility);
        mDisplayPlaybackTimeBarFl.setVisibility(visibility);
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mPlaybackRecordThumbnailLandRv.setVisibility(visibility);
        }
        if (!show) {
            if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
                mTimeLineWindow.dismiss();
            }
            dismissDisplayModeWindow();
        }
    }

    /**
     * Each helper below sends a one-key bundle to the overlay bridge. Callers pass null text to
     * clear a message.
     */
    private void showPlayPromptOnFloat(String text, int iconId) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", text);
        bundle.putInt("play_prompt_iv", iconId);
        bundle.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void showPowerLowPromptOnFloat(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_battery_power_low_prompt", text);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void showPlayErrorOnFloat(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("play_error", text);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void setFloatViewVisible(boolean visible) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("float_display_visibility", visible);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void setFloatViewTimeAction(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("float_display_action", action);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    @Override
    public void restart() {
        // do nothing
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    @Override
    public void showBatteryInfo(String tips, int alpha, boolean showIcon) {
        // do nothing
    }

    @Override
    public void sendReplayState(int replayState) {
        Bundle bundle = new Bundle();
        // play_fast is true only when replayState is 1. Every other state sends false.
        bundle.putBoolean("play_fast", replayState == 1);
        ContactBridge.send(mFloatViewBridge, bundle);
    }
}
