/*
 * Wraps another ILRUCache and prefixes every key with the source string and a colon, so entries
 * from different sources are stored under prefixed keys in one shared cache.
 */
package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import com.amazon.cloverleaf.util.func.Optional;

/**
 * A synchronous, interned interface to an LRU cache.
 */
public class LRUBinding implements ILRUCache {
    private String mSource;
    private ILRUCache mCache;

    public LRUBinding(String source, ILRUCache cache) {
        mSource = source;
        mCache = cache;
    }

    @Override
    public void acquire(String key, Drawable resource) {
        // With source "ui", the key "bg.png" becomes "ui:bg.png".
        mCache.acquire(mSource + ":" + key, resource);
    }

    @Override
    public Optional<Drawable> release(String key) {
        return mCache.release(mSource + ":" + key);
    }
}
