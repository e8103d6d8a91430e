/*
 * Tints a menu item's icon to a single color, and does nothing for a null item or an item without
 * an icon.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter
{
    public static void tintIcon(MenuItem menuItem, int color)
    {
        if (menuItem != null)
        {
            Drawable icon = menuItem.getIcon();
            if (icon != null)
            {
                Drawable drawableCompat = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);
                // mutate gives the wrapped icon its own state, so other users of the same icon
                // resource keep their color.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(drawableCompat.mutate(), color);
                menuItem.setIcon(drawableCompat);
            }
        }
    }
}
