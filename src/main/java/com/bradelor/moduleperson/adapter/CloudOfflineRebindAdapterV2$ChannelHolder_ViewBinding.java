/*
 * Connects a ChannelHolder to its inflated row: the constructor finds the required
 * check_channel_rv RecyclerView and stores it in the holder's channelRv field, and unbind releases
 * it again.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public final class CloudOfflineRebindAdapterV2$ChannelHolder_ViewBinding implements Unbinder {
  private CloudOfflineRebindAdapterV2.ChannelHolder target;

  @UiThread
  public CloudOfflineRebindAdapterV2$ChannelHolder_ViewBinding(
      CloudOfflineRebindAdapterV2.ChannelHolder target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or is not
    // a RecyclerView.
    target.channelRv = Utils.findRequiredViewAsType(source, R.id.check_channel_rv, "field 'channelRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudOfflineRebindAdapterV2.ChannelHolder target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelRv = null;
  }
}
