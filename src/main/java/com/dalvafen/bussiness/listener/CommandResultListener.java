package com.dalvafen.bussiness.listener;

/**
 * Result of one asynchronous command: the key it ran for (device, api or command name), the
 * result or status, and an extra code (command id, request code or error).
 */
public interface CommandResultListener {
    void onCommandResult(String key, int result, int extra);
}
