/*
 * ViewPager that adds one package-visible field, pendingItem, which is null when no item is
 * waiting. Both constructors only pass through to ViewPager.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * An item asked for before the pager could show it; cleared once a page is selected.
     */
    Integer pendingItem;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
