package com.bravora.modulemain.mvpdisplay.view;

/**
 * View side of a screen that plays one device: everything a display view does, plus the play
 * results the presenters report back (first frame, play errors, finished recordings). Live and
 * event (playback) contracts extend it, so BaseDisplayPresenter can drive either kind of view.
 */
public interface IPlayView extends IDisplayView {

    /**
     * The first frame of the given channel has been rendered.
     */
    void show4FirstFrame(int channel);

    /**
     * Playing failed; errorCode is the player's state code (negative for the presenter's own
     * checks, such as -80/-90 for a missing or wrong password) and channel the channel it concerns.
     */
    void showPlayError(int errorCode, int channel);

    /**
     * A recording ended; success says whether the video file was saved and duration is its
     * length in milliseconds.
     */
    void showRecordingResult(boolean success, long duration);
}
