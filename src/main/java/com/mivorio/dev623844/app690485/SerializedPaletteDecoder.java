/*
 * Glide decoder that reads one SerializablePalette with Java serialization and returns the palette
 * it rebuilt. Any failure is rethrown as an IOException that carries the cause, whether the stream
 * is corrupt, a class is missing or the object has another type. The ObjectInputStream is not
 * closed here.
 */
package com.mivorio.dev623844.app690485;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder
{
    private static Resource<android.support.v7.graphics.Palette> readSerializedPalette(InputStream source) throws IOException
    {
        try
        {
            ObjectInputStream ois = new ObjectInputStream(source);
            SerializablePalette serialized = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(serialized.palette);
        }
        catch (Exception ex)
        {
            throw new IOException("Cannot read palette", ex);
        }
    }


    @Override
    public final Resource<android.support.v7.graphics.Palette> decode(Object source, int width, int height) throws IOException
    {
        return readSerializedPalette((InputStream) source);
    }

    @Override
    public final String getId()
    {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
