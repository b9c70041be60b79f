/*
 * Static helpers that let the refresh code treat two kinds of objects alike: a CacheableObject
 * directly, and a FilledAdMBObject through the CacheableObject it wraps. Any other object counts
 * as not refreshable.
 */
package com.amazon.tv.launcher.events.refresh;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.CacheableObject;

public class ItemRefreshHelper {
    public static long calculateRemainingTtlFromExpirationTime(long expirationTimeMs) {
        // Result is negative once the expiration time has passed; for example, expiring at 5000
        // with now at 7000 gives -2000.
        return expirationTimeMs - System.currentTimeMillis();
    }

    public static CacheableObject getCacheableObject(Object o) {
        if (o instanceof CacheableObject) {
            return (CacheableObject) o;
        } else if (o instanceof FilledAdMBObject) {
            return ((FilledAdMBObject) o).getCacheableObject();
        } else {
            return null;
        }
    }

    public static boolean isRefreshable(Object o) {
        return (o instanceof CacheableObject) || (o instanceof FilledAdMBObject);
    }

    /**
     * Anything that is neither kind comes back unchanged, so callers still get a non-null value
     * for non-null input; a null input returns null.
     */
    public static Object tryExtractRefId(Object item) {
        if (item instanceof CacheableObject) {
            return ((CacheableObject)item).getRef();
        } else if (item instanceof FilledAdMBObject) {
            return ((FilledAdMBObject) item).getCacheableObject().getRef();
        } else {
            return item;
        }
    }
}
