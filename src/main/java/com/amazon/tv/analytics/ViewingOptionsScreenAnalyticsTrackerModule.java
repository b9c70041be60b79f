/*
 * Provides, for dependency injection, a singleton-scoped AnalyticElement named
 * ViewingOptionsScreen.
 */
package com.amazon.tv.analytics;

import dagger.Provides;

import javax.inject.Singleton;

public class ViewingOptionsScreenAnalyticsTrackerModule {
    @Provides
    @Singleton
    public AnalyticElement provideAnalyticElement() {
        return new AnalyticElement("ViewingOptionsScreen");
    }
}
