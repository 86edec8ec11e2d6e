/*
 * Shows a wrap-content popup holding a TimeLineSeekBar, centred horizontally above an anchor view.
 * The constructor inflates the layout and finds the bar, so show, setProgress and
 * setSeekBarListener can be used right after construction. show measures the content, places it
 * against the anchor's position in its window, then passes the progress to setProgress.
 * setProgress posts the value to the main looper instead of setting it directly.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;

public class TimeLineSeekPopupWindow extends PopupWindow {

    private Context mContext;
    private View mRootView;
    private TimeLineSeekBar mSeekBar;
    private Handler mHandler;

    public TimeLineSeekPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    private void init() {
        // PopupWindow reacts to outside touches only when it has a background, so an empty
        // drawable is set together with outside-touchable to let taps outside close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_dialog_time_line_seekbar_layout, null);
        setContentView(mRootView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        mSeekBar = (TimeLineSeekBar) mRootView.findViewById(R.id.time_line_sb);
    }

    public void show(View anchor, final int progress) {
        // The popup is not laid out before it is shown, so the content is measured here with
        // unspecified specs to learn its own wrap-content size for positioning.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRootView.measure(widthSpec, heightSpec);
        int measureWidth = mRootView.getMeasuredWidth();
        int measureHeight = mRootView.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: anchor at (300, 800) and 100 wide, content 200×60, gives y = 800 − 60 = 740 and
        // x = 300 − 100 + 50 = 250. The popup's bottom edge then touches the anchor's top and
        // their centres line up.
        location[1] -= measureHeight;
        location[0] = location[0] - measureWidth / 2 + anchor.getMeasuredWidth()/2;

        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
        setProgress(progress);
    }

    public void setProgress(final int progress) {
        // The handler is bound to the main looper, so this can be called from any thread and the
        // bar is always touched on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(progress);
            }
        });
    }

    public void setSeekBarListener(TimeLineSeekBar.SeekBarListener listener) {
        // mSeekBar is set during construction and is null only if the inflated layout lacks that
        // id.
        if (mSeekBar != null) {
            mSeekBar.setListener(listener);
        }
    }

}
