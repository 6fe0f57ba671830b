/*
 * Shows the entries of the player's "more actions" menu and carries out the one tapped. The
 * handling depends only on the adapter position: 0 opens a subtitle bottom sheet, 1 shows file
 * details, 2 shares the current video, and 3 opens the player settings screen. Every one of these
 * first dismisses the activity's moreActionsDialog. Any other position does nothing. The listener
 * must be a PlayerMenuCallback, which supplies the PlayerActivity, and it must be set before
 * holders are created.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.handlers.DialogDismissClickListener;
import app.handlers.PlayerCheckedClickListener;
import app.handlers.ThemeDialogOpenClickListener;
import menu.PlayerMenuCallback;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;
import org.tallelia.miniplayer.Model.IconModel;
import org.tallelia.miniplayer.R;

public final class MenuAdapter extends RecyclerView.Adapter {
    public ArrayList<IconModel> items;
    /**
     * Read once per holder in onCreateViewHolder. Setting it later does not reach holders that
     * already exist.
     */
    public MenuClickListener listener;
    public Context context;

    public MenuAdapter(Context context, ArrayList<IconModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(this.context).inflate(R.layout.icons_layout_menu, viewGroup, false), this.listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        menuViewHolder.icon.setImageResource(this.items.get(position).iconResource);
        menuViewHolder.icon.setBackgroundResource(this.items.get(position).backgroundResource);
        // No tint is applied here, unlike the icon adapter.
        menuViewHolder.title.setText(this.items.get(position).title);
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public MenuViewHolder(View view, MenuClickListener menuClickListener) {
            super(view);
            this.icon = view.findViewById(R.id.playbackIcons);
            this.title = view.findViewById(R.id.playbackTitle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (menuClickListener != null) {
                        // This is the position at tap time. It picks the action, so the order of
                        // the items list must match the four branches below.
                        int position = MenuViewHolder.this.getAdapterPosition();
                        // Throws unless the listener is a PlayerMenuCallback.
                        PlayerActivity playerActivity = ((PlayerMenuCallback) menuClickListener).activity;
                        if (position == 0) {
                            // subtitle options sheet
                            playerActivity.moreActionsDialog.dismiss();
                            Dialog dialog = new Dialog(playerActivity);
                            dialog.getWindow().setGravity(Gravity.BOTTOM);
                            dialog.setCanceledOnTouchOutside(true);
                            // Every orientation other than portrait uses the landscape layout.
                            dialog.setContentView(playerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.custom_bottom_sheet_subtitle : R.layout.custom_bottom_sheet_subtitle_land);
                            ImageView back = dialog.findViewById(R.id.backOfVidAud);
                            LinearLayout subtitlesRow = dialog.findViewById(R.id.subtitless);
                            androidx.appcompat.widget.SwitchCompat subtitleSwitch = dialog.findViewById(R.id.radioBtn);
                            // The switch is set to mirror the activity's stored subtitle state
                            // each time the sheet opens.
                            if (playerActivity.switchChecked) {
                                subtitleSwitch.setChecked(true);
                            } else {
                                subtitleSwitch.setChecked(false);
                            }
                            // The switch's own click and a tap on the surrounding row go to
                            // separate handlers. Only the row's handler is given the activity and
                            // the switch.
                            subtitleSwitch.setOnClickListener(new ThemeDialogOpenClickListener(0, subtitlesRow));
                            subtitlesRow.setOnClickListener(new PlayerCheckedClickListener(playerActivity, subtitleSwitch));
                            // The back arrow only dismisses this dialog. It does not reopen the
                            // more-actions dialog.
                            back.setOnClickListener(new DialogDismissClickListener(dialog));
                            dialog.show();
                            // Done after show(), since the window has to exist before its size
                            // takes effect.
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            // Replacing the window's default background with a transparent one
                            // leaves only the inflated layout visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The animation style is set on the window's attributes once the
                            // window exists.
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                        } else if (position == 1) {
                            playerActivity.moreActionsDialog.dismiss();
                            try {
                                // Any exception from showing details, for example a file that
                                // cannot be read, is caught and reported with a toast instead of
                                // crashing the player.
                                playerActivity.showFileDetails();
                            } catch (Exception e) {
                                Toast.makeText(playerActivity, "Invalid file", Toast.LENGTH_SHORT).show();
                            }
                        } else if (position == 2) {
                            playerActivity.moreActionsDialog.dismiss();
                            // The video is shared by its MediaStore uri, which other apps can open.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(playerActivity.mediaFiles.get(playerActivity.currentIndex).id));
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            // The chooser lists every app that can receive a single video stream.
                            playerActivity.startActivity(Intent.createChooser(intent, "Share Video"));
                        } else if (position == 3) {
                            playerActivity.moreActionsDialog.dismiss();
                            Intent settingsIntent = new Intent(playerActivity, SubSettingsActivity.class);
                            // The extra names which group of settings SubSettingsActivity opens.
                            settingsIntent.putExtra("subSettTitle", "Player");
                            playerActivity.startActivity(settingsIntent);
                        }
                    }
                }
            });
        }
    }

    public interface MenuClickListener {
    }
}
