package app.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog without acting; used for the rename dialog's CANCEL button.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
