package com.dalvafen.bussiness.player.listener;

/**
 * Told when a played file or record reaches its end.
 */
public interface OnPlayCompletionListener {
    void onPlayCompletion();
}
