/*
 * Binds ChangingHomeActivity's recycler, title views and two click targets. The constructor
 * resolves each required view under a source root into the activity's fields. Debounced listeners
 * route clicks on the change button to onClickChange and on the close view to onClickBack. unbind,
 * allowed once, nulls the fields and detaches both listeners.
 */
package com.bravora.modulemain.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class ChangingHomeActivity_ViewBinding implements Unbinder {
  private ChangingHomeActivity target;

  /**
   * The change button, kept so unbind can detach its listener after the field is nulled.
   */
  private View view2131494026;

  /**
   * The close view has no field on the activity, so this reference is the only way unbind can
   * reach its listener.
   */
  private View view2131493135;

  @UiThread
  public ChangingHomeActivity_ViewBinding(ChangingHomeActivity target) {
    // Searches from the window's decor view; any missing id or wrong view type throws during
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangingHomeActivity_ViewBinding(final ChangingHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mTitleLogoIv = Utils.findRequiredViewAsType(source, R.id.home_item_title_logo_iv, "field 'mTitleLogoIv'", ImageView.class);
    target.mTitleLogoBgIv = Utils.findRequiredViewAsType(source, R.id.home_item_title_logo_bg_iv, "field 'mTitleLogoBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_item_title_change_btn, "field 'mTitleChangeBtn' and method 'onClickChange'");
    target.mTitleChangeBtn = Utils.castView(view, R.id.home_item_title_change_btn, "field 'mTitleChangeBtn'", Button.class);
    view2131494026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange(p0);
      }
    });
    target.mTitleDesTv = Utils.findRequiredViewAsType(source, R.id.home_item_title_des_tv, "field 'mTitleDesTv'", TextView.class);
    // Only a click target: no field is assigned, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.close_change_home_iv, "method 'onClickBack'");
    view2131493135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangingHomeActivity target = this.target;
    // The first call sets target to null, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleLogoIv = null;
    target.mTitleLogoBgIv = null;
    target.mTitleChangeBtn = null;
    target.mTitleDesTv = null;

    view2131494026.setOnClickListener(null);
    view2131494026 = null;
    view2131493135.setOnClickListener(null);
    view2131493135 = null;
  }
}
