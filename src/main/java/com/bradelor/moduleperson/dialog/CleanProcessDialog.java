/*
 * Shows a modal progress dialog while the cache is being cleaned. onCreate inflates the layout,
 * looks up the title and the spinner image, and sets the title from a shared string resource.
 * Callers then start and stop an endless rotation of that image. startAnitor uses iv_process
 * directly, so it may only be called once onCreate has run, that is, after the dialog has been
 * shown.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

public class CleanProcessDialog extends CommonDialog {
    /**
     * Kept so onCreate can resolve the title string from resources.
     */
    private Context mContext;
    private TextView tv_title;
    private ImageView iv_process;
    private RotateAnimation rotateAnimation;

    public CleanProcessDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_process_dialog);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_process = (ImageView) findViewById(R.id.iv_process);
        tv_title.setText(mContext.getResources().getString(SrcStringManager.SRC_person_set_cleaning_cache));
    }


    public void startAnitor() {
        // Pivots at 0.5 of the image's own width and height, so the image spins about its centre.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 1500 ms at constant speed, repeated without end until it is
        // cancelled.
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Keeps the last transform applied when the animation stops, instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        iv_process.startAnimation(rotateAnimation);
    }

    public void stopAnitor() {
        // The null check lets stopAnitor run before any start; each start replaces the field, so
        // only the latest animation is cancelled.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

}
