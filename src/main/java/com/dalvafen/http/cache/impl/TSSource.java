/*
 * Turns playlist text into a chain of HTTP downloads that all append to one ".downloading" file.
 * The constructor pulls every URL out of the text and sums the #EXTINF durations. Only when both
 * steps find something does the first URL become this source's own, with each later URL queued as
 * an HttpFileSource on the same file and cache. Because every part appends to the shared file, the
 * parts end up joined in playlist order. When the queue runs out, nextSource copies the file to
 * the name without the suffix.
 */
package com.dalvafen.http.cache.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.http.cache.Source;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TSSource extends HttpFileCache.HttpFileSource {
    protected float mTargetDuration = 0;
    protected List<String> mUrlList;
    protected TSSourceEventListener mEventListener;

    private float mFirstTsDuration = 0;

    public TSSource(HttpFileCache cache, File file, @NonNull String url) {
        // An empty URL means open will not connect unless a playlist URL is assigned below.
        super(cache, file, "", null, true);
        FileUtil.deleteFile(file.getAbsolutePath());
        if (TextUtils.isEmpty(url)) {
            return;
        }
        matchUrl(url);
        Log.d("CLOUDCACHE", "ts url list:" + mUrlList.size());
        // If no URL or no duration is found, mUrl and the queue both stay empty, so open does not
        // connect and read reports a failure.
        if (mUrlList.size() > 0 && parseDuration(url)) {
            mUrl = mUrlList.get(0);
            mFile = new File(mFile.getAbsolutePath() + ".downloading");
            FileUtil.createFile(mFile.getAbsolutePath());
            for (int i = 1; i < mUrlList.size(); i++) {
                // deleteCache false keeps the shared file as it is, so each part appends after the
                // ones before it.
                HttpFileCache.HttpFileSource ts = new HttpFileCache.HttpFileSource(cache, mFile, mUrlList.get(i), null, false);
                this.addSource(ts);
            }
        }
    }

    @Override
    public long length() {
        // Estimates the whole download from the first part's size. For example, a first part of
        // 1,000,000 bytes lasting 10 s in a 60 s playlist gives 6,000,000.
        return (int) ((mTargetDuration / mFirstTsDuration) * super.length());
    }

    @Override
    public Source nextSource() {
        Source source = super.nextSource();
        // Null means the queue is used up, so the finished file is copied out.
        if (source == null) {
            String newPath = mFile.getAbsolutePath().replace(".downloading", "");
            FileUtil.copyFile(mFile.getAbsolutePath(), newPath, true);
        }
        return source;
    }

    private List matchUrl(String oldStr) {
        Pattern p_url = Pattern.compile("[a-zA-z]+://[^\\s]*");
        Matcher m_url = p_url.matcher(oldStr);
        mUrlList = new ArrayList<>();
        while (m_url.find()) {
            mUrlList.add(m_url.group());
        }
        return mUrlList;
    }

    public boolean parseDuration(String url) {
        // Each match is the whole or decimal number after "#EXTINF:". All matches are added up,
        // and the first becomes the first part's duration.
        Pattern p = Pattern.compile("#EXTINF:([0-9]\\d*\\.[0-9]\\d*|[0-9]\\d*)");
        Matcher m = p.matcher(url);

        while (m.find()) {
            try {
                float value = Float.parseFloat(m.group().replace("#EXTINF:", ""));
                // A first value of 0 is not kept, so the next positive value becomes the first
                // duration.
                if (mFirstTsDuration <= 0) {
                    mFirstTsDuration = value;
                }
                mTargetDuration += value;
            } catch (NumberFormatException e) {
            }
        }

        return mTargetDuration > 0 && mFirstTsDuration > 0;
    }

    public float getTargetDuration() {
        return mTargetDuration;
    }

    public void setEventListener(TSSourceEventListener eventListener) {
        mEventListener = eventListener;
    }

    public interface TSSourceEventListener {
        void onNextSource(HttpFileCache.HttpFileSource currentSource);

        /**
         * 全部下载完毕
         */
        void onDone();

        /**
         * 失败取消
         */
        void onFail();
    }
}
