package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Small popup over a PTZ function button with a "-" and a "+" button around the function's name.
 * The function id given to show is 58 (focus), 61 (optical zoom) or 64 (picture scale). Touches
 * on the buttons go to the listener with the id and which button it was: true for "+" (focus
 * near, zoom in, enlarge), false for "-".
 */
public class PTZFunctionAdjustWrapperWindow {

    public static final int FUNCTION_FOCUS = 58;
    public static final int FUNCTION_ZOOM = 61;
    public static final int FUNCTION_SCALE = 64;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final TextView mTitleTv;
    private final TextView mSubTv;
    private final TextView mAddTv;
    private OnClickListener mOnClickListener;
    private int mFunctionId;
    private View mAnchor;

    public PTZFunctionAdjustWrapperWindow(Context context) {
        mContext = context;
        int padding = (int) DisplayUtil.dip2px(context, 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding / 2, padding, padding / 2);

        mSubTv = createButton(context, "-", false);
        mTitleTv = new TextView(context);
        mTitleTv.setTextColor(Color.WHITE);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(padding, 0, padding, 0);
        mAddTv = createButton(context, "+", true);

        root.addView(mSubTv);
        root.addView(mTitleTv);
        root.addView(mAddTv);

        mPopupWindow = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    private TextView createButton(Context context, String text, final boolean select) {
        TextView button = new TextView(context);
        int size = (int) DisplayUtil.dip2px(context, 36);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextSize(22);
        button.setTextColor(Color.WHITE);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnClickListener == null) {
                    return false;
                }
                // While the button is held the function runs; lifting stops it. The button's own
                // pressed state gives the touch feedback.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }
                boolean handled = mOnClickListener.onButtonTouch(mFunctionId, select, mAnchor, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mOnClickListener.onButtonClicked(mFunctionId, select);
                }
                return handled;
            }
        });
        return button;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Shows the adjuster of this function as a drop-down of the anchor; a negative yOffset of the
     * anchor's height puts it over the anchor.
     */
    public void show(int functionId, View anchor, int xOffset, int yOffset) {
        mFunctionId = functionId;
        mAnchor = anchor;
        mTitleTv.setText(getFunctionName(functionId));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = mPopupWindow.getContentView().getMeasuredHeight();
        mPopupWindow.showAsDropDown(anchor, xOffset, yOffset - popupHeight);
    }

    private String getFunctionName(int functionId) {
        switch (functionId) {
            case FUNCTION_FOCUS:
                return mContext.getString(SrcStringManager.SRC_play_ptz_focus);
            case FUNCTION_ZOOM:
                return mContext.getString(SrcStringManager.SRC_play_ptz_zoom);
            case FUNCTION_SCALE:
                return mContext.getString(SrcStringManager.SRC_preview_ptz_electronic_zoom);
            default:
                return "";
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public interface OnClickListener {
        /**
         * @param select true for the "+" button, false for "-"
         * @return whether the touch was consumed
         */
        boolean onButtonTouch(int functionId, boolean select, View anchor, MotionEvent event);

        void onButtonClicked(int functionId, boolean select);
    }
}
