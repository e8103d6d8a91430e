/*
 * Glide decoder that turns an input stream into a Palette, accepting either raw image bytes or a
 * stored palette. It peeks at the first byte. A zero marks a stored palette, the prefix that
 * PaletteResourceEncoder writes, and the rest of the stream goes to the wrapped palette decoder.
 * Any other byte means an image, which the wrapped bitmap decoder decodes and the eight
 * PaletteTargets then analyse. The bitmap resource is released before returning, so only the
 * palette outlives the call.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder
{

    /**
     * Reads a palette body once the zero marker byte has been consumed.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    /**
     * Decodes image bytes; its resource is recycled in this class as soon as the palette has been
     * built.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
                                     com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder)
    {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }


    private Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException
    {
        android.support.v7.graphics.Palette result = null;

        // Wrapping the stream in a BufferedInputStream gives it mark and reset, so the first byte
        // can be peeked without losing it.
        if (!source.markSupported())
        {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported())
        {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough because exactly one byte is read before reset.
        source.mark(1);
        // Any nonzero value, including -1 at end of stream, is treated as image data. reset puts
        // the byte back so the bitmap decoder sees the whole image.
        boolean isBitmap = (source.read() != 0);
        source.reset();

        if (isBitmap)
        {
            // it's a bitmap
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            // bitmapResource.recycle() sits in finally, so it runs even if building the palette throws.
            try
            {
                // The same eight PaletteTargets are keyed again in
                // SerializablePalette.TARGET_KEYS, so keep both lists in step.
                android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.firstTarget)
                        .addTarget(PaletteTargets.secondTarget)
                        .addTarget(PaletteTargets.thirdTarget)
                        .addTarget(PaletteTargets.fourthTarget)
                        .addTarget(PaletteTargets.fifthTarget)
                        .addTarget(PaletteTargets.sixthTarget)
                        .addTarget(PaletteTargets.seventhTarget)
                        .addTarget(PaletteTargets.eighthTarget);

                // clearTargets drops the default targets, so only the eight custom targets receive
                // swatches.
                result = builder.generate();

                // nothing found: clear the builder's filters and generate again
                if (result.getSwatches().isEmpty())
                {
                    builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.firstTarget)
                            .addTarget(PaletteTargets.secondTarget)
                            .addTarget(PaletteTargets.thirdTarget)
                            .addTarget(PaletteTargets.fourthTarget)
                            .addTarget(PaletteTargets.fifthTarget)
                            .addTarget(PaletteTargets.sixthTarget)
                            .addTarget(PaletteTargets.seventhTarget)
                            .addTarget(PaletteTargets.eighthTarget);

                    // With the filters cleared, colors that the default filter rejects can become
                    // swatches. The result may still have no swatches.
                    builder.clearFilters();
                    result = builder.generate();
                }

            }
            finally
            {
                bitmapResource.recycle();
            }
            return new SimpleResource<>(result);
        }
        else
        {
            // it's a palette object
            int magicNumber = source.read();
            if (magicNumber != 0)
            {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(source, width, height);
        }
    }

    @Override
    public final Resource<android.support.v7.graphics.Palette> decode(Object source, int width, int height) throws IOException
    {
        // Glide hands the source over as an Object, and any source that is not an InputStream
        // fails this cast.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String getId()
    {
        // Returns the bare class name, so renaming the class changes this id.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

}
