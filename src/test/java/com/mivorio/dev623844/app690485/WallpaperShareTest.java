/*
 * Robolectric tests that drive the photo index (Gallery210537, a RecyclerView of cells) and the
 * pager (Gallery210537_Content) through their context menus and option items, then check what each
 * screen leaves behind: permission requests, chooser intents, copies under Pictures/Grey Wallpaper
 * and toasts. Before every test, the media store authority is rerouted to LegacyMediaStore, so
 * scanned copies get row ids 1, 2, … in insertion order and the tests can predict the URIs in
 * ATTACH_DATA intents. The last test reads the app's asset provider directly through a
 * ContentResolver and compares its answers with the asset itself.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Set as wallpaper and share a photo from both screens, and the asset provider.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Base of the URIs that sharing sends; the path after it is the asset path, so PROVIDER +
     * PHOTOS + name is served from asset PHOTOS + name, as the provider test checks against
     * openFd.
     */
    private static final String PROVIDER = "content://com.mivorio.dev623844.app690485.provider.FileAssetProvider/";
    /**
     * Asset folder of the photos; in these tests the cell or index_position p maps to
     * photo_(p+1).jpg, e.g. cell 1 gives photo_2.jpg.
     */
    private static final String PHOTOS = "Gallery210537/gallery_690485_623844_210537/";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty provider and ids
     * counting from 1.
     */
    private final LegacyMediaStore media = new LegacyMediaStore();

    /**
     * Test stand-in for the media store of a device with legacy storage, which the screens were
     * written for: rows are keyed by file path (_data). Robolectric's own media store refuses
     * _data, as Android 10 and later do.
     */
    static final class LegacyMediaStore extends ContentProvider {
        /**
         * A path's row id is its list index plus one, so the first path added has id 1; tests may
         * add paths directly to stand for rows the media scanner made.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /**
         * Ignores the uri, projection, selection and sort and matches only args[0] as a path, so
         * callers must pass the path as the first selection argument; the cursor is empty when the
         * path is unknown.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the DATA value and returns size as the id; e.g. after one row, a second
            // insert returns …/media/2, which equals the id that query gives it while the list
            // holds no duplicate path.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }
    }

    @Before
    public void useLegacyMediaStore() {
        // Registering under MediaStore.AUTHORITY makes every resolver call for the media store
        // reach this instance instead of Robolectric's own provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    private static File wallpaperDir() {
        // Where the screens' copies land; tests check files here, not the screens' state.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Grey Wallpaper");
    }

    /**
     * Builds the context menu of a view as Android does and picks the item of the given group.
     */
    private static MenuItem contextItem(Activity activity, View view, int group) {
        // createContextMenu fills the builder through the view's context menu callbacks, the same
        // path Android takes on a long press; in these tests group 1 leads to the wallpaper copy
        // and group 3 to sharing.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        // Failing here with the group in the message keeps a missing menu item from surfacing
        // later as a null item.
        throw new AssertionError("no item in group " + group);
    }

    private Gallery210537 index() {
        Gallery210537 index = Robolectric.setupActivity(Gallery210537.class);
        ScreensTest.idle();
        return index;
    }

    private static View cell(Gallery210537 index, int position) {
        // getChildAt counts attached children, which match adapter positions only while the list
        // sits at its top, as it does right after setup.
        return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static Intent chosen(Intent chooser) {
        // The screens always wrap their intent in a chooser; the inner EXTRA_INTENT is what the
        // user's pick would receive.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void indexAsksForStoragePermissionThenSetsTheWallpaperThroughTheChooser() {
        Gallery210537 index = index();
        // Without the permission the item is still consumed (true), and the screen asks for WRITE
        // with request code 2 instead of copying.
        assertTrue(index.onContextItemSelected(contextItem(index, cell(index, 1), 1)));
        assertEquals(WRITE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        // Denied: nothing is copied.
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(wallpaperDir(), "wallpaper.jpg").exists());

        // The grant is set on the shadow as well as in the result array, so any later permission
        // check by the screen agrees with the result.
        shadowOf(app).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(wallpaperDir(), "wallpaper.jpg").exists());
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chosen(chooser);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), attach.getData());
        assertEquals(new File(wallpaperDir(), "wallpaper.jpg").getAbsolutePath(), media.paths.get(0));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        // Granted already: a second copy gets the next free name, whose row the scan made.
        media.paths.add(new File(wallpaperDir(), "wallpaper1.jpg").getAbsolutePath());
        index.onContextItemSelected(contextItem(index, cell(index, 2), 1));
        assertTrue(new File(wallpaperDir(), "wallpaper1.jpg").exists());
        attach = chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), attach.getData());
        // The pre-added path sits at index 1, so query answers id 2 and the screen uses that row;
        // a size of 2 shows it inserted nothing more.
        assertEquals(2, media.paths.size());
    }

    @Test
    public void rationaleDialogAsksOnlyFromItsPositiveButton() {
        // With a rationale due, the set-as-wallpaper item shows a dialog instead of requesting at
        // once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery210537_Content pager = Robolectric.setupActivity(Gallery210537_Content.class);
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ScreensTest.idle();
        // The negative button dismisses without a request, so no requested permission is recorded
        // at all.
        assertNull(shadowOf(pager).getLastRequestedPermission());

        pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreensTest.idle();
        // Only the positive button leads to the system permission request.
        assertEquals(WRITE, shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withNoChooserTheWallpaperIsSetDirectlyAndTheChangeIsReportedOnce() {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // so the chooser cannot start and the screen must take its fallback.
        shadowOf(app).checkActivities(true);
        Gallery210537_Content pager = Robolectric.setupActivity(Gallery210537_Content.class);
        pager.onContextItemSelected(contextItem(pager, pager.findViewById(R.id.photo), 1));
        // This broadcast stands for the system's report that the directly set wallpaper changed.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ScreensTest.idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ScreensTest.idle();
        // The second broadcast adds no toast, so the screen reports one change per set.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoChooserTheSystemPickerIsTheFallbackWhereThereIsOne() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "wallpaper.picker.Pick";
        // Only ACTION_SET_WALLPAPER resolves, so the chooser still fails while the system picker
        // is found.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery210537 index = index();
        index.onContextItemSelected(contextItem(index, cell(index, 0), 1));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void sharingAPhotoSendsTheProviderUriFromBothScreens() {
        Gallery210537 index = index();
        index.onContextItemSelected(contextItem(index, cell(index, 1), 3));
        Intent send = chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Cell 1 shares photo_2.jpg as a provider URI, with a JPEG type rather than a wildcard.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "photo_2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent open = new Intent(app, Gallery210537_Content.class).putExtra("index_position", 2);
        Gallery210537_Content pager = Robolectric.buildActivity(Gallery210537_Content.class, open).setup().get();
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        send = chosen(shadowOf(pager).getNextStartedActivity());
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "photo_3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        pager.onContextItemSelected(contextItem(pager, pager.findViewById(R.id.photo), 3));
        // The pager's context menu share item starts a chooser just as its options item does.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pager).getNextStartedActivity().getAction());
    }

    /** The app's resources, but for an empty first entry in the photo file array. */
    static Resources emptyFirstPhoto(final Resources base) {
        Resources resources = new Resources(null) {
            @Override
            public String[] getStringArray(int id) {
                String[] entries = base.getStringArray(id);
                // Only the photo file array is altered, and only its first entry; other arrays
                // come back as base gives them.
                if (id == R.array.Gallery210537_photo_files) {
                    entries[0] = new String();
                }
                return entries;
            }
        };
        resources.setImpl(base.getImpl());
        return resources;
    }

    public static final class EmptyEntryIndex extends Gallery210537 {
        /**
         * A screen that reads its photo list through getResources sees the altered array.
         */
        @Override public Resources getResources() { return emptyFirstPhoto(super.getResources()); }
    }

    public static final class EmptyEntryPager extends Gallery210537_Content {
        @Override public Resources getResources() { return emptyFirstPhoto(super.getResources()); }
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSharedNorCopied() {
        // The permission is granted first, so an absent copy cannot be put down to a missing
        // permission.
        shadowOf(app).grantPermissions(WRITE);
        EmptyEntryIndex index = Robolectric.setupActivity(EmptyEntryIndex.class);
        ScreensTest.idle();
        index.onContextItemSelected(contextItem(index, cell(index, 0), 3));
        index.onContextItemSelected(contextItem(index, cell(index, 0), 1));
        // Neither share nor wallpaper on the empty entry started any activity.
        assertNull(shadowOf(index).getNextStartedActivity());

        EmptyEntryPager pager = Robolectric.setupActivity(EmptyEntryPager.class);
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(pager).getNextStartedActivity());
        // Not even the folder was created, so the screens stop before any copy is made.
        assertFalse(wallpaperDir().exists());
    }

    @Test
    public void providerServesAssetsToOtherApps() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(PROVIDER + PHOTOS + "photo_1.jpg");
        long size;
        // The asset's own length is the reference that the provider's SIZE column and both
        // descriptors must match.
        try (AssetFileDescriptor fd = app.getAssets().openFd(PHOTOS + "photo_1.jpg")) {
            size = fd.getLength();
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            // The provider answers a query on a photo URI with one row giving name, size and type.
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(size, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(photo, "r")) {
            assertEquals(size, fd.getLength());
        }
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(size, fd.getLength());
        }

        Uri missing = Uri.parse(PROVIDER + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing file the query still returns a cursor, but one without a SIZE column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Opening a missing asset fails with FileNotFoundException whose message names the
            // requested URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
