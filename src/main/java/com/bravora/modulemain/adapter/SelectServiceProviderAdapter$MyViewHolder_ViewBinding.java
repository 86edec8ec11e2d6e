/*
 * Connects a MyViewHolder to its provider-row layout. It looks up the name, role icon, address,
 * arrow and row container by id, failing at once if one is missing or of the wrong type. Debounced
 * taps on the row container go to onClickItemProvider. unbind clears the fields and the listener
 * and can be called only once.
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

public class SelectServiceProviderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectServiceProviderAdapter.MyViewHolder target;

  /**
   * The row container view, kept so that unbind can detach its click listener.
   */
  private View view2131495130;

  @UiThread
  public SelectServiceProviderAdapter$MyViewHolder_ViewBinding(
      final SelectServiceProviderAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.typeImageIv = Utils.findRequiredViewAsType(source, R.id.type_image_iv, "field 'typeImageIv'", ImageView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // The container is both a field and the tap target, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.service_provider_item_ll, "field 'serviceItremLl' and method 'onClickItemProvider'");
    target.serviceItremLl = Utils.castView(view, R.id.service_provider_item_ll, "field 'serviceItremLl'", LinearLayout.class);
    view2131495130 = view;
    // Rapid repeat taps are dropped, so a burst of taps does not report one provider several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemProvider(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceProviderAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameTv = null;
    target.typeImageIv = null;
    target.addressTv = null;
    target.arrowIv = null;
    target.serviceItremLl = null;

    // Clearing the listener stops the row from keeping a reference to the holder.
    view2131495130.setOnClickListener(null);
    view2131495130 = null;
  }
}
