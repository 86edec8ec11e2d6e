/*
 * Models one recorded span of a given type as a mutable interval plus interior time points where
 * joined pieces meet. addSubSeg and addSeg join a touching span of the same type and record the
 * old boundary as a point. The resize methods trim the span and drop points outside it, and
 * splitSelf cuts the span back into pieces at those points.
 */
package com.dalvafen.bussiness.pojo;

import com.google.gson.annotations.Expose;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.utils.Interval;

import java.util.ArrayList;
import java.util.List;

public class RecordInfo implements EventProperty {
    @Expose
    private Interval mTimeInterval;
    @Expose
    private int mType;
    private int mIndex;
    /**
     * Interior times in ascending order as callers insert them; null until a point is kept, and
     * reset to null when trimmed empty.
     */
    private List<Integer> mTimePoints;
    private String localStartTime;
    private String localEndTime;

    public RecordInfo(Interval timeInterval, int type) {
        mTimeInterval = timeInterval;
        mType = type;
    }

    public void setLocalStartTime(String localStartTime) {
        this.localStartTime = localStartTime;
    }

    public String getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalEndTime(String localEndTime) {
        this.localEndTime = localEndTime;
    }

    public String getLocalEndTime() {
        return localEndTime;
    }

    @Override
    public int getStartTime() {
        return mTimeInterval.left;
    }

    @Override
    public int getEndTime() {
        return mTimeInterval.right;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getDuration() {
        return mTimeInterval.getLength();
    }

    @Override
    public List<Integer> getTimePoints() {
        // Returns a copy, so callers can't change this record's points.
        if (mTimePoints != null) {
            return new ArrayList<>(mTimePoints);
        }
        return null;
    }

    @Override
    public int getFinalStartTimePoint() {
        if (mTimePoints != null) {
            // This is the last point, where the final joined piece starts; the resize methods null
            // an emptied list so this get never sees an empty one.
            return mTimePoints.get(mTimePoints.size() - 1);
        }
        return getStartTime();
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    public Interval getTimeInterval() {
        // A new Interval, so callers changing left or right leave this record unchanged.
        return new Interval(mTimeInterval);
    }

    public boolean resizeLeftInterval(int endTime) {
        // Moves the start later: [100,200] with points [120,150] and endTime 130 becomes [130,200]
        // with [150]. An endTime equal to the current start is rejected.
        if (endTime <= mTimeInterval.right && endTime > mTimeInterval.left) {
            mTimeInterval.left = endTime;
            if (mTimePoints != null) {
                while (mTimePoints.size() > 0) {
                    if (mTimePoints.get(0) <= endTime) {
                        mTimePoints.remove(0);
                    } else {
                        break;
                    }
                }
                if (mTimePoints.isEmpty()) {
                    mTimePoints = null;
                }
            }
            return true;
        }
        return false;
    }

    public boolean resizeRightInterval(int startTime) {
        // Moves the end earlier: [100,200] with [120,150] and startTime 150 becomes [100,150] with
        // [120], since a point on the new end is removed.
        if (startTime >= mTimeInterval.left && startTime < mTimeInterval.right) {
            mTimeInterval.right = startTime;
            if (mTimePoints != null) {
                int index = mTimePoints.size() - 1;
                while (index >= 0) {
                    if (mTimePoints.get(index) >= startTime) {
                        mTimePoints.remove(index);
                        index--;
                    } else {
                        break;
                    }
                }
                if (mTimePoints.isEmpty()) {
                    mTimePoints = null;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean addSubSeg(Interval which, int type) {
        if (type != mType) {
            return false;
        }

        // The interval is widened before addTimePoint so that the old boundary lies strictly
        // inside. [100,200] plus [201,300] gives [100,300] with 201 appended; adding the point
        // first would be rejected because 201 >= 200.
        if (isNext(which.left)) {
            mTimeInterval.right = which.right;
            addTimePoint(-1, which.left);
            return true;
        } else if (isFirst(which.right)) {
            mTimeInterval.left = which.left;
            // Inserting at index 0 keeps the points ascending: [50,99] before [100,200] gives
            // [50,200] with 99 first.
            addTimePoint(0, which.right);
            return true;
        }
        return false;
    }

    public final boolean addSeg(RecordInfo next) {
        if (next.getType() != mType) {
            return false;
        }

        if (isNext(next.getStartTime())) {
            mTimeInterval.right = next.getEndTime();
            addTimePoint(-1, next.getStartTime());
            List<Integer> timePoints = next.getTimePoints();
            if (timePoints != null) {
                // mTimePoints is null here when addTimePoint rejected the boundary and no points
                // existed yet.
                if (mTimePoints == null) {
                    mTimePoints = new ArrayList<>();
                }
                mTimePoints.addAll(timePoints);
            }
            return true;
        } else if (isFirst(next.getEndTime())) {
            mTimeInterval.left = next.getStartTime();
            addTimePoint(0, next.getEndTime());
            List<Integer> timePoints = next.getTimePoints();
            if (timePoints != null) {
                if (mTimePoints == null) {
                    mTimePoints = new ArrayList<>();
                }
                // next's points all lie before the boundary just inserted at 0, so putting them at
                // the front keeps the order.
                mTimePoints.addAll(0, timePoints);
            }
            return true;
        }
        return false;
    }

    private boolean isNext(int startTime) {
        // A piece is adjacent when it starts at the end or one unit after it.
        return startTime == mTimeInterval.right || startTime == (mTimeInterval.right + 1);
    }

    private boolean isFirst(int endTime) {
        return endTime == mTimeInterval.left || endTime == mTimeInterval.left - 1;
    }

    public List<EventProperty> splitSelf() {
        if (mTimePoints == null) {
            return null;
        }

        int[] points = new int[mTimePoints.size() + 2];
        points[0] = mTimeInterval.left;
        for (int i = 0; i < mTimePoints.size(); i++) {
            points[i + 1] = mTimePoints.get(i);
        }
        points[mTimePoints.size() + 1] = mTimeInterval.right;
        List<EventProperty> newEvents = new ArrayList<>();
        for (int i = 0; i < (points.length - 1); i++) {
            // Neighbouring pieces share their cut point: [100,300] with point 201 yields [100,201]
            // and [201,300]. Index and local times are not passed on.
            newEvents.add(new RecordInfo(new Interval(points[i], points[i + 1]), mType));
        }
        return newEvents;
    }

    public void addTimePoint(int index, int time) {
        // Points on or outside the interval are dropped, which keeps only interior times.
        if (time <= mTimeInterval.left || time >= mTimeInterval.right) {
            return;
        }

        if (mTimePoints == null) {
            mTimePoints = new ArrayList<>();
        }

        // A negative index appends; the caller picks the position that keeps the points ordered.
        if (index >= 0) {
            mTimePoints.add(index, time);
        } else {
            mTimePoints.add(time);
        }
    }

    public RecordInfo cloneSelf() {
        // The index and the local start and end times are not copied.
        RecordInfo info = new RecordInfo(getTimeInterval(), mType);
        if (mTimePoints != null) {
            info.mTimePoints = new ArrayList<>(mTimePoints);
        }
        return info;
    }
}
