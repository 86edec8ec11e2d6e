/*
 * Wires DatePickerDialog's @BindView fields and @OnClick methods to the views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id under a root view, stores
 * it in the dialog's field, and attaches click listeners that call onCancelClicked and
 * onConfirmClicked. unbind clears the fields and listeners and may run only once.
 */
package com.bradelor.moduleperson.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.TextPickerView;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  /**
   * Holds the cancel button, so unbind can detach its listener; view2131493828 does the same for
   * the confirm button.
   */
  private View view2131493526;

  private View view2131493828;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    // Searches the window's decor view, so this must run after setContentView, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerDialog_ViewBinding(final DatePickerDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has the wrong
    // type.
    target.mDialogLl = Utils.findRequiredViewAsType(source, R.id.dialog_ll, "field 'mDialogLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mYearNpv = Utils.findRequiredViewAsType(source, R.id.year_npv, "field 'mYearNpv'", TextPickerView.class);
    target.mMonthNpv = Utils.findRequiredViewAsType(source, R.id.month_npv, "field 'mMonthNpv'", TextPickerView.class);
    target.mDayNpv = Utils.findRequiredViewAsType(source, R.id.day_npv, "field 'mDayNpv'", TextPickerView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'onCancelClicked'");
    target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", Button.class);
    view2131493526 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onConfirmClicked'");
    target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", Button.class);
    view2131493828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogLl = null;
    target.mTitleTv = null;
    target.mYearNpv = null;
    target.mMonthNpv = null;
    target.mDayNpv = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Removing the listeners stops the buttons from keeping the dialog reachable through their
    // click callbacks.
    view2131493526.setOnClickListener(null);
    view2131493526 = null;
    view2131493828.setOnClickListener(null);
    view2131493828 = null;
  }
}
