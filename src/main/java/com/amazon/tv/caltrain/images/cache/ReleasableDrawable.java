/*
 * An abstract Drawable wrapper that subclasses make releasable by implementing release. Its
 * constructor only hands the wrapped drawable to DrawableWrapper.
 */
package com.amazon.tv.caltrain.images.cache;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public abstract class ReleasableDrawable extends DrawableWrapper implements Releasable {
    public ReleasableDrawable(Drawable drawable) {
        super(drawable);
    }
}
