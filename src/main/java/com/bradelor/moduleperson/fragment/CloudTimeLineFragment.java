/*
 * Shows one day's recordings in two linked views: a time bar with record blocks and a horizontal
 * strip of thumbnails. setData fills both views from the same list. The adapter gets a leading
 * empty item, one item per record and a trailing empty item, so adapter position p matches
 * mRecordList index p - 1. A selection can come from a tap on a thumbnail, a drag that stops on
 * the strip, a drag that stops on the time bar, or play() from the host. Each one scrolls the
 * chosen thumbnail's leading edge to centerX and reports the record's start time through
 * OnSendDataListener. updateProgress then shifts the strip left by offset as playback runs, using
 * the shared state currentTargetPos, offset, centerX and childWidth.
 */
package com.bradelor.moduleperson.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.adapter.CloudThumbnailRecyclerAdapter;
import com.bradelor.moduleperson.decoration.ThumbnailItemDecoration;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.pojo.ThumbnailItemInfo;
import com.bradelor.moduleperson.widget.PersonDateTimeBarView;
import com.bradelor.moduleperson.widget.PersonTimeLineSeekBar;
import com.bradelor.moduleperson.widget.TimeLineSeekPopupWindow;
import com.talrebex.zosicloud.R;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the time bar's move and scale callbacks, the zoom popup's seek callback and the
 * adapter's item-click callback, so every user gesture comes back to this class.
 */
@SuppressWarnings("unused")
public class CloudTimeLineFragment extends Fragment implements PersonDateTimeBarView.OnTimeBarMoveListener, PersonTimeLineSeekBar.SeekBarListener, CloudThumbnailRecyclerAdapter.OnItemClickListener {
    public static final String TAG = "CloudTimeLine";

    /**
     * Time bar for the day; its callbacks arrive in onTimeBarMove and onTimeBarScale once setData
     * registers this fragment as the listener.
     */
    @BindView(R.layout.main_fragment_person_center_layout_02)
    PersonDateTimeBarView mDataTimeBarView;
    /**
     * Holds the timeline views; it is visible only while setData has at least one record, and
     * mTvNoVideo is always toggled the opposite way.
     */
    @BindView(com.bravora.modulemain.R.layout.layout_basepickerview)
    FrameLayout mTimeLineFl;
    @BindView(com.bradelor.moduleperson.R.layout.login_activity_splash)
    JARecyclerView mThumbnailJARv;
    /**
     * Anchor for the zoom popup; a click on it goes to onClickTimeLineSeek.
     */
    @BindView(2131493968)
    FrameLayout mTimeLineSeeker;
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.layout.forstyle_dialog_adapter_item)
    TextView mTvNoVideo;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Sum of getDuration() over the current records; the end-time math below treats a duration as
     * seconds. It is reported through sendRecordTotalTime.
     */
    protected int mRecordTimeByDay;
    /**
     * Last known zoom progress of the time bar, restored by updateList after layout; it stays 50
     * until the layout listener or a scale callback replaces it.
     */
    protected int mTimeBarScaleProgress = 50;
    /**
     * Layout direction from the default locale; checkSelectedPosition measures from right edges
     * when it is RTL.
     */
    private int mDirection;
    protected TimeLineSeekPopupWindow mTimeLineSeekWindow;

    private View mRootView;

    /**
     * Pixel x at which the selected thumbnail's leading edge is placed: half the real display
     * width, lowered in updateList to half the time bar's width when that is smaller.
     */
    private int centerX;
    /**
     * Adapter position of the selected thumbnail. Position 0 is the leading empty item, so 1 is
     * the first record.
     */
    private int currentTargetPos = 1;
    /**
     * Last playback time applied by updateProgress; a repeat of the same value is skipped, and the
     * initial -1 lets the first call through.
     */
    private int lastTime = -1;
    /**
     * Pixels the selected thumbnail is shifted left of centerX to show playback progress; every
     * new selection resets it to 0.
     */
    private int offset = 0;
    /**
     * True from the moment the user starts dragging until the strip goes idle. It makes
     * onStartScroll fire once per drag and lets the idle state snap to a thumbnail only after a
     * user drag.
     */
    private boolean isDragging = false;
    /**
     * Set by the host; while true, thumbnail taps are ignored.
     */
    private boolean isLoading;
    /**
     * childWidth is one thumbnail's width as measured in play() and used by updateProgress; pxTime
     * is pixels per unit of playback time.
     */
    private int childWidth, pxTime;

    private ThumbnailItemDecoration itemDecoration;
    private RecyclerView.OnScrollListener mThumbnailScrollListener;

    /**
     * Time-bar entries built in the same order as the adapter's record items, so index i pairs
     * with adapter position i + 1.
     */
    private List<PersonDateTimeBarView.TimeBarInfo> mRecordList = new ArrayList<>();
    private CloudThumbnailRecyclerAdapter mAdapter;
    private String mConnectKey;
    private long mCurrentTime;
    private int mChannel;

    private OnScrollListener onScrollListener;
    private OnSendDataListener onSendDataListener;

    public void endPlay(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is created again, but binding
        // and initView still run each time, so the adapter and listeners are rebuilt.
        if (mRootView == null) {
            mRootView = inflater.inflate(com.bradelor.moduleperson.R.layout.person_fragment_cloud_time_line, container, false);
        }
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    /**
     * Hides both the timeline and the no-video text until setData decides which one to show, then
     * builds a fresh adapter and strip.
     */
    private void initView() {
        mTvNoVideo.setText(SrcStringManager.SRC_meDevice_playback_no_video_thisDay);
        mTimeLineFl.setVisibility(View.GONE);
        mTvNoVideo.setVisibility(View.GONE);

        mAdapter = new CloudThumbnailRecyclerAdapter(getContext(), getActivity());
        mAdapter.setmOnItemClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mThumbnailJARv.setLayoutManager(linearLayoutManager);
        // The previous decoration is removed so that repeated initView calls on the reused root
        // view do not stack the divider spacing.
        if (itemDecoration != null) {
            mThumbnailJARv.removeItemDecoration(itemDecoration);
        }
        int divide = getResources().getDimensionPixelSize(com.bradelor.moduleperson.R.dimen.person_thumbnail_divide);
        itemDecoration = new ThumbnailItemDecoration(divide);
        mThumbnailJARv.addItemDecoration(itemDecoration);
        // The scroll listener from an earlier initView call is removed before a new one is added.
        if (mThumbnailScrollListener != null) {
            mThumbnailJARv.removeOnScrollListener(mThumbnailScrollListener);
        }
        mThumbnailScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag has ended, so snap the strip to the thumbnail nearest the centre.
                if (isDragging && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(TAG, "idle");
                    isDragging = false;
                    checkSelectedPosition();
                }
                else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isDragging) {
                    Log.d(TAG, "dragging");
                    isDragging = true;
                    if (onScrollListener != null) {
                        onScrollListener.onStartScroll();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mThumbnailJARv.addOnScrollListener(mThumbnailScrollListener);
    }

    private void getCurrentWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, so centerX is half the full display width and not
        // half the app window.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        //获取屏幕中间位置
        centerX = dm.widthPixels / 2;
    }

    /**
     * Needs the view to be created, because it uses the bound views and mAdapter. It reloads both
     * views from recordInfoList and selects one record.
     */
    public void setData(List<RecordInfo> recordInfoList, String connectKey, long currentTime, int channel) {
        mRecordTimeByDay = 0;
        getCurrentWidth();
        mDataTimeBarView.setOnTimeBarMoveListener(this);
        // Copies the time bar's zoom progress on each layout pass and removes itself once the bar
        // has a nonzero measured width. Each setData call adds one such listener.
        mDataTimeBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTimeBarScaleProgress = mDataTimeBarView.getProgress();
                if (mDataTimeBarView.getMeasuredWidth() != 0) {
                    mDataTimeBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mConnectKey = connectKey;
        mCurrentTime = currentTime;
        mChannel = channel;
        // With no records only the no-video text is shown. The adapter items and time-bar blocks
        // from an earlier call are left as they were.
        if (recordInfoList == null || recordInfoList.isEmpty()) {
            mTvNoVideo.setVisibility(View.VISIBLE);
            mTimeLineFl.setVisibility(View.GONE);
            return;
        }

        mTvNoVideo.setVisibility(View.GONE);
        mTimeLineFl.setVisibility(View.VISIBLE);

        Log.d(TAG, "onCreateView # centerX-->" + centerX);
        // Builds the adapter items in order: empty item, one item per record, then the empty item
        // added further down. For n records the count is n + 2 and the records sit at positions
        // 1..n.
        mAdapter.setData(mConnectKey, mCurrentTime, mChannel);
        mAdapter.resetData();
        mRecordList.clear();
        mAdapter.addEmptyItem();
        for (RecordInfo recordInfo : recordInfoList) {
            mAdapter.addNormalItem(false, recordInfo);
            PersonDateTimeBarView.TimeBarInfo timeBarInfo = new PersonDateTimeBarView.TimeBarInfo();
            // The end time is the start plus the duration in milliseconds; for example, a duration
            // of 90 puts the end 90000 ms after the start.
            timeBarInfo.setStartTime(longToUTC(recordInfo.getStarttime()));
            timeBarInfo.setEndTime(longToUTC(recordInfo.getStarttime()) + recordInfo.getDuration() * 1000L);
            mRecordList.add(timeBarInfo);
            Log.d(TAG, "record time: " + mRecordTimeByDay + " one: " + recordInfo.getDuration());
            mRecordTimeByDay += recordInfo.getDuration();
            Log.d(TAG, "time is " + recordInfo.getStarttime());
        }
        mDataTimeBarView.clearBlock();
        Log.d(TAG, "recordList size--->" + mRecordList.size());
        mDataTimeBarView.addBlock(getResources().getColor(com.bradelor.moduleperson.R.color.src_c16), mRecordList);

        Log.d(TAG, "mAdapter size 1 " + mAdapter.getItemCount());
        // The trailing empty item mirrors the leading one, so the last record can still be
        // scrolled to centerX.
        mAdapter.addEmptyItem();
        mThumbnailJARv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        Log.d(TAG, "mAdapter size 2 " + mAdapter.getItemCount()+ " list size--->" + mThumbnailJARv.getChildCount());
        if (onSendDataListener != null) {
            onSendDataListener.sendRecordTotalTime(mRecordTimeByDay);
        }

        // The current time is set first, and the time bar is then queried about blocks relative to
        // it. When isHasRightBlock is true, the bar's recent record is selected (adapter position
        // recordPos + 1) and the bar jumps to that record's start.
        mDataTimeBarView.setCurrentTime(currentTime);
        if (mDataTimeBarView.isHasRightBlock()) {
            int recordPos = mDataTimeBarView.getRecentRecodePos();
            currentTargetPos = recordPos + 1;
            long recordStartTime = mDataTimeBarView.getRecentRecodeStartTime();
            mDataTimeBarView.setCurrentTime(recordStartTime);
            if (onSendDataListener != null) {
                onSendDataListener.setCurrentTime(recordStartTime);
                onSendDataListener.sendRecordPosition(recordPos);
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        offset = 0;
                        // With offset 0 the selected thumbnail's leading edge lands exactly at
                        // centerX.
                        linearLayoutManager.scrollToPositionWithOffset(currentTargetPos, centerX - offset);
                    }
                });
            }
        } else {
            // No block to the right, so the last record is chosen. For example, 3 records give 5
            // items, currentTargetPos 3 and sendRecordPosition(2), the last index of mRecordList.
            currentTargetPos = mAdapter.getItemCount() - 2;
            long startTime = mRecordList.get(mRecordList.size() - 1).getStartTime();
            mDataTimeBarView.setCurrentTime(startTime);
            if (onSendDataListener != null) {
                onSendDataListener.setCurrentTime(startTime);
                onSendDataListener.sendRecordPosition(currentTargetPos - 1);
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        offset = 0;
                        linearLayoutManager.scrollToPositionWithOffset(currentTargetPos, centerX - offset);
                    }
                });
            }
        }
        // The adapter is told which item is selected, so it matches the scroll position and the
        // reported record.
        mAdapter.setSelectItem(currentTargetPos);
    }

    /**
     * Switches to the empty state: the thumbnails and time-bar blocks are cleared and a total of 0
     * is reported. An adapter is created if none exists yet, so resetData has a target.
     */
    public void setGetNoData() {
        mTimeLineFl.setVisibility(View.GONE);
        mTvNoVideo.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new CloudThumbnailRecyclerAdapter(getContext(), getActivity());
        }
        mAdapter.resetData();
        mAdapter.notifyDataSetChanged();
        mDataTimeBarView.clearBlock();
        mRecordTimeByDay = 0;
        if (onSendDataListener != null) {
            onSendDataListener.sendRecordTotalTime(mRecordTimeByDay);
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Call after a size change. It measures centerX again and scrolls back to the current
     * selection with its playback offset kept. After the time bar's next layout it restores the
     * zoom and, if needed, caps centerX at half the bar's width. It then scrolls again and reopens
     * the seek popup at its new anchor position.
     */
    public void updateList() {
        getCurrentWidth();
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPositionWithOffset(currentTargetPos, centerX - offset);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mDataTimeBarView.post(new Runnable() {
            @Override
            public void run() {
                mDataTimeBarView.setProgress(mTimeBarScaleProgress);
                Log.d(TAG, "data time width " + mDataTimeBarView.getMeasuredWidth());
                // Example: a 1920 px display gives centerX 960; if the time bar measures 1080 px,
                // centerX becomes 540.
                if (centerX > mDataTimeBarView.getMeasuredWidth() / 2){
                    centerX = mDataTimeBarView.getMeasuredWidth() / 2;
                    if (linearLayoutManager != null)
                        linearLayoutManager.scrollToPositionWithOffset(currentTargetPos, centerX - offset);
                }
                updateTimeLineSeekWindow();
            }
        });

    }
    /**
     * 检查选中的item position
     */
    private void checkSelectedPosition() {
        // Finds the thumbnail under centerX after a drag, scrolls it into place and selects its
        // record on both views.
        long now = System.currentTimeMillis();
        Log.d(TAG, "halfWidth-->" + centerX);
        int childCount = mThumbnailJARv.getChildCount();
        Log.d(TAG, "childCount-->" + childCount);
        View selectedView = null;
        //遍历找出距离中中点最近的item
        for (int i = 0; i < childCount - 1; i++) {
            selectedView = mThumbnailJARv.getChildAt(i);
            // Takes each child's leading edge (left in LTR, right in RTL) and moves one child
            // width forward to get its trailing edge.
            float x = mDirection == ViewCompat.LAYOUT_DIRECTION_RTL ? selectedView.getRight() : selectedView.getLeft();
            int childViewWidth = selectedView.getWidth();
            float selectPosition = mDirection == ViewCompat.LAYOUT_DIRECTION_RTL ? (x - childViewWidth) : (x + childViewWidth);
            Log.d(TAG, "selectPosition-->" + selectPosition);
            Log.d(TAG, "i-->" + i + ", x-->" + x + ", childViewWidth-->" + childViewWidth);
            int viewCenter = centerX;
            //若item的中心点大于中中点，则选中的item为之前的item，反之则为本item
            if ((mDirection == ViewCompat.LAYOUT_DIRECTION_RTL ? selectPosition <= viewCenter : selectPosition > viewCenter)) {
                break;
            }
        }
        if (selectedView != null) {
            // The view is mapped back to a record by its time label. Each item of type 0 has its
            // start time formatted as HH:mm:ss and compared with that label, and the first match
            // wins.
            TextView textView = (TextView) selectedView.findViewById(com.bradelor.moduleperson.R.id.person_video_thumbnail_time_tv);
            String time = textView.getText().toString();
            int validEndIndex = 0;
            final List<ThumbnailItemInfo> list = mAdapter.getData();
            validEndIndex = list.size() - 2;
            //未找到匹配的item时默认选中最后一个有效item
            int startIndex = validEndIndex;
            for (int i = 0 ; i < list.size() - 1 ; i++){
                ThumbnailItemInfo itemInfo = list.get(i);
                if (itemInfo.getType() == 0){
                    if (longToString(itemInfo.getRecordInfo().getStarttime()).equals(time)){
                        startIndex = i;
                        break;
                    }
                }
            }

            // Clamps the result to the record positions 1..size-2, so neither empty item can be
            // selected. For example, 5 items give the range 1..3.
            if (startIndex >= validEndIndex){
                startIndex = validEndIndex;
            }
            if (startIndex <= 1){
                startIndex = 1;
            }

            Log.d(TAG, "center view position-->" + startIndex);
            offset = 0;
            linearLayoutManager.scrollToPositionWithOffset(startIndex, centerX - offset);

            // The selection change is posted only while the list is idle and not computing layout,
            // because RecyclerView rejects adapter notifications during a layout pass.
            if (!mThumbnailJARv.isComputingLayout() && mThumbnailJARv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                final int position = startIndex;
                mThumbnailJARv.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifySelectedChange(position);
                    }
                });
            }

            Log.d(TAG, "spendTime-->" + (System.currentTimeMillis() - now));
            currentTargetPos = startIndex;

            // Adapter position startIndex maps to record startIndex - 1, whose start time then
            // moves the time bar and is sent to the host.
            long startTime = mRecordList.get(startIndex - 1).getStartTime();
            mDataTimeBarView.setCurrentTime(startTime);
            if (onSendDataListener != null) {
                onSendDataListener.setCurrentTime(startTime);
            }

            if (onScrollListener != null) {
                onScrollListener.onStopScroll(startIndex);
            }
        }
    }

    /**
     * Scrolls position pos to centerX without changing currentTargetPos or offset. It does nothing
     * once the activity is finishing or destroyed.
     */
    public void playNextPos(final int pos){
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    linearLayoutManager.scrollToPositionWithOffset(pos, centerX);
                }
            });
        }
    }

    /**
     * 根据播放时间更新进度
     *
     * @param time   播放时间
     * @param allDur 总时间
     */
    public void updateProgress(final int time, final int allDur) {
        // time and allDur use the same unit. The update is skipped for a non-positive total, a
        // time past the end, or a time equal to the last one applied.
        if (allDur <= 0 || time > allDur || lastTime == time) {
            return;
        }
        Log.d(TAG, "updateProgress # currentTargetPos-->" + currentTargetPos);
        Log.d(TAG, "updateProgress # time --> " + time + " duration-->" + allDur + " childWidth-->" + childWidth);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The adapter receives the selected item's total duration before the strip is shifted.
        mAdapter.changeDuration(currentTargetPos, allDur);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pxTime = childWidth / allDur;
                // Offset grows in proportion to playback. For example, childWidth 300, allDur 60
                // and time 20 give offset 100, so the thumbnail sits 100 px left of centerX.
                offset = time * childWidth / allDur;
                Log.d(TAG, "updateProgress # pxTime-->" + pxTime);
                Log.d(TAG, "updateProgress # offset-->" + offset);
                if (time == allDur) {
                    // At the end the offset is childWidth + 1, which puts the thumbnail's trailing
                    // edge one pixel left of centerX.
                    offset = childWidth + 1;
                }
                linearLayoutManager.scrollToPositionWithOffset(currentTargetPos, centerX - offset);
                lastTime = time;
            }
        });


    }

    /**
     * timeNow is a yyyyMMddHHmmss string and time is added in seconds. If the parse fails,
     * strToGMT gives 0 and the bar is set to just time seconds.
     */
    public void updateTimeBarProgress(String timeNow, int time){
        mDataTimeBarView.setCurrentTime(strToGMT(timeNow) + time * 1000L);
    }

    /**
     * pos is a record index, so the matching thumbnail is at pos + 1. The strip scrolls only when
     * that differs from the current selection, but the width measurement and selection notice
     * below run every time.
     */
    public void play(int pos) {
        int targetPos = pos + 1;
        Log.d("Gray","targetPos--->" + targetPos + " currentPos--->" + currentTargetPos);
        if (currentTargetPos != targetPos) {
            currentTargetPos = targetPos;
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        offset = 0;
                        linearLayoutManager.scrollToPositionWithOffset(currentTargetPos, centerX - offset);
                        Log.d(TAG, "play # childWidth-->" + childWidth);
                    }
                });
            }
        }
        if (mThumbnailJARv.getChildCount() > 1) {
            // The width is read from child 1 because child 0 may be the leading empty item. This
            // needs at least two children, which the check requires.
            childWidth = mThumbnailJARv.getChildAt(1).getWidth();
        }
        Log.d(TAG, "width is " + childWidth);
        Log.d(TAG, "play # pos-->" + pos);
        Log.d(TAG, "play # currentTargetPos-->" + currentTargetPos);
        if (!mThumbnailJARv.isComputingLayout() && mThumbnailJARv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mThumbnailJARv.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifySelectedChange(currentTargetPos);
                }
            });
        }
    }

    /**
     * The popup is built once and reused, and its seek callbacks come back to
     * onTimeLineSeekProgress.
     */
    private void showTimeLineSeekWindow(View anchor, int progress) {
        if (mTimeLineSeekWindow == null) {
            mTimeLineSeekWindow = new TimeLineSeekPopupWindow(getContext());
            mTimeLineSeekWindow.setSeekBarListener(this);
        }
        mTimeLineSeekWindow.show(anchor, progress);
    }

    public void hideTimeLineSeekWindow() {
        if (mTimeLineSeekWindow != null && mTimeLineSeekWindow.isShowing()) {
            mTimeLineSeekWindow.dismiss();
        }
    }

    /**
     * A showing popup is dismissed and opened again, so it follows its anchor after a layout
     * change.
     */
    public void updateTimeLineSeekWindow() {
        if (mTimeLineSeekWindow != null && mTimeLineSeekWindow.isShowing()) {
            mTimeLineSeekWindow.dismiss();
            onClickTimeLineSeek(mTimeLineSeeker);
        }
    }

    @OnClick(2131493968)
    void onClickTimeLineSeek(View view) {
        if (mDataTimeBarView != null) {
            // The popup's scale is the inverse of the bar's: bar progress 30 opens the popup at
            // 70. onTimeLineSeekProgress converts it back.
            showTimeLineSeekWindow(view, 100 - mDataTimeBarView.getProgress());
        }
    }


    @Override
    public void onClick(final int tmpPos){
        if (isLoading) {
            return;
        }

        if (tmpPos == currentTargetPos) {
            return;
        }

        Log.d(TAG, "back position--->" + tmpPos);
        if (onScrollListener != null) {
            onScrollListener.onStartScroll();
        }

        offset = 0;
        linearLayoutManager.scrollToPositionWithOffset(tmpPos, centerX - offset);

        if (!mThumbnailJARv.isComputingLayout() && mThumbnailJARv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mThumbnailJARv.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifySelectedChange(tmpPos);
                }
            });
        }

        long startTime = mRecordList.get(tmpPos - 1).getStartTime();
        mDataTimeBarView.setCurrentTime(startTime);
        if (onSendDataListener != null) {
            onSendDataListener.setCurrentTime(startTime);
        }

        if (onScrollListener != null) {
            onScrollListener.onClickVideo(tmpPos);
        }
    }

    @Override
    public void onTimeBarMove(long timeBarPosition,boolean isDragStop) {
        if (onSendDataListener != null) {
            onSendDataListener.setCurrentTime(timeBarPosition);
        }
        if (!isDragStop) {
            if (onSendDataListener != null) {
                onSendDataListener.startMoveTimeBar();
            }
        } else {
            if (mDataTimeBarView.isHasRightBlock()) {
                int recordPos = mDataTimeBarView.getRecentRecodePos();
                offset = 0;
                linearLayoutManager.scrollToPositionWithOffset(recordPos + 1, centerX - offset);

                // recordPos indexes mRecordList directly, while the strip scrolled to recordPos +
                // 1 because of the leading empty item.
                long startRecordTime = mRecordList.get(recordPos).getStartTime();
                mDataTimeBarView.setCurrentTime(startRecordTime);
                if (onSendDataListener != null) {
                    onSendDataListener.sendRecordPosition(recordPos);
                    onSendDataListener.setCurrentTime(startRecordTime);
                }
            } else {
                int posStart = mRecordList.size() - 1;
                offset = 0;
                linearLayoutManager.scrollToPositionWithOffset(posStart + 1, centerX - offset);
                long startTime = mRecordList.get(posStart).getStartTime();
                mDataTimeBarView.setCurrentTime(startTime);
                if (onSendDataListener != null) {
                    onSendDataListener.sendRecordPosition(posStart);
                    onSendDataListener.setCurrentTime(startTime);
                }
            }
        }
    }

    @Override
    public void onTimeBarScale(int progress, boolean isForwardScale) {
        if (mTimeLineSeekWindow != null && isForwardScale) {
            mTimeLineSeekWindow.setProgress(100 - progress);
            mTimeBarScaleProgress = mDataTimeBarView.getProgress();
        }
    }

    @Override
    public void onTimeLineSeekProgress(int progress) {
        if (mDataTimeBarView != null) {
            mDataTimeBarView.setProgress(100 - progress);
            mTimeBarScaleProgress = mDataTimeBarView.getProgress();
        }
    }

    /**
     * Reads the decimal digits of the number as yyyyMMddHHmmss in the default time zone and
     * returns epoch milliseconds, or 0 when parsing fails.
     */
    private long longToUTC(long timesamp_long){
        long time = 0;
        SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss");
        String timesamp = String.valueOf(timesamp_long);
        try {
            time = formatYMDHMS.parse(timesamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Parses the number the same way and formats it as HH:mm:ss, the form checkSelectedPosition
     * compares with a thumbnail's label. A failed parse formats time 0.
     */
    private String longToString(long timesamp_long){
        long time = 0;
        SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss");
        String timesamp = String.valueOf(timesamp_long);
        try {
            time = formatYMDHMS.parse(timesamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatHMS.format(time);
    }

    /**
     * Same pattern as longToUTC but for a string; returns 0 when parsing fails.
     */
    private long strToGMT(String time) {
        SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");

        //进行转化
        try {
            return formatYMDHMS.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    public void setOnSendDataListener(OnSendDataListener onSendDataListener) {
        this.onSendDataListener = onSendDataListener;
    }

    /**
     * Host callbacks: record positions here are 0-based indexes into mRecordList, and the total
     * time is the summed durations.
     */
    public interface OnSendDataListener{
        void setCurrentTime(long currentTime);
        void startMoveTimeBar();
        void sendRecordTotalTime(int time);
        void sendRecordPosition(int position);
    }

    /**
     * Host callbacks for the strip: the positions passed to onStopScroll and onClickVideo are
     * adapter positions, one more than the record index.
     */
    public interface OnScrollListener{
        void onStartScroll();
        void onStopScroll(int position);
        void onClickVideo(int position);
    }

}
