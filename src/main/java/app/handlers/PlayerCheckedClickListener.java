package app.handlers;

import android.view.View;
import android.widget.CompoundButton;

import androidx.media3.common.C;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Toggles the switch and rebuilds the track selector parameters to match.
 */
public final class PlayerCheckedClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final androidx.appcompat.widget.SwitchCompat toggle;

    public PlayerCheckedClickListener(PlayerActivity activity, androidx.appcompat.widget.SwitchCompat s) {
        this.activity = activity;
        this.toggle = s;
    }

    @Override
    public final void onClick(final View view) {
        PlayerActivity activity = this.activity;
        final CompoundButton s = this.toggle;
        // Flip the switch and rebuild the track selector parameters to match
        if (activity.switchChecked) {
            s.setChecked(false);
            final DefaultTrackSelector trackSelector = activity.trackSelector;
            final DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(activity);
            // Unchecking passes true to the builder option, checking passes false, so the
            // parameter is the inverse of the switch.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            trackSelector.setParameters(builder.build());
            activity.switchChecked = false;
        }
        else {
            s.setChecked(true);
            final DefaultTrackSelector trackSelector2 = activity.trackSelector;
            final DefaultTrackSelector.Parameters.Builder builder2 = new DefaultTrackSelector.Parameters.Builder(activity);
            builder2.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
            trackSelector2.setParameters(builder2.build());
            activity.switchChecked = true;
        }
    }
}
