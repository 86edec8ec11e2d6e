/*
 * Registers a fixed set of string keys against activity classes by writing them into a
 * caller-supplied map, so a router can later find a class from its string key. The single method
 * only puts entries: it keeps no state, reads nothing from the map and returns nothing. Each key
 * is a dotted string that usually equals the target class's full name. A few keys name a different
 * package than the class they map to, so lookups must use the key exactly as written here, not the
 * class's real name.
 */
package com.chenenyu.router;

import com.dalvafen.device.activity.CloudPromotionActivity;
import com.dalvafen.device.activity.DeviceNotFoundActivity;
import com.dalvafen.device.activity.PreConnectDeviceActivity;
import com.dalvafen.device.activity.PreViewDeviceVideoActivity;
import com.dalvafen.device.activity.QrPairCodeActivity;
import com.dalvafen.device.activity.QrPairFailedActivity;
import com.dalvafen.device.activity.QrPairOperationActivity;
import com.dalvafen.device.activity.SelectWifiForQrPairActivity;
import com.dalvafen.device.activity.SelectWifiSetActivity;
import com.dalvafen.device.activity.SelectWifiV2Activity;
import com.dalvafen.device.activity.connect.ConnectQrDeviceHostActivity;
import com.dalvafen.device.activity.scan.CodeScanV2Activity;
import com.dalvafen.device.activity.scan.CodeScanV3Activity;
import com.dalvafen.device.activity.server.AddIPDeviceActivity;
import com.dalvafen.device.activity.server.AddIPDeviceV3Activity;
import com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity;
import com.dalvafen.device.activity.smartlink.SmartLinkActivity;
import com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity;

import java.util.Map;

/**
 * Implements RouteTable so it can be handed a shared map. The class holds no fields, so any
 * instance behaves the same, and handle can be called more than once with the same result.
 */
public class ModuleDeviceRouteTable implements RouteTable {
    /**
     * Adds each device route into the given map by plain put calls in a fixed order. The map must
     * be non-null and mutable, since every put needs both. Map.put replaces the value for a key
     * already present, so an entry written here overwrites one with the same key put earlier by
     * another table, and a later put overwrites this one. Calling handle twice leaves the map as
     * it was after the first call.
     */
    @Override
    public void handle(Map<String, Class<?>> map) {
        // Classes outside the import list are written with their full names inline. This resolves
        // to the same Class object an import would, so the two styles in this method differ only
        // in spelling.
        map.put("com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity", com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity.class);
        map.put("com.dalvafen.device.activity.server.AddDeviceSuccessV2Activity", com.dalvafen.device.activity.server.AddDeviceSuccessV2Activity.class);
        map.put("com.dalvafen.device.activity.ConnectWifiActivityV4", com.dalvafen.device.activity.ConnectWifiActivityV4.class);
        // The key's package segment is discover while the class lives under wired, so a lookup by
        // the class's own full name would miss. Callers must ask for the string key shown here.
        map.put("com.dalvafen.device.activity.discover.SearchWiredDeviceActivity", com.dalvafen.device.activity.wired.SearchWiredDeviceActivity.class);
        map.put("com.dalvafen.device.activity.common.AddDeviceGuideTipVoiceV2Activity", com.dalvafen.device.activity.common.AddDeviceGuideTipVoiceV2Activity.class);
        map.put("com.dalvafen.device.activity.scan.CodeScanV4Activity", com.dalvafen.device.activity.scan.CodeScanV4Activity.class);
        map.put("com.dalvafen.device.activity.connect.ConnectQrPairDeviceActivity", com.dalvafen.device.activity.connect.ConnectQrPairDeviceActivity.class);
        map.put("com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity", com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity.class);
        map.put("com.dalvafen.device.activity.AddPrepareActivity",com.dalvafen.device.activity.AddPrepareActivity.class);
        // Same pattern: the key says common but the class is in server, so the key, not the class
        // location, is what a router matches against.
        map.put("com.dalvafen.device.activity.common.GroupChannelSelectActivity", com.dalvafen.device.activity.server.GroupChannelSelectActivity.class);
        map.put("com.dalvafen.device.activity.ConnectDeviceHostActivity", com.dalvafen.device.activity.ConnectDeviceHostActivity.class);
        map.put("com.dalvafen.device.activity.ConnectWifiActivityV2", com.dalvafen.device.activity.ConnectWifiActivityV2.class);
        map.put("com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity", com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity.class);
        map.put("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity", com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity.class);
        map.put("com.dalvafen.device.activity.server.AddIDDeviceV3Activity", com.dalvafen.device.activity.server.AddIDDeviceV3Activity.class);
        map.put("com.dalvafen.device.activity.discover.AddLanDeviceActivityV2", com.dalvafen.device.activity.discover.AddLanDeviceActivityV2.class);
        map.put("com.dalvafen.device.activity.ResetDeviceActivity", com.dalvafen.device.activity.ResetDeviceActivity.class);
        map.put("com.dalvafen.device.activity.SelectWifiActivity", com.dalvafen.device.activity.SelectWifiActivity.class);
        // From here on, several values use the short names brought in by the imports above, while
        // each key still spells out the full dotted path.
        map.put("com.dalvafen.device.activity.QrPairOperationActivity", QrPairOperationActivity.class);
        map.put("com.dalvafen.device.activity.scan.CodeScanV3Activity", CodeScanV3Activity.class);
        map.put("com.dalvafen.device.activity.SelectWifiForQrPairActivity", SelectWifiForQrPairActivity.class);
        map.put("com.dalvafen.device.activity.common.AddDeviceTypeActivityV2", com.dalvafen.device.activity.common.AddDeviceTypeActivityV2.class);
        map.put("com.dalvafen.device.activity.server.AddIDDeviceActivity", com.dalvafen.device.activity.server.AddIDDeviceActivity.class);
        map.put("com.dalvafen.device.activity.discover.AddLanDeviceActivity", com.dalvafen.device.activity.discover.AddLanDeviceActivity.class);
        map.put("com.dalvafen.device.activity.SearchGuidedActivity", com.dalvafen.device.activity.SearchGuidedActivity.class);
        map.put("com.dalvafen.device.activity.scan.CodeScanActivity", com.dalvafen.device.activity.scan.CodeScanActivity.class);
        map.put("com.dalvafen.device.activity.smartlink.SmartLinkDeviceActivity", com.dalvafen.device.activity.smartlink.SmartLinkDeviceActivity.class);
        map.put("com.dalvafen.device.activity.ResetQrPairDeviceActivity", com.dalvafen.device.activity.ResetQrPairDeviceActivity.class);
        map.put("com.dalvafen.device.activity.SearchDeviceHelpV2Activity", com.dalvafen.device.activity.SearchDeviceHelpV2Activity.class);
        map.put("com.dalvafen.device.activity.server.GroupNameInputActivity", com.dalvafen.device.activity.server.GroupNameInputActivity.class);
        map.put("com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity", com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity.class);
        map.put("com.dalvafen.device.activity.discover.AddCommonDeviceV4Activity", com.dalvafen.device.activity.discover.AddCommonDeviceV4Activity.class);
        map.put("com.dalvafen.device.activity.QrPairFailedActivity", QrPairFailedActivity.class);
        map.put("com.dalvafen.device.activity.CloudPromotionActivity", CloudPromotionActivity.class);
        map.put("com.dalvafen.device.activity.QrPairCodeActivity", QrPairCodeActivity.class);
        map.put("com.dalvafen.device.activity.SelectWifiSetActivity", SelectWifiSetActivity.class);
        map.put("com.dalvafen.device.activity.PreViewDeviceVideoActivity", PreViewDeviceVideoActivity.class);
        map.put("com.dalvafen.device.activity.PreConnectDeviceActivity", PreConnectDeviceActivity.class);
        map.put("com.dalvafen.device.activity.server.AddIPDeviceV3Activity", AddIPDeviceV3Activity.class);
        map.put("com.dalvafen.device.activity.DeviceNotFoundActivity", DeviceNotFoundActivity.class);
        map.put("com.dalvafen.device.activity.server.AddIPDeviceActivity", AddIPDeviceActivity.class);
        map.put("com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity", WifiInfoSettingActivity.class);
        map.put("com.dalvafen.device.activity.common.AddDeviceTypeActivity", com.dalvafen.device.activity.common.AddDeviceTypeActivity.class);
        map.put("com.dalvafen.device.activity.smartlink.SmartLinkActivity", SmartLinkActivity.class);
        map.put("com.dalvafen.device.activity.connect.ConnectQrDeviceHostActivity", ConnectQrDeviceHostActivity.class);
        map.put("com.dalvafen.device.activity.scan.CodeScanV2Activity", CodeScanV2Activity.class);
        map.put("com.dalvafen.device.activity.SelectWifiV2Activity", SelectWifiV2Activity.class);
        // Last entry. After this returns, the map holds every entry put here plus whatever the
        // caller had already stored under other keys.
        map.put("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity", AddQrPairDeviceSuccessActivity.class);
    }
}
