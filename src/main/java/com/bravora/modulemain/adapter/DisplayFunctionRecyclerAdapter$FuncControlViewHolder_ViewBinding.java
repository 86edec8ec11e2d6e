/*
 * Connects a FuncControlViewHolder to its item views. The constructor looks up the row layout,
 * icon and label by id and stores them in the holder's fields. It also puts a debounced click
 * listener and a touch listener on the row layout, which call the holder's onItemClicked and
 * onItemTouch. unbind undoes this once: it clears the holder's fields and both listeners, and a
 * second call throws.
 */
package com.bravora.modulemain.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class DisplayFunctionRecyclerAdapter$FuncControlViewHolder_ViewBinding implements Unbinder {
  private DisplayFunctionRecyclerAdapter.FuncControlViewHolder target;

  private View itemFuncLlView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public DisplayFunctionRecyclerAdapter$FuncControlViewHolder_ViewBinding(final DisplayFunctionRecyclerAdapter.FuncControlViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string only goes into the error raised when the required view is absent from
    // the inflated layout.
    view = Utils.findRequiredView(source, R.id.item_func_ll, "field 'itemFuncLl', method 'onItemClicked', and method 'onItemTouch'");
    target.itemFuncLl = Utils.castView(view, R.id.item_func_ll, "field 'itemFuncLl'", LinearLayout.class);
    // The row view is kept in its own field so that unbind can still detach its listeners after
    // the holder's field has been set to null.
    itemFuncLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The holder's result decides whether the touch is consumed; by the framework's rules,
        // returning true also stops the view's own click handling for that gesture.
        return target.onItemTouch(p0, p1);
      }
    });
    target.itemFuncIv = Utils.findRequiredViewAsType(source, R.id.item_func_iv, "field 'itemFuncIv'", ImageView.class);
    target.itemFuncTv = Utils.findRequiredViewAsType(source, R.id.item_func_tv, "field 'itemFuncTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayFunctionRecyclerAdapter.FuncControlViewHolder target = this.target;
    // A binding can be cleared only once; the repeat call fails loudly rather than detaching
    // listeners from views it no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFuncLl = null;
    target.itemFuncIv = null;
    target.itemFuncTv = null;

    itemFuncLlView.setOnClickListener(null);
    itemFuncLlView.setOnTouchListener(null);
    itemFuncLlView = null;
  }
}
