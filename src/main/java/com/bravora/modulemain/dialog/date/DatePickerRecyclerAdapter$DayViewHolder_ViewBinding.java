/*
 * Connects a day cell's holder to its item layout by looking up the text, dot and background views
 * by id and storing them in the holder. It also routes clicks on the background frame to
 * onClickBg. unbind clears the three fields and removes the listener, and it throws if called
 * twice.
 */
package com.bravora.modulemain.dialog.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DatePickerRecyclerAdapter$DayViewHolder_ViewBinding implements Unbinder {
  private DatePickerRecyclerAdapter.DayViewHolder target;

  /**
   * Item view kept so unbind can remove its click listener.
   */
  private View itemBgFlView;

  @UiThread
  public DatePickerRecyclerAdapter$DayViewHolder_ViewBinding(DatePickerRecyclerAdapter.DayViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.itemDayTv = Utils.findRequiredViewAsType(source, R.id.item_day_tv, "field 'itemDayTv'", TextView.class);
    target.itemPointIv = Utils.findRequiredViewAsType(source, R.id.item_day_point_iv, "field 'itemPointIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_bg_fl, "field 'itemBgFl' and method 'onClickBg'");
    target.itemBgFl = Utils.castView(view, R.id.item_bg_fl, "field 'itemBgFl'", FrameLayout.class);
    itemBgFlView = view;
    // The debouncing listener ignores further clicks until the main thread has run the step that
    // re-enables it, so a quick double tap calls onClickBg only once.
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

    itemBgFlView.setOnClickListener(null);
    itemBgFlView = null;
  }
}
