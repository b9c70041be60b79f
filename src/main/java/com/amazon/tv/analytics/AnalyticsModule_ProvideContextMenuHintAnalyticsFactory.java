/*
 * Holds only a static helper that asks the module for a ContextMenuHintAnalytics and throws
 * NullPointerException if it returns null; the abstract class has no instance members of its own.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AnalyticsModule_ProvideContextMenuHintAnalyticsFactory implements Factory<ContextMenuHintAnalytics> {
    public static ContextMenuHintAnalytics provideContextMenuHintAnalytics(AnalyticsModule instance, Analytics analytics) {
        return (ContextMenuHintAnalytics) Preconditions.checkNotNull(instance.provideContextMenuHintAnalytics(analytics), "Cannot return null from a non-@Nullable @Provides method");
    }
}
