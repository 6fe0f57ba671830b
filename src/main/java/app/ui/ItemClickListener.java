/*
 * Forwards a tap to the video adapter's toggleSelection, passing the tapped view, the position
 * captured at bind time and false.
 */
package app.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public ItemClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        this.adapter.toggleSelection(view, this.position, false);
    }
}
