/*
 * Looks up the prompt dialog's message and confirm text views and wires the confirm view's clicks
 * to onConfirmClicked through a debounced listener. The one-argument constructor searches the
 * dialog window's decor view. unbind nulls both fields and detaches the listener, and it throws if
 * run twice.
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

public class FWUpgradePromptDialog_ViewBinding implements Unbinder {
  private FWUpgradePromptDialog target;

  /**
   * Kept so unbind can remove the listener from the confirm view.
   */
  private View view2131495433;

  @UiThread
  public FWUpgradePromptDialog_ViewBinding(FWUpgradePromptDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FWUpgradePromptDialog_ViewBinding(final FWUpgradePromptDialog target, View source) {
    this.target = target;

    View view;
    target.mUpdateFwTv = Utils.findRequiredViewAsType(source, R.id.update_fw_tv, "field 'mUpdateFwTv'", TextView.class);
    // Fetched as a plain View so that one instance serves as mUpdateFwOkTv and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.update_fw_ok_tv, "field 'mUpdateFwOkTv' and method 'onConfirmClicked'");
    target.mUpdateFwOkTv = Utils.castView(view, R.id.update_fw_ok_tv, "field 'mUpdateFwOkTv'", TextView.class);
    view2131495433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FWUpgradePromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateFwTv = null;
    target.mUpdateFwOkTv = null;

    // Removing the listener ends the view's hold on the anonymous listener, which captures the
    // dialog.
    view2131495433.setOnClickListener(null);
    view2131495433 = null;
  }
}
