/*
 * Drives seeking from the player's time bar. Scrub start and stop bracket the drag with the
 * activity's onSeekStarted and onSeekFinished hooks, and every move in between seeks the player.
 */
package app.handlers;

import androidx.media3.ui.TimeBar;

import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class PlayerTimeBarListener implements TimeBar.OnScrubListener {
    public final PlayerActivity activity;

    public PlayerTimeBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrubMove(final TimeBar timeBar, final long position) {
        // Seeking on each move makes the picture follow the thumb during the drag; on stop the
        // last position is not applied again, and a cancelled scrub keeps it.
        this.activity.player.seekTo(position);
    }

    @Override
    public final void onScrubStart(final TimeBar timeBar, final long position) {
        this.activity.onSeekStarted();
    }

    @Override
    public final void onScrubStop(final TimeBar timeBar, final long position, final boolean canceled) {
        this.activity.onSeekFinished();
    }
}
