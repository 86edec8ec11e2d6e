/*
 * Builds requests to the video device API and sends them through the shared JAHttpManager. Each
 * public method formats a URL from an address template and, for commands, a body from a protocol
 * template. It then hands both to request or requestWithBody, which put the auth token in the
 * header and pass the listener on to doCall. Channels are zero-based for callers and become
 * one-based in every URL or body that carries one. The class is a lazily created singleton with no
 * per-call state.
 */
package com.dalvafen.onenet.moduleonenet.api;

import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResponseListener;

public class OneNetAPIManager {

    private static final String TAG = "OneNetAPIManager";

    //actual address
    private static final String TEST_API_ADDRESS = "https://api-video.heclouds.com:8443/";
    /**
     * %s takes the device id and %d the one-based channel, while protocol_type and timeout stay
     * fixed in the query.
     */
    private static final String GET_PLAY_ADDRESS = "https://api-video.heclouds.com:8443/ipc/video/play_address?device_id=%s&channel_id=%d&protocol_type=0&timeout=-1";
    private static final String QUERY_DEVICE_STATUS = "https://api-video.heclouds.com:8443/ipc/video/device/QryDevStatus?devIds=%s";
    /**
     * Every command goes through this URL: qos says whether a reply is expected, and type picks a
     * platform-defined or a custom command, both taken from the constants below.
     */
    private static final String SEND_COMMAND = "https://api-video.heclouds.com:8443/ipc/video/cmds?device_id=%s&qos=%d&type=%d";

    /**
     * Commands that need data back (video list, settings, voice start) use
     * COMMAND_QOS_HAS_RESPONSE. Stream switching, voice stop, voice data and PTZ use
     * COMMAND_QOS_NO_RESPONSE.
     */
    private static final int COMMAND_QOS_NO_RESPONSE = 0;
    private static final int COMMAND_QOS_HAS_RESPONSE = 1;

    /**
     * Platform commands carry the cmdId JSON bodies below. Custom commands carry the onenet_cmd
     * bodies or raw voice bytes.
     */
    private static final int COMMAND_METHOD_TYPE_PLATFORM = 0;
    private static final int COMMAND_METHOD_TYPE_CUSTOM = 1;

    /**
     * These values go into onenet_cmd to tell the custom commands apart.
     */
    private static final int COMMAND_TYPE_START_VOICE = 1;
    private static final int COMMAND_TYPE_STOP_VOICE = 2;
    private static final int COMMAND_TYPE_SETTING = 3;

    private static final String PROTOCOL_COMMAND_START_VOICE = "{\"onenet_cmd\":%d, \"channel\":%d}";
    private static final String PROTOCOL_COMMAND_STOP_VOICE = "{\"onenet_cmd\":%d}";
    /**
     * remote_proto is inserted with %s and no quotes, so settingCommand must already be a complete
     * JSON value such as an object.
     */
    private static final String PROTOCOL_COMMAND_SETTING = "{\"onenet_cmd\":%d, \"remote_proto\":%s}";

    /**
     * start_time and end_time are placed inside quotes unescaped, so they must not contain quote
     * characters. The %d slots take the one-based channel, page and per_page.
     */
    private static final String PROTOCOL_GET_VIDEO_LIST = "{\n" +
            "   \"cmdId\":10, \n" +
            "   \"type\":\"video\",\n" +
            "    \"cmd\":{\n" +
            "        \"warn_type\":0,\n" +
            "        \"channel_id\":%d,\n" +
            "        \"start_time\":\"%s\",\n" +
            "        \"end_time\":\"%s\",\n" +
            "        \"page\":%d,\n" +
            "        \"per_page\":%d\n" +
            "    }\n" + "\n}";
    private static final String PROTOCOL_SWITCH_STREAM = "{\n" +
            "   \"cmdId\":6, \n" +
            "   \"type\":\"video\",\n" +
            "    \"cmd\":{\n" +
            "        \"channel_id\":%d,\n" +
            "        \"level\":%d\n" +
            "    }\n" + "\n}";
    private static final String PROTOCOL_PTZ_CONTROLLER = "{\n" +
            "   \"cmdId\":7, \n" +
            "   \"type\":\"video\",\n" +
            "    \"cmd\":{\n" +
            "        \"channel_id\":%d,\n" +
            "        \"stop\":%d,\n" +
            "        \"cmd\":%d,\n" +
            "        \"speed\":%d\n" +
            "    }\n" + "\n}";

    private static final String baseUrl = TEST_API_ADDRESS;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OneNetAPIManager mInstance = null;

    private OneNetAPIManager(){
    }

    /**
     * The outer null test skips the lock after the first creation. The inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static OneNetAPIManager getInstance(){
        if(mInstance == null){
            synchronized (OneNetAPIManager.class){
                if(mInstance == null){
                    mInstance = new OneNetAPIManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * deviceID goes into the query without URL encoding, so it must not contain characters that
     * need escaping.
     */
    public void queryDeviceStatus(String auth, String deviceID, JAResponseListener listener) {
        String address = String.format(QUERY_DEVICE_STATUS, deviceID);
        request(address, auth, listener);
    }

    public void getPlayAddress(String auth, String deviceID, int channel, JAResponseListener listener) {
        // Example: channel 0 for device abc yields device_id=abc&channel_id=1.
        String address = String.format(GET_PLAY_ADDRESS, deviceID, channel + 1);
        request(address, auth, listener);
    }

    public void getVideoList(String auth, String deviceID, int channel, String startTime, String endTime, int page, int pageSize, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_HAS_RESPONSE, COMMAND_METHOD_TYPE_PLATFORM);
        // Example: channel 2, page 1 and pageSize 20 give channel_id 3, page 1 and per_page 20.
        String protocol = String.format(PROTOCOL_GET_VIDEO_LIST, channel + 1, startTime, endTime, page, pageSize);
        requestWithBody(address, auth, protocol, listener);
    }

    public void switchStream(String auth, String deviceID, int channel, int level, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_NO_RESPONSE, COMMAND_METHOD_TYPE_PLATFORM);
        // level is passed through unchanged as the stream level.
        String protocol = String.format(PROTOCOL_SWITCH_STREAM, channel + 1, level);
        requestWithBody(address, auth, protocol, listener);
    }

    public void sendSettingCommand(String auth, String deviceID, String settingCommand, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_HAS_RESPONSE, COMMAND_METHOD_TYPE_CUSTOM);
        // Example: settingCommand {"a":1} gives the body {"onenet_cmd":3, "remote_proto":{"a":1}}.
        String protocol = String.format(PROTOCOL_COMMAND_SETTING, COMMAND_TYPE_SETTING, settingCommand);
        requestWithBody(address, auth, protocol, listener);
    }

    public void startVoice(String auth, String deviceID, int channel, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_HAS_RESPONSE, COMMAND_METHOD_TYPE_CUSTOM);
        // Example: channel 0 gives {"onenet_cmd":1, "channel":1}.
        String protocol = String.format(PROTOCOL_COMMAND_START_VOICE, COMMAND_TYPE_START_VOICE, channel + 1);
        requestWithBody(address, auth, protocol, listener);
    }

    public void stopVoice(String auth, String deviceID, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_NO_RESPONSE, COMMAND_METHOD_TYPE_CUSTOM);
        String protocol = String.format(PROTOCOL_COMMAND_STOP_VOICE, COMMAND_TYPE_STOP_VOICE);
        requestWithBody(address, auth, protocol, listener);
    }

    public void sendVoiceData(String auth, String deviceID, byte[] data, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_NO_RESPONSE, COMMAND_METHOD_TYPE_CUSTOM);
        // The bytes are sent through the byte[] overload as the whole body, with no JSON wrapper.
        requestWithBody(address, auth, data, listener);
    }

    public void sendPTZCommand(String auth, String deviceID, int channel, int stop, int cmd, int speed, JAResponseListener listener) {
        String address = String.format(SEND_COMMAND, deviceID, COMMAND_QOS_NO_RESPONSE, COMMAND_METHOD_TYPE_PLATFORM);
        // stop, cmd and speed are written as plain numbers, and only the channel is shifted by
        // one.
        String protocol = String.format(PROTOCOL_PTZ_CONTROLLER, channel + 1, stop, cmd, speed);
        requestWithBody(address, auth, protocol, listener);
    }

    /**
     * No entity is set. The token becomes the request header, and the listener gets the result
     * from JAHttpManager.
     */
    private void request(String url, String token, JAResponseListener listener) {
        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setHeader(token);
        requestBuild.setUrl(url);

        JAHttpManager.getInstance().doCall(requestBuild.build(), listener);
    }

    /**
     * A new builder per call means no header, URL or body carries over between requests. This
     * overload sends the formatted JSON text.
     */
    private void requestWithBody(String url, String token, String body, JAResponseListener listener) {
        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setHeader(token);
        requestBuild.setUrl(url);
        requestBuild.setEntity(body);

        JAHttpManager.getInstance().doCall(requestBuild.build(), listener);
    }

    /**
     * This overload differs from the String version only in the entity type, and is used for raw
     * voice data.
     */
    private void requestWithBody(String url, String token, byte[] data, JAResponseListener listener) {
        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setHeader(token);
        requestBuild.setUrl(url);
        requestBuild.setEntity(data);

        JAHttpManager.getInstance().doCall(requestBuild.build(), listener);
    }
}
