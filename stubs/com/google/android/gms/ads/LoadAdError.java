/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registries): only the members
 * the app calls. No ad ever fills: every load reports a failure to its callback.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
