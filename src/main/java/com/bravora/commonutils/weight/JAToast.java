/*
 * Shows short toasts from any thread, keeping only the newest one on screen. Each show call starts
 * a ToastHolder thread that posts a task to a handler on the main looper. That task cancels the
 * toast held in the static toast field, if there is one, then creates and shows the new one,
 * holding synObj while it does so.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class JAToast {

    /**
     * Bound to the main looper, so Toast creation and cancel run on the UI thread whatever thread
     * called show.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void show(Context mContext, String msg) {
        ToastHolder holder = new ToastHolder(mContext, msg, Toast.LENGTH_SHORT);
        holder.start();
    }

    public static void show(Context mContext, int msgSrc) {
        ToastHolder holder = new ToastHolder(mContext, mContext.getString(msgSrc), Toast.LENGTH_SHORT);
        holder.start();
    }

    private static class ToastHolder extends Thread {
        private String msg;
        private int len;
        private Context mContext;

        public ToastHolder(Context context, String msg, int length) {
            mContext = context;
            this.msg = msg;
            len = length;
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (synObj) {
                        if (toast != null) {
                            toast.cancel();
                            toast = Toast.makeText(mContext, msg, len);
                        } else {
                            toast = Toast.makeText(mContext, msg, len);
                        }
                        toast.show();
                    }
                }
            });
        }
    }
}
