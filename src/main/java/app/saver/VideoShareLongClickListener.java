/*
 * On long press, shares a video from a VideoAdapter through the system chooser, using its
 * MediaStore id.
 */
package app.saver;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

public final class VideoShareLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoShareLongClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The stored id must parse as a long, or NumberFormatException is thrown before any share
     * starts. Returning true consumes the long press.
     */
    @Override
    public final boolean onLongClick(View view) {
        // The video's MediaStore content URI, which a receiving app can open.
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(adapter.videos.get(position).id));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        adapter.context.startActivity(Intent.createChooser(intent, "Share Video"));
        return true;
    }
}
