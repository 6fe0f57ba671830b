/*
 * Handles a tap on a folder card. The tap is ignored while MainActivity is in selection mode. When
 * the search view is expanded, the tap is passed to the activity's back handling. Otherwise it
 * opens VideoFilesActivity for the tapped folder, with no transition animation.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = adapter.activity;
        if (!mainActivity.selectionMode) {
            // isIconified is true while the search view is collapsed to its icon. Only then does a
            // tap open the folder.
            if (mainActivity.searchView.isIconified()) {
                Intent intent = new Intent(adapter.context, VideoFilesActivity.class);
                // The folder's bucket id is passed under the key "folderID"; the receiving activity
                // reads it by that key.
                intent.putExtra("folderID", adapter.folders.get(position).bucketId);
                intent.putExtra("folderName", adapter.folders.get(position).folderName);
                adapter.context.startActivity(intent);
                // Passing 0 and 0 turns off the enter and exit animations for the activity just
                // started.
                mainActivity.overridePendingTransition(0, 0);
                return;
            }
            // Reached only when the search view is expanded, so this tap goes to the activity's
            // back handling instead of opening the folder.
            mainActivity.onBackPressed();
        }
    }
}
