package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A one-line text that scrolls sideways (marquee) when it is too long to fit. A TextView only
 * scrolls while it has focus, and in a list only one view can have it, so this view reports itself
 * focused whenever its NeedFocusCallBack says so (always, when no callback is set). Its owner can
 * then stop every scrolling text at once, e.g. while the list itself scrolls.
 */
public class ScrollTextView extends AppCompatTextView {

    private NeedFocusCallBack mNeedFocusCallBack;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void setNeedFocusCallBack(NeedFocusCallBack needFocusCallBack) {
        mNeedFocusCallBack = needFocusCallBack;
        // The marquee starts or stops only when the focus state is looked at again.
        onFocusChanged(isFocused(), FOCUS_FORWARD, null);
    }

    @Override
    public boolean isFocused() {
        return mNeedFocusCallBack == null || mNeedFocusCallBack.isNeed();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing the real focus must not stop the marquee while the callback still wants it.
        super.onFocusChanged(focused || isFocused(), direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus || isFocused());
    }

    /**
     * Asked whether the scrolling texts should take focus (and so scroll) now.
     */
    public interface NeedFocusCallBack {
        boolean isNeed();
    }
}
