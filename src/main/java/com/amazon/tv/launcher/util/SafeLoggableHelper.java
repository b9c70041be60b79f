package com.amazon.tv.launcher.util;

import android.util.Log;

/**
 * Wraps Log.isLoggable, trimming tags to at most 23 characters.
 */
public class SafeLoggableHelper {

    /**
     * This function checks to see if the logs should be printed.
     */
    public boolean isSafeLoggable(String tag, int level) {
        // Older Android releases throw from isLoggable for tags longer than 23 characters. The tag
        // must not be null.
        if (tag.length() >= 23) {
            tag = tag.substring(0, 23);
        }
        return Log.isLoggable(tag, level);
    }
}
