package com.bravora.modulemain.dialog.date;

/**
 * Connects the month pages (DateFragment) to the date picker dialog that shows them: the dialog
 * registers itself, and a page reports its tapped day to whoever is registered. Holds at most one
 * listener.
 */
public class OnMonthClickInstance {

    private static OnMonthClickInstance sInstance;

    private OnMonthClickListener mOnMonthClickListener;

    public static synchronized OnMonthClickInstance getInstance() {
        if (sInstance == null) {
            sInstance = new OnMonthClickInstance();
        }
        return sInstance;
    }

    public OnMonthClickListener getOnMonthClickListener() {
        return mOnMonthClickListener;
    }

    /**
     * Replaces any previous listener; null clears it.
     */
    public void setOnMonthClickListener(OnMonthClickListener listener) {
        mOnMonthClickListener = listener;
    }
}
