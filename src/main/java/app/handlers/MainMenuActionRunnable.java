package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.search.SearchCloseListener;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.Settings.SettingsActivity;

/**
 * Runs the action for the chosen circle menu item: 0 search, 1 resume, 3 the settings list (About
 * is one of its pages), 4 the theme dialog; any other value only resets the menu.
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
        final MainActivity activity = this.holder.activity;
        // Menu item 0 opens the search bar, item 1 resumes the last played video
        if (action != 0) {
            if (action != 1) {
                // Values other than 0, 1, 3 and 4 fall through to the menu reset below.
                if (action != 3) {
                    if (action == 4) {
                        activity.showThemeDialog();
                    }
                } else {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
            } else if (activity.allVidListPosition != -1) {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("position", activity.allVidListPosition);
                // Under this name the player keeps storing the index it reaches.
                intent.putExtra("folderName", "allVidList");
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
            activity.searchCard.setVisibility(View.VISIBLE);
            activity.homeTitle.setVisibility(View.GONE);
            activity.saverButton.setVisibility(View.GONE);
            activity.expandButton.setVisibility(View.GONE);
            activity.searchView.setIconified(false);
            activity.swipeRefresh.setEnabled(false);
            activity.searchView.setOnCloseListener(new SearchCloseListener(activity));
        }
        // Every path ends by resetting the menu, including the ones that do nothing else.
        activity.collapseMenu();
    }
}
