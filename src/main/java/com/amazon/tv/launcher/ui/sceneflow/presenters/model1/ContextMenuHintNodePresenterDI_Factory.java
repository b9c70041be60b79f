/*
 * Builds ContextMenuHintNodePresenterDI instances for Dagger from seven stored providers. Each
 * get() constructs a fresh presenter with the no-argument constructor, then resolves every
 * provider and passes the results to static injection helpers. Five values go through
 * HintNodePresenterDI_MembersInjector, and two go to the presenter's own setters for the metrics
 * reporter and the context menu analytics. Because injection happens inside get(), callers receive
 * a presenter whose injected fields are already filled, including the two that onHintFadeIn reads.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.ContextMenuHintAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only final providers and never caches a presenter, so one factory can be shared by any
 * number of callers.
 */
public final class ContextMenuHintNodePresenterDI_Factory implements Factory<ContextMenuHintNodePresenterDI> {
  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

  private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;

  private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;

  private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;

  private final Provider<IMetricsReporter> iMetricsReporterProvider;

  private final Provider<ContextMenuHintAnalytics> contextMenuAnalyticsProvider;

  /**
   * Stores the providers without calling get(), so no dependency is resolved until a presenter is
   * requested.
   */
  public ContextMenuHintNodePresenterDI_Factory(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<IMetricsReporter> iMetricsReporterProvider,
      Provider<ContextMenuHintAnalytics> contextMenuAnalyticsProvider) {
    this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
    this.appWatcherProvider = appWatcherProvider;
    this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
    this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
    this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
    this.iMetricsReporterProvider = iMetricsReporterProvider;
    this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same parameters in the same order.
   */
  public static ContextMenuHintNodePresenterDI_Factory create(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<LeakCanaryAppWatcher> appWatcherProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
      Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider,
      Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider,
      Provider<IMetricsReporter> iMetricsReporterProvider,
      Provider<ContextMenuHintAnalytics> contextMenuAnalyticsProvider) {
    return new ContextMenuHintNodePresenterDI_Factory(mOnboardPagesToHintsViewGatingFeatureProvider, appWatcherProvider, hintFetcherFactoryProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider, iMetricsReporterProvider, contextMenuAnalyticsProvider);
  }

  /**
   * Constructs a presenter without any injection. A presenter obtained only from here has a null
   * metrics reporter and analytics, and its onHintFadeIn would throw until both setters have been
   * called.
   */
  public static ContextMenuHintNodePresenterDI newInstance() {
    return new ContextMenuHintNodePresenterDI();
  }

  @Override
  public ContextMenuHintNodePresenterDI get() {
    // Every call creates and returns a new presenter.
    ContextMenuHintNodePresenterDI instance = newInstance();
    // The five superclass-level members are injected before the presenter's own two setters.
    HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, hintFetcherFactoryProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, findTabAlexaRotatingPromptsParentFeatureProvider.get());
    HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, findTabAlexaRotatingPromptsFeatureProvider.get());
    // These two calls fill the fields that onHintFadeIn reads, so they must run before any hint
    // fades in.
    ContextMenuHintNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, iMetricsReporterProvider.get());
    ContextMenuHintNodePresenterDI_MembersInjector.injectSetContextMenuHintAnalytics(instance, contextMenuAnalyticsProvider.get());
    // Returned only after all seven members are set. If a provider throws, get() aborts and the
    // partly injected presenter is never returned.
    return instance;
  }
}
