/*
 * Routes every screen start through the shared interstitial helper, so the helper, not the caller,
 * decides when the Intent is started.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens through the interstitial helper, which decides when the start runs.
 */
public final class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        AdHelper.getInterstitialHelper().showWithAction(new StartActivityRunnable(activity, intent));
    }
}
