/*
 * Connects a ChannelItemHolder to its inflated cell: the constructor finds the required channel_tv
 * TextView and stores it in channelTv, and unbind clears that field.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public final class CloudOfflineRebindAdapterV2$ChannelItemHolder_ViewBinding implements Unbinder {
  private CloudOfflineRebindAdapterV2.ChannelItemHolder target;

  @UiThread
  public CloudOfflineRebindAdapterV2$ChannelItemHolder_ViewBinding(
      CloudOfflineRebindAdapterV2.ChannelItemHolder target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or is not
    // a TextView.
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudOfflineRebindAdapterV2.ChannelItemHolder target = this.target;
    // unbind may run only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelTv = null;
  }
}
