/*
 * Draws BatteryView, inflated from the main module's float-panel layout, at several power levels
 * and compares how many pixels come out in the paint colour. The helper painted applies a Builder
 * configuration, then measures, lays out and draws the view at 200×60 into a native-mode bitmap
 * and counts the red pixels. The test then checks that the count rises with power and that power
 * above 100 draws the same as 100.
 */
package com.bravora.commonutils.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.bravora.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The battery of the live view's float panel, inflated from the app's layout and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryViewTest {

    /**
     * Only pixels exactly equal to opaque red are counted, so blended edge shades are left out;
     * the count is a relative measure, not an area.
     */
    private static int painted(BatteryView view, int power, int mode) {
        view.updateBatteryInfo(new BatteryView.Builder().setPaintColor(Color.RED).setOutlineWidth(2)
                .setBatteryTopBottomMargin(4).setPower(power).setBatteryMode(mode).build());
        // The inflated view is never attached to a window, so it is measured and laid out by hand
        // before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int n = 0;
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 200; x++) {
                if (bitmap.getPixel(x, y) == Color.RED) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void theFillFollowsThePowerFromTheFloatLayout() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.main_fragment_display_float_layout, null);
        BatteryView battery = root.findViewById(R.id.display_float_battery_bv);

        // Even at zero power the outline is painted red, so the count is already positive.
        int empty = painted(battery, 0, BatteryView.MODE_NORMAL);
        int half = painted(battery, 50, BatteryView.MODE_NORMAL);
        int full = painted(battery, 100, BatteryView.MODE_NORMAL);

        assertTrue("the outline is drawn", empty > 0);
        assertTrue("half a charge fills more than none", half > empty);
        assertTrue("a full charge fills more than half", full > half);
        // out-of-range power is clamped to 0..100
        assertEquals(full, painted(battery, 150, BatteryView.MODE_NORMAL));
    }
}
