/*
 * Shows a full-screen popup from the bottom that offers camera, photo and cancel choices. init
 * inflates the given layout, creates the window and sends clicks from the three options and from
 * the root view to one callback; show and dissmiss toggle the window. init must run before show,
 * which does nothing while the window is absent.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradelor.moduleperson.R;

public class CameraSelectPopupWindow implements View.OnClickListener {

    private View view;
    private Context context;
    private PopupWindow pop;
    private TextView cameraTx, phtotTx, cancleTx;
    private onPopItemClickLinner clickLinner;
    public CameraSelectPopupWindow (Context context){
        this.context = context;
    }

    public void setOnPopItemClickLinner(onPopItemClickLinner linner) {
      this.clickLinner = linner;
    }

    /**
     * The layout must contain views with the ids camera, photo and cancle; otherwise findViewById
     * yields null and setting their listeners fails. Calling init again replaces both the window
     * and the views.
     */
    public void init(@LayoutRes int res){
        this.view = LayoutInflater.from(context).inflate(res,null);
        pop = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new ColorDrawable());
        cameraTx = view.findViewById(R.id.camera);
        phtotTx = view.findViewById(R.id.photo);
        cancleTx = view.findViewById(R.id.cancle);
        cancleTx.setOnClickListener(this);
        phtotTx.setOnClickListener(this);
        cameraTx.setOnClickListener(this);
        // Taps on the root, outside the three options, also reach the callback with the root view.
        view.setOnClickListener(this);
    }

    public CameraSelectPopupWindow show(View parent){
        if (null != pop && !pop.isShowing()){
            pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public View getView(){
        return view;
    }

    public void dissmiss(){
        if (null != pop && pop.isShowing()){
            pop.dismiss();
        }
    }

    public boolean isShowing(){
        if (null != pop && pop.isShowing() ){
            return true;
        }
        return false;
    }

    /**
     * Calls the listener directly, so setOnPopItemClickLinner must be called before the window can
     * be clicked.
     */
    @Override
    public void onClick(View view) {
        clickLinner.onPopItemClick(view);
    }

    public interface onPopItemClickLinner {
        void onPopItemClick(View view);
    }
}
