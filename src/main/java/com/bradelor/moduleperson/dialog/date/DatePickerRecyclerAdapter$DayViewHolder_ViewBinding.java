package com.bradelor.moduleperson.dialog.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

/**
 * Binds the text, dot and background frame of one day cell. It routes clicks on the frame through
 * ButterKnife's debouncing listener to the holder's onClickBg. unbind clears the three fields and
 * detaches that listener. A second unbind throws because the target is already gone.
 */
public class DatePickerRecyclerAdapter$DayViewHolder_ViewBinding implements Unbinder {

    private DatePickerRecyclerAdapter.DayViewHolder target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View itemBgView;


    @UiThread
    public DatePickerRecyclerAdapter$DayViewHolder_ViewBinding(final DatePickerRecyclerAdapter.DayViewHolder target, View source) {
        this.target = target;

        target.itemDayTv = Utils.findRequiredViewAsType(source, R.id.item_day_tv, "field 'itemDayTv'", TextView.class);

        target.itemPointIv = Utils.findRequiredViewAsType(source, R.id.item_day_point_iv, "field 'itemPointIv'", ImageView.class);

        // One lookup serves both the field and the click method.
        View view = Utils.findRequiredView(source, R.id.item_bg_fl, "field 'itemBgFl' and method 'onClickBg'");
        target.itemBgFl = Utils.castView(view, R.id.item_bg_fl, "field 'itemBgFl'", FrameLayout.class);
        itemBgView = view;
        // The debouncing listener suppresses repeat clicks that arrive before the main thread
        // re-enables clicking.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBg(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DatePickerRecyclerAdapter.DayViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.itemDayTv = null;

        target.itemPointIv = null;

        target.itemBgFl = null;


        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the holder.
        itemBgView.setOnClickListener(null);
        itemBgView = null;


    }
}
