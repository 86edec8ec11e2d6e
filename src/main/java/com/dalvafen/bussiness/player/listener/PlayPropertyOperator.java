package com.dalvafen.bussiness.player.listener;

import java.util.Map;

/**
 * Link from a PlayProperty to its player: committed values go to the player, reads come from it.
 */
public interface PlayPropertyOperator {
    void onPropertyChanged(Map<String, Object> propertyMap);

    Object get(String name, int channel);
}
