/*
 * Glide image target that shows drawables in an ImageView with a ColorMatrix color filter applied.
 * Placeholders pass through setDrawable, and loaded resources pass through onResourceReady; each
 * is filtered when a matrix is set. The loaded drawable is kept in a field so lifecycle callbacks
 * can start and stop it, and so setColorMatrix can filter it again later. Static images that are
 * nearly square in a nearly square view are wrapped before display.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorMatrixImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {

    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.drawable.GlideDrawable drawable;
    /**
     * Nothing here changes this value, so each loaded or re-filtered drawable is set to loop
     * indefinitely.
     */
    private int loopCount = com.bumptech.glide.load.resource.drawable.GlideDrawable.LOOP_FOREVER;

    public ColorMatrixImageTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable next) {
        view.setImageDrawable(next);
    }

    @Override
    public final void onStart() {
        if (drawable != null) {
            drawable.start();
        }
    }

    @Override
    public final void onStop() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        // A null matrix only affects later loads, and the filter already on the current drawable
        // stays. mutate() keeps the filter from reaching other drawables that share the same
        // state.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.setLoopCount(loopCount);
            showDrawable(drawable);
        }
    }

    @Override
    public final void setDrawable(Drawable placeholder) {
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    /**
     * Shows the drawable unchanged, because filtering is done in onResourceReady and
     * setColorMatrix.
     */
    @Override
    protected final void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable next) {
        showDrawable(next);
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        if (!resource.isAnimated()) {
            // Example: a 100x102 view gives about 0.980 and a 200x200 image gives 1.0, both within
            // 0.05 of 1, so the image is wrapped at width 100.
            float viewRatio = ((float)view.getWidth()) / ((float)view.getHeight());
            float imageRatio = ((float)resource.getIntrinsicWidth()) / ((float)resource.getIntrinsicHeight());
            // Nearly square images in nearly square views are wrapped to keep them square
            if ((Math.abs(viewRatio - 1F) <= 0.05F) &&((Math.abs(imageRatio - 1F) <= 0.05F))) {
                resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, view.getWidth());
            }
        }

        if ((resource != null) && (colorMatrix != null)) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        // The filter is set before super shows the drawable. Only then is the drawable kept and
        // started, so onStart and onStop have something to act on.
        super.onResourceReady(resource, transition);
        drawable = resource;
        drawable.setLoopCount(loopCount);
        drawable.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

}
