/*
 * Builder-made settings: a sync schedule that defaults to SyncConfig's own defaults, and a
 * dynamic-endpoint flag left false unless set.
 */
package com.amazon.tv.parentalcontrols.sdk.model;

import lombok.Builder;
import lombok.Getter;

@Builder
public class PconRemoteConfig {
    @Getter
    @Builder.Default
    private final SyncConfig syncConfig = SyncConfig.builder().build();

    private final boolean shouldUseDynamicEndpoint;

    public boolean shouldUseDynamicEndpoint() {
        return shouldUseDynamicEndpoint;
    }
}
