package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Abstraction over a concrete image decoding facility.
 */
public interface ImageLoaderStub {
    /**
     * Decodes length bytes of data starting at offset. hasAlpha says whether the image may need an
     * alpha channel.
     */
    Drawable load(byte[] data, int offset, int length, boolean hasAlpha);

    Drawable load(InputStream is, boolean hasAlpha);

    /**
     * A hook for things such as bitmap pools.
     */
    void free(Drawable drawable);
}
