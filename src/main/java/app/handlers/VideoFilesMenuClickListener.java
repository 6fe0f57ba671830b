package app.handlers;

import android.view.View;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

/**
 * The select-all box: selects every video in the shared video adapter, or none, to match the box.
 */
public final class VideoFilesMenuClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        VideoFilesActivity.videoAdapter.toggleSelection(view, 0, true);
    }
}
