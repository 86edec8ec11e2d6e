/*
 * Keeps a static registry of Bridge listeners grouped by the tag each one reports. send hands a
 * Bundle to every other listener with the sender's tag and returns the last non-null reply.
 * sendByStick does the same, then keeps the Bundle per tag so that listeners registering later
 * with that tag receive it at once. The kept Bundle for a tag is dropped when the last listener
 * for that tag unregisters.
 */
package com.dalvafen.bussiness.bus;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactBridge {

    /**
     * Sticky Bundle per tag: created and merged only by sendByStick, replayed in register, and
     * removed by unregister once that tag's list is empty.
     */
    private static Map<String, Bundle> sStickMap;
    private static Map<String, List<Bridge>> sBridgeMap;

    public ContactBridge() {
    }

    public static void register(Bridge bridge) {
        if (sBridgeMap == null) {
            sBridgeMap = new HashMap<>();
        }
        List<Bridge> bridges = sBridgeMap.get(bridge.bridgeTag());
        if (bridges == null) {
            bridges = new ArrayList<>();
            sBridgeMap.put(bridge.bridgeTag(), bridges);
        }
        // A bridge already in the list by equals is ignored, so a sticky Bundle is replayed only
        // on first registration; the replay's return value is discarded.
        if (!bridges.contains(bridge)) {
            bridges.add(bridge);
            if (sStickMap != null) {
                Bundle bundle = sStickMap.get(bridge.bridgeTag());
                if (bundle != null) {
                    bridge.onContactAvailable(bundle);
                }
            }
        }
    }

    public static void unregister(Bridge bridge) {
        if (sBridgeMap == null) {
            return;
        }
        List<Bridge> bridges = sBridgeMap.get(bridge.bridgeTag());
        if (bridges != null) {
            bridges.remove(bridge);
            // A sticky Bundle outlives individual listeners and is dropped only when none are left
            // for the tag.
            if (bridges.isEmpty() && sStickMap != null) {
                sStickMap.remove(bridge.bridgeTag());
            }
        }
    }

    public static Object send(Bridge send, Bundle output) {
        if (sBridgeMap == null) {
            return null;
        }
        List<Bridge> bridges = sBridgeMap.get(send.bridgeTag());
        // 返回其他组件中最后一个非null的返回值
        Object result = null;
        if (bridges == null) {
            return null;
        }
        for (Bridge bridge : bridges) {
            // The sender is skipped by equals. For example, tag "a" holds A, B and C, A sends, B
            // returns "x" and C returns null: the result is "x".
            if (bridge.equals(send)) {
                continue;
            }
            Object temp = bridge.onContactAvailable(output);
            if (temp != null) {
                result = temp;
            }
        }
        return result;
    }

    public static void sendByStick(Bridge send, Bundle output) {
        // Live listeners are notified before the Bundle is stored, so the sender itself never
        // receives it.
        send(send, output);
        if (sStickMap == null) {
            sStickMap = new HashMap<>();
        }
        Bundle bundle = sStickMap.get(send.bridgeTag());
        if (bundle == null) {
            sStickMap.put(send.bridgeTag(), output);
        } else {
            // A later sticky send merges into the first stored Bundle object, overwriting equal
            // keys; that object is the one the first caller passed in.
            bundle.putAll(output);
        }
    }

    public interface Bridge {
        String bridgeTag();

        Object onContactAvailable(Bundle bundle);
    }
}
