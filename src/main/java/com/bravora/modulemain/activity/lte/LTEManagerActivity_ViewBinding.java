/*
 * Wires an LTEManagerActivity to its layout. The constructor looks up each required view under a
 * source root, stores it in the activity's fields and attaches debounced click handlers that
 * forward to clickRecharge and onBackClicked. The two clickable views are also kept in this
 * binder's fields so unbind can detach their listeners later. unbind nulls the activity's view
 * fields and the held views, and a second call throws.
 */
package com.bravora.modulemain.activity.lte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public class LTEManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and a later call uses that null to detect a
   * repeated unbind.
   */
  private LTEManagerActivity target;

  /**
   * Recharge button, kept only so unbind can remove its click listener.
   */
  private View view7f0c0313;

  private View view7f0c0180;

  @UiThread
  public LTEManagerActivity_ViewBinding(LTEManagerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LTEManagerActivity_ViewBinding(final LTEManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JARecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    // findRequiredView throws if the id is missing. The description names both the field and the
    // method so that error message shows what needed the view.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'mRechargeBtn' and method 'clickRecharge'");
    target.mRechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'mRechargeBtn'", Button.class);
    view7f0c0313 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself, then passes the clicked view to clickRecharge.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge(p0);
      }
    });
    target.otherCardIv = Utils.findRequiredViewAsType(source, R.id.other_card_iv, "field 'otherCardIv'", ImageView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
    // The back container has no field on the activity and is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.common_title_back_fl, "method 'onBackClicked'");
    view7f0c0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LTEManagerActivity target = this.target;
    // Fails fast on a second call instead of dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.mContentLayout = null;
    target.mEmptyTv = null;
    target.mRechargeBtn = null;
    target.otherCardIv = null;
    target.mItemLayout = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which in turn
    // hold the activity.
    view7f0c0313.setOnClickListener(null);
    view7f0c0313 = null;
    view7f0c0180.setOnClickListener(null);
    view7f0c0180 = null;
  }
}
