/*
 * Does the same binding as for BaseDisplayActivity's popup helper, but for BaseDisplayActivity02's
 * nested InitBasePopupWindowView: it sets mRecyclerView from popup_recycler_view under the given
 * source and clears it on unbind.
 */
package com.bravora.modulemain.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class BaseDisplayActivity02$InitBasePopupWindowView_ViewBinding implements Unbinder {
  private BaseDisplayActivity02.InitBasePopupWindowView target;

  @UiThread
  public BaseDisplayActivity02$InitBasePopupWindowView_ViewBinding(
      BaseDisplayActivity02.InitBasePopupWindowView target, View source) {
    this.target = target;

    // The lookup fails with IllegalStateException naming mRecyclerView if the id is missing or the
    // view is of another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.popup_recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind goes through, and later calls throw because target is already null;
    // there is no parent binding, so nothing else gets cleared.
    BaseDisplayActivity02.InitBasePopupWindowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
