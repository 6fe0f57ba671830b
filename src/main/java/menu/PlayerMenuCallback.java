package menu;

import app.ui.MenuAdapter;
import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * The more-actions listener: MenuAdapter runs the tapped row's action on this callback's activity.
 */
public final class PlayerMenuCallback implements MenuAdapter.MenuClickListener {
    public final PlayerActivity activity;

    /**
     * The reference is final, so one callback serves one player activity.
     */
    public PlayerMenuCallback(PlayerActivity activity) {
        this.activity = activity;
    }
}
