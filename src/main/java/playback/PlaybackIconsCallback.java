package playback;

import app.ui.IconsAdapter;
import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * The player's icon-row listener: IconsAdapter hands a tap to PlayerActivity.performAction with
 * this callback's activity.
 */
public final class PlaybackIconsCallback implements IconsAdapter.IconClickListener {
    public final PlayerActivity activity;

    /**
     * One callback per player activity; the field is final and never switched.
     */
    public PlaybackIconsCallback(PlayerActivity activity) {
        this.activity = activity;
    }
}
