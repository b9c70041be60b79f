package com.amazon.tv.caltrain.images.cache;

import android.graphics.drawable.Drawable;

/**
 * Abstract: each subclass wraps a Drawable and must supply release().
 */
public abstract class ReleasableDrawable extends DrawableWrapper implements Releasable {
    public ReleasableDrawable(Drawable drawable) {
        super(drawable);
    }
}
