package callbacks;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handlers.MainRefreshRunnable;
import org.tallelia.miniplayer.Activity.MainActivity;

/**
 * Pull to refresh on the home screen: reloads the video and folder lists after a short delay.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final MainActivity activity;

   public SwipeRefreshListener(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Handler() binds to the calling thread's looper; onRefresh runs on the main thread, so the
    * reload does too, 1000 ms later.
    */
   @Override
   public final void onRefresh() {
      // reload the lists after a short delay
      (new Handler()).postDelayed(new MainRefreshRunnable(this.activity), 1000L);
   }
}
