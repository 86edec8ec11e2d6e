package com.bradelor.moduleperson.dialog.date;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a fixed list of DateFragment instances as an endless, repeating pager. The count is
 * Integer.MAX_VALUE, and every position maps to a fragment by position modulo the list size.
 * setData must supply a non-empty list before the pager asks for items, since the modulo needs a
 * size above zero.
 */
public class DateViewPagerAdapter extends FragmentPagerAdapter {

    private List<DateFragment> mData;
    private static final String TAG = "DateViewPagerAdapter";

    public DateViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<DateFragment> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setData, since it appends to that list.
     */
    public void addData(DateFragment f) {
        mData.add(f);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // With three fragments, position 4 maps to fragment 1.
        return mData.get(position % mData.size());
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d(TAG, "instantiateItem: ----->" + position);
        // FragmentPagerAdapter tags each fragment by the position it is handed. Reducing the
        // position first makes positions 1, 4, 7 and so on reuse one fragment instance instead of
        // creating new ones.
        return super.instantiateItem(container, position % mData.size());
    }


}
