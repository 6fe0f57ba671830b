/*
 * Passes a tap on one row's checkbox to the adapter's selection toggle as a single-item change,
 * using the row position captured when the listener was built.
 */
package app.ui;

import android.view.View;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final VideoAdapter2 adapter;
    public final int position;

    public CheckBoxClickListener(VideoAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        // Reuse the shared toggleSelection method from adapter
        adapter.toggleSelection(v, position, false);
    }
}
