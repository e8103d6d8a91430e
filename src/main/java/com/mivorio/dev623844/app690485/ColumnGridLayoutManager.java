/*
 * A grid layout manager that may raise the column count on large screens, so that columns stay
 * close to the width they would have if the whole screen were split into the asked count. The
 * count asked for is kept in columns. The computed count is set through the base class, so each
 * new computation starts again from the asked count. The RecyclerView is held weakly from attach
 * to detach, and when it has no width yet, a one-shot layout listener runs the computation once
 * layout is done.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columns;
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    /**
     * Returns spans unchanged when no view is attached or the screen is not large; otherwise it
     * searches upward from spans.
     */
    protected final int computeSpanCount(int spans) {
        final RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) {
            return spans;
        }
        if (recyclerView.getWidth() == 0) {
            ViewTreeObserver vto = recyclerView.getViewTreeObserver();
            // The listener reruns this computation once the view has a width. Each zero-width call
            // registers another listener.
            vto.addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            return spans;
        }

        Context context = recyclerView.getContext();
        if (DeviceUtils.isLargeScreen(context)) {
            int recyclerWidth = recyclerView.getWidth();
            // Example: screen 1200, spans 3 gives a target of 400. For a 2000-wide view, 3 spans
            // differ by 266, 4 by 100 and 5 by 0; 6 differs by 67, which is worse than the last,
            // so the loop stops and returns 5. At most spans+8 is tried.
            int targetColumnWidth = DeviceUtils.getScreenWidth(context) / spans;
            int span = spans;
            int minDeltaW = Integer.MAX_VALUE;
            int deltaW, lastDeltaW = Integer.MAX_VALUE;

            // Pick the span count whose column width is closest to the target width
            for (int i = 0; i < 9; i++) {
                int candidateSpans = spans + i;
                int columnWidth = recyclerWidth / candidateSpans;
                deltaW = Math.abs(columnWidth - targetColumnWidth);
                if (deltaW < minDeltaW) {
                    minDeltaW = deltaW;
                    span = candidateSpans;
                } else if (deltaW > lastDeltaW) {
                    break;
                }
                lastDeltaW = deltaW;
            }

            return span;
        }

        return spans;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView rv) {
            recyclerView = rv;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // The listener removes itself before computing, so it runs once per registration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            int spans = computeSpanCount(columns);
            // Set through the base class, so columns keeps the asked count.
            ColumnGridLayoutManager.super.setSpanCount(spans);
        }
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Tracks the count asked for. Computed counts bypass this, so each computation starts
        // from the asked count.
        columns = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<>(view);
        // The attached view must be stored first, or the computation returns the asked count
        // unchanged.
        super.setSpanCount(computeSpanCount(columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Clearing the reference drops the view and makes computeSpanCount return the asked count
        // until the next attach.
        recyclerRef = new WeakReference<>(null);
    }
}
