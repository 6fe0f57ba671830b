package app.handlers;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

import app.ui.VideoAdapter;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final VideoFilesActivity activity;

   public SwipeRefreshListener(VideoFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      VideoFilesActivity activity = this.activity;
      // The adapter is read without being used.
      VideoAdapter adapter = VideoFilesActivity.videoAdapter;
      activity.getClass();
      // reload the list after a short delay
      (new Handler()).postDelayed(new RefreshRunnable(activity), 1000L);
   }
}
