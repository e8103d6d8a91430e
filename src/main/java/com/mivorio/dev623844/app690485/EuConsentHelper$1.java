package com.mivorio.dev623844.app690485;

import android.preference.PreferenceManager;

import java.util.Locale;

final class EuConsentHelper$1 implements CountryLookup.Callback {
    final MivorioActivity activity;

    EuConsentHelper$1(MivorioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountryResult(String locationHeader) {
        // Only two-letter codes are checked; null or any other length counts as outside the EU.
        boolean euConsent = ((locationHeader != null) && (locationHeader.length() == 2));
        if (euConsent) {
            // Locale.US keeps upper-casing independent of the device locale, such as Turkish
            // dotted i.
            String loc = locationHeader.toUpperCase(Locale.US);
            // Both UK and GB are accepted, as is the code EU.
            euConsent = "BE".equals(loc) || "BG".equals(loc) || "CZ".equals(loc) ||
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
        // apply() writes the preference asynchronously; the in-memory flags below are set right
        // away.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putBoolean("eu_country", euConsent).apply();
        MivorioApplication.setEuCountry(euConsent);
        AdHelper.setEuCountry(euConsent);
        AdHelper.setOutsideEu(!euConsent);
        // Runs after every flag is set, so the consent check follows this lookup.
        EuConsentHelper.applyEuConsent(activity);
    }
}
