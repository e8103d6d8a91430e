/*
 * Glide encoder that writes a palette as one serialized SerializablePalette, the format that
 * SerializedPaletteDecoder reads. It returns true once the object is written and flushed, and
 * false on any IOException.
 */
package com.mivorio.dev623844.app690485;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder
{
    private static boolean writeSerializedPalette(Resource<android.support.v7.graphics.Palette> data, OutputStream os)
    {
        SerializablePalette sp = new SerializablePalette(data.get());
        ObjectOutputStream oos;
        try
        {
            oos = new ObjectOutputStream(os);
            oos.writeObject(sp);
            // Flushing pushes the buffered object data into os without closing it, so the caller's
            // stream stays open.
            oos.flush();
            return true;
        }
        catch (IOException ex)
        {
            return false;
        }
    }

    @Override
    public final String getId()
    {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
    @Override
    public final boolean encode(Object data, OutputStream os)
    {
        return writeSerializedPalette((Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
