/*
 * Toggles subtitles in the player. Each click flips the activity's switchChecked flag, sets the
 * given switch to match, and enables or disables text tracks in the activity's track selector.
 */
package app.handlers;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class PlayerCheckedClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final androidx.appcompat.widget.SwitchCompat toggle;

    public PlayerCheckedClickListener(PlayerActivity activity, androidx.appcompat.widget.SwitchCompat subtitleSwitch) {
        this.activity = activity;
        this.toggle = subtitleSwitch;
    }

    @Override
    public final void onClick(final View view) {
        // Flip the switch and rebuild the track selector parameters to match
        if (activity.switchChecked) {
            toggle.setChecked(false);
            // A fresh builder starts from default parameters, so setParameters replaces any other
            // track selection settings made earlier rather than keeping them.
            final DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(activity);
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            activity.trackSelector.setParameters(builder.build());
            // The flag, not the switch's own state, decides which branch the next click takes, so
            // the two have to stay in step.
            activity.switchChecked = false;
        }
        else {
            toggle.setChecked(true);
            final DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(activity);
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
            activity.trackSelector.setParameters(builder.build());
            activity.switchChecked = true;
        }
    }
}
