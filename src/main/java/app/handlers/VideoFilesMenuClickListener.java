package app.handlers;

import android.view.View;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

/**
 * Toggles selection of the first item in the shared video adapter.
 */
public final class VideoFilesMenuClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        VideoFilesActivity.videoAdapter.toggleSelection(view, 0, true);
    }
}
