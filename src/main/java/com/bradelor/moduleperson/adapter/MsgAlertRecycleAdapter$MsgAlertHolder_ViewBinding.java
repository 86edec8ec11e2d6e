/*
 * Binds a MsgAlertHolder's view fields to its item layout and sends debounced clicks on the item
 * background to the holder's onClickItemBg. The constructor fills every field from source and
 * keeps the clickable background view. unbind then nulls the fields and detaches that listener.
 * Each binding can be unbound once. A second unbind call throws because target is already null.
 */
package com.bradelor.moduleperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class MsgAlertRecycleAdapter$MsgAlertHolder_ViewBinding implements Unbinder {
  private MsgAlertRecycleAdapter.MsgAlertHolder target;

  /**
   * This is kept apart from mItemBgLl so that unbind can still remove the click listener after the
   * holder's field has been cleared.
   */
  private View itemBgLlView;

  @UiThread
  public MsgAlertRecycleAdapter$MsgAlertHolder_ViewBinding(final MsgAlertRecycleAdapter.MsgAlertHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is absent from
    // source, so a layout missing item_bg_ll fails here with a message naming both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.item_bg_ll, "field 'mItemBgLl' and method 'onClickItemBg'");
    target.mItemBgLl = Utils.castView(view, R.id.item_bg_ll, "field 'mItemBgLl'", LinearLayout.class);
    itemBgLlView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a fast double tap
    // reaches onClickItemBg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemBg();
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'mNameTv'", TextView.class);
    target.mDeviceIdTv = Utils.findRequiredViewAsType(source, R.id.item_device_id_tv, "field 'mDeviceIdTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'mTimeTv'", TextView.class);
    // This is looked up as a plain View with no cast, so any view type in the layout is accepted
    // for the read indicator.
    target.mItemReadIndicateV = Utils.findRequiredView(source, R.id.item_read_indicate_v, "field 'mItemReadIndicateV'");
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.item_type_tv, "field 'mTypeTv'", TextView.class);
    target.mChannelTv = Utils.findRequiredViewAsType(source, R.id.item_channel_tv, "field 'mChannelTv'", TextView.class);
    target.mMessageIv = Utils.findRequiredViewAsType(source, R.id.item_alert_message_iv, "field 'mMessageIv'", ImageView.class);
    target.mPushTypeIv = Utils.findRequiredViewAsType(source, R.id.item_push_type_iv, "field 'mPushTypeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAlertRecycleAdapter.MsgAlertHolder target = this.target;
    // The target is read into a local and the field is cleared before the work starts. Any later
    // unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemBgLl = null;
    target.mNameTv = null;
    target.mDeviceIdTv = null;
    target.mTimeTv = null;
    target.mItemReadIndicateV = null;
    target.mTypeTv = null;
    target.mChannelTv = null;
    target.mMessageIv = null;
    target.mPushTypeIv = null;

    // The listener's anonymous class holds the target, so it is detached here, and the view
    // reference is dropped as well.
    itemBgLlView.setOnClickListener(null);
    itemBgLlView = null;
  }
}
