/*
 * Connects an ImageHolder to its item view by finding the image view by id and storing it in
 * mImgIv, throwing if that view is missing or of the wrong type. unbind clears the field and the
 * target, and a second call throws.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class HelpPageRecycleAdapter$ImageHolder_ViewBinding implements Unbinder {
  private HelpPageRecycleAdapter.ImageHolder target;

  @UiThread
  public HelpPageRecycleAdapter$ImageHolder_ViewBinding(HelpPageRecycleAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.help_item_iv, "field 'mImgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPageRecycleAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
  }
}
