/*
 * Builds the app's custom views and RecyclerView decorations directly, passing attributes through
 * Robolectric's attribute-set builder as a layout would. It then measures or lays them out and
 * checks sizes, filters, animations and insets. A dashboard activity made for each test supplies
 * the context and a window, and the list helper installs a three-item adapter and idles so that
 * layout has run before offsets are read.
 */
package com.mivorio.dev623844.app690485;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The custom views and decorations, given attributes as XML gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own dashboard.
     */
    private final Activity activity = Robolectric.setupActivity(Dashboard000.class);

    /**
     * The fit flags come in the attribute's string form, and the drawable's intrinsic size alone
     * fixes the ratio.
     */
    private AspectRatioImageView aspect(String fit, int width, int height) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fit, fit).build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(new ColorDrawable() {
            @Override public int getIntrinsicWidth() { return width; }
            @Override public int getIntrinsicHeight() { return height; }
        });
        return view;
    }

    /**
     * AT_MOST lets the view pick any size up to the given bounds.
     */
    private static void measure(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawable() {
        AspectRatioImageView both = aspect("width|height", 200, 100);
        measure(both, 300, 300);
        // Fitting both ways, 200 by 100 in a 300 square takes the full width and half of it in
        // height.
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());

        AspectRatioImageView width = aspect("width", 400, 300);
        measure(width, 320, 1000);
        // With the width fixed at 320, the height is 320 times 300 over 400, which is 240.
        assertEquals(240, width.getMeasuredHeight());

        AspectRatioImageView height = aspect("height", 400, 300);
        measure(height, 1000, 300);
        // With the height fixed at 300, the width is 300 times 400 over 300, which is 400.
        assertEquals(400, height.getMeasuredWidth());

        // Capped at half the width of the ancestor with the named id.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fit, "width")
                .addAttribute(R.attr.ratioView, "@id/pager").addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.5").build();
        AspectRatioImageView capped = new AspectRatioImageView(activity, attrs);
        capped.setImageDrawable(width.getDrawable());
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(600, 600));
        ancestor.addView(capped);
        measure(capped, 1000, 1000);
        // Half of the 600-wide ancestor caps the width at 300, and the 4 by 3 drawable then gives
        // a height of 225.
        assertEquals(225, capped.getMeasuredHeight());
        // In a window with no ancestor of that id, the walk ends at the root uncapped.
        ancestor.setId(View.NO_ID);
        activity.setContentView(ancestor);
        measure(capped, 1000, 1000);
        // Uncapped, the full 1000 width gives a height of 750.
        assertEquals(750, capped.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewTintsFromItsAttributeAndFollowsState() {
        AttributeSet red = Robolectric.buildAttributeSet().addAttribute(R.attr.tintColors, "#FF0000").build();
        // A single colour attribute becomes a colour filter of exactly that colour.
        assertEquals(Color.RED, ((PorterDuffColorFilter) new TintableImageView(activity, red).getColorFilter()).getColor());

        AttributeSet list = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColors, "@android:color/primary_text_light").build();
        TintableImageView view = new TintableImageView(activity, list);
        int enabled = ((PorterDuffColorFilter) view.getColorFilter()).getColor();
        // With a colour state list the filter follows the view's state, so disabling changes the
        // colour.
        view.setEnabled(false);
        int disabled = ((PorterDuffColorFilter) view.getColorFilter()).getColor();
        assertTrue(enabled != disabled);
        // Without the attribute no filter is set.
        assertNull(new TintableImageView(activity, Robolectric.buildAttributeSet().build()).getColorFilter());
    }

    @Test
    public void slidingPanelSlidesForItsDuration() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "120").build();
        SlidingPanel panel = new SlidingPanel(activity, attrs);
        new android.widget.RelativeLayout(activity).addView(panel);
        // Opening with animation leaves the panel visible at once and runs a slide lasting the
        // attribute's 120 ms.
        panel.setOpen(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(120, panel.getAnimation().getDuration());
    }

    /**
     * Installs the layout manager and decoration before the adapter, sets the list as content and
     * idles so its three children are laid out.
     */
    private RecyclerView list(RecyclerView recycler, RecyclerView.LayoutManager layout, RecyclerView.ItemDecoration decoration) {
        recycler.setLayoutManager(layout);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setText("item");
                return new RecyclerView.ViewHolder(text) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        });
        activity.setContentView(recycler);
        ScreensTest.idle();
        return recycler;
    }

    private static Rect offsets(RecyclerView recycler, int index) {
        View child = recycler.getChildAt(index);
        RecyclerView.LayoutManager lm = recycler.getLayoutManager();
        // The Rect order is left, top, right, bottom, matching the insets the decoration set for
        // that child.
        return new Rect(lm.getLeftDecorationWidth(child), lm.getTopDecorationHeight(child),
                lm.getRightDecorationWidth(child), lm.getBottomDecorationHeight(child));
    }

    @Test
    public void dividerOffsetsFollowOrientationAndReversal() {
        // The expected insets come from the theme's listDivider drawable.
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        int w = divider.getIntrinsicWidth();
        int h = divider.getIntrinsicHeight();

        RecyclerView vertical = list(new RecyclerView(activity), new LinearLayoutManager(activity), new DividerItemDecoration(activity));
        // In a vertical list the first item gets the divider's width on the right and its height
        // below.
        assertEquals(new Rect(0, 0, w, h), offsets(vertical, 0));
        RecyclerView reversed = list(new RecyclerView(activity),
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true), new DividerItemDecoration(activity));
        // Reversed, the height moves to the top edge.
        assertEquals(new Rect(0, h, w, 0), offsets(reversed, 0));
        RecyclerView horizontal = list(new RecyclerView(activity),
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false), new DividerItemDecoration(activity));
        assertEquals(new Rect(0, 0, w, h), offsets(horizontal, 0));
        // The last item in a horizontal list gets no right inset, only the bottom one.
        assertEquals(new Rect(0, 0, 0, h), offsets(horizontal, 2));
        RecyclerView backwards = list(new RecyclerView(activity),
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true), new DividerItemDecoration(activity));
        // Reversed horizontally, the width moves to the left edge.
        assertEquals(new Rect(w, 0, 0, h), offsets(backwards, 0));

        RecyclerView other = new RecyclerView(activity);
        // A bare custom layout manager makes getItemOffsets throw UnsupportedOperationException.
        other.setLayoutManager(new RecyclerView.LayoutManager() {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(10, 10);
            }
        });
        View child = new View(activity);
        child.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
        try {
            new DividerItemDecoration(activity).getItemOffsets(new Rect(), child, other, new RecyclerView.State());
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void spacingGivesHalfTheGapOnEverySide() {
        RecyclerView grid = list(new RecyclerView(activity), new LinearLayoutManager(activity), new SpacingItemDecoration(activity, 8f));
        int half = DisplayUtils.dpToPx(activity, 4f);
        // With 8 dp of spacing each item gets 4 dp on every side, and the list's own 4 dp padding
        // makes the edge gaps match the 8 dp between items.
        assertEquals(new Rect(half, half, half, half), offsets(grid, 1));
        assertEquals(half, grid.getPaddingTop());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        RecyclerView recycler = list(new DetachingRecyclerView(activity), new LinearLayoutManager(activity), new SpacingItemDecoration(activity, 2f));
        // Replacing the content detaches the list, and detaching drops its adapter.
        activity.setContentView(new View(activity));
        assertNull(recycler.getAdapter());
    }

    /**
     * Returns the span count after the first layout, having first checked that it is still the
     * asked 3.
     */
    private int spans() {
        RecyclerView recycler = new RecyclerView(activity);
        activity.setContentView(recycler);
        ColumnGridLayoutManager layout = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(layout);
        // Before the first layout the asked count stands.
        assertEquals(3, layout.getSpanCount());
        ScreensTest.idle();
        return layout.getSpanCount();
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-large-land-mdpi")
    public void columnGridAddsSpansOnALargeScreenFromTheAskedCountOnEachAttach() {
        // On this large landscape screen the count rises from 3 to 4 at layout.
        assertEquals(4, spans());
        ViewGroup content = activity.findViewById(android.R.id.content);
        RecyclerView recycler = (RecyclerView) content.getChildAt(0);
        // Detaching and reattaching lays the list out again; the count stays 4 because it is
        // worked out from the asked 3 each time, not from the previous result.
        content.removeView(recycler);
        content.addView(recycler);
        ScreensTest.idle();
        assertEquals(4, ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-normal-land-mdpi")
    public void columnGridKeepsTheAskedSpansOnASmallScreen() {
        // On a normal-size screen the asked 3 stands.
        assertEquals(3, spans());
    }
}
