/*
 * Shows the player's playback icons in a RecyclerView. Each item is drawn from an IconModel with
 * an icon, a background, a title and an optional tint. A tap sends the holder's current position
 * to PlayerActivity.performAction, using the activity held by the listener. The listener field is
 * read when a holder is created, so it has to be set before the list first creates its views.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Model.IconModel;
import org.tallelia.miniplayer.R;
import playback.PlaybackIconsCallback;

public final class IconsAdapter extends RecyclerView.Adapter {
    public ArrayList<IconModel> icons;
    /**
     * Handed to each holder at creation. Holders made while this is still null ignore clicks for
     * their whole life.
     */
    public IconClickListener listener;
    public Context context;

    public IconsAdapter(Context context, ArrayList<IconModel> icons) {
        this.icons = icons;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.icons.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new IconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.icons_layout, viewGroup, false), this.listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        // The background is set before the tint, because the tint is applied to the drawable
        // returned by getBackground.
        iconViewHolder.icon.setImageResource(this.icons.get(position).iconResource);
        iconViewHolder.title.setText(this.icons.get(position).title);
        iconViewHolder.icon.setBackgroundResource(this.icons.get(position).backgroundResource);
        // "null" means the icon keeps its background without a tint
        if (!this.icons.get(position).tintColor.equals("null")) {
            // tintColor must be a non-null string that Color.parseColor accepts, such as
            // "#FF0000". Any other value throws IllegalArgumentException.
            iconViewHolder.icon.getBackground().setTint(Color.parseColor(this.icons.get(position).tintColor));
        }
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public IconViewHolder(View view, IconClickListener iconClickListener) {
            super(view);
            this.icon = view.findViewById(R.id.playbackIcons);
            this.title = view.findViewById(R.id.playbackTitle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (iconClickListener != null) {
                        // The position is read at click time rather than bind time, so it follows
                        // the item after the list changes.
                        int position = IconViewHolder.this.getAdapterPosition();
                        // The listener must be a PlaybackIconsCallback, or this cast throws.
                        PlayerActivity.performAction(((PlaybackIconsCallback) iconClickListener).activity, position);
                    }
                }
            });
        }
    }

    /**
     * An empty marker type. The click handler relies on the concrete class, not on any method.
     */
    public interface IconClickListener {
    }
}
