/*
 * Button handler on the permission screen that requests media access in the form the running
 * Android version expects.
 */
package app.handlers;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import org.tallelia.miniplayer.Activity.PermissionActivity;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public PermissionRequestClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Android 13 and later use the granular video permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The activity's registered launcher delivers the result to that launcher's callback.
            activity.permissionLauncher.launch("android.permission.READ_MEDIA_VIDEO");
        } else {
            // Older versions request the legacy storage pair; the result comes back to the
            // activity's onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 1);
        }
    }
}
