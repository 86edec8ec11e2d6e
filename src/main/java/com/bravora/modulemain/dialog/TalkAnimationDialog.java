/*
 * Plays a talking animation on the microphone picture while the dialog is visible. onStart checks
 * the picture from the layout: an animation list is started on its own frames, and any other
 * picture gets an endless fade pulse. onStop stops the frame animation and clears any view
 * animation before the dialog stops, so a dialog that is shown again starts afresh.
 */
package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

/**
 * Shown while the user talks to the camera: the microphone picture pulses until the dialog is
 * closed. A picture that is an animation list plays its own frames instead.
 */
public class TalkAnimationDialog extends Dialog {

    @BindView(R2.id.display_talk_iv)
    ImageView mDisplayTalkIv;
    @BindView(R2.id.display_talk_fl)
    FrameLayout mDisplayTalkFl;

    public TalkAnimationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_animation_dialog_layout);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            // A ColorDrawable made without a colour is fully transparent, which replaces the
            // default dialog frame behind the layout.
            getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Drawable drawable = mDisplayTalkIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        } else {
            // Fades from full opacity to 30% over 600 ms and back again, so one full pulse takes
            // 1.2 s and repeats until cleared.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mDisplayTalkIv.startAnimation(pulse);
        }
    }

    @Override
    protected void onStop() {
        Drawable drawable = mDisplayTalkIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // This clears the fade pulse, and does nothing when a frame animation was used instead.
        mDisplayTalkIv.clearAnimation();
        super.onStop();
    }
}
