package com.amazon.tv.util;

import android.view.animation.DecelerateInterpolator;

/**
 * Static instances of the type of interpolators that are acceptable
 */
public class DefaultInterpolator extends DecelerateInterpolator
{
    /**
     * Built when the class loads, with DecelerateInterpolator's default factor.
     */
    private static final DefaultInterpolator sInstance = new DefaultInterpolator();

    public static DefaultInterpolator getInstance() {
        return sInstance;
    }
}
