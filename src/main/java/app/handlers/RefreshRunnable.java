/*
 * The delayed second half of pull-to-refresh on VideoFilesActivity: it reloads the video list,
 * then hides the refresh spinner.
 */
package app.handlers;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;


public final class RefreshRunnable implements Runnable {
   public final VideoFilesActivity activity;

   public RefreshRunnable(VideoFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      activity.loadVideoList();
      // The spinner is stopped only after loadVideoList returns, so it stays visible for the whole
      // reload call.
      activity.swipeRefresh.setRefreshing(false);
   }
}
