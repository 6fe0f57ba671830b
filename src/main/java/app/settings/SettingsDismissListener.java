/*
 * When the dialog it is set on is dismissed, it has the owning SettingsFragment reread the theme
 * color and re-sync its checkboxes.
 */
package app.settings;

import android.content.DialogInterface;

public final class SettingsDismissListener
        implements DialogInterface.OnDismissListener {

    public final SettingsFragment owner;

    public SettingsDismissListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.refreshState();
    }
}
