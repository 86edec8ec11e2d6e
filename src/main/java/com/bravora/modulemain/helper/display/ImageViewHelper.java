/*
 * Extends ViewHelper for an ImageView, showing a normal or a pressed drawable that follows the
 * inherited pressed flag. setImageResId stores the resource ids, and setPressed switches between
 * them only when the flag actually changes.
 */
package com.bravora.modulemain.helper.display;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class ImageViewHelper extends ViewHelper {
    private ImageView view;
    private int normalImageResId;
    private int pressedImageResId;

    public ImageViewHelper(Activity activity, View view) {
        super(activity, view);
        // The base class already holds the view, because super must run first; a view that is not
        // an ImageView is rejected after that.
        if (!(view instanceof ImageView)) {
            throw new IllegalArgumentException();
        }
        this.view = (ImageView) view;
    }

    @Override
    public boolean setPressed(boolean pressed) {
        boolean result = super.setPressed(pressed);
        // Only a real state change swaps the image, and a zero id leaves the current image in
        // place.
        if (result) {
            if (pressed) {
                if (pressedImageResId != 0) {
                    view.setImageResource(pressedImageResId);
                }
            } else {
                if (normalImageResId != 0) {
                    view.setImageResource(normalImageResId);
                }
            }
        }
        return result;
    }

    @Override
    public void setImageResId(int resId) {
        // Skips redundant loads and does not touch the pressed id, which setPressed may still show
        // later.
        if (normalImageResId != resId) {
            normalImageResId = resId;
            view.setImageResource(resId);
        }
    }

    @Override
    public void setImageResId(int resId, int resId2) {
        normalImageResId = resId;
        pressedImageResId = resId2;
        // With both ids set, the current pressed state picks one; with only one id set, that image
        // is shown whatever the state; with neither, the image stays as it is.
        if (resId != 0 && resId2 != 0) {
            view.setImageResource(pressed ? resId2 : resId);
        } else if (resId != 0) {
            view.setImageResource(resId);
        } else if (resId2 != 0){
            view.setImageResource(resId2);
        }
    }
}
