package com.amazon.tv.launcher.metrics.pivot;

/**
 * Declares no methods, so holders can rely only on the type itself.
 */
public interface IDataPointFactory {
}
