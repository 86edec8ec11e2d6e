/*
 * Callbacks for an ad's lifecycle: ready, shown, clicked, rewarded, dismissed, or failed with a
 * message.
 */
package com.dalvafen.modulelogin.util;

public interface AdListener {
    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdReward();

    void onAdShow();
}
