/*
 * Static entry point for every ad call. The consent flags set here gate every container display,
 * and each call picks one of three fixed no-op helpers. show() is the single path for banner and
 * native requests and always sets the container's visibility, so callers never hide it themselves.
 * The interstitial helper is loaded when a screen is created, unless it is already loaded, and it
 * is loaded again after each use.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The app's ad calls. This app has no ad network: the no-op helpers below are its ads, so every
 * container is hidden and interstitial actions run at once.
 */
public final class AdHelper {
    /**
     * These package-visible statics are shared by every screen and read directly by the tests.
     * They last only for the life of the process.
     */
    static boolean euCountry = false;
    static boolean outsideEu = false;
    static boolean consentAnswered = false;

    private static final SimpleAdHelperBase bannerHelper = new NoOpBannerAdHelper();
    private static final SimpleAdHelperBase nativeHelper = new NoOpNativeAdHelper();
    private static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialAdHelper();

    public static void setEuCountry(boolean eu) {
        euCountry = eu;
    }

    public static void setOutsideEu(boolean outside) {
        outsideEu = outside;
    }

    public static void setConsentAnswered(boolean answered) {
        consentAnswered = answered;
    }

    /**
     * Consent is asked for only in the EU, and only until it is answered.
     */
    public static boolean shouldRequestConsent() {
        return euCountry && !consentAnswered;
    }

    static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
        show(bannerHelper, activity, layout);
    }

    public static void showBanner(Activity activity, LinearLayout layout, int adSize) {
        // Example: adSize 1 (CONTENT) goes to nativeHelper; any other value, 0 included, goes to
        // bannerHelper.
        show(adSize == AdConfig.AdSize.CONTENT ? nativeHelper : bannerHelper, activity, layout);
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
        show(nativeHelper, activity, layout);
    }

    public static void onActivityCreated() {
        if (!interstitialHelper.isLoaded()) {
            interstitialHelper.load();
        }
    }

    /**
     * Loads the next interstitial once the last one is done with.
     */
    public static void onInterstitialDone() {
        interstitialHelper.load();
    }

    /**
     * Ads show only outside the EU or once consent is answered; the container is hidden whenever
     * nothing is shown in it.
     */
    private static boolean show(SimpleAdHelperBase helper, Activity activity, ViewGroup container) {
        if (container == null) {
            return false;
        }
        // The && chain stops at the first false, so helper.show runs only after the consent gate,
        // isReady and canShowFor all pass. With outsideEu and consentAnswered both false, the
        // helper is never asked anything.
        boolean shown = (outsideEu || consentAnswered) && helper.isReady()
                && helper.canShowFor(activity, container) && helper.show(activity, container, 0);
        container.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }
}
