/*
 * Holds a context and an intent so that calling run starts that activity, which lets the launch be
 * passed around as a Runnable and done later.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable
{
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent)
    {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run()
    {
        context.startActivity(intent);
    }
}
