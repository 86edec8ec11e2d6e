/*
 * Connects a TitleHolder to its row: the device name TextView and the status ImageView go into the
 * holder's fields, and a click on device_title_ll is routed to the holder's expand method. unbind
 * clears both fields, detaches that click listener and may run only once.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public final class CloudOfflineRebindAdapterV2$TitleHolder_ViewBinding implements Unbinder {
  private CloudOfflineRebindAdapterV2.TitleHolder target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View expandView;

  @UiThread
  public CloudOfflineRebindAdapterV2$TitleHolder_ViewBinding(
      final CloudOfflineRebindAdapterV2.TitleHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.check_item_iv, "field 'status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.device_title_ll, "method 'expand'");
    expandView = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous one has been
    // handled, so a quick double tap does not toggle the title twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
  }

  @Override
  public void unbind() {
    CloudOfflineRebindAdapterV2.TitleHolder target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.status = null;

    expandView.setOnClickListener(null);
    expandView = null;
  }
}
