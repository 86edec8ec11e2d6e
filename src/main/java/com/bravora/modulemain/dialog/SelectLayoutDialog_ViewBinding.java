/*
 * Connects SelectLayoutDialog to its content. The staggered option is stored in dialogStaggeredTv
 * and its divider in lineStaggeredView. The staggered, linear, card, grid and developer views each
 * get a debouncing click listener that calls onClickItem. onClickItem tells the options apart by
 * view id, so each listener forwards the clicked view unchanged. The options other than staggered
 * are not stored on the dialog; their views are held here only so unbind can detach their
 * listeners.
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

public class SelectLayoutDialog_ViewBinding implements Unbinder {
  private SelectLayoutDialog target;

  /**
   * One field per clickable option, used only by unbind.
   */
  private View staggeredView;
  private View linearView;
  private View cardView;
  private View gridView;
  private View developerView;

  @UiThread
  public SelectLayoutDialog_ViewBinding(SelectLayoutDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLayoutDialog_ViewBinding(final SelectLayoutDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: binding fails if the layout lacks this id, and the string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_staggered_tv, "field 'dialogStaggeredTv' and method 'onClickItem'");
    target.dialogStaggeredTv = Utils.castView(view, R.id.dialog_staggered_tv, "field 'dialogStaggeredTv'", TextView.class);
    staggeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.lineStaggeredView = Utils.findRequiredView(source, R.id.dialog_staggered_line_view, "field 'lineStaggeredView'");
    // Looked up only to attach its click listener; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.dialog_linear_tv, "method 'onClickItem'");
    linearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_card_tv, "method 'onClickItem'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_grid_tv, "method 'onClickItem'");
    gridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_developer_tv, "method 'onClickItem'");
    developerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLayoutDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogStaggeredTv = null;
    target.lineStaggeredView = null;

    // Detaching each listener stops the option views from calling into the dialog after unbind.
    staggeredView.setOnClickListener(null);
    staggeredView = null;
    linearView.setOnClickListener(null);
    linearView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    gridView.setOnClickListener(null);
    gridView = null;
    developerView.setOnClickListener(null);
    developerView = null;
  }
}
