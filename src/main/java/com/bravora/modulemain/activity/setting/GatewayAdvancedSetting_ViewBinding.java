/*
 * Binds the advanced gateway settings screen: the recycler view and save icon go to fields, the
 * title save frame goes to a field and onClickSave, and the title back frame goes to onClickBack.
 * As with the other bindings, the constructor must run after the content view is set, and unbind
 * may run only once.
 */
package com.bravora.modulemain.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class GatewayAdvancedSetting_ViewBinding implements Unbinder {
  private GatewayAdvancedSetting target;

  private View view2131493240;

  private View view2131493225;

  @UiThread
  public GatewayAdvancedSetting_ViewBinding(GatewayAdvancedSetting target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayAdvancedSetting_ViewBinding(final GatewayAdvancedSetting target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    // The save frame is both stored in a field and given the click handler, so one lookup covers
    // both.
    view = Utils.findRequiredView(source, R.id.common_title_right2_fl, "field 'mSaveFl' and method 'onClickSave'");
    target.mSaveFl = Utils.castView(view, R.id.common_title_right2_fl, "field 'mSaveFl'", FrameLayout.class);
    view2131493240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
    target.mSaveIv = Utils.findRequiredViewAsType(source, R.id.common_title_right_iv, "field 'mSaveIv'", ImageView.class);
    // The back frame is only listened to and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onClickBack'");
    view2131493225 = view;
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
    GatewayAdvancedSetting target = this.target;
    // Throws on a repeated unbind, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSaveFl = null;
    target.mSaveIv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    view2131493240.setOnClickListener(null);
    view2131493240 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}
