/*
 * Decodes an image stream at a size reduced by a power of two. A first pass reads only the
 * dimensions. calculateInSampleSize then picks the sample factor against the requested size,
 * capped by the configured maximums, and the stream is reset for the real decode, so it must be
 * able to reset back to its start.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder
{
    /**
     * A value of zero or less leaves the 2048-pixel default in force for that axis.
     */
    static int maxWidth;
    static int maxHeight;
    public static int getMaxWidth()
    {
        if (maxWidth > 0)
        {
            return maxWidth;
        }
        return 2048;
    }

    public static int getMaxHeight()
    {
        if (maxHeight > 0)
        {
            return maxHeight;
        }
        return 2048;
    }

    /**
     * True only when both limits are set; setting just one still reports false.
     */
    public static boolean hasMaxSize()
    {
        return maxWidth > 0 && maxHeight > 0;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int maxW = getMaxWidth();
        int maxH = getMaxHeight();
        if (reqWidth > maxW)
        {
            reqWidth = maxW;
        }
        if (reqHeight > maxH)
        {
            reqHeight = maxH;
        }

        // Doubles the factor until both scaled dimensions fit. A 4000 x 3000 image with a 1000 x
        // 1000 request goes 1, 2, 4, stopping because 4000 / 4 = 1000 is no longer above the
        // limit.
        while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth)
        {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream stream, int targetWidth, int targetHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try
        {
            // If reset throws, the error is ignored and the second decode reads from wherever the
            // first pass left the stream.
            stream.reset();
        }
        catch (IOException ex)
        {
        }
        return BitmapFactory.decodeStream(stream, null, options);
    }
}
