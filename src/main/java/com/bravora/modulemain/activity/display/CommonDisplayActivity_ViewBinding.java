/*
 * Connects CommonDisplayActivity's annotated fields and click methods to views found under a root
 * view, and undoes that in unbind. The base binding runs first for the inherited fields. Each
 * required view is then looked up by id and cast to its field type. Clicks are wrapped in
 * DebouncingOnClickListener before they reach the activity's handler.
 */
package com.bravora.modulemain.activity.display;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseDisplayActivity_ViewBinding;

public class CommonDisplayActivity_ViewBinding extends BaseDisplayActivity_ViewBinding {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private CommonDisplayActivity target;

    /**
     * The click views are kept so that unbind can detach their listeners.
     */
    private View view2131493489;
    private View view2131493491;
    private View view2131493496;

    @UiThread
    public CommonDisplayActivity_ViewBinding(CommonDisplayActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDisplayActivity_ViewBinding(final CommonDisplayActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The lookup fails with an exception when the id is missing or the view has a different
        // type, rather than leaving the field null.
        target.mDisplayBaseBottomLayoutLl2 = Utils.findRequiredViewAsType(source, R.id.main_base_display_bottom_base_layout2_ll, "field 'mDisplayBaseBottomLayoutLl2'", LinearLayout.class);
        target.mTalkLl = Utils.findRequiredViewAsType(source, R.id.display_bottom_mode_two_layer_two_ll, "field 'mTalkLl'", LinearLayout.class);
        target.mDisplayDoorBellLayoutLl = Utils.findRequiredViewAsType(source, R.id.display_door_bell_ll, "field 'mDisplayDoorBellLayoutLl'", LinearLayout.class);
        target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.display_door_bell_talk_iv, "field 'mTalkIv'", ImageView.class);
        target.mVoiceIv = Utils.findRequiredViewAsType(source, R.id.display_door_bell_voice_iv, "field 'mVoiceIv'", ImageView.class);
        // The hang-up view is both a field and a click target, so it is found once, then cast and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.display_door_bell_hang_up_iv, "field 'mHandUpIv' and method 'onClickHangUpFl'");
        target.mHandUpIv = Utils.castView(view, R.id.display_door_bell_hang_up_iv, "field 'mHandUpIv'", ImageView.class);
        view2131493489 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHangUpFl(v);
            }
        });
        target.mTalkingLl = Utils.findRequiredViewAsType(source, R.id.display_door_bell_talking_fl, "field 'mTalkingLl'", FrameLayout.class);
        target.mTalkingTv = Utils.findRequiredViewAsType(source, R.id.display_door_bell_talking_tv, "field 'mTalkingTv'", TextView.class);
        // The talk and voice containers are click targets only and fill no field.
        view = Utils.findRequiredView(source, R.id.display_door_bell_talk_fl, "method 'onClickTalkFl'");
        view2131493491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTalkFl(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.display_door_bell_voice_fl, "method 'onClickVoiceFl'");
        view2131493496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVoiceFl(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommonDisplayActivity target = this.target;
        // A second unbind throws, because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDisplayBaseBottomLayoutLl2 = null;
        target.mTalkLl = null;
        target.mDisplayDoorBellLayoutLl = null;
        target.mTalkIv = null;
        target.mVoiceIv = null;
        target.mHandUpIv = null;
        target.mTalkingLl = null;
        target.mTalkingTv = null;

        // Clearing the listeners stops the views from keeping the activity reachable after unbind.
        view2131493489.setOnClickListener(null);
        view2131493489 = null;
        view2131493491.setOnClickListener(null);
        view2131493491 = null;
        view2131493496.setOnClickListener(null);
        view2131493496 = null;

        super.unbind();
    }
}
