/*
 * Binds the provider row's views to the holder and sends clicks on the row's outer layout to the
 * holder's onClickItemProvider. The clickable view is also kept apart from the holder field, so
 * unbind can still detach its listener after the fields are cleared. unbind runs once and throws
 * IllegalStateException if it is called again.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class ServiceProviderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ServiceProviderAdapter.MyViewHolder target;

  /**
   * Held only so unbind can remove the click listener; it is the same view that is stored in
   * serviceItremLl.
   */
  private View serviceItemView;

  @UiThread
  public ServiceProviderAdapter$MyViewHolder_ViewBinding(final ServiceProviderAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.typeImageIv = Utils.findRequiredViewAsType(source, R.id.type_image_iv, "field 'typeImageIv'", ImageView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    View view;
    // The description string names both the field and the click method, and it appears in the
    // exception thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.service_provider_item_ll, "field 'serviceItremLl' and method 'onClickItemProvider'");
    target.serviceItremLl = Utils.castView(view, R.id.service_provider_item_ll, "field 'serviceItremLl'", LinearLayout.class);
    serviceItemView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap reports one item click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemProvider(v);
      }
    });
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.descriptionLl = Utils.findRequiredViewAsType(source, R.id.description_ll, "field 'descriptionLl'", LinearLayout.class);
    target.mNextIv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'mNextIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceProviderAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.typeImageIv = null;
    target.addressTv = null;
    target.mobileTv = null;
    target.serviceItremLl = null;
    target.distanceTv = null;
    target.descriptionLl = null;
    target.mNextIv = null;

    // Clearing the listener removes its reference to the holder, so the view no longer calls into
    // it.
    serviceItemView.setOnClickListener(null);
    serviceItemView = null;
  }
}
