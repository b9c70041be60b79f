/*
 * Builder-made sync timing in seconds: an 18-hour interval (64800) and a 6-hour jitter (21600)
 * unless the builder overrides them.
 */
package com.amazon.tv.parentalcontrols.sdk.model;

import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SyncConfig {
    @Builder.Default
    private final long syncIntervalInSeconds = TimeUnit.HOURS.toSeconds(18);
    @Builder.Default
    private final long syncJitterIntervalInSeconds = TimeUnit.HOURS.toSeconds(6);
}
