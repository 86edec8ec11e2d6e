package com.dalvafen.modulelogin.event;

/**
 * Carries the result of a third-party (WeChat, LINE) sign-in from the screen that talks to the
 * other app back to the screen that asked for it. Only the screen registered last is told.
 */
public class WXLoginEvent {

    /** The screen waiting for a third-party sign-in. */
    public interface WXLoginListener {
        /** Signed in; the argument is the login mode to record (4 WeChat, 5 other third party). */
        void wxLoginSuccessCallback(int loginMode);

        /** Sign-in failed; the argument is the text to put back in the password field. */
        void wxLoginFailCallback(String text);
    }

    private static final WXLoginEvent INSTANCE = new WXLoginEvent();

    private WXLoginListener mListener;

    private WXLoginEvent() {
    }

    public static WXLoginEvent getInstance() {
        return INSTANCE;
    }

    public synchronized void setWXLoginListener(WXLoginListener listener) {
        mListener = listener;
    }

    /**
     * Drops the listener only while it is still the given one, so a screen registered later keeps
     * its own.
     */
    public synchronized void removeWXLoginListener(WXLoginListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public synchronized WXLoginListener getWXLoginListener() {
        return mListener;
    }
}
