/*
 * Whenever a dialog opened from the main screen closes, for whatever reason, the activity's menu
 * is collapsed again through collapseMenu.
 */
package app.handlers;

import android.content.DialogInterface;

import org.tallelia.miniplayer.Activity.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.collapseMenu();
    }
}
