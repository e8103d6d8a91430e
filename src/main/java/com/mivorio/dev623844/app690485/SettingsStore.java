/*
 * Loads images by asset path. One background thread decodes with SampledBitmapDecoder, and only
 * the main thread writes the LRU cache and calls back. getInstance keeps one loader and replaces
 * it when called with a different application context. The cache is sized in bytes, at one eighth
 * of the heap limit.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: decodes assets off the main thread and keeps the drawables in a memory
 * cache.
 */
public final class SettingsStore {
    public interface BitmapCallback {
        void onBitmapReady(BitmapDrawable value);
    }

    private static SettingsStore instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * There is one worker thread, so decodes run one at a time, in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Example: a 256 MB heap limit gives a 32 MB cache, and a 1000x1000 ARGB_8888 bitmap counts
     * 4,000,000 bytes against it.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private SettingsStore(Context context) {
        this.context = context;
    }

    /**
     * One loader for each application context.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the loader, and its cache goes with it.
        if (instance == null || instance.context != appContext) {
            instance = new SettingsStore(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a decode whose result reaches the
     * callback on the main thread. An asset that cannot be decoded reaches no callback.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final BitmapCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two requests for the same uncached path both decode, because nothing marks a path as in
        // progress; the second put replaces the first.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(assetPath);
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The put runs on the main thread after the worker is done, so cache
                        // writes and callbacks share one thread.
                        cache.put(assetPath, drawable);
                        callback.onBitmapReady(drawable);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decode(String assetPath) {
        try {
            InputStream stream = context.getAssets().open(assetPath);
            try {
                return SampledBitmapDecoder.decodeSampledBitmap(stream,
                        SampledBitmapDecoder.getMaxWidth(), SampledBitmapDecoder.getMaxHeight());
            } finally {
                // Closing in finally releases the asset stream even when decoding throws an
                // IOException.
                stream.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
