package com.dalvafen.onenet.moduleonenet.device;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jagles.realDevice.JADevice;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.onenet.moduleonenet.connector.OneNetParamEntry;
import com.dalvafen.onenet.moduleonenet.player.OneNetLivePlayer;
import com.dalvafen.onenet.moduleonenet.player.OneNetPlaybackPlayer;

/**
 * A JA camera reached through the OneNet platform instead of P2P: the same device calls, carried
 * by the connector bound here (OneNetConnector), with OneNet players. Each camera registers with
 * the OneNet master key and device id of the property. Options travel over the P2P data channel,
 * which OneNet does not carry, so option sessions on these devices fail to send.
 */
public class OneNetDevice extends JADevice {

    private static Connector sConnector;

    private final SparseArray<Player> mLivePlayers = new SparseArray<>();
    private final SparseArray<Player> mPlaybackPlayers = new SparseArray<>();

    public OneNetDevice(MonitorDeviceBuilder builder) throws IllegalArgumentException {
        super(builder);
    }

    public static void bindConnector(Connector connector) {
        sConnector = connector;
    }

    @Override
    public Connector getConnector() {
        return sConnector;
    }

    private OneNetParamEntry paramEntry() {
        OneNetDevProperty property = (OneNetDevProperty) mProperty;
        return new OneNetParamEntry(property.getThirdProperty().get(OneNetDevProperty.KEY_MASTER_KEY),
                property.getThirdProperty().get(OneNetDevProperty.KEY_ONENET_ID));
    }

    @Override
    protected String checkParam() {
        if (!(mProperty instanceof OneNetDevProperty)) {
            return "property";
        }
        if (TextUtils.isEmpty(mProperty.getConnectKey())) {
            return "eseeId";
        }
        if (TextUtils.isEmpty(((OneNetDevProperty) mProperty).getThirdProperty().get(OneNetDevProperty.KEY_ONENET_ID))) {
            return "oneNetId";
        }
        if (mCameras == null) {
            return "cameras";
        }
        return null;
    }

    @Override
    public void initCamera() {
        OneNetParamEntry entry = paramEntry();
        for (MonitorCamera camera : mCameras) {
            camera.bind(this);
            camera.registerEntry(mEventEntry, entry);
        }
    }

    @Override
    public void release() {
        mLivePlayers.clear();
        mPlaybackPlayers.clear();
        super.release();
    }

    @Override
    public Player createLivePlayer(int channel) {
        Player player = mLivePlayers.get(channel);
        if (player == null || player.isStopped() && player.getCurrentRender() == null) {
            player = new OneNetLivePlayer(this);
            mLivePlayers.put(channel, player);
        }
        return player;
    }

    @Override
    public Player createPlaybackPlayer(int channel) {
        Player player = mPlaybackPlayers.get(channel);
        if (player == null || player.isStopped() && player.getCurrentRender() == null) {
            player = new OneNetPlaybackPlayer(this);
            mPlaybackPlayers.put(channel, player);
        }
        return player;
    }
}
