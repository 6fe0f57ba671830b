package app.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on the negative button.
 * Closes the dialog without acting; used for the rename dialog's CANCEL button.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    //AlertDialog Cancel Listener...
}
