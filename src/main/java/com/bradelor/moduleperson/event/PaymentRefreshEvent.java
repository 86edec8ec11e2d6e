package com.bradelor.moduleperson.event;

/**
 * Lazily created singleton holding at most one listener that reloads the cloud service list after
 * a payment or renewal finished.
 */
public class PaymentRefreshEvent {

    private static PaymentRefreshEvent mPaymentRefreshEvent;

    private OnPaymentRefreshListener mOnPaymentRefreshListener;

    public static synchronized PaymentRefreshEvent getInstance() {
        if (null == mPaymentRefreshEvent) {
            mPaymentRefreshEvent = new PaymentRefreshEvent();
        }
        return mPaymentRefreshEvent;
    }

    public OnPaymentRefreshListener getOnResourceRefreshListener() {
        return mOnPaymentRefreshListener;
    }

    /**
     * Replaces any previous listener; passing null clears it.
     */
    public void setOnResourceRefreshListener(OnPaymentRefreshListener listener) {
        this.mOnPaymentRefreshListener = listener;
    }

    public interface OnPaymentRefreshListener {
        void onServiceRefresh();
    }
}
