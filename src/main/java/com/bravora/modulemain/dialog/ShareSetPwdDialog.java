/*
 * Shows a two-button prompt with a title, a message, and cancel and commit buttons whose texts
 * callers can replace. Each button's click is forwarded to a listener as onCancle or onSetting.
 * onCreate sets the layout and binds the views, and before that the guarded text setters do
 * nothing. Either button can be hidden together with the separator line.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrebex.zosicloud.R;
import com.bravora.commonutils.dialog.CommonDialog;

public class ShareSetPwdDialog extends CommonDialog {

    /**
     * Receives both clicks. While it is null, the buttons do nothing and the dialog stays open.
     */
    private OnShareSetPwdClickListener listener;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.cancel_btn)
    TextView cancel_btn;

    @BindView(R.id.conmit_btn)
    TextView conmit_btn;

    @BindView(R.id.line)
    TextView line;

    public void setOnShareSetPwdClickListener(OnShareSetPwdClickListener listener) {
        this.listener = listener;
    }

    public ShareSetPwdDialog(@NonNull Context context) {
        super(context);
    }

    public ShareSetPwdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.modulemain.R.layout.share_set_pwd_dialog);
        // Binding follows setContentView. Until this runs, every view field is null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cancel_btn)
    public void cancle(View view){
        if(null != listener){
            listener.onCancle(view);
        }
    }

    @OnClick(R.id.conmit_btn)
    public void conmit(View view){
        if(null != listener){
            listener.onSetting(view);
        }
    }

    @Override
    public void setTitle(@StringRes int stringId) {
        if(null != mTitle){
            mTitle.setText(stringId);
        }
    }

    /**
     * Reads conmit_btn without a null check, so onCreate must have run before this is called.
     */
    public String getConmitText(){
        return conmit_btn.getText().toString();
    }

    public void setContent(@StringRes int stringId){
        if(null != mContent){
            mContent.setText(stringId);
        }
    }

    /**
     * Overload for text built at run time rather than taken from a string resource.
     */
    public void setContent(String stringId){
        if(null != mContent){
            mContent.setText(stringId);
        }
    }

    public void setCancel_btn(@StringRes int stringId){
        if(null != conmit_btn){
            cancel_btn.setText(stringId);
        }
    }

    public void setConmit_btn(@StringRes int stringId){
        if(null != conmit_btn){
            conmit_btn.setText(stringId);
        }
    }

    public void setConmit_btn(String stringId){
        if(null != conmit_btn){
            conmit_btn.setText(stringId);
        }
    }

    /**
     * Hides the cancel button and the separator line so only the commit button is left. This needs
     * the views bound, and nothing here makes them visible again.
     */
    public void setCancelVisibility(){
        cancel_btn.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * Hides the commit button and the same shared separator, under the same precondition that the
     * views are bound.
     */
    public void setConmitVisibility(){
        conmit_btn.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * Neither callback is followed by a dismiss in this class, so closing the dialog is up to the
     * implementation.
     */
    public interface OnShareSetPwdClickListener{
        void onCancle(View view);
        void onSetting(View view);
    }
}
