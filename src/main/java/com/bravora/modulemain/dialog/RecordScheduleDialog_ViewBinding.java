/*
 * Wires RecordScheduleDialog's fields and click handlers to views in its layout using
 * ButterKnife's Utils helpers. The constructor looks up every required view under a source view
 * and assigns the dialog's fields. It also attaches a debouncing click listener to each clickable
 * view and keeps a reference to that view so the wiring can be undone. unbind reverses all of this
 * exactly once: it clears the dialog's fields, removes every listener and drops its own view
 * references.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class RecordScheduleDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private RecordScheduleDialog target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener.
   */
  private View fromTvView;

  private View toTvView;

  private View cancelIvView;

  private View confirmIvView;

  private View sunLlView;

  private View monLlView;

  private View tueLlView;

  private View wedLlView;

  private View thuLlView;

  private View friLlView;

  private View satLlView;

  @UiThread
  public RecordScheduleDialog_ViewBinding(RecordScheduleDialog target) {
    // Searches the whole window content of the dialog, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordScheduleDialog_ViewBinding(final RecordScheduleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type, so a
    // layout without these ids fails here rather than later.
    target.fromTitleTv = Utils.findRequiredViewAsType(source, R.id.from_title_tv, "field 'fromTitleTv'", TextView.class);
    target.toTitleTv = Utils.findRequiredViewAsType(source, R.id.to_title_tv, "field 'toTitleTv'", TextView.class);
    // The description names both the field and the method, so an error about a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.from_tv, "field 'fromTv' and method 'onFormOrToClicked'");
    target.fromTv = Utils.castView(view, R.id.from_tv, "field 'fromTv'", TextView.class);
    fromTvView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one it already
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFormOrToClicked(p0);
      }
    });
    // Both time fields forward to the same handler, which tells them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.to_tv, "field 'toTv' and method 'onFormOrToClicked'");
    target.toTv = Utils.castView(view, R.id.to_tv, "field 'toTv'", TextView.class);
    toTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFormOrToClicked(p0);
      }
    });
    // Cancel and confirm have handlers but no fields on the dialog, so only the listener and the
    // stored view are set.
    view = Utils.findRequiredView(source, R.id.cancel_iv, "method 'onCancelClicked'");
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_iv, "method 'onConfirmClicked'");
    confirmIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
    // The weekday rows call handlers that take no arguments, so the clicked view p0 is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.sun_ll, "method 'onOneClicked'");
    sunLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mon_ll, "method 'onTwoClicked'");
    monLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tue_ll, "method 'onThreeClicked'");
    tueLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wed_ll, "method 'onFourClicked'");
    wedLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.thu_ll, "method 'onFiveClicked'");
    thuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fri_ll, "method 'onSixClicked'");
    friLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSixClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sat_ll, "method 'onSevenClicked'");
    satLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSevenClicked();
      }
    });
    // List order is Sunday to Saturday. The dialog indexes both lists with the same indices as its
    // day flags.
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.sun_v, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.mon_v, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.tue_v, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.wed_v, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.thu_v, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.fri_v, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.sat_v, "field 'viewList'"));
    target.textViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sun_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mon_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tue_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.wed_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.thu_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fri_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sat_tv, "field 'textViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordScheduleDialog target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the dialog no longer refers to its views after unbinding.
    target.fromTitleTv = null;
    target.toTitleTv = null;
    target.fromTv = null;
    target.toTv = null;
    target.viewList = null;
    target.textViewList = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referring to the dialog.
    fromTvView.setOnClickListener(null);
    fromTvView = null;
    toTvView.setOnClickListener(null);
    toTvView = null;
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
    confirmIvView.setOnClickListener(null);
    confirmIvView = null;
    sunLlView.setOnClickListener(null);
    sunLlView = null;
    monLlView.setOnClickListener(null);
    monLlView = null;
    tueLlView.setOnClickListener(null);
    tueLlView = null;
    wedLlView.setOnClickListener(null);
    wedLlView = null;
    thuLlView.setOnClickListener(null);
    thuLlView = null;
    friLlView.setOnClickListener(null);
    friLlView = null;
    satLlView.setOnClickListener(null);
    satLlView = null;
  }
}
