package org.tallelia.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.PermissionActivity;
import org.tallelia.miniplayer.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static String started(ShadowActivity activity) {
        Intent next = activity.getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void withMediaAccessTheSplashOpensHomeAfterASecond() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertNull(shadow.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent home = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.videosRecycler.getAdapter().getItemCount());
        assertEquals(2, main.folderRecycler.getAdapter().getItemCount());
    }

    /** Without access the splash opens the permission screen, whose button asks for READ_MEDIA_VIDEO. */
    private ActivityController<PermissionActivity> askFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        controller.get().findViewById(R.id.permissionBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, request.requestedPermissions[0]);
        return controller;
    }

    private static void answer(PermissionActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void grantingTheRequestGoesHome() {
        PermissionActivity activity = askFromSplash().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), started(shadowOf(activity)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheRequestOpensTheAppSettings() {
        PermissionActivity activity = askFromSplash().get();
        answer(activity, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals("Allow Permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackWithAccessGoesHome() {
        ActivityController<PermissionActivity> controller = askFromSplash();
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        controller.resume();
        assertEquals(MainActivity.class.getName(), started(shadowOf(controller.get())));
    }

    @Test
    public void theCloseViewFinishesThePermissionScreen() {
        PermissionActivity activity = askFromSplash().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
