package saverlisteners;

import android.view.View;

import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;

/**
 * The saver screen's back button: leaves the same way as pressing back.
 */
public final class BackClickListener implements View.OnClickListener {
    public final VideoSaverActivity activity;

    public BackClickListener(VideoSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed keeps one exit path, so the button and system back behave
        // alike.
        activity.onBackPressed();
    }
}
