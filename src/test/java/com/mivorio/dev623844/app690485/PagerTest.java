/*
 * Checks the photo pager activity at xhdpi: opening at a given index, each page's title, caption
 * and photo, and the captions menu item, which hides the panels, animating only on the current
 * page, and keeps its choice across recreation. The helpers open the activity through Robolectric
 * with an optional index extra and read pages from the adapter's fragment cache, while ScreensTest
 * supplies the looper idling and polling.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/**
 * The photo pager, and the captions toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PagerTest {
    /**
     * Only pages the pager has already created are in the adapter's fragment cache, so callers
     * read the current item or its neighbours after idling.
     */
    private static View page(Gallery210537_Content pager, int position) {
        Fragment fragment = pager.pagerAdapter.fragmentCache.get(position).get();
        return fragment.getView();
    }

    private static int panel(Gallery210537_Content pager, int position) {
        return page(pager, position).findViewById(R.id.caption_panel).getVisibility();
    }

    /**
     * A null index leaves the extra out, so the activity's own default position applies; setup
     * runs the whole create-to-resume sequence, and the idle then runs the work it posted, such as
     * building the pages.
     */
    private static ActivityController<Gallery210537_Content> open(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery210537_Content.class);
        if (index != null) {
            intent.putExtra("index_position", index);
        }
        ActivityController<Gallery210537_Content> controller =
                Robolectric.buildActivity(Gallery210537_Content.class, intent).setup();
        ScreensTest.idle();
        return controller;
    }

    @Test
    public void pagesShowEachPhotoWithItsTitleAndCaption() throws Exception {
        final Gallery210537_Content pager = open(1).get();
        assertEquals(3, pager.pagerAdapter.getCount());
        assertEquals(1, pager.pager.getCurrentItem());
        assertEquals(32, pager.pager.getPageMargin());
        assertEquals(View.GONE, pager.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, pager.getThemeResId());

        View page = page(pager, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, panel(pager, 1));
        final ImageView photo = page.findViewById(R.id.photo);
        // The photo is set from background work, so this polls rather than asserting at once.
        ScreensTest.waitFor(() -> photo.getDrawable() != null);

        // Moving to item 2 makes its page, and the idle lets the pager build it before it is read.
        pager.pager.setCurrentItem(2);
        ScreensTest.idle();
        assertEquals("Blue", ((TextView) page(pager, 2).findViewById(R.id.title)).getText().toString());

        // Without the extra the pager starts at item 0.
        assertEquals(0, open(null).get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleSlidesTheCurrentPageAndIsKeptAcrossRecreation() {
        ActivityController<Gallery210537_Content> controller = open(null);
        Gallery210537_Content pager = controller.get();
        // The handler returns true to mark the captions item as consumed.
        assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        // The other cached page closes at once; the current one slides out, then is gone.
        assertEquals(View.GONE, panel(pager, 1));
        View current = page(pager, 0).findViewById(R.id.caption_panel);
        assertEquals(View.VISIBLE, current.getVisibility());
        assertNotNull(current.getAnimation());
        // Advancing the looper clock by a second lets the slide finish and leaves the panel gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, current.getVisibility());

        // A page made later follows the flag.
        pager.pager.setCurrentItem(2, false);
        ScreensTest.idle();
        assertEquals(View.GONE, panel(pager, 2));

        // Recreation builds a new activity instance, so the local is reassigned, and the hidden
        // state must come back with it.
        pager = controller.recreate().get();
        ScreensTest.idle();
        assertEquals(View.GONE, panel(pager, pager.pager.getCurrentItem()));

        // Turning captions back on shows the current panel at once, without running the looper.
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, panel(pager, pager.pager.getCurrentItem()));
    }
}
