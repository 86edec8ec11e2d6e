/*
 * Binds the views shared by the NVR card holders and routes clicks to the holder. The constructor
 * finds the name text, the card, the play icon and three function rows together with their labels.
 * It attaches click listeners to the card and the three rows, each calling the matching handler on
 * the target. The clickable views are kept in fields so that unbind can detach their listeners
 * after nulling every holder field. Subclasses such as the NVR8 and NVR9 bindings extend this
 * binding and must call its unbind.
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

public class GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding implements Unbinder {
  private GroupRecyclerAdapterV2.CardViewNVRHolder target;

  /**
   * These fields keep the clickable views only so that unbind can clear their listeners; the
   * holder gets its own cast references.
   */
  private View cardViewClickTarget;

  private View func1ClickTarget;

  private View func2ClickTarget;

  private View func3ClickTarget;

  @UiThread
  public GroupRecyclerAdapterV2$CardViewNVRHolder_ViewBinding(final GroupRecyclerAdapterV2.CardViewNVRHolder target,
      View source) {
    this.target = target;

    // A required lookup throws with this description if the id is absent from the item layout.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    View view;
    // The card view is fetched once and used both as the itemCardView field and as the click
    // source that forwards to onItemClicked.
    view = Utils.findRequiredView(source, R.id.item_card_view, "field 'itemCardView' and method 'onItemClicked'");
    target.itemCardView = Utils.castView(view, R.id.item_card_view, "field 'itemCardView'", CardView.class);
    cardViewClickTarget = view;
    // A DebouncingOnClickListener filters out rapid repeated clicks. The view that was clicked is
    // passed on to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_play_iv, "field 'itemPlayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_function_1_ll, "method 'onFunction1Clicked'");
    target.itemFunc1Ll = Utils.castView(view, R.id.item_function_1_ll, "field 'itemFunc1Ll'", LinearLayout.class);
    func1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunction1Clicked(v);
      }
    });
    // An optional lookup returns null when the label is not in the layout, so holder code must
    // null-check itemFunc1Tv, itemFunc2Tv and itemFunc3Tv.
    target.itemFunc1Tv = Utils.findOptionalViewAsType(source, R.id.item_function_1_tv, "field 'itemFunc1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_function_2_ll, "method 'onFunction2Clicked'");
    target.itemFunc2Ll = Utils.castView(view, R.id.item_function_2_ll, "field 'itemFunc2Ll'", LinearLayout.class);
    func2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunction2Clicked(v);
      }
    });
    target.itemFunc2Tv = Utils.findOptionalViewAsType(source, R.id.item_function_2_tv, "field 'itemFunc2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_function_3_ll, "method 'onFunction3Clicked'");
    target.itemFunc3Ll = Utils.castView(view, R.id.item_function_3_ll, "field 'itemFunc3Ll'", LinearLayout.class);
    func3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunction3Clicked(v);
      }
    });
    target.itemFunc3Tv = Utils.findOptionalViewAsType(source, R.id.item_function_3_tv, "field 'itemFunc3Tv'", TextView.class);
  }

  /**
   * CallSuper makes subclasses invoke this method; they clear their own fields before doing so.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupRecyclerAdapterV2.CardViewNVRHolder target = this.target;
    // Setting target to null right after the check makes a second unbind throw instead of clearing
    // twice.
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

    // Removing each listener drops the anonymous listeners, which hold a reference to the holder,
    // from views that may outlive it.
    cardViewClickTarget.setOnClickListener(null);
    cardViewClickTarget = null;
    func1ClickTarget.setOnClickListener(null);
    func1ClickTarget = null;
    func2ClickTarget.setOnClickListener(null);
    func2ClickTarget = null;
    func3ClickTarget.setOnClickListener(null);
    func3ClickTarget = null;
  }
}
