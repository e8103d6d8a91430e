/*
 * Reward ad helper that does nothing. canShowFor, isReady and show return false, getState returns
 * 0, and the parent view passed to show is never modified.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpRewardAdHelper extends SimpleAdHelperBase
{
    @Override
    protected final boolean canShowFor(Activity activity, View contentView)
    {
        return false;
    }

    @Override
    protected final int getState()
    {
        return 0;
    }

    @Override
    protected final boolean isReady()
    {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup parent, int background)
    {
        return false;
    }
}
