/*
 * Opens PlayerActivity for one row of a VideoAdapter. It passes the row's position, the adapter's
 * folder name and the whole video list, so the player can move between videos.
 */
package app.saver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public PlayerClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("folderName", adapter.folderName);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("videoArrayList", adapter.videos);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
        // Zero for both animations turns off the activity transition.
        adapter.activity.overridePendingTransition(0, 0);
    }
}
