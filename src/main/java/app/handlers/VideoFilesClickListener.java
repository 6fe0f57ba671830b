/*
 * Type 0 reopens the player from the video list screen, starting at the activity's last position
 * with the folder name and the full list. Any other type has the about fragment open the link
 * stored in a string resource.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.settings.AboutFragment;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.R;

public final class VideoFilesClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public VideoFilesClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VideoFilesActivity activity = (VideoFilesActivity)this.target;
                Intent intent = new Intent(activity, PlayerActivity.class);
                // lastPosition is sent as the start index into the list bundled below, and
                // folderName goes with it.
                intent.putExtra("position", activity.lastPosition);
                intent.putExtra("folderName", activity.folderName);
                Bundle bundle = new Bundle();
                // The whole list travels as parcelables in a Bundle, so MediaFiles has to stay
                // Parcelable for this to work.
                bundle.putParcelableArrayList("videoArrayList", activity.mediaFiles);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            default:
                AboutFragment fragment = (AboutFragment)this.target;
                fragment.openUrl(fragment.requireContext().getResources().getString(R.string.falticonlink));
                break;
        }
    }
}
