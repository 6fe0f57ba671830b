package app.handlers;

import media.library.MediaUtils;
import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Drops out of fullscreen when the player controls stop being shown.
 */
public final class PlayerControlVisibilityListener implements com.google.android.exoplayer2.ui.b_2.d_2 {
    public final PlayerActivity activity;

    public PlayerControlVisibilityListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void V(final int n) {
        // 8 is View.GONE: the controls were hidden
        if (n == 8) {
            // Only the hidden case acts; any other visibility value leaves the screen mode as it
            // is.
            MediaUtils.setFullscreen(this.activity, this.activity.playerView, false);
        }
    }
}
