/*
 * Screen-size helpers that read a Context's resources.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DeviceUtils {
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size classes are ordered small < normal < large < xlarge, so >= LARGE accepts xlarge
        // screens too.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The width of the screen held upright: its shorter side, in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 portrait display and a 1920x1080 landscape display both give 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
