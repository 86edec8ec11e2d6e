/*
 * Connects a HelpHolder to its item view: it finds the title text and the row layout by id,
 * assigns them to the holder's fields and sends row clicks to onClickHelpItem through a debouncing
 * listener that drops rapid repeat clicks. unbind reverses all of this, and it may run only once.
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

public class UsingHelpRecycleAdapter$HelpHolder_ViewBinding implements Unbinder {
  private UsingHelpRecycleAdapter.HelpHolder target;

  private View helpItemLLView;

  @UiThread
  public UsingHelpRecycleAdapter$HelpHolder_ViewBinding(final UsingHelpRecycleAdapter.HelpHolder target,
      View source) {
    this.target = target;

    View view;
    target.mHelpTitleTv = Utils.findRequiredViewAsType(source, R.id.help_title_tv, "field 'mHelpTitleTv'", TextView.class);
    // The row layout is looked up once and serves both as the mItemLL field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.help_item_ll, "field 'mItemLL' and method 'onClickHelpItem'");
    target.mItemLL = Utils.castView(view, R.id.help_item_ll, "field 'mItemLL'", LinearLayout.class);
    // Kept so that unbind can detach the click listener after the target is released.
    helpItemLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsingHelpRecycleAdapter.HelpHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpTitleTv = null;
    target.mItemLL = null;

    helpItemLLView.setOnClickListener(null);
    helpItemLLView = null;
  }
}
