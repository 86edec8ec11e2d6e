/*
 * Wires a GoodsListAdapter.ListHolder to its item view: it finds the background layout and the
 * price text by id, stores them in the holder's fields, and routes clicks on the background to the
 * holder's onClickBg through a debouncing listener. unbind reverses this and works once; a second
 * call throws because target is already null.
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

public class GoodsListAdapter$ListHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.ListHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view that received it.
   */
  private View mBgView;

  @UiThread
  public GoodsListAdapter$ListHolder_ViewBinding(final GoodsListAdapter.ListHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goods_msg_ll, "field 'mBgLl' and method 'onClickBg'");
    target.mBgLl = Utils.castView(view, R.id.goods_msg_ll, "field 'mBgLl'", LinearLayout.class);
    mBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg(p0);
      }
    });
    target.mCeilTv = Utils.findRequiredViewAsType(source, R.id.ceil_tv, "field 'mCeilTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLl = null;
    target.mCeilTv = null;

    mBgView.setOnClickListener(null);
    mBgView = null;
  }
}
