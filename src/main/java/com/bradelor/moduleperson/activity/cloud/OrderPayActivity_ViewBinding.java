/*
 * Binds the order-payment screen. It finds the order summary, the payment-method rows, the action
 * buttons and the reload views under a root view and stores each in its OrderPayActivity field.
 * Clicks on the reload row, the four payment-method rows, cancel and pay are routed to the
 * activity's handlers. Each clickable view is also kept in a private field so that unbind can
 * detach its listener. Construct this after the layout is in place, and call unbind exactly once,
 * since a second call throws.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are being filled in. unbind sets it to null, which marks this binding as
   * cleared.
   */
  private OrderPayActivity target;

  /**
   * Reload row, kept only so its click listener can be removed in unbind.
   */
  private View view2131493816;

  /**
   * Alipay row, kept for listener removal in unbind.
   */
  private View view2131492954;

  /**
   * WeChat row, kept for listener removal in unbind.
   */
  private View view2131494100;

  /**
   * PayPal row, kept for listener removal in unbind.
   */
  private View view2131493692;

  /**
   * Stripe row, kept for listener removal in unbind.
   */
  private View view2131493930;

  /**
   * Cancel button, kept for listener removal in unbind.
   */
  private View view2131493001;

  /**
   * Pay button, kept for listener removal in unbind.
   */
  private View view2131493684;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws an exception quoting the field description if the id is missing
    // under source or the view has a different type, so binding stops at the first mismatch.
    target.mOrderDetailLl = Utils.findRequiredViewAsType(source, R.id.order_detail_ll, "field 'mOrderDetailLl'", LinearLayout.class);
    // The reload row serves both as the mReloadLl field and as the click source. Its handler,
    // onClickReload, receives the clicked view.
    view = Utils.findRequiredView(source, R.id.reload_ll, "field 'mReloadLl' and method 'onClickReload'");
    target.mReloadLl = Utils.castView(view, R.id.reload_ll, "field 'mReloadLl'", LinearLayout.class);
    view2131493816 = view;
    // The debouncing listener swallows rapid repeat taps, so a quick double tap on reload runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload(p0);
      }
    });
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    target.mOrderCount = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'mOrderCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mPrice'", TextView.class);
    target.mServiceLen = Utils.findRequiredViewAsType(source, R.id.service_length, "field 'mServiceLen'", TextView.class);
    target.mKeep = Utils.findRequiredViewAsType(source, R.id.record_keep, "field 'mKeep'", TextView.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.bind_device, "field 'mDevice'", TextView.class);
    target.mTotalPay = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'mTotalPay'", TextView.class);
    target.mGoodIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'mGoodIv'", ImageView.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodNameTv'", TextView.class);
    target.mOrderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'mOrderNumTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'mCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'mPriceTv'", TextView.class);
    target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.service_length_tv, "field 'mLengthTv'", TextView.class);
    target.mCycleTv = Utils.findRequiredViewAsType(source, R.id.record_keep_tv, "field 'mCycleTv'", TextView.class);
    target.mDevNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDevNameTv'", TextView.class);
    target.mEseeIdTv = Utils.findRequiredViewAsType(source, R.id.eseeid_tv, "field 'mEseeIdTv'", TextView.class);
    target.mPayPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mPayPriceTv'", TextView.class);
    // Each payment-method row is handled the same way: fetch it, type-check it into its field,
    // remember it for unbind, and attach a debouncing listener. Unlike the reload and pay
    // handlers, these handlers take no argument.
    view = Utils.findRequiredView(source, R.id.alipay_ll, "field 'mAlipayLl' and method 'onClickAlipay'");
    target.mAlipayLl = Utils.castView(view, R.id.alipay_ll, "field 'mAlipayLl'", LinearLayout.class);
    view2131492954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlipay();
      }
    });
    target.mAlipayTv = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayTv'", TextView.class);
    target.mAlipayDetailTv = Utils.findRequiredViewAsType(source, R.id.alipay_detail_tv, "field 'mAlipayDetailTv'", TextView.class);
    target.mAlipayChooseIv = Utils.findRequiredViewAsType(source, R.id.alipay_choose_iv, "field 'mAlipayChooseIv'", ImageView.class);
    // The WeChat row is wired the same way and sends clicks to onClickWechat.
    view = Utils.findRequiredView(source, R.id.wechat_pay_ll, "field 'mWechatLl' and method 'onClickWechat'");
    target.mWechatLl = Utils.castView(view, R.id.wechat_pay_ll, "field 'mWechatLl'", LinearLayout.class);
    view2131494100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWechat();
      }
    });
    target.mWechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'mWechatTv'", TextView.class);
    target.mWechatDetailTv = Utils.findRequiredViewAsType(source, R.id.wechat_detail_tv, "field 'mWechatDetailTv'", TextView.class);
    target.mWechatChooseIv = Utils.findRequiredViewAsType(source, R.id.wechat_choose_iv, "field 'mWechatChooseIv'", ImageView.class);
    // The PayPal row is wired the same way and sends clicks to onClickPaypal.
    view = Utils.findRequiredView(source, R.id.paypal_pay_ll, "field 'mPaypalLl' and method 'onClickPaypal'");
    target.mPaypalLl = Utils.castView(view, R.id.paypal_pay_ll, "field 'mPaypalLl'", LinearLayout.class);
    view2131493692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaypal();
      }
    });
    target.mPaypalTv = Utils.findRequiredViewAsType(source, R.id.paypal_tv, "field 'mPaypalTv'", TextView.class);
    target.mPaypalDetailTv = Utils.findRequiredViewAsType(source, R.id.paypal_detail_tv, "field 'mPaypalDetailTv'", TextView.class);
    target.mPaypalChooseIv = Utils.findRequiredViewAsType(source, R.id.paypal_choose_iv, "field 'mPaypalChooseIv'", ImageView.class);
    // The Stripe row is wired the same way and sends clicks to onClickStripe.
    view = Utils.findRequiredView(source, R.id.stripe_pay_ll, "field 'mStripeLl' and method 'onClickStripe'");
    target.mStripeLl = Utils.castView(view, R.id.stripe_pay_ll, "field 'mStripeLl'", LinearLayout.class);
    view2131493930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStripe();
      }
    });
    target.mStripeTv = Utils.findRequiredViewAsType(source, R.id.stripe_tv, "field 'mStripeTv'", TextView.class);
    target.mStripeDetailTv = Utils.findRequiredViewAsType(source, R.id.stripe_detail_tv, "field 'mStripeDetailTv'", TextView.class);
    target.mStripeChooseIv = Utils.findRequiredViewAsType(source, R.id.stripe_choose_iv, "field 'mStripeChooseIv'", ImageView.class);
    target.mOperaLl = Utils.findRequiredViewAsType(source, R.id.operate_bar_ll, "field 'mOperaLl'", LinearLayout.class);
    // The cancel view is cast to TextView, so whatever cancel_btn is in the layout must be a
    // TextView or a subclass of it, or binding throws.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClickCancel'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
    view2131493001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Pay is checked as a Button, and its handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClickPay'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    view2131493684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay(p0);
      }
    });
    // The reload text is bound last and has no click handler of its own. Only the reload_ll row
    // reacts to taps.
    target.mReloadTv = Utils.findRequiredViewAsType(source, R.id.reload_tv, "field 'mReloadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // target is read before it is cleared, so calling unbind twice throws rather than clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set to null so the activity no longer holds the views. Any later use of
    // these fields in the activity will see null.
    target.mOrderDetailLl = null;
    target.mReloadLl = null;
    target.mOrderNum = null;
    target.mOrderCount = null;
    target.mPrice = null;
    target.mServiceLen = null;
    target.mKeep = null;
    target.mDevice = null;
    target.mTotalPay = null;
    target.mGoodIv = null;
    target.mGoodNameTv = null;
    target.mOrderNumTv = null;
    target.mCountTv = null;
    target.mPriceTv = null;
    target.mLengthTv = null;
    target.mCycleTv = null;
    target.mDevNameTv = null;
    target.mEseeIdTv = null;
    target.mPayPriceTv = null;
    target.mAlipayLl = null;
    target.mAlipayTv = null;
    target.mAlipayDetailTv = null;
    target.mAlipayChooseIv = null;
    target.mWechatLl = null;
    target.mWechatTv = null;
    target.mWechatDetailTv = null;
    target.mWechatChooseIv = null;
    target.mPaypalLl = null;
    target.mPaypalTv = null;
    target.mPaypalDetailTv = null;
    target.mPaypalChooseIv = null;
    target.mStripeLl = null;
    target.mStripeTv = null;
    target.mStripeDetailTv = null;
    target.mStripeChooseIv = null;
    target.mOperaLl = null;
    target.mCancelBtn = null;
    target.mPayBtn = null;
    target.mReloadTv = null;

    // Each stored clickable view drops its listener, whose anonymous class holds the activity, and
    // the view reference itself is then released.
    view2131493816.setOnClickListener(null);
    view2131493816 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
    view2131494100.setOnClickListener(null);
    view2131494100 = null;
    view2131493692.setOnClickListener(null);
    view2131493692 = null;
    view2131493930.setOnClickListener(null);
    view2131493930 = null;
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
    view2131493684.setOnClickListener(null);
    view2131493684 = null;
  }
}
