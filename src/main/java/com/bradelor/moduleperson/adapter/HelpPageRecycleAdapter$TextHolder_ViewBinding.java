/*
 * Connects a TextHolder to its item view by finding the content text view by id and assigning it
 * to mContentTv, throwing if it is missing or not a TextView. unbind clears the field and the
 * target, and a second call throws because target is already null.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class HelpPageRecycleAdapter$TextHolder_ViewBinding implements Unbinder {
  private HelpPageRecycleAdapter.TextHolder target;

  @UiThread
  public HelpPageRecycleAdapter$TextHolder_ViewBinding(HelpPageRecycleAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.help_item_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPageRecycleAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
  }
}
