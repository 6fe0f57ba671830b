package app.handlers;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.ui.VideoSearchAdapter;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

/**
 * Filters all videos by title for the main search box and pushes the matches into the activity's
 * search adapter.
 */
public final class MainSearchListener implements SearchView.m_2 {
    public final MainActivity activity;

    public MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(String newText) {
        String userInput = newText.toLowerCase();
        ArrayList<MediaFiles> myFiles = new ArrayList<>();
        for (MediaFiles song : this.activity.mediaFiles) {
            if (song.title.toLowerCase().contains(userInput))
                myFiles.add(song);
        }
        VideoSearchAdapter adapter = this.activity.searchAdapter;
        // A new list keeps the activity's mediaFiles untouched; matches are copied in before the
        // adapter is notified.
        adapter.videoList = new ArrayList<>();
        adapter.videoList.addAll(myFiles);
        adapter.notifyListChanged();
        // With no matches the empty state replaces the list; any match hides it again.
        if (myFiles.size() == 0)
            this.activity.showEmptyState(true);
        else
            this.activity.showEmptyState(false);
    }
}
