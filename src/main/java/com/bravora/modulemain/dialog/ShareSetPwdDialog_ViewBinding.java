/*
 * Binds a ShareSetPwdDialog's title, content, cancel button, commit button and separator line from
 * a source view. Each button gets its own debounced click listener, which calls cancle or conmit.
 * unbind nulls all five fields, detaches both listeners, and throws if it is called again.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class ShareSetPwdDialog_ViewBinding implements Unbinder {
  private ShareSetPwdDialog target;

  private View cancelBtnView;

  private View commitBtnView;

  @UiThread
  public ShareSetPwdDialog_ViewBinding(ShareSetPwdDialog target) {
    // The decor view is the search root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSetPwdDialog_ViewBinding(final ShareSetPwdDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn' and method 'cancle'");
    target.cancel_btn = Utils.castView(view, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
    // Each button view is kept in its own field so unbind can detach its listener after the
    // dialog's fields are cleared.
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.conmit_btn, "field 'conmit_btn' and method 'conmit'");
    target.conmit_btn = Utils.castView(view, R.id.conmit_btn, "field 'conmit_btn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conmit(v);
      }
    });
    // The separator is looked up last and gets no listener. It is still a required view, so the
    // layout must contain it.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSetPwdDialog target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.cancel_btn = null;
    target.conmit_btn = null;
    target.line = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
