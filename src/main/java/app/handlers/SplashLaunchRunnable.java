/*
 * When run, leaves the splash screen and opens the main screen.
 */
package app.handlers;

import android.content.Intent;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.SplashActivity;

public final class SplashLaunchRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so Back from the main
        // screen cannot return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Zero animation resources switch screens with no transition.
        activity.overridePendingTransition(0, 0);
    }
}
