/*
 * Interstitial helper that stays inactive. getState returns InterstitialState.INACTIVE, and
 * canShowFor, isAvailable, isLoaded and isReady all return false. load does nothing, so none of
 * these answers ever change.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;

public final class NoOpInterstitialAdHelper extends InterstitialHelperBase
{
    @Override
    protected final boolean canShowFor(Activity activity)
    {
        return false;
    }

    @Override
    protected final int getState()
    {
        return InterstitialState.INACTIVE;
    }

    @Override
    protected final boolean isAvailable()
    {
        return false;
    }

    @Override
    protected final boolean isLoaded()
    {
        return false;
    }

    @Override
    protected final boolean isReady() 
	{
		return false;
	}
	
	@Override
    protected final void load()
	{
	}
}
