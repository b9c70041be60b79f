/*
 * Root singleton Dagger graph for BuellerApplication: the listed modules supply its bindings, and
 * as an AndroidInjector it injects the application's own members.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.metrics.MetricsModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AnalyticsModule.class, AndroidInjectionModule.class, BuellerApplicationModule.class, EndpointModule.class, FTVModule.class, MediaBrowsePublicModule.class, MetricsModule.class, ViewingOptionsScreenAnalyticsTrackerModule.class, ConnectivityModule.class, FeatureFlagsModule.class, MemoryModule.class, SceneNodeSubcomponents.class, ProfilesModule.class, AuthModule.class})
public interface BuellerApplicationComponent extends AndroidInjector<BuellerApplication> {
}
