/*
 * Fetches cloud recording data from Alibaba Cloud OSS with the OSS Android SDK. Each call builds a
 * fresh OSSClient from the static sContext, the endpoint and the STS credentials, so
 * CloudServiceAdapter.initialize must have set the context first. getRecords and getSchedule are
 * asynchronous: they report through the entry and then the CommandResultListener, using 0 for
 * success and -5001 for failure. getThumbnail and signUrl run synchronously and produce presigned
 * links. The object key, index parsing and playlist rewriting all come from the base class.
 */
package com.bravora.modulemain.adapter.cloud;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

/**
 * @Decription 阿里云OSS SDK
 */
public class AliYunCloudAdapter extends CloudServiceAdapter {

    /**
     * As in the AWS version, the listener is only told after the index has been parsed: here with 0
     * on success and -5001 on failure.
     */
    @Override
    public void getRecords(final StsChannelInfo stsToken, final String eseeId, String ts, final RecordEventDispatchEntry entry,
                    final CommandResultListener listener) {

        //请求录像
        GetObjectRequest request = new GetObjectRequest(stsToken.getBucket(), getVideoObjectKey(stsToken, eseeId, ts));

        // The endpoint is passed as stored, scheme included. The AWS adapter strips the scheme.
        OSSClient client = new OSSClient(sContext, stsToken.getEndpoint(),
                new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(),
                        stsToken.getAccessKeySecret(), stsToken.getSecurityToken()));

        client.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {

                String index = null;
                // The body is copied into memory one byte at a time and decoded with the platform
                // default charset.
                InputStream inputStream = result.getObjectContent();
                try {
                    int read;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    while ((read = inputStream.read()) != -1) {
                        out.write(read);
                    }
                    index = out.toString();
                    out.close();
                } catch (IOException e) {
                    // A read failure reports -5001 and returns. The finally block still runs,
                    // closing the stream and ignoring any error from close.
                    if (listener != null) {
                        listener.onCommandResult(eseeId, -5001, 0);
                    }
                    return;
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {}
                }

                // If the entry asks to stop, neither success nor failure is reported.
                if (!parseVideoIndexFile(stsToken, index, entry)) {
                    return;
                }
                if (listener != null) {
                    //返回默认值0
                    listener.onCommandResult(eseeId, 0, 0);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException
                    , ServiceException serviceException) {

                // Client-side and service-side failures both map to -5001.
                if (listener != null) {
                    listener.onCommandResult(eseeId, -5001, 0);
                }
            }
        });
    }

    @Override
    public void getSchedule(StsChannelInfo info, String eseeId, final RecordEventDispatchEntry entry,
                            final CommandResultListener listener) {

        // The channel path is the prefix and "/" is the delimiter. Each day folder under it
        // therefore comes back once as a common prefix, not as its individual objects.
        ListObjectsRequest listObjectsRequest = new ListObjectsRequest(info.getBucket());
        //拼接路径前缀
        StringBuilder prefixPath = new StringBuilder().append(info.getPrefix()).append('/')
                .append(info.getUsr_id()).append('/')
                .append(eseeId).append('/')
                .append(info.getChannel()).append('/');

        listObjectsRequest.setPrefix(prefixPath.toString());
        listObjectsRequest.setDelimiter("/");
        OSSClient client = new OSSClient(sContext, info.getEndpoint(),
                new OSSStsTokenCredentialProvider(info.getAccessKeyId(),
                        info.getAccessKeySecret(), info.getSecurityToken()));

        client.asyncListObjects(listObjectsRequest, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                // A null result sends nothing at all, neither days, end marker nor result code.
                if (result != null) {
                    List<String> prefixs = result.getCommonPrefixes();
                    for (String prefix : prefixs) {
                        // The day is the eight characters just before the final slash, as in the
                        // AWS adapter.
                        String date = prefix.substring(prefix.lastIndexOf("/") - 8, prefix.lastIndexOf("/"));
                        //获取该天录像起始时间，终止时间戳为起始时间 + 一天秒数 - 1
                        try {
                            //时间戳转为当天0点的时间戳
                            sDateFormat4yMd.setTimeZone(TimeZone.getTimeZone("GMT"));
                            // The format is shared, so its zone is forced to GMT before parsing.
                            // This gives the GMT midnight of the day.
                            long millis = sDateFormat4yMd.parse(date).getTime();
                            // The value is converted to seconds. The day then spans startTime to
                            // startTime + 86399.
                            int startTime = (int) (millis /1000);
                            entry.onRecordAvailable(startTime, startTime + 24 * 60 * 60 - 1, 0, 0, 0, false);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The end marker and result 0 are sent once, after every prefix has been
                    // handled, including when there were no prefixes.
                    entry.onRecordAvailable(0, 0, 0, 0, 0, true);
                    if (listener != null) {
                        listener.onCommandResult(eseeId, 0,0);
                    }
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {

                if (listener != null) {
                    listener.onCommandResult(eseeId, -5001, 0);
                }
            }
        });
    }

    @Override
    public String getThumbnail(StsChannelInfo info, String thumbName) {

        OSS client = new OSSClient(sContext, info.getEndpoint(),
                new OSSStsTokenCredentialProvider(info.getAccessKeyId(),
                        info.getAccessKeySecret(), info.getSecurityToken()));
        String thumbUrl = null;
        try {
            // The link is valid for 1800 seconds, that is 30 minutes. If signing throws
            // ClientException, null is returned.
            thumbUrl = client.presignConstrainedObjectURL(info.getBucket(), thumbName, 1800);
        } catch (ClientException e) {

        }
        return thumbUrl;
    }

    @Override
    public void signUrl(StsChannelInfo stsToken, final String objectKey, final int expiredTime,
                        final JAResultListener<Integer, String> listener) {

        GetObjectRequest request = new GetObjectRequest(stsToken.getBucket(), objectKey);
        final OSSClient client = new OSSClient(sContext, stsToken.getEndpoint(),
                new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(),
                        stsToken.getAccessKeySecret(), stsToken.getSecurityToken()));
        String videoData = null;
        try {
            // getObject is the blocking SDK call, so the playlist is fully downloaded inside this
            // method.
            GetObjectResult result = client.getObject(request);
            // The buffer starts at the Content-Length size and grows if the body is longer.
            int byteCount = (int) result.getContentLength();
            InputStream inputStream = result.getObjectContent();
            // Math.max keeps the initial size at zero or more when the length is unknown or
            // negative; ByteArrayOutputStream rejects a negative size.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(byteCount, 0));
            int read;
            byte[] tempBuffer = new byte[1024]; //1024 byte temp buffer
            try {
                while ((read = inputStream.read(tempBuffer)) != -1) { //Read in a temp buf, then copy content to output buf
                    out.write(tempBuffer, 0, read);
                }
            } finally {
                inputStream.close();
            }
            byte[] buffer = out.toByteArray();

            videoData = signM3U8Content(buffer, new SignOperator() {
                @Override
                public String sign(String objectKey) {
                    try {
                        // Each segment link uses the caller's expiredTime as its lifetime. If
                        // signing fails, an empty line replaces the URL.
                        return client.presignConstrainedObjectURL(stsToken.getBucket(), objectKey, expiredTime);
                    } catch (ClientException e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });

            // The code is 1 with the rewritten playlist; signM3U8Content ends each line with
            // "\n\r".
            listener.onResultBack(1, videoData, null);
            return;
        } catch (ClientException e) {
        } catch (ServiceException e) {
            // Only a service error puts text, its toString, into the reported content. Client and
            // IO errors report -1 with null.
            videoData = e.toString();
        } catch (IOException e) {
        }
        listener.onResultBack(-1, videoData, null);
    }
}
