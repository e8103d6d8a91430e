/*
 * A read-only content provider that serves the app's bundled assets by URI path. The path minus
 * its leading slash names the asset, which is opened through the AssetManager set in onCreate. The
 * open methods return its descriptor or throw FileNotFoundException. query builds a one-row cursor
 * with the file name, its size when known, a type and a data column. Insert, update and delete
 * change nothing, and every URI is reported as image/jpeg.
 */
package com.mivorio.dev623844.app690485;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private static String errorMessage(Uri uri) {
        // The URI is the format argument of the string resource, resolved through the application
        // context.
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assets;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Dropping the first character turns a path like /img/a.jpg into the asset name img/a.jpg.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(errorMessage(uri));
        }

        try {
            // Any IOException from openFd, including a missing asset, becomes a
            // FileNotFoundException carrying the URI.
            return assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Reads go through the asset-descriptor methods; this one returns nothing.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The type filter and options are ignored, so this opens exactly what openAssetFile does.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(errorMessage(uri));
        }

        try {
            return assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    /**
     * The projection, selection and sort order are ignored, and the cursor always has one row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = uri.getPath().substring(1);
        // A length of 0 means the size is unknown, whether the asset failed to open or is empty.
        long length = 0;
        if (assetPath != null) {
            try {
                // The descriptor is opened only to read its length and is closed right away.
                AssetFileDescriptor fd = assets.openFd(assetPath);
                if (fd != null) {
                    length = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                        // the length is already known
                    }
                }
            } catch (IOException e) {
                // unreadable asset: report no size
            }
        }
        // The SIZE column is left out entirely when the length is 0, rather than reported as zero.
        String[] headers = length == 0 ? new String[]{
                OpenableColumns.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA,
        } : new String[]{
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA,
        };

        MatrixCursor cursor = new MatrixCursor(headers);
        // The values follow the header order. The last path segment, such as a.jpg for /img/a.jpg,
        // fills both the display name and the data column.
        cursor.addRow(length == 0 ? new Object[]{
                uri.getLastPathSegment(),
                "image/jpeg",
                uri.getLastPathSegment(),
        } : new Object[]{
                uri.getLastPathSegment(),
                length,
                "image/jpeg",
                uri.getLastPathSegment(),
        });
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
