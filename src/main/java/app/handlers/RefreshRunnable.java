package app.handlers;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

import app.ui.VideoAdapter;

public final class RefreshRunnable implements Runnable {
   public final VideoFilesActivity activity;

   public RefreshRunnable(VideoFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      VideoFilesActivity activity = this.activity;
      VideoAdapter adapter = VideoFilesActivity.videoAdapter;
      // Reloads first, then stops the spinner, so the indicator stays until loading returns.
      activity.loadVideoList();
      activity.swipeRefresh.setRefreshing(false);
   }
}
