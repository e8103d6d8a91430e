/*
 * Splits lightness from 0 to 1 into eight equal bands for Palette swatch lookup. Example: band(3)
 * spans 0.375 to 0.5 and aims at 0.4375.
 */
package com.mivorio.dev623844.app690485;

import android.support.v7.graphics.Target;

/**
 * Eight targets, one for each eighth of the lightness range, darkest first.
 */
final class PaletteTargets {
    static final Target firstTarget = band(0);
    static final Target secondTarget = band(1);
    static final Target thirdTarget = band(2);
    static final Target fourthTarget = band(3);
    static final Target fifthTarget = band(4);
    static final Target sixthTarget = band(5);
    static final Target seventhTarget = band(6);
    static final Target eighthTarget = band(7);

    private static Target band(int index) {
        float min = index / 8f;
        // Neighbouring bands share their edge value, so a swatch at exactly 0.25 fits both band 1
        // and band 2.
        float max = (index + 1) / 8f;
        return new Target.Builder()
                .setMinimumLightness(min)
                .setTargetLightness((min + max) / 2f)
                .setMaximumLightness(max)
                .build();
    }
}
