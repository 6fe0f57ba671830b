package app.search;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.tallelia.miniplayer.Activity.MainActivity;

/**
 * Closing the home search undoes what opening it did (MainMenuActionRunnable action 0): the title,
 * the saver and menu buttons, pull-to-refresh when allowed, and the list instead of the empty image.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final MainActivity activity;

    public SearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        // INVISIBLE rather than GONE keeps the card's space, so the title row does not shift when
        // it comes back.
        activity.searchCard.setVisibility(View.INVISIBLE);
        activity.homeTitle.setVisibility(View.VISIBLE);
        activity.expandButton.setVisibility(View.VISIBLE);
        activity.saverButton.setVisibility(View.VISIBLE);
        // With pull-to-refresh turned off in settings, the layout stays disabled as the open
        // search left it.
        if (activity.swipeEnabled) {
            activity.swipeRefresh.setEnabled(true);
        }
        activity.setEmptyState(false);
        // false lets the SearchView collapse itself.
        return false;
    }
}
