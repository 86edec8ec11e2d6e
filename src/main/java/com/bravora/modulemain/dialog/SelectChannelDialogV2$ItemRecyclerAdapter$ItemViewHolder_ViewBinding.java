/*
 * Binds one channel row's views to its holder. It finds the title text view and the background
 * layout in the row view, stores them in the holder's fields, and routes clicks on the background
 * to the holder's onClickBg. The background view is also kept here, so unbind can still detach its
 * listener after the holder's fields are cleared.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SelectChannelDialogV2$ItemRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private SelectChannelDialogV2.ItemRecyclerAdapter.ItemViewHolder target;

  private View itemBgView;

  @UiThread
  public SelectChannelDialogV2$ItemRecyclerAdapter$ItemViewHolder_ViewBinding(
      final SelectChannelDialogV2.ItemRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "field 'itemLl' and method 'onClickBg'");
    target.itemLl = Utils.castView(view, R.id.item_bg_ll, "field 'itemLl'", LinearLayout.class);
    itemBgView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before they reach
    // onClickBg.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChannelDialogV2.ItemRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemLl = null;

    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
