package com.amazon.tv.util;

import android.content.Context;

/**
 * A resource cache for handling Strings.
 */
public class QualifiedStringResourceCache extends QualifiedResourceCache {

    /**
     * @param context Context of the application
     * @param maxCacheSizeNum Max number of strings to store in memory.
     */
    public QualifiedStringResourceCache(Context context, int maxCacheSizeNum) {
        // Each of the three caches holds at most maxCacheSizeNum entries.
        super(context, maxCacheSizeNum);
    }

    /**
     * Returns the string unchanged.
     * @param qualifiedStr The string after qualification has been attempted.
     */
    @Override
    protected String processResString(String qualifiedStr) {
        // Passes null through when nothing was found, so lookup() returns null for missing names.
        return qualifiedStr;
    }
}
