package com.amazon.kso.blackbird.util;

import android.os.Build;
import android.util.Log;

public class Utils {
    public static final int MAX_TAG_LENGTH = 23;

    /**
     * This is a wrapper that deals with the max tag length that isLoggable has which is 23 characters. If tag is longer
     * than its truncated to the 23 characters which would make this call fail.
     *
     * @param tag
     *            Tag of the loggable entity
     * @param level
     *            The loggable level desired
     * @return Whether or not this level is loggable
     */
    public static boolean isSafeLoggable(String tag, int level) {
        boolean canLog;

        // A tag of 23 characters or more is checked by its first 23 only, so two long tags sharing
        // that prefix share one log level.
        if (tag.length() >= Utils.MAX_TAG_LENGTH) {
            canLog = Log.isLoggable(tag.substring(0, Utils.MAX_TAG_LENGTH), level);
        } else {
            canLog = Log.isLoggable(tag, level);
        }
        return canLog;
    }

    public static boolean isUserBuild() {
        // True only when Build.TYPE is exactly "user".
        return Build.TYPE.equals("user");
    }
}
