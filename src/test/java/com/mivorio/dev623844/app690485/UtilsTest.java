/*
 * Checks small utilities with worked values: the CIEDE2000 distance on fixed Lab pairs, darkening
 * and darkness, picking a charset from a connection's headers, testing one bit of an int, and
 * tinting a menu icon, checked by drawing it into a bitmap.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URL;
import java.net.URLConnection;

/**
 * ColorUtils, CharsetUtils, BitFlags and MenuIconTinter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    /**
     * Checks both argument orders, since the distance must be symmetric, to four decimal places.
     */
    private static void assertDistance(double expected, double[] lab1, double[] lab2) {
        assertEquals(expected, ColorUtils.ciede2000Distance(lab1, lab2), 1e-4);
        assertEquals(expected, ColorUtils.ciede2000Distance(lab2, lab1), 1e-4);
    }

    @Test
    public void ciede2000MatchesPublishedReferencePairs() {
        assertDistance(2.0425, new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485});
        assertDistance(2.3669, new double[] {50, 0, 0}, new double[] {50, -1, 2});
        // Hues on either side of 0 degrees: the mean and the difference wrap the short way.
        assertDistance(7.1792, new double[] {50, 2.49, -0.001}, new double[] {50, -2.49, 0.0009});
        assertDistance(27.1492, new double[] {50, 2.5, 0}, new double[] {73, 25, -18});
        assertDistance(1.2644, new double[] {60.2574, -34.0099, 36.2677}, new double[] {60.4626, -34.1751, 39.4387});
        // Identical colours must give exactly zero, hence no tolerance.
        assertEquals(0, ColorUtils.ciede2000Distance(new double[] {40, 10, 10}, new double[] {40, 10, 10}), 0);
    }

    @Test
    public void darkenAndDarkness() {
        // Half-alpha white becomes opaque 0xCC gray: each channel goes from 255 to 204, which is
        // 80 percent, and alpha comes out full.
        assertEquals(0xFFCCCCCC, ColorUtils.darkenColor(0x80FFFFFF));
        assertTrue(ColorUtils.isDark(0xFF808080));
        // Gray 0x80 counts as dark while 0x83 with zero alpha does not.
        assertFalse(ColorUtils.isDark(0x00838383));
    }

    /**
     * A URLConnection that never connects and answers only the two headers under test.
     */
    private static URLConnection connection(final String encoding, final String type) throws Exception {
        return new URLConnection(new URL("http://localhost/")) {
            @Override public void connect() { }
            @Override public String getContentEncoding() { return encoding; }
            @Override public String getContentType() { return type; }
        };
    }

    @Test
    public void charsetComesFromContentTypeThenDefaultNeverFromTheCompression() throws Exception {
        // A gzip content encoding is not taken as a charset; the charset parameter of the content
        // type wins.
        assertEquals("ISO-8859-1", CharsetUtils.resolveCharset(connection("gzip", "text/plain; charset=ISO-8859-1"), "UTF-8"));
        // The parameter name matches regardless of case.
        assertEquals("ISO-8859-1", CharsetUtils.resolveCharset(connection(null, "text/plain; Charset=ISO-8859-1"), "UTF-8"));
        // An empty charset value, a missing content type and a null connection all fall back to
        // the default.
        assertEquals("UTF-8", CharsetUtils.resolveCharset(connection(null, "text/plain; charset="), "UTF-8"));
        assertEquals("UTF-8", CharsetUtils.resolveCharset(connection(null, null), "UTF-8"));
        assertEquals("UTF-8", CharsetUtils.resolveCharset(null, "UTF-8"));
    }

    @Test
    public void bitFlagsReadsTheEightBit() {
        // 12 is binary 1100, so the bit worth 8 is set; 7 is 0111, so it is not.
        assertTrue(BitFlags.isFlagEightSet(12));
        assertFalse(BitFlags.isFlagEightSet(7));
    }

    @Test
    public void menuIconTinterTintsOnlyAnIcon() {
        // A null item and an item with no icon are both left alone without throwing.
        MenuIconTinter.tintIcon(null, Color.RED);
        RoboMenuItem noIcon = new RoboMenuItem(RuntimeEnvironment.getApplication());
        MenuIconTinter.tintIcon(noIcon, Color.RED);
        assertNull(noIcon.getIcon());

        RoboMenuItem item = new RoboMenuItem(RuntimeEnvironment.getApplication());
        item.setIcon(new ColorDrawable(Color.WHITE));
        MenuIconTinter.tintIcon(item, Color.RED);
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        item.getIcon().setBounds(0, 0, 1, 1);
        // Drawing the tinted white icon into one pixel shows that the tint fully replaces its
        // colour.
        item.getIcon().draw(new Canvas(pixel));
        assertEquals(Color.RED, pixel.getPixel(0, 0));
    }
}
