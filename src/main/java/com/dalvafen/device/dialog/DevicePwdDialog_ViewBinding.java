/*
 * Looks up the views of a DevicePwdDialog inside a root view, stores them in the dialog's fields,
 * and connects a text watcher and a debounced click listener to the dialog's handler methods. The
 * one-argument constructor uses the dialog window's decor view as that root. unbind undoes the
 * constructor: it clears the fields, detaches both listeners and drops the stored views, and can
 * succeed only once per instance.
 */
package com.dalvafen.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class DevicePwdDialog_ViewBinding implements Unbinder {
  private DevicePwdDialog target;

  /**
   * Kept so unbind can remove the watcher from the same view it was added to.
   */
  private View view2131493050;

  /**
   * Held in a field because removeTextChangedListener needs the exact instance that was added.
   */
  private TextWatcher view2131493050TextWatcher;

  private View view2131493043;

  @UiThread
  public DevicePwdDialog_ViewBinding(DevicePwdDialog target) {
    // The decor view is the top of the dialog's hierarchy, so the dialog's content must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicePwdDialog_ViewBinding(final DevicePwdDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_subtitle_tv, "field 'mSubTitleTv'", TextView.class);
    // Looked up as a plain View first so one reference serves both the typed field and the
    // listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.device_dialog_pwd_et, "field 'mUserEt' and method 'onTextChanged'");
    target.mUserEt = Utils.castView(view, R.id.device_dialog_pwd_et, "field 'mUserEt'", EditText.class);
    view2131493050 = view;
    // Only onTextChanged is forwarded to the dialog; the other two callbacks do nothing.
    view2131493050TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493050TextWatcher);
    // The confirm-password field and the cancel button are bound without any listener.
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.device_dialog_confirm_pwd_et, "field 'mPwdEt'", EditText.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.device_dialog_cancel_btn, "field 'mCancelBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.device_dialog_commit_btn, "field 'mCommitBtn' and method 'OnClickConfirm'");
    target.mCommitBtn = Utils.castView(view, R.id.device_dialog_commit_btn, "field 'mCommitBtn'", Button.class);
    view2131493043 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap
    // reaches OnClickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePwdDialog target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mUserEt = null;
    target.mPwdEt = null;
    target.mCancelBtn = null;
    target.mCommitBtn = null;

    ((TextView) view2131493050).removeTextChangedListener(view2131493050TextWatcher);
    view2131493050TextWatcher = null;
    view2131493050 = null;

    // Removing the listener releases the anonymous class, which holds a reference to the dialog.
    view2131493043.setOnClickListener(null);
    view2131493043 = null;
  }
}
