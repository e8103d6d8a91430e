/*
 * Spaces RecyclerView items evenly. Each item gets half the requested gap on all four sides, and
 * the list gets the same half as padding, so the edges match the gaps. For example, 16 dp gives 8
 * dp per side, so there are 16 dp between items and 16 dp at the edges.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration 
{
    private int spacing;

    public SpacingItemDecoration(Context context, float spacingDp)
    {
        spacing = DisplayUtils.dpToPx(context,spacingDp / 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Padding is set only when it differs, and turning off clip-to-padding lets items scroll
        // through the padding.
        if (parent.getPaddingLeft() != spacing)
        {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
