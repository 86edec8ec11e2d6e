/*
 * Connects each view field of CloudRebindAdapter.ItemHolder to its child view in an item layout,
 * and later clears those fields again. The constructor fills all nine fields from source, so it
 * must run before the holder reads any of them. unbind clears them and can succeed only once.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudRebindAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private CloudRebindAdapter.ItemHolder target;

  @UiThread
  public CloudRebindAdapter$ItemHolder_ViewBinding(CloudRebindAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; if the id is
    // missing or the view has another type, ButterKnife throws and names the quoted field in the
    // message.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'mOrderNameTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
    target.mServiceNumTv = Utils.findRequiredViewAsType(source, R.id.service_num_tv, "field 'mServiceNumTv'", TextView.class);
    target.mRebindNumLl = Utils.findRequiredViewAsType(source, R.id.rebind_num_ll, "field 'mRebindNumLl'", LinearLayout.class);
    target.mRebindNumTv = Utils.findRequiredViewAsType(source, R.id.rebind_num_tv, "field 'mRebindNumTv'", TextView.class);
    target.mMinusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'mMinusIv'", ImageView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'mAddIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before the views are cleared, so a repeated call
    // fails at once with IllegalStateException.
    CloudRebindAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mOrderNameTv = null;
    target.mCheckIv = null;
    target.mServiceNumTv = null;
    target.mRebindNumLl = null;
    target.mRebindNumTv = null;
    target.mMinusIv = null;
    target.mAmountTv = null;
    target.mAddIv = null;
  }
}
