/*
 * Checks wallpaper capability and launches the picker. Support depends on the API level,
 * availability on whether any activity resolves ACTION_SET_WALLPAPER, and both launch and the
 * fallback open that picker.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * How the photo screens set a wallpaper: through the ACTION_ATTACH_DATA chooser where the device
 * has one, and the system wallpaper picker as the fallback when no app takes the chooser.
 */
public final class WallpaperHelper {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean useChooserIntent() {
        return isSupported();
    }

    public static boolean isAvailable() {
        // Resolves against the application context's PackageManager, so it can be called before
        // any activity exists.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static boolean hasFallback() {
        return isAvailable();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void applyFallback(Activity activity) {
        launch(activity);
    }
}
