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
        VideoAdapter2 adapter = this.activity.videoAdapter;
        // A new list keeps the activity's mediaFiles untouched; matches are copied in before the
        // adapter is notified.
        adapter.videos = new ArrayList<>();
        adapter.videos.addAll(myFiles);
        adapter.notifyDataSetChanged();
        // With no matches the empty state replaces the list; any match hides it again.
        if (myFiles.size() == 0)
            this.activity.setEmptyState(true);
        else
            this.activity.setEmptyState(false);
        return true;
    }
}
