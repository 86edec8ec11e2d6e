/*
 * Binds an EditViewHolder: a title, an EditText, an edit icon and a password eye icon inside a
 * frame. Two views get debounced click listeners that forward to the holder's onClickEditIv and
 * onClickPwdEyeIv. The clicked views are also kept in this binding, so unbind can remove the
 * listeners after nulling the holder's fields. The binding thus works in two steps, constructor
 * then a single unbind, on the UI thread.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class SettingItemRecyclerAdapter$EditViewHolder_ViewBinding implements Unbinder {
  private SettingItemRecyclerAdapter.EditViewHolder target;

  /**
   * Kept only so unbind can detach the edit icon's listener, because the holder's own field is
   * nulled first.
   */
  private View editIvClickedView;

  private View eyeFlClickedView;

  @UiThread
  public SettingItemRecyclerAdapter$EditViewHolder_ViewBinding(
      final SettingItemRecyclerAdapter.EditViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemEditEdt = Utils.findRequiredViewAsType(source, R.id.item_edit_edt, "field 'itemEditEdt'", EditText.class);
    // findRequiredView returns the raw View so a listener can be attached to it; castView then
    // checks that it is an ImageView before storing it.
    view = Utils.findRequiredView(source, R.id.item_edit_iv, "field 'itemEdtIV' and method 'onClickEditIv'");
    target.itemEdtIV = Utils.castView(view, R.id.item_edit_iv, "field 'itemEdtIV'", ImageView.class);
    editIvClickedView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
    // clicks, so a fast double tap calls onClickEditIv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditIv(p0);
      }
    });
    target.itemEdtEyeIv = Utils.findRequiredViewAsType(source, R.id.password_eye_iv, "field 'itemEdtEyeIv'", ImageView.class);
    // Clicks go to the surrounding frame, not to itemEdtEyeIv, so the whole frame area triggers
    // onClickPwdEyeIv; the eye ImageView itself gets no listener.
    view = Utils.findRequiredView(source, R.id.password_eye_fl, "field 'itemEdtEyeFl' and method 'onClickPwdEyeIv'");
    target.itemEdtEyeFl = Utils.castView(view, R.id.password_eye_fl, "field 'itemEdtEyeFl'", FrameLayout.class);
    eyeFlClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPwdEyeIv(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemRecyclerAdapter.EditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemEditEdt = null;
    target.itemEdtIV = null;
    target.itemEdtEyeIv = null;
    target.itemEdtEyeFl = null;

    // Each listener captures target, so detaching it stops the still-living row views from keeping
    // the holder reachable.
    editIvClickedView.setOnClickListener(null);
    editIvClickedView = null;
    eyeFlClickedView.setOnClickListener(null);
    eyeFlClickedView = null;
  }
}
