/*
 * Glide encoder that first writes a single zero byte and then lets the wrapped encoder write the
 * palette body. PaletteBitmapDecoder checks that byte to tell a stored palette from image bytes.
 * The result is the wrapped encoder's answer.
 */
package com.mivorio.dev623844.app690485;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder
{
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder)
    {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<android.support.v7.graphics.Palette> data, OutputStream os)
    {
        try
        {
            // An IOException from the marker write or from the wrapped encoder ends in false, so
            // the caller sees no exception.
            os.write(0);
            return paletteEncoder.encode(data, os);
        }
        catch (IOException ex)
        {
        }
        return false;
    }

    @Override
    public final String getId()
    {
        return PaletteResourceEncoder.class.getSimpleName();
    }
    @Override
    public final boolean encode(Object data, OutputStream os)
    {
        return encodePalette((Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
