package app.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Opens the share chooser once the media scan reports the first file. shareUris is cleared
 * afterwards so that the other files' reports and the next share start empty.
 */
public final class ShareScanListener2 implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoAdapter adapter;

    public ShareScanListener2(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (adapter.shareUris.isEmpty()) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("video/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, adapter.shareUris);
        // The chooser opens as a new document, in a task of its own.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
        adapter.shareUris.clear();
    }
}
