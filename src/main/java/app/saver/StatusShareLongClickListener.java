/*
 * On long press, shares the status video at one adapter position through the system chooser.
 */
package app.saver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public final class StatusShareLongClickListener implements View.OnLongClickListener {
    public final WhatsappStatusAdapter adapter;
    public final int position;
    public StatusShareLongClickListener(WhatsappStatusAdapter whatsappStatusAdapter, int position) {
        this.adapter = whatsappStatusAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        Uri uri = adapter.videos.get(position).uri;
        // The status file is shared through the app's FileProvider, as a content uri that the
        // receiving app is allowed to read.
        uri = FileProvider.getUriForFile(adapter.context, "org.tallelia.miniplayer.provider", new File(uri.getPath()));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        // Returning true consumes the long press, so the click listener does not also run.
        return true;
    }
}
