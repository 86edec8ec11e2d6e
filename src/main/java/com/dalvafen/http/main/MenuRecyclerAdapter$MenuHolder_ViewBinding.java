/*
 * Binds a MenuHolder's views by id on construction, checking each one's type, and routes clicks on
 * the row layout through a debouncing listener to onItemClicked. unbind reverses this by nulling
 * the holder's view fields, detaching the click listener and clearing its own target, so a second
 * unbind throws.
 */
package com.dalvafen.http.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.juanhttp.R;

public class MenuRecyclerAdapter$MenuHolder_ViewBinding implements Unbinder {
  private MenuRecyclerAdapter.MenuHolder target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View itemRlView;

  @UiThread
  public MenuRecyclerAdapter$MenuHolder_ViewBinding(MenuRecyclerAdapter.MenuHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_rl, "field 'itemRl' and method 'onItemClicked'");
    target.itemRl = Utils.castView(view, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
    itemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuRecyclerAdapter.MenuHolder target = this.target;
    // target is null only after an earlier unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRl = null;
    target.contentTv = null;
    target.tagTv = null;

    itemRlView.setOnClickListener(null);
    itemRlView = null;
  }
}
