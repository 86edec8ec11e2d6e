/*
 * Shows a small popup menu next to an anchor view and reports item clicks to a listener along with
 * the menu type. The constructor stores the context, anchor and type and calls init, which builds
 * the menu for that type. The menu's constructor inflates its layout and calls calcLocation, which
 * stores the screen position in mLocation and a touch box in mBorder; only then is the PopupWindow
 * created around the menu view. show places the popup at mLocation, and the popup's touch
 * interceptor checks outside touches against mBorder.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

public class FactoryMenuPopupWindow {

    private Context mContext;

    private View mAnchorView;

    private PopupWindow mPopupWindow;

    /**
     * Four values, [left, right, top, bottom], in the popup's own coordinates; calcLocation sets
     * them while the menu is built.
     */
    private int[] mBorder;

    /**
     * Screen position passed to showAtLocation, also set by calcLocation. It is computed once, so
     * later moves of the anchor are not followed.
     */
    private Point mLocation;

    private OnMenuItemClickListener mListener;

    public BaseMenu mBaseMenu;

    private INIT_TYPE mCurrentType;

    /**
     * 需要初始化的类型
     */
    public enum INIT_TYPE {
        DisplaySetting
    }

    public FactoryMenuPopupWindow(Context context, View anchorView, INIT_TYPE type) {
        mContext = context;
        mAnchorView = anchorView;
        mCurrentType = type;
        init();
    }

    private void init() {


        // Only DisplaySetting has a case; any other value leaves mBaseMenu null and the next line
        // throws.
        switch (mCurrentType) {
            case DisplaySetting:
                mBaseMenu = new DisplayMenu(mContext);
                break;
        }

        initPopupWindow(mBaseMenu.contentView);
    }

    /**
     * 初始化PopupWindow
     *
     * @param contentView PopupWindow 内容View
     */
    private void initPopupWindow(View contentView) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside-touchable lets touches beyond the popup reach the interceptor as ACTION_OUTSIDE
        // events.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    float x = event.getX();
                    float y = event.getY();

                    // Returning true consumes the outside touch, so PopupWindow skips its usual
                    // dismissal when the touch lands inside the mBorder box. Touches anywhere else
                    // return false and close the popup as normal.
                    return x >= mBorder[0]&& x <= mBorder[1] && y >= mBorder[2] && y <= mBorder[3];
                }
                return false;
            }
        });
    }

    /**
     * 当前是否展示
     * @return true 正在展示
     */
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 展示当前Item菜单
     */
    public void show() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Relies on mLocation having been set, which happens because the menu is built inside
            // the constructor.
            mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, mLocation.x, mLocation.y);
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Menu点击事件监听
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, INIT_TYPE type);
    }

    /**
     * 设置Menu点击事件监听接口
     * @param listener Menu点击事件监听接口
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 计算展示位置，并返回触摸区域边界
     * @param contentView  PopupWindow 內容視圖
     * @return 触摸区域边界
     */
    private int[] calcLocation(View contentView) {
        int anchorHeight = mAnchorView.getHeight();

        int[] pos = new int[2];
        mAnchorView.getLocationOnScreen(pos);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // A spec of 0 with UNSPECIFIED lets the menu measure at its natural size; the same spec is
        // used for both width and height.
        contentView.measure(widthMeasureSpec, widthMeasureSpec);

        // Example: with a menu width of 300 and an anchor height of 100, paddingRight is 200. The
        // popup's left edge then sits 200 px left of the anchor's left edge, and its top sits at
        // the anchor's bottom.
        int paddingRight = contentView.getMeasuredWidth() - anchorHeight;
        mLocation = new Point(pos[0] - paddingRight, pos[1] + anchorHeight);

        // With those numbers the box is [200, 300, -100, 0], which maps back onto a square one
        // anchor-height wide at the anchor's own left and top. Touches there are consumed rather
        // than dismissing the popup. The fourth entry is 0 in both branches, since anchorHeight -
        // anchorHeight is 0.
        return new int[]{paddingRight, paddingRight + anchorHeight, -anchorHeight, anchorHeight - anchorHeight > 0?0:anchorHeight - anchorHeight};
    }

    /**
     * 基礎Menu
     */
    public class BaseMenu {
        /**
         * Menu 内容View
         */
        public View contentView;
    }

    /**
     * 显示设置菜单
     */
    public class DisplayMenu extends BaseMenu {
        @BindView(R2.id.menu_backup_ll)
        public LinearLayout mMenuBackupLl;
        @BindView(R2.id.menu_settings_ll)
        public LinearLayout mSettingsLl;
        @BindView(R2.id.menu_backup_tv)
        TextView mBackupTv;
        @BindView(R2.id.menu_settings_tv)
        TextView mSettingTv;

        public DisplayMenu(Context context) {


            // Inflated without a parent, so the popup supplies WRAP_CONTENT sizes instead of the
            // layout's root params.
            contentView = LayoutInflater.from(context).inflate( R.layout.main_display_menu_layout, null);
            contentView.setFocusable(true);
            ButterKnife.bind(this, contentView);
            // DisplayMenu is an inner class, so this writes the outer mBorder, and calcLocation
            // also sets mLocation, before init creates the PopupWindow.
            mBorder = calcLocation(contentView);

            mBackupTv.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup));
            mSettingTv.setText(mContext.getResources().getString(SrcStringManager.SRC_device_setting));
        }

        @OnClick({R2.id.menu_settings_ll, R2.id.menu_backup_ll})
        void onClickItem(View view) {
            if (mListener != null) {
                // mCurrentType is passed along so that one listener can serve menus of different
                // types.
                mListener.onMenuItemClick(view, mCurrentType);
            }
        }

    }
}
