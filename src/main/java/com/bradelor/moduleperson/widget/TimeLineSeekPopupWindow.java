/*
 * A popup holding a PersonTimeLineSeekBar that shows centered above an anchor view. The
 * constructor sets touch behaviour, inflates the layout and finds the seek bar. show then measures
 * the content, positions it from the anchor's window coordinates and sets the progress. Progress
 * updates and the listener go straight to that one seek bar.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bradelor.moduleperson.R;

public class TimeLineSeekPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * Bound to the main looper, so setProgress can be called from any thread and the bar still
     * changes on the UI thread.
     */
    private Handler mHandler;
    private PersonTimeLineSeekBar mSeekBar;
    private View mRootView;

    public TimeLineSeekPopupWindow(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    private void init() {
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.person_dialog_time_line_seekbar_layout, null);
        setContentView(mRootView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mSeekBar = (PersonTimeLineSeekBar) mRootView.findViewById(R.id.time_line_sb);
    }

    public void show(View anchor, final int progress) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured unconstrained because the WRAP_CONTENT popup has no size before it is shown,
        // and the size is needed to place it.
        mRootView.measure(widthSpec, heightSpec);
        int rootWidth = mRootView.getMeasuredWidth();
        int rootHeight = mRootView.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // 显示在锚点上方并水平居中
        location[1] = location[1] - rootHeight;
        // Example: an anchor at x=200 that is 40 wide with a popup 100 wide gives 200 - 50 + 20 =
        // 170, so both centres line up.
        location[0] = location[0] - rootWidth / 2 + anchor.getMeasuredWidth() / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
        setProgress(progress);
    }

    /**
     * Posted rather than applied directly, so the bar changes only after the call returns and
     * after any work already queued on the main thread.
     */
    public void setProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(progress);
            }
        });

    }

    public void setSeekBarListener(PersonTimeLineSeekBar.SeekBarListener onSeekBarListener) {
        // Ignored when the seek bar was not found in the layout.
        if (mSeekBar != null) {
            mSeekBar.setListener(onSeekBarListener);
        }
    }
}
