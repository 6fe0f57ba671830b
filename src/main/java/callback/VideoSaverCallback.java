package callback;

import app.saver.SocialIconAdapter;

import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;

/**
 * Hands the source icons the saver screen that opens the status screens.
 */
public final class VideoSaverCallback implements SocialIconAdapter.SaverCallback {
    public final VideoSaverActivity activity;

    /**
     * Keeps the saver screen so the icon taps can reach its activity.
     */
    public VideoSaverCallback(VideoSaverActivity activity) {
        this.activity = activity;
    }
}
