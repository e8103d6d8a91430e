package com.mivorio.dev623844.app690485;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies an optional ColorMatrix as a color filter to placeholders and loaded drawables shown in
 * the ImageView.
 */
public class ColorMatrixImageTarget extends com.bumptech.glide.f.b.c {

    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b drawable;
    private int loopCount = -1;

    public ColorMatrixImageTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b next) {
        ((ImageView) h).setImageDrawable(next);
    }

    @Override
    public final void a() {
        if (drawable != null) {
            drawable.start();
        }
    }

    @Override
    public final void b() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        // Takes effect only once a drawable has loaded. A null matrix leaves the current filter as
        // it is.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() keeps the filter off other drawables that share this one's constant state.
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.a(loopCount);
            showDrawable(drawable);
        }
    }

    @Override
    public final void c(Drawable placeholder) {
        // A null matrix shows the placeholder without a filter.
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        ((ImageView) h).setImageDrawable(placeholder);
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // A resource of any other type fails here with ClassCastException.
        a((com.bumptech.glide.load.resource.a.b) resource, transition);
    }

    @Override
    protected final void a(Object next) {
        showDrawable((com.bumptech.glide.load.resource.a.b) next);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        if (!resource.a()) {
            // Example: a 100x103 view gives 0.971, within the 0.05 tolerance. A zero height gives
            // Infinity or NaN, both comparisons fail, and nothing is wrapped.
            float viewRatio = ((float)((ImageView) h).getWidth()) / ((float)((ImageView) h).getHeight());
            float imageRatio = ((float)resource.getIntrinsicWidth()) / ((float)resource.getIntrinsicHeight());
            // Nearly square images in nearly square views are wrapped to keep them square
            if ((Math.abs(viewRatio - 1F) <= 0.05F) &&((Math.abs(imageRatio - 1F) <= 0.05F))) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
            }
        }

        if ((resource != null) && (colorMatrix != null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.a(resource, transition);
        // Kept so setColorMatrix can filter it again later.
        drawable = resource;
        drawable.a(loopCount);
        drawable.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

}
