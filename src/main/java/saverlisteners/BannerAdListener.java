package saverlisteners;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;

/**
 * Counts each answered banner request in the "Counter" file that VideoSaverActivity reads: the
 * first request after the file was cleared starts a day, after which the activity clears it
 * again; from the fifth request on within that day the banner is no longer requested.
 */
public final class BannerAdListener extends AdListener {
    public final VideoSaverActivity activity;

    public BannerAdListener(VideoSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        countRequest();
    }

    /**
     * Failures count too, so a banner that never loads still stops after the daily limit.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        countRequest();
    }

    private void countRequest() {
        SharedPreferences mPrefs = activity.getSharedPreferences("Counter", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        // -1 means no day has started; the end is set to now plus 86,400,000 ms (24 hours).
        if (mPrefs.getLong("expiredDate", -1L) == -1L) {
            ed.putLong("expiredDate", System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        }
        // Without a stored count the sum starts from VideoSaverActivity.defaultCount; both edits
        // go out in one apply.
        ed.putInt("count", mPrefs.getInt("count", VideoSaverActivity.defaultCount) + 1);
        ed.apply();
    }
}
