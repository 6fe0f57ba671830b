/*
 * Maps a chosen sort-order item to one of three string values and stores it under "sort" with the
 * editor from SortMenuClickListener. It then reloads the video list so the list can reflect the
 * new order.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.R;


public final class SortOrderMenuListener implements PopupMenu.OnMenuItemClickListener {
   public final VideoFilesActivity activity;
   public final SharedPreferences.Editor editor;

   public SortOrderMenuListener(VideoFilesActivity activity, SharedPreferences.Editor editor) {
      this.activity = activity;
      this.editor = editor;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      String sort;
      switch (item.getItemId()) {
      case R.id.byDate:
         sort = "sortDate";
         break;
      case R.id.byName:
         sort = "sortName";
         break;
      case R.id.bySize:
         sort = "sortSize";
         break;
      default:
         // Unknown ids return before any write, so the stored order and the list stay unchanged.
         return true;
      }

      editor.putString("sort", sort);
      // apply() updates the in-memory preferences at once and writes to disk in the background, so
      // a read of the same preferences right after sees the new value.
      editor.apply();
      activity.loadVideoList();
      return true;
   }
}
