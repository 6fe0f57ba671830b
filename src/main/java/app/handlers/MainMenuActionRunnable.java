package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.search.SearchCloseListener;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Model.FolderModel;

/**
 * Runs the action for the chosen circle menu item: 0 search, 1 resume, 3 info, 4 options; any
 * other value only resets the menu.
 */
public final class MainMenuActionRunnable implements Runnable {
    public final MainCircleMenuListener holder;
    public final int action;

    public MainMenuActionRunnable(MainCircleMenuListener holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public final void run() {
        MainCircleMenuListener listener = this.holder;
        final int action = this.action;
        final MainActivity activity = listener.activity;
        // Menu item 0 opens the search bar, item 1 resumes the last played video
        if (action != 0) {
            if (action != 1) {
                ArrayList<FolderModel> folders = MainActivity.folderList;
                // Values other than 0, 1, 3 and 4 fall through to the menu reset below.
                if (action != 3) {
                    if (action != 4) {
                        activity.getClass();
                    } else {
                        activity.showOptionsDialog(true);
                    }
                } else {
                    activity.showInfoDialog();
                }
            } else if (activity.lastPosition != -1) {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("position", activity.lastPosition);
                Bundle bundle = new Bundle();
                // The player receives the full video list together with the index to start from.
                bundle.putParcelableArrayList("videoArrayList", activity.mediaFiles);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        } else {
            // Search mode hides the title, options and menu and disables swipe refresh, so a pull
            // cannot reload while searching; the close listener restores them.
            activity.searchLayout.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.GONE);
            activity.optionsView.setVisibility(View.GONE);
            activity.menuView.setVisibility(View.GONE);
            activity.searchView.setIconified(false);
            activity.swipeRefreshLayout.setEnabled(false);
            activity.searchView.setOnCloseListener(new SearchCloseListener(activity));
        }
        // Every path ends by resetting the menu, including the ones that do nothing else.
        listener.activity.resetMenuState();
    }
}
