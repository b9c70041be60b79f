/*
 * Strips a string down to the characters allowed in metric names, reusing one shared 64-char
 * buffer under a lock.
 */
package com.amazon.tv.metrics;

public class MetricsUtil {

    private static final char[] sCleanMetricName = new char[64];

    public static String cleanStringForMetricName(String original){
        String retval;
        // Input is cut to 64 characters before filtering, so the output never exceeds 64 and later
        // characters are never looked at; a null input throws.
        int len = Math.min(original.length(), sCleanMetricName.length);

        synchronized(sCleanMetricName) {
            original.getChars(0, len, sCleanMetricName, 0);
            int newLen = 0;
            for(int i = 0; i < len; ++i) {
                char ch = sCleanMetricName[i];
                // Keeps @, A-Z, a-z, the range - . / 0-9 :, backslash and underscore; for example,
                // "My Show: S1!" becomes "MyShow:S1".
                if (ch >= '@' && ch <= 'Z' ||
                        ch >= 'a' && ch <= 'z' ||
                        ch >= '-' && ch <= ':' ||
                        // Still allow '\' because that's a valid character in a metric name.
                        ch == '\\' ||
                        ch == '_') {
                    sCleanMetricName[newLen] = ch;
                    ++newLen;
                }
            }
            retval = new String(sCleanMetricName, 0, newLen);
        }
        return retval;
    }
}
