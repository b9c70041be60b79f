/*
 * Dagger factory that yields the module's ViewingOptionsScreen element, either per instance
 * through get or statically through provideAnalyticElement.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory implements Factory {
    private final ViewingOptionsScreenAnalyticsTrackerModule module;

    public ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory(ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule) {
        module = viewingOptionsScreenAnalyticsTrackerModule;
    }

    public static ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory create(ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule) {
        return new ViewingOptionsScreenAnalyticsTrackerModule_ProvideAnalyticElementFactory(viewingOptionsScreenAnalyticsTrackerModule);
    }

    public static AnalyticElement provideAnalyticElement(ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule) {
        // Fails with NullPointerException carrying this message if the module method returns null,
        // because the binding is not marked nullable.
        return (AnalyticElement) Preconditions.checkNotNull(viewingOptionsScreenAnalyticsTrackerModule.provideAnalyticElement(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AnalyticElement get() {
        // Calls the module method on every get, so each call creates a new element.
        return provideAnalyticElement(module);
    }
}
