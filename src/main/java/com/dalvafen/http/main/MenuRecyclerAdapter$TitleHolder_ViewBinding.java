/*
 * Looks up the title TextView by id for a TitleHolder when constructed and clears that field on
 * unbind; a second unbind finds the target already null and throws IllegalStateException.
 */
package com.dalvafen.http.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvafen.juanhttp.R;

public class MenuRecyclerAdapter$TitleHolder_ViewBinding implements Unbinder {
  private MenuRecyclerAdapter.TitleHolder target;

  @UiThread
  public MenuRecyclerAdapter$TitleHolder_ViewBinding(MenuRecyclerAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Fails right away if the layout has no view with this id or it is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuRecyclerAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
