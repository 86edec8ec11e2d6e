// Stand-in for the NewbieGuide library: a view picked out on a guide page.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View mView;
    /**
     * Never drawn here; the library cuts this shape out of the dimmed background.
     */
    private final Shape mShape;
    private final int mRound;
    private final int mPadding;
    private final HighlightOptions mOptions;

    public HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        mView = view;
        mShape = shape;
        mRound = round;
        mPadding = padding;
        mOptions = options;
    }

    public View getView() {
        return mView;
    }

    public Shape getShape() {
        return mShape;
    }

    public int getRound() {
        return mRound;
    }

    public int getPadding() {
        return mPadding;
    }

    public HighlightOptions getOptions() {
        return mOptions;
    }
}
