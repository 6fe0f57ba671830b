/*
 * Responds to pull-to-refresh on VideoFilesActivity by scheduling a RefreshRunnable one second
 * later, which reloads the list and then hides the spinner.
 */
package app.handlers;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;


public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final VideoFilesActivity activity;

   public SwipeRefreshListener(VideoFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      // reload the list after a short delay
      (new Handler()).postDelayed(new RefreshRunnable(activity), 1000L);
   }
}
