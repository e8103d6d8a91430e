/*
 * The contract AdHelper.show relies on: isReady and then canShowFor are checked before show, and a
 * true result from show makes the container visible.
 */
package com.mivorio.dev623844.app690485;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad that is shown inside a container of the screen.
 */
public abstract class SimpleAdHelperBase {
    protected abstract boolean canShowFor(Activity activity, View contentView);
    protected abstract int getState();
    protected abstract boolean isReady();
    public abstract boolean show(Activity activity, ViewGroup container, int fillColor);
}
