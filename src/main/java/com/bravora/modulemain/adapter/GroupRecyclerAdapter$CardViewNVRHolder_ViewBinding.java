/*
 * Wires the views shared by the card holder and routes clicks on the card and on three function
 * areas to holder methods through debouncing listeners. The constructor looks up required views,
 * which throw if missing, and three optional text views that may stay null. It keeps each clicked
 * view so unbind can later detach its listener. unbind works only once: it nulls the holder's view
 * fields, removes the four listeners and drops those references. Subclass bindings call it last,
 * as @CallSuper requires.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding implements Unbinder {
  private GroupRecyclerAdapter.CardViewNVRHolder target;

  /**
   * These four fields are set only in the constructor and hold the views whose listeners must be
   * removed in unbind.
   */
  private View cardViewClickTarget;

  private View function1ClickTarget;

  private View function2ClickTarget;

  private View function3ClickTarget;

  @UiThread
  public GroupRecyclerAdapter$CardViewNVRHolder_ViewBinding(final GroupRecyclerAdapter.CardViewNVRHolder target,
      View source) {
    this.target = target;

    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onItemClicked'");
    target.itemCardView = Utils.castView(view, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    cardViewClickTarget = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap reaches onItemClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_function_1_ll, "method 'onFunction1Clicked'");
    target.itemFunc1Ll = Utils.castView(view, R.id.item_function_1_ll, "field 'itemFunc1Ll'", LinearLayout.class);
    function1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFunction1Clicked(clicked);
      }
    });
    // This lookup is optional: if the layout has no item_function_1_tv, itemFunc1Tv stays null and
    // holder code must check it before use, while the enclosing function layout stays required.
    target.itemFunc1Tv = Utils.findOptionalViewAsType(source, R.id.item_function_1_tv, "field 'itemFunc1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_function_2_ll, "method 'onFunction2Clicked'");
    target.itemFunc2Ll = Utils.castView(view, R.id.item_function_2_ll, "field 'itemFunc2Ll'", LinearLayout.class);
    function2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFunction2Clicked(clicked);
      }
    });
    target.itemFunc2Tv = Utils.findOptionalViewAsType(source, R.id.item_function_2_tv, "field 'itemFunc2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_function_3_ll, "method 'onFunction3Clicked'");
    target.itemFunc3Ll = Utils.castView(view, R.id.item_function_3_ll, "field 'itemFunc3Ll'", LinearLayout.class);
    function3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFunction3Clicked(clicked);
      }
    });
    target.itemFunc3Tv = Utils.findOptionalViewAsType(source, R.id.item_function_3_tv, "field 'itemFunc3Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRecyclerAdapter.CardViewNVRHolder target = this.target;
    // Throws when unbind has already run, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.itemCardView = null;
    target.itemPlayIv = null;
    target.itemFunc1Ll = null;
    target.itemFunc1Tv = null;
    target.itemFunc2Ll = null;
    target.itemFunc2Tv = null;
    target.itemFunc3Ll = null;
    target.itemFunc3Tv = null;

    // The anonymous listeners capture the holder, so detaching them stops the views from keeping
    // the holder reachable after unbind.
    cardViewClickTarget.setOnClickListener(null);
    cardViewClickTarget = null;
    function1ClickTarget.setOnClickListener(null);
    function1ClickTarget = null;
    function2ClickTarget.setOnClickListener(null);
    function2ClickTarget = null;
    function3ClickTarget.setOnClickListener(null);
    function3ClickTarget = null;
  }
}
