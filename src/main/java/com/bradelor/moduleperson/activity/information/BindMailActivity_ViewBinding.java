/*
 * Connects BindMailActivity's annotated fields and click handlers to the views under a given root,
 * following ButterKnife's binding pattern on top of the base activity's binding. The constructor
 * looks up each required view by id and assigns the text and edit fields. It wires the verify and
 * confirm views to the activity's handlers through debouncing listeners. unbind reverses every
 * step and can run only once.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class BindMailActivity_ViewBinding extends BaseBindActivity_ViewBinding {
  private BindMailActivity target;

  private View view2131494080;

  private View view2131493136;

  @UiThread
  public BindMailActivity_ViewBinding(BindMailActivity target) {
    // With no explicit root, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMailActivity_ViewBinding(final BindMailActivity target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view has the
    // wrong type.
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPromptTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mAccountEdt = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'mAccountEdt'", EditText.class);
    target.mVerifyEdt = Utils.findRequiredViewAsType(source, R.id.verify_edt, "field 'mVerifyEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_tv, "method 'onVerifyClicked'");
    // Clickable views are kept in fields so unbind can detach their listeners.
    view2131494080 = view;
    // The debouncing listener drops a click that comes too soon after the previous one, then calls
    // the handler.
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
    BindMailActivity target = this.target;
    // A second unbind finds target already null and throws.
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

    // The base binding is released last, after this class's own references.
    super.unbind();
  }
}
