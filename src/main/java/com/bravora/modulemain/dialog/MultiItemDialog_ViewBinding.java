/*
 * Connects MultiItemDialog's annotated fields and click handlers to views found under a source
 * view, and fails at once if a required view is missing or has the wrong type. The click listeners
 * forward to onConfirmClicked and onCancelClicked. The two clickable views are kept so that unbind
 * can clear their listeners along with the fields, and unbind may run only once.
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

public class MultiItemDialog_ViewBinding implements Unbinder {
  private MultiItemDialog target;

  private View view2131493392;

  private View view2131493384;

  @UiThread
  public MultiItemDialog_ViewBinding(MultiItemDialog target) {
    // With no explicit view, the dialog's window decor view is searched, so the dialog's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiItemDialog_ViewBinding(final MultiItemDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.select_channel_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_confirm_tv, "field 'mConfirmTv' and method 'onConfirmClicked'");
    target.mConfirmTv = Utils.castView(view, R.id.dialog_confirm_tv, "field 'mConfirmTv'", TextView.class);
    // Kept so unbind can remove this listener later.
    view2131493392 = view;
    // The debouncing listener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_tv, "field 'mCancelTv' and method 'onCancelClicked'");
    target.mCancelTv = Utils.castView(view, R.id.dialog_cancel_tv, "field 'mCancelTv'", TextView.class);
    view2131493384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
    target.mSelectLine = Utils.findRequiredView(source, R.id.select_line, "field 'mSelectLine'");
    target.mDividerLine = Utils.findRequiredView(source, R.id.dialog_divider, "field 'mDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiItemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTv = null;
    target.mConfirmTv = null;
    target.mCancelTv = null;
    target.mSelectLine = null;
    target.mDividerLine = null;

    view2131493392.setOnClickListener(null);
    view2131493392 = null;
    view2131493384.setOnClickListener(null);
    view2131493384 = null;
  }
}
