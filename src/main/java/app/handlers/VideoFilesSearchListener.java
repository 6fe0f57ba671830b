package app.handlers;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.ui.VideoAdapter;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

/**
 * Filters the folder's videos by title as the user types, case-insensitively by substring, and
 * rebuilds the shared adapter list.
 */
public final class VideoFilesSearchListener implements SearchView.OnQueryTextListener {
    public final VideoFilesActivity activity;

    public VideoFilesSearchListener(VideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        String userInput = newText.toLowerCase();
        ArrayList<MediaFiles> myFiles = new ArrayList<>();
        for (MediaFiles song : this.activity.mediaFiles) {
            if (song.title.toLowerCase().contains(userInput))
                myFiles.add(song);
        }
        VideoAdapter adapter = VideoFilesActivity.videoAdapter;
        // A fresh list replaces the adapter's, so the activity's full mediaFiles list is never
        // changed by filtering.
        adapter.mediaFiles = new ArrayList<>();
        adapter.mediaFiles.addAll(myFiles);
        adapter.notifyDataSetChanged();
        // An empty query matches every title, so the empty state shows only when no title contains
        // the text.
        if (myFiles.size() == 0)
            this.activity.showEmptyState(true);
        else
            this.activity.showEmptyState(false);
        return true;
    }
}
