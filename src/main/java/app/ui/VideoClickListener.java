/*
 * Switches playback in PlayerActivity to the playlist entry that was tapped, updates the title and
 * shows the pause icon on the play button.
 */
package app.ui;

import android.view.View;

import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.R;

public final class VideoClickListener implements View.OnClickListener {
    public final PlaylistVideoAdapter adapter;
    public final int position;
    public VideoClickListener(PlaylistVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        PlayerActivity playerActivity = adapter.activity;
        // The current playback is stopped before the position changes, so preparePlayer starts the
        // new entry.
        playerActivity.player.release();
        playerActivity.currentIndex = position;
        playerActivity.preparePlayer();
        // The title is read after currentIndex is updated, so it names the newly chosen entry.
        playerActivity.titleText.setText(playerActivity.mediaFiles.get(playerActivity.currentIndex).displayName);
        playerActivity.playPauseButton.setImageResource(R.drawable.ic_pause);
    }
}
