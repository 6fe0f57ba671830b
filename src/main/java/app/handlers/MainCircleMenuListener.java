package app.handlers;

import com.ramotion.circlemenu.CircleMenuView;

import org.tallelia.miniplayer.Activity.MainActivity;

/**
 * Holds the main activity so menu action runnables can reach it.
 */
public final class MainCircleMenuListener extends CircleMenuView.g_2 {
    public final MainActivity activity;

    public MainCircleMenuListener(MainActivity activity) {
        this.activity = activity;
    }
}
