/*
 * Binds AddQrPairDeviceTypeActivity's description layout and three clickable text views, and
 * routes their clicks to the activity. The local and remote buttons both call onViewClicked with
 * the clicked view, which tells them apart by id; the difference link calls onClick. The clickable
 * views are kept in fields so unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.dalvafen.device.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvafen.device.R;

public class AddQrPairDeviceTypeActivity_ViewBinding implements Unbinder {
  private AddQrPairDeviceTypeActivity target;

  private View addLocalView;
  private View addRemoteView;
  private View showDifferenceView;

  @UiThread
  public AddQrPairDeviceTypeActivity_ViewBinding(AddQrPairDeviceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQrPairDeviceTypeActivity_ViewBinding(final AddQrPairDeviceTypeActivity target, View source) {
    this.target = target;

    target.mDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'mDescriptionLayout'", LinearLayout.class);

    // The view is kept in addLocalView so unbind can detach its listener; a missing id or a view
    // that is not a TextView throws with the given description.
    View view = Utils.findRequiredView(source, R.id.add_local_tv, "field 'mAddLocalTv' and method 'onViewClicked'");
    target.mAddLocalTv = Utils.castView(view, R.id.add_local_tv, "field 'mAddLocalTv'", TextView.class);
    addLocalView = view;
    // The debouncing listener drops further debounced clicks until the main thread has finished
    // handling this one, so a quick double tap does not forward twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.add_remote_tv, "field 'mAddRemoteTv' and method 'onViewClicked'");
    target.mAddRemoteTv = Utils.castView(view, R.id.add_remote_tv, "field 'mAddRemoteTv'", TextView.class);
    addRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    // The difference link calls the no-argument onClick, so the activity gets no view from this
    // listener.
    view = Utils.findRequiredView(source, R.id.show_difference_tv, "field 'mShowDifferenceTv' and method 'onClick'");
    target.mShowDifferenceTv = Utils.castView(view, R.id.show_difference_tv, "field 'mShowDifferenceTv'", TextView.class);
    showDifferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQrPairDeviceTypeActivity target = this.target;
    // A second unbind throws. Fields are nulled first, then the listeners are removed from the
    // kept views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionLayout = null;
    target.mAddLocalTv = null;
    target.mAddRemoteTv = null;
    target.mShowDifferenceTv = null;

    addLocalView.setOnClickListener(null);
    addLocalView = null;
    addRemoteView.setOnClickListener(null);
    addRemoteView = null;
    showDifferenceView.setOnClickListener(null);
    showDifferenceView = null;
  }
}
