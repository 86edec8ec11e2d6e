package com.bravora.modulemain.event;

import com.bravora.modulemain.pojo.RecordItemInfoV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted when recordings are taken off the download queue on the download progress screen; the
 * download screens drop them from their queue and stop the one being downloaded.
 */
public class DownloadProcessRemoveEvent {

    public final List<RecordItemInfoV3> removeList;

    public DownloadProcessRemoveEvent(List<RecordItemInfoV3> removeList) {
        this.removeList = removeList == null ? new ArrayList<RecordItemInfoV3>() : removeList;
    }
}
