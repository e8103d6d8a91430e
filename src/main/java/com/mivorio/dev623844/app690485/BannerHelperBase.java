/*
 * Abstract contract for a banner helper: readiness, inline or in-parent display with an
 * orientation, and a placement code. No behaviour is defined here.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BannerHelperBase {
    protected abstract boolean isAdReady();
    protected abstract boolean tryShowInline(Activity activity, View bannerView);
    public abstract boolean tryShowBanner(Activity activity, ViewGroup parent, int orientation);
    protected abstract int getPlacement();
}
