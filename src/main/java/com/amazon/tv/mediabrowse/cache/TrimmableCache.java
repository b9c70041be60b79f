/*
 * Declares caches that can be trimmed, either with no argument or by a fraction.
 */
package com.amazon.tv.mediabrowse.cache;

public interface TrimmableCache {
    void trim();

    void trim(float fraction);
}
