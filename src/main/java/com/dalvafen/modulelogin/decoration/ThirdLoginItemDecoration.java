/*
 * Adds horizontal gaps between RecyclerView items. A row with a single laid-out child gets no
 * offsets. The first and last items get the gap only on their inner side, and the sides swap when
 * the default locale is right-to-left. Middle items get a gap on both sides.
 */
package com.dalvafen.modulelogin.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvafen.modulelogin.R;

import java.util.Locale;

public class ThirdLoginItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int mItemOffset;

    public ThirdLoginItemDecoration(Context context, int itemOffset){
        this.mContext = context;
        // A zero or negative offset falls back to the login_item_padding_30 dimension in pixels.
        if(itemOffset > 0) {
            this.mItemOffset = itemOffset;
        }else{
            this.mItemOffset = mContext.getResources().getDimensionPixelSize(R.dimen.login_item_padding_30);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // getChildCount counts the children laid out now, not adapter items, so the early return
        // applies whenever exactly one view is attached.
        if(childCount  == 1){
            return;
        }
        // The direction comes from the default locale, not from the RecyclerView's own layout
        // direction.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        int position = parent.getChildAdapterPosition(view);
        if(position == 0){
            if(isRtl){
                outRect.left = mItemOffset;
                outRect.right = 0;
            }else {
                outRect.left = 0;
                outRect.right = mItemOffset;
            }
        }else if(position == state.getItemCount() -1){
            if(isRtl){
                outRect.left = 0;
                outRect.right = mItemOffset;
            }else {
                outRect.left = mItemOffset;
                outRect.right = 0;
            }
        }else{
            outRect.left = mItemOffset;
            // A middle item's right gap always comes from the dimension, even when a custom
            // positive offset was passed in.
            outRect.right = mContext.getResources().getDimensionPixelSize(R.dimen.login_item_padding_30);
        }
    }
}
