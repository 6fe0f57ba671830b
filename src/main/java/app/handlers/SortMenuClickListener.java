/*
 * Handles the folder popup menu. sortVideo opens a second popup of sort orders at the same anchor
 * and gives SortOrderMenuListener an editor for the "myPrefs" preferences, which that listener
 * uses to store the choice. sortRefresh reloads the list, and sortSettings opens
 * SubSettingsActivity with a "List" title extra. Every click, including unmatched ids, returns
 * true.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.R;


public final class SortMenuClickListener implements PopupMenu.OnMenuItemClickListener {
   public final VideoFilesActivity activity;
   public final View anchorView;

   public SortMenuClickListener(View anchorView, VideoFilesActivity activity) {
      this.activity = activity;
      this.anchorView = anchorView;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      if (item.getItemId() == R.id.sortVideo) {
         // The editor is created before the user picks an order; nothing is written unless the
         // sub-menu listener later puts a value and applies it.
         SharedPreferences.Editor editor = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
         PopupMenu menu = new PopupMenu(activity, anchorView);
         menu.getMenuInflater().inflate(R.menu.sort_menu, menu.getMenu());
         menu.show();
         menu.setOnMenuItemClickListener(new SortOrderMenuListener(activity, editor));
      } else if (item.getItemId() == R.id.sortRefresh) {
         activity.loadVideoList();
      } else if (item.getItemId() == R.id.sortSettings) {
         Intent intent = new Intent(activity, SubSettingsActivity.class);
         // The extra is sent as a literal key and value, so the receiving activity must read the
         // same "subSettTitle" key.
         intent.putExtra("subSettTitle", "List");
         activity.startActivity(intent);
      }

      return true;
   }
}
