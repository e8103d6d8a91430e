package com.mivorio.dev623844.app690485;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either image data or a stored palette from a stream, told apart by the first byte. A zero
 * byte marks a palette written by PaletteResourceEncoder.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e
{

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                     com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder)
    {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }


    private l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException
    {
        android.support.v7.d.b result = null;

        // Peeking at the first byte needs mark and reset, and BufferedInputStream supports both.
        if (!source.markSupported())
        {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported())
        {
            throw new IllegalArgumentException("Cannot peek");
        }
        // One byte is read between the mark and the reset, so a mark limit of 1 is enough.
        source.mark(1);
        // Any non-zero first byte is treated as image data.
        boolean isBitmap = (source.read() != 0);
        source.reset();

        if (isBitmap)
        {
            // it's a bitmap
            l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            // bitmapResource.c() sits in finally, so it runs even if building the palette throws.
            try
            {
                // The same eight PaletteTargets are keyed again in
                // SerializablePalette.SWATCH_KEYS, so keep both lists in step.
                android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a())
                        .a()
                        .a(PaletteTargets.firstTarget)
                        .a(PaletteTargets.secondTarget)
                        .a(PaletteTargets.thirdTarget)
                        .a(PaletteTargets.fourthTarget)
                        .a(PaletteTargets.fifthTarget)
                        .a(PaletteTargets.sixthTarget)
                        .a(PaletteTargets.seventhTarget)
                        .a(PaletteTargets.eighthTarget);

                result = builder.b();

                // nothing found: clear the builder's list and generate again
                if (Collections.unmodifiableList(result.a).isEmpty())
                {
                    builder = new android.support.v7.d.b.a(bitmapResource.a())
                            .a()
                            .a(PaletteTargets.firstTarget)
                            .a(PaletteTargets.secondTarget)
                            .a(PaletteTargets.thirdTarget)
                            .a(PaletteTargets.fourthTarget)
                            .a(PaletteTargets.fifthTarget)
                            .a(PaletteTargets.sixthTarget)
                            .a(PaletteTargets.seventhTarget)
                            .a(PaletteTargets.eighthTarget);

                    builder.a.clear();
                    result = builder.b();
                }

            }
            finally
            {
                bitmapResource.c();
            }
            return new c_2<>(result);
        }
        else
        {
            // it's a palette object
            int magicNumber = source.read();
            // The zero marker must be consumed here so that paletteDecoder starts at the palette
            // bytes.
            if (magicNumber != 0)
            {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.a(source, width, height);
        }
    }

    @Override
    public final l<android.support.v7.d.b> a(Object source, int width, int height) throws IOException
    {
        // A source that is not an InputStream throws ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String a()
    {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

}
