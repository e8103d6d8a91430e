package com.mivorio.dev623844.app690485;

/**
 * The styleable arrays the custom views read, in res/values/attrs.xml.
 */
final class AttrResources {
    static final class StyleableAttrs {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
