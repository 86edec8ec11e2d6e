/*
 * Holds one channel of a device: identifiers and cloud fields that Gson fills from JSON, plus
 * runtime playback state such as render slot, recording, playing, PTZ speed, cruise and connection
 * retries that the player code sets. A channel points back to its DeviceInfo through setParent.
 * isNeedPreConnect, getChannelCountOfParent and getBaseDeviceType read that parent and fall back
 * to true, 1 and null when it is unset. getConnectKey derives the key that addresses the channel
 * from tutkid, eseeid and port. Because the parent field is not transient, Java serialization of a
 * camera also writes its parent device.
 */
package com.bravora.commonutils.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class CameraInfo implements Serializable{

	private String eseeid;
	private int camera_id;
	private int channel;
	/**
	 * Defaults to 1 when no value is set or parsed.
	 */
	private int stream = 1;
	private String verify;
	private String name;
	private String remark;
	/**
	 * Gson maps the JSON key cloud_status here; unannotated fields such as endtime use their own
	 * names as keys.
	 */
	@SerializedName("cloud_status")
	private int cloudStatus;
	private long endtime;
	@SerializedName("cloud_id")
	private int cloudId;
	/**
	 * Starts at 2 and, having no annotation, is filled only from a JSON key named
	 * cloudStatusDevice or by the setter.
	 */
	private int cloudStatusDevice = 2;
	/**
	 * Back reference to the owning device; the parent-derived getters below depend on it being
	 * set.
	 */
	private DeviceInfo parent;
	private boolean renderVisible = true; //播放视频的view是否可见
	private int renderIndex; //播放视频的位置
	private String pathOfThumbSaving;//视频截屏的缓存路径
	private boolean thumbSaved;//是否缓存视频的截屏
	private boolean isRecording;//是否正在录像
	private int connectParameter;  //用以记录当前设备是否已取得了能力集所对应的连接方式
	private boolean isPlaying; //是否正在播放中
	/**
	 * Starts at 6 until setPtzSpeed changes it, and no range check is applied.
	 */
	private int ptzSpeed = 6; //云台速度值
	private boolean cruising = false;  //是否正在自动巡航
	private int daylightOfTime;  //夏时制设置
	private int timezone; //设备的时区信息
	private boolean isTimezoneInit; //用于记录该设备是否执行过设置时区操作
	private String tutkid;

	public static final int MODE_CONNECTING = 0;
	public static final int MODE_ENABLE = 1;
	public static final int MODE_UNABLE = 2;
	/**
	 * Only stored here; nothing in this class increments or resets it.
	 */
	private int retryCount; //设备连接重连的次数
	/**
	 * Starts at -1 until setConnectState is called.
	 */
	private int connectState = -1; //播放器连接状态
	private String deviceCachePath; //设备的缓存路径
	private String deviceCachePathKey;
	/**
	 * Kept as a string; getConnectKey appends it to eseeid only when it is non-empty.
	 */
	private String port;  //TCP的端口号码


	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getConnectState() {
		return connectState;
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	public String getDeviceCachePath() {
		return deviceCachePath;
	}

	public void setDeviceCachePath(String deviceCachePath) {
		this.deviceCachePath = deviceCachePath;
	}

	public String getDeviceCachePathKey() {
		return deviceCachePathKey;
	}

	public void setDeviceCachePathKey(String deviceCachePathKey) {
		this.deviceCachePathKey = deviceCachePathKey;
	}

	public int getConnectParameter() {
		return connectParameter;
	}

	public void setConnectParameter(int connectParameter) {
		this.connectParameter = connectParameter;
	}

	public int getCamera_id() {
		return camera_id;
	}

	public void setCamera_id(int camera_id) {
		this.camera_id = camera_id;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCloudStatus() {
		return cloudStatus;
	}

	public void setCloudStatus(int cloudStatus) {
		this.cloudStatus = cloudStatus;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public int getCloudStatusDevice() {
		return cloudStatusDevice;
	}

	public void setCloudStatusDevice(int cloudStatusDevice) {
		this.cloudStatusDevice = cloudStatusDevice;
	}

	public String getEseeid() {
		return eseeid;
	}

	public void setEseeid(String eseeid) {
		this.eseeid = eseeid;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getTutkid() {
		return tutkid;
	}

	public void setTutkid(String tutkid) {
		this.tutkid = tutkid;
	}
	/**
	 * Picks the key in priority order: a non-empty tutkid wins outright, otherwise eseeid is used,
	 * followed by ':' and port when port is non-empty. TextUtils.isEmpty treats null and "" alike.
	 * Example: tutkid null, eseeid "A1", port "8000" gives "A1:8000", and with port "" it gives
	 * "A1". A null eseeid yields null, or "null:8000" through string concatenation when port is
	 * set.
	 */
	public String getConnectKey() {
		if (TextUtils.isEmpty(tutkid)) {
			if (TextUtils.isEmpty(port)) {
				return eseeid;
			}
			return eseeid + ":" + port;
		}
		return tutkid;
	}

	public int getStream() {
		return stream;
	}

	public void setStream(int stream) {
		this.stream = stream;
	}

	public boolean isRenderVisible() {
		return renderVisible;
	}

	public void setRenderVisible(boolean renderVisible) {
		this.renderVisible = renderVisible;
	}

	public int getRenderIndex() {
		return renderIndex;
	}

	public void setRenderIndex(int renderIndex) {
		this.renderIndex = renderIndex;
	}

	public boolean isThumbSaved() {
		return thumbSaved;
	}

	public void setThumbSaved(boolean thumbSaved) {
		this.thumbSaved = thumbSaved;
	}

	public String getPathOfThumbSaving() {
		return pathOfThumbSaving;
	}

	public void setPathOfThumbSaving(String pathOfThumbSaving) {
		this.pathOfThumbSaving = pathOfThumbSaving;
	}

	public boolean isRecording() {
		return isRecording;
	}

	public void setRecording(boolean recording) {
		isRecording = recording;
	}

	/**
	 * 通道依赖父设备是否支持预连接，无父设备时默认需要
	 */
	public boolean isNeedPreConnect() {
		return parent != null ? parent.isNeedPreConnect() : true;
	}

	/**
	 * Falls back to 1 when no parent is set; otherwise it returns the parent's channelCount as is,
	 * which is 0 if that was never filled.
	 */
	public int getChannelCountOfParent() {
		return parent != null ? parent.getChannelCount() : 1;
	}

	public int getTimezone() {
		return timezone;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public int getDaylightOfTime() {
		return daylightOfTime;
	}

	public void setDaylightOfTime(int daylightOfTime) {
		this.daylightOfTime = daylightOfTime;
	}

	public boolean isTimezoneInit() {
		return isTimezoneInit;
	}

	public void setTimezoneInit(boolean timezoneInit) {
		isTimezoneInit = timezoneInit;
	}

	/**
	 * Returns null when no parent is set, so callers must handle a missing type.
	 */
	public DeviceInfo.BaseDeviceType getBaseDeviceType() {
		return parent != null ? parent.getBaseDeviceType() : null;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}

	public int getPtzSpeed() {
		return ptzSpeed;
	}

	public void setPtzSpeed(int ptzSpeed) {
		this.ptzSpeed = ptzSpeed;
	}

	public boolean isCruising() {
		return cruising;
	}

	public void setCruising(boolean cruising) {
		this.cruising = cruising;
	}

	/**
	 * Only stores the reference; it neither adds this camera to the parent's camera list nor
	 * checks it.
	 */
	public void setParent(DeviceInfo parent) {
		this.parent = parent;
	}

	public DeviceInfo getParent() {
		return parent;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}
}
