/*
 * Checks wallpaper support against the application context, so it works from code that holds no
 * Context.
 */
package com.mivorio.dev623844.app690485;

import android.app.WallpaperManager;

public final class DeviceSupport {
    /**
     * WallpaperManager's own answer for this device.
     */
    public static boolean isWallpaperUnsupported() {
        return !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isWallpaperSupported();
    }
}
