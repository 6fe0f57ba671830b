package app.saver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class StatusShareLongClickListener implements View.OnLongClickListener {
    public final WhatsappStatusAdapter adapter;
    public final int position;
    public StatusShareLongClickListener(WhatsappStatusAdapter whatsappStatusAdapter, int position) {
        this.adapter = whatsappStatusAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        WhatsappStatusAdapter adapter = this.adapter;
        int position = this.position;
        Uri uri = adapter.videos.get(position).uri;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        return true;
    }
}
