package com.bravora.commonutils.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Alert Message View Window On Application top.
 * A touch on the alert window notifies the listener, a swipe dismisses it.
 */
public class HeadAlertWindow implements View.OnTouchListener {
    private static final String TAG = "HeadAlertWindow";

    /**
     * Message Anim TimeOut dismiss
     */
    private static final int ANIM_CLOSE = 0x14;

    private WindowManager windowManager;

    private Context mContext;

    private SimpleDateFormat mDateFormat;

    public HeadAlertWindow(Context context) {
        this.mContext = context;
        // The formatter uses GMT, and the time passed in has the local offset for that instant
        // added, so together they print local wall-clock time. The offset includes daylight
        // saving when it is in effect.
        mDateFormat = new SimpleDateFormat("HH:mm");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private LinearLayout mLinearLayout;

    /**
     * Only ANIM_CLOSE is handled; the delayed message from showHeadView starts the slide-out
     * animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ANIM_CLOSE: {
                    animDisMiss();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Bottom text views on the window View
     */
    private TextView BottomDeviceTv;
    private TextView BottomContentTv;

    private TextView HeaderTitleTv;
    private TextView HeaderTimeTv;
    private ImageView HeaderTitleIv;

    /**
     * The inflated alert view
     */
    private View mHeadView;

    private HeadShowInfo showInfo;


    /**
     * Click Event Variables
     */
    private int downX;
    private int downY;


    /**
     * HeadWindow Click Listener !
     */
    private HeadAlertWindowListener mListener;

    /**
     * Each call inflates and adds a new window; an alert still showing is removed first and its
     * pending timeout is dropped.
     */
    public void showHeadView(HeadShowInfo headShowInfo) {
        this.showInfo = headShowInfo;

        mHandler.removeMessages(ANIM_CLOSE);
        dismiss();

        initHeadToastView();

        setHeadToastViewAnim();

        // Auto-dismiss after 2000 ms; the 600 ms slide-in runs inside this delay, so the alert
        // rests fully visible for about 1.4 s before sliding out.
        mHandler.sendEmptyMessageDelayed(ANIM_CLOSE, 2000);
    }

    /**
     * 初始化HeadToastView
     */
    private void initHeadToastView() {
        mLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(layoutParams);

        mHeadView = View.inflate(mContext, R.layout.common_utils_alert_message_layout, null);
        mHeadView.setOnTouchListener(this);
        BottomDeviceTv = (TextView) mHeadView.findViewById(R.id.bottom_device_tv);
        BottomContentTv = (TextView) mHeadView.findViewById(R.id.bottom_content_tv);

        HeaderTitleTv = (TextView) mHeadView.findViewById(R.id.header_toast_title_tv);
        HeaderTimeTv = (TextView) mHeadView.findViewById(R.id.header_toast_time_tv);
        HeaderTitleIv = (ImageView) mHeadView.findViewById(R.id.header_toast_small_iv);

        String time = "";
        try {
            // Example: at UTC 08:30 with an offset of +8 h, the date becomes 16:30 GMT and is
            // printed as "16:30".
            long now = System.currentTimeMillis();
            time = mDateFormat.format(new Date(now + TimeZone.getDefault().getOffset(now)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Bottom Large TextViews
         * Notification DeviceID AND ChannelID && Content Words
         */
        BottomDeviceTv.setText(showInfo.getDeviceId() + " : " + showInfo.getChannel());
        BottomContentTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicelist_Doorbell_device_Push));

        /**
         * Header TextView and ImageView
         * The HeaderView title will show AppName !
         */
        HeaderTitleTv.setText(AppVersionUtil.getAppName(mContext));
        HeaderTimeTv.setText(time);
        HeaderTitleIv.setImageResource(R.mipmap.logo);

        mLinearLayout.addView(mHeadView);
        windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams alertWindowParams = new WindowManager.LayoutParams();
        alertWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertWindowParams.gravity = Gravity.TOP;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the alert reach the app beneath,
        // while the alert itself still receives its own touches.
        alertWindowParams.flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From Android 8 an app may add only TYPE_APPLICATION_OVERLAY above other windows.
        alertWindowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        alertWindowParams.x = 0;
        // Window is placed 100 px down from the top of the screen; the slide-in animates
        // translationY inside the window rather than moving the window itself.
        alertWindowParams.y = 100;
        alertWindowParams.format = PixelFormat.TRANSLUCENT;
        alertWindowParams.alpha = 1.0f;

        windowManager.addView(mLinearLayout, alertWindowParams);
    }

    /**
     * AlertWindow的出现动画
     */
    private void setHeadToastViewAnim() {
        // Starts 700 px above its resting place and slides down to 0 over 600 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLinearLayout, "translationY", -700f, 0f);
        animator.setDuration(600);
        animator.start();
    }


    /**
     * AlertWindow的消失动画
     */
    public void animDisMiss() {
        // Guards against a second dismissal, such as a swipe followed by the timeout, when the
        // view is already removed or was never added.
        if (mLinearLayout == null || mLinearLayout.getParent() == null) {
            return;
        }
        mHandler.removeMessages(ANIM_CLOSE);
        mHeadView.setOnTouchListener(null);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLinearLayout, "translationY", 0f, -700f);
        animator.setDuration(600);
        animator.start();

        // The listener is added after start(), which still works because onAnimationEnd fires
        // later on the same thread.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The window is removed only after the slide-out completes, so the view stays
                // attached during the animation.
                if (((ObjectAnimator) animation).getTarget() == mLinearLayout) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animator) {
                super.onAnimationPause(animator);
            }

            @Override
            public void onAnimationResume(Animator animator) {
                super.onAnimationResume(animator);
            }
        });

    }


    /**
     * 销毁AlertWindow的方法
     */
    private void dismiss() {
        // removeView on a view that is not attached would throw, so it is checked first.
        if (mLinearLayout == null || mLinearLayout.getParent() == null) {
            return;
        }
        windowManager.removeView(mLinearLayout);
    }


    /**
     * HeadWindowShow Information Class!
     */
    public static class HeadShowInfo {
        private String deviceId;

        private int channel;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }


    /**
     * HeadWindowView Click Listener!
     */
    public interface HeadAlertWindowListener {
        void onClickHeadWindow();
    }

    public void setClickHeadWindowListener(HeadAlertWindowListener headAlertWindowListener) {
        this.mListener = headAlertWindowListener;
    }

    public HeadAlertWindowListener getHeadWindowListener() {
        return this.mListener;
    }


    /**
     * HeadView touch handling.
     * A press notifies the listener, a move beyond the threshold closes the HeadAlertWindow.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press calls the listener at once, on ACTION_DOWN rather than on release, so a
            // swipe also counts as a click.
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                if (mListener != null) {
                    mListener.onClickHeadWindow();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // Thresholds are in raw screen pixels: more than 50 horizontally or 40 vertically
                // from the down point counts as a swipe. The first such move starts the slide-out,
                // which detaches this touch listener so later moves start no further animation.
                if (Math.abs(moveX - downX) > 50
                        || Math.abs(moveY - downY) > 40) {
                    animDisMiss();
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Consuming every event keeps the touch stream, so MOVE events keep arriving after DOWN.
        return true;
    }
}
