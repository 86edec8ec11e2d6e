/*
 * Wraps a PopupWindow that shows MultiItemData items in a RecyclerView, with an optional title.
 * The constructor inflates the layout and builds a ViewHolder, which owns the adapter and receives
 * item clicks. Most setters forward to the popup, the recycler view or that adapter. show and
 * showLeft first display the popup at the anchor's raw window position, then move and resize it
 * once a layout pass yields a measured size. An item click dismisses the popup and forwards the
 * click to the registered listener under the tag given at construction.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.MultiItemRecyclerAdapter;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.MultiItemData;

import java.util.List;

public class MultiItemWrapperWindow {
    private PopupWindow mPopupWindow;
    private OnMultiItemClickListener mOnMultiItemClickListener;
    private ViewHolder mViewHolder;
    /**
     * Passed to the listener in place of the adapter's own tag on every item click.
     */
    private int mTag;
    /**
     * Last anchor from show or showAtLocation; update positions the popup relative to it and does
     * nothing while it is null.
     */
    private View mAnchor;
    /**
     * Set by setLandMode. When true, show puts the popup's bottom edge at the anchor's top; when
     * false, it puts that edge at the anchor's vertical centre.
     */
    private boolean mIsLand;
    /**
     * Extra pixels added to the measured size when show and showLeft compute the final popup size;
     * addHeight and addWidth replace these values rather than accumulating.
     */
    private int addHeight = 0;
    private int addWidth = 0;
    private Context mContext;

    public MultiItemWrapperWindow(Context context, int tag) {
        this.mContext = context;
        this.mTag = tag;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_popup_window_recycler_layout, null);
        view.setFocusable(true);
        mViewHolder = new ViewHolder(context, view);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // show and setBackground both act on this drawable; show drops its alpha to 0 until the
        // popup has been placed.
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_shape_multi_popup_window_bg));
    }

    /**
     * show resets the popup width to WRAP_CONTENT, so the recycler view width set here is what
     * shapes the later measured size.
     */
    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
        ViewGroup.LayoutParams layoutParams = mViewHolder.recyclerView.getLayoutParams();
        layoutParams.width = width;
        mViewHolder.recyclerView.setLayoutParams(layoutParams);
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public int getWidth() {
        return mPopupWindow.getWidth();
    }

    public int getHeight() {
        return mPopupWindow.getHeight();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mViewHolder.recyclerView.setPadding(left, top, right, bottom);
    }

    public void setBackground(Drawable d) {
        mPopupWindow.setBackgroundDrawable(d);
    }

    public void setViewBackground(int resId) {
        mViewHolder.recyclerView.setBackgroundResource(resId);
    }

    public void setViewBackground(Drawable d) {
        mViewHolder.recyclerView.setBackground(d);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        mViewHolder.recyclerView.setPadding(left, top, right, bottom);
    }

    public void addHeight(int h) {
        addHeight = h;
    }

    public void addWidth(int w) {
        addWidth = w;
    }

    /**
     * Swaps the layout manager: a grid with size columns when isLand is true, otherwise a vertical
     * list. The flag also changes the vertical placement in show.
     */
    public void setLandMode(boolean isLand, int size) {
        mIsLand = isLand;
        if (isLand) {
            mViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, size));
        } else {
            mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    public void show(final View anchor, final int offsetX, final int offsetY) {
        mAnchor = anchor;
        final int[] location = new int[2];
        // location starts as the anchor's top-left in window coordinates. It serves as the
        // provisional position and is then rewritten in place by the listener.
        anchor.getLocationInWindow(location);
        // The content is hidden and the background made transparent, so the popup is not seen at
        // the provisional position before it moves.
        mViewHolder.rootView.setVisibility(View.INVISIBLE);
        if (mPopupWindow.getBackground() != null) {
            mPopupWindow.getBackground().setAlpha(0);
        }
        // Runs after each layout pass until both sizes are positive; a pass that measures zero
        // leaves the listener registered for the next one.
        mViewHolder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int realWidth = mViewHolder.rootView.getMeasuredWidth();
                realWidth += addWidth;
                int realHeight = mViewHolder.rootView.getMeasuredHeight();
                realHeight += addHeight;
                if (realWidth > 0 && realHeight > 0) {
                    if (mIsLand) {
                        // Example with the anchor at (100, 500), 80×40 in size, a 200×120 popup
                        // and zero offsets: land mode gives y = 500 − 120 = 380 and x = 100 − 100
                        // + 40 = 40, centring the popup over the anchor with its bottom at the
                        // anchor's top.
                        location[1] = location[1] - realHeight + offsetY;
                        location[0] = location[0] - (realWidth / 2) + offsetX + anchor.getMeasuredWidth() / 2;
                    } else {
                        // With the same numbers in list mode, y = 500 − 120 + 20 = 400, so the
                        // popup's bottom sits at the anchor's vertical centre.
                        location[1] = location[1] - realHeight + anchor.getMeasuredHeight() / 2 + offsetY;
                        location[0] = location[0] - (realWidth / 2) + offsetX + anchor.getMeasuredWidth() / 2;
                    }
                    mPopupWindow.update(location[0], location[1], realWidth, realHeight);
                    // The content and background are revealed in a posted message, after the
                    // update above has been applied.
                    mViewHolder.rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewHolder.rootView.setVisibility(View.VISIBLE);
                            if (mPopupWindow.getBackground() != null) {
                                mPopupWindow.getBackground().setAlpha(0xff);
                            }
                        }
                    });

                    // The listener is removed so later layouts, such as the one after
                    // notifyDataSetChanged, do not shift the popup again from the already
                    // rewritten location.
                    mViewHolder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Resetting to WRAP_CONTENT makes the layout measure the content instead of any earlier
        // fixed size.
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
        mViewHolder.adapter.notifyDataSetChanged();
    }

    /**
     * Places the popup beside the anchor, without show's hide-until-placed step. isLeftMode puts
     * the popup's top at the anchor's vertical centre; otherwise their centres align. isPanorama
     * moves it right of the anchor's left edge by its own width; otherwise its right edge meets
     * the anchor's left edge. offsetX is subtracted in both cases.
     */
    public void showLeft(final View anchor, final int offsetX, final int offsetY, final boolean isPanorama, final boolean isLeftMode) {
        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        mViewHolder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int realWidth = mViewHolder.rootView.getMeasuredWidth();
                realWidth += addWidth;
                int realHeight = mViewHolder.rootView.getMeasuredHeight();
                realHeight += addHeight;
                if (realWidth > 0 && realHeight > 0) {
                    if (isLeftMode) {
                        location[1] = location[1] + anchor.getMeasuredHeight() / 2 + offsetY;
                    } else {
                        // Example: anchor at (300, 500), 80×40, popup 200×120, zero offsets and
                        // isLeftMode false gives y = 500 − 60 + 20 = 460. Without isPanorama, x =
                        // 300 − 200 = 100.
                        location[1] = location[1] - realHeight / 2 + anchor.getMeasuredHeight() / 2 + offsetY;
                    }

                    if (isPanorama) {
                        location[0] = location[0] + realWidth - offsetX;
                    } else {
                        location[0] = location[0] - realWidth - offsetX;
                    }
                    mPopupWindow.update(location[0], location[1], realWidth, realHeight);
                    mViewHolder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);

        mViewHolder.adapter.notifyDataSetChanged();
    }

    /**
     * Shows the popup at the given window coordinates with no measuring step. Storing the view
     * lets update reposition the popup later.
     */
    public void showAtLocation(View view, int offsetX, int offsetY) {
        mAnchor = view;
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    public void setWrapTextType() {
        mViewHolder.adapter.setViewType(2);
    }

    public void setTextType() {
        mViewHolder.adapter.setViewType(0);
    }

    public void setImageType() {
        mViewHolder.adapter.setViewType(1);
    }

    /**
     * Makes the title view visible; nothing in this class hides it again.
     */
    public void setTitle(String title, int titleColor) {
        mViewHolder.titleTv.setVisibility(View.VISIBLE);
        mViewHolder.titleTv.setTextColor(titleColor);
        mViewHolder.titleTv.setText(title);
    }

    public void showSelectLine(boolean visible) {
        mViewHolder.adapter.showSelectLine(visible);
    }

    public void setSelectedBackgroundColor(int color) {
        mViewHolder.adapter.setSelectedBackgroundColor(color);
    }

    public void setSelectedTextColor(int color) {
        mViewHolder.adapter.setSelectedTextColor(color);
    }

    public void setUnselectedBackgroundColor(int color) {
        mViewHolder.adapter.setUnselectedBackgroundColor(color);
    }

    public void setUnselectedTextColor(int color) {
        mViewHolder.adapter.setUnselectedTextColor(color);
    }

    public int getItemCount() {
        return mViewHolder.adapter.getItemCount();
    }

    public void setData(List<MultiItemData> data) {
        mViewHolder.adapter.setData(data);
    }

    public void setPositionViaValue(int value) {
        mViewHolder.adapter.setSelectIndexViaValue(value);
    }

    public void setPosition(int position) {
        mViewHolder.adapter.setSelectIndex(position);
    }

    public void setMultiItemClickListener(OnMultiItemClickListener clickListener) {
        mOnMultiItemClickListener = clickListener;
    }

    /**
     * Reads the platform's navigation_bar_height dimension by name. getIdentifier returns 0 when
     * the resource is absent, which yields 0 here.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 判断MultiItemWrapperWindow是否显示
     *
     * @return true : 显示 false : 未显示或已销毁
     */
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 销毁MultiItemWrapperWindow
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Resizes a visible popup relative to mAnchor. The x offset centres it horizontally, and the y
     * offset, counted from the anchor's bottom, lifts the popup so its bottom meets the anchor's
     * top. Example: an 80×40 anchor and a 200×120 popup give offsets (−60, −160).
     */
    public void update(int width, int height){
        if(isShowing() && mAnchor != null) {
            mPopupWindow.update(mAnchor, (mAnchor.getWidth() - width) / 2, -(mAnchor.getHeight() + height), width, height);
        }
    }

    /**
     * Holds the bound views and the adapter, and acts as the adapter's click listener, which gives
     * item clicks access to the outer window's popup, listener and tag.
     */
    public class ViewHolder implements OnMultiItemClickListener {
        View rootView;
        @BindView(R2.id.popup_recycler_view)
        JARecyclerView recyclerView;
        @BindView(R2.id.popup_title_tv)
        TextView titleTv;

        public MultiItemRecyclerAdapter adapter;

        public ViewHolder(Context context, View rootView) {
            // Binding comes first because it assigns the recycler view used below.
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
            adapter = new MultiItemRecyclerAdapter(context);
            adapter.setOnMultiItemClickListener(ViewHolder.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public boolean onMultiItemClicked(int tag, MultiItemData itemData, int position) {
            // The popup is dismissed before the callback, so a listener that shows it again is not
            // undone. The result is the listener's answer, or false when no listener is set.
            mPopupWindow.dismiss();
            if (mOnMultiItemClickListener != null) {
                return mOnMultiItemClickListener.onMultiItemClicked(mTag, itemData, position);
            }
            return false;
        }
    }
}
