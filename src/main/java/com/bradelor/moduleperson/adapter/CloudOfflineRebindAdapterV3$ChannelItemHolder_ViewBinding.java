/*
 * Wires the four views of one channel row into a ChannelItemHolder with ButterKnife, then clears
 * them in unbind. The constructor looks up each view by id inside the row's root view. unbind may
 * run once; after it, the holder's view fields are null.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

/**
 * Provide views for {@link CloudOfflineRebindAdapterV3.ChannelItemHolder}
 */
public final class CloudOfflineRebindAdapterV3$ChannelItemHolder_ViewBinding implements Unbinder {
  private CloudOfflineRebindAdapterV3.ChannelItemHolder target;

  @UiThread
  public CloudOfflineRebindAdapterV3$ChannelItemHolder_ViewBinding(
      CloudOfflineRebindAdapterV3.ChannelItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mItemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'mItemLl'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'mOrderNameTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloudOfflineRebindAdapterV3.ChannelItemHolder target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLl = null;
    target.mTimeTv = null;
    target.mOrderNameTv = null;
    target.mCheckIv = null;
  }
}
