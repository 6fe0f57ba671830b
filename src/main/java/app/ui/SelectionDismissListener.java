/*
 * When the dialog it is attached to is dismissed, for any reason, this turns off the video list's
 * selection mode.
 */
package app.ui;

import android.content.DialogInterface;

public final class SelectionDismissListener implements DialogInterface.OnDismissListener {
    public final VideoAdapter adapter;
    public SelectionDismissListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.adapter.activity.setSelectionMode(false);
    }
}
