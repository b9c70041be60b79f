package com.amazon.tv.util;

/**
 * An object holding resources that are given back with {@link #release()}.
 */
public interface Releasable {
    void release();
}
