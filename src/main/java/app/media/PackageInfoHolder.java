/*
 * Keeps one PackageInfoHelper for the process, created on the first request under the holder's
 * lock.
 */
package app.media;

import android.content.Context;

public final class PackageInfoHolder {
    public static PackageInfoHolder instance = new PackageInfoHolder();
    public PackageInfoHelper packageInfoHelper = null;

    public static PackageInfoHelper getPackageInfoHelper(Context context) {
        PackageInfoHolder packageInfoHolder = instance;
        PackageInfoHelper helper;
        synchronized (packageInfoHolder) {
            if (packageInfoHolder.packageInfoHelper == null) {
                // The application context is preferred so the helper outlives any single activity.
                // Only the context from the first call is used, and later ones are ignored.
                Context targetContext = context;
                if (context.getApplicationContext() != null) {
                    targetContext = context.getApplicationContext();
                }
                packageInfoHolder.packageInfoHelper = new PackageInfoHelper(targetContext);
            }
            helper = packageInfoHolder.packageInfoHelper;
        }
        return helper;
    }
}
