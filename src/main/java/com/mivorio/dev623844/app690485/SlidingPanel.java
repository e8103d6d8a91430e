/*
 * Bottom-aligned panel that opens and closes with an optional slide animation. setOpen tracks the
 * open state. On opening it lays the view out at the bottom of a RelativeLayout parent and slides
 * it up by its own height. On closing it slides down and fades, and hideListener hides it once the
 * animation ends. A parcelable SavedState holds one int after the superclass state.
 */
package com.mivorio.dev623844.app690485;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int     duration = 300;
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slide duration comes from the slideDuration attribute, 300 ms by default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        duration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setOpen(boolean open, boolean animate) {
        // Calls that ask for the current state return here without changing anything.
        if (open == expanded) {
            return;
        }
        // True when some part of the view is on screen; a panel that is not on screen is closed
        // without animation.
        boolean visible = getLocalVisibleRect(new Rect());

        Animation slideAnimation = null;

        AnimationSet animationSet = new AnimationSet(true);
        expanded = open;
        if (expanded) {
            // These params assume the parent is a RelativeLayout: full width, content height,
            // pinned to the bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.setLayoutParams(params);
            setVisibility(View.VISIBLE);
            if (animate) {
                // The slide starts one full height below the resting place and moves to 0.
                slideAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
            }
        } else {
            if (animate && visible) {
                slideAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                // The view stays visible while it slides and fades out, and the listener sets GONE
                // when the animation ends.
                slideAnimation.setAnimationListener(hideListener);
                animationSet.addAnimation(fadeAnimation);
            } else {
                setVisibility(GONE);
            }
        }

        if (animate && (slideAnimation != null)) {
            animationSet.addAnimation(slideAnimation);
            // The set's duration and shared interpolator apply to both the slide and the fade.
            animationSet.setDuration(duration);
            animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
            startAnimation(animationSet);
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) { }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) { }
    };

    static class SavedState extends BaseSavedState {
        int savedValue;

        /**
         * Reads the superclass state first and then the int, the same order in which writeToParcel
         * writes them.
         */
        private SavedState(Parcel in) {
            super(in);
            this.savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.savedValue);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
