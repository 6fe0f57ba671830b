/*
 * Lists the player's playlist inside PlayerActivity. Each row shows the title, size, date added,
 * duration and a thumbnail loaded by Glide from the file. A tap on a row goes to
 * VideoClickListener, which switches playback to that entry. The context must be a PlayerActivity,
 * since the click listener reaches the player through the activity field.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import media.library.MediaUtils;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public final class PlaylistVideoAdapter extends RecyclerView.Adapter<PlaylistVideoAdapter.VideoViewHolder> {
    public final PlayerActivity activity;
    public final Context context;
    public final ArrayList<MediaFiles> videos;

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView dateAdded;
        public TextView duration;
        public TextView size;
        public ImageView thumbnail;
        public TextView title;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.nVideosThumbnail);
            this.title = view.findViewById(R.id.nVideoTitle);
            this.size = view.findViewById(R.id.nVideoSize);
            this.duration = view.findViewById(R.id.nVideoDuration);
            this.dateAdded = view.findViewById(R.id.nVideoDateAdded);
        }
    }

    public PlaylistVideoAdapter(Context context, ArrayList<MediaFiles> videos) {
        this.videos = videos;
        this.context = context;
        // Any other Context type makes this cast throw.
        this.activity = (PlayerActivity) context;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.nvideos_container_playlist, viewGroup, false));
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onBindViewHolder(VideoViewHolder videoViewHolder, @SuppressLint({"RecyclerView"}) int position) {
        // Every ".mp4" in the name is replaced by a space, so "clip.mp4" shows as "clip " with a
        // trailing space. Other extensions are left as they are.
        videoViewHolder.title.setText(this.videos.get(position).displayName.replace(".mp4", " "));
        String size = this.videos.get(position).size;
        // If size, date or duration fails to parse, the later fields are skipped and stay empty.
        videoViewHolder.size.setText("");
        videoViewHolder.dateAdded.setText("");
        videoViewHolder.duration.setText("");
        try {
            // size must be a byte count in decimal digits.
            videoViewHolder.size.setText(Formatter.formatFileSize(this.context, Long.parseLong(size)));
            videoViewHolder.dateAdded.setText(MediaUtils.formatDate(Long.parseLong(this.videos.get(position).dateAdded)));
            // The duration is parsed as a double and then truncated, so "12345.9" becomes 12345
            // before formatting.
            videoViewHolder.duration.setText(MediaUtils.formatDuration((long) Double.parseDouble(this.videos.get(position).duration)));
        } catch (Exception e) {
        }
        // Glide loads and scales the thumbnail from the video file itself, and it also handles a
        // view being recycled during the load.
        Glide.with(this.context).load(new File(this.videos.get(position).path)).into(videoViewHolder.thumbnail);
        videoViewHolder.itemView.setOnClickListener(new VideoClickListener(this, position));
    }
}
