/*
 * Each screen's onCreate applies the theme before super.onCreate, because the theme must be set
 * before any views are inflated. It then starts the country lookup at most once per process, and
 * only for screens that check consent. Subclasses supply the layout, the title and the class list,
 * which initActivity sets up. reloadAds only re-hides the ad container. requestConsent stores the
 * answer under eu_consent and marks consent as answered, so that ads can show later.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the app's screens: theme, content and title, the hooks the screens override, and the
 * EU consent check.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * The country is looked up once per process.
     */
    static boolean countryLookupStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // The flag is set before the lookup starts, so a second screen created before the answer
        // arrives starts no second lookup. The tests clear it to act as a new process.
        if (checkConsent() && !countryLookupStarted) {
            countryLookupStarted = true;
            new CountryLookup(getString(R.string.country_lookup_url), new EuConsentHelper.CountryCallback(this)).start();
        }
    }

    protected void initActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
    }

    protected void initViews() {
        initActivity();
    }

    // Public, as ContextThemeWrapper declares it.
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract void setContentLayout();

    protected abstract String getActivityTitle();

    public abstract String[] getActivityClasses();

    protected String getPageTitle() {
        return getActivityTitle();
    }

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isAdEnabled() {
        return true;
    }

    /**
     * Returning false skips the lookup for this screen. The flag is then left unset, so a later
     * screen can still start the lookup.
     */
    protected boolean checkConsent() {
        return true;
    }

    /**
     * Hides the ad container of a screen whose ads are off.
     */
    public void refreshAdLayout() {
        View adLayout = findViewById(R.id.contentAdLayout);
        // This method only hides. With ads enabled, the container's visibility is left to
        // AdHelper.show.
        if (adLayout != null && !isAdEnabled()) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public void reloadAds() {
        refreshAdLayout();
    }

    /**
     * Asks once for consent to ads; the answer is kept and the screen's ads are loaded again.
     */
    public void requestConsent() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons store an answer, true only for the positive one. On the next run,
                // MivorioApplication counts the key's presence alone as answered.
                PreferenceManager.getDefaultSharedPreferences(MivorioActivity.this).edit()
                        .putBoolean("eu_consent", which == DialogInterface.BUTTON_POSITIVE).apply();
                AdHelper.setConsentAnswered(true);
                reloadAds();
            }
        };
        // Because the dialog can't be cancelled, it closes only through one of its two buttons, so
        // an answer is always recorded.
        new AlertDialog.Builder(this)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, listener)
                .setNegativeButton(R.string.consent_decline, listener)
                .show();
    }

    /**
     * Ad settings by network name; "none" means the screen has no ads.
     */
    public static class AdSettings {
        public boolean isEnabled(Activity activity, String network) {
            return !"none".equals(network);
        }
    }

    /**
     * Whether a screen checks for consent; "none" means it has no ads to consent to.
     */
    public static class ConsentHelper {
        public boolean check(Activity activity, String network) {
            return !"none".equals(network);
        }
    }
}
