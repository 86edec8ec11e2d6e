/*
 * Connects an ItemVerticalHolder to its row. The person item layout is stored and its clicks call
 * onClickItem. An image, a title text view and a plain View are stored in holder fields. unbind
 * clears them and the listener, and may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class LeftMenuItemRecyclerAdapter$ItemVerticalHolder_ViewBinding implements Unbinder {
  private LeftMenuItemRecyclerAdapter.ItemVerticalHolder target;

  /**
   * Kept so that unbind can remove the onClickItem listener.
   */
  private View personItemClickView;

  @UiThread
  public LeftMenuItemRecyclerAdapter$ItemVerticalHolder_ViewBinding(
      final LeftMenuItemRecyclerAdapter.ItemVerticalHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if person_item_ll is missing, naming the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.person_item_ll, "field 'mPersonItemLl' and method 'onClickItem'");
    target.mPersonItemLl = Utils.castView(view, R.id.person_item_ll, "field 'mPersonItemLl'", LinearLayout.class);
    personItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.mItemIv = Utils.findRequiredViewAsType(source, R.id.person_item_iv, "field 'mItemIv'", ImageView.class);
    target.mItemTv = Utils.findRequiredViewAsType(source, R.id.person_item_title_tv, "field 'mItemTv'", TextView.class);
    target.mItemV = Utils.findRequiredView(source, R.id.person_item_divider_v, "field 'mItemV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuItemRecyclerAdapter.ItemVerticalHolder target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonItemLl = null;
    target.mItemIv = null;
    target.mItemTv = null;
    target.mItemV = null;

    // Removing the listener releases its reference to the holder.
    personItemClickView.setOnClickListener(null);
    personItemClickView = null;
  }
}
