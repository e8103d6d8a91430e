/*
 * An abstract base for dashboard screens. On create, subclasses choose whether to hide the action
 * bar and whether to load a content ad into the layout. When the bar stays visible, the activity
 * finds its own position in the app's list of activity class names. The options menu inflates the
 * dashboard menu and adds a share action that is always shown. Share is handled here, and other
 * items go to MenuItemHandler and then to the base class.
 */
package com.mivorio.dev623844.app690485;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView imageView;

    /**
     * The position of this class in getActivityClasses(); -1 means it was not found or not looked
     * up.
     */
    int matchedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (matchedIndex == -1) {
            // Find this activity's position among the app's activity class names
            int i = -1;
            // List entries are names relative to the package, so an entry Foo matches the class
            // named by the package name, a dot, then Foo. The index counts every entry before the
            // match.
            String clzName = getClass().getName();
            String packageDot = getPackageName() + ".";
            for (String clz : getActivityClasses()) {
                i++;
                if (clzName.equals(packageDot + clz)) {
                    matchedIndex = i;
                    break;
                }
            }
        }

        // The subclass layout must contain contentAdLayout when this returns true.
        if (showContentAd()) {
            LinearLayout ll =
                    (LinearLayout) findViewById(com.mivorio.dev623844.app690485.R.id.contentAdLayout);
            AdHelper.loadContentAd(this, ll);
        }

        // Runs on every create, whether or not an ad was loaded.
        AdHelper.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(com.mivorio.dev623844.app690485.R.menu.dashboard_options_menu, menu);
        }

        MenuItem mi;
        if ((mi = menu.add(0, com.mivorio.dev623844.app690485.R.id.share, 0,
                com.mivorio.dev623844.app690485.R.string.options_menu_share)) != null) {
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (mi != null) {
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mi.setIcon(com.mivorio.dev623844.app690485.R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share is checked before MenuItemHandler, so that handler never sees it; items it does
        // not handle fall through to the base class.
        if (id == com.mivorio.dev623844.app690485.R.id.share) {
            startActivity(ShareIntentFactory.createShareIntent(this));
            return true;
        }
        if (!MenuItemHandler.handleOptionsItem(this, item)) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returning true hides the bar and also skips the index lookup.
     */
    protected abstract boolean hideActionBar();

    protected abstract boolean showContentAd();
}
