/*
 * Binds CloudOfflineRebindActivityV2's rebind button and its device RecyclerView to layout views,
 * and routes button taps to onClickRebind. It runs after the activity's content view exists, and
 * unbind releases both fields and the click listener, throwing if bindings were already cleared.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class CloudOfflineRebindActivityV2_ViewBinding implements Unbinder {
  private CloudOfflineRebindActivityV2 target;

  /**
   * Kept separately from the activity field so the listener can still be removed after unbind
   * nulls mRebindBtn.
   */
  private View view2131493796;

  @UiThread
  public CloudOfflineRebindActivityV2_ViewBinding(CloudOfflineRebindActivityV2 target) {
    // The decor view is the search root, covering every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudOfflineRebindActivityV2_ViewBinding(final CloudOfflineRebindActivityV2 target, View source) {
    this.target = target;

    View view;
    // The view is found once and used both for the field and for the click handler; a missing id
    // or a non-Button view throws with the quoted names.
    view = Utils.findRequiredView(source, R.id.rebind_btn, "field 'mRebindBtn' and method 'onClickRebind'");
    target.mRebindBtn = Utils.castView(view, R.id.rebind_btn, "field 'mRebindBtn'", Button.class);
    view2131493796 = view;
    // Because the listener captures target, it keeps the activity alive until unbind sets it to
    // null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRebind(p0);
      }
    });
    target.mDeviceRv = Utils.findRequiredViewAsType(source, R.id.cloud_offline_service_rv, "field 'mDeviceRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOfflineRebindActivityV2 target = this.target;
    // Guards against a double unbind, which would otherwise dereference fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRebindBtn = null;
    target.mDeviceRv = null;

    view2131493796.setOnClickListener(null);
    view2131493796 = null;
  }
}
