/*
 * Binds a HourIndicateRecyclerAdapter.HourHolder to its item layout. It finds the hour row, its
 * text and its check icon, and makes a click on the row call the holder's onItemClicked. unbind
 * nulls the three fields and detaches the row's listener, and it throws if called twice.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class HourIndicateRecyclerAdapter$HourHolder_ViewBinding implements Unbinder {
  private HourIndicateRecyclerAdapter.HourHolder target;

  private View hourClickTarget;

  @UiThread
  public HourIndicateRecyclerAdapter$HourHolder_ViewBinding(final HourIndicateRecyclerAdapter.HourHolder target,
      View source) {
    this.target = target;

    View view;
    // The row view is fetched once and serves both as the hourLl field and as the click source.
    view = Utils.findRequiredView(source, R.id.item_hour_rl, "field 'hourLl' and method 'onItemClicked'");
    target.hourLl = Utils.castView(view, R.id.item_hour_rl, "field 'hourLl'", RelativeLayout.class);
    hourClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is dropped here. The holder works out
        // the hour from its adapter position.
        target.onItemClicked();
      }
    });
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.item_hour_tv, "field 'hourTv'", TextView.class);
    target.hourIv = Utils.findRequiredViewAsType(source, R.id.item_hour_iv, "field 'hourIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HourIndicateRecyclerAdapter.HourHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourLl = null;
    target.hourTv = null;
    target.hourIv = null;

    // hourClickTarget keeps the row so its debounced listener, which references the holder, can be
    // removed here.
    hourClickTarget.setOnClickListener(null);
    hourClickTarget = null;
  }
}
