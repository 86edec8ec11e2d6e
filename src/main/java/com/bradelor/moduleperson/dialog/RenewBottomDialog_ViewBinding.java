/*
 * Connects RenewBottomDialog's view fields and click handlers to the views under a given root, and
 * clears them again on unbind. The constructor looks up each required view by id and stores it in
 * the matching field. It attaches debouncing click listeners to the minus frame, the confirm
 * button and the plus frame, which call onClickMinus, onClickComfirm and onClickAdd with the
 * clicked view. The three clickable views are kept in fields so unbind can detach their listeners,
 * and unbind is valid only once.
 */
package com.bradelor.moduleperson.dialog;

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

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public class RenewBottomDialog_ViewBinding implements Unbinder {
  private RenewBottomDialog target;

  /**
   * The minus frame; view2131493095 is the confirm button and view2131493760 the plus frame, each
   * kept only for unbinding.
   */
  private View view2131493583;

  private View view2131493095;

  private View view2131493760;

  @UiThread
  public RenewBottomDialog_ViewBinding(final RenewBottomDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view has another
    // type, so the layout must hold all of these views.
    target.mCloudIv = Utils.findRequiredViewAsType(source, R.id.cloud_iv, "field 'mCloudIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.cloud_name_tv, "field 'mNameTv'", TextView.class);
    target.mRetensionTv = Utils.findRequiredViewAsType(source, R.id.retension_tv, "field 'mRetensionTv'", TextView.class);
    target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.service_length_tv, "field 'mLengthTv'", TextView.class);
    target.mUnitPrTv = Utils.findRequiredViewAsType(source, R.id.unit_price_tv, "field 'mUnitPrTv'", TextView.class);
    target.mBuyCountTv = Utils.findRequiredViewAsType(source, R.id.buy_count_tv, "field 'mBuyCountTv'", TextView.class);
    target.mMinusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'mMinusIv'", ImageView.class);
    // Found as a plain View and then cast, so the same object serves as both the mMinusFl field
    // and the click target.
    view = Utils.findRequiredView(source, R.id.minus_fl, "field 'mMinusFl' and method 'onClickMinus'");
    target.mMinusFl = Utils.castView(view, R.id.minus_fl, "field 'mMinusFl'", FrameLayout.class);
    view2131493583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the clicked view itself as its argument.
        target.onClickMinus(p0);
      }
    });
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mMsgLl = Utils.findRequiredViewAsType(source, R.id.select_time_ll, "field 'mMsgLl'", LinearLayout.class);
    target.mSelectLengthTv = Utils.findRequiredViewAsType(source, R.id.select_service_length_tv, "field 'mSelectLengthTv'", TextView.class);
    target.mRenewRecycleView = Utils.findRequiredViewAsType(source, R.id.renew_recyclerview, "field 'mRenewRecycleView'", JARecyclerView.class);
    target.mChannelLl = Utils.findRequiredViewAsType(source, R.id.channel_ll, "field 'mChannelLl'", LinearLayout.class);
    target.mSelectChannelTv = Utils.findRequiredViewAsType(source, R.id.select_channel_tv, "field 'mSelectChannelTv'", TextView.class);
    target.mChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recyclerview, "field 'mChannelRecyclerView'", JARecyclerView.class);
    target.mTotalPrTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'mComfirmBtn' and method 'onClickComfirm'");
    target.mComfirmBtn = Utils.castView(view, R.id.comfirm_btn, "field 'mComfirmBtn'", Button.class);
    view2131493095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComfirm(p0);
      }
    });
    // The plus frame is bound for its click only; it has no field on the target, so unbind has
    // nothing to null for it but still removes its listener.
    view = Utils.findRequiredView(source, R.id.plus_fl, "method 'onClickAdd'");
    view2131493760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewBottomDialog target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to the views.
    target.mCloudIv = null;
    target.mNameTv = null;
    target.mRetensionTv = null;
    target.mLengthTv = null;
    target.mUnitPrTv = null;
    target.mBuyCountTv = null;
    target.mMinusIv = null;
    target.mMinusFl = null;
    target.mAmountTv = null;
    target.mMsgLl = null;
    target.mSelectLengthTv = null;
    target.mRenewRecycleView = null;
    target.mChannelLl = null;
    target.mSelectChannelTv = null;
    target.mChannelRecyclerView = null;
    target.mTotalPrTv = null;
    target.mComfirmBtn = null;

    // Detaching each listener drops the callback that refers back to the dialog before the stored
    // view is released.
    view2131493583.setOnClickListener(null);
    view2131493583 = null;
    view2131493095.setOnClickListener(null);
    view2131493095 = null;
    view2131493760.setOnClickListener(null);
    view2131493760 = null;
  }
}
