package com.amazon.tv.sics;

import android.util.Log;

import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsNotReadyException;
import com.amazon.sics.SicsOperationProgress;

import java.util.ConcurrentModificationException;

/**
 * Class for SICS utility methods.
 */
public class SicsUtils {


    /**
     * Log tag is the fully qualified class name.
     */
    private static final String TAG = SicsUtils.class.getName();

    /**
     * Obtains the number of elements in a SICS cache.
     * @param imageCache Cache to check.
     * @param operationstate {@link com.amazon.sics.SicsOperationProgress}
     * @param imagestate {@link com.amazon.sics.SicsImageState}
     * @return The number of elements in the given cache. -1 if an error occurs while we check the
     * image cache.
     */
    public static int getSicsCacheSize(ISicsCache imageCache, SicsOperationProgress operationstate, SicsImageState imagestate) {
        // -1 distinguishes a failed check from an empty cache, which returns 0.
        try {
            int cacheSize = 0;
            // The result is counted by iterating it. A change to the cache during iteration is
            // caught below and reported as -1.
            for (ISicsImage image : imageCache.query(operationstate, imagestate)) {
                ++cacheSize;
            }
            return cacheSize;
        } catch (SicsNotReadyException snre) {
            Log.w(TAG, "Error checking SICS cache size", snre);
        } catch (ConcurrentModificationException cme) {
            Log.w(TAG, "Error checking SICS cache size", cme);
        }
        // Reached only after one of the caught exceptions.
        return -1;
    }
}
