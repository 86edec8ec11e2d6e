/*
 * Callback contract that reports a recorded segment's offsets, channel, type and task id,
 * optionally with a record name and a finished flag.
 */
package com.dalvafen.bussiness.device.dispatcher;

public interface RecordEventDispatchEntry {
    boolean onRecordAvailable(int startOffset, int endOffset, int channel, int type, int taskID,
                              boolean finished);

    boolean onRecordAvailable(int startOffset, int endOffset, int channel, String recordName,
                              int type, int taskID, boolean finished);
}
