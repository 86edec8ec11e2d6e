/*
 * Wires the text row holder to its layout. The constructor fills itemBgLl, itemTitleTv and
 * itemLine from the source view. It also sends debounced clicks on the background layout to the
 * holder's onItemClicked. unbind reverses all of this, and the nulled target turns a second unbind
 * into an IllegalStateException.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class MultiItemRecyclerAdapter$TextItemHolder_ViewBinding implements Unbinder {
  private MultiItemRecyclerAdapter.TextItemHolder target;

  private View itemBgView;

  @UiThread
  public MultiItemRecyclerAdapter$TextItemHolder_ViewBinding(
      final MultiItemRecyclerAdapter.TextItemHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the itemBgLl field and the click binding. castView then requires that
    // view to be a LinearLayout and fails otherwise.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "field 'itemBgLl' and method 'onItemClicked'");
    target.itemBgLl = Utils.castView(view, R.id.item_bg_ll, "field 'itemBgLl'", LinearLayout.class);
    itemBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemLine = Utils.findRequiredView(source, R.id.item_line, "field 'itemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiItemRecyclerAdapter.TextItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBgLl = null;
    target.itemTitleTv = null;
    target.itemLine = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the holder is
    // not kept alive through the view after unbinding.
    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
