/*
 * Turns the adapter's activity out of selection mode whenever its dialog is dismissed, by a button
 * or otherwise.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    public final VideoAdapter2 adapter;

    public DismissRefreshListener(VideoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        adapter.activity.setSelectionMode(false);

    }
}
