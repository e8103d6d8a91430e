/*
 * Exercises the palette side of the Glide pipeline: one decoder either builds a palette from image
 * bytes, releasing the bitmap afterwards, or reads back a palette the encoder wrote, telling the
 * two apart by a leading marker byte. Striped PNGs made in memory supply known colours, and a
 * recording bitmap decoder shows the release. Further tests check the decode format the app's
 * Glide module sets, and how the colour-matrix image target filters and drives what it shows.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The Glide palette pipeline, its cache format, the Glide module and the colour-matrix
 * target.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Order matters: the first test compares this list with the palette's targets element by
     * element.
     */
    private static final List<Target> TARGETS = Arrays.asList(PaletteTargets.firstTarget,
            PaletteTargets.secondTarget, PaletteTargets.thirdTarget, PaletteTargets.fourthTarget,
            PaletteTargets.fifthTarget, PaletteTargets.sixthTarget, PaletteTargets.seventhTarget,
            PaletteTargets.eighthTarget);

    /**
     * A PNG in horizontal stripes of the given colours.
     */
    private static byte[] png(int... colors) {
        // Each colour gets a stripe 64 pixels wide and 16 rows high, so three colours give a 64 by
        // 48 image.
        Bitmap bitmap = Bitmap.createBitmap(64, 16 * colors.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < colors.length; i++) {
            // Saving and restoring around the clip stops each stripe's clip from narrowing the
            // next, and drawColor fills only the clipped band.
            canvas.save();
            canvas.clipRect(0, 16 * i, 64, 16 * (i + 1));
            canvas.drawColor(colors[i]);
            canvas.restore();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the stripe colours come back exactly when decoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Glide's stream decoder, noting whether the bitmap resource it gave was recycled.
     */
    private final class RecyclingDecoder implements ResourceDecoder<InputStream, Bitmap> {
        boolean recycled;

        @Override
        public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
            final Resource<Bitmap> decoded = new StreamBitmapDecoder(app).decode(source, width, height);
            // The wrapper passes on the decoded bitmap but only records the recycle call, so the
            // test can see that the palette decoder released the resource.
            return new SimpleResource<Bitmap>(decoded.get()) {
                @Override
                public void recycle() {
                    recycled = true;
                }
            };
        }

        @Override
        public String getId() {
            // Glide 3 uses decoder ids in cache keys, and any fixed string serves here.
            return "recording";
        }
    }

    private Palette fromImage(RecyclingDecoder bitmaps, byte[] image) throws IOException {
        // The same decoder accepts either cached palette bytes or raw image bytes and chooses by
        // the first byte.
        PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(), bitmaps);
        return decoder.decode(new ByteArrayInputStream(image), 64, 64).get();
    }

    @Test
    public void paletteFromAnImageHasTheEightTargetsAndRetriesWithoutFilters() throws Exception {
        RecyclingDecoder bitmaps = new RecyclingDecoder();
        // Three distinct stripes yield exactly three swatches, and the bitmap is released once the
        // palette exists.
        Palette palette = fromImage(bitmaps, png(Color.rgb(200, 30, 30), Color.rgb(30, 160, 40), Color.rgb(20, 20, 90)));
        assertEquals(TARGETS, palette.getTargets());
        assertEquals(3, palette.getSwatches().size());
        assertTrue(bitmaps.recycled);

        // The default filter drops white, so only the retry without filters finds a swatch.
        Palette white = fromImage(new RecyclingDecoder(), png(Color.WHITE));
        assertEquals(1, white.getSwatches().size());
        // Index 2 of the HSL array is lightness, so the one swatch found is the white stripe.
        assertTrue(white.getSwatches().get(0).getHsl()[2] > 0.95f);
    }

    @Test
    public void cachedPaletteReadsBackWithTheSameSwatchesAndTargets() throws Exception {
        Palette palette = fromImage(new RecyclingDecoder(), png(Color.rgb(250, 220, 120), Color.rgb(200, 30, 30),
                Color.rgb(30, 160, 40), Color.rgb(20, 20, 90), Color.rgb(90, 90, 100)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        byte[] bytes = out.toByteArray();
        // The encoded form starts with a zero byte, the marker the decoder peeks to take the
        // palette path rather than decode an image.
        assertEquals(0, bytes[0]);

        Palette read = fromImage(new RecyclingDecoder(), bytes);
        // Both the swatches and the swatch picked for each of the eight targets survive the round
        // trip.
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Target target : TARGETS) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }

        try {
            // These bytes start with the marker but hold no readable palette, so decoding fails
            // with an IOException.
            fromImage(new RecyclingDecoder(), new byte[] {0, 1, 2, 3});
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
        // A stream that cannot go back past the peeked byte shows the next one as the marker.
        InputStream noReset = new ByteArrayInputStream(new byte[] {0, 7}) {
            @Override
            public synchronized void reset() {
            }
        };
        try {
            new PaletteBitmapDecoder(new SerializedPaletteDecoder(), new RecyclingDecoder()).decode(noReset, 1, 1);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette magic.", e.getMessage());
        }
    }

    @Test
    public void glideFindsTheModuleInTheManifest() throws Exception {
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        // getDecodeFormat is private, so reflection reads it from the Glide singleton; ARGB_8888
        // differs from Glide 3's RGB_565 default, which shows the module was applied.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(app)));
    }

    /**
     * A loaded drawable that records what the target does to it.
     */
    static final class Recorded extends GlideDrawable {
        final boolean animated;
        /**
         * The last filter the target set, so a test can tell when it is replaced.
         */
        ColorFilter filter;
        /**
         * Toggled by start and stop, letting the test follow the lifecycle calls the target
         * forwards.
         */
        boolean running;

        Recorded(boolean animated) {
            this.animated = animated;
        }

        @Override public boolean isAnimated() { return animated; }
        @Override public void setLoopCount(int loopCount) { }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public int getIntrinsicWidth() { return 100; }
        /**
         * A size of 100 by 102 is close enough to square that Glide's target wraps it square
         * inside a square view.
         */
        @Override public int getIntrinsicHeight() { return 102; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    @Test
    public void colorMatrixTargetFiltersPlaceholderAndResource() {
        ImageView view = new ImageView(app);
        // A 100 by 100 layout gives the target the square view that the squaring check needs.
        view.layout(0, 0, 100, 100);
        ColorMatrix gray = new ColorMatrix();
        // Saturation 0 makes a grayscale matrix; any non-null matrix would do to check that a
        // filter is applied.
        gray.setSaturation(0);

        ColorDrawable unfiltered = new ColorDrawable(Color.RED);
        // With a null matrix the target sets the drawable without adding a filter.
        new ColorMatrixImageTarget(view, null).setDrawable(unfiltered);
        assertNull(unfiltered.getColorFilter());

        ColorMatrixImageTarget target = new ColorMatrixImageTarget(view, gray);
        ColorDrawable placeholder = new ColorDrawable(Color.RED);
        target.setDrawable(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertTrue(placeholder.getColorFilter() != null);

        // A nearly square drawable in a square view is wrapped square.
        Recorded still = new Recorded(false);
        target.onResourceReady(still, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        ColorFilter first = still.filter;
        assertTrue(first != null);
        // Even an identity matrix builds a new filter and reapplies it to the current drawable,
        // rather than leaving the old one.
        target.setColorMatrix(new ColorMatrix());
        assertNotSame(first, still.filter);

        Recorded animated = new Recorded(true);
        // An animated resource is shown as it is, not wrapped, so the view holds it directly.
        target.onResourceReady(animated, null);
        assertSame(animated, view.getDrawable());
        // The target passes lifecycle stop and start on to the animated drawable.
        target.onStop();
        assertFalse(animated.running);
        target.onStart();
        assertTrue(animated.running);
    }
}
