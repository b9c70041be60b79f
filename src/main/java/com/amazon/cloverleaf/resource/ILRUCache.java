package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import com.amazon.cloverleaf.util.func.Optional;

/**
 * A cache of decoded drawables by key: acquire puts one in use, release hands it back if held.
 */
public interface ILRUCache {
    void acquire(String key, Drawable resource);

    Optional<Drawable> release(String key);
}
