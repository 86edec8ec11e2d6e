/*
 * Connects PlayErrorHelpDialog's bound fields to the views of its content: the confirm TextView,
 * which also forwards clicks to confirm(), and the thirteen tip TextViews gathered into one list.
 * ButterKnife.bind(dialog) creates this binding for the dialog, and the one-argument constructor
 * searches the dialog's decor view. unbind later detaches everything.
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

public class PlayErrorHelpDialog_ViewBinding implements Unbinder {
  private PlayErrorHelpDialog target;

  /**
   * Kept only so unbind can remove the click listener from the confirm view.
   */
  private View view2131493257;

  @UiThread
  public PlayErrorHelpDialog_ViewBinding(PlayErrorHelpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayErrorHelpDialog_ViewBinding(final PlayErrorHelpDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirm' and method 'confirm'");
    target.mConfirm = Utils.castView(view, R.id.confirm_tv, "field 'mConfirm'", TextView.class);
    view2131493257 = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap calls confirm() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // List order runs from help_tip1_tv to help_tip13_tv, which is the index order the dialog uses
    // to pair views with mTipRes.
    target.mTipView = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.help_tip1_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip2_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip3_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip4_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip5_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip6_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip7_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip8_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip9_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip10_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip11_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip12_tv, "field 'mTipView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.help_tip13_tv, "field 'mTipView'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayErrorHelpDialog target = this.target;
    // A second unbind throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mTipView = null;

    // Removing the listener ends the anonymous listener's hold on the dialog.
    view2131493257.setOnClickListener(null);
    view2131493257 = null;
  }
}
