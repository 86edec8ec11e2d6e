/*
 * Runs one record search over a range set with from/to, splitting it into getSearchTimes()
 * sub-ranges that the subclass's searchRecord queries one after another. Results come back through
 * dispatchRecord. It drops reports for other request codes, clips each segment to the range, hands
 * valid ones to addRecordSeg and widens the time bounds kept in the shared CommonEvent. A finished
 * report starts the next sub-range or, when none remain, closes the session and reports to the
 * SearchSessionCallback. The session is single-use: commit once, then it ends by finishing,
 * failing or cancel, and it detaches itself by clearing the event's mSession.
 */
package com.dalvafen.bussiness.device.event.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.bravora.commonutils.utils.Interval;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索事件类基本功能：
 * 1. from/to方法设置搜索区间
 * 2. addListener添加一个监听对象，用以提供录像搜索结果通知
 */
public abstract class BaseSearchSession implements SearchSession {
    private static final String TAG = "BaseSearchV21";

    /**
     * Shared state owner: commit resets it, results and time bounds are written into it, and its
     * mSession is cleared when this session ends.
     */
    private CommonEvent mEvent;

    /**
     * Lifecycle flags that are never reset: commit sets mIsStarted, and cancel, a failed command
     * or the end of the search sets mIsClosed.
     */
    protected boolean mIsStarted;
    protected boolean mIsClosed;

    protected int mSearchStartTime;
    protected int mSearchEndTime;
    /**
     * Set to the listener's hash in commit and reused for every sub-range, so dispatchRecord can
     * ignore reports meant for other requests.
     */
    protected int mRequestCode;

    protected SearchSessionCallback mCallback;
    protected SearchRecordTimeListener searchRecordTimeListener;

    private CommandResultListener mListener;

    protected BaseSearchSession(@NonNull CommonEvent eventsV21) {
        mEvent = eventsV21;
    }

    /**
     * 设置搜索起始时间
     *
     * @param startTime 起始时间
     * @return this
     */
    @Override
    public SearchSession from(int startTime) {
        mSearchStartTime = startTime;
        return this;
    }

    /**
     * 设置搜索截至时间
     *
     * @param endTime 截至时间
     * @return this
     */
    @Override
    public SearchSession to(int endTime) {
        mSearchEndTime = endTime;
        return this;
    }

    @Override
    public SearchSession addListener(SearchSessionCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public SearchSession addListener(SearchRecordTimeListener callback) {
        searchRecordTimeListener = callback;
        return this;
    }

    @Override
    public boolean isClosed() {
        return mIsClosed;
    }

    /**
     * 取消搜索会话，注意录像列表不会清空
     *
     * @return
     */
    @Override
    public int cancel() {
        // -5005 means not yet committed and -5007 means already closed; otherwise the subclass
        // hook runs before the session is closed and detached.
        if (!mIsStarted) return -5005;
        if (mIsClosed) return -5007;

        onSessionCanceled();

        mIsClosed = true;
        mEvent.mSession = null;

        return 0;
    }

    @Override
    public int commit() {
        // -5006 rejects a second commit; on success the result is whatever searchRecord returns
        // for the first sub-range.
        if (mIsStarted) return -5006;
        if (mIsClosed) return -5007;

        mIsStarted = true;

        // 新的搜索，必须reset所有的状态
        mEvent.reset();

        // 单步搜索录像
        mListener = new CommandResultListener() {
            @Override
            public void onCommandResult(String cmd, int result, int requestCode) {
                // Any nonzero command result closes the session and reports code 2, distinct from
                // the 0 (records found) and 1 (none found) used in callbackSearchResult.
                if (result != 0) {
                    mIsClosed = true;
                    if (mCallback != null) {
                        mCallback.onSearchResult(mEvent.mCamera, 2);
                    }
                }
            }
        };
        mRequestCode = mListener.hashCode();

        mEvent.mLastSearchStartTimeInSec = mSearchStartTime;

        /*
         * 将总搜索时长根据搜索次数拆成N个搜索子区间
         */
        calcSearchIntervals();

        // Only the first sub-range is taken here; dispatchRecord consumes the rest in order as
        // each finished report arrives.
        Interval interval = mSearchIntervals.remove(0);
        return searchRecord(interval.left, interval.right, mRequestCode, mListener);
    }

    // 按搜索次数拆分出的搜索子区间
    private List<Interval> mSearchIntervals;

    /**
     * Splits the range into equal steps, and the last one absorbs the remainder. Example: start 0,
     * end 100 and 3 searches give step 33 and [0,33], [33,66], [66,100]. getSearchTimes must be at
     * least 1, because zero would divide by zero.
     */
    private void calcSearchIntervals() {
        int searchTimes = getSearchTimes();
        int durationInSec = mSearchEndTime - mSearchStartTime;
        int timesInterval = durationInSec / searchTimes;
        int leftInSec, rightInSec;

        mSearchIntervals = new ArrayList<>(searchTimes);

        for (int i = 0; i < searchTimes; ++i) {
            leftInSec = mSearchStartTime + timesInterval * i;
            rightInSec = leftInSec + timesInterval;
            if (i == searchTimes - 1) {
                rightInSec = mSearchEndTime;
            }

            mSearchIntervals.add(new Interval(leftInSec, rightInSec));
        }
    }

    /**
     * The default makes one request covering the whole range; subclasses override this to split
     * the search.
     */
    protected int getSearchTimes() {
        return 1;
    }

    private int mSuccessCount;

    /**
     * This is the only place mSuccessCount grows; onSearchFinished stamps the finish time only
     * when it equals getSearchTimes.
     */
    protected final void recordSuccess() {
        ++mSuccessCount;
    }

    /**
     * 集中处理录像搜索回调，并上报录像搜索时间进度
     */
    protected final boolean dispatchRecord(int startTimeInSec, int endTimeInSec, String alarmNumber,
                                           String address, int alarmId, int channelBitmap, int requestCode, boolean isFinished) {
        // 不再是当前的请求
        if (mRequestCode != requestCode) {
            // Reports with another request code are ignored and answered with false, the same
            // value an ongoing search returns.
            return false;
        }

        if (mIsClosed) {
            // A closed session swallows the report and answers true, as when the search has ended.
            return true;
        }

        if (searchRecordTimeListener != null) {
            searchRecordTimeListener.onSearchRecordTimeCallBack(startTimeInSec, endTimeInSec, alarmId, channelBitmap, isFinished ? 1 : 0);
        }

        if (isFinished) {
            // A finished report adds no segment; it only recomputes the total and moves on to the
            // next step.
            calculateTotalDuration();

            if (mSearchIntervals.isEmpty()) {
                onSearchFinished();
                return true;
            } else {
                // 继续搜索下一个子区间
                Interval interval = mSearchIntervals.remove(0);
                searchRecord(interval.left, interval.right, requestCode, mListener);
                // False means the session goes on with the next sub-range under the same request
                // code and listener.
                return false;
            }
        } else {
            /*
             * 裁剪跨越搜索起点或终点的录像
             */
            if (startTimeInSec < mSearchStartTime && endTimeInSec > mSearchStartTime) {
                // With range [100,200], [90,150] becomes [100,150] and [90,250] becomes [100,200]
                // after both checks. [50,90] is left as is and rejected by isValidRecord, so
                // clipping must come before validation.
                startTimeInSec = mSearchStartTime;

            }
            if (startTimeInSec < mSearchEndTime && endTimeInSec > mSearchEndTime) {
                endTimeInSec = mSearchEndTime;
            }

            if (isValidRecord(startTimeInSec, endTimeInSec)) {
                Interval interval = genRecordInterval(startTimeInSec, endTimeInSec);
                addRecordSeg(interval, alarmNumber, address, alarmId);
                markIntervalTime(interval);
            }

            return false;
        }
    }

    /**
     * 判断此录像时间戳是不是有效，规则：
     * -- right <= left 非法
     * -- left或right在搜索范围之外，非法
     *
     * @param startTimeInSec 开始时间
     * @param endTimeInSec   结束时间
     * @return true - 有效录像
     */
    protected boolean isValidRecord(int startTimeInSec, int endTimeInSec) {
        return startTimeInSec < endTimeInSec &&
                startTimeInSec >= mSearchStartTime && endTimeInSec <= mSearchEndTime;
    }

    /**
     * 生成录像新的片段
     *
     * @param startTimeInSec 录像开始时间，单位为s
     * @param endTimeInSec   录像结束时间，单位为s
     * @return 新生成的录像片段
     */
    protected Interval genRecordInterval(int startTimeInSec, int endTimeInSec) {
        // Subclasses can override this to adjust a segment before it is stored and used for the
        // bounds.
        return new Interval(startTimeInSec, endTimeInSec);
    }

    /**
     * Zero counts as unset in all three fields. Example: from (0,0), [100,200] sets the bounds to
     * 100..200. Then [50,150] lowers left to 50 and leaves right at 200, while mMaxStartTime stays
     * 100.
     */
    protected final void markIntervalTime(Interval interval) {
        // 计算最大的录像开始时间点
        if (mEvent.mMaxStartTime == 0 || interval.left > mEvent.mMaxStartTime) {
            mEvent.mMaxStartTime = interval.left;
        }

        // 只记录第一和最后一个录像片段的时间
        if (mEvent.mRecInterval.left == 0 || mEvent.mRecInterval.left > interval.left) {
            mEvent.mRecInterval.left = interval.left;
        }

        if (mEvent.mRecInterval.right == 0 || mEvent.mRecInterval.right < interval.right) {
            mEvent.mRecInterval.right = interval.right;
        }
    }

    /**
     * Inserts a typed segment into mRecordList, which the scan treats as time-ordered. Same-type
     * or overriding overlaps are removed, or trimmed and merged. Different-type overlaps either
     * split the new segment around them or, for the cases classed by getContainPosition, drop it.
     * Each list element is cast to RecordInfo.
     */
    protected final void handleInsertRepeatRecord(Interval left, int type) {
        RecordInfo record = new RecordInfo(left, type);
        RecordInfo previousRecord = null;
        RecordInfo breakRecord = null;
        RecordInfo tRecord;
        RecordInfo leftInsert = null;
        RecordInfo rightInsert = null;
        List<Integer> exceptList = null;
        // Zero doubles as "not yet set"; if it stays zero, the new segment goes to the front of
        // the list.
        int insertIndex = 0;
        int focusPosition;

        // Walking backwards, the first record that ends at or before the new start is its nearest
        // predecessor, and the scan stops there.
        for (int i = mEvent.mRecordList.size() - 1; i >= 0; i--) {
            tRecord = (RecordInfo) mEvent.mRecordList.get(i);

            if (tRecord.getStartTime() >= left.right) {
                // 位于该时间段之后，记录可衔接的录像
                if (left.isConsequent(tRecord.getStartTime(), tRecord.getEndTime())) {
                    // Since the scan runs backwards, the last assignment is the earliest following
                    // record that isConsequent accepts.
                    breakRecord = tRecord;
                }
                continue;
            } else if (tRecord.getEndTime() <= left.left) {
                // 位于该时间段之前，记录可衔接的录像
                if (left.isConsequent(tRecord.getStartTime(), tRecord.getEndTime())) {
                    previousRecord = tRecord;
                }

                // Keeps an index already chosen by an overlap branch.
                if (0 == insertIndex) {
                    insertIndex = i + 1;
                }
                break;
            }

            // 被该时间段包含
            if (left.contain(tRecord.getStartTime(), tRecord.getEndTime())) {
                // A type with bit 1 set (2 or 3, for example) is handled like the same type, so it
                // replaces any record it covers. With type 1, only type-1 records count as
                // duplicates.
                if (type == tRecord.getType() || ((1 & (type >> 1)) == 1)) {
                    // 完全包含的视为重复录像上报，删除
                    mEvent.mRecordList.remove(i);
                    continue;
                }

                if (null == exceptList) {
                    exceptList = new ArrayList<>();
                }

                // 不同类型的录像，被包含在之内，则会进行拆分，索引定为跳过该录像
                exceptList.add(tRecord.getStartTime());

                // 记录拆分点，用于之后拆分当前时间段
                record.addTimePoint(0, tRecord.getEndTime());
                // Points are pushed at the front, start before end, while records are visited from
                // the end, so the points accumulate in ascending order.
                record.addTimePoint(0, tRecord.getStartTime());
                continue;
            }

            // 两段录像有重叠的部分
            focusPosition = tRecord.getTimeInterval().getContainPosition(left);
            if (0 != focusPosition) {
                if (type == tRecord.getType() || ((1 & (type >> 1)) == 1)) {
                    // 目标区间在当前录像内，则复制一份作为右侧录像段
                    if (3 == focusPosition) {
                        insertIndex = i + 1;
                        leftInsert = tRecord;
                        rightInsert = tRecord.cloneSelf();
                        mEvent.mRecordList.add(insertIndex, rightInsert);
                    } else if (1 == focusPosition) {
                        rightInsert = tRecord;
                        // 保留当前录像段的右部分
                    } else if (2 == focusPosition) {
                        insertIndex = i + 1;
                        leftInsert = tRecord;
                        // 保留当前录像段的左部分
                    }
                    continue;
                } else {
                    // 与不同类型的录像重叠，不插入
                    return;
                }
            } else {
                // 与当前录像有交错
                if (left.isCross(tRecord.getStartTime(), tRecord.getEndTime())) {
                    // With record [100,200], new [150,250] gives true and the record later keeps
                    // [100,150]; new [50,150] gives false and it keeps [150,200].
                    boolean leftEQ = left.left < tRecord.getEndTime() && left.right >= tRecord.getEndTime();

                    if (type == tRecord.getType() || ((1 & (type >> 1)) == 1)) {

                        if (leftEQ) {
                            leftInsert = tRecord;
                            // 保留当前录像段的左部分
                            insertIndex = i + 1;
                        } else {
                            rightInsert = tRecord;
                            // 保留当前录像段的右部分
                        }
                    } else {

                        // The excluded start is the new segment's own start when it overlaps the
                        // record's tail, otherwise the record's start, so the split piece lying
                        // over the other-type record is skipped.
                        if (null == exceptList) {
                            exceptList = new ArrayList<>();
                        }

                        // 不同类型的录像交错，则会进行拆分，索引定为跳过该录像
                        exceptList.add(leftEQ ? record.getStartTime() : tRecord.getStartTime());

                        // 记录拆分点，用于之后拆分当前时间段
                        record.addTimePoint(0, tRecord.getEndTime());
                        record.addTimePoint(0, tRecord.getStartTime());
                    }
                }
            }
        }

        // 产生与其他录像段冲突录像，进行拆分
        List<EventProperty> splitList = record.splitSelf();
        // 拆分结果不为空，进行list合并
        if (null != splitList) {
            // Pieces go in one after another from insertIndex. A non-null split result ends the
            // method without the trim and merge below.
            for (int s = 0; s < splitList.size(); ++s) {
                EventProperty property = splitList.get(s);

                // 与其他类型录像重叠的片段，应该被忽略
                if (exceptList.contains(property.getStartTime())) {
                    continue;
                }

                mEvent.mRecordList.add(insertIndex + s, property);
            }

            return;
        }

        // 裁剪与该时间段重叠的录像段
        if (null != leftInsert) {
            // Neighbours are trimmed so they no longer overlap the new segment before any merge.
            leftInsert.resizeRightInterval(left.left);
        }
        if (null != rightInsert) {
            rightInsert.resizeLeftInterval(left.right);
        }

        // 若是能与某一段录像链接上，则合入该录像段
        if ((null != leftInsert && leftInsert.addSubSeg(left, type))
                || (null != rightInsert && rightInsert.addSubSeg(left, type))
                || (null != previousRecord && previousRecord.addSubSeg(left, type))
                || (null != breakRecord && breakRecord.addSubSeg(left, type))) {
            // 将两侧的录像做一个合并（若能合入一个区间内）
            if (null != leftInsert) {
                // addSubSeg is tried on leftInsert, rightInsert, previousRecord, then breakRecord,
                // and the first that accepts absorbs the segment. Then the left side tries to
                // absorb the right side, and an absorbed record is removed from the list.
                if (null != rightInsert) {
                    if (leftInsert.addSeg(rightInsert)) {
                        mEvent.mRecordList.remove(rightInsert);
                    }
                } else {
                    if (null != breakRecord && leftInsert.addSeg(breakRecord)) {
                        mEvent.mRecordList.remove(breakRecord);
                    }
                }
            } else {
                if (null != previousRecord) {
                    if (null != rightInsert) {
                        if (previousRecord.addSeg(rightInsert)) {
                            mEvent.mRecordList.remove(rightInsert);
                        }
                    } else {
                        if (null != breakRecord && previousRecord.addSeg(breakRecord)) {
                            mEvent.mRecordList.remove(breakRecord);
                        }
                    }
                }
            }
        } else {
            // No neighbour absorbed it, so a fresh record goes in at the position found during the
            // scan.
            mEvent.mRecordList.add(insertIndex, new RecordInfo(left, type));
        }
    }

    /**
     * 计算总共录像时间
     */
    protected void calculateTotalDuration() {
        // Recomputed over every record in the event on each finished report; a null list leaves it
        // at zero.
        mEvent.mTotalDurationInSecOfSession = 0;

        if (mEvent.mRecordList != null) {
            for (EventProperty interval : mEvent.mRecordList) {
                mEvent.mTotalDurationInSecOfSession += interval.getDuration();
            }
        }
    }

    /**
     * Queries one sub-range; the request code is what dispatchRecord matches reports against, and
     * failures arrive through cmdListener.
     */
    protected abstract int searchRecord(int startTime, int endTime, int requestCode, CommandResultListener cmdListener);

    /**
     * Stores one clipped, validated segment, before markIntervalTime widens the bounds.
     */
    protected abstract void addRecordSeg(Interval interval, String alarmNumber, String address, int alarmId);

    @CallSuper
    protected void onSearchFinished() {
        // The finish time is stamped only when records exist and every sub-search called
        // recordSuccess.
        if (!mEvent.isEmpty() && mSuccessCount == getSearchTimes()) {
            // 仅在搜索成功时记录时间
            mEvent.mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
        }

        // Closing and detaching happen before the result callback runs.
        mIsClosed = true;
        mEvent.mSession = null;

        callbackSearchResult();
    }

    // 分段搜索还有剩余子区间时继续搜索，返回false；否则返回true
    private boolean checkWhetherSearchOver() {
        // While sub-ranges remain in a split search, searching continues under the same request
        // code instead of reporting; an empty event also resets the last search start to 0.
        if (getSearchTimes() > 1 && !mSearchIntervals.isEmpty()) {
            if (mEvent.isEmpty()) {
                // 录像为空时重置最后搜索起始时间
                mEvent.mLastSearchStartTimeInSec = 0;
            }

            Interval interval = mSearchIntervals.remove(0);
            searchRecord(interval.left, interval.right, mRequestCode, mListener);
            return false;
        }

        return true;
    }


    private final void callbackSearchResult() {
        if (!checkWhetherSearchOver()) {
            return;
        }

        if (mCallback != null) {
            // 0 means records were found and 1 means the event is empty.
            mCallback.onSearchResult(mEvent.mCamera, mEvent.isEmpty() ? 1 : 0);
        }
    }

    /**
     * 取消搜索会话的回调，可由子类实现
     */
    protected void onSessionCanceled() {
        // 默认为空实现
    }

}
