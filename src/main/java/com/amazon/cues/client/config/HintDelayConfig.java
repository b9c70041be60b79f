package com.amazon.cues.client.config;

/**
 * Enum representing Hint delay configurations, for not full screen (NF) and full screen (FF) modes
 */
public enum HintDelayConfig {
    FIRST_HINT_DELAY_MILLIS_NF,
    DELAY_BETWEEN_HINT_MILLIS_NF,
    TIME_PER_HINT_MILLIS_NF,

    FIRST_HINT_DELAY_MILLIS_FF,
    DELAY_BETWEEN_HINT_MILLIS_FF,
    TIME_PER_HINT_MILLIS_FF
}
