/*
 * Turns a tap on the folder screen's bottom selection bar into an action on the selected videos of
 * the static VideoFilesActivity.videoAdapter. The adapter is read again on every tap, not held by
 * the listener. Delete checks for an empty selection first and then does nothing at all, while
 * details, rename and share show a toast instead. On API 30 and up, delete and rename change no
 * files here: they send a MediaStore consent request through sendRequest, and the work finishes
 * only when the activity gets the result. Below that, delete goes through a confirmation dialog
 * and rename opens the adapter's rename dialog directly.
 */
package callbacks;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import app.ui.ConfirmClickListener;
import app.ui.DismissClickListener;
import app.ui.VideoAdapter;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

/**
 * The folder screen's selection bar: delete, details, rename and share act on the selected videos
 * of VideoFilesActivity's current adapter. On API 30+ delete and rename ask MediaStore first; the
 * answers come back to VideoFilesActivity.onActivityResult as 131 and 121.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Read on each tap, so a listener set once keeps following whichever adapter the activity
        // holds at that moment.
        VideoAdapter adapter = VideoFilesActivity.videoAdapter;
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_delete) {
            // With nothing selected, delete returns without any toast, unlike the items handled
            // below.
            if (adapter.selectedItems.size() == 0) return true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ asks the system to confirm the deletion
                ArrayList<Uri> uris = new ArrayList<>();
                for (MediaFiles file : adapter.selectedItems) {
                    // Each selected row's MediaStore id is appended to the video collection uri
                    // (id 42 gives the collection uri followed by /42), so one request covers
                    // every selected file.
                    uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file.id));
                }
                // Returns as soon as the request is sent; files go only after the user allows it
                // and request 131 comes back.
                sendRequest(adapter, MediaStore.createDeleteRequest(adapter.context.getApplicationContext().getContentResolver(), uris), 131);
                return true;
            }
            StringBuilder names = new StringBuilder();
            for (MediaFiles file : adapter.selectedItems) {
                // Every title is prefixed with a newline, so each selected video sits on its own
                // line under the warning text.
                names.append("\n").append(file.title);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Delete");
            builder.setMessage("The following file will be deleted permanently.\n" + names);
            builder.setPositiveButton("OK", new ConfirmClickListener(adapter));
            builder.setNegativeButton("CANCEL", new DismissClickListener());
            AlertDialog dialog = builder.create();
            // dark theme uses a custom dialog background
            if ((adapter.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Night mode is read from the night bits of uiMode; only in that case is the
                // dialog window's background swapped for the custom drawable.
                dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.custom_alertdialog_bg, null));
            }
            dialog.show();
            return true;
        }
        // For details, rename and share, an empty selection only shows a toast; an item matching
        // no branch still falls through to return true.
        if (adapter.selectedItems.size() == 0) {
            Toast.makeText(adapter.context, "File not selected", Toast.LENGTH_SHORT).show();
        } else if (itemId == R.id.navigation_details) {
            try {
                // Any exception while building the details becomes an "Invalid file" toast, and
                // the selection is left as it was.
                adapter.showDetails();
            } catch (Exception exception) {
                Toast.makeText(adapter.context, "Invalid file", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.navigation_rename) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ asks the system for write access to the first selected file first
                ArrayList<Uri> uris = new ArrayList<>();
                // Only the first selected file is put in the request, so rename acts on one video
                // even when several are ticked.
                uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, adapter.selectedItems.get(0).id));
                sendRequest(adapter, MediaStore.createWriteRequest(adapter.context.getApplicationContext().getContentResolver(), uris), 121);
            } else {
                adapter.showRenameDialog();
            }
        } else if (itemId == R.id.navigation_share) {
            // Shares through the media scan, then leaves selection.
            adapter.deleteFiles(adapter.selectedItems, false);
            // Selection mode is left, and the whole list is rebound so that every row drops its
            // tick.
            adapter.activity.setSelectionMode(false);
            adapter.allSelected = false;
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /** The activity's onActivityResult takes the answer: 131 reloads after delete, 121 renames. */
    private static void sendRequest(VideoAdapter adapter, PendingIntent request, int requestCode) {
        try {
            // The PendingIntent's sender is started with no fill-in intent and no flags, so the
            // answer reaches VideoFilesActivity.onActivityResult under the given code.
            adapter.activity.startIntentSenderForResult(request.getIntentSender(), requestCode, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException exception) {
            // A failed send is only logged, so the user sees nothing and the selection stays as it
            // was.
            exception.printStackTrace();
        }
    }
}
