/*
 * Binds a WeekdayRecyclerAdapter.MyViewHolder to its check icon and label. A tap on the icon
 * reaches the holder's onClickItemIv through a debouncing listener. The icon view is kept so
 * unbind can remove that listener after nulling both holder fields. A second unbind throws.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class WeekdayRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WeekdayRecyclerAdapter.MyViewHolder target;

  private View itemIvView;

  @UiThread
  public WeekdayRecyclerAdapter$MyViewHolder_ViewBinding(WeekdayRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The icon both fills itemIv and gets the click listener, so it is looked up once and cast
    // afterwards. Only the icon responds to taps, not the label.
    view = Utils.findRequiredView(source, R.id.item_iv, "field 'itemIv' and method 'onClickItemIv'");
    target.itemIv = Utils.castView(view, R.id.item_iv, "field 'itemIv'", ImageView.class);
    itemIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItemIv(clicked);
      }
    });
    // A missing item_tv or a view that is not a TextView fails here at bind time.
    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekdayRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.itemTv = null;

    // The listener holds the old target, so it is removed before the stored icon view is released.
    itemIvView.setOnClickListener(null);
    itemIvView = null;
  }
}
