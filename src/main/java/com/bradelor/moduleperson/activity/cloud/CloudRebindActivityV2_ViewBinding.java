/*
 * Binds CloudRebindActivityV2's RecyclerView and rebind button to layout views, and forwards taps
 * on the button to onClickRebind. It needs the content view already set, and unbind releases both
 * fields and the listener, and throws if it is called twice.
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

public class CloudRebindActivityV2_ViewBinding implements Unbinder {
  private CloudRebindActivityV2 target;

  /**
   * A reference to the rebind button that outlives the field reset, so unbind can still remove the
   * listener.
   */
  private View view2131493796;

  @UiThread
  public CloudRebindActivityV2_ViewBinding(CloudRebindActivityV2 target) {
    // Uses the window's decor view so every view in the activity layout is searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudRebindActivityV2_ViewBinding(final CloudRebindActivityV2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a JARecyclerView, naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_recyclerview, "field 'mRecyclerView'", JARecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rebind_btn, "field 'mRebindBtn' and method 'onClickRebind'");
    target.mRebindBtn = Utils.castView(view, R.id.rebind_btn, "field 'mRebindBtn'", Button.class);
    view2131493796 = view;
    // This listener holds the activity through target until unbind replaces it with null.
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
    CloudRebindActivityV2 target = this.target;
    // The null target marks bindings as already released, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRebindBtn = null;

    view2131493796.setOnClickListener(null);
    view2131493796 = null;
  }
}
