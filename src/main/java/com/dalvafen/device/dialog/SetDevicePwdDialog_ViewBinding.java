/*
 * Connects SetDevicePwdDialog's view fields to the views with matching ids under a source view,
 * and routes clicks on the cancel and commit buttons to the dialog's click handlers. unbind undoes
 * all of this.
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

public class SetDevicePwdDialog_ViewBinding implements Unbinder {
  private SetDevicePwdDialog target;

  private View view7f0b07c8;

  private View view7f0b07ca;

  /**
   * Uses the dialog window's decor view as the source, so the content view must already be set for
   * the ids to be found.
   */
  @UiThread
  public SetDevicePwdDialog_ViewBinding(SetDevicePwdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDevicePwdDialog_ViewBinding(final SetDevicePwdDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.device_dialog_subtitle_tv, "field 'mSubTitleTv'", TextView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.device_dialog_pwd_et, "field 'mPwdEt'", EditText.class);
    target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.device_dialog_confirm_pwd_et, "field 'mConfirmPwdEt'", EditText.class);
    // A required lookup throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.device_dialog_cancel_btn, "field 'mCancelBtn' and method 'OnClickCancel'");
    target.mCancelBtn = Utils.castView(view, R.id.device_dialog_cancel_btn, "field 'mCancelBtn'", Button.class);
    // The button is kept so that unbind can detach its click listener.
    view7f0b07c8 = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_dialog_commit_btn, "field 'mCommitBtn' and method 'OnClickConfirm'");
    target.mCommitBtn = Utils.castView(view, R.id.device_dialog_commit_btn, "field 'mCommitBtn'", Button.class);
    view7f0b07ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickConfirm(p0);
      }
    });
  }

  /**
   * Clears every bound field on the dialog and detaches both click listeners; a second call finds
   * target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetDevicePwdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mPwdEt = null;
    target.mConfirmPwdEt = null;
    target.mCancelBtn = null;
    target.mCommitBtn = null;

    view7f0b07c8.setOnClickListener(null);
    view7f0b07c8 = null;
    view7f0b07ca.setOnClickListener(null);
    view7f0b07ca = null;
  }
}
