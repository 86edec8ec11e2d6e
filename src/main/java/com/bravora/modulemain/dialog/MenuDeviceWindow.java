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

import com.bravora.modulesrc.SrcStringManager;

/**
 * The device menu of the tablet layout, dropped under a device's menu button: share (id 5),
 * settings (4), edit (6) and delete (7), the ids of the phone's "more" menu. A click reports the
 * view, the entry's text and its id.
 */
public class MenuDeviceWindow extends PopupWindow {

    private static final int[][] MENU_ITEMS = {
            {SrcStringManager.SRC_share, 5},
            {SrcStringManager.SRC_setting, 4},
            {SrcStringManager.SRC_edit, 6},
            {SrcStringManager.SRC_delete, 7}
    };

    private final View mAnchor;
    private OnMenuClickListener mListener;

    public MenuDeviceWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (final int[] menu : MENU_ITEMS) {
            final TextView item = new TextView(context);
            item.setText(menu[0]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onClickedMenuItem(v, item.getText().toString(), menu[1]);
                        mListener.onMenuClicked(menu[1]);
                    }
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void show() {
        showAsDropDown(mAnchor);
    }

    public interface OnMenuClickListener {

        void onClickedMenuItem(View view, String menuName, int menuId);

        void onMenuClicked(int menuId);
    }
}
