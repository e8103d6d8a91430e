/*
 * Both values are non-positive, which keeps them clear of the positive ActionTiming codes.
 */
package com.mivorio.dev623844.app690485;

/**
 * States of a helper that has no ad; none of them equals an ActionTiming value.
 */
public final class InterstitialState {
    public static final int NONE = 0;
    public static final int INACTIVE = -1;
}
