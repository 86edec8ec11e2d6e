/*
 * Fetches cloud recording data from an S3-compatible store through S3Client, building a new client
 * on each call from the endpoint host, region and bucket in the STS info. getRecords downloads one
 * day's index object asynchronously and feeds it to the shared parseVideoIndexFile. getSchedule
 * lists the channel folder and turns each day folder into a whole-day entry, closed by an end
 * marker. getThumbnail and signUrl return presigned links; signUrl first downloads the playlist
 * and then re-signs each segment line through signM3U8Content.
 */
package com.bravora.modulemain.adapter.cloud;

import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.s3.S3Client;
import com.dalvafen.http.s3.S3DataCallback;
import com.dalvafen.http.s3.S3ResultCallback;

import java.text.ParseException;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Decription 获取实现AWS S3 SDK的云服务逻辑
 */
public class AWSCloudAdapter extends CloudServiceAdapter {

    /**
     * Asks for one day's index file and hands each parsed event to the entry when the async
     * response arrives. The listener is told 0 once the events have been handed over.
     */
    @Override
    public void getRecords(final StsChannelInfo stsToken, String eseeId, String ts, final RecordEventDispatchEntry entry,
                           final CommandResultListener listener) {

        //替换https //前缀
        String endpoint = stsToken.getEndpoint().replace("https://", "").replace("http://", "");
        //请求录像
        S3Client client = new S3Client.Builder()
                .host(endpoint)
                .region(stsToken.getType_area())
                .target(stsToken.getBucket())
                .build();
        // The request carries the STS key pair and session token. The object key comes from
        // getVideoObjectKey, which for ts X is prefix/usr_id/eseeId/channel/X/index/X.index.
        client.requestObject(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(),
                stsToken.getSecurityToken(), getVideoObjectKey(stsToken, eseeId, ts), new S3DataCallback() {
                    @Override
                    public void onResponse(int code, byte[] data) {

                        // index stays null when no bytes arrive. parseVideoIndexFile treats a null
                        // index as an empty day and returns true, so the listener still receives
                        // 0.
                        String index = null;
                        if (data != null) {
                            // The bytes are decoded with the platform default charset.
                            index = new String(data);
                        }
                        // A false return means the entry asked to stop early; the listener is
                        // then not called.
                        if (!parseVideoIndexFile(stsToken, index, entry)) {
                            // The entry stopped early, so no result is sent.
                            return;
                        }
                        if (listener != null) {
                            //返回默认值0
                            listener.onCommandResult(eseeId, 0, 0);
                        }
                    }
                });
    }

    @Override
    public void getSchedule(StsChannelInfo info, String eseeId, final RecordEventDispatchEntry entry,
                            final CommandResultListener listener) {

        //替换https //前缀
        String endpoint = info.getEndpoint().replace("https://", "").replace("http://", "");
        //拼接路径前缀
        StringBuilder prefixPath = new StringBuilder().append(info.getPrefix()).append('/')
                .append(info.getUsr_id()).append('/')
                .append(eseeId).append('/')
                .append(info.getChannel()).append('/');

        // This client is given listKey null and endOf "/" for the listing below. The object and
        // signing clients in this class are built without them.
        S3Client client = new S3Client.Builder()
                .host(endpoint)
                .region(info.getType_area())
                .target(info.getBucket())
                .listKey(null)
                .endOf("/")
                .build();
        client.requestList(info.getAccessKeyId(), info.getAccessKeySecret(),
                info.getSecurityToken(), prefixPath.toString(), new S3ResultCallback() {
                    @Override
                    public boolean onResponse(int code, String data, int upperBound) {

                        // A null body ends the request with -5001. The entry gets no days and no
                        // end marker.
                        if (data == null) {
                            if (listener != null) {
                                listener.onCommandResult(eseeId, -5001, 0);
                            }
                            return true;
                        }
                        try {
                            // The data is read as a JSON array of prefix strings. If it is not
                            // one, the JSONException skips every day, but the end marker and
                            // result 0 below are still sent.
                            JSONArray prefixs = new JSONArray(data);
                            for (int i = 0; i < prefixs.length(); i ++) {
                                String prefix = (String) prefixs.get(i);
                                // The date is the eight characters just before the last slash, so
                                // a prefix ending in .../yyyyMMdd/ yields yyyyMMdd.
                                String date = prefix.substring(prefix.lastIndexOf("/") - 8, prefix.lastIndexOf("/"));
                                //获取该天录像起始时间，终止时间戳为起始时间 + 一天秒数 - 1
                                try {
                                    // The format is static and shared, so its zone is set to GMT
                                    // right before each parse. That makes millis the GMT midnight
                                    // of that day.
                                    sDateFormat4yMd.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    long millis = sDateFormat4yMd.parse(date).getTime();
                                    // Millis become epoch seconds. The end is start + 86399, the
                                    // last second of the same day; for the epoch day that is 0 to
                                    // 86399.
                                    int startTime = (int) (millis /1000);
                                    // The zero arguments after the end time carry no detail for a
                                    // calendar day, and false marks a normal entry rather than the
                                    // end marker.
                                    entry.onRecordAvailable(startTime, startTime + 24 * 60 * 60 - 1, 0, 0, 0, false);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An all-zero call with true tells the entry the list is complete. It is
                        // sent after the loop even when the JSON could not be read, and only then
                        // does the listener get 0.
                        entry.onRecordAvailable(0, 0, 0, 0, 0, true);
                        if (listener != null) {
                            listener.onCommandResult(eseeId, 0,0);
                        }
                        return true;
                    }
                });
    }

    @Override
    public String getThumbnail(StsChannelInfo info, String thumbName) {

        //替换https //前缀
        String endpoint = info.getEndpoint().replace("https://", "").replace("http://", "");
        S3Client client = new S3Client.Builder()
                .host(endpoint)
                .region(info.getType_area())
                .target(info.getBucket())
                .build();
        // The presigned link is returned directly to the caller; no callback is involved.
        return client.requestSignedUrl(info.getAccessKeyId(), info.getAccessKeySecret(),
                info.getSecurityToken(), thumbName, null);
    }

    @Override
    public void signUrl(StsChannelInfo stsToken, String videoName, int expiredTime, final JAResultListener<Integer, String> listener) {

        //替换https //前缀
        String endpoint = stsToken.getEndpoint().replace("https://", "").replace("http://", "");
        final S3Client client = new S3Client.Builder()
                .host(endpoint)
                .region(stsToken.getType_area())
                .target(stsToken.getBucket())
                .build();
        // With a null callback the playlist bytes are taken from the return value. They are
        // therefore in hand before signing starts.
        byte[] data = client.requestObject(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(),
                stsToken.getSecurityToken(),  videoName, null);
        // Each line that starts with http and contains ".com/" is replaced by a presigned link for
        // the key after ".com/". Other lines pass through unchanged.
        String content = signM3U8Content(data, new SignOperator() {
            @Override
            public String sign(String objectKey) {
                return client.requestSignedUrl(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(),
                        stsToken.getSecurityToken(), objectKey, null);
            }
        });
        // The code is 1 only when signed content is available.
        listener.onResultBack(content != null ? 1 : -1, content, null);
    }
}
