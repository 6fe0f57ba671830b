/*
 * When the dialog it is set on is dismissed, it asks the owning PlayerFragment to repaint its
 * theme preview from saved preferences.
 */
package app.settings;

import android.content.DialogInterface;

public final class PlayerDismissListener
        implements DialogInterface.OnDismissListener {

    public final PlayerFragment owner;

    public PlayerDismissListener(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.updateThemeColor();
    }
}
