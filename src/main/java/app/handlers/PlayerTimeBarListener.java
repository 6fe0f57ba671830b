package app.handlers;

import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Forwards time bar scrubbing to the player and the activity.
 */
public final class PlayerTimeBarListener implements com.google.android.exoplayer2.ui.d_2.a_2 {
    public final PlayerActivity activity;

    public PlayerTimeBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void V(final long position) {
        // Each scrub position seeks the player right away, not only when scrubbing ends.
        this.activity.player.V(position);
    }

    @Override
    public final void c0(final long position) {
        int playerMode = PlayerActivity.playerMode;
        this.activity.onSeekStarted();
    }

    @Override
    public final void e0(final long position, final boolean canceled) {
        int playerMode = PlayerActivity.playerMode;
        // Called whether or not the scrub was cancelled; the flag is ignored.
        this.activity.onSeekFinished();
    }
}
