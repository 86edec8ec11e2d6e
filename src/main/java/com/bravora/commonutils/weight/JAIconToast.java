/*
 * Shows a centred toast with an optional icon above the message, on a custom background. Every
 * show overload builds a ToastHolder thread whose only job is to post work to the main-thread
 * handler, so callers may use any thread. On the main thread, the previous toast is cancelled
 * before the new one is built and shown, so at most one of these toasts stays visible.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.DisplayUtil;

/**
 * toast 用户提示在ja一般的场景下
 */

public class JAIconToast {

    /**
     * Bound to the main looper, because toasts must be created and shown on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Most recently shown toast; it is kept only so the next show can cancel it.
     */
    private static Toast toast = null;
    /**
     * Lock guarding the cancel-and-replace of toast.
     */
    private static Object synObj = new Object();

    /**
     * show toast
     *
     * @param context  context
     * @param imageId  imageId
     * @param msg      msg
     */
    public static void show(Context context, @DrawableRes int imageId,String msg) {
        // Overloads taking an int message resolve it with context.getString before building the
        // holder.
        show(context,imageId,msg,Toast.LENGTH_SHORT);
    }

    /**
     * show toast
     *
     * @param context  context
     * @param imageId  imageId
     * @param msg      msg
     */
    public static void show(Context context, @DrawableRes int imageId,int msg) {
        show(context,imageId,msg,Toast.LENGTH_SHORT);
    }

    /**
     * The only overload that passes a background drawable; the others leave it 0, which selects
     * the default background.
     */
    public static void show(final Context context, @DrawableRes final int imageId, final int msg, final int len,int bgDrawable){
        new ToastHolder(context, context.getString(msg), imageId, len,bgDrawable).start();
    }


    /**
     * show toast
     *
     * @param context  context
     * @param imageId  imageId
     * @param msg      msg
     * @param len      len
     */
    public static void show(final Context context, @DrawableRes final int imageId, final int msg, final int len) {
        new ToastHolder(context, context.getString(msg), imageId, len).start();
    }

    /**
     * show toast
     *
     * @param context  context
     * @param imageId  imageId
     * @param msg      msg
     * @param len      len
     */
    public static void show(final Context context, @DrawableRes final int imageId, final String msg, final int len) {
        new ToastHolder(context, msg, imageId, len).start();
    }


    /**
     * Carries the arguments to the main thread; start() runs run() on a new thread, which only
     * posts a Runnable to handler.
     */
    private static class ToastHolder extends Thread {

        private Context mContext;
        private String msg;
        private int resImage;
        private int len;
        private int bgDrawAble;

        public ToastHolder(Context context, String msg, int resImage, int len) {
            this.mContext = context;
            this.msg = msg;
            this.len = len;
            this.resImage = resImage;
        }

        public ToastHolder(Context context, String msg, int resImage, int len,int bgDrawAble) {
            this.mContext = context;
            this.msg = msg;
            this.len = len;
            this.resImage = resImage;
            this.bgDrawAble = bgDrawAble;
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (synObj) {
                        if (toast!= null)
                            toast.cancel();

                        // A background of 0 means none was given, so the four-argument getToast
                        // supplies the default drawable.
                        if(bgDrawAble == 0)
                            toast = getToast(mContext, msg, len, resImage);
                        else
                            toast = getToast(mContext, msg, len, resImage,bgDrawAble);

                        toast.show();

                    }
                }

            });
        }
    }

    /**
     * Builds on the platform's default toast view, which it casts to LinearLayout. It adds 15dp
     * padding, the given background and white message text, then inserts the icon at index 0 so it
     * sits above the text.
     */
    private static Toast getToast(Context context, String msg, int len,int imageResId,int bgId) {
        Toast fullToast = Toast.makeText(context, msg, len);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dp5 = (int) DisplayUtil.dip2px(context, 5);
        params.bottomMargin = dp5;

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setImageResource(imageResId);
        imageView.setMaxHeight((int) DisplayUtil.dip2px(context,70));
        imageView.setMaxWidth((int) DisplayUtil.dip2px(context,70));

        // A zero image id hides the icon, so the layout shows only the text.
        if (imageResId == 0)
            imageView.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) fullToast.getView();
        int dp15 = (int) DisplayUtil.dip2px(context, 15);
        layout.setPadding(dp15,dp15,dp15,dp15);
        layout.setBackground(context.getResources().getDrawable(bgId));

        // Only a TextView first child is recoloured; the icon is added after this check, so child
        // 0 here is still the platform's message view.
        if (layout.getChildCount() > 0) {
            View messageTextView = layout.getChildAt(0);
            if (messageTextView instanceof TextView)
                ((TextView) messageTextView).setTextColor(Color.WHITE);
        }

        layout.addView(imageView,0);
        layout.setGravity(Gravity.CENTER);
        fullToast.setGravity(Gravity.CENTER, 0, 0);

        return fullToast;
    }
    private static Toast getToast(Context context, String msg, int len,int imageResId) {
       return getToast(context,msg,len,imageResId,R.drawable.common_utils_tra_border15_bg);
    }
}
