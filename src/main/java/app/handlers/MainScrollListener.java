package app.handlers;

import android.view.View;

import org.tallelia.miniplayer.Activity.MainActivity;

public final class MainScrollListener implements View.OnScrollChangeListener {
   public final MainActivity activity;

   public MainScrollListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // Scrolling a list under the open menu closes the menu; this runs on every scroll event.
      activity.collapseMenu();
   }
}
