/*
 * Handles a tap on a video row. Outside selection mode, it opens PlayerActivity with the tapped
 * position, the folder name and the adapter's full media list. In selection mode, it clicks the
 * row's check box instead.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public final VideoAdapter.VideoViewHolder holder;
    public VideoItemClickListener(VideoAdapter adapter, int position, VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public final void onClick(View view) {
        if (!adapter.activity.selectionMode) {
            Intent intent = new Intent(adapter.context, PlayerActivity.class);
            // The position indexes into the list sent below, so the two have to come from the same
            // adapter state.
            intent.putExtra("position", position);
            intent.putExtra("folderName", adapter.folderName);
            Bundle bundle = new Bundle();
            // The whole list travels in the intent as parcelables, which lets the player move
            // between entries without querying again.
            bundle.putParcelableArrayList("videoArrayList", adapter.mediaFiles);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
            adapter.activity.overridePendingTransition(0, 0);
            return;
        }
        // in selection mode a tap toggles the item's check box
        holder.checkBox.performClick();
    }
}
