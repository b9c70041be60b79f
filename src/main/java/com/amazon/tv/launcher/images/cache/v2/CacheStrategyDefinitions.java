/*
 * Builds the default table of image cache strategies, keyed by the screen area or image group each
 * one applies to, and reached through the single INSTANCE. Each call to getDefaultDefinitions
 * fills a new map, so changes a caller makes to it never reach later calls.
 */
package com.amazon.tv.launcher.images.cache.v2;

import com.amazon.tv.launcher.images.cache.StrategyDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List of strategy definitions.
 */
public final class CacheStrategyDefinitions {

    public static final CacheStrategyDefinitions INSTANCE = new CacheStrategyDefinitions();

    /**
     * Private, so INSTANCE stays the only object.
     */
    private CacheStrategyDefinitions() { }

    // List of default strategy definitions.
    public Map<String, StrategyDefinition> getDefaultDefinitions() {
        // LinkedHashMap keeps insertion order, so iterating the result gives the keys in the order
        // they are put below. A repeated key would overwrite the earlier value in its original
        // position.
        Map<String, StrategyDefinition> defaultDefinitions = new LinkedHashMap<>();

        // In every entry exactly one of the first two arguments is non-null, and every entry with
        // a non-null first argument ends with 0L.
        defaultDefinitions.put(
                "featured-rotator",
                new StrategyDefinition(null, 2, 3, 1, Long.MAX_VALUE));

        // If we know what the next/previous items are to display (like fr), we can add cache here.
        defaultDefinitions.put(
                "featured-rotator-prefetch",
                new StrategyDefinition(2, null, 1, 0, 0L));

        defaultDefinitions.put(
                "compose-featured-rotator-slot-zero",
                new StrategyDefinition(null, 2, 3, 3, Long.MAX_VALUE));

        defaultDefinitions.put(
                "compose-featured-rotator-prefetch",
                new StrategyDefinition(0, null, 0, 0, 0L)
        );
        defaultDefinitions.put(
                "nav-icons",
                new StrategyDefinition(null, 10, 3, 1, Long.MAX_VALUE - 1)
        );

        // below fold grid
        defaultDefinitions.put(
                "below-fold-tiles",
                new StrategyDefinition(6, null, 2, 1, 0L)
        );

        // home page above fold grid
        defaultDefinitions.put(
                "home-above-fold-tiles",
                new StrategyDefinition(null, 15, 3, 1, 0L)
        );

        defaultDefinitions.put(
                "other-above-fold-tiles",
                new StrategyDefinition(6, null, 2, 1, 0L)
        );

        // all other tiles not in above/below fold
        defaultDefinitions.put(
                "other-tiles",
                new StrategyDefinition(0, null, 1, 1, 0L)
        );

        defaultDefinitions.put(
                "cloverleaf-background",
                new StrategyDefinition(null, 1, 1, 0, 0L)
        );

        return defaultDefinitions;
    }
}
