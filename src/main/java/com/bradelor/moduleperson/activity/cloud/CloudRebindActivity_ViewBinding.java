/*
 * Binds CloudRebindActivity's RecyclerView and rebind button to layout views, and sends button
 * taps to onClickRebind. The binding requires the content view to be in place, and unbind clears
 * the fields and detaches the listener, throwing if bindings were already cleared.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class CloudRebindActivity_ViewBinding implements Unbinder {
  private CloudRebindActivity target;

  /**
   * Retained so unbind can detach the click listener after clearing the activity's mRebindBtn
   * field.
   */
  private View view2131493796;

  @UiThread
  public CloudRebindActivity_ViewBinding(CloudRebindActivity target) {
    // The decor view as root lets the lookup reach any view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudRebindActivity_ViewBinding(final CloudRebindActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the message names mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_recyclerview, "field 'mRecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rebind_btn, "field 'mRebindBtn' and method 'onClickRebind'");
    target.mRebindBtn = Utils.castView(view, R.id.rebind_btn, "field 'mRebindBtn'", Button.class);
    view2131493796 = view;
    // The captured target keeps the activity referenced from the button until unbind clears the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRebind(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudRebindActivity target = this.target;
    // Fails on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRebindBtn = null;

    view2131493796.setOnClickListener(null);
    view2131493796 = null;
  }
}
