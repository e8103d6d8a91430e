/*
 * Banner helper that never has an ad: it reports not ready, shows nothing inline or as a banner,
 * and returns placement 0.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerHelper extends BannerHelperBase {

    @Override
    protected final boolean isAdReady() {
        return false;
    }

    @Override
    protected final boolean tryShowInline(Activity activity, View bannerView) {
        return false;
    }

    @Override
    public final boolean tryShowBanner(Activity activity, ViewGroup parent, int orientation) {
        return false;
    }

    @Override
    protected final int getPlacement() {
        return 0;
    }

}
