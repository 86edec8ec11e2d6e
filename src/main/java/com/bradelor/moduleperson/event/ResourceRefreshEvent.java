package com.bradelor.moduleperson.event;

/**
 * Lazily created singleton holding at most one listener for changes to the local resources (a file
 * deleted from the gallery, for example); the list screen registers itself and the gallery reports
 * the deleted position through it.
 */
public class ResourceRefreshEvent {

    private static ResourceRefreshEvent mResourceRefreshEvent;

    private OnResourceRefreshListener mOnResourceRefreshListener;

    public static synchronized ResourceRefreshEvent getInstance() {
        if (null == mResourceRefreshEvent) {
            mResourceRefreshEvent = new ResourceRefreshEvent();
        }
        return mResourceRefreshEvent;
    }

    public OnResourceRefreshListener getOnResourceRefreshListener() {
        return mOnResourceRefreshListener;
    }

    /**
     * Replaces any previous listener; passing null clears it.
     */
    public void setOnResourceRefreshListener(OnResourceRefreshListener listener) {
        this.mOnResourceRefreshListener = listener;
    }

    public interface OnResourceRefreshListener {
        /**
         * @param position the list position (or resource type) whose file changed
         */
        void onResourceRefresh(int position);
    }
}
