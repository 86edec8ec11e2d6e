/*
 * Connects SelectChannelDialogV2 to its content view. It looks up the cancel and confirm text
 * views, the recycler view and the title text view by id, writes them into the dialog's fields,
 * and wires cancel to onClickCancel and confirm to onClickConfirm. The single-argument constructor
 * searches from the window's decor view, so the layout must already be set, as onCreate does
 * before ButterKnife.bind. unbind clears the fields and both listeners and may run only once.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class SelectChannelDialogV2_ViewBinding implements Unbinder {
  private SelectChannelDialogV2 target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public SelectChannelDialogV2_ViewBinding(SelectChannelDialogV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChannelDialogV2_ViewBinding(final SelectChannelDialogV2 target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout has no view with this id; the string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_tv, "field 'cancelTv' and method 'onClickCancel'");
    target.cancelTv = Utils.castView(view, R.id.dialog_cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.dialog_confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.select_channel_tv, "field 'mSelectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChannelDialogV2 target = this.target;
    // A second unbind finds target null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.mRecyclerView = null;
    target.mSelectTv = null;

    // Detaching the listeners stops the views from calling into the dialog after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
