/*
 * Color helpers: drawable-state sets for building state lists, a perceptual distance between two
 * Lab colors, and a brightness test and darkening step on packed ARGB ints. The distance weights
 * lightness, chroma and hue differences and adds a rotation term that mixes chroma and hue.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * A negative attribute means the state must be absent, so this set matches any view that is
     * not enabled; STATE_EMPTY matches every state.
     */
    static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};
    static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    static final int[] STATE_UNPRESSED_UNFOCUSED = {-android.R.attr.state_pressed,
            -android.R.attr.state_focused};

    static final int[] STATE_EMPTY = {};

    static final int[] STATE_PRESSED_ENABLED = {android.R.attr.state_pressed,
            android.R.attr.state_enabled};

    static final int[] STATE_FOCUSED_ENABLED = {android.R.attr.state_focused,
            android.R.attr.state_enabled};

    static final int[] STATE_CHECKED_ENABLED = {android.R.attr.state_checked,
            android.R.attr.state_enabled};

    static final int[] STATE_SELECTED_ENABLED = {android.R.attr.state_selected,
            android.R.attr.state_enabled};
    /**
     * Each argument is {L, a, b}, and only the first three elements are read. Identical colors
     * give zero, because every delta term is then zero.
     */
    public static double ciede2000Distance(double[] lab1, double[] lab2) {

        double kPow25 = Math.pow(25, 7);

        double l1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];
        double l2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        double lb = (l1 + l2) / 2.0;

        double b1Squared = b1*b1;
        double b2Squared = b2*b2;

        double c1 = Math.sqrt(a1*a1 + b1Squared);
        double c2 = Math.sqrt(a2*a2 + b2Squared);
        double cb = (c1 + c2) / 2.0;
        double cbPow = Math.pow(cb, 7);

        // g scales a by between 1 and 1.5: with mean chroma 0 it is 1.5, and as chroma grows far
        // past 25 it falls toward 1.
        double g = (1 - Math.sqrt(cbPow / (cbPow + kPow25))) / 2.0 + 1;

        double a1p = a1 * g;
        double a2p = a2 * g;

        double c1p = Math.sqrt(a1p*a1p + b1Squared);
        double c2p = Math.sqrt(a2p*a2p + b2Squared);
        double cbp = (c1p + c2p) / 2.0;

        // Hue angles are in radians, moved by pi2 into [0, 2π).
        double h1p = pi2(Math.atan2(b1,a1p));
        double h2p = pi2(Math.atan2(b2,a2p));

        // calculate h'Bar
        double hbSum = h1p + h2p;
        double hbDiff = h1p - h2p;
        if (Math.abs(hbDiff) > Math.PI) {
            hbSum += 2 * Math.PI;
        }
        double hbp = hbSum / 2.0;

        // calculate T
        double t = 1 - 0.17 * Math.cos(hbp - Math.PI / 6) + 0.24 * Math.cos(2 * hbp) + 0.32
                * Math.cos(3 * hbp + Math.PI / 30) - 0.2 * Math.cos(4 * hbp - 63 * Math.PI / 180);

        double dhp = h2p - h1p;
        // When the hues are more than π apart, the difference is wrapped by 2π to take the shorter
        // way round. For example, hues 0.1 and 6.1 give about −0.28 rather than 6.0.
        if (Math.abs(hbDiff) > Math.PI) {
            if (h2p <= h1p) {
                dhp += 2 * Math.PI;
            } else {
                dhp -= 2 * Math.PI;
            }
        }

        double deltaL = l2 - l1;
        double deltaC = c2p - c1p;
        double deltaH = Math.sqrt(c1p * c2p) * 2 * Math.sin(dhp / 2);

        // calculate sl, sc, sh
        double lbp50 = (lb - 50);
        double sl = 1 + 0.015 * lbp50 * lbp50 / Math.sqrt(20 + lbp50 * lbp50);
        double sc = 1 + 0.045 * cbp;
        double sh = 1 + 0.015 * cbp * t;

        // calculate rotation term
        double hbpDeg = (180 / Math.PI * hbp - 275) / 25;
        double dTheta = Math.PI / 6 * Math.exp(-hbpDeg * hbpDeg);
        double cbpPow = Math.pow(cbp, 7);
        double rt = -(Math.sqrt(cbpPow / (cbpPow + kPow25)) * 2) * Math.sin(2 * dTheta);

        double termL = deltaL / sl;
        double termC = deltaC / sc;
        double termH = deltaH / sh;

        double distance = termL * termL
                + termC * termC
                + termH * termH
                + rt * termC * termH;
        distance = Math.sqrt(distance);

        return distance;
    }

    /**
     * Maps an atan2 result from (−π, π] into [0, 2π) by adding 2π to negative angles.
     */
    private static double pi2(double angle) {
        return angle < 0 ? angle + 2 * Math.PI : angle;
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue and saturation are kept and value drops by 20%, so 1.0 becomes 0.8.
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Compares squared weighted brightness against 130². Pure red gives 15671 and counts as
        // dark, while pure green gives 44932 and does not.
        return ((int) (r*r*0.241 + g*g*0.691 + b*b*0.068) < 16900);
    }
    
}
