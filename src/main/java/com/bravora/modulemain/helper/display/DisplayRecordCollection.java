/*
 * Collects recorded-video segments for one search window, clipping each to the window, sorting it
 * into a timing or motion time-bar list and building a matching thumbnail entry. Callers set
 * searchStartTime and searchEndTime (in seconds) before feeding segments through either
 * addRecordSeg overload, and call clear() between searches. Both overloads first pass the raw
 * times to recordMaxTime, then clip, then validate. The overload that takes a key and an
 * StsChannelInfo also derives a thumbnail URL, either at once from an unexpired token or later
 * from a fresh token fetched asynchronously, and writes it into an entry already placed in the
 * thumbnail list. The total duration, the earliest start and the latest raw times stay in public
 * fields for callers to read.
 */
package com.bravora.modulemain.helper.display;

import android.content.Context;
import android.support.annotation.UiThread;

import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.modulemain.pojo.RecordItemInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DisplayRecordCollection {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    // 录像时间条数据集合
    private List<TimeBarInfo> mTimingRecordList = new ArrayList<>();
    /**
     * Segments whose type has bit 1 set and bit 0 clear land here; all others go to
     * mTimingRecordList.
     */
    private List<TimeBarInfo> mMotionRecordList = new ArrayList<>();
    // 当前获取时间段内录像对应的图片缩略图列表
    private List<RecordItemInfo> mThumbnailList = new ArrayList<>();

    /**
     * Window bounds in seconds; addRecordSeg clips segments to them and drops any that still fall
     * outside.
     */
    public int searchStartTime = 0;
    public int searchEndTime = 0;
    /**
     * Earliest accepted start in seconds; 0 doubles as "not set yet", so a real start of 0 is
     * later replaced by any larger start.
     */
    public int minStartTime = 0;

    // 录像时长
    public int recordTimeOfDay = 0;

    public boolean endFlagReceived = false;

    // 记录最大开始时间
    public int maxStartTime = -1;
    // 记录最大结束时间
    public int maxEndTime = -1;

    /**
     * Resets collected segments and totals for a new search; searchStartTime, searchEndTime and
     * minStartTime keep their values.
     */
    public void clear() {
        mTimingRecordList.clear();
        mMotionRecordList.clear();
        mThumbnailList.clear();
        recordTimeOfDay = 0;
        endFlagReceived = false;
        maxStartTime = -1;
        maxEndTime = -1;
    }

    public boolean isRecordEmpty() {
        return mTimingRecordList.isEmpty() && mMotionRecordList.isEmpty();
    }

    /**
     * Adds one segment given in seconds, with type as a bit mask, and does no thumbnail lookup.
     * Example: with a window of 1000–2000, a segment 900–1100 is clipped to 1000–1100, adds 100 to
     * recordTimeOfDay and becomes a time bar of 1000000–1100000 ms.
     */
    public void addRecordSeg(int startTime, int endTime, int type) {
        // Called before clipping, so the maxima follow the raw segment times, including segments
        // that are later dropped.
        recordMaxTime(startTime, endTime);

        // 修复请求到的时间和实际显示时间，向左后向右的差异
        if (startTime < this.searchStartTime && endTime > this.searchStartTime) {
            // Only one side is clipped: a segment straddling both bounds gets its start moved but
            // keeps its end, so the range check below rejects it.
            startTime = this.searchStartTime;
        } else if (startTime < this.searchEndTime && endTime > this.searchEndTime) {
            endTime = this.searchEndTime;
        }

        // Empty or reversed segments, and segments lying wholly outside the window, are skipped
        // without touching any list or total.
        if (endTime > startTime
                && startTime >= searchStartTime
                && endTime <= searchEndTime) {
            if (minStartTime == 0) {
                minStartTime = startTime;
            }
            if (minStartTime > startTime) {
                minStartTime = startTime;
            }
            // Duplicate or overlapping segments are each counted in full.
            recordTimeOfDay += (endTime - startTime);
            TimeBarInfo timeBarInfo = new TimeBarInfo();
            // Seconds are widened to long before multiplying, so the millisecond values cannot
            // overflow int.
            timeBarInfo.setStartTime(startTime * 1000L);
            timeBarInfo.setEndTime(endTime * 1000L);
            RecordItemInfo recordItem = new RecordItemInfo();
            // This overload marks entries with recordType 1; the thumbnail overload uses 0.
            recordItem.setRecordType(1);
            recordItem.setStartTime(timeBarInfo.getStartTime());
            recordItem.setEndTime(timeBarInfo.getEndTime());
            recordItem.setDuration(timeBarInfo.getEndTime() - timeBarInfo.getStartTime());
            // Bit 0 wins over bit 1: type 3 goes to the timing list with type 0, type 2 to the
            // motion list with type 1, and a mask with neither bit, such as 0 or 4, falls back to
            // timing.
            if ((type & 0x01) == 0x01) {
                mTimingRecordList.add(timeBarInfo);
                recordItem.setType(0);
            } else if (((type >> 1) & 0x01) == 0x01) {
                mMotionRecordList.add(timeBarInfo);
                recordItem.setType(1);
            } else {
                mTimingRecordList.add(timeBarInfo);
                recordItem.setType(0);
            }
            mThumbnailList.add(recordItem);
        }
    }

    /**
     * Same clipping and sorting as the other overload, plus a thumbnail URL built from the segment
     * key and a storage token; index only labels the token request.
     */
    @UiThread
    public void addRecordSeg(Context mContext, int startTime, int endTime, int type, String key, String requestId, int index, StsChannelInfo token) {
        recordMaxTime(startTime, endTime);

        // 修复请求到的时间和实际显示时间，向左后向右的差异
        if (startTime < this.searchStartTime && endTime > this.searchStartTime) {
            startTime = this.searchStartTime;
        } else if (startTime < this.searchEndTime && endTime > this.searchEndTime) {
            endTime = this.searchEndTime;
        }

        if (endTime > startTime
                && startTime >= searchStartTime
                && endTime - TimeZone.getDefault().getRawOffset() / 1000L <= searchEndTime) {
            if (minStartTime == 0) {
                minStartTime = startTime;
            }
            if (minStartTime > startTime) {
                minStartTime = startTime;
            }
            recordTimeOfDay += (endTime - startTime);
            TimeBarInfo timeBarInfo = new TimeBarInfo();
            timeBarInfo.setStartTime(startTime * 1000L);
            timeBarInfo.setEndTime(endTime * 1000L);
            RecordItemInfo recordItemInfo = new RecordItemInfo();
            recordItemInfo.setRecordType(0);
            recordItemInfo.setStartTime(timeBarInfo.getStartTime());
            recordItemInfo.setEndTime(timeBarInfo.getEndTime());
            recordItemInfo.setDuration(timeBarInfo.getEndTime() - timeBarInfo.getStartTime());
            if ((type & 0x01) == 0x01) {
                mTimingRecordList.add(timeBarInfo);
                recordItemInfo.setType(0);
            } else if (((type >> 1) & 0x01) == 0x01) {
                mMotionRecordList.add(timeBarInfo);
                recordItemInfo.setType(1);
            } else {
                mTimingRecordList.add(timeBarInfo);
                recordItemInfo.setType(0);
            }

            final String picKey = keyToPicKey(key);
            // Expiration is in seconds, so it is scaled to milliseconds before comparing it with
            // the wall clock.
            if (token == null || token.getExpiration() * 1000L < System.currentTimeMillis()) {
                // token missing or expired: request a new one and fill the thumbnail later
                String label = "[" + index + "]";
                // The request is asynchronous: the entry is added to mThumbnailList right away
                // below, and the callback later sets the thumbnail on that same object.
                OpenAPIManager.getInstance().getCloudController().getStsToken(VRCamOpenApi.REAL_APP_BUNDLE,
                        UserCache.getInstance().getAccessToken(), requestId, label, StsTokenInfo.class,
                        new JAResultListener<Integer, StsTokenInfo>() {
                            @Override
                            public void onResultBack(Integer code, StsTokenInfo data, IOException exception) {
                                if (code == null || data == null) {
                                    return;
                                }
                                List<StsChannelInfoList> list = data.getList();
                                if (list == null || list.isEmpty()) {
                                    return;
                                }
                                // A null or empty list or channel list yields no thumbnail.
                                StsChannelInfoList infoList = list.get(0);
                                if (infoList == null) {
                                    return;
                                }
                                List<StsChannelInfo> channelInfos = infoList.getChannel();
                                if (channelInfos == null || channelInfos.isEmpty()) {
                                    return;
                                }
                                StsChannelInfo info = channelInfos.get(0);
                                if (info == null) {
                                    return;
                                }
                                // The channel is picked by the entry's own index, not taken from
                                // the first channel checked above.
                                StsChannelInfo channelInfo = channelInfos.get(recordItemInfo.getIndex());
                                String url = null;
                                // Channel type 0 uses the cloud controller's snapshot URL, 2 the
                                // Hwyun helper, and both 1 and 3 the AWS helper; any other type
                                // leaves the thumbnail unset.
                                if (channelInfo.getType() == 0) {
                                    url = OpenAPIManager.getInstance().getCloudController().getVideoSpanShot(mContext,
                                            channelInfo, picKey);
                                } else if (channelInfo.getType() == 2) {
                                    url = CloudRecordDataHelper.getHwyunThumbnail(channelInfo, picKey);
                                } else if (channelInfo.getType() == 1) {
                                    url = CloudRecordDataHelper.getAWSThumbnail(channelInfo, picKey);
                                } else if (channelInfo.getType() == 3) {
                                    url = CloudRecordDataHelper.getAWSThumbnail(channelInfo, picKey);
                                }
                                if (url != null) {
                                    recordItemInfo.setThumbnail(url);
                                }
                            }
                        });
            } else {
                String url = null;
                // Same type-to-URL mapping as in the callback, applied to the unexpired token
                // passed in.
                if (token.getType() == 0) {
                    url = OpenAPIManager.getInstance().getCloudController().getVideoSpanShot(mContext, token,
                            picKey);
                } else if (token.getType() == 2) {
                    url = CloudRecordDataHelper.getHwyunThumbnail(token, picKey);
                } else if (token.getType() == 1) {
                    url = CloudRecordDataHelper.getAWSThumbnail(token, picKey);
                } else if (token.getType() == 3) {
                    url = CloudRecordDataHelper.getAWSThumbnail(token, picKey);
                }
                if (url != null) {
                    recordItemInfo.setThumbnail(url);
                }
            }

            mThumbnailList.add(recordItemInfo);
        }
    }

    /**
     * Maps a playlist key to its snapshot key, e.g. cam/m3u8/clip.m3u8 becomes cam/pic/clip.jpg; a
     * null key throws NullPointerException.
     */
    private String keyToPicKey(String key) {
        return key.replace("/m3u8/", "/pic/").replace(".m3u8", ".jpg");
    }

    /**
     * -1 marks a maximum as unset. The first call sets both maxima even from an empty or reversed
     * segment, and later calls raise them only with segments where start < end. Example: after
     * (10,20) then (15,18), maxStartTime is 15 and maxEndTime is 20.
     */
    private void recordMaxTime(int startTime, int endTime) {
        // 初始化
        if (maxStartTime == -1) {
            maxStartTime = startTime;
        }
        if (maxEndTime == -1) {
            maxEndTime = endTime;
        }

        if (startTime >= maxStartTime && startTime < endTime) {
            maxStartTime = startTime;
        }
        if (endTime >= maxEndTime && startTime < endTime) {
            maxEndTime = endTime;
        }
    }

    /**
     * This getter and the two below return the internal lists themselves, so callers see later
     * additions and clear() directly.
     */
    public List<TimeBarInfo> getTimingRecordList() {
        return mTimingRecordList;
    }

    public List<TimeBarInfo> getMotionRecordList() {
        return mMotionRecordList;
    }

    public List<RecordItemInfo> getThumbnailList() {
        return mThumbnailList;
    }
}
