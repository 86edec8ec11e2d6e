/*
 * Binds the four views of an InputAlertDialog from a root view into its fields, and routes the
 * edit box's clicks and focus changes plus both buttons' clicks to the dialog's handlers. Each
 * view that receives a listener is also kept in a field so unbind can detach it. unbind clears the
 * dialog's fields and these stored views and throws if called a second time.
 */
package com.dalvafen.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class InputAlertDialog_ViewBinding implements Unbinder {
  private InputAlertDialog target;

  /**
   * These three fields hold the confirm button, the edit box and the cancel button for unbind;
   * they are filled in the constructor.
   */
  private View view2131493066;

  private View view2131493068;

  private View view2131493061;

  @UiThread
  public InputAlertDialog_ViewBinding(InputAlertDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAlertDialog_ViewBinding(final InputAlertDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'titleTv'", TextView.class);
    // The edit box is the only view here given two listeners, a click listener and a focus
    // listener.
    view = Utils.findRequiredView(source, R.id.dialog_content_edt, "field 'contentEdt', method 'onEditClicked', and method 'onEditFocusChange'");
    target.contentEdt = Utils.castView(view, R.id.dialog_content_edt, "field 'contentEdt'", EditText.class);
    view2131493068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked(p0);
      }
    });
    // The focus flag p1 is dropped, so onEditFocusChange runs on both focus gain and focus loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditFocusChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "field 'cancelBtn' and method 'onDialogClicked'");
    target.cancelBtn = Utils.castView(view, R.id.dialog_cancel_btn, "field 'cancelBtn'", Button.class);
    view2131493061 = view;
    // Both buttons call the same onDialogClicked, which receives the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_btn, "field 'confirmBtn' and method 'onDialogClicked'");
    target.confirmBtn = Utils.castView(view, R.id.dialog_confirm_btn, "field 'confirmBtn'", Button.class);
    view2131493066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAlertDialog target = this.target;
    // A second unbind finds target already null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentEdt = null;
    target.cancelBtn = null;
    target.confirmBtn = null;

    view2131493068.setOnClickListener(null);
    // The edit box needs both listeners removed, since each one holds a reference to the dialog.
    view2131493068.setOnFocusChangeListener(null);
    view2131493068 = null;
    view2131493066.setOnClickListener(null);
    view2131493066 = null;
    view2131493061.setOnClickListener(null);
    view2131493061 = null;
  }
}
