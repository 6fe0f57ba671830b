/*
 * Handles a tap on a row of VideoAdapter2. Outside selection mode it opens PlayerActivity at the
 * tapped position, passing the folder name and the adapter's video list, unless the search view is
 * expanded. In selection mode the tap goes to the row's checkbox.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class ItemClickListener2 implements View.OnClickListener {
    public final VideoAdapter2 adapter;
    public final int position;
    public final VideoAdapter2.VideoViewHolder holder;

    public ItemClickListener2(VideoAdapter2 adapter, int position, VideoAdapter2.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.activity.selectionMode) {

            // Open PlayerActivity
            if (adapter.activity.searchView.isIconified()) {
                Intent intent = new Intent(adapter.context, PlayerActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("folderName", adapter.listName);

                Bundle bundle = new Bundle();
                // The position indexes this list, so the player receives both the index and the
                // list it refers to.
                bundle.putParcelableArrayList("videoArrayList", adapter.videos);
                intent.putExtras(bundle);

                adapter.context.startActivity(intent);
                adapter.activity.overridePendingTransition(0, 0);
            } else {
                // While searching, the first tap only leaves search.
                adapter.activity.onBackPressed();
            }

        } else {
            // performClick toggles the checkbox and runs its click listener, so a row tap and a
            // checkbox tap take the same path.
            holder.checkBox.performClick();
        }
    }
}
