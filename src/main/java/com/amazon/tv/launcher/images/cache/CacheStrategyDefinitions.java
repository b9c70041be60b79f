/*
 * Singleton that supplies the default image cache strategies keyed by name.
 * getDefaultDefinitions() builds a new insertion-ordered map on every call, so a caller may change
 * its copy without affecting later calls or other callers.
 */
package com.amazon.tv.launcher.images.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheStrategyDefinitions {
    public static final CacheStrategyDefinitions INSTANCE;

    private CacheStrategyDefinitions() {
    }

    public final Map<String, StrategyDefinition> getDefaultDefinitions() {
        // LinkedHashMap keeps the ten entries in the order they are put below.
        Map<String, StrategyDefinition> definitions = new LinkedHashMap<>();
        // In every entry exactly one of the first two arguments is null; the last argument is 0,
        // Long.MAX_VALUE, or Long.MAX_VALUE minus one for nav-icons.
        definitions.put("featured-rotator", new StrategyDefinition(null, 2, 3, 1, Long.MAX_VALUE));
        definitions.put("featured-rotator-prefetch", new StrategyDefinition(2, null, 1, 0, 0L));
        definitions.put("compose-featured-rotator-slot-zero", new StrategyDefinition(null, 2, 3, 3, Long.MAX_VALUE));
        definitions.put("compose-featured-rotator-prefetch", new StrategyDefinition(0, null, 0, 0, 0L));
        definitions.put("nav-icons", new StrategyDefinition(null, 10, 3, 1, Long.MAX_VALUE - 1L));
        definitions.put("below-fold-tiles", new StrategyDefinition(6, null, 2, 1, 0L));
        definitions.put("home-above-fold-tiles", new StrategyDefinition(null, 15, 3, 1, 0L));
        definitions.put("other-above-fold-tiles", new StrategyDefinition(6, null, 2, 1, 0L));
        definitions.put("other-tiles", new StrategyDefinition(0, null, 1, 1, 0L));
        definitions.put("cloverleaf-background", new StrategyDefinition(null, 1, 1, 0, 0L));
        return definitions;
    }

    static {
        // Built once when the class is initialized; the private constructor leaves INSTANCE as the
        // only object.
        INSTANCE = new CacheStrategyDefinitions();
    }

}
