/*
 * A device that holds a list of MonitorCamera channels, tracks the Players attached to each
 * channel, and passes connector events through a DeviceEventReceiver to registered
 * DeviceEventListeners. The constructor takes cameras and property from a builder and throws
 * IllegalArgumentException carrying checkParam's result when it is non-null; it then calls
 * initCamera. Both of these run before any subclass field initializers. Channel queries map a
 * channel number to the camera at that index in the list. Subclasses provide the connector,
 * connect key, verify string, options and the per-channel operations.
 */
package com.dalvafen.bussiness.device.base;

import android.support.annotation.CallSuper;
import android.util.SparseArray;

import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.common.DevProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventListener;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventReceiver;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.bussiness.player.Player;

import java.util.ArrayList;
import java.util.List;

public abstract class MonitorDevice {

	/**
	 * Created on the first attachPlayer call and keyed by channel, with each list holding distinct
	 * players; release clears it and sets it back to null.
	 */
	private SparseArray<List<Player>> mAttachPlayerMap;

	/**
	 * Registered on each camera by addCamera and released by release.
	 */
	protected final DeviceEventReceiver mEventEntry = new DeviceEventReceiver(this);

	/**
	 * The same list object the builder holds; a camera's index in it is the channel number
	 * getCamera uses.
	 */
	protected final List<MonitorCamera> mCameras;

	protected final DevProperty mProperty;

	protected Options mOptions;

	private Object mExtra;

	public MonitorDevice(MonitorDeviceBuilder builder) throws IllegalArgumentException {
		mCameras = builder.cameras;
		mProperty = builder.property;
		// Runs on a partly built subclass, so subclass fields are not yet set when checkParam and
		// initCamera run.
		String errorField = checkParam();
		if (errorField != null) {
			throw new IllegalArgumentException(errorField);
		}
		initCamera();
	}

	protected abstract String checkParam();

	public abstract void initCamera();

	/**
	 * The list for a channel is created on first use; a player already in it, matched by equals,
	 * is not added twice.
	 */
	public final void attachPlayer(int channel, Player player) {
		if (mAttachPlayerMap == null) {
			mAttachPlayerMap = new SparseArray<>();
		}
		List<Player> list = mAttachPlayerMap.get(channel);
		if (list == null) {
			list = new ArrayList<>();
			mAttachPlayerMap.put(channel, list);
		}
		if (list.contains(player)) {
			return;
		}
		list.add(player);
	}

	/**
	 * Does nothing if the channel has no list; a list emptied here stays in the map.
	 */
	public final void dettachPlayer(int channel, Player player) {
		if (mAttachPlayerMap == null) {
			return;
		}
		List<Player> list = mAttachPlayerMap.get(channel);
		if (list == null) {
			return;
		}
		list.remove(player);
	}

	/**
	 * Always returns a new list, so callers can change it without touching the map. Channel -1
	 * joins every channel's list in key order: with [a] on channel 0 and [b, c] on channel 2, it
	 * returns [a, b, c].
	 */
	public final List<Player> getAttachPlayers(int channel) {
		if (mAttachPlayerMap != null) {
			if (channel == -1) {
				List<Player> resultList = new ArrayList<>();
				for (int i = 0; i < mAttachPlayerMap.size(); i++) {
					resultList.addAll(mAttachPlayerMap.valueAt(i));
				}
				return resultList;
			} else {
				List<Player> list = mAttachPlayerMap.get(channel);
				if (list != null) {
					return new ArrayList<>(list);
				}
			}
		}

		return new ArrayList<>();
	}

	/**
	 * Skipped when the subclass has no connector.
	 */
	public final void bindPlayer(APlay player) {
		Connector connector = getConnector();
		if (connector != null) {
			connector.bindPlayer(player);
		}
	}

	public final boolean unbindPlayer(APlay player) {
		Connector connector = getConnector();
		if (connector != null) {
			return connector.unbindPlayer(player);
		}
		return false;
	}

	/**
	 * Cameras after the removed one shift down: removing index 0 makes channel 1 the new channel
	 * 0.
	 */
	public final void removeCamera(MonitorCamera camera) {
		if (mCameras == null || camera == null) {
			return;
		}
		mCameras.remove(camera);
	}

	public final void removeAllCameras() {
		if (mCameras == null) {
			return;
		}
		mCameras.clear();
	}

	/**
	 * No-op if the list is null or already has the camera. The receiver is registered through the
	 * camera's own connector and key, which come from whatever device the camera is bound to at
	 * that moment.
	 */
	public final void addCamera(MonitorCamera camera) {
		if (mCameras == null || mCameras.contains(camera)) {
			return;
		}
		camera.registerEntry(mEventEntry, null);
		mCameras.add(camera);
	}

	/**
	 * Bounds-checked against the list size, so with 3 cameras channel 3 or -1 returns null.
	 */
	public final MonitorCamera getCamera(int channel) {
		if (channel < 0 || channel >= mCameras.size()) {
			return null;
		}
		return mCameras.get(channel);
	}

	/**
	 * Subclasses must call super. The camera list is left untouched; only the receiver and the
	 * player map are reset.
	 */
	@CallSuper
	public void release() {
		mEventEntry.release();
		if (mAttachPlayerMap != null) {
			mAttachPlayerMap.clear();
			mAttachPlayerMap = null;
		}
	}

	public final DevProperty getProperty() {
		return mProperty;
	}

	public final void registerEventCallback(DeviceEventListener callback) {
		mEventEntry.registerEventCallback(callback);
	}

	public final void unregisterEventCallback(DeviceEventListener callback) {
		mEventEntry.unregisterEventCallback(callback);
	}

	/* ----------------连接相关方法---------------- */
	public abstract int connect(int... channels);

    /**
     * @param channel 通道号
     * @param type    连接类型
     */
	public abstract int connect(int channel, int type);

	public abstract void disconnect(int... channels);

    /**
     * 断开连接
     *
     * @param channel 通道号
     * @param type    连接类型
     */
	public abstract void disconnect(int channel, int type);

	/* ----------------查询相关方法---------------- */
	public final int getChannelCount() {
		return mCameras.size();
	}

	public final int indexOf(MonitorCamera camera) {
		return mCameras.indexOf(camera);
	}

	/**
	 * 是否正在连接
	 */
	public final boolean isConnecting(int channel) {
		MonitorCamera camera = getCamera(channel);
		if (camera != null) {
			return camera.isConnecting();
		}
		return false;
	}

	/**
	 * 当前是否连接到设备
	 */
	public final boolean isConnected(int channel) {
		MonitorCamera camera = getCamera(channel);
		if (camera != null) {
			return camera.isConnected();
		}
		return false;
	}

	/**
	 * 是否离线
	 */
	public final boolean isOffline(int channel) {
		// An unknown channel counts as offline here, and also for isDisconnected and isAuthFailed,
		// while isConnecting and isConnected report false.
		MonitorCamera camera = getCamera(channel);
		if (camera != null) {
			return camera.isOffline();
		}
		return true;
	}

	/**
	 * 是否由于操作导致的断开连接
	 */
	public final boolean isDisconnected(int channel) {
		MonitorCamera camera = getCamera(channel);
		if (camera != null) {
			return camera.isDisconnected();
		}
		return true;
	}

	/**
	 * 连接后认证是否失败（密码错误）
	 */
	public final boolean isAuthFailed(int channel) {
		MonitorCamera camera = getCamera(channel);
		if (camera != null) {
			return camera.isAuthFailed();
		}
		return true;
	}

	/* ----------------数据相关方法---------------- */

	/**
	 * 创建实时监控播放器
	 */
	public abstract Player createLivePlayer(int channel);

	/**
	 * 创建回放器
	 */
	public abstract Player createPlaybackPlayer(int channel);

	/**
	 * Returns 0 when the subclass has no connector.
	 */
	public int getConnectCount() {
		if(getConnector() != null){
            return getConnector().getConnectCount(getConnectKey());
        }
        return 0;
	}

	/**
	 * Stops playback on every camera, ignores each result and always returns 0.
	 */
	public final int stopPlayback() {
		for (MonitorCamera camera : mCameras) {
			camera.stopPlayback();
		}
		return 0;
	}

	/* ----------------内部使用的连接方法---------------- */

	public abstract String getVerify(boolean isSafe);

	public abstract String getConnectKey();

	public abstract Options getOptions(int... channels);

	public abstract Connector getConnector();

	public abstract int setPlayMode(int mode);

	public abstract void setPlayAudioIndex(int index);

	public abstract void cancelVcon(Object entry);

	public abstract int openStream(int channel, int type);

	public abstract int openStream(int channel, int type, int extraChannel);

	public abstract int closeStream(int channel, int streamID);

	public abstract int startPlayback(int channel, int startTime);

	public abstract int startPlayback(int channel, int startTime, int streamId);

	public abstract int stopPlayback(int channel);

	public abstract int pausePlayback(int channel);

	public abstract int resumePlayback(int channel);

	public abstract int startBackup(int startTime, int endTime, String path, int streamId, int channel);

	public abstract int stopBackup(int channel, int taskId);

	public abstract int sendGettingData(String jsonCmd, int channel, Object params, CommandResultListener listener);

	public abstract int sendSettingData(String jsonCmd, int channel, Object jsonData, CommandResultListener listener);

	public abstract int sendData(int[] types, byte[] bizId, int channel, Object json);

	public abstract int sendAudioPacket(byte[] buffer, int offset, long count, String format,
										int freq, int bitsPerSample, int audioChannel, float version, int channel);

	public abstract int ptzControl(int channel, int control, int x, int y, int value);

	public abstract int startCaptureImage(String path, int streamId, int curTime, int channel);

	public abstract int cancelCaptureImage(int taskId, int channel);

	public abstract int startRecord(String path, int channel);

	public abstract int stopRecord(int channel);

	public abstract int setTimezone(int timezone, int channel);

	public abstract int setOSDFormat(int osdFormat, int channel);

	public abstract boolean enableHardwareDecoder(boolean enable, int sdk, int futureUse, int channel);

	public abstract int enableDecodeIFrameOnly(boolean enable, int channel);

	public abstract long getConnectionContext(int channel);

	public abstract int getAllStreamSpeed();

	/**
	 * An opaque value this class only stores and returns.
	 */
	public Object getExtra() {
		return mExtra;
	}

	public void setExtra(Object extra) {
		mExtra = extra;
	}
}
