package com.dalvafen.bussiness.device.talk;

/**
 * One two-way audio session with a camera: call, talk (send the microphone) or listen, hang up.
 */
public interface TalkSession {

    void call(TalkSessionCallback callback);

    void hangup();

    /**
     * Starts or mutes sending the microphone; 0 on success.
     */
    int talk(boolean isMute);

    int releaseTalk();

    boolean isBusy();

    boolean isCalling();

    boolean isConnected();

    boolean isTalking();
}
