/*
 * Delivers a decoded bitmap to an ImageView only while that view still carries the matching String
 * tag, so a view that has been rebound to another image is not overwritten. The view is held
 * through a soft reference, and the delivery is skipped once the view has been collected.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements SettingsStore.BitmapCallback
{
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewTarget(ImageView imageView, String expectedTag)
    {
        this.imageViewRef = new SoftReference<ImageView>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapReady(BitmapDrawable value)
    {
        final ImageView imageView = imageViewRef.get();
        if (imageView != null)
        {
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof String)
            {
                boolean tagMatches = true;
                String tagString = (String)tag;
                if (tagString != null)
                {
                    // Case is ignored here, and a null expectedTag never matches.
                    tagMatches = tagString.equalsIgnoreCase(expectedTag);
                }

                if (tagMatches)
                {
                    imageView.setImageDrawable(value);
                    // Clearing the tag makes any later delivery to this view do nothing until a
                    // new tag is set.
                    imageView.setTag(null);
                }
            }
        }
    }
}
