/*
 * Applies the rate picked in the player's speed dialog. The item index maps to a fixed rate, which
 * is stored on the activity and then pushed to its player.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.media3.common.PlaybackParameters;

import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class PlaybackSpeedDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlaybackSpeedDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        PlaybackParameters speed = null;
        // Index to rate: 0 gives 0.5x, 1 gives 1x, 2 gives 1.25x, 3 gives 1.5x, 4 gives 2x. For
        // example, tapping the third entry (item 2) plays at 1.25x.
        switch (item) {
            case 0:
                activity.playbackSpeed = 0.5f;
                speed = new PlaybackParameters(activity.playbackSpeed);
                break;
            case 1:
                activity.playbackSpeed = 1.0f;
                speed = new PlaybackParameters(activity.playbackSpeed);
                break;
            case 2:
                activity.playbackSpeed = 1.25f;
                speed = new PlaybackParameters(activity.playbackSpeed);
                break;
            case 3:
                activity.playbackSpeed = 1.5f;
                speed = new PlaybackParameters(activity.playbackSpeed);
                break;
            case 4:
                activity.playbackSpeed = 2.0f;
                speed = new PlaybackParameters(activity.playbackSpeed);
                break;
            default:
                // Any other index returns here, leaving the speed, the parameters and the player
                // untouched.
                return;
        }
        // PlaybackParameters built from a single float keeps pitch at 1, so only the tempo
        // changes.
        activity.playbackParameters = speed;
        activity.player.setPlaybackParameters(activity.playbackParameters);
    }
}
