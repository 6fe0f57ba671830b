package callbacks;

import androidx.activity.result.ActivityResultCallback;

import org.tallelia.miniplayer.Activity.PermissionActivity;

/**
 * The answer to the media permission request: granted goes home, refused opens the app's settings.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final PermissionActivity activity;

    public PermissionResultCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        // Refusal does not ask again here; the user is sent to the app's settings to grant it
        // there.
        if (granted) {
            activity.goToMain();
        } else {
            activity.openAppSettings();
        }
    }
}
