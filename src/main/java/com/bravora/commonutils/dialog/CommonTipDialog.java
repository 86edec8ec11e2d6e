/*
 * Title-and-content confirm dialog built on CommonDialog. onCreate inflates the layout, wires the
 * cancel and confirm buttons, and swaps their backgrounds under right-to-left locales. A button
 * click first calls the listener's cancel or confirm, then, unless click-dismiss is off, marks the
 * dismissal as click-driven and dismisses. dismiss reports that mark to the listener and clears
 * it. The view setters act only after onCreate, while setDim is stored and applied in onStart.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class CommonTipDialog extends CommonDialog implements View.OnClickListener {

    private static final String TAG = "CommonTipDialog";

    public TextView mTitleTv;

    public TextView mContentTv;

    public TextView mCancelBtn;

    public TextView mConfirmBtn;

    private View mDivider;

    private ClickListener mListener;

    /**
     * True only between a button click and the dismiss that follows it, so the listener's dismiss
     * gets false for any other dismissal, such as a direct dismiss() call.
     */
    private boolean mClicked;

    /**
     * -1 means leave the theme's dim alone; setDim accepts only values from 0 to 1.
     */
    private float mDim = -1;

    private boolean mClickDismiss = true;


    public CommonTipDialog(@NonNull Context context) {
        super(context);
    }

    public CommonTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_tip_dialog_layout);
        intView();
    }

    private void intView() {

        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        mCancelBtn = findViewById(NEGATIVE_ID);
        mConfirmBtn = findViewById(POSITIVE_ID);

        mDivider = findViewById(R.id.dialog_divider);

        mCancelBtn.setText(SrcStringManager.SRC_cancel);
        mConfirmBtn.setText(SrcStringManager.SRC_confirm);

        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        checkRTL();
    }

    private void checkRTL(){
        // Under a right-to-left default locale, the two button backgrounds are exchanged.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            Drawable background = mCancelBtn.getBackground();
            mCancelBtn.setBackground(mConfirmBtn.getBackground());
            mConfirmBtn.setBackground(background);
        }
    }

    /**
     * With the cancel button gone, the confirm button takes a single corner background; does
     * nothing before onCreate.
     */
    public void hideCancelBtn(){
        if(mDivider!=null) mDivider.setVisibility(View.GONE);
        if(mCancelBtn != null)mCancelBtn.setVisibility(View.GONE);
        if(mConfirmBtn != null)mConfirmBtn.setBackgroundResource(R.drawable.common_selector_corner_15);
    }

    public void showCancelBtn(){
        if(mDivider!=null) mDivider.setVisibility(View.VISIBLE);
        if(mCancelBtn != null)mCancelBtn.setVisibility(View.VISIBLE);
        if(mConfirmBtn != null)mConfirmBtn.setBackgroundResource(R.drawable.common_selector_corner_15_right);
        if(mCancelBtn != null)mCancelBtn.setBackgroundResource(R.drawable.common_selector_corner_15_left);
        // Both backgrounds are reset to their left and right forms first, so this swap applies
        // exactly once to fresh drawables.
        checkRTL();
    }

    /**
     * Values are in dp, converted with DisplayUtil.dip2px; a negative value keeps that margin. For
     * example, (-1, 10, -1, -1) changes only the top margin.
     */
    public void setContentMargins(float start,float top,float end,float bottom){
        if(mContentTv != null){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mContentTv.getLayoutParams();
            if(lp != null){
                if(start >= 0) lp.setMarginStart((int) DisplayUtil.dip2px(getContext(),start));
                if(top >= 0) lp.topMargin = (int) DisplayUtil.dip2px(getContext(),top);
                if(end >= 0) lp.setMarginEnd((int) DisplayUtil.dip2px(getContext(),end));
                if(bottom >= 0) lp.bottomMargin = (int) DisplayUtil.dip2px(getContext(),bottom);
                mContentTv.setLayoutParams(lp);
            }
        }
    }

    public void setTitleTopMargin(float top){
        if(mTitleTv != null){
            // A hidden title keeps its margin untouched.
            if(mTitleTv.getVisibility() == View.GONE) return;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleTv.getLayoutParams();
            if(lp != null){
                if(top >= 0) lp.topMargin = (int) DisplayUtil.dip2px(getContext(),top);
                mTitleTv.setLayoutParams(lp);
            }
        }
    }

    public void setDim(float dim){
        if(dim>=0 && dim<=1){
            mDim = dim;
        }
    }

    public void setClickDismiss(boolean dismiss){
        this.mClickDismiss = dismiss;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(mDim != -1){
            Window window = getWindow();
            if(window !=null){
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = mDim;
                // FLAG_DIM_BEHIND is added so the stored amount takes effect even if the theme
                // does not dim.
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener runs after the window is dismissed; the flag is then cleared for the next
        // showing.
        if (mListener != null) mListener.dismiss(mClicked);
        mClicked = false;
    }

    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before any dismissal. With click-dismiss off, the dialog stays
        // open after the callback.
        if (mListener != null) {
            if (v.getId() == NEGATIVE_ID) {
                mListener.cancel(v);
            } else if (v.getId() == POSITIVE_ID) {
                mListener.confirm(v);
            }
        }
        if(mClickDismiss){
            // Set before dismiss so the listener's dismiss receives true.
            mClicked = true;
            dismiss();
        }
    }

    public interface ClickListener {

        void cancel(View v);

        void confirm(View v);

        void dismiss(boolean clickBtn);

    }
}
