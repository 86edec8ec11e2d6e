package com.bravora.commonutils.task;

import com.bravora.commonutils.task.pojo.DownloadThreadInfo;

import java.util.List;

/**
 * Where the progress of each download thread is kept, so an interrupted download resumes.
 */
public interface ThreadDao {

    void insertToTable(DownloadThreadInfo threadInfo, String filename);

    void updateThread(String filename, int threadId, int finished);

    List<DownloadThreadInfo> getThread(String url, String filename);

    void deleteInfo(String url);
}
