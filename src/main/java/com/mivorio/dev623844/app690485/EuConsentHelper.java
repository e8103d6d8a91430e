/*
 * Classifies a country code as EU or not and records the answer in shared preferences and
 * in-memory flags. It then asks for consent when AdHelper says consent is needed. CountryCallback
 * receives the lookup result, and applyEuConsent does the final check.
 */
package com.mivorio.dev623844.app690485;

import android.preference.PreferenceManager;

import java.util.Locale;

public final class EuConsentHelper {

    public static void applyEuConsent(MivorioActivity activity) {
        if (AdHelper.shouldRequestConsent()) {
            activity.requestConsent();
        }
    }

    static final class CountryCallback implements CountryLookup.Callback {
        final MivorioActivity activity;

        CountryCallback(MivorioActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCountryResult(String countryCode) {
            // Only two-letter codes are checked, upper-cased with Locale.US so case does not
            // matter; null or any other length counts as outside.
            boolean euCountry = ((countryCode != null) && (countryCode.length() == 2));
            if (euCountry) {
                String loc = countryCode.toUpperCase(Locale.US);
                // Besides member codes, the list also accepts UK, GB and EU.
                euCountry = "BE".equals(loc) || "BG".equals(loc) || "CZ".equals(loc) ||
                        "DK".equals(loc) || "DE".equals(loc) || "EE".equals(loc) ||
                        "IE".equals(loc) || "GR".equals(loc) || "ES".equals(loc) ||
                        "FR".equals(loc) || "HR".equals(loc) || "IT".equals(loc) ||
                        "CY".equals(loc) || "LV".equals(loc) || "LT".equals(loc) ||
                        "LU".equals(loc) || "HU".equals(loc) || "MT".equals(loc) ||
                        "NL".equals(loc) || "AT".equals(loc) || "PL".equals(loc) ||
                        "PT".equals(loc) || "RO".equals(loc) || "SI".equals(loc) ||
                        "SK".equals(loc) || "FI".equals(loc) || "SE".equals(loc) ||
                        "UK".equals(loc) || "GB".equals(loc) || "EU".equals(loc);
            }
            // apply() writes asynchronously. The flags below are updated before applyEuConsent
            // runs its shouldRequestConsent check.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putBoolean("eu_country", euCountry).apply();
            MivorioApplication.setEuCountry(euCountry);
            AdHelper.setEuCountry(euCountry);
            AdHelper.setOutsideEu(!euCountry);
            EuConsentHelper.applyEuConsent(activity);
        }
    }

}
