/*
 * Interstitial helper with no ad source: load does nothing, every readiness, availability and
 * activity check returns false, and its state stays InterstitialState.NONE.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;

public final class NullInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final void load() { }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShowFor(Activity activity) {
        return false;
    }

    @Override
    protected final int getState() {
        return InterstitialState.NONE;
    }

}
