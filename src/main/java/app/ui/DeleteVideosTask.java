/*
 * Deletes the adapter's selected videos from the thread that runs it, then posts one UI-thread
 * task through the activity. That task shows a toast, leaves selection mode, resets the selection
 * state, rebinds the rows and reloads the list.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.widget.Toast;

public final class DeleteVideosTask implements Runnable {
    public final VideoAdapter2 adapter;

    public DeleteVideosTask(VideoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.deleteVideos(adapter.selectedItems, true);

        adapter.activity.runOnUiThread(new Runnable() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public final void run() {
                Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();
                adapter.activity.setSelectionMode(false);
                // The clear must come after deleteVideos, because the list passed to it is this
                // same selectedItems.
                adapter.selectedItems.clear();
                adapter.allSelected = false;
                adapter.notifyDataSetChanged();
                adapter.activity.reloadVideoList();
            }
        });
    }
}
