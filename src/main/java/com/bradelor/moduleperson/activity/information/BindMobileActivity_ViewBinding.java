/*
 * Connects BindMobileActivity's four injected views and two click handlers to the views under a
 * root, following ButterKnife's binding pattern above the base activity's binding. Construction
 * resolves every required id and attaches debouncing listeners that call onVerifyClicked and
 * onConfirmClicked. unbind nulls the fields, detaches both listeners and then releases the base
 * binding, and it throws if called twice.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class BindMobileActivity_ViewBinding extends BaseBindActivity_ViewBinding {
  private BindMobileActivity target;

  private View view2131494080;

  private View view2131493136;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // When no root is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    // The base class binds first, so its fields exist before these are assigned.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this lookup fail with a message naming the
    // field.
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mAccountEdt = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'mAccountEdt'", EditText.class);
    target.mVerifyEdt = Utils.findRequiredViewAsType(source, R.id.verify_edt, "field 'mVerifyEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_tv, "method 'onVerifyClicked'");
    // The view is kept so its listener can be removed in unbind.
    view2131494080 = view;
    // Repeated clicks arriving too close together are dropped before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClicked'");
    view2131493136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // The null target marks bindings already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptTv = null;
    target.mAccountTv = null;
    target.mAccountEdt = null;
    target.mVerifyEdt = null;

    view2131494080.setOnClickListener(null);
    view2131494080 = null;
    view2131493136.setOnClickListener(null);
    view2131493136 = null;

    // Runs after this class clears its own references.
    super.unbind();
  }
}
