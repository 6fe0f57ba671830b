/*
 * Opens the folder popup menu anchored at the clicked view and routes its item clicks to
 * SortMenuClickListener. That listener receives the same anchor, so its follow-up sort menu
 * appears in the same place.
 */
package app.handlers;

import android.view.View;
import android.widget.PopupMenu;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.R;


public final class FolderMenuClickListener implements View.OnClickListener {
   public final VideoFilesActivity activity;

   public FolderMenuClickListener(VideoFilesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PopupMenu menu = new PopupMenu(activity, view);
      menu.getMenuInflater().inflate(R.menu.folder_menu, menu.getMenu());
      menu.show();
      // Setting the listener right after show() still takes effect, since no item can be clicked
      // before this handler returns to the UI thread.
      menu.setOnMenuItemClickListener(new SortMenuClickListener(view, activity));
   }
}
