package com.amazon.tv.carousel;

import com.amazon.sics.IFileIdentifier;

/**
 * Gives the placeholder image a cover shows when its item has no image of its own.
 */
public abstract class MissingImageFactory {

    public abstract IFileIdentifier getMissingImage(CoverItemProvider<?> provider);
}
