/*
 * Single-method listener that is handed a Palette once one is ready.
 */
package com.mivorio.dev623844.app690485;

public interface PaletteCallback
{
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
