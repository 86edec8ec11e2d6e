/*
 * Connects a SelectChannelDialog to its views. The recycler view, the title text, the confirm text
 * view and a divider are found by id in the given root and written into the dialog's fields. Only
 * confirm gets a click handler, which calls onClickConfirm through a debouncing listener; there is
 * no cancel binding.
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

public class SelectChannelDialog_ViewBinding implements Unbinder {
  private SelectChannelDialog target;

  /**
   * Kept so unbind can remove the listener even after the dialog's own field has been cleared.
   */
  private View confirmView;

  @UiThread
  public SelectChannelDialog_ViewBinding(SelectChannelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChannelDialog_ViewBinding(final SelectChannelDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.select_channel_tv, "field 'mSelectTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_confirm_tv, "field 'mConfirmTv' and method 'onClickConfirm'");
    target.mConfirmTv = Utils.castView(view, R.id.dialog_confirm_tv, "field 'mConfirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    // Bound as a plain View, so no cast or type check applies.
    target.mSelectLine = Utils.findRequiredView(source, R.id.select_line, "field 'mSelectLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChannelDialog target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSelectTv = null;
    target.mConfirmTv = null;
    target.mSelectLine = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
