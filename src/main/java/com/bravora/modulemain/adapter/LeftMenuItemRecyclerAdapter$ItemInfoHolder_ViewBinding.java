/*
 * Connects an ItemInfoHolder to its row. The person info layout is stored and its clicks call
 * onClickPersonInfo. A MultiShapeView and three text views are stored in holder fields. unbind
 * clears these fields and the click listener, and may run only once.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.MultiShapeView;
import com.bravora.modulemain.R;

public class LeftMenuItemRecyclerAdapter$ItemInfoHolder_ViewBinding implements Unbinder {
  private LeftMenuItemRecyclerAdapter.ItemInfoHolder target;

  private View personInfoClickView;

  @UiThread
  public LeftMenuItemRecyclerAdapter$ItemInfoHolder_ViewBinding(
      final LeftMenuItemRecyclerAdapter.ItemInfoHolder target, View source) {
    this.target = target;

    View view;
    // Looked up first because it serves as both a field and the click target. findRequiredView
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.main_person_info_ll, "field 'mPersonInfoLl' and method 'onClickPersonInfo'");
    target.mPersonInfoLl = Utils.castView(view, R.id.main_person_info_ll, "field 'mPersonInfoLl'", LinearLayout.class);
    personInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonInfo(p0);
      }
    });
    target.mThumbSv = Utils.findRequiredViewAsType(source, R.id.user_thumb_sv, "field 'mThumbSv'", MultiShapeView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mLastDateTv = Utils.findRequiredViewAsType(source, R.id.user_last_date_tv, "field 'mLastDateTv'", TextView.class);
    target.mLastTimeTv = Utils.findRequiredViewAsType(source, R.id.user_last_time_tv, "field 'mLastTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuItemRecyclerAdapter.ItemInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail at the check above.
    this.target = null;

    target.mPersonInfoLl = null;
    target.mThumbSv = null;
    target.mUserNameTv = null;
    target.mLastDateTv = null;
    target.mLastTimeTv = null;

    // Detaching the listener releases its reference to the holder.
    personInfoClickView.setOnClickListener(null);
    personInfoClickView = null;
  }
}
