/*
 * Runs when the confirm button of a delete dialog is pressed. On Android 9 (API 28) and lower, it
 * starts a SelectedDeleteTask for the video adapter on its own thread. On newer versions it only
 * shows a short toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final VideoAdapter adapter;
    public ConfirmClickListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // deleting is only supported up to Android 9 (API 28)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The task runs on a new thread, so the dialog's click callback returns at once and is
            // never blocked by the work.
            new Thread(new SelectedDeleteTask(adapter)).start();
        } else {
            Toast.makeText(adapter.context, "Work below pie", Toast.LENGTH_SHORT).show();
        }
    }
}
