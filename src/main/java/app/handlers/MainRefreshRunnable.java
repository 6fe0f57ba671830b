package app.handlers;

import org.tallelia.miniplayer.Activity.MainActivity;

/**
 * Reloads the video and folder lists after a swipe refresh, then ends the spinner.
 */
public final class MainRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public MainRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.reloadVideoList();
        // Without this the pull-to-refresh indicator keeps spinning after the reload.
        this.activity.swipeRefresh.setRefreshing(false);
    }
}
