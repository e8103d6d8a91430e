/*
 * Options-menu dispatcher. The rate_app item opens the store page for this package.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

/**
 * The dashboard's own menu items; returns false for any other item.
 */
public final class MenuItemHandler {
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.rate_app) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            // Returning true tells the caller the item is consumed; false lets it handle the item
            // itself.
            return true;
        }
        return false;
    }
}
