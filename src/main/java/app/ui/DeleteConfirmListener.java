/*
 * Handles the confirm button of a delete dialog. On Android P and below it starts DeleteVideosTask
 * on a new thread; on newer releases it only shows a toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoAdapter2 adapter;

    public DeleteConfirmListener(VideoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            // The task runs off the UI thread, so the click handler returns at once.
            new Thread(new DeleteVideosTask(adapter)).start();
        }else{
            Toast.makeText(adapter.context, "Work below pie", Toast.LENGTH_SHORT).show();
        }
    }
}
