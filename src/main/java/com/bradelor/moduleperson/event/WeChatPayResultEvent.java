package com.bradelor.moduleperson.event;

/**
 * Lazily created singleton that carries the WeChat pay answer (a BaseResp error code, 0 for paid)
 * from the pay entry screen to the screen that started the payment.
 */
public class WeChatPayResultEvent {

    private static WeChatPayResultEvent mWeChatPayResultEvent;

    private OnWeChatPayResultListener mOnWeChatPayResultListener;

    public static synchronized WeChatPayResultEvent getInstance() {
        if (null == mWeChatPayResultEvent) {
            mWeChatPayResultEvent = new WeChatPayResultEvent();
        }
        return mWeChatPayResultEvent;
    }

    public OnWeChatPayResultListener getmOnWeChatPayResultListener() {
        return mOnWeChatPayResultListener;
    }

    /**
     * Replaces any previous listener; passing null clears it.
     */
    public void setmOnWeChatPayResultListener(OnWeChatPayResultListener listener) {
        this.mOnWeChatPayResultListener = listener;
    }

    /**
     * Hands the pay answer to the registered listener, if any.
     */
    public void postResult(int errCode) {
        OnWeChatPayResultListener listener = mOnWeChatPayResultListener;
        if (listener != null) {
            listener.onWeChatPayResult(errCode);
        }
    }

    public interface OnWeChatPayResultListener {
        void onWeChatPayResult(int errCode);
    }
}
