/*
 * Builds a white vertical list with one text row per entry of MENU_TITLES and hosts it in a popup
 * sized to its content. Tapping a row closes the popup, then passes the row's index to the
 * listener if one is set. show() drops the popup under the anchor given to the constructor. The
 * listener is read at tap time, so it can be set before or after showing.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.modulemain.R;

/**
 * The add menu of the main screen's title bar, dropped under its button: add a device by type
 * (position 0), by scanning its code (1) or by smart link (2).
 */
public class MenuPopupWindow extends PopupWindow {

    /**
     * Order matters: the index in this array is the position reported to the listener.
     */
    private static final int[] MENU_TITLES = {
            R.string.main_menu_add_device,
            R.string.main_menu_scan_code,
            R.string.main_menu_smart_link
    };

    private final View mAnchor;
    private OnMenuClickListener mListener;

    public MenuPopupWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        // 12 dp in pixels. At density 2 this is 24 px, so rows get 48 px of side padding and 24 px
        // top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < MENU_TITLES.length; i++) {
            // A final copy of i, so each row's listener reports its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(MENU_TITLES[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onMenuClicked(position);
                    }
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is focusable and accepts outside touches, it closes on a tap outside
        // or on back. The non-null background lets it react to that outside tap.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * Drops the menu under the title bar button it was made for.
     */
    public void show() {
        showAsDropDown(mAnchor);
    }

    public interface OnMenuClickListener {

        void onMenuClicked(int position);
    }
}
