/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registries): only the members
 * the app calls. No ad ever fills: every load reports a failure to its callback.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
