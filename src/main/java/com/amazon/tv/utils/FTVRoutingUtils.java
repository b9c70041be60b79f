/*
 * Holds only a log tag, built by Utils.safeTag from the simple class name.
 */
package com.amazon.tv.utils;

public class FTVRoutingUtils {

    private static final String TAG = Utils.safeTag(FTVRoutingUtils.class.getSimpleName());
}
