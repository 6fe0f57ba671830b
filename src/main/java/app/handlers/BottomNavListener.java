/*
 * Routes taps on MainActivity's bottom navigation bar to actions on the video adapter's current
 * selection: delete, details, rename and share. Delete and rename branch on the platform version.
 * From Android 11 (API 30) they pass the selected media URIs to a MediaStore consent request,
 * launched through the adapter's activity with request codes 131 and 121; below that they open an
 * in-app dialog. Arms that do not return early set the shared context and message and fall through
 * to a single toast after the switch. Every path returns true, so every tap is consumed.
 */
package app.handlers;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.R;

import app.ui.DeleteConfirmListener;
import app.ui.DismissClickListener2;
import app.ui.VideoAdapter2;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
   /**
    * Read on every selection to reach its videoAdapter, so the handler acts on whatever adapter
    * the activity holds at tap time.
    */
   public final MainActivity activity;

   public BottomNavListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      // On selection the handler does nothing when nothing is selected, except details, rename
      // and share, which toast "File not selected".
      VideoAdapter2 adapter = this.activity.videoAdapter;
      int itemId = item.getItemId();
      Context context;
      String message;
      switch (itemId) {
      case R.id.navigation_delete:
         if (adapter.selectedItems.size() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               // Android 11+ asks the system to confirm the deletion
               ArrayList<Uri> uris = new ArrayList<>();
               for (int index = 0; index < adapter.selectedItems.size(); index++) {
                  // Each URI is the external video collection URI with the item's id appended as a
                  // path segment, so an id "42" yields that collection's URI ending in "/42".
                  uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, adapter.selectedItems.get(index).id));
               }

               // The PendingIntent opens one system dialog in which the user approves deleting
               // every listed video at once.
               PendingIntent request = MediaStore.createDeleteRequest(adapter.context.getApplicationContext().getContentResolver(), uris);

               try {
                  // Request code 131 marks this deletion when the activity receives the result. A
                  // failed send is only printed, and both outcomes return true without touching
                  // the selection.
                  adapter.activity.startIntentSenderForResult(request.getIntentSender(), 131, null, 0, 0, 0, null);
                  return true;
               } catch (IntentSender.SendIntentException exception) {
                  exception.printStackTrace();
                  return true;
               }
            }

            // The pre-Android-11 path builds the confirmation itself: OK hands the adapter to
            // DeleteConfirmListener and CANCEL uses DismissClickListener2.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Delete");
            StringBuilder names = new StringBuilder();

            for (int i = 0; i < adapter.selectedItems.size(); i++) {
               names.append("\n");
               names.append(adapter.selectedItems.get(i).title);
            }

            // Each title is preceded by a newline, so titles "a" and "b" give the header, a blank
            // line, then "a" and "b" on separate lines.
            String text = "The following file will be deleted permanently.\n" + names;
            builder.setMessage(text);
            builder.setPositiveButton("OK", new DeleteConfirmListener(adapter));
            builder.setNegativeButton("CANCEL", new DismissClickListener2());
            Dialog dialog = builder.create();
            // dark theme uses a custom dialog background
            if ((adapter.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
               // This runs after create() and before show(), because the dialog's window exists
               // only once create() has returned.
               dialog.getWindow().setBackgroundDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.custom_alertdialog_bg, null));
            }

            dialog.show();
         }
         // Also reached with an empty selection, so that tap is consumed with no dialog and no
         // toast.
         return true;
      case R.id.navigation_details:
         if (adapter.selectedItems.size() != 0) {
            try {
               // Any exception from showDetails is caught and shown as an "Invalid file" toast
               // instead of propagating.
               adapter.showDetails();
               return true;
            } catch (Exception exception) {
               context = adapter.context;
               message = "Invalid file";
               // The break skips the "File not selected" assignments below and goes straight to
               // the shared toast.
               break;
            }
         }
         context = adapter.context;
         message = "File not selected";
         break;
      case R.id.navigation_rename:
         if (adapter.selectedItems.size() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               // Android 11+ asks the system for write access first
               ArrayList<Uri> uris = new ArrayList<>();
               // Only the first selected item, index 0, is put in the write request; any other
               // selected items are not included.
               uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, adapter.selectedItems.get(0).id));
               PendingIntent request = MediaStore.createWriteRequest(adapter.context.getApplicationContext().getContentResolver(), uris);

               try {
                  // Request code 121 marks this write request in the activity's result handling.
                  // As with delete, a send failure is only printed.
                  adapter.activity.startIntentSenderForResult(request.getIntentSender(), 121, null, 0, 0, 0, null);
                  return true;
               } catch (IntentSender.SendIntentException exception) {
                  exception.printStackTrace();
                  return true;
               }
            }
            // Below Android 11 the rename dialog opens directly, with no system request first.
            adapter.showRenameDialog();
            return true;
         }
         context = adapter.context;
         message = "File not selected";
         break;
      case R.id.navigation_share:
         if (adapter.selectedItems.size() != 0) {
            // Passes the selection list itself to deleteVideos with false, then leaves selection
            // mode, empties the list, resets allSelected and redraws every row. The clear comes
            // after the call because the same list instance is handed in.
            adapter.deleteVideos(adapter.selectedItems, false);
            adapter.activity.setSelectionMode(false);
            adapter.selectedItems.clear();
            adapter.allSelected = false;
            adapter.notifyDataSetChanged();
            return true;
         }
         context = adapter.context;
         message = "File not selected";
         break;
      default:
         // Unknown item ids are consumed with no toast.
         return true;
      }

      // Reached only from the details, rename and share arms, each of which assigns both context
      // and message before breaking.
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
      return true;
   }
}
