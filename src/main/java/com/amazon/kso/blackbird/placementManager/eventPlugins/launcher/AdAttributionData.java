/*
 * Carries one flag, with Lombok-generated accessors; it is false unless set.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import lombok.Data;

@Data
public class AdAttributionData {
    private boolean skipImpressionMetric;
}
