/*
 * Shows the splash layout and gives it a light status bar unless the device is in night mode. With
 * storage permission already granted, it posts SplashLaunchRunnable to run after 1000 ms; without
 * it, it opens PermissionActivity at once in a cleared task with no transition animation.
 */
package org.tallelia.miniplayer.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import app.handlers.SplashLaunchRunnable;

import androidx.appcompat.app.AppCompatActivity;

import media.library.MediaUtils;

import org.tallelia.miniplayer.R;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    public static final int requestCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        // statusBar Color

        Window statusBar = getWindow();
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Any mode other than night, including undefined, gets the white bar with dark icons;
        // night mode leaves the bar unchanged.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                break;
            default:
                statusBar.getDecorView().setSystemUiVisibility(
                        statusBar.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                statusBar.setStatusBarColor(Color.WHITE);
                break;
        }

        if (MediaUtils.hasStoragePermission(this)) {
            // The no-argument Handler uses the looper of the calling thread, here the main thread,
            // and the runnable receives this activity after a 1000 ms delay.
            new Handler().postDelayed(new SplashLaunchRunnable(this), 1000);
        } else {

            Intent intent = new Intent(this, PermissionActivity.class);
            // NEW_TASK with CLEAR_TASK clears the existing task first, so the splash is removed
            // from the back stack without a finish call.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);

        }
    }
}
