/*
 * Builds a plain-text share of the app's name and store link, wrapped in a chooser titled
 * share_using. isActive is fixed at false.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app itself.
 */
public final class ShareIntentFactory {
    /**
     * Whether sharing stands in for the wallpaper actions; this app offers both.
     */
    public static boolean isActive() {
        return false;
    }

    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // share_app_text takes two format arguments: the app name first, then the market link for
        // this package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), "market://details?id=" + activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
