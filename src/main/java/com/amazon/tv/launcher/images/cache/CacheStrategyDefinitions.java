package com.amazon.tv.launcher.images.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CacheStrategyDefinitions {
    public static final CacheStrategyDefinitions INSTANCE;

    private CacheStrategyDefinitions() {
    }

    public final Map getDefaultDefinitions() {
        // A new LinkedHashMap is built on each call, so callers may modify it freely, and
        // iteration follows insertion order.
        Map definitions = new LinkedHashMap();
        // Keys are the strategy names used for lookup. Each key may appear only once, since a
        // repeated put would silently replace the earlier entry.
        definitions.put("featured-rotator", new StrategyDefinition((Integer)null, 2, 3, 0, Long.MAX_VALUE, 9, (DefaultConstructorMarker)null));
        definitions.put("featured-rotator-prefetch", new StrategyDefinition(2, (Integer)null, 1, 0, 0L, 18, (DefaultConstructorMarker)null));
        definitions.put("compose-featured-rotator-slot-zero", new StrategyDefinition((Integer)null, 2, 3, 3, Long.MAX_VALUE, 1, (DefaultConstructorMarker)null));
        definitions.put("compose-featured-rotator-prefetch", new StrategyDefinition(0, (Integer)null, 0, 0, 0L, 18, (DefaultConstructorMarker)null));
        definitions.put("nav-icons", new StrategyDefinition((Integer)null, 10, 3, 0, Long.MAX_VALUE - 1L, 9, (DefaultConstructorMarker)null));
        definitions.put("below-fold-tiles", new StrategyDefinition(6, (Integer)null, 0, 0, 0L, 30, (DefaultConstructorMarker)null));
        definitions.put("home-above-fold-tiles", new StrategyDefinition((Integer)null, 15, 3, 0, 0L, 25, (DefaultConstructorMarker)null));
        definitions.put("other-above-fold-tiles", new StrategyDefinition(6, (Integer)null, 0, 0, 0L, 30, (DefaultConstructorMarker)null));
        definitions.put("other-tiles", new StrategyDefinition(0, (Integer)null, 1, 0, 0L, 26, (DefaultConstructorMarker)null));
        definitions.put("cloverleaf-background", new StrategyDefinition((Integer)null, 1, 1, 0, 0L, 17, (DefaultConstructorMarker)null));
        return definitions;
    }

    static {
        INSTANCE = new CacheStrategyDefinitions();
    }

}
