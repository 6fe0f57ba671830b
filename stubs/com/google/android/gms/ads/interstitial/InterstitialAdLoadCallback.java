/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registries): only the members
 * the app calls. No ad ever fills: every load reports a failure to its callback.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
