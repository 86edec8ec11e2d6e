/*
 * Connects an AlertMessagePopupWindow to its inflated layout. Each view is looked up by id,
 * checked against the expected type and stored in the target's package-visible fields. The cancel
 * and confirm views both get a debouncing click listener that calls onClickItem. unbind reverses
 * this by clearing the fields and listeners, and it may run only once.
 */
package com.bradelor.moduleperson.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class AlertMessagePopupWindow_ViewBinding implements Unbinder {
  private AlertMessagePopupWindow target;

  private View mCancleView;
  private View mComfirmView;

  @UiThread
  public AlertMessagePopupWindow_ViewBinding(final AlertMessagePopupWindow target, View source) {
    this.target = target;

    target.mDateListRv = Utils.findRequiredViewAsType(source, R.id.person_alarm_message_date_selected_rv, "field 'mDateListRv'", JARecyclerView.class);
    target.mTypeListRv = Utils.findRequiredViewAsType(source, R.id.person_alarm_message_type_selected_rv, "field 'mTypeListRv'", JARecyclerView.class);
    View view;
    // Cancel is kept in mCancleView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.alert_message_cancle, "field 'mCancle' and method 'onClickItem'");
    target.mCancle = Utils.castView(view, R.id.alert_message_cancle, "field 'mCancle'", TextView.class);
    mCancleView = view;
    // The debouncing listener drops clicks that follow too closely on one already handled, so a
    // quick double tap yields one onClickItem call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.mChooseTimeTitle = Utils.findRequiredViewAsType(source, R.id.alert_message_choose_time, "field 'mChooseTimeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alert_message_comfirm, "field 'mComfirm' and method 'onClickItem'");
    target.mComfirm = Utils.castView(view, R.id.alert_message_comfirm, "field 'mComfirm'", TextView.class);
    mComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.mStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.alert_message_start_time, "field 'mStartTimeTitle'", TextView.class);
    target.mEndTimeTitle = Utils.findRequiredViewAsType(source, R.id.alert_message_end_time, "field 'mEndTimeTitle'", TextView.class);
    target.mTimepickerStart = Utils.findRequiredViewAsType(source, R.id.timepicker_start, "field 'mTimepickerStart'", TimePicker.class);
    target.mTimepickerEnd = Utils.findRequiredViewAsType(source, R.id.timepicker_end, "field 'mTimepickerEnd'", TimePicker.class);
    target.mAlertMessageTimeLl = Utils.findRequiredViewAsType(source, R.id.alert_message_time_ll, "field 'mAlertMessageTimeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    AlertMessagePopupWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDateListRv = null;
    target.mTypeListRv = null;
    target.mCancle = null;
    target.mChooseTimeTitle = null;
    target.mComfirm = null;
    target.mStartTimeTitle = null;
    target.mEndTimeTitle = null;
    target.mTimepickerStart = null;
    target.mTimepickerEnd = null;
    target.mAlertMessageTimeLl = null;

    // The listeners are removed so the views no longer call back into the target.
    mCancleView.setOnClickListener(null);
    mCancleView = null;
    mComfirmView.setOnClickListener(null);
    mComfirmView = null;
  }
}
