/*
 * Asks for media access before the main screen opens. onCreate picks the status bar style and a
 * matching animated image, then wires the button to a listener that gets this activity. The
 * request result goes either to permissionLauncher's PermissionResultCallback or to
 * onRequestPermissionsResult for code 1, and each grant leads to goToMain while a denial opens the
 * app's system settings. onResume checks the permission again, so coming back with access already
 * granted moves straight on.
 */
package org.tallelia.miniplayer.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.handlers.PermissionRequestClickListener;

import com.bumptech.glide.Glide;

import callbacks.PermissionResultCallback;

import media.library.MediaUtils;

import org.tallelia.miniplayer.R;

public class PermissionActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusBar Color

        Window statusBar = getWindow();
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Night mode gets a black status bar and day mode gets white with dark icons; an undefined
        // mode keeps the default.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                statusBar.setStatusBarColor(Color.BLACK);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                statusBar.getDecorView().setSystemUiVisibility(
                        statusBar.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                statusBar.setStatusBarColor(Color.WHITE);
                break;
        }
        setContentView(R.layout.activity_runtime_permission);

        AppCompatButton permissionBtn = findViewById(R.id.permissionBtn);
        ImageView permissionImage = findViewById(R.id.permissionImage);

        // Glide loads one of two animated images, chosen by the same night flag.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            Glide.with(this).asGif().load(R.drawable.permission_dark).into(permissionImage);

        } else {
            Glide.with(this).asGif().load(R.drawable.runtime_permission).into(permissionImage);
        }

        permissionBtn.setOnClickListener(new PermissionRequestClickListener(this));

    }
    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, before it is started, which registerForActivityResult requires.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    new PermissionResultCallback(this)
            );



    /**
     * if the user previously denies permission then open app settings
     */

    public final void openAppSettings() {
        // Opens this app's own details screen in system settings, addressed as package:<package
        // name>. It starts in a new task that is kept out of recents, and the toast appears as it
        // launches.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        Toast.makeText(this, "Allow Permissions", Toast.LENGTH_SHORT).show();
    }

    /**
     * The requestCode parameter of onRequestPermissionsResult shadows this field.
     */
    public static final int requestCode = 0;
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and an empty grantResults array, such as from a
        // cancelled request, does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // On API 33 and above only the first result is read. Below that, indexes 0 and 1
                // must both be granted, so the request has to have asked for exactly those two
                // permissions in that order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean videoGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (videoGranted) {
                        goToMain();
                    } else {
                        openAppSettings();
                    }
                } else {
                    boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (writeStorage && readStorage) {
                        goToMain();
                    } else {
                        openAppSettings();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also covers returning from the settings screen after granting access there.
        if (MediaUtils.hasStoragePermission(this)) {
            goToMain();
        }
    }

    /**
     * Opens the main screen with no transition animation and finishes this one, so back does not
     * return here.
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Takes a View so a layout can bind it as a click handler; the view itself is ignored.
     */
    public void finish(View view) {
        finish();
    }
}
