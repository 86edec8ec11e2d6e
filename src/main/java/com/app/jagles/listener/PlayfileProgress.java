package com.app.jagles.listener;

/**
 * Progress of a played file: current position and total length.
 */
public interface PlayfileProgress {
    void OnProgress(int current, int total);
}
