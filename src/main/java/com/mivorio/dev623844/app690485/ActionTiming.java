/*
 * Integer codes for when a pending interstitial action runs. They must stay positive so that none
 * collides with the InterstitialState values 0 and -1.
 */
package com.mivorio.dev623844.app690485;

/**
 * When InterstitialHelperBase runs a pending action. Shares one int space with InterstitialState,
 * since getState() is compared with these values.
 */
public final class ActionTiming {
    public static final int IMMEDIATE = 1;
    public static final int AFTER_REQUEST = 2;
    public static final int ON_SHOWN = 3;
    public static final int ON_SHOWN_OR_FAILED = 4;
}
