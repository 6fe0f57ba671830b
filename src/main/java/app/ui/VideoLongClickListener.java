package app.ui;

import android.content.Context;
import android.view.View;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

/**
 * A long press on a video row turns on selection mode in VideoFilesActivity. This happens only
 * when the "setAllowEditing" setting is on, which it is by default when missing, and only if
 * selection mode is not already on.
 */
public final class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public VideoLongClickListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final boolean onLongClick(View view) {
        if (adapter.context.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).getBoolean("setAllowEditing", true)) {
            VideoFilesActivity videoFilesActivity = adapter.activity;
            if (!videoFilesActivity.selectionMode) {
                videoFilesActivity.setSelectionMode(true);
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it, even when
        // editing is turned off.
        return true;
    }
}
