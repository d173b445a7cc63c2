package com.galtara.bubbles.events2;

import com.galtara.bubbles.services.AdsService;

/**
 * Ad requests from the game's listeners.
 */
public final class AppUtils {

    /**
     * Shows an interstitial through the ads facade, which skips it once the ads-free product is
     * bought. The value the caller passes (200) is not read.
     */
    public static void requestAd(int value) {
        // Does nothing while AdsService has no manager set.
        AdsService.showInterstitial();
    }
}
