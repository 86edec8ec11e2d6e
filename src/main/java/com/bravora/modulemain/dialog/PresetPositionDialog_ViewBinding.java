/*
 * Connects a PresetPositionDialog to its layout. It finds the entry field, cancel area, title,
 * three buttons and prompt text under the dialog's window and stores them in the dialog's fields.
 * The cancel area and each button get a debounced listener that passes the tapped view to the
 * matching dialog handler, and the dialog uses that view to tell the buttons apart. unbind nulls
 * the seven fields, removes the four listeners, and may run only once.
 */
package com.bravora.modulemain.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;

public class PresetPositionDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    private PresetPositionDialog target;
    /**
     * The clickable views are kept so unbind can take the listeners off the same instances.
     */
    private View cancelFlView;
    private View leftBtnView;
    private View rightBtnView;
    private View middleBtnView;

    @UiThread
    public PresetPositionDialog_ViewBinding(PresetPositionDialog target) {
        // Searches from the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresetPositionDialog_ViewBinding(final PresetPositionDialog target, View source) {
        this.target = target;
        target.mControlEdt = Utils.findRequiredViewAsType(source, R.id.dialog_control_edit, "field 'mControlEdt'", EditText.class);
        // Looked up once as a plain View for the listener and then cast for the field, so one
        // instance serves both; a missing id or wrong type throws with the quoted description.
        View view = Utils.findRequiredView(source, R.id.dialog_cancel_fl, "field 'mCancelFl' and method 'onClickCancelFl'");
        target.mCancelFl = Utils.castView(view, R.id.dialog_cancel_fl, "field 'mCancelFl'", FrameLayout.class);
        this.cancelFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelFl(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'mTitleTv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.dialog_left_btn, "field 'mLeftBtn' and method 'onClickLeftBtn'");
        target.mLeftBtn = Utils.castView(view2, R.id.dialog_left_btn, "field 'mLeftBtn'", Button.class);
        this.leftBtnView = view2;
        // Each button's listener forwards its own view, which the dialog passes unchanged to its
        // item listener.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftBtn(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.dialog_right_btn, "field 'mRightBtn' and method 'onClickRightBtn'");
        target.mRightBtn = Utils.castView(view3, R.id.dialog_right_btn, "field 'mRightBtn'", Button.class);
        this.rightBtnView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRightBtn(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.dialog_middle_btn, "field 'mMiddleBtn' and method 'onClickMiddleBtn'");
        target.mMiddleBtn = Utils.castView(view4, R.id.dialog_middle_btn, "field 'mMiddleBtn'", Button.class);
        this.middleBtnView = view4;
        // Debounced like the others, so rapid repeat taps on the middle button are dropped.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMiddleBtn(v);
            }
        });
        target.mControlTv = Utils.findRequiredViewAsType(source, R.id.dialog_control_tv, "field 'mControlTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresetPositionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so a repeat call fails at the check above.
        this.target = null;
        target.mControlEdt = null;
        target.mCancelFl = null;
        target.mTitleTv = null;
        target.mLeftBtn = null;
        target.mRightBtn = null;
        target.mMiddleBtn = null;
        target.mControlTv = null;
        // Listeners are removed after the fields are nulled, so no later tap reaches a handler
        // whose views are gone.
        this.cancelFlView.setOnClickListener(null);
        this.cancelFlView = null;
        this.leftBtnView.setOnClickListener(null);
        this.leftBtnView = null;
        this.rightBtnView.setOnClickListener(null);
        this.rightBtnView = null;
        this.middleBtnView.setOnClickListener(null);
        this.middleBtnView = null;
    }
}
