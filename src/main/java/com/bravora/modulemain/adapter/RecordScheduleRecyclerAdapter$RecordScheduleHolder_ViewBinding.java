/*
 * Looks up every view the schedule row holder needs inside its item view, stores them in the
 * holder's fields, and sends taps on the check icon and on the whole card to the holder's click
 * methods. The constructor does all of this wiring at once, and unbind undoes it. unbind may run
 * only once per instance, because it nulls target and throws on a second call. The two clickable
 * views are kept in fields so their listeners can be removed later.
 */
package com.bravora.modulemain.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class RecordScheduleRecyclerAdapter$RecordScheduleHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private RecordScheduleRecyclerAdapter.RecordScheduleHolder target;

  private View viewCheckIv;

  private View viewScheduleCv;

  @UiThread
  public RecordScheduleRecyclerAdapter$RecordScheduleHolder_ViewBinding(
      final RecordScheduleRecyclerAdapter.RecordScheduleHolder target, View source) {
    this.target = target;

    View view;
    target.itemFromTitleIv = Utils.findRequiredViewAsType(source, R.id.item_from_title_tv, "field 'itemFromTitleIv'", TextView.class);
    target.itemToTitleIv = Utils.findRequiredViewAsType(source, R.id.item_to_title_tv, "field 'itemToTitleIv'", TextView.class);
    // The check icon is both a holder field and a click source, so it is looked up once, then cast
    // and stored, and also remembered for unbind.
    view = Utils.findRequiredView(source, R.id.item_check_iv, "field 'itemCheckIv' and method 'onCheckBoxClicked'");
    target.itemCheckIv = Utils.castView(view, R.id.item_check_iv, "field 'itemCheckIv'", ImageView.class);
    viewCheckIv = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself, so one
    // quick double tap does not toggle the row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCheckBoxClicked();
      }
    });
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    // The card is only a click source and not a holder field; its reference is kept only so the
    // listener can be cleared.
    view = Utils.findRequiredView(source, R.id.item_schedule_cv, "method 'onItemClicked'");
    viewScheduleCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked();
      }
    });
    // Order matters: index 0 is Sunday through index 6 Saturday, matching the dayChecked indexes
    // the adapter uses to colour these cells.
    target.itemViewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.item_sun_v, "field 'itemViewList'"), 
        Utils.findRequiredView(source, R.id.item_mon_v, "field 'itemViewList'"), 
        Utils.findRequiredView(source, R.id.item_tue_v, "field 'itemViewList'"), 
        Utils.findRequiredView(source, R.id.item_wed_v, "field 'itemViewList'"), 
        Utils.findRequiredView(source, R.id.item_thu_v, "field 'itemViewList'"), 
        Utils.findRequiredView(source, R.id.item_fri_v, "field 'itemViewList'"), 
        Utils.findRequiredView(source, R.id.item_sat_v, "field 'itemViewList'"));
    // Same Sunday-first order as itemViewList, so the holder constructor can label entries 0 to 6
    // with the weekday names.
    target.itemTextViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_sun_tv, "field 'itemTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_mon_tv, "field 'itemTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_tue_tv, "field 'itemTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_wed_tv, "field 'itemTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_thu_tv, "field 'itemTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_fri_tv, "field 'itemTextViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_sat_tv, "field 'itemTextViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordScheduleRecyclerAdapter.RecordScheduleHolder target = this.target;
    // A second unbind fails here instead of reaching the listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFromTitleIv = null;
    target.itemToTitleIv = null;
    target.itemCheckIv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.itemViewList = null;
    target.itemTextViewList = null;

    // Detaching the listeners stops a recycled view from calling back into a holder whose fields
    // are now null.
    viewCheckIv.setOnClickListener(null);
    viewCheckIv = null;
    viewScheduleCv.setOnClickListener(null);
    viewScheduleCv = null;
  }
}
