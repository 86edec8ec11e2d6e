/*
 * Variant of TSSource that can start partway through the playlist and downloads each part to its
 * own cache file. The constructor rebuilds the queue from index offset. The URL at that index
 * becomes this source's own, and the URLs after it get separate files from LocalCacheManager.
 * nextSource finishes the part that just ended: on the first call it copies the main file out, and
 * on later calls it merges that part's file. It then notifies the listener, polls the next part
 * and calls onDone when none are left.
 */
package com.dalvafen.http.cache.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.Source;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;

public class TSSourceV2 extends TSSource {
    private HttpFileCache.HttpFileSource mCurrentSource;

    public TSSourceV2(HttpFileCache cache, File file, @NonNull String url, int offset) {
        super(cache, file, url);
        // Clears the parts and duration total from TSSource, because parseDuration below adds to
        // mTargetDuration again.
        mSourceQueue.clear();
        mTargetDuration = 0;
        mUrl = "";
        if (mUrlList != null && mUrlList.size() > 0 && parseDuration(url)) {
            // Example: with 5 URLs and an offset of 2, URL 2 becomes mUrl and URLs 3 and 4 are
            // queued.
            for (int i = offset; i < mUrlList.size(); i++) {
                String urlItem = mUrlList.get(i);
                if (TextUtils.isEmpty(mUrl)) {
                    mUrl = urlItem;
                } else {
                    File httpFile = LocalCacheManager.getCacheFile("ts.downloading", 12, urlItem);
                    HttpFileCache.HttpFileSource ts = new HttpFileCache.HttpFileSource(cache, httpFile, urlItem, null, true);
                    this.addSource(ts);
                }
            }
        }
        mCurrentSource = this;
    }

    @Override
    public File open() {
        super.open();
        if (mInputStream == null) {
            // A failed connection is reported to the listener here, before read later sets the
            // failure flag.
            mEventListener.onFail();
        }
        return mFile;
    }

    @Override
    public void onFail() {
        super.onFail();
        mEventListener.onFail();
    }

    @Override
    public Source nextSource() {

        if (mCurrentSource instanceof HttpFileCache.HttpFileSource) {
            HttpFileCache.HttpFileSource source = mCurrentSource;
            // The first part was written to the ".downloading" file. It is copied to the plain
            // name, and mFile then points there, so later parts are merged into the copy.
            if (mCurrentSource == this) {
                String newPath = mFile.getAbsolutePath().replace(".downloading", "");
                FileUtil.copyFile(mFile.getAbsolutePath(), newPath, true);
                mFile = new File(newPath);
            } else if (source.mFile.exists() && source.mFile.length() > 0) {
                FileUtil.mergeFile(mFile, source.mFile);
            } else {
                // A missing or empty part file is only logged and nothing is merged.
                Log.d("TSSourceV2", "file size: " + source.mFile.length());
            }
        }

        if (mEventListener != null) {
            mEventListener.onNextSource(mCurrentSource);
        }

        if (mSourceQueue != null) {
            mCurrentSource = (HttpFileCache.HttpFileSource) mSourceQueue.poll();
        }

        // Reached once the queue yields nothing, after the last part has been handled above.
        if (mCurrentSource == null && mEventListener != null) {
            mEventListener.onDone();
        }
        return mCurrentSource;
    }
}
