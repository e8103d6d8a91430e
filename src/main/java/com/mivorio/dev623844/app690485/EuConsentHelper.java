package com.mivorio.dev623844.app690485;

import android.preference.PreferenceManager;

public final class EuConsentHelper {

    /**
     * Asks the activity for consent only when AdHelper reports it is needed.
     */
    public static void applyEuConsent(MivorioActivity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("eu_country", false);
        if (AdHelper.shouldRequestConsent()) {
            activity.requestConsent();
        }
    }

}
