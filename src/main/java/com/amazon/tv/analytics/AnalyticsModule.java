/*
 * Dagger module that supplies Analytics and the trackers built on it. Analytics and
 * ComradeSubscriptionAnalytics are provided as singletons, while the other trackers are created
 * anew for each injection. provideAnalytics reads the remote async setting, but
 * Analytics.getInstance keeps the first instance it makes. Because of that, the setting only takes
 * effect the first time an Analytics is created in the process.
 */
package com.amazon.tv.analytics;

import android.app.Application;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.Provides;

import javax.inject.Singleton;

public class AnalyticsModule {
    private final Application mApplication;

    public AnalyticsModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    @Singleton
    public Analytics provideAnalytics(RemoteSettings settings) {
        // Whether analytics run through the async manager comes from the remote setting.
        boolean async = settings.getUseAsyncAnalyticsImpl().getValue();
        return Analytics.getInstance(this.mApplication, async);
    }

    @Provides
    @Singleton
    public ComradeSubscriptionAnalytics provideComradeSubscriptionAnalytics(Analytics analytics) {
        return new ComradeSubscriptionAnalytics(analytics);
    }

    @Provides
    public ContextMenuAnalytics provideContextMenuAnalytics(Analytics analytics) {
        return new ContextMenuAnalytics(analytics);
    }

    @Provides
    public ContextMenuHintAnalytics provideContextMenuHintAnalytics(Analytics analytics) {
        // Each hint tracker gets its own empty Props and a root element named
        // "AmbientContextMenuHint" whose id is a new random UUID, so separate injections report
        // under different ids.
        return new ContextMenuHintAnalytics(analytics, new Props(), new AnalyticElement("AmbientContextMenuHint"));
    }

    @Provides
    public ScreenAnalyticsTracker provideScreenAnalyticsTracker(Analytics analytics) {
        return new ScreenAnalyticsTracker(analytics);
    }

    @Provides
    public TvBrowseAnalyticsTracker provideTvBrowseAnalyticsTracker(Analytics analytics) {
        return new TvBrowseAnalyticsTracker(analytics);
    }

    @Provides
    public VideoItemMiniDetailsAnalyticsTracker provideVideoItemMiniDetailsAnalyticsTracker(Analytics analytics) {
        return new VideoItemMiniDetailsAnalyticsTracker(analytics);
    }
}
