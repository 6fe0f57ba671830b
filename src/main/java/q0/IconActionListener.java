package q0;

import org.tallelia.miniplayer.Activity.PlayerActivity;
import playback.PlaybackIconsCallback;

/** The name PlayerActivity uses for PlaybackIconsCallback. */
public final class IconActionListener extends PlaybackIconsCallback {
    public IconActionListener(PlayerActivity activity) {
        super(activity);
    }
}
