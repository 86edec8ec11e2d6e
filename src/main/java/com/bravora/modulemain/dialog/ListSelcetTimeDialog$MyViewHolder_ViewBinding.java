/*
 * Looks up the two views of a ListSelcetTimeDialog row holder by id and stores them in the
 * holder's fields, the way ButterKnife bindings do. Utils.findRequiredViewAsType throws if a view
 * is missing or has the wrong type. unbind nulls both fields and may run only once: a second call
 * throws IllegalStateException.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class ListSelcetTimeDialog$MyViewHolder_ViewBinding implements Unbinder {
  private ListSelcetTimeDialog.MyViewHolder target;

  @UiThread
  public ListSelcetTimeDialog$MyViewHolder_ViewBinding(ListSelcetTimeDialog.MyViewHolder target,
      View source) {
    this.target = target;

    target.contentTitleTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'contentTitleTv'", TextView.class);
    target.itemBgLl = Utils.findRequiredViewAsType(source, R.id.item_bg_ll, "field 'itemBgLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSelcetTimeDialog.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.contentTitleTv = null;
    target.itemBgLl = null;
  }
}
