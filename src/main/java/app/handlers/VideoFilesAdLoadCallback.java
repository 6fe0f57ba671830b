/*
 * Receives the outcome of an interstitial ad load for the video list screen and keeps the result
 * in the activity's interstitialAd field.
 */
package app.handlers;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

public final class VideoFilesAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoFilesActivity activity;

    public VideoFilesAdLoadCallback(VideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        // Clearing the field on failure makes a null interstitialAd the sign that no ad is ready.
        this.activity.interstitialAd = null;
        // The failure reason is only logged under the AdsTag tag; no retry is made here.
        Log.d("AdsTag", "error " + loadError.getMessage());
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
    }
}
