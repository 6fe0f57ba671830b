/*
 * Shows a list of app icons and opens the status saver screen for the tapped one. Position 0 opens
 * WhatsappSaver, position 1 opens WABusinessSaver, and other positions do nothing. The click
 * handler reaches the hosting VideoSaverActivity through the callback handed to each view holder.
 * On API level Q and below, the matching status folder is checked first and a toast shows instead
 * when it is missing; on later levels the screen opens without the check.
 */
package app.saver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import callback.VideoSaverCallback;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;
import org.tallelia.miniplayer.Activity.Saver.WABusinessSaver;
import org.tallelia.miniplayer.Activity.Saver.WhatsappSaver;
import org.tallelia.miniplayer.Model.IconModelSocial;
import org.tallelia.miniplayer.R;

public final class SocialIconAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the list creates its view holders. Each holder gets the value at
     * creation, so a later change reaches only new holders, and null leaves clicks without effect.
     */
    public SaverCallback callback;

    public interface SaverCallback {
    }

    /**
     * Finds the icon once and sets a single click handler for the holder's lifetime.
     */
    public static final class SocialIconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public SocialIconViewHolder(View view, SaverCallback saverCallback) {
            super(view);
            this.icon = view.findViewById(R.id.playbackIcons);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (saverCallback != null) {
                        // getAdapterPosition returns NO_POSITION (-1) while the layout changes; no
                        // branch then matches and nothing opens.
                        int pos = getAdapterPosition();
                        // The callback must be a VideoSaverCallback, or this cast throws.
                        VideoSaverActivity videoSaverActivity = ((VideoSaverCallback) saverCallback).activity;
                        int defaultCount = VideoSaverActivity.defaultCount;
                        Intent intent;
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            if (pos == 0) {
                                if (!VideoSaverActivity.hasStatusFolder(0)) {
                                    Toast.makeText(videoSaverActivity, "Whatsapp is not installed.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(videoSaverActivity, WhatsappSaver.class);
                                videoSaverActivity.startActivity(intent);
                            } else if (pos == 1) {
                                if (!VideoSaverActivity.hasStatusFolder(1)) {
                                    Toast.makeText(videoSaverActivity, "WA Business is not installed.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(videoSaverActivity, WABusinessSaver.class);
                                videoSaverActivity.startActivity(intent);
                            }
                        } else if (pos == 0) {
                            intent = new Intent(videoSaverActivity, WhatsappSaver.class);
                            videoSaverActivity.startActivity(intent);
                        } else if (pos == 1) {
                            intent = new Intent(videoSaverActivity, WABusinessSaver.class);
                            videoSaverActivity.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public Context context;
    public ArrayList<IconModelSocial> icons;

    public SocialIconAdapter(Context context, ArrayList<IconModelSocial> icons) {
        this.icons = icons;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return icons.size();
    }

    /**
     * Only the icon is bound here. The click handler reads its position when clicked, so rebinding
     * needs no new listener.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SocialIconViewHolder) holder).icon.setImageResource(this.icons.get(position).iconResource);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; recyclerView is
        // passed only so the layout params are resolved.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.nsocialapp_containers, recyclerView, false);
        return new SocialIconViewHolder(inflate, this.callback);
    }
}
