/*
 * Binds a ShareModifyPwdDialog's title, content, password field and commit button from a source
 * view. Commit-button clicks are debounced and sent to commit. unbind nulls those fields and
 * removes the click listener, and a second unbind throws.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class ShareModifyPwdDialog_ViewBinding implements Unbinder {
  private ShareModifyPwdDialog target;

  private View commitBtnView;

  @UiThread
  public ShareModifyPwdDialog_ViewBinding(ShareModifyPwdDialog target) {
    // Searches the decor view, so this must run after setContentView, as
    // ShareModifyPwdDialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareModifyPwdDialog_ViewBinding(final ShareModifyPwdDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mSharePwdEdt = Utils.findRequiredViewAsType(source, R.id.share_dialog_pwd_et, "field 'mSharePwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.conmit_btn, "field 'mCommitBtn' and method 'commit'");
    target.mCommitBtn = Utils.castView(view, R.id.conmit_btn, "field 'mCommitBtn'", TextView.class);
    // Stored so unbind can detach the listener from this view even though the dialog's mCommitBtn
    // field is nulled first.
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareModifyPwdDialog target = this.target;
    // Guards against a repeated unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mSharePwdEdt = null;
    target.mCommitBtn = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
