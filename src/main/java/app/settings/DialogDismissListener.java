package app.settings;

import android.content.DialogInterface;
import android.view.View;

import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;

/*Called when developer info dialog box dismiss and set gone the blurView
behind it */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs however the dialog closes, including back press, so the blur view is hidden on
        // every close.
        SubSettingsActivity.blurView.setVisibility(View.GONE);
    }
}
