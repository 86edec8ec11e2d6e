/*
 * Fills a PlatformHolder's icon and label from the share item layout and sends debounced clicks on
 * the item's outer layout to onClickSharePlatform with the clicked view. unbind clears the two
 * fields, then detaches the listener through the stored layout view. Unbinding twice throws.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class PlatformShareRecycleAdapter$PlatformHolder_ViewBinding implements Unbinder {
  private PlatformShareRecycleAdapter.PlatformHolder target;

  /**
   * This is the only reference to the clickable layout, because the holder has no field for it.
   * unbind uses it to remove the listener.
   */
  private View platformLlView;

  @UiThread
  public PlatformShareRecycleAdapter$PlatformHolder_ViewBinding(final PlatformShareRecycleAdapter.PlatformHolder target,
      View source) {
    this.target = target;

    target.mPlatformIv = Utils.findRequiredViewAsType(source, R.id.item_platform_iv, "field 'mPlatformIv'", ImageView.class);
    target.mPlatformTv = Utils.findRequiredViewAsType(source, R.id.item_platform_tv, "field 'mPlatformTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_platform_ll, "method 'onClickSharePlatform'");
    platformLlView = view;
    // Repeated taps that arrive before the debounce re-enables are dropped. The clicked view v is
    // handed to the holder unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSharePlatform(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformShareRecycleAdapter.PlatformHolder target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlatformIv = null;
    target.mPlatformTv = null;

    platformLlView.setOnClickListener(null);
    platformLlView = null;
  }
}
