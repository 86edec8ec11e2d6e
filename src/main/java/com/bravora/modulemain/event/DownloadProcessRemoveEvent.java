package com.bravora.modulemain.event;

import com.bravora.modulemain.pojo.RecordItemInfoV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted when recordings are taken off the download queue on the download progress screen; the
 * download screens drop them from their queue and stop the one being downloaded.
 */
public class DownloadProcessRemoveEvent {

    /**
     * The recordings taken off the queue; empty until the poster sets it.
     */
    public List<RecordItemInfoV3> removeList = new ArrayList<>();
}
