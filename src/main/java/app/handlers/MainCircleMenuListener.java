package app.handlers;

import com.ramotion.circlemenu.CircleMenuView;

import org.tallelia.miniplayer.Activity.MainActivity;

/**
 * Holds the main activity so menu action runnables can reach it, and runs the chosen button's
 * action once its click animation ends.
 */
public final class MainCircleMenuListener extends CircleMenuView.EventListener {
    public final MainActivity activity;

    public MainCircleMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClickAnimationEnd(CircleMenuView view, int index) {
        new MainMenuActionRunnable(this, index).run();
    }
}
