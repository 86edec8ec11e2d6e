/*
 * A framework DialogFragment, pinned to the bottom at full width, for entering a custom tone name
 * and recording it. It inflates the voice-setting layout and binds its views with ButterKnife.
 * initView then sets the labels and attaches touch listeners that forward every touch on the left
 * label, the right label and the record area to one OnTouchVoiceDialogListener, together with the
 * current text of the edit box. Clicking the back area dismisses the dialog, and clicking the
 * delete area clears the text. Dismissal is passed on to an optional OnDismissListener, and show
 * removes this fragment from the manager before adding it again. Because it uses android.app
 * types, it needs a framework FragmentManager.
 */
package com.bravora.modulemain.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

public class DeviceVoiceSettingDialog extends DialogFragment {

    /**
     * Public, but not started or stopped here; any timing shown in it is driven from outside this
     * class.
     */
    @BindView(R2.id.dialog_chronometer_tv)
    public Chronometer dialogCountTimeTv;

    @BindView(R2.id.dialog_voice_title_tv)
    public TextView dialogTitleTv;

    @BindView(R2.id.dialog_voice_right_tv)
    TextView dialogRightTv;

    @BindView(R2.id.dialog_voice_edit)
    EditText dialogEdt;

    @BindView(R2.id.dialog_voice_record_fl)
    FrameLayout dialogVoiceRecordFl;

    @BindView(R2.id.dialog_voice_left_tv)
    TextView dialogLeftTv;

    /**
     * Receives raw touch events from all three touch areas. It may be null, in which case touches
     * only change the label colors.
     */
    private OnTouchVoiceDialogListener mListener;

    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * The activity captured in onCreateView. initView and the touch listeners read resources and
     * colors through it, so they rely on onCreateView having run.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        mContext = getActivity();
        // Inflated with a null parent, so no container is used for the root's layout params;
        // onStart sizes the window instead.
        View root = LayoutInflater.from(mContext).inflate(R.layout.main_dialog_voice_setting_layout,null);
        ButterKnife.bind(this , root);

        initView();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(){
        dialogTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_custom_tone_set));
        dialogLeftTv.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_Alarm_voice_Custom_play));
        dialogRightTv.setText(mContext.getResources().getString(SrcStringManager.SRC_completion));
        // Press feedback: DOWN switches to src_c1, and UP or CANCEL goes back to src_text_c3, so
        // dragging off the label still restores the color.
        dialogLeftTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        dialogLeftTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // UP or CANCEL restores the color.
                        dialogLeftTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c3));
                        break;
                    default:
                        break;
                }
                // Every action, including MOVE, is forwarded, so the listener must check the
                // event's action itself. The third argument is the edit text at that moment and
                // may be empty.
                if(mListener != null){
                    mListener.onTouchVoiceButton(view,motionEvent,dialogEdt.getText().toString());
                }
                // Returning true consumes the whole stream. Without consuming DOWN, the label
                // would not receive the following MOVE and UP, and no click handling runs on it.
                return true;
            }
        });
        // Same pattern as the left label; the listener tells the two apart by the view it
        // receives.
        dialogRightTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        dialogRightTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dialogRightTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c3));
                        break;
                    default:
                        break;
                }
                if(mListener != null){
                    mListener.onTouchVoiceButton(view,motionEvent,dialogEdt.getText().toString());
                }
                return true;
            }
        });
        // The record area has no color feedback and only forwards its touches to the listener.
        dialogVoiceRecordFl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mListener != null){
                    mListener.onTouchVoiceButton(view,motionEvent,dialogEdt.getText().toString());
                }
                return true;
            }
        });
    }

    @OnClick(R2.id.dialog_voice_back_fl)
    void onClickBackFl(View view){

        dismiss();
    }

    @OnClick(R2.id.dialog_voice_delete_content_fl)
    void onClickDeleteContent(View view){
        // Only clears the text; nothing is sent to the touch listener.
        dialogEdt.setText("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, then the outside listener is called with the same dialog.
        super.onDismiss(dialog);
        if(mOnDismissListener != null){
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null turns it off.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mOnDismissListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the remove or the show is printed and swallowed, so a failed show
        // leaves no dialog on screen and the caller is not told.
        try {
            // 先手动删除Fragment
            manager.beginTransaction().remove(this).commit();
            // 再进行添加
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Single callback for all three touch areas, carrying the touched view, the raw event and the
     * edit box text.
     */
    public interface OnTouchVoiceDialogListener{
        void onTouchVoiceButton(View view,MotionEvent motionEvent,String name);
    }

    public void setOnTouchVoiceDialogListener(OnTouchVoiceDialogListener listener){
        mListener = listener;
    }
}
