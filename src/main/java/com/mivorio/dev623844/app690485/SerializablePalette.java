package com.mivorio.dev623844.app690485;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Serializable wrapper, so the palette can be written with ObjectOutputStream. The palette field
 * is not transient, so its type must be serializable too.
 */
final class SerializablePalette implements Serializable
{
    /**
     * Maps a key string to a target: the six library targets plus the eight PaletteTargets.
     * Targets that produce equal keys overwrite each other in the map.
     */
    private static final Map<String, android.support.v7.d.c> SWATCH_KEYS =
            new HashMap<String, android.support.v7.d.c>()
            {{
                put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
                put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
                put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
                put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
                put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
                put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
                put(swatchKey(PaletteTargets.firstTarget), PaletteTargets.firstTarget);
                put(swatchKey(PaletteTargets.secondTarget), PaletteTargets.secondTarget);
                put(swatchKey(PaletteTargets.thirdTarget), PaletteTargets.thirdTarget);
                put(swatchKey(PaletteTargets.fourthTarget), PaletteTargets.fourthTarget);
                put(swatchKey(PaletteTargets.fifthTarget), PaletteTargets.fifthTarget);
                put(swatchKey(PaletteTargets.sixthTarget), PaletteTargets.sixthTarget);
                put(swatchKey(PaletteTargets.seventhTarget), PaletteTargets.seventhTarget);
                put(swatchKey(PaletteTargets.eighthTarget), PaletteTargets.eighthTarget);
            }};

    /**
     * Joins ten fields with underscores in a fixed order. Changing the order or the fields changes
     * every key.
     */
    private static String swatchKey(android.support.v7.d.c swatch)
    {
        return swatch.j +
                "_" + swatch.i[2] +
                "_" + swatch.i[1] +
                "_" + swatch.h[0] +
                "_" + swatch.h[1] +
                "_" + swatch.h[2] +
                "_" + swatch.i[0] +
                "_" + swatch.g[0] +
                "_" + swatch.g[1] +
                "_" + swatch.g[2];
    }

    /**
     * Package-private so SerializedPaletteDecoder can read it directly.
     */
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette)
    {
        this.palette = palette;
    }
}
