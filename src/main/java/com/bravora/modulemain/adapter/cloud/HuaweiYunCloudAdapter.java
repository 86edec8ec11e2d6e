package com.bravora.modulemain.adapter.cloud;

import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * @Decription 获取华为云OBS的云服务逻辑
 */
public class HuaweiYunCloudAdapter extends CloudServiceAdapter {

    @Override
    public void getRecords(final StsChannelInfo stsToken, String eseeId, String ts,
                    final RecordEventDispatchEntry entry, final CommandResultListener listener) {

        String apiEndpoint = stsToken.getEndpoint();
        if (apiEndpoint.lastIndexOf("/") + 1 < apiEndpoint.length()) {
            apiEndpoint = apiEndpoint.substring(apiEndpoint.lastIndexOf("/") + 1);
        }

        String bucketName = stsToken.getBucket();
        String objectKey = getVideoObjectKey(stsToken, eseeId, ts);
        String accessKeyId = stsToken.getAccessKeyId();
        String policy = stsToken.getPolicy();
        String signature = stsToken.getSecurityToken();

        JARequestBuild build = new JARequestBuild();

        build.setUrl(new StringBuilder().append("https://").append(bucketName).append('.')
                .append(apiEndpoint).append('/').append(objectKey)
                .append("?AccessKeyId=").append(accessKeyId)
                .append("&Policy=").append(policy)
                .append("&Signature=").append(signature)
                .toString());
        JAResultListener callback = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer responseCode, BaseInfo response, IOException e) {

                // A code other than 1, or a null response, ends here and the listener is never
                // told.
                if (responseCode.intValue() != 1 || response == null) {
                    return;
                }
                // The response's toString is treated as the index text.
                if (!parseVideoIndexFile(stsToken, response.toString(), entry)) {
                    return;
                }
                if (listener != null) {
                    //返回默认值0
                    listener.onCommandResult(eseeId, 0,0);
                }

            }
        };
        BaseAPI.doCall(build, BaseInfo.class,  callback);
    }

    @Override
    public void getSchedule(StsChannelInfo info, String eseeId,
                            final RecordEventDispatchEntry entry, final CommandResultListener listener) {

        String apiEndpoint = info.getEndpoint();
        if (apiEndpoint.lastIndexOf("/") + 1 < apiEndpoint.length()) {
            apiEndpoint = apiEndpoint.substring(apiEndpoint.lastIndexOf("/") + 1);
        }
        String bucketName = info.getBucket();
        int prefix = info.getPrefix();
        int usrId = info.getUsr_id();
        int channel = info.getChannel();
        String accessKeyId = info.getAccessKeyId();
        String policy = info.getPolicy();
        String signature = info.getSecurityToken();

        JARequestBuild build = new JARequestBuild();

        // The listing prefix prefix/usr/eseeId/channel/ and the delimiter "/" are query
        // parameters, so each day folder comes back as one CommonPrefixes entry.
        build.setUrl(new StringBuilder().append("https://").append(bucketName).append('.')
                .append(apiEndpoint).append("/?prefix=")
                .append(prefix).append('/')
                .append(usrId).append('/')
                .append(eseeId).append('/')
                .append(channel).append('/')
                .append("&delimiter=/&AccessKeyId=")
                .append(accessKeyId).append("&Policy=")
                .append(policy).append("&Signature=")
                .append(signature)
                .toString());

        JAResultListener<Integer, BaseInfo> callback = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer responseCode, BaseInfo response, IOException e) {

                if (responseCode.intValue() != 1 || response == null) {
                    return;
                }
                try {
                    //Root -> ListBucketResult -> CommonPrefixes(JSONObject) -> Prefix
                    JSONObject jsonObject = XML.toJSONObject(response.toString());
                    Object common = jsonObject.getJSONObject("ListBucketResult").opt("CommonPrefixes");
                    // XML.toJSONObject yields a single object for one CommonPrefixes element and
                    // an array for several. Both shapes end up in one array here, and a missing
                    // element gives an empty one.
                    JSONArray prefixs = common instanceof JSONArray ? (JSONArray) common : new JSONArray();
                    if (common instanceof JSONObject) {
                        prefixs.put(common);
                    }
                    for (int i = 0; i < prefixs.length(); i ++) {
                        String prefix = prefixs.getJSONObject(i).getString("Prefix");
                        // The day is the eight characters before the last slash, converted to GMT
                        // midnight and spanning start to start + 86399.
                        String date = prefix.substring(prefix.lastIndexOf("/") - 8, prefix.lastIndexOf("/"));
                        try {
                            //时间戳转为当天0点的时间戳
                            sDateFormat4yMd.setTimeZone(TimeZone.getTimeZone("GMT"));
                            long millis = sDateFormat4yMd.parse(date).getTime();
                            int startTime = (int) (millis /1000);
                            entry.onRecordAvailable(startTime, startTime + 24 * 60 * 60 - 1, 0, 0, 0, false);
                        } catch (ParseException e1) {

                        }
                    }
                    // The end marker is sent even when there are no prefixes. No result code
                    // reaches the listener on any path of this callback.
                    entry.onRecordAvailable(0, 0, 0, 0,0, true);
                } catch (JSONException e1) {}
            }
        };
        BaseAPI.doCall(build, BaseInfo.class,  callback);
    }

    @Override
    public String getThumbnail(StsChannelInfo info, String thumbName) {
        String apiEndpoint = info.getEndpoint();
        if (apiEndpoint.lastIndexOf("/") + 1 < apiEndpoint.length()) {
            apiEndpoint = apiEndpoint.substring(apiEndpoint.lastIndexOf("/") + 1);
        }
        // The link is assembled locally with no request, from the same stored credential
        // parameters.
        String videoUrl = new StringBuilder().append("https://")
                .append(info.getBucket()).append('.')
                .append(apiEndpoint).append('/')
                .append(thumbName)
                .append("?AccessKeyId=").append(info.getAccessKeyId())
                .append("&Policy=").append(info.getPolicy())
                .append("&Signature=").append(info.getSecurityToken())
                .toString();

        return videoUrl;
    }

    @Override
    public void signUrl(final StsChannelInfo info, final String videoName, int expiredTime, final JAResultListener<Integer, String> listener) {

        String apiEndpoint = info.getEndpoint();
        if (apiEndpoint.lastIndexOf("/") + 1 < apiEndpoint.length()) {
            apiEndpoint = apiEndpoint.substring(apiEndpoint.lastIndexOf("/") + 1);
        }

        // The same credential query string is appended to the playlist URL here and later to each
        // segment name.
        final StringBuilder param = new StringBuilder();
        param.append("?AccessKeyId=").append(info.getAccessKeyId())
                .append("&Policy=").append(info.getPolicy())
                .append("&Signature=").append(info.getSecurityToken());

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://").append(info.getBucket()).append('.')
                .append(apiEndpoint).append('/').append(videoName);
        urlBuilder.append(param);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(urlBuilder.toString());

        BaseAPI.doCall(build, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer responseCode, BaseInfo response, IOException e) {
                String content = null;
                if (response != null) {
                    content = response.toString();
                    if (responseCode.intValue() == 1) {
                        //.ts文件均需签名
                        content = content.replace(".ts", ".ts" + param);
                        listener.onResultBack(1, content, null);
                        return;
                    }
                }
                // Otherwise the original code and any body text are passed on, and a null response
                // gives null content.
                listener.onResultBack(responseCode, content, null);
            }
        });
    }
}
