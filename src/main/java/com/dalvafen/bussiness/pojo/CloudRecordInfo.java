/*
 * Adds a cloud playlist path to a record span and fetches its thumbnail and signed playback URL
 * through a bound CloudOperator. Both lookups are asynchronous: results are cached in fields, and
 * a busy flag stops a second request while one is pending. The date is parsed lazily from the
 * path, and cloneSelf rebuilds the object with the same operator.
 */
package com.dalvafen.bussiness.pojo;

import com.google.gson.annotations.Expose;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.cloud.CloudOperator;
import com.bravora.commonutils.utils.Interval;

import java.io.IOException;
import java.util.List;

public class CloudRecordInfo extends RecordInfo implements CloudEventProperty {
    @Expose
    private String mM3U8Path;
    @Expose
    private int mCloudType;
    @Expose
    private int mTokenPrefix;
    @Expose
    private String mDate;
    private String mThumbnail;
    private boolean mIsGettingThumb;
    private CloudOperator mCloudOperator;
    private String mSignedContent;
    private boolean mIsSigning;
    private long mSignedTime;

    public static final int SIGNED_EXPIRED_TIME_IN_SEC = 300;

    public CloudRecordInfo(String recordPath, Interval interval, int type, int cloudType) {
        super(interval, type);
        mM3U8Path = recordPath;
        mCloudType = cloudType;
    }

    public void bindOperator(CloudOperator operator) {
        mCloudOperator = operator;
    }

    public void setTokenPrefix(int prefix) {
        mTokenPrefix = prefix;
    }

    public int getTokenPrefix() {
        return mTokenPrefix;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getThumbnail() {
        // Returns whatever is cached now, possibly null, and starts a fetch; callers must ask
        // again after it completes. A null reply clears the flag, so the next call retries.
        if (mThumbnail == null && mCloudOperator != null && !mIsGettingThumb) {
            mIsGettingThumb = true;
            // For example, .../m3u8/x.m3u8 becomes .../pic/x.jpg.
            String thumbnail = mM3U8Path.replace("/m3u8/", "/pic/").replace(".m3u8", ".jpg");
            mCloudOperator.getThumbnail(mCloudType, mTokenPrefix, thumbnail, new BusCallback<String>() {
                @Override
                public void onDataAvailable(int code, String data, IOException e) {
                    mIsGettingThumb = false;
                    mThumbnail = data;
                }
            });
        }
        return mThumbnail;
    }

    public String getPath() {
        return mM3U8Path;
    }

    public int getCloudType() {
        return mCloudType;
    }

    @Override
    public void getUrl(final BusCallback<String> callback) {
        if (mSignedContent != null) {
            // A signature is reused for 300 s, counted from when its signing reply arrived.
            if ((System.currentTimeMillis() - mSignedTime) < SIGNED_EXPIRED_TIME_IN_SEC * 1000) {
                // Let this content valid 5 mins
                if (callback != null) {
                    callback.onDataAvailable(0, mSignedContent, null);
                }
                return;
            }
            mSignedContent = null;
        }

        // While a signing request is pending, or with no operator bound, this call's callback is
        // not invoked; only the caller that started the request is notified.
        if (mCloudOperator != null && !mIsSigning) {
            mIsSigning = true;
            mCloudOperator.signContent(mCloudType, mTokenPrefix, mM3U8Path, new BusCallback<String>() {
                @Override
                public void onDataAvailable(int code, String data, IOException e) {
                    // Time and data are stored even on failure; a null result is signed again on
                    // the next call.
                    mSignedTime = System.currentTimeMillis();
                    mSignedContent = data;
                    mIsSigning = false;
                    if (callback != null) {
                        callback.onDataAvailable(code, data, e);
                    }
                }
            });
        }
    }

    @Override
    public String getDate() {
        if (mDate == null) {
            // Splitting "/a/b/c/d/e.m3u8" gives ["", a, b, c, d, e.m3u8], so index 4 is "d";
            // shorter paths throw ArrayIndexOutOfBoundsException.
            String[] rawDate = mM3U8Path.split("/");
            mDate = rawDate[4];
        }
        return mDate;
    }

    @Override
    public CloudRecordInfo cloneSelf() {
        // The thumbnail, date and signed URL are not carried over, so the clone fetches them
        // again.
        RecordInfo raw = super.cloneSelf();
        List<Integer> timePoints = raw.getTimePoints();
        CloudRecordInfo info = new CloudRecordInfo(mM3U8Path, getTimeInterval(), raw.getType(), mCloudType);
        info.setTokenPrefix(mTokenPrefix);
        info.bindOperator(mCloudOperator);
        if (timePoints != null && !timePoints.isEmpty()) {
            for (int i = 0; i < timePoints.size(); i++) {
                info.addTimePoint(i, timePoints.get(i));
            }
        }
        return info;
    }
}
