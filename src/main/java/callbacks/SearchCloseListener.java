package callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

/**
 * Closing the folder search undoes what opening it did (DialogClickListener action 0): the title,
 * the flat card, the divider, pull-to-refresh when allowed, and the list instead of the empty image.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final VideoFilesActivity activity;

    public SearchCloseListener(VideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        activity.textContainer.setVisibility(View.VISIBLE);
        // The negative elevation flattens the card again after the search raised it.
        activity.cardContainer.setElevation(-8f);
        activity.toolbarDivider.setVisibility(View.VISIBLE);
        // Follows the setting rather than forcing true, so pull-to-refresh stays off when the user
        // turned it off.
        activity.swipeRefresh.setEnabled(activity.swipeToRefreshEnabled);
        activity.showEmptyState(false);
        // false lets the SearchView collapse itself.
        return false;
    }
}
