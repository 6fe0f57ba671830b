/*
 * Shows status videos as thumbnails, each with a download icon. Tapping an item hands it to
 * StatusSaveClickListener to save, and a long press shares it through
 * StatusShareLongClickListener. Both listeners keep this adapter and read its activity, context
 * and list when fired, so the list at that moment decides which video a position refers to.
 */
package app.saver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.Saver.WABusinessSaver;
import org.tallelia.miniplayer.Model.WhatsappModel;
import org.tallelia.miniplayer.R;

public final class WhatsappStatusAdapter extends RecyclerView.Adapter {
    public WABusinessSaver activity;
    public ArrayList<WhatsappModel> videos;
    public Context context;

    /**
     * context must be a WABusinessSaver, or the cast throws ClassCastException; the save listener
     * uses it as its activity.
     */
    public WhatsappStatusAdapter ( Context context, ArrayList<WhatsappModel> videos){
        this.context = context;
        this.videos = videos;
        this.activity = (WABusinessSaver) context;

    }

    public static final class WhatsappStatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, icon;

        public WhatsappStatusViewHolder(View view){
            super(view);
            thumbnail = view.findViewById(R.id.statusThumb);
            icon = view.findViewById(R.id.statusIcon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Glide loads the thumbnail straight from the item's uri. New listeners are set on each
        // bind, because a recycled holder would otherwise keep an older position.
        Glide.with(context)
                .load(videos.get(position).uri)
                .into(((WhatsappStatusViewHolder)viewHolder).thumbnail);

        ((WhatsappStatusViewHolder)viewHolder).icon.setImageResource(R.drawable.ic_download);

        ((WhatsappStatusViewHolder)viewHolder).itemView.setOnClickListener(new StatusSaveClickListener(this,position));

        ((WhatsappStatusViewHolder)viewHolder).itemView.setOnLongClickListener(new StatusShareLongClickListener(this,position));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.nvideos_container_status, parent, false);
        return new WhatsappStatusViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return videos.size();
    }



}
