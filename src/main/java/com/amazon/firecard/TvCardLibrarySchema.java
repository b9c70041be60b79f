/*
 * Exposes the library's schema version as a fixed value from one static method.
 */
package com.amazon.firecard;

public class TvCardLibrarySchema {

    public static long getSchemaVersion() {
        return 17L;
    }
}
