/*
 * Builds NavBarViewModel instances for Dagger from thirteen providers, one per view model
 * constructor argument. create or the constructor only stores the providers; each get call then
 * asks every provider for a value and hands the values to newInstance, which calls the view
 * model's constructor directly. newInstance can also be called on its own with ready-made
 * dependencies, skipping the providers entirely.
 */
package com.amazon.tv.launcher.navbar.viewmodel;

import com.amazon.tv.analytics.NavBarAnalytics;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.navbar.domain.repository.MenuTabsRepository;
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NavBarViewModel_Factory implements Factory<NavBarViewModel> {
    /**
     * Fields are declared alphabetically, while the constructor, create, get and newInstance all
     * follow the view model's argument order; when adding a dependency, update every one of these
     * so each provider still feeds the argument of its own type.
     */
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider;
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<FrameworkUtils> frameworkUtilsProvider;
    private final Provider<IsFirstBootChecker> isFirstBootCheckerProvider;
    private final Provider<MenuTabsRepository> menuTabsRepositoryProvider;
    private final Provider<IMetricsReporter> metricsProvider;
    private final Provider<NavBarAnalytics> navBarAnalyticsProvider;
    private final Provider<ProfileDataRepository> profileDataRepositoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<YacRowRepository> yacRowRepositoryProvider;

    /**
     * Only stores the providers; no provider is asked for a value here, so building the factory
     * creates no dependency objects.
     */
    public NavBarViewModel_Factory(Provider<CoroutineContextProvider> coroutineContextProvider, Provider<MenuTabsRepository> menuTabsRepositoryProvider, Provider<NavBarAnalytics> navBarAnalyticsProvider, Provider<YacRowRepository> yacRowRepositoryProvider, Provider<ProfileDataRepository> profileDataRepositoryProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider, Provider<IsFirstBootChecker> isFirstBootCheckerProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<AlexaClient> alexaClientProvider, Provider<EventBus> eventBusProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<IMetricsReporter> metricsProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.menuTabsRepositoryProvider = menuTabsRepositoryProvider;
        this.navBarAnalyticsProvider = navBarAnalyticsProvider;
        this.yacRowRepositoryProvider = yacRowRepositoryProvider;
        this.profileDataRepositoryProvider = profileDataRepositoryProvider;
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
        this.contextualFeaturedRotatorFeatureProvider = contextualFeaturedRotatorFeatureProvider;
        this.isFirstBootCheckerProvider = isFirstBootCheckerProvider;
        this.frameworkUtilsProvider = frameworkUtilsProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.metricsProvider = metricsProvider;
    }

    /**
     * Every call builds a new NavBarViewModel and calls get on each provider anew, left to right
     * in argument order as Java evaluates arguments; whether the view models share dependency
     * instances depends on how each provider is scoped, not on this factory.
     */
    @Override // javax.inject.Provider
    public NavBarViewModel get() {
        return newInstance(this.coroutineContextProvider.get(), this.menuTabsRepositoryProvider.get(), this.navBarAnalyticsProvider.get(), this.yacRowRepositoryProvider.get(), this.profileDataRepositoryProvider.get(), this.frFocusFeatureManagerProvider.get(), this.contextualFeaturedRotatorFeatureProvider.get(), this.isFirstBootCheckerProvider.get(), this.frameworkUtilsProvider.get(), this.alexaClientProvider.get(), this.eventBusProvider.get(), this.sleepStateObservableProvider.get(), this.metricsProvider.get());
    }

    /**
     * Static entry point equal to calling the constructor, taking the providers in the same order.
     */
    public static NavBarViewModel_Factory create(Provider<CoroutineContextProvider> coroutineContextProvider, Provider<MenuTabsRepository> menuTabsRepositoryProvider, Provider<NavBarAnalytics> navBarAnalyticsProvider, Provider<YacRowRepository> yacRowRepositoryProvider, Provider<ProfileDataRepository> profileDataRepositoryProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider, Provider<IsFirstBootChecker> isFirstBootCheckerProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<AlexaClient> alexaClientProvider, Provider<EventBus> eventBusProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<IMetricsReporter> metricsProvider) {
        return new NavBarViewModel_Factory(coroutineContextProvider, menuTabsRepositoryProvider, navBarAnalyticsProvider, yacRowRepositoryProvider, profileDataRepositoryProvider, frFocusFeatureManagerProvider, contextualFeaturedRotatorFeatureProvider, isFirstBootCheckerProvider, frameworkUtilsProvider, alexaClientProvider, eventBusProvider, sleepStateObservableProvider, metricsProvider);
    }

    /**
     * Passes the arguments through unchanged and in the same order, with no checks, so a null
     * argument reaches the view model constructor as is.
     */
    public static NavBarViewModel newInstance(CoroutineContextProvider coroutineContextProvider, MenuTabsRepository menuTabsRepository, NavBarAnalytics navBarAnalytics, YacRowRepository yacRowRepository, ProfileDataRepository profileDataRepository, FRFocusFeatureManager frFocusFeatureManager, ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature, IsFirstBootChecker isFirstBootChecker, FrameworkUtils frameworkUtils, AlexaClient alexaClient, EventBus eventBus, SleepIntentController.SleepStateObservable sleepStateObservable, IMetricsReporter metricsReporter) {
        return new NavBarViewModel(coroutineContextProvider, menuTabsRepository, navBarAnalytics, yacRowRepository, profileDataRepository, frFocusFeatureManager, contextualFeaturedRotatorFeature, isFirstBootChecker, frameworkUtils, alexaClient, eventBus, sleepStateObservable, metricsReporter);
    }
}
