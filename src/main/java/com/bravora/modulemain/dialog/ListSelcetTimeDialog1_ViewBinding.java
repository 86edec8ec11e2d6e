/*
 * Binding for ListSelcetTimeDialog1 in the ButterKnife style. It looks up the two buttons and the
 * picker by id, stores them in the dialog's fields, and wires the buttons to onViewClicked and
 * onConfirmClicked through debouncing listeners. The button views are kept here so unbind can
 * detach their listeners. unbind then nulls every bound field and may run only once.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulemain.R;

public class ListSelcetTimeDialog1_ViewBinding implements Unbinder {
  private ListSelcetTimeDialog1 target;

  private View cancelBtnView;
  private View confirmBtnView;

  @UiThread
  public ListSelcetTimeDialog1_ViewBinding(ListSelcetTimeDialog1 dialog) {
    // Uses the window's decor view as the search root, so the content view must already be set and
    // getWindow() must return a window.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ListSelcetTimeDialog1_ViewBinding(final ListSelcetTimeDialog1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "field 'mCancelBtn' and method 'onViewClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.dialog_cancel_btn, "field 'mCancelBtn'", Button.class);
    cancelBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has accepted, so
    // quick repeated taps do not call the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_btn, "field 'mConfirmBtn' and method 'onConfirmClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.dialog_confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.workYearTpv = Utils.findRequiredViewAsType(source, R.id.work_year_tpv, "field 'workYearTpv'", TextPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSelcetTimeDialog1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail at the check above.
    this.target = null;

    target.mCancelBtn = null;
    target.mConfirmBtn = null;
    target.workYearTpv = null;

    // Removing the listeners means the buttons no longer hold callbacks into the dialog.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
