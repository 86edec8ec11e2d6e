/*
 * Connects the four view fields of CloudRebindAdapterV2.ItemHolder to their child views by id and
 * clears them in unbind. The constructor must run before the holder uses its views, and unbind
 * works only once.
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

public class CloudRebindAdapterV2$ItemHolder_ViewBinding implements Unbinder {
  private CloudRebindAdapterV2.ItemHolder target;

  @UiThread
  public CloudRebindAdapterV2$ItemHolder_ViewBinding(CloudRebindAdapterV2.ItemHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing under source or the view has another
    // type.
    target.mItemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'mItemLl'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'mOrderNameTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the views are cleared makes a second call fail with
    // IllegalStateException.
    CloudRebindAdapterV2.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLl = null;
    target.mTimeTv = null;
    target.mOrderNameTv = null;
    target.mCheckIv = null;
  }
}
