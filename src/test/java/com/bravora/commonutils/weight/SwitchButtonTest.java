/*
 * Exercises SwitchButton as inflated from the message alert layout. Taps and drags are dispatched
 * as MotionEvents, the checked state is read back, and the pixel at the track's left end shows
 * which colour is drawn. A listener records every change in a list, so the final list proves both
 * the order of notifications and that calls which change nothing add no entry. The view is never
 * attached, so the test measures and lays it out itself before any touch.
 */
package com.bravora.commonutils.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.bradelor.moduleperson.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The alarm message switch of the message alert screen: taps and drags toggle it, each change is told once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchButtonTest {

    private static void touch(View v, int action, float x) {
        // Each event is sent at the vertical middle at the given x, with down time and event time
        // both set to now.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // Events from obtain come from a pool and are handed back after dispatch.
        e.recycle();
    }

    /** The colour drawn in the middle of the track's left end. */
    private static int leftEnd(View v) {
        // The bitmap matches the laid-out size, and the sample point sits half the height in from
        // the left edge.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel(v.getHeight() / 2, v.getHeight() / 2);
    }

    @Test
    public void togglesAndNotifies() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.person_activity_message_alert, null);
        SwitchButton sb = root.findViewById(R.id.msg_toggle_btn);
        final List<Boolean> told = new ArrayList<>();
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                told.add(isChecked);
            }
        });
        // The width is fixed at 200, and the unspecified height lets the switch choose its own,
        // which is then checked to be positive before layout.
        sb.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(sb.getMeasuredHeight() > 0);
        sb.layout(0, 0, 200, sb.getMeasuredHeight());
        assertFalse(sb.isChecked());
        int off = leftEnd(sb);

        // a tap
        touch(sb, MotionEvent.ACTION_DOWN, 20);
        // A down and an up at the same x with no move count as a tap and flip the state to on.
        touch(sb, MotionEvent.ACTION_UP, 20);
        assertTrue(sb.isChecked());
        assertTrue("the track shows another colour where the button was", off != leftEnd(sb));
        // a drag back past the middle
        touch(sb, MotionEvent.ACTION_DOWN, 180);
        // The drag starts on the right and crosses 100, the middle of the 200-wide view, before
        // release near the left edge, so the switch ends off.
        touch(sb, MotionEvent.ACTION_MOVE, 100);
        touch(sb, MotionEvent.ACTION_MOVE, 10);
        touch(sb, MotionEvent.ACTION_UP, 10);
        assertFalse(sb.isChecked());
        // Back off, the left end shows the same colour as at the start.
        assertEquals(off, leftEnd(sb));
        // setting the same state tells nothing; a disabled switch ignores taps
        sb.setChecked(false);
        // While disabled, the tap below leaves the state off and adds no entry.
        sb.setEnabled(false);
        touch(sb, MotionEvent.ACTION_DOWN, 20);
        touch(sb, MotionEvent.ACTION_UP, 20);
        assertFalse(sb.isChecked());
        sb.setEnabled(true);
        sb.setChecked(true);
        // True comes from the tap, false from the drag and true from the last setChecked;
        // setChecked(false) while already off and the disabled tap added nothing.
        assertEquals("[true, false, true]", told.toString());
    }
}
