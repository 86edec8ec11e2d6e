/*
 * Binds a TitleHolder's device name, device id and nested channel list views through ButterKnife,
 * finding each by id in the row's root view, and nulls them in unbind. unbind is allowed once: the
 * target reference is dropped first, so a repeat call throws.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

/**
 * Provide views for {@link CloudOfflineRebindAdapterV3.TitleHolder}
 */
public final class CloudOfflineRebindAdapterV3$TitleHolder_ViewBinding implements Unbinder {
  private CloudOfflineRebindAdapterV3.TitleHolder target;

  @UiThread
  public CloudOfflineRebindAdapterV3$TitleHolder_ViewBinding(
      CloudOfflineRebindAdapterV3.TitleHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.device_id_tv, "field 'id'", TextView.class);
    // channelRv is the RecyclerView into which the outer adapter later sets a channel adapter for
    // one device.
    target.channelRv = Utils.findRequiredViewAsType(source, R.id.check_channel_rv, "field 'channelRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudOfflineRebindAdapterV3.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.id = null;
    target.channelRv = null;
  }
}
