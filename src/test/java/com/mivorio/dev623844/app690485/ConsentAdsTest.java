/*
 * Robolectric tests of three areas: the consent path from the country lookup to the stored
 * preferences, AdHelper's container handling with the no-op helpers, and the audio receiver's
 * paused-item handling. Each test starts with the lookup flag set and every AdHelper flag cleared,
 * so only launch() starts a lookup. launch() clears the flag, opens the launcher screen and waits
 * until eu_country appears in the default preferences.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * EU consent through the country lookup, the ad calls, and the audio receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void noLookupUnlessLaunched() {
        // Set to true so that screens a test creates start no country lookup unless launch()
        // clears it.
        MivorioActivity.countryLookupStarted = true;
        AdHelper.setEuCountry(false);
        AdHelper.setOutsideEu(false);
        AdHelper.setConsentAnswered(false);
    }

    /**
     * Launches the launcher screen against the stub server (or none) and waits for the answer.
     */
    private Dashboard000 launch(String country) throws Exception {
        // As in a new process.
        MivorioActivity.countryLookupStarted = false;
        Dashboard000 dashboard;
        // With a null country no CountryStub is opened, so nothing answers the lookup.
        if (country == null) {
            dashboard = Robolectric.setupActivity(Dashboard000.class);
            ScreensTest.waitFor(() -> prefs.contains("eu_country"));
            return dashboard;
        }
        // try-with-resources closes the stub only after the answer is stored, so the stub serves
        // the lookup during the wait.
        try (CountryStub server = new CountryStub(country)) {
            dashboard = Robolectric.setupActivity(Dashboard000.class);
            ScreensTest.waitFor(() -> prefs.contains("eu_country"));
        }
        return dashboard;
    }

    @Test
    public void euAnswerAsksForConsentOnceThenKeepsTheAnswer() throws Exception {
        launch("de");
        assertTrue(prefs.getBoolean("eu_country", false));
        assertTrue(MivorioApplication.euCountry);
        assertTrue(AdHelper.euCountry);
        assertFalse(AdHelper.outsideEu);
        // An EU answer with no stored consent leads to the consent dialog, read here as the latest
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A positive click stores eu_consent as true and marks consent answered, so
        // shouldRequestConsent turns false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreensTest.idle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("eu_consent", false));
        assertFalse(AdHelper.shouldRequestConsent());

        // Once per process: a second launcher screen asks nobody, so the answer stands.
        prefs.edit().remove("eu_country").commit();
        // countryLookupStarted is still true from the first launch, so this screen starts no
        // lookup and eu_country stays absent after the sleep.
        Robolectric.setupActivity(Dashboard000.class);
        Thread.sleep(300);
        ScreensTest.idle();
        assertFalse(prefs.contains("eu_country"));
    }

    @Test
    public void outsideTheEuNoConsentIsAsked() throws Exception {
        launch("US");
        // The default of true would make this assertion fail if the key were missing, so it checks
        // for a stored false.
        assertFalse(prefs.getBoolean("eu_country", true));
        assertTrue(AdHelper.outsideEu);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noServerOrNoTwoLetterCodeCountsAsOutsideTheEu() throws Exception {
        launch(null);
        assertFalse(prefs.getBoolean("eu_country", true));
        assertTrue(AdHelper.outsideEu);

        Dashboard000 dashboard = Robolectric.setupActivity(Dashboard000.class);
        // The callback is called directly, with no network. A three-letter code leaves euCountry
        // false, while lowercase gb sets it to true.
        new EuConsentHelper.CountryCallback(dashboard).onCountryResult("DEU");
        assertFalse(AdHelper.euCountry);
        new EuConsentHelper.CountryCallback(dashboard).onCountryResult("gb");
        assertTrue(AdHelper.euCountry);
    }

    @Test
    public void adCallsGoThroughTheNoOpHelpersAndShowNothing() {
        Dashboard000 activity = Robolectric.setupActivity(Dashboard000.class);
        // outsideEu passes the consent gate, so each GONE result comes from the helpers, not from
        // consent.
        AdHelper.setOutsideEu(true);
        LinearLayout layout = new LinearLayout(activity);
        AdHelper.loadAd(activity, layout);
        assertEquals(View.GONE, layout.getVisibility());
        // Visibility is reset before each call, so each assertion sees only the hiding done by
        // that call.
        layout.setVisibility(View.VISIBLE);
        AdHelper.showBanner(activity, layout, AdConfig.AdSize.CONTENT);
        assertEquals(View.GONE, layout.getVisibility());
        layout.setVisibility(View.VISIBLE);
        AdHelper.loadContentAd(activity, layout);
        assertEquals(View.GONE, layout.getVisibility());
        // None of the helpers adds a child view.
        assertEquals(0, layout.getChildCount());
        AdHelper.onActivityCreated();
        AdHelper.onInterstitialDone();

        // Only the literal network name none turns the ads and the consent check off.
        assertFalse(new MivorioActivity.AdSettings().isEnabled(activity, "none"));
        assertTrue(new MivorioActivity.AdSettings().isEnabled(activity, "banner"));
        assertFalse(new MivorioActivity.ConsentHelper().check(activity, "none"));
    }

    @Test
    public void audioReceiverKeepsThePausedItemOncePerRequest() {
        Parcel parcel = Parcel.obtain();
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        // The item is written to a parcel and read back, giving a copy that has passed through the
        // CREATOR.
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AudioItem copy = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.pausedItem = copy;
        InterstitialHelperBase.pausedItemPending = true;
        receiver.onReceive(app, new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.pausedItemPending);
        // The state and the item share the empty extra name, so the item read is the state's none.
        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.pausedItemPending);
        assertNull(InterstitialHelperBase.pausedItem);
        InterstitialHelperBase.pausedItem = copy;
        // With nothing pending, a second Paused leaves the stored item as it was.
        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertSame(copy, InterstitialHelperBase.pausedItem);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.serviceReceiver = receiver;
        manager.registerReceiver(receiver, new android.content.IntentFilter(""));
        // After unregistering, the receiver field is cleared and a synchronous Paused broadcast no
        // longer reaches the receiver, so the flag stays set.
        InterstitialHelperBase.unregisterServiceReceiver();
        assertNull(InterstitialHelperBase.serviceReceiver);
        InterstitialHelperBase.pausedItemPending = true;
        manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.pausedItemPending);
    }
}
