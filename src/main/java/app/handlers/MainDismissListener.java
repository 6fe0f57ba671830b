package app.handlers;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.FolderModel;

/**
 * Resets the main menu state whenever the dialog closes, however it was dismissed.
 */
public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ArrayList<FolderModel> folders = MainActivity.folders;
        this.activity.collapseMenu();
    }
}
