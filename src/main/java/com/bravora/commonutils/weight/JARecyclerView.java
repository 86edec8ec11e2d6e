package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.commonutils.R;

/**
 * 可限制最大高度的 RecyclerView
 */
public class JARecyclerView extends RecyclerView {

    private int mMaxHeight = 0;

    public JARecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public JARecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JARecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Fixed size means adapter content changes do not re-measure the list; the height cap below
     * still applies.
     */
    private void init(Context context, AttributeSet attrs) {
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JARecyclerView);
            // getLayoutDimension also accepts match_parent and wrap_content, which are negative,
            // so they act as no limit here.
            mMaxHeight = typedArray.getLayoutDimension(R.styleable.JARecyclerView_maxHeight, mMaxHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only tightens the spec when the offered size is unspecified or exceeds the cap, and then turns it into
        // AT_MOST, so an EXACTLY height above the cap becomes wrap content up to the cap.
        super.onMeasure(widthSpec, mMaxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightSpec) > mMaxHeight)
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                : heightSpec);
    }
}
