/*
 * Connects a DateSelectAdapter.DateSelectItemHolder to the date text, weekday text and check image
 * of one row by id. Each lookup fails at once if its view is missing. unbind clears the three
 * fields and can run only once.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class DateSelectAdapter$DateSelectItemHolder_ViewBinding implements Unbinder {
  private DateSelectAdapter.DateSelectItemHolder target;

  @UiThread
  public DateSelectAdapter$DateSelectItemHolder_ViewBinding(DateSelectAdapter.DateSelectItemHolder target, View source) {
    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.person_alarm_date_tv, "field 'mDateTv'", TextView.class);
    target.mWeekDayTv = Utils.findRequiredViewAsType(source, R.id.person_alarm_week_day_tv, "field 'mWeekDayTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.person_alarm_check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectAdapter.DateSelectItemHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mWeekDayTv = null;
    target.mCheckIv = null;
  }
}
