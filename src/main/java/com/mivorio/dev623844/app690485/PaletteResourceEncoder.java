package com.mivorio.dev623844.app690485;

import com.bumptech.glide.load.b.l;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a zero marker byte, then hands the palette to paletteEncoder. PaletteBitmapDecoder
 * depends on that marker.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f
{
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder)
    {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(l<android.support.v7.d.b> data, OutputStream os)
    {
        try
        {
            // The marker must come before the palette bytes.
            os.write((int) 0);
            return paletteEncoder.a(data, os);
        }
        catch (IOException ex)
        {
        }
        // Reached when writing the marker or the palette throws IOException.
        return false;
    }

    @Override
    public final String a()
    {
        return PaletteResourceEncoder.class.getSimpleName();
    }
    @Override
    public final boolean a(Object data, OutputStream os)
    {
        return encodePalette((l<android.support.v7.d.b>) data, os);
    }
}
