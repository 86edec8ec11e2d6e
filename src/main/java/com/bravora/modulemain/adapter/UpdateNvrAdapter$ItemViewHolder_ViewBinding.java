/*
 * Looks up the row's icon and two text views in an inflated item view and stores them on an
 * UpdateNvrAdapter.ItemViewHolder, then clears those fields again in unbind. Each lookup throws if
 * the id is missing or the view has the wrong type, naming the quoted field in the message.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class UpdateNvrAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UpdateNvrAdapter.ItemViewHolder target;

  @UiThread
  public UpdateNvrAdapter$ItemViewHolder_ViewBinding(UpdateNvrAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.update_nvr_item_iv, "field 'mIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.update_nvr_name_tv, "field 'mNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.update_nvr_status_tv, "field 'mStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNvrAdapter.ItemViewHolder target = this.target;
    // Setting target to null next makes a second unbind call fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mNameTv = null;
    target.mStatusTv = null;
  }
}
