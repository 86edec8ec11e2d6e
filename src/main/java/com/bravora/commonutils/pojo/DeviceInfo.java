/*
 * Models one device as delivered in JSON and enriched at runtime. Gson fills the annotated fields
 * (name, ids, credentials, share and system fields, channel count, cameralist), while the other
 * fields track list presentation, thumbnails, connection setup, cloud and message state set by the
 * app. Its cameras are CameraInfo objects, and once linked, their parent-derived getters read
 * isNeedPreConnect, channelCount and baseDeviceType from here. A few getters carry logic:
 * getShareID substitutes "0" for null, isSupportAlarmMessage combines share, temporary, port,
 * eseeid and system checks, and isSettingReady tests connectParameter.
 */
package com.bravora.commonutils.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class DeviceInfo implements Serializable{

	//设备信息的获取入口
	public enum FromType{
		DeviceList, //获取设备列表中的设备
		DemoList, //获取Demo中的设备
		ShakeList, //获取摇一摇中的设备
		AlertMessageList, //获取消息列表中的设备
		DeviceListPlayback  //获取回放列表中的设备
	}

	/**
	 * Gson reads the JSON key channel_count; CameraInfo.getChannelCountOfParent returns this value
	 * for linked channels.
	 */
	@SerializedName("channel_count")
	private int channelCount;
	@SerializedName("nickname")
	private String deviceName;
	private int cardState;
	@SerializedName("serial_id")
	private String serialID;
	@SerializedName("device_id")
	private long deviceID;
	/**
	 * Password and user come from device_password and device_user, and since the fields are not
	 * transient they are included in Java serialization of this object.
	 */
	@SerializedName("device_password")
	private String devicePwd;
	@SerializedName("device_user")
	private String deviceUser;
	/**
	 * Gson reads the JSON key devicetype, and the int codes are not interpreted anywhere in this
	 * class.
	 */
	@SerializedName("devicetype")
	private int deviceType;
	/**
	 * Filled from the JSON key system; isFromTutkSystem compares it against "TUTK" exactly and
	 * case-sensitively.
	 */
	@SerializedName("system")
	private String deviceAffiliation;
	@SerializedName("share_status")
	private int shareState;
	/**
	 * Filled from the JSON key eseeid; isSupportAlarmMessage requires it to be non-null.
	 */
	@SerializedName("eseeid")
	private String deviceEseeId;
	@SerializedName("tutkid")
	private String deviceTutkId;
	@SerializedName("verify")
	private String verify;
	/**
	 * String share id from the JSON key share_id, read by getShareID and parsed by
	 * isSupportAlarmMessage. It is separate from the long shareId below, which has no annotation
	 * and is not consulted by those methods.
	 */
	@SerializedName("share_id")
	private String shareID;
	private long shareId;  //分享信息的ID
	private long playCount;  //分享信息的播放次数
	private int resourceId;
	private String videoCodec;
	private String audioCodec;
	private int radius;//显示旋转球弧度
	private int centerY;//显示球心坐标y
	private int centerX;//显示球心坐标x
	private String url;
	private int deviceState;  //云卡设备状态
	private int demoMode;
	private int ddnsMode;  //DDNS的模式(0:特殊配置方案,1:按照联网类型自动切换)
	private String ddnsHost;
	private int ddnsPort;
	/**
	 * Defaults to false; CameraInfo.isNeedPreConnect returns it for channels linked to this
	 * device.
	 */
	private boolean isNeedPreConnect;
	private String thumbPath;
	/**
	 * The accessors store and return the same array without copying, so a caller's changes to the
	 * returned array show up here.
	 */
	private String[] thumbPaths;
	private int itemType;
	/**
	 * Stored as given; unlike CameraInfo.getConnectKey, nothing here derives it from tutkid,
	 * eseeid or port.
	 */
	private String deviceConnectKey;
	/**
	 * Starts at -1, unlike CameraInfo's 0. isSettingReady returns false only when this is exactly
	 * 0, so it reports ready before any value is set.
	 */
	private int connectParameter = -1;
	private List<DeviceGWItemInfo> gwItemInfos;
	private BaseDeviceType baseDeviceType;
	/**
	 * Filled from the JSON key cameralist. The CameraInfo entries are not linked back to this
	 * device here, so each one's parent stays null until setParent is called on it.
	 */
	@SerializedName("cameralist")
	private List<CameraInfo> cameraList;
	/**
	 * String capability list, distinct from the Integer capabilities below; both are stored as
	 * given.
	 */
	private List<String> cap;
	private List<Integer> capabilities; //存放该设备能力集的源数据 例如: 3,0,4,1,5,6,7,13,17
	private int currentChannel;
	private boolean enableSetting;  //该设备的设置功能是否开启
	private boolean enableCloudRecord;
	private int currentUploadMode;
	private int settingTopPriority;
	private String monopoly;
	private FromType fromType;   //用以记录设备信息的获取入口
	private int messageCount;//未读消息数量
	private long thumbUpdateTime;//时间戳，用以生成缩略图不同的cacheKey
	private String thumbStringSignature;//用以刷新设备列表中设备封面
	private int trial_status;
	private long devAlertRecordTime;//设备上次查看的时间
	private long alertMessageTime;//消息中心最后一条消息时间
	private boolean isTemp;//是否是扫码获得的设备
	private int status;
	/**
	 * Initialised to the construction time and reset to now by refreshOfflineTime; setOfflineTime
	 * may also store null, which getOfflineTime returns as is.
	 */
	private Date mOfflineTime = new Date();

	private String adImageUrl;  //推广图片的URL
	private String adSkipUrl;   //推广图片点击的跳转链接
	private String offlineDescription;//离线原因
	private String connectDescription;

	private boolean isFromAddConnect;  //用以标明该设备是否已被加入到连接队列中

	private boolean isCMTY;  //是否为穿透的NVR/IPC

	private boolean enableCloudCard = false;
	private int currentSplitMode;
	private boolean isNvrFixFailed;

	/**
	 * Item-type codes for itemType. The values do not follow the suffixes: ITEM_CARD_NVR_13 is 10,
	 * NVR_16 is 11 and NVR_12 is 12, and ITEM_CARD_GW jumps to 21, so compare against the
	 * constants rather than computing them.
	 */
	public static final int ITEM_CARD = 0;
	public static final int ITEM_LINEAR = 1;
	public static final int ITEM_GRID = 2;
	public static final int ITEM_STAGGERED = 3;
	public static final int ITEM_DEVELOPER = 4;
	public static final int ITEM_ADD = 5;
	public static final int ITEM_CARD_NVR_4 = 6;
	public static final int ITEM_CARD_NVR_6 = 7;
	public static final int ITEM_CARD_NVR_8 = 8;
	public static final int ITEM_CARD_NVR_9 = 9;
	public static final int ITEM_CARD_NVR_13 = 10;
	public static final int ITEM_CARD_NVR_16 = 11;
	public static final int ITEM_CARD_NVR_12 = 12;
	public static final int ITEM_AD = 13;
	public static final int ITEM_CARD_BLANK_SPACE = 14;
	public static final int ITEM_CARD_GW = 21;

	private RemoteInfo mRemoteInfo;//远程登录信息

	//商店使用
	private float flow=-1f;
	private float allFlow=-1f;

	private boolean mIsNewNVR;  //是否为新的NVR设备 true：代表为新版的NVR设备 false：代表为旧版的NVR设备
	private boolean mIsNewGW;//是否为新的GW子设备 true：代表为新版的gw子设备 false：代表为旧版的gw子设备

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public int getCardState() {
		return cardState;
	}

	public void setCardState(int cardState) {
		this.cardState = cardState;
	}

	/**
	 * This field is declared between accessors, as are mVideoService, detail, thumbResourceId,
	 * port and channelId; where a field is declared has no effect in Java.
	 */
	private long stopTime;//nvr 存储空间不足记录

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public Date getOfflineTime() {
		return mOfflineTime;
	}

	public void setOfflineTime(Date offlineTime) {
		mOfflineTime = offlineTime;
	}

	public int getVideoService() {
		return mVideoService;
	}

	public void setVideoService(int videoService) {
		mVideoService = videoService;
	}

	private int mVideoService;

	public boolean isNvrFixFailed() {
		return isNvrFixFailed;
	}

	public void setNvrFixFailed(boolean nvrFixFailed) {
		isNvrFixFailed = nvrFixFailed;
	}

	public int getSettingTopPriority() {
		return settingTopPriority;
	}

	public void setSettingTopPriority(int settingTopPriority) {
		this.settingTopPriority = settingTopPriority;
	}

	public String getAdImageUrl() {
		return adImageUrl;
	}

	public void setAdImageUrl(String adImageUrl) {
		this.adImageUrl = adImageUrl;
	}

	public String getAdSkipUrl() {
		return adSkipUrl;
	}

	public void setAdSkipUrl(String adSkipUrl) {
		this.adSkipUrl = adSkipUrl;
	}

	public int getDdnsMode() {
		return ddnsMode;
	}

	public void setDdnsMode(int ddnsMode) {
		this.ddnsMode = ddnsMode;
	}

	public String getOfflineDescription() {
		return offlineDescription;
	}

	public void setOfflineDescription(String offlineDescription) {
		this.offlineDescription = offlineDescription;
	}

	public FromType getFromType() {
		return fromType;
	}

	public void setFromType(FromType fromType) {
		this.fromType = fromType;
	}

	public boolean isNeedPreConnect() {
		return isNeedPreConnect;
	}

	public void setNeedPreConnect(boolean needPreConnect) {
		isNeedPreConnect = needPreConnect;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	private String detail;

	public int getCurrentSplitMode() {
		return currentSplitMode;
	}

	public void setCurrentSplitMode(int currentSplitMode) {
		this.currentSplitMode = currentSplitMode;
	}

	public int getThumbResourceId() {
		return thumbResourceId;
	}

	public void setThumbResourceId(int thumbResourceId) {
		this.thumbResourceId = thumbResourceId;
	}

	private int thumbResourceId;

	public boolean isCMTY() {
		return isCMTY;
	}

	public void setCMTY(boolean cMTY) {
		isCMTY = cMTY;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Device-level port; a non-empty value makes isSupportAlarmMessage return false.
	 */
	private String port;

	public int getChannelCount() {
		return channelCount;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceTutkId() {
		return deviceTutkId;
	}

	public void setDeviceTutkId(String deviceTutkId) {
		this.deviceTutkId = deviceTutkId;
	}

	public String getDeviceEseeId() {
		return deviceEseeId;
	}

	public void setDeviceEseeId(String deviceEseeId) {
		this.deviceEseeId = deviceEseeId;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	/**
	 * Returns "0" only when the field is null; an empty string is returned unchanged.
	 */
	public String getShareID() {
		return shareID==null?"0":shareID;
	}

	public void setShareID(String shareID) {
		this.shareID = shareID;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getDeviceConnectKey() {
		return deviceConnectKey;
	}

	public void setDeviceConnectKey(String deviceConnectKey) {
		this.deviceConnectKey = deviceConnectKey;
	}

	public int getConnectParameter() {
		return connectParameter;
	}

	public void setConnectParameter(int connectParameter) {
		this.connectParameter = connectParameter;
	}

	public List<String> getCap() {
		return cap;
	}

	public void setCap(List<String> cap) {
		this.cap = cap;
	}

	public List<Integer> getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(List<Integer> capabilities) {
		this.capabilities = capabilities;
	}

	public boolean isEnableCloudRecord() {
		return enableCloudRecord;
	}

	public void setEnableCloudRecord(boolean enableCloudRecord) {
		this.enableCloudRecord = enableCloudRecord;
	}

	public boolean isEnableCloudCard() {
		return enableCloudCard;
	}

	public void setEnableCloudCard(boolean enableCloudCard) {
		this.enableCloudCard = enableCloudCard;
	}

	public int getTrial_status() {
		return trial_status;
	}

	public void setTrial_status(int trial_status) {
		this.trial_status = trial_status;
	}

	/**
	 * isSupportAlarmMessage returns false whenever this is true.
	 */
	public boolean isTemp() {
		return isTemp;
	}

	public void setTemp(boolean temp) {
		isTemp = temp;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getThumbStringSignature() {
		return thumbStringSignature;
	}

	public void setThumbStringSignature(String thumbStringSignature) {
		this.thumbStringSignature = thumbStringSignature;
	}

	public long getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(long deviceID) {
		this.deviceID = deviceID;
	}

	public String getDeviceUser() {
		return deviceUser;
	}

	public void setDeviceUser(String deviceUser) {
		this.deviceUser = deviceUser;
	}

	public String getDevicePwd() {
		return devicePwd;
	}

	public void setDevicePwd(String devicePwd) {
		this.devicePwd = devicePwd;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceAffiliation() {
		return deviceAffiliation;
	}

	public void setDeviceAffiliation(String deviceAffiliation) {
		this.deviceAffiliation = deviceAffiliation;
	}

	public int getShareState() {
		return shareState;
	}

	public void setShareState(int shareState) {
		this.shareState = shareState;
	}

	public String getSerialID() {
		return serialID;
	}

	public void setSerialID(String serialID) {
		this.serialID = serialID;
	}

	public String getConnectDescription() {
		return connectDescription;
	}

	public void setConnectDescription(String connectDescription) {
		this.connectDescription = connectDescription;
	}

	/**
	 * Resets the offline timestamp to the current time; otherwise the value set at construction is
	 * kept.
	 */
	public void refreshOfflineTime(){
		mOfflineTime = new Date();
	}

	public List<CameraInfo> getCameraList() {
		return cameraList;
	}

	/**
	 * Stores the list as given without linking each camera's parent, so CameraInfo's
	 * parent-derived getters keep their fallbacks until setParent is called.
	 */
	public void setCameraList(List<CameraInfo> cameraList) {
		this.cameraList = cameraList;
	}

	public BaseDeviceType getBaseDeviceType() {
		return baseDeviceType;
	}

	public void setBaseDeviceType(BaseDeviceType baseDeviceType) {
		this.baseDeviceType = baseDeviceType;
	}

	public int getCurrentChannel() {
		return currentChannel;
	}

	public void setCurrentChannel(int currentChannel) {
		this.currentChannel = currentChannel;
	}

	public boolean isEnableSetting() {
		return enableSetting;
	}

	public void setEnableSetting(boolean enableSetting) {
		this.enableSetting = enableSetting;
	}

	public int getCurrentUploadMode() {
		return currentUploadMode;
	}

	public void setCurrentUploadMode(int currentUploadMode) {
		this.currentUploadMode = currentUploadMode;
	}

	public String getMonopoly() {
		return monopoly;
	}

	public void setMonopoly(String monopoly) {
		this.monopoly = monopoly;
	}

	public long getThumbUpdateTime() {
		return thumbUpdateTime;
	}

	public void setThumbUpdateTime(long thumbUpdateTime) {
		this.thumbUpdateTime = thumbUpdateTime;
	}

	public String[] getThumbPaths() {
		return thumbPaths;
	}

	public void setThumbPaths(String[] thumbPaths) {
		this.thumbPaths = thumbPaths;
	}

	public boolean isFromAddConnect() {
		return isFromAddConnect;
	}

	public void setFromAddConnect(boolean fromAddConnect) {
		isFromAddConnect = fromAddConnect;
	}

	public List<DeviceGWItemInfo> getGwItemInfos() {
		return gwItemInfos;
	}

	public void setGwItemInfos(List<DeviceGWItemInfo> gwItemInfos) {
		this.gwItemInfos = gwItemInfos;
	}

	public long getDevAlertRecordTime() {
		return devAlertRecordTime;
	}

	public void setDevAlertRecordTime(long devAlertRecordTime) {
		this.devAlertRecordTime = devAlertRecordTime;
	}

	public long getAlertMessageTime() {
		return alertMessageTime;
	}

	public void setAlertMessageTime(long alertMessageTime) {
		this.alertMessageTime = alertMessageTime;
	}

	public RemoteInfo getRemoteInfo() {
		return mRemoteInfo;
	}

	public void setRemoteInfo(RemoteInfo remoteInfo) {
		mRemoteInfo = remoteInfo;
	}

	/**
	 * 判断是否支持报警消息：非分享、非临时、非端口直连、非TUTK系统的设备
	 * @return true 支持 false 不支持
	 */
	public boolean isSupportAlarmMessage() {
		// Starts at 0, so a share id that fails to parse counts as not shared. This local hides
		// the shareId field.
		long shareId = 0;
		try {
			// Parses the raw field, not getShareID: null and non-numeric text both throw
			// NumberFormatException, which is caught and printed, leaving 0. Example: shareID "12"
			// gives 12 and the method returns false, while null or "abc" gives 0.
			shareId = Long.parseLong(shareID);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// All five conditions must hold: not shared, not temporary, no port (null or empty), an
		// eseeid present (an empty string still passes), and a system other than TUTK.
		return shareId == 0 && !isTemp && TextUtils.isEmpty(port) && deviceEseeId != null && !isFromTutkSystem();
	}

	/**
	 * Null-safe; values such as "tutk" or "TUTK " do not match.
	 */
	public boolean isFromTutkSystem(){
		return deviceAffiliation != null && deviceAffiliation.equals("TUTK");
	}

	/**
	 * Only an exact 0 makes this false; the initial -1 and any other value count as ready.
	 */
	public boolean isSettingReady() {
		if (connectParameter != 0) {
			return true;
		} else {
			return false;
		}
	}


	public float getFlow() {
		return flow;
	}

	public void setFlow(float flow) {
		this.flow = flow;
	}

	public float getAllFlow() {
		return allFlow;
	}

	public void setAllFlow(float allFlow) {
		this.allFlow = allFlow;
	}

	public void setNewNVR(boolean newNVR) {
		this.mIsNewNVR = newNVR;
	}

	public boolean isNewNVR() {
		return mIsNewNVR;
	}

	public boolean isNewGW() {
		return mIsNewGW;
	}

	public void setNewGW(boolean newGW) {
		this.mIsNewGW = newGW;
	}



	//***************************    ddns信息 start    ***********************************************************************************

	public String getDdnsHost() {
		return ddnsHost;
	}

	public void setDdnsHost(String ddnsHost) {
		this.ddnsHost = ddnsHost;
	}

	/**
	 * Held as an int, unlike the string port field, and 0 when never set.
	 */
	public int getDdnsPort() {
		return ddnsPort;
	}

	public void setDdnsPort(int ddnsPort) {
		this.ddnsPort = ddnsPort;
	}

	//***************************    ddns信息 end    ************************************************************************************


	public String getUrl() {return url;}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDemoMode() {
		return demoMode;
	}

	public void setDemoMode(int demoMode) {
		this.demoMode = demoMode;
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getVideoCodec() {
		return videoCodec;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}

	public String getAudioCodec() {
		return audioCodec;
	}

	public void setAudioCodec(String audioCodec) {
		this.audioCodec = audioCodec;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public long getPlayCount() {
		return playCount;
	}

	public void setPlayCount(long playCount) {
		this.playCount = playCount;
	}

	public int getDeviceState() {
		return deviceState;
	}

	public void setDeviceState(int deviceState) {
		this.deviceState = deviceState;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	private int channelId;  //为了适应NVR子设备为1,为了进行区分而设置的属性

	/**
	 * Kind of device. CameraInfo.getBaseDeviceType forwards this value, and it is null until
	 * setBaseDeviceType runs, since no field initializer sets it.
	 */
	public enum BaseDeviceType{
		Single,
		Gateway,
		NVR,
		Group
	}
}
