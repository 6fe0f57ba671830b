package app.handlers;

import android.view.View;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.FolderModel;

public final class MainScrollListener implements View.OnScrollChangeListener {
   public final MainActivity activity;

   public MainScrollListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      MainActivity activity = this.activity;
      // The static list is read but not used.
      ArrayList<FolderModel> folderList = MainActivity.folders;
      // Scrolling a list under the open menu closes the menu; this runs on every scroll event.
      activity.collapseMenu();
   }
}
