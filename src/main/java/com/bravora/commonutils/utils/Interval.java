package com.bravora.commonutils.utils;

/**
 * A time interval [left, right] (record searches use seconds).
 */
public class Interval {

    public int left;
    public int right;

    public Interval() {
    }

    public Interval(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public Interval(Interval other) {
        this.left = other.left;
        this.right = other.right;
    }

    public int getLength() {
        return right - left;
    }

    /**
     * Whether [start, end] lies wholly inside this interval.
     */
    public boolean contain(int start, int end) {
        return left <= start && end <= right;
    }

    /**
     * Whether [start, end] adjoins this interval: it ends where this starts or starts where this
     * ends.
     */
    public boolean isConsequent(int start, int end) {
        return end == left || start == right;
    }

    /**
     * Whether [start1, end1] and [start2, end2] adjoin: one ends where the other starts (e.g. the
     * clips 90..110 and 110..125).
     */
    public static boolean isConsequent(int start1, int end1, int start2, int end2) {
        return end1 == start2 || end2 == start1;
    }

    /**
     * Whether [start, end] overlaps this interval.
     */
    public boolean isCross(int start, int end) {
        return start < right && end > left;
    }

    /**
     * Where another interval lies inside this one: 0 when it is not inside, 1 when it shares this
     * one's left end, 2 when it shares the right end, 3 when it lies strictly within.
     */
    public int getContainPosition(Interval other) {
        if (other.left < left || other.right > right) {
            return 0;
        }
        if (other.left == left) {
            return 1;
        }
        if (other.right == right) {
            return 2;
        }
        return 3;
    }
}
