/*
 * Deletes the VideoAdapter's selected files from disk and MediaStore on the thread that runs it.
 * Then, on the UI thread, it clears the selection, reloads the folder's videos, and pushes them
 * into the activity and the static adapter.
 */
package app.ui;

import android.widget.Toast;

import java.util.ArrayList;

import media.library.MediaUtils;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

public final class SelectedDeleteTask implements Runnable {
    public final VideoAdapter adapter;

    public SelectedDeleteTask(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.deleteFiles(adapter.selectedItems, true);
        // Toasts, views and selection state are touched only on the main thread, so this work is
        // posted through runOnUiThread.
        adapter.activity.runOnUiThread(() -> {
            Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();
            adapter.activity.setSelectionMode(false);
            adapter.selectedItems.clear();
            adapter.allSelected = false;
            VideoFilesActivity activity = adapter.activity;
            ArrayList<MediaFiles> refreshed = MediaUtils.loadVideosInFolder(activity, activity.folderID);
            activity.mediaFiles = refreshed;
            // The static adapter gets a new list filled from the reload, so it does not share one
            // list object with activity.mediaFiles.
            VideoFilesActivity.videoAdapter.mediaFiles = new ArrayList<>();
            VideoFilesActivity.videoAdapter.mediaFiles.addAll(refreshed);
            VideoFilesActivity.videoAdapter.notifyDataSetChanged();
        });
    }
}
