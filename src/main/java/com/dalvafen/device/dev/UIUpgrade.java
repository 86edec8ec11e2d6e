package com.dalvafen.device.dev;

/**
 * Level of the add-device screens; the ordinal is the value of the app setting that picks it.
 */
public enum UIUpgrade {
    Origin,
    LevelV2,
    Integration;

    public boolean is(UIUpgrade level) {
        return this == level;
    }

    public boolean isNot(UIUpgrade level) {
        return this != level;
    }
}
