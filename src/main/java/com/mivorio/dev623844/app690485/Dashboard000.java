/*
 * Home screen configuration: the action bar stays, the content ad is on, the title is app_name,
 * and the screen list is read from a string-array resource on each call.
 */
package com.mivorio.dev623844.app690485;

/**
 * The launcher: lists the screens of R.array.activity_000_classes.
 */
public class Dashboard000 extends DashboardActivity {
    @Override
    protected boolean hideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isHomeActivity() {
        return true;
    }
}
