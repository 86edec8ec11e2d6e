/*
 * Shows a full-screen legend for the playback timeline colours: a title and three rows, each
 * pairing a label with a colour swatch for timed recording, motion-detection recording and no
 * recording. The constructor runs init, which inflates the layout, builds the PopupWindow around
 * it and fills labels and swatches, so the object can be shown as soon as it exists. show, dismiss
 * and isShowing all act on that one PopupWindow, and the single button routes back through onClick
 * to dismiss.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.utils.DisplayODMUtil;
import com.bravora.modulesrc.SrcStringManager;

public class PlayBackHelpPopupWindow implements View.OnClickListener {

    TextView mTitle;
    TextView playBackHelpCommonvideoTx;
    ImageView playBackHelpCommonvideoIv;
    TextView playBackHelpMovevideoTx;
    ImageView playBackHelpMovevideoIv;
    TextView playBackHelpNovideoTx;
    ImageView playBackHelpNovideoIv;
    Button playBackHelpBtn;

    private View view;
    private PopupWindow pop;

    private Context context;

    public PlayBackHelpPopupWindow(Context context) {
        this.context = context;
        init();
    }

    public void init() {
        // Inflated with no parent; the PopupWindow below takes this view as its content. Each call
        // to init replaces both view and pop.
        view = LayoutInflater.from(context).inflate(R.layout.playback_help_select_pop, null);
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable lets the popup handle touches outside it and back presses, so with
        // setOutsideTouchable a touch outside closes it.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        mTitle = view.findViewById(R.id.title);
        playBackHelpCommonvideoTx = view.findViewById(R.id.play_back_help_commonvideo_tx);
        playBackHelpCommonvideoIv = view.findViewById(R.id.play_back_help_commonvideo_iv);
        playBackHelpMovevideoTx = view.findViewById(R.id.play_back_help_movevideo_tx);
        playBackHelpMovevideoIv = view.findViewById(R.id.play_back_help_movevideo_iv);
        playBackHelpNovideoTx = view.findViewById(R.id.play_back_help_novideo_tx);
        playBackHelpNovideoIv = view.findViewById(R.id.play_back_help_novideo_iv);
        playBackHelpBtn = view.findViewById(R.id.play_back_help_btn);

        mTitle.setText(SrcStringManager.SRC_playback_timeline_color_meaning);
        playBackHelpCommonvideoTx.setText(SrcStringManager.SRC_playback_timed_record);
        // Timed and motion swatches take their colours from DisplayODMUtil, while the no-record
        // swatch uses the fixed src_gray_2 resource.
        playBackHelpCommonvideoIv.setBackgroundColor(DisplayODMUtil.getTimingRecordColor());
        playBackHelpMovevideoTx.setText(SrcStringManager.SRC_playback_motion_detection_record);
        playBackHelpMovevideoIv.setBackgroundColor(DisplayODMUtil.getMotionRecordColor());
        playBackHelpNovideoTx.setText(SrcStringManager.SRC_playback_no_record);
        playBackHelpNovideoIv.setBackgroundColor(context.getResources().getColor(R.color.src_gray_2));
        playBackHelpBtn.setOnClickListener(this);
    }

    public PlayBackHelpPopupWindow show(View view) {
        // Calling show while already visible does nothing. The passed view only anchors the
        // window, and because the popup matches its parent in both directions, BOTTOM gravity with
        // zero offsets fills the window.
        if (null != pop && !pop.isShowing()) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        return this;
    }

    public View getView() {
        return view;
    }

    public void dismiss() {
        if (null != pop && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public boolean isShowing() {
        return null != pop && pop.isShowing();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
