package com.amazon.avod.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache levels.
 *
 */
public enum CacheLevel {

    L1("L1"),

    L2("L2");

    private final String mLevel;

    private CacheLevel(final String level) {
        mLevel = level;
    }

    /**
     * Lookup from level string to enumeration.
     */
    private static final Map<String, CacheLevel> LEVEL_MAP = makeLevelMap();

    /**
     * Factory method to retrieve CacheLevel from string representation.
     *
     * @param level  The string to convert to a CacheLevel.
     * @return  The cacheLevel or null if the string cannot be converted.
     */
    public static CacheLevel fromString(final String level) {
        // Lookup is an exact, case-sensitive match on the level string: "L1" gives L1, while "l1",
        // "L3" or null give null.
        return LEVEL_MAP.get(level);
    }

    /**
     * Build the map of string to enumeration.
     *
     * @return  The map with mLevel as the key and enumeration as the value.
     */
    private static Map<String, CacheLevel> makeLevelMap() {
        // This runs during class initialization after all constants exist, so values() already
        // holds L1 and L2.
        final Map<String, CacheLevel> levelMap = new HashMap<>();
        for (final CacheLevel cacheLevel : CacheLevel.values()) {
            levelMap.put(cacheLevel.getLevel(), cacheLevel);
        }
        return levelMap;
    }

    /**
     * Level string.
     *
     * @return mLevel
     */
    public String getLevel() {
        return mLevel;
    }
}
