package com.bravora.modulemain.listenner;

/**
 * Told of the progress of a file being played or converted by the player.
 */
public interface OnPlayerPlayListener {

    /**
     * @param current the time reached
     * @param max     the whole length
     * @param finish  true once the file has been played to its end
     * @return a value for the player; listeners return 0
     */
    int onProgressChanged(int current, int max, boolean finish);
}
