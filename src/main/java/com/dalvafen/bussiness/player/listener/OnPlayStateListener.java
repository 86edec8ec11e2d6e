package com.dalvafen.bussiness.player.listener;

/**
 * Told when a player moves between Player.STATE_IDLE, STATE_BUFFERING, STATE_READY and
 * STATE_ENDED.
 */
public interface OnPlayStateListener {
    void onPlayStateChanged(int state);
}
