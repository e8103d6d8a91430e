/*
 * ImageView that tints its image from a tintColors attribute using a SRC_IN color filter. The
 * constructors read the attribute once. When the color list is stateful, each drawable state
 * change picks the matching color again.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readTintAttributes(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching entry gets 0, which is fully transparent.
            int color = tintList.getColorForState(this.getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private void readTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Without a context no attributes are read, and the view stays untinted.
        if (context == null) {
            return;
        }
        TintTypedArray a = null;
        try {
            a = TintTypedArray.obtainStyledAttributes(context,
                    attrs, R.styleable.TintableImageView, defStyle, 0);
            // A resource reference is resolved through AppCompatResources. Otherwise the
            // attribute's inline value is read, which leaves tintList null when the attribute is
            // absent.
            int resourceId = a.getResourceId(R.styleable.TintableImageView_tintColors, 0);
            if (resourceId != 0) {
                tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resourceId);
            } else {
                tintList = a.getColorStateList(R.styleable.TintableImageView_tintColors);
            }
            a.recycle();
            // The array is recycled before tinting, and the tint is applied at once so the first
            // draw already has its color.
            applyTint();
        } catch (Resources.NotFoundException e) {
            // Missing tint resources leave the view untinted
            if (a != null) {
                a.recycle();
            }
        }
    }
}
