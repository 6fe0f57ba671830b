package app.handlers;

import android.util.Log;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

/**
 * Keeps the loaded interstitial on the activity, or clears it when loading fails.
 */
public final class VideoFilesAdLoadCallback extends q5.b_2 {
    public final VideoFilesActivity activity;

    public VideoFilesAdLoadCallback(VideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(f5.i_2 loadError) {
        // Clearing the field drops any earlier ad, so callers that test it for null will not show
        // one after a failed load.
        this.activity.interstitialAd = null;
        Log.d("AdsTag", "error " + loadError.b);
    }

    @Override
    public final void c(Object interstitialAd) {
        this.activity.interstitialAd = (q5.a_2) interstitialAd;
    }
}
