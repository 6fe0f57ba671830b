package app.settings;

import android.view.View;

import org.tallelia.miniplayer.Activity.Settings.SettingsActivity;

//Called when user click on Aboutfragment page.
public final class DeveloperUnlockListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The counter is static, so clicks are shared across instances. Three unlock the dialog.
        SettingsActivity.developerTapCount++;
    }
}
