package app.handlers;

import android.view.View;

import androidx.media3.ui.PlayerView;

import media.library.MediaUtils;
import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Hides the system bars again when the player controls stop being shown.
 */
public final class PlayerControlVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final PlayerActivity activity;

    public PlayerControlVisibilityListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(final int visibility) {
        // The controls were hidden.
        if (visibility == View.GONE) {
            // Only the hidden case acts; any other visibility value leaves the screen mode as it
            // is.
            MediaUtils.setFullscreen(this.activity, this.activity.playerView, false);
        }
    }
}
