/*
 * Connects an ImageTextHolder to its item view by storing the image view and the content text view
 * found by id in its two fields; a missing or wrongly typed view raises an exception. The holder's
 * constructor reads the image's layout params afterwards, so this binding must come first. unbind
 * nulls both fields and the target, so a repeated unbind throws.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class HelpPageRecycleAdapter$ImageTextHolder_ViewBinding implements Unbinder {
  private HelpPageRecycleAdapter.ImageTextHolder target;

  @UiThread
  public HelpPageRecycleAdapter$ImageTextHolder_ViewBinding(
      HelpPageRecycleAdapter.ImageTextHolder target, View source) {
    this.target = target;

    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.help_item_iv, "field 'mImgIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.help_item_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPageRecycleAdapter.ImageTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mContentTv = null;
  }
}
