package app.handlers;

import android.view.View;
import android.widget.CompoundButton;

import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Toggles the switch and rebuilds the track selector parameters to match.
 */
public final class PlayerCheckedClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final androidx.appcompat.widget.f_2 toggle;

    public PlayerCheckedClickListener(PlayerActivity activity, androidx.appcompat.widget.f_2 s) {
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
            final z4.l_2 trackSelector = activity.trackSelector;
            final z4.l_2.c_2.a_2 builder = new z4.l_2.c_2.a_2(activity);
            // Unchecking passes true to the builder option, checking passes false, so the
            // parameter is the inverse of the switch.
            builder.g(true);
            trackSelector.j(new z4.l_2.c_2(builder));
            activity.switchChecked = false;
        }
        else {
            s.setChecked(true);
            final z4.l_2 trackSelector2 = activity.trackSelector;
            final z4.l_2.c_2.a_2 builder2 = new z4.l_2.c_2.a_2(activity);
            builder2.g(false);
            trackSelector2.j(new z4.l_2.c_2(builder2));
            activity.switchChecked = true;
        }
    }
}
