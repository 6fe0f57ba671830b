/*
 * Lists video files in a RecyclerView with title, size, date added, duration and a Glide thumbnail
 * loaded from the file path. Tapping a row opens the player through PlayerClickListener, and a
 * long press shares it through VideoShareLongClickListener. Both listeners keep the adapter and
 * read its fields when fired.
 */
package app.saver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

import media.library.MediaUtils;

import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public final class VideoAdapter extends RecyclerView.Adapter {
    public final ArrayList<MediaFiles> videos;
    public final Context context;
    public final VideoSaverActivity activity;

    public final String folderName;

    /**
     * context must be a VideoSaverActivity, or the cast throws ClassCastException. The list is
     * kept as passed in, and it is the one the listeners later read.
     */
    public VideoAdapter(Context context, ArrayList videos){
        this.videos = videos;
        this.context = context;
        this.folderName = "null";
        this.activity = (VideoSaverActivity) context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Looks up the row's views once, so binding only has to set values.
     */
    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title, size, duration, dateAdded;
        public VideoViewHolder(View view){
            super(view);
            thumbnail = view.findViewById(R.id.nVideosThumbnail);
            title = view.findViewById(R.id.nVideoTitle);
            size = view.findViewById(R.id.nVideoSize);
            duration = view.findViewById(R.id.nVideoDuration);
            dateAdded = view.findViewById(R.id.nVideoDateAdded);
        }
    }
    /**
     * Every bind rewrites all texts and listeners, because holders are reused across rows. The
     * title has each .mp4 replaced with a space, so clip.mp4 shows as clip followed by a space.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        ((VideoViewHolder)viewHolder).title.setText(videos.get(position).title.replace(".mp4"," "));

        String filesize = videos.get(position).size;
        // Size, date and duration are parsed from strings. A bad value in one field skips that
        // field and all fields after it, which then stay empty.
        ((VideoViewHolder)viewHolder).size.setText("");
        ((VideoViewHolder)viewHolder).dateAdded.setText("");
        ((VideoViewHolder)viewHolder).duration.setText("");
        // Duration is parsed as a double and truncated, so 12345.9 becomes 12345 before
        // formatting.
        try{
            ((VideoViewHolder)viewHolder).size.setText(Formatter.formatFileSize(context,Long.parseLong(filesize)));
            ((VideoViewHolder)viewHolder).dateAdded.setText(MediaUtils.formatDate(Long.parseLong(videos.get(position).dateAdded)));
            ((VideoViewHolder)viewHolder).duration.setText(MediaUtils.formatDuration((long) Double.parseDouble(videos.get(position).duration)));
        }catch (Exception e){

        }

        // Glide loads the thumbnail from the file at path and cancels any earlier load into the
        // same recycled ImageView.
        Glide.with(context)
                .load(new File(videos.get(position).path))
                .into(((VideoViewHolder)viewHolder).thumbnail);

        ((VideoViewHolder)viewHolder).itemView.setOnClickListener(new PlayerClickListener(this,position));

        ((VideoViewHolder)viewHolder).itemView.setOnLongClickListener(new VideoShareLongClickListener(this,position));
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.nvideos_container, parent, false);
        return new VideoViewHolder(v);
    }
}
