/*
 * Reserves space for a divider drawable between RecyclerView items and draws it there. It handles
 * linear, grid and staggered-grid layout managers in either orientation, normal or reversed.
 * getItemOffsets and onDraw both refresh the shared layoutInfo from the current layout manager on
 * every call, so a swapped manager or a changed span count takes effect on the next pass. onDraw
 * also fills the shared spanInfo for each child in a vertical layout before it decides on that
 * child's side strip. The row tests treat each spanCount consecutive adapter positions as one row,
 * and any other kind of layout manager makes the fill helpers throw UnsupportedOperationException.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Single-attribute array for obtainStyledAttributes, so index 0 of the result is the theme's
     * list divider.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    /**
     * The intrinsic width and height of this drawable set both the offsets reserved in
     * getItemOffsets and the thickness of every strip drawn in onDraw.
     */
    private Drawable divider;
    /**
     * When true, getItemOffsets reserves no space for any item.
     */
    private boolean disabled;
    /**
     * When true, vertical layouts draw the first-row edge strip even when the list has more items
     * than attached children.
     */
    private boolean includeEdges;
    /**
     * Scratch rectangle that holds each child's decorated bounds in turn, so onDraw allocates
     * nothing per child.
     */
    private final Rect bounds = new Rect();
    /**
     * Scratch span data that fillSpanInfo overwrites for each child before it is read.
     */
    private final SpanInfo spanInfo = new SpanInfo();

    /**
     * Created on first use, then refilled on every later getItemOffsets or onDraw call.
     */
    private LayoutInfo layoutInfo;

    public DividerItemDecoration(Context context)
    {
        // Reads the theme's list divider, then recycles the TypedArray as the platform requires
        // after use.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * Stores where the child starts and how many spans it covers. The GridLayoutManager test must
     * come before the LinearLayoutManager test because GridLayoutManager extends
     * LinearLayoutManager. A plain linear list counts as one span at index 0. A full-span
     * staggered item in a 3-span layout gets spanSize 3.
     */
    private static void fillSpanInfo(RecyclerView parent, View view, SpanInfo spanInfo) 
	{
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
		{
            GridLayoutManager.LayoutParams gridLp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanInfo.spanIndex = gridLp.getSpanIndex();
            spanInfo.spanSize = gridLp.getSpanSize();
        } 
		else if (layoutManager instanceof StaggeredGridLayoutManager)
		{
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            StaggeredGridLayoutManager.LayoutParams sglLayoutParams =(StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            spanInfo.spanIndex = sglLayoutParams.getSpanIndex();
            spanInfo.spanSize = sglLayoutParams.isFullSpan() ? staggeredGridLayoutManager.getSpanCount() : 1;
        } 
		else if (layoutManager instanceof LinearLayoutManager) 
		{
            spanInfo.spanIndex = 0;
            spanInfo.spanSize = 1;
        } 
		else 
		{
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    /**
     * True for the first spanCount adapter positions; with spanCount 3 that is positions 0 to 2,
     * whatever their span sizes.
     */
    private static boolean isInFirstRow(int index, int spanCount)
	{
        return index < spanCount;
    }

    /**
     * True when the item reaches the final column. With spanCount 3, spanIndex 2 and size 1 sum to
     * 3, so it is true. In a linear list 0 + 1 equals 1, so every item is a last span.
     */
    private static boolean isLastSpan(int spanIndex, int spanSize, int spanCount)
	{
        return spanIndex + spanSize == spanCount;
    }

    /**
     * Copies the span count, orientation and reverse flag from the layout manager. The order of
     * the tests follows the same rule as fillSpanInfo, and a linear list reports one span.
     */
    private static void fillLayoutInfo(RecyclerView recyclerView, LayoutInfo layoutInfo)
	{
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLm = (GridLayoutManager) layoutManager;
            layoutInfo.spanCount = gridLm.getSpanCount();
            layoutInfo.orientation = gridLm.getOrientation();
            layoutInfo.reverseLayout = gridLm.getReverseLayout();
        }
		else if (layoutManager instanceof StaggeredGridLayoutManager)
		{
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
            layoutInfo.spanCount = sglm.getSpanCount();
            layoutInfo.orientation = sglm.getOrientation();
            layoutInfo.reverseLayout = sglm.getReverseLayout();
        }
		else if (layoutManager instanceof LinearLayoutManager)
		{
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            layoutInfo.spanCount = 1;
            layoutInfo.orientation = lm.getOrientation();
            layoutInfo.reverseLayout = lm.getReverseLayout();
        } 
		else
		{
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    /**
     * Integer division rounds itemCount - 1 down to a multiple of spanCount, which gives the first
     * position of the final row. With itemCount 7 and spanCount 3, 6 / 3 * 3 = 6, so only position
     * 6 is in the last row. With itemCount 6 the result is 3, so positions 3 to 5 are. In
     * horizontal layouts this group is the final column.
     */
    private static boolean isInLastRow(int index, int spanCount, int itemCount) 
	{
        return index >= (itemCount - 1) / spanCount * spanCount;
    }

    @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) 
	{
        // A disabled decoration reserves nothing for any item.
        if (disabled)
		{
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Adapter position, which the last-row test compares against the item count from the
        // state.
        int index = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (layoutInfo == null) 
		{
            layoutInfo = new LayoutInfo(parent);
        }
		else 
		{
            fillLayoutInfo(parent, layoutInfo);
        }
        int spanCount = layoutInfo.spanCount;
        int orientation = layoutInfo.orientation;
        boolean reverseLayout = layoutInfo.reverseLayout;

        // Vertical layouts reserve the divider width on the right of every item, last spans
        // included. They reserve the divider height below each item, or above it when reversed,
        // which is where onDraw places the row strip in that mode.
        if (orientation == GridLayoutManager.VERTICAL) 
		{
            fillSpanInfo(parent, view, spanInfo);
            if (reverseLayout) 
			{
                outRect.left = 0;
                outRect.top = divider.getIntrinsicHeight();
                outRect.right = divider.getIntrinsicWidth();
                outRect.bottom = 0;
                return;
            }
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = divider.getIntrinsicWidth();
            outRect.bottom = divider.getIntrinsicHeight();
        } 
		else 
		{
            // Horizontal layouts always reserve the divider height below each item. The side width
            // goes on the right, or on the left when reversed, for every item outside the last
            // group of positions. In a 5-item linear list, only position 4 gets no side space.
            if (reverseLayout) 
			{
                outRect.left = isInLastRow(index, spanCount, itemCount) ? 0 : divider.getIntrinsicWidth();
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = divider.getIntrinsicHeight();
                return;
            }
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = isInLastRow(index, spanCount, itemCount) ? 0 : divider.getIntrinsicWidth();
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) 
	{
        // Returning here avoids fillLayoutInfo, which would throw for a missing layout manager
        // because null passes none of its instanceof tests.
        if (parent.getLayoutManager() == null) 
		{
            return;
        }
        // find info about span count and orientation
        if (layoutInfo == null)
		{
            layoutInfo = new LayoutInfo(parent);
        }
		else 
		{
            fillLayoutInfo(parent, layoutInfo);
        }
        int spanCount = layoutInfo.spanCount;
        int orientation = layoutInfo.orientation;
        boolean reverseLayout = layoutInfo.reverseLayout;
        if (orientation == GridLayoutManager.VERTICAL) 
		{
            if (reverseLayout)
			{
                canvas.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                boolean drawAllEdges = childCount >= state.getItemCount(); // check if the grid will fit entirely without scrolling
                for (int i = 0; i < childCount; i++) 
				{
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    // The bounds include decoration offsets and margins, and the child's
                    // translation is added so that dividers move with animated items.
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    int left = bounds.left + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int right = bounds.right + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int top = bounds.top + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                    // In a reversed vertical layout the row strip lies across the top of the
                    // bounds, inside the space that getItemOffsets reserved above the item.
                    int bottom = top + divider.getIntrinsicHeight();
                    // skip the divider for items in the last row unless every item is visible
                    if (drawAllEdges || !isInLastRow(childPosition, spanCount, itemCount)) 
					{
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                    // edge divider for items in the first row
                    if ((drawAllEdges || includeEdges) && isInFirstRow(childPosition, spanCount))
					{
                        // Reversed rows stack upward, so the first row's edge strip is the divider
                        // height ending at the bottom of the bounds.
                        int topEdge = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        int bottomEdge = topEdge - divider.getIntrinsicHeight();
                        // draw the divider at bottom
                        divider.setBounds(left, bottomEdge, right, topEdge);
                        divider.draw(canvas);
                    }
                    fillSpanInfo(parent, child, spanInfo);
                    // Items in the last span get no vertical strip; a full-span staggered item
                    // always counts as last.
                    boolean lastSpan = isLastSpan(spanInfo.spanIndex, spanInfo.spanSize, spanCount);
                    // don't draw right divider for last spans
                    if (!lastSpan) 
					{
                        // get top and bottom offset for divider
                        top = bounds.top + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        // right - drawable.getIntrinsicWidth basically left side for the right divider
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                }
                canvas.restore();
            } 
			else
			{
                canvas.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                // Without full visibility, the last row's bottom strip and the first row's top
                // strip are left out, unless includeEdges asks for the top one.
                boolean drawAllEdges = childCount >= state.getItemCount(); // check if the grid will fit entirely without scrolling
                for (int i = 0; i < childCount; i++) 
				{
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    // draw dividers for bottom edges
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    int left = bounds.left + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int right = bounds.right + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                    // The row strip takes the divider height at the bottom of the bounds, which is
                    // the space getItemOffsets reserved below the item.
                    int top = bottom - divider.getIntrinsicHeight();
                    // skip the divider for items in the last row unless every item is visible
                    if (drawAllEdges || !isInLastRow(childPosition, spanCount, itemCount)) 
					{
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                    // edge divider for items in the first row
                    if ((drawAllEdges || includeEdges) && isInFirstRow(childPosition, spanCount)) 
					{
                        // The top edge strip covers the top of the decorated bounds, where
                        // getItemOffsets reserves no offset in this mode.
                        int topEdge = bounds.top + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        int bottomEdge = topEdge + divider.getIntrinsicHeight();
                        // draw the divider at top
                        divider.setBounds(left, topEdge, right, bottomEdge);
                        divider.draw(canvas);
                    }
                    fillSpanInfo(parent, child, spanInfo);
                    boolean lastSpan = isLastSpan(spanInfo.spanIndex, spanInfo.spanSize, spanCount);

                    // don't draw right divider for last spans
                    if (!lastSpan) 
					{
                        // get top and bottom offset for divider
                        top = bounds.top + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        // right - drawable.getIntrinsicWidth basically left side for the right divider
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                }
                canvas.restore();
            }
        } 
		else 
		{
            if (reverseLayout)
			{
                canvas.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) 
				{
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    // draw dividers for bottom edges
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    int left = bounds.left + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int right = bounds.right + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                    // Unlike the vertical branches, the bottom strip is drawn for every child,
                    // with no last-row or drawAllEdges check.
                    int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);

                    // In a horizontal layout the last row is the final group of spanCount
                    // positions, that is, the last column. Its items get no side strip, which
                    // matches the zero side offset from getItemOffsets.
                    boolean lastRow = isInLastRow(childPosition, spanCount, itemCount);

                    // no side divider for items in the last line
                    if (!lastRow)
					{
                        // get top and bottom offset for divider
                        top = bounds.top + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        // divider on the left side
                        right = left + divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                }
                canvas.restore();
            }
			else
			{
                // Same as the reversed horizontal branch, except that the side strip sits at the
                // right edge of the bounds.
                canvas.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) 
				{
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    // draw dividers for bottom edges
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    int left = bounds.left + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int right = bounds.right + Math.round(android.support.v4.view.ViewCompat.getTranslationX(child));
                    int bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                    int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);

                    boolean lastRow = isInLastRow(childPosition, spanCount, itemCount);

                    // no side divider for items in the last line
                    if (!lastRow)
					{
                        // get top and bottom offset for divider
                        top = bounds.top + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(android.support.v4.view.ViewCompat.getTranslationY(child));
                        // right - drawable.getIntrinsicWidth basically left side for the right divider
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                }
                canvas.restore();
            }
        }
    }

    /**
     * Cached layout parameters; the constructor fills them at once, so it throws for the same
     * unsupported managers that fillLayoutInfo rejects.
     */
    private static final class LayoutInfo 
	{
        LayoutInfo(RecyclerView parent) 
		{
            fillLayoutInfo(parent, this);
        }

        public int spanCount;
        public int orientation;
        public boolean reverseLayout;
    }

    private static final class SpanInfo 
	{
        /**
         * Both values stay -1 until fillSpanInfo first runs.
         */
        public int spanIndex = -1;
        public int spanSize = -1;
    }
};
