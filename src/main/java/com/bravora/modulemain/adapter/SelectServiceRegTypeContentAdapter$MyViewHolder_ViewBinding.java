/*
 * Looks up the three views of one content row inside the inflated item view and stores them in the
 * holder's fields, then clears them again in unbind. The constructor must run before unbind, and
 * unbind works only once: a second call finds the target already null and throws
 * IllegalStateException.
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

public class SelectServiceRegTypeContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectServiceRegTypeContentAdapter.MyViewHolder target;

  @UiThread
  public SelectServiceRegTypeContentAdapter$MyViewHolder_ViewBinding(SelectServiceRegTypeContentAdapter.MyViewHolder target,
      View source) {
    // Kept so unbind can reach the same holder; setting it to null later marks the binding as
    // spent.
    this.target = target;

    target.contentIconIv = Utils.findRequiredViewAsType(source, R.id.type_content_icon_iv, "field 'contentIconIv'", ImageView.class);
    target.contentTitleTv = Utils.findRequiredViewAsType(source, R.id.type_content_title_tv, "field 'contentTitleTv'", TextView.class);
    target.contentDespTv = Utils.findRequiredViewAsType(source, R.id.type_content_desp_tv, "field 'contentDespTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceRegTypeContentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIconIv = null;
    target.contentTitleTv = null;
    target.contentDespTv = null;
  }
}
