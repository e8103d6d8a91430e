/*
 * Drives the dashboard, the photo index and the parts behind them under Robolectric. Clicks and
 * menu items are checked through the intents they start, and background thumbnail loads by polling
 * the main looper. Smaller units, namely the image view target, the interstitial action timing and
 * the sampled bitmap decoder, get inputs chosen to hit each branch. idle and waitFor are shared
 * with the other test classes, which call them after anything posts to the main thread.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher dashboard, its menu, the photo index and opening a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Runs only the tasks due now on the paused main looper, without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the background work has posted its result.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds: the sleep gives worker threads time,
        // the idle runs what they posted, and the final assert fails if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void dashboardListsThePhotoIndexAndOpensIt() {
        Dashboard000 dashboard = Robolectric.setupActivity(Dashboard000.class);
        idle();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        TextView row = (TextView) list.getChildAt(0);
        // The dashboard lists a single entry, the photo index.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Photos", row.getText().toString());
        row.performClick();
        // Robolectric records started intents instead of launching them, so the click is checked
        // by the target class.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery210537.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void dashboardMenuSharesTheAppAndHandsOtherItemsOn() {
        Dashboard000 dashboard = Robolectric.setupActivity(Dashboard000.class);
        assertTrue(dashboard.getSupportActionBar().isShowing());
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The share goes through a chooser, so the real ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));

        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app)));
        assertEquals(Intent.ACTION_VIEW, shadowOf(dashboard).getNextStartedActivity().getAction());

        // An id the dashboard does not handle returns false and starts nothing, leaving it to
        // default handling.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void photoIndexShowsSpacedThumbnailsLoadedAsynchronously() throws Exception {
        Gallery210537 index = Robolectric.setupActivity(Gallery210537.class);
        idle();
        final RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The grid's padding equals 2 dp converted to pixels for this density.
        int spacing = DisplayUtils.dpToPx(index, 2.0f);
        assertEquals(spacing, grid.getPaddingLeft());
        // Thumbnails load in the background, so this waits until all three children have a
        // drawable.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return grid.getChildCount() == 3;
        });
        ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
        // After the load sets the bitmap, the target has cleared the view's tag.
        assertNull(first.getTag());

        // Bound again, the cached drawable is set at once.
        first.setImageDrawable(null);
        // Rebinding position 0 with its drawable cleared shows that it comes back from the cache
        // synchronously, with no tag left waiting.
        grid.getAdapter().onBindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 0);
        assertNotNull(first.getDrawable());
        assertNull(first.getTag());
    }

    @Test
    public void imageViewTargetLeavesAViewTaggedForAnotherFile() {
        Activity activity = Robolectric.setupActivity(Gallery210537.class);
        ImageView view = new ImageView(activity);
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The tag names the file the view currently wants, so a result for another file must be
        // dropped.
        view.setTag("b.jpg");
        new ImageViewTarget(view, "a.jpg").onBitmapReady(drawable);
        assertNull(view.getDrawable());
        // The names match ignoring case, so this result is shown and the tag is cleared.
        new ImageViewTarget(view, "B.JPG").onBitmapReady(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void tappingAThumbnailOpensThePagerAtThatPhoto() {
        Gallery210537 index = Robolectric.setupActivity(Gallery210537.class);
        idle();
        RecyclerView grid = index.findViewById(R.id.recycler);
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery210537_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from the same intent, the pager opens at the tapped index.
        Gallery210537_Content pager = Robolectric.buildActivity(Gallery210537_Content.class, intent).setup().get();
        assertEquals(2, pager.pager.getCurrentItem());
    }

    /**
     * A helper whose timing and availability the test sets, counting the done calls.
     */
    static final class TimedHelper extends InterstitialHelperBase {
        /**
         * The ActionTiming constant returned as the helper's state.
         */
        final int timing;
        final boolean available;

        TimedHelper(int timing, boolean available) {
            this.timing = timing;
            this.available = available;
        }

        @Override protected int getState() { return timing; }
        @Override protected boolean canShowFor(Activity activity) { return true; }
        @Override protected boolean isAvailable() { return available; }
        @Override protected void load() { }
        /**
         * One flag stands for available, loaded and ready, so an unavailable helper has nothing to
         * show.
         */
        @Override protected boolean isLoaded() { return available; }
        @Override protected boolean isReady() { return available; }
    }

    /**
     * Counts how often the action ran after showWithAction and then the optional shown and failed
     * callbacks, always called in that order.
     */
    private static int runs(TimedHelper helper, boolean shown, boolean failed) {
        final List<Object> ran = new ArrayList<>();
        helper.showWithAction(() -> ran.add(null));
        if (shown) {
            helper.onShown();
        }
        if (failed) {
            helper.onFailed();
        }
        return ran.size();
    }

    @Test
    public void interstitialActionRunsOnceAtItsTiming() {
        // IMMEDIATE runs at request time, and the later callbacks do not run it again.
        assertEquals(1, runs(new TimedHelper(ActionTiming.IMMEDIATE, true), true, true));
        assertEquals(1, runs(new TimedHelper(ActionTiming.AFTER_REQUEST, true), true, false));
        // ON_SHOWN ignores a failure, so with no show the action never runs.
        assertEquals(0, runs(new TimedHelper(ActionTiming.ON_SHOWN, true), false, true));
        assertEquals(1, runs(new TimedHelper(ActionTiming.ON_SHOWN, true), true, true));
        // ON_SHOWN_OR_FAILED runs on either callback, and only once when both come.
        assertEquals(1, runs(new TimedHelper(ActionTiming.ON_SHOWN_OR_FAILED, true), false, true));
        assertEquals(1, runs(new TimedHelper(ActionTiming.ON_SHOWN_OR_FAILED, true), true, true));
        // With no ad to show, the action runs at once whatever the timing.
        assertEquals(1, runs(new TimedHelper(ActionTiming.ON_SHOWN, false), true, true));
    }

    /**
     * Encodes a blank PNG of the given size, then decodes it through the sampled decoder with the
     * requested bounds.
     */
    private static Bitmap decode(int width, int height, int reqWidth, int reqHeight) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return SampledBitmapDecoder.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()), reqWidth, reqHeight);
    }

    @Test
    public void sampledDecoderHalvesUntilTheImageFitsTheCappedRequest() {
        // For 400 by 300 asked at 100 by 100, a sample of 2 still gives 200 wide, while a sample
        // of 4 gives 100 by 75.
        assertEquals(75, decode(400, 300, 100, 100).getHeight());
        // No max size is set, so a request over 2048 is capped there: 4100 needs a sample of 4.
        assertFalse(SampledBitmapDecoder.hasMaxSize());
        assertEquals(1025, decode(4100, 8, 5000, 5000).getWidth());
    }

    @Test
    public void launchesEachScreen() {
        // Each activity starts and inflates its main list or pager.
        assertNotNull(Robolectric.setupActivity(Dashboard000.class).findViewById(R.id.recycler));
        assertNotNull(Robolectric.setupActivity(Gallery210537.class).findViewById(R.id.recycler));
        assertNotNull(Robolectric.setupActivity(Gallery210537_Content.class).findViewById(R.id.pager));
    }
}
