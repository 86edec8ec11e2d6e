/*
 * Binds the channel info screen's recycler view to its field and routes clicks on the title back
 * frame to the activity's onClickBack, which checks the name and returns it. unbind clears both
 * and may be called only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class GatewayChannelInfoActivity_ViewBinding implements Unbinder {
  private GatewayChannelInfoActivity target;

  private View view2131493225;

  @UiThread
  public GatewayChannelInfoActivity_ViewBinding(GatewayChannelInfoActivity target) {
    // Looks views up under the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayChannelInfoActivity_ViewBinding(final GatewayChannelInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view2131493225 = view;
    // Clicks are debounced, so a quick double tap on back runs the name check only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack takes no argument here, so the clicked view is dropped.
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayChannelInfoActivity target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the back frame from keeping the activity reachable after
    // unbinding.
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}
