/*
 * Callbacks for showing an interstitial ad and a banner.
 */
package com.torsator.snakesplit;

public interface ITools {
    void showInterAd();

    void showBanner();
}
