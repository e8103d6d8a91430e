/*
 * Ad size codes. CONTENT makes AdHelper.showBanner pick the native helper.
 */
package com.mivorio.dev623844.app690485;

public final class AdConfig {
    public static final class AdSize {
        public static final int CONTENT = 1;
    }
}
