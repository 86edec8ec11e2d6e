/*
 * Holds what the cloud adapters share: the static context, two static date formats, the object key
 * of a day's index, parsing of that index into record entries, and rewriting of m3u8 playlists
 * with a subclass-supplied SignOperator. Each subclass implements the four abstract operations for
 * one storage service and calls these helpers from its callbacks. The formats are static, so every
 * instance and callback uses the same objects. The subclasses' calendar code sets the day format's
 * zone to GMT each time before it parses.
 */
package com.bravora.modulemain.adapter.cloud;

import android.content.Context;

import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Decription 云服务操作基类
 */
public abstract class CloudServiceAdapter {

    /**
     * 上下文
     */
    protected static Context sContext;
    /**
     * log tag
     */
    private static final String TAG = "AdapterCloudProc";

    /** YYYYMMDDHHmmss 时间戳格式 */
    private static volatile SimpleDateFormat sDateFormat4yMdHms = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault());
    /** YYYYMMDD 格式 */
    protected static volatile SimpleDateFormat sDateFormat4yMd = new SimpleDateFormat("yyyyMMdd",
            Locale.getDefault());
        
    /**
     * 初始化，需要提前的配置工作放这里
     * @param context 上下文
     */
    public static void initialize(Context context) {

        // The context is stored statically for all adapters. The Alibaba adapter passes it to
        // every client it creates, so this must run before that adapter is used.
        sContext = context;
    }

    /**
     * Both formats are created when the class loads. The check below only rebuilds them if the
     * date-time format has somehow become null.
     */
    public CloudServiceAdapter() {

        //再次检查是否初始化
        if (null == sDateFormat4yMdHms) {
            sDateFormat4yMdHms = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault());
            sDateFormat4yMd = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault());
        }
    }

    /**
     * 获取云空间录像信息接口
     * @param stsToken STS token
     * @param eseeId 设备Id
     * @param ts 过滤日期，格式为 YYYYMMDD
     * @param entry 录像处理
     * @param listener 结果回调
     */
    public abstract void getRecords(final StsChannelInfo stsToken, String eseeId, String ts,
                                    final RecordEventDispatchEntry entry, final CommandResultListener listener);

    /**
     * 获取日历录像数据
     *
     * @param info     云服务STS授权信息
     * @param eseeId   设备ID
     * @param entry    日历录像解析器
     * @param listener 命令结果监听器
     */
    public abstract void getSchedule(StsChannelInfo info, String eseeId,
                                     final RecordEventDispatchEntry entry, final CommandResultListener listener);


    /**
     * Returns the thumbnail link directly rather than through a callback. The AWS and Alibaba
     * adapters presign it; the Huawei adapter appends the stored credentials.
     */
    public abstract String getThumbnail(StsChannelInfo info, String thumbName);

    /**
     * M3U8 过期流下载执行函数
     * @param stsToken STS token
     * @param videoName 播放列表文件路径
     * @param expiredTime 过期时间
     * @param listener 结果回调
     */
    public abstract void signUrl(final StsChannelInfo stsToken, String videoName,
                                 int expiredTime, final JAResultListener<Integer, String> listener);

    /**
     * 获取OSS云存储空间中录像索引key
     * @param stsToken STS token
     * @param ts 日期，格式为 YYYYMMDD
     * @return 录像索引key字符串
     */
    protected static String getVideoObjectKey(StsChannelInfo stsToken, String eseeId, String ts) {

        // The key layout is prefix/usr_id/eseeId/channel/ts/index/ts.index, with ts used both as
        // the folder and as the file name. For example prefix 3, user 7, device abc, channel 0 and
        // ts X give 3/7/abc/0/X/index/X.index.
        StringBuilder path = new StringBuilder().append(stsToken.getPrefix())
                .append('/').append(stsToken.getUsr_id())
                .append('/').append(eseeId)
                .append('/').append(stsToken.getChannel())
                .append('/').append(ts)
                .append("/index/").append(ts)
                .append(".index");
        return path.toString();
    }

    /**
     * 解析云空间的云录像index文件，转换为录像列表数据
     * @param stsToken STS token
     * @param indexJson 录像index文件
     * @param entry 录像解析
     * @return 是否继续存在返回值
     */
    protected static boolean parseVideoIndexFile(StsChannelInfo stsToken, String indexJson, RecordEventDispatchEntry entry) {

        // A null index, or text that is not a JSON array once cleaned, returns true with no
        // entries, so callers still report success.
        JSONArray events = null;
        if (indexJson != null) {
            // The raw index is cut down to its {"m3u8name...} objects and wrapped in brackets
            // before it is parsed.
            String vidoeJson = dealVideoDataResult(indexJson);
            try {
                events = new JSONArray(vidoeJson);
            } catch (JSONException e) {
            }
        }
        if (events == null) {
            return true;
        }

        JSONObject event;

        for (int i = 0; i < events.length(); i++) {
            try {
                // An element with a missing field or an unparsable start time is skipped, and the
                // loop moves on.
                event = (JSONObject)events.get(i);

                //获取文件名称，格式为时间戳14位-时间戳14位，ts类型时包含文件夹名称
                String fileName = event.getString("m3u8name");

                //获取起始时间戳
                long startTimeStamp = event.getLong("starttime");
                //获取录像持续时长
                int duration = event.getInt("duration");
                //获取录像类型
                String videoType = event.getString("vedio_type");

                // starttime is a 14-digit yyyyMMddHHmmss value parsed in the default zone, and
                // adding that zone's raw offset reads the wall-clock time as if it were UTC. In
                // UTC+8, a start of 08:00:00 parses to 00:00 UTC, and the +8 h offset turns it
                // into 08:00 UTC. The raw offset leaves out daylight saving.
                int baseTimeStamp = (int) ((sDateFormat4yMdHms
                        .parse(startTimeStamp + "").getTime() + TimeZone.getDefault()
                        .getRawOffset()) / 1000);

                // The end is the start plus duration in seconds. Type "M" maps to 2 and anything
                // else to 1. A false answer from the entry stops the loop and is returned, which
                // makes the caller skip its listener.
                boolean ret = entry.onRecordAvailable(baseTimeStamp, baseTimeStamp + duration,
                        "M".equals(videoType) ? 2 : 1, fileName, stsToken.getType(), stsToken.getPrefix(), false);

                if (!ret) {
                    return false;
                }

            } catch (ParseException | JSONException e) {
            }
        }
        return true;
    }

    /**
     * 开放aws 和 阿里云拼接索引伪json格式
     */
    private static String dealVideoDataResult(String exampleTestInput) {

        // Each match runs from {"m3u8name to the first } after it, so each record must be a flat
        // object with no nested braces.
        Pattern pattern = Pattern.compile("\\{\"m3u8name([^}]*)\\}");//提取出云推送的json数据
        Matcher matcher = pattern.matcher(exampleTestInput);
        StringBuilder result = new StringBuilder();
        result.append('[');
        while (matcher.find()) {
            result.append(matcher.group());
            result.append(',');
        }
        // This removes the trailing comma. When nothing matched it removes the '[' instead,
        // leaving "]"; JSONArray then fails to parse it, and the caller sees no records.
        result.deleteCharAt(result.length() -1 );
        result.append(']');
        return result.toString();
    }

    /**
     * m3u8文件重新签名
     * @param data m3u8流
     * @param operator 签名函数
     * @return 完成签名流
     */
    protected static String signM3U8Content(byte[] data, SignOperator operator) {

        // A null playlist or operator returns null; the AWS adapter reports that as -1.
        if (null == data || operator == null) {
            return null;
        }

        StringBuilder retBuffer = new StringBuilder();
        String line;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        // Lines are decoded with the default charset. Every output line ends with "\n\r" whatever
        // the input used, and a read error ends the output at the last complete line.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream));
        while (true) {
            try {
                line = bufferedReader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            if (line == null) {
                break;
            }
            // Only lines that start with http and contain ".com/" are re-signed. Tags and relative
            // lines are copied unchanged.
            String subject = getTSSubjectFormURL(line);
            if (subject != null) {
                line = operator.sign(subject);
            }
            retBuffer.append(line);
            retBuffer.append("\n\r");
        }
        return retBuffer.toString();
    }

    /**
     * 签名执行函数
     */
    protected interface SignOperator {

        /**
         * 单文件流签名，签名后的请求连接应能直接获取该文件
         * @param objectKey 文件key
         * @return 签名后的连接
         */
        String sign(String objectKey);
    }

    /**
     * 从http地址获取ts的主题访问路径
     * @param url ts文件访问url
     * @return ts主体路径（bucket/资源）
     */
    private static String getTSSubjectFormURL(String url) {

        // Lines that do not start with http are not segment links, so they are not signed.
        if (!url.startsWith("http")) {
            return null;
        }
        // The key is everything after the first ".com/", such as dir/seg.ts, including any query
        // string. A line that ends right at ".com/" gives an empty key.
        int position = url.indexOf(".com/");
        if (position > 0) {
            try {
                return url.substring(position + ".com/".length());
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        } else {
            return null;
        }
    }

}
