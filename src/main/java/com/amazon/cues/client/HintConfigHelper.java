/*
 * Converts a string-keyed delay config into a map keyed by HintDelayConfig, matching each
 * constant's toString against the keys without regard to case.
 */
package com.amazon.cues.client;

import com.amazon.cues.client.config.HintDelayConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helper class for retrieving hint delay configurations for a {@link CuesClient} instance.
 */
public final class HintConfigHelper {
    private HintConfigHelper(){}

    public static Map<HintDelayConfig, Long> getHintDelayConfig(final Map<String, Long> configMap) {
        //make map case insensitive!
        final Map<String, Long> configIgnoreCasedMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // A null input yields an empty result map.
        if (configMap != null) {
            configIgnoreCasedMap.putAll(configMap);
        }
        final Map<HintDelayConfig, Long> returnMap = new HashMap<>();
        // Keys that match no constant are dropped; when input keys differ only by case, the
        // TreeMap keeps the value put last.
        for (HintDelayConfig key : HintDelayConfig.values()) {
            if (configIgnoreCasedMap.containsKey(key.toString())) {
                returnMap.put(key, configIgnoreCasedMap.get(key.toString()));
            }
        }
        return returnMap;
    }

}
