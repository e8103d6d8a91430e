/*
 * Fetches the first line of a plain-text HTTP response on a new thread for each start() call and
 * hands it, trimmed, to the callback through a main-looper Handler. A non-200 status, an
 * IOException or an empty body gives null. The URL and the callback are fixed at construction.
 */
package com.mivorio.dev623844.app690485;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a server for the caller's two-letter country code, off the main thread, and hands the
 * answer (null on any failure) to the callback on the main thread.
 */
public final class CountryLookup {
    public interface Callback {
        void onCountryResult(String country);
    }

    private final String url;
    private final Callback callback;

    public CountryLookup(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        // The Handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread calls start().
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String country = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCountryResult(country);
                    }
                });
            }
        }, "CountryLookup").start();
    }

    private String fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // UTF-8 is the default passed to resolveCharset for decoding the body.
            String charset = CharsetUtils.resolveCharset(connection, "UTF-8");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
            try {
                // Only the first line counts. For example, a body of "DE\nmore" gives "DE", and an
                // empty body gives null.
                String line = reader.readLine();
                return line == null ? null : line.trim();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The disconnect in finally runs on every return path, including the early null for a
            // non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
