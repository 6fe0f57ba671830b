package app.saver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class VideoShareLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoShareLongClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        VideoAdapter adapter = this.adapter;
        // The stored path is parsed as a URI as it stands, so a plain file path yields a URI with
        // no scheme.
        Uri uri = Uri.parse(adapter.videos.get(position).path);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        adapter.context.startActivity(Intent.createChooser(intent, "Share Video"));
        return true;
    }
}
