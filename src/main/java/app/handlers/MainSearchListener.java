/*
 * Only text changes drive the filter; submitting adds nothing. Each keystroke rescans the
 * activity's full mediaFiles list, so the adapter shows a subset of that list, not a narrowing of
 * the previous result.
 */
package app.handlers;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.ui.VideoAdapter2;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

/**
 * Filters all videos by title for the main search box and pushes the matches into the activity's
 * video adapter.
 */
public final class MainSearchListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public MainSearchListener(MainActivity activity) {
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
            // Both sides are lower-cased, so the match ignores case; an empty query matches every
            // title and restores the full list.
            if (video.title.toLowerCase().contains(userInput))
                results.add(video);
        }
        VideoAdapter2 adapter = this.activity.videoAdapter;
        adapter.videos = new ArrayList<>();
        adapter.videos.addAll(results);
        adapter.notifyDataSetChanged();
        // The empty state is shown only when no title matches.
        if (results.size() == 0)
            this.activity.setEmptyState(true);
        else
            this.activity.setEmptyState(false);
        return true;
    }
}
