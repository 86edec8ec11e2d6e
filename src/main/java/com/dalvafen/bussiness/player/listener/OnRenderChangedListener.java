package com.dalvafen.bussiness.player.listener;

/**
 * Follows what the renderer shows: split and page changes, screen selection, gestures on the
 * screens, zoom and cruise.
 */
public interface OnRenderChangedListener {
    void onScaleZoomBack(float scaleFactor, float totalScale, float scale);

    void onPageChanged(int pageCount, int page, int splitMode, int firstScreen);

    void onScroll(int direction);

    void onScreenVisibilityChanged(int splitMode, int[] visibleScreens, int[] openScreens, int[] closeScreens);

    void onSingleClicked(int pageCount, int page, int splitMode, int selectScreen);

    void onDoubleClicked(int pageCount, int page, int splitMode, int selectScreen);

    void onSelectScreenChanged(boolean selected, int previous, int current);

    /**
     * The scene the panorama view turns to on a double tap.
     */
    int getScene4PanoramaDoubleTap();

    void onCruiseStop();

    void onFrameSizeChange(int screenIndex);
}
