/*
 * Pages through a list of DateFragments as an endless loop. getCount reports Integer.MAX_VALUE and
 * each position is wrapped onto the list by its remainder, so with three fragments position 7
 * shows fragment 1.
 */
package com.bravora.modulemain.dialog.date;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class DateViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "DateViewPagerAdapter";

    private List<DateFragment> mData;

    public DateViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<DateFragment> data) {
        mData = data;

        notifyDataSetChanged();
    }

    /**
     * setData must have been called first, since this appends to that list.
     */
    public void addData(DateFragment fragment) {
        mData.add(fragment);
        notifyDataSetChanged();

    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position % mData.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing the wrapped position makes the pager look fragments up by list index, so every
        // raw position reuses one of the existing fragments.
        return super.instantiateItem(container, position % mData.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，循环复用
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
