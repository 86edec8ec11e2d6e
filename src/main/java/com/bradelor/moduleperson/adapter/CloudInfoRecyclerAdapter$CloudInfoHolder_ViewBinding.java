/*
 * Looks up a CloudInfoHolder's title text view and row layout in its item view. Clicks on the row
 * layout go to onClickItem through a debouncing listener, which drops taps that follow too
 * quickly. unbind clears both fields and removes that listener. It throws if the binding was
 * already cleared.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudInfoRecyclerAdapter$CloudInfoHolder_ViewBinding implements Unbinder {
  private CloudInfoRecyclerAdapter.CloudInfoHolder target;

  private View itemLlView;

  @UiThread
  public CloudInfoRecyclerAdapter$CloudInfoHolder_ViewBinding(
      final CloudInfoRecyclerAdapter.CloudInfoHolder target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.help_title_tv, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the field and the click method, so the cast and the listener apply to
    // the same view.
    view = Utils.findRequiredView(source, R.id.help_item_ll, "field 'mItemLL' and method 'onClickItem'");
    target.mItemLL = Utils.castView(view, R.id.help_item_ll, "field 'mItemLL'", LinearLayout.class);
    itemLlView = view;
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
    CloudInfoRecyclerAdapter.CloudInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mItemLL = null;

    // Removing the listener stops a later tap from calling into a holder whose fields are now
    // null.
    itemLlView.setOnClickListener(null);
    itemLlView = null;
  }
}
