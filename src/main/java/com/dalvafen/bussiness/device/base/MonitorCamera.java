/*
 * A camera channel that forwards connection, stream, playback, recording, command and audio calls
 * to the Connector of the MonitorDevice it is bound to. Each call is tagged with the device's
 * connect key and this camera's channel from CamProperty. bind sets the parent and unbind clears
 * it; while unbound, getConnectKey returns null and getConnector returns a fresh EmptyConnector.
 * getVerify, getOptions and connect read the parent directly, so the camera must be bound before
 * they are called. Subclasses supply the battery, PTZ, event and talk parts, and a cloud Events
 * object is attached through bindCloudEvent.
 */
package com.dalvafen.bussiness.device.base;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.connector.EmptyConnector;
import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.battery.Battery;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.talk.Talk;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.listener.CommandResultListener;

public abstract class MonitorCamera {

	/**
	 * Null until bind and again after unbind; isBound, getConnectKey and getConnector all test it.
	 */
	private MonitorDevice mParentDevice;

	/**
	 * Source of the channel number passed on every connector call. The int constructor builds a
	 * new CamProperty, while the other constructor keeps the caller's object, so later changes to
	 * that object show here.
	 */
	private CamProperty mProperty;

	/**
	 * Filled in by subclasses; mCloudEvent is set only through bindCloudEvent.
	 */
	protected Battery mBattery;
	protected PTZ mPTZ;
	protected Events mEvents;
	protected Events mCloudEvent;
	protected Talk mTalk;

	public MonitorCamera(int channel) {
		mProperty = new CamProperty();
		mProperty.channel = channel;
	}

	public MonitorCamera(CamProperty property) {
		mProperty = property;
	}

	/**
	 * Only stores the reference, replacing any earlier parent; no event registration happens here.
	 */
	public final void bind(MonitorDevice parentDevice) {
		mParentDevice = parentDevice;
	}

	public final void unbind() {
		mParentDevice = null;
	}

	public final boolean isBound() {
		return mParentDevice != null;
	}

	/**
	 * This key identifies the device on every connector call below; it is null whenever the camera
	 * is unbound.
	 */
	public String getConnectKey() {
		if (mParentDevice == null) {
			return null;
		}
		return mParentDevice.getConnectKey();
	}

	/**
	 * Needs a bound parent; always asks the parent with isSafe set to false.
	 */
	public String getVerify() {
		return mParentDevice.getVerify(false);
	}

	/**
	 * A new EmptyConnector is made on each unbound call, so forwarding methods get a non-null
	 * target; no instance is kept between calls.
	 */
	public Connector getConnector() {
		if (mParentDevice != null) {
			return mParentDevice.getConnector();
		}
		return new EmptyConnector();
	}

	public final int getChannel() {
		return mProperty.channel;
	}

	public final void registerEntry(DeviceEventDispatchEntry target, IParamEntry param) {
		// MonitorDevice.addCamera calls this with its DeviceEventReceiver and a null param, so
		// device events for this key reach that receiver.
		getConnector().register(getConnectKey(), target, param);
	}

	public final void unregisterEntry(DeviceEventDispatchEntry target, IParamEntry param) {
		Connector connector = getConnector();
		String connectKey = getConnectKey();
		// Skips the call when there is no key, which is the case after unbind because
		// getConnectKey then returns null.
		if (connector == null || TextUtils.isEmpty(connectKey)) {
			return;
		}
		connector.unregister(connectKey, target, param);
	}

	public final void unregisterVconEntry(Object entry) {
		Connector connector = getConnector();
		String connectKey = getConnectKey();
		if (connector == null || TextUtils.isEmpty(connectKey)) {
			return;
		}
		getConnector().unregisterVcon(getConnectKey(), entry);
	}

	public abstract Battery getBattery();

	public abstract PTZ getPTZ();

	public abstract Events getEvents();

	public final CamProperty getProperty() {
		return mProperty;
	}

	public final Options getOptions() {
		// Needs a bound parent. The channel is written into the options object the parent returns,
		// so the caller gets options aimed at this camera's channel.
		Options options = mParentDevice.getOptions();
		options.setChannel(mProperty.channel);
		return options;
	}

	/**
	 * Calls bindCamera(this) so the event object points back to this camera; a null argument
	 * throws on the second line.
	 */
	public final void bindCloudEvent(Events mCloudEvent) {
		this.mCloudEvent = mCloudEvent;
		mCloudEvent.bindCamera(this);
	}

	public final Events getCloudEvent() {
		return mCloudEvent;
	}

	public abstract TalkSession getTalkSession(Context context);

	/**
	 * 是否正在连接
	 */
	public final boolean isConnecting() {
		// Each state query asks the connector by connect key plus this camera's channel;
		// isAuthFailed uses getChannel, which gives the same value.
		return getConnector().isConnecting(getConnectKey(), mProperty.channel);
	}

	/**
	 * 当前是否连接到设备
	 */
	public final boolean isConnected() {
		return getConnector().isConnected(getConnectKey(), mProperty.channel);
	}

	/**
	 * 是否离线
	 */
	public final boolean isOffline() {
		return getConnector().isOffline(getConnectKey(), mProperty.channel);
	}

	/**
	 * 是否由于操作导致的断开连接
	 */
	public final boolean isDisconnected() {
		return getConnector().isDisconnected(getConnectKey(), mProperty.channel);
	}

	/**
	 * 连接后认证是否失败（密码错误）
	 */
	public final boolean isAuthFailed() {
		return getConnector().isAuthFailed(getConnectKey(), getChannel());
	}

	public final int connect() {
		// -5012: already connecting, -5013: already connected
		if (isConnecting()) {
			return -5012;
		} else if (isConnected()) {
			return -5013;
		}
		// Passes the parent's camera count as the channel total; a device holding 4 cameras passes
		// 4 here, along with this camera's channel.
		return getConnector().connect(getConnectKey(), getVerify(), getParentDevice().getChannelCount(), mProperty.channel, null);
	}

	/**
	 * 断开连接，重新调用connect()才会重新连接
	 */
	public final void disconnect() {
		getConnector().disconnect(getConnectKey(), mProperty.channel, null);
	}

	/**
	 * 打开数据流通道
	 *
	 * @param type 码流模式
	 */
	public final int openStream(int type) {
		return openStream(type, mProperty.channel);
	}

	/**
	 * 打开数据流通道
	 *
	 * @param type    码流模式
	 * @param channel 通道号
	 */
	public final int openStream(int type, int channel) {
		// This camera's channel is always sent, with the caller's channel as a separate argument.
		// openStream(1) on channel 2 therefore sends type 1, channel 2 and channel 2 again.
		return getConnector().openStream(getConnectKey(), type, mProperty.channel, channel, null);
	}

	/**
	 * 关闭数据流通道
	 *
	 * @param streamID 流通道映射表
	 */
	public final int closeStream(int streamID) {
		return getConnector().closeStream(getConnectKey(), streamID, mProperty.channel, null);
	}

	public final int searchRecord(int startTime, int endTime, int sdcardID, Object params, CommandResultListener listener) {
		return getConnector().searchRecord(getConnectKey(), startTime, endTime, mProperty.channel, sdcardID, params, listener);
	}

	public final int searchRecordPage(int startTime, int endTime, int sdcardID, int type, int position, Object params) {
		return getConnector().searchRecordPage(getConnectKey(), startTime, endTime, mProperty.channel, sdcardID, type, position, params);
	}

	public final int startPlayback(int startTime) {
		// Uses this camera's channel as the streamId argument.
		return startPlayback(startTime, mProperty.channel);
	}

	/**
	 * 开始回放
	 */
	public final int startPlayback(int startTime, int streamId) {
		return getConnector().startPlayback(getConnectKey(), startTime, mProperty.channel, streamId, null);
	}

	/**
	 * 停止回放
	 */
	public final int stopPlayback() {
		return getConnector().stopPlayback(getConnectKey(), mProperty.channel, null);
	}

	/**
	 * 暂停回放
	 */
	public final int pausePlayback() {
		return getConnector().pausePlayback(getConnectKey(), mProperty.channel, null);
	}

	/**
	 * 继续回放
	 */
	public final int resumePlayback() {
		return getConnector().resumePlayback(getConnectKey(), mProperty.channel, null);
	}

	public int startBackup(int startTime, int endTime, String path, int streamId) {
		return getConnector().startBackup(getConnectKey(), startTime, endTime, path, streamId, mProperty.channel);
	}

	public int stopBackup(int taskId) {
		return getConnector().stopBackup(getConnectKey(), taskId, mProperty.channel);
	}

	/**
	 * 以json格式发送命令获取数据
	 */
	public final int sendGettingData(String jsonCmd, Object params, CommandResultListener listener) {
		return getConnector().sendGettingData(getConnectKey(), jsonCmd, mProperty.channel, params, listener);
	}

	/**
	 * 以json格式发送设置指令
	 */
	public final int sendSettingData(String jsonCmd, Object jsonData, CommandResultListener listener) {
		return getConnector().sendSettingData(getConnectKey(), jsonCmd, mProperty.channel, jsonData, listener);
	}

	public final int sendData(int[] types, byte[] bizId, Object json) {
		return getConnector().sendData(getConnectKey(), types, bizId, mProperty.channel, json);
	}

	/**
	 * 发送音频数据
	 */
	public final int sendAudioPacket(byte[] buffer, int offset, long count, String format, int freq, int bitsPerSample, int channel, float version) {
		// Here channel is the caller's audio argument; this camera's channel goes separately as
		// the last argument.
		return getConnector().sendAudioPacket(getConnectKey(), buffer, offset, count, format, freq, bitsPerSample, channel, version, mProperty.channel);
	}

	public final int ptzControl(int channel, int control, int x, int y) {
		// The caller's channel and this camera's channel are both forwarded, the camera's as the
		// last argument.
		return getConnector().ptzControl(getConnectKey(), channel, control, x, y, mProperty.channel);
	}

	/**
	 * 截图
	 */
	public final int startCaptureImage(String path, int streamId, int curTime) {
		return getConnector().startCaptureImage(getConnectKey(), path, streamId, curTime, mProperty.channel);
	}

	public final int cancelCaptureImage(int taskId) {
		return getConnector().cancelCaptureImage(getConnectKey(), taskId, mProperty.channel);
	}

	public final int startRecord(String path) {
		return getConnector().startRecord(getConnectKey(), path, mProperty.channel);
	}

	public final int stopRecord() {
		return getConnector().stopRecord(getConnectKey(), mProperty.channel);
	}

	public final int setTimezone(int timezone) {
		return getConnector().setTimezone(getConnectKey(), timezone, mProperty.channel);
	}

	public final int setOSDFormat(int size) {
		return getConnector().setOSDFormat(getConnectKey(), size, mProperty.channel);
	}

	public final boolean enableHardwareDecoder(boolean enable, int sdk, int futureUse) {
		return getConnector().enableHardwareDecoder(getConnectKey(), enable, sdk, futureUse, mProperty.channel);
	}

	public final int enableDecodeIFrameOnly(boolean enable) {
		return getConnector().enableDecodeIFrameOnly(getConnectKey(), enable, mProperty.channel);
	}

	public final long getConnectionContext() {
		return getConnector().getConnectionContext(getConnectKey(), mProperty.channel);
	}

	public final int getStreamSpeed() {
		return getConnector().getStreamSpeed(getConnectKey(), mProperty.channel);
	}

	/**
	 * Null while the camera is unbound.
	 */
	public final MonitorDevice getParentDevice() {
		return mParentDevice;
	}
}
