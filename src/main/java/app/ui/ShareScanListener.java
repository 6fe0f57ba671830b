package app.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once the media scan reports the first file, shares every selected video in one chooser and then
 * empties the selection, so the reports of the other files find nothing to share.
 */
public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoAdapter2 adapter;
    public ShareScanListener(VideoAdapter2 adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (adapter.selectedUris.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, adapter.selectedUris);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        adapter.context.startActivity(Intent.createChooser(intent, "Share Via"));
        // Cleared after the chooser starts, so the intent above gets the URIs before the list is
        // emptied.
        adapter.selectedUris.clear();
    }
}
