package com.amazon.tv.leanback.transition;

import android.content.Context;
import android.transition.Slide;
import android.util.AttributeSet;

/**
 * A {@link Slide} transition that clears its propagation whenever the slide edge is set.
 */
public class SlideNoPropagation extends Slide {

    public SlideNoPropagation() {
    }

    public SlideNoPropagation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSlideEdge(int slideEdge) {
        super.setSlideEdge(slideEdge);
        // Must follow super.setSlideEdge, which installs a side propagation; clearing it
        // afterwards removes the staggered per-view start delays.
        setPropagation(null);
    }
}
