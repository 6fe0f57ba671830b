/*
 * Live title filter for a folder's video list. Each query change rescans the activity's full
 * mediaFiles, puts the matches into the static shared adapter, and switches the empty state view
 * on or off.
 */
package app.handlers;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.ui.VideoAdapter;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

public final class VideoFilesSearchListener implements SearchView.OnQueryTextListener {
    public final VideoFilesActivity activity;

    public VideoFilesSearchListener(VideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        String userInput = newText.toLowerCase();
        ArrayList<MediaFiles> results = new ArrayList<>();
        for (MediaFiles video : this.activity.mediaFiles) {
            // Lower-casing both sides makes the match case-insensitive; an empty query keeps every
            // video.
            if (video.title.toLowerCase().contains(userInput))
                results.add(video);
        }
        VideoAdapter adapter = VideoFilesActivity.videoAdapter;
        adapter.mediaFiles = new ArrayList<>();
        adapter.mediaFiles.addAll(results);
        adapter.notifyDataSetChanged();
        // The empty state appears exactly when nothing matches.
        if (results.size() == 0)
            this.activity.showEmptyState(true);
        else
            this.activity.showEmptyState(false);
        return true;
    }
}
