/*
 * An ImageView that sizes itself to its drawable's intrinsic aspect ratio. The constructor reads
 * the fit flags, an optional ancestor id and two ratios into final fields. On each measure pass,
 * onMeasure takes the space the parent offers minus padding and may shrink it to a fraction of the
 * nearest ancestor with that id. It then fits the drawable to the width, the height or both, and
 * otherwise falls back to the ImageView's own measuring.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean fitWidth;
    private final boolean fitHeight;
    private final int ratioViewId;
    /**
     * The fraction of the ancestor's width to cap at; with heightRatio also at its default of 1,
     * no cap is applied even when an ancestor id is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // The fit attribute is a flag set: bit 1 fits the width and bit 2 fits the height. Both may
        // be set.
        fitWidth = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 1) == 1;
        fitHeight = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 2) == 2;
        // View.NO_ID means no ancestor cap.
        ratioViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioView, View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1F);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1F);
        // Every attribute is read into the final fields before the array is recycled; the array
        // must not be touched afterwards.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        // Only the size part of each spec is used and its mode is ignored, so these are the
        // content area the parent offers.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - hPad;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - vPad;
        // Limit the available size by a fraction of the ancestor view with the configured id
        if (ratioViewId != View.NO_ID && (widthRatio != 1D || heightRatio != 1D)) {
            ViewParent target = getParent();
            // The walk ends at the window's root, which is a parent but not a view.
            while (target instanceof View) {
                View v = (View) target;
                if (v.getId() == ratioViewId) {
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp != null) {
                        double max;
                        // A positive layout width is a fixed pixel size and is used directly;
                        // match_parent and wrap_content are negative, so the measured width is
                        // used instead. Example: ancestor width 1000, widthRatio 0.5, hPad 20
                        // gives 480, which replaces maxWidth only if it is smaller and positive.
                        max = (lp.width > 0 ? lp.width : v.getMeasuredWidth()) * widthRatio - hPad;
                        if (max > 0 && maxWidth > max) {
                            maxWidth = max;
                        }
                        max = (lp.height > 0 ? lp.height : v.getMeasuredHeight()) * heightRatio - vPad;
                        if (max > 0 && maxHeight > max) {
                            maxHeight = max;
                        }
                    }
                    // Only the nearest ancestor with the id counts, even when it has no layout
                    // params.
                    break;
                }
                target = target.getParent();
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            if (fitWidth && fitHeight) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    // The smaller scale keeps both sides inside the box. Example: box 400x300,
                    // drawable 200x100 gives r = min(2, 3) = 2, so the view is 400x200 plus
                    // padding.
                    double r = Math.min(Math.abs(maxWidth / w), Math.abs(maxHeight / h));
                    // Adding 0.5 before the int cast rounds a non-negative size to the nearest
                    // pixel.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(hPad + (int) (w * r + 0.5), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(vPad + (int) (h * r + 0.5), MeasureSpec.EXACTLY));
                    return;
                }
            } else if (fitWidth) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();
                if (w > 0) {
                    // The width spec passes through unchanged and the height follows the ratio.
                    // Example: maxWidth 300 with a 200x100 drawable gives 150 plus vertical
                    // padding.
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(vPad + (int) (maxWidth * h / w + 0.5), MeasureSpec.EXACTLY));
                    return;
                }
            } else if (fitHeight) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();
                if (h > 0) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(hPad + (int) (maxHeight * w / h + 0.5), MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                    return;
                }
            }
        }

        // Reached with no drawable, no fit flag, or intrinsic sizes that are not positive.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
