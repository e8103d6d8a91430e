/*
 * Keeps the application context in a static for callers with no Context. At start-up it restores
 * whether consent was answered from the presence of the eu_consent key.
 */
package com.mivorio.dev623844.app690485;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

public class MivorioApplication extends Application {
    private static Context context;
    static boolean euCountry = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        context = getApplicationContext();
        // A consent answered in an earlier run is not asked for again.
        AdHelper.setConsentAnswered(PreferenceManager.getDefaultSharedPreferences(this).contains("eu_consent"));
    }

    /**
     * The application context, for code that has none of its own.
     */
    public static Context getAppContext() {
        return context;
    }

    public static void setEuCountry(boolean eu) {
        euCountry = eu;
    }
}
