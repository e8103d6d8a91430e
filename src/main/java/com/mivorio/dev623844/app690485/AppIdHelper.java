/*
 * Reads the app id from the integer resource app_id of the given context.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;

public final class AppIdHelper {
    public static int getAppId(Context context) {
        return context.getResources().getInteger(R.integer.app_id);
    }
}
