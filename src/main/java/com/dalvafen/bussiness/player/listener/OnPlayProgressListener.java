package com.dalvafen.bussiness.player.listener;

/**
 * Progress of a file or record being played: the current position and the total.
 */
public interface OnPlayProgressListener {
    void onProgress(int current, int total);
}
