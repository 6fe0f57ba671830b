package saverlisteners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;

/**
 * Pull to refresh on the saver screen: reloads the saved videos, then stops the spinner.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoSaverActivity activity;

    public RefreshListener(VideoSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadSavedVideos();
        // SwipeRefreshLayout does not stop its own spinner after onRefresh, so it is stopped here
        // once loading returns.
        activity.swipeRefresh.setRefreshing(false);
    }
}
