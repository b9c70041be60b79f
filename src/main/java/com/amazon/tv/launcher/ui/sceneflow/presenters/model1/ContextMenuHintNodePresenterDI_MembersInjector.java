/*
 * Supplies a ContextMenuHintNodePresenterDI with its seven dependencies by asking each stored
 * Provider for a value and passing it to a setter on the instance. Five of those values belong to
 * setters the presenter shares with HintNodePresenterDI, so they go through that injector's static
 * helpers. The other two, the metrics reporter and the context menu analytics, go through the
 * static helpers at the bottom of this class. The providers are fixed when the injector is built,
 * and every injectMembers call asks each of them for a value exactly once.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.ContextMenuHintAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContextMenuHintNodePresenterDI_MembersInjector implements MembersInjector<ContextMenuHintNodePresenterDI> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<ContextMenuHintAnalytics> contextMenuAnalyticsProvider;
    private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;
    private final Provider<IMetricsReporter> iMetricsReporterProvider;
    private final Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider;
    private final Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider;
    private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

    /**
     * The parameter order here is not the field declaration order, and create uses the same order;
     * every provider has a distinct type, so passing two of them in the wrong order fails to
     * compile instead of wiring the wrong object.
     */
    public ContextMenuHintNodePresenterDI_MembersInjector(Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider, Provider<IMetricsReporter> iMetricsReporterProvider, Provider<ContextMenuHintAnalytics> contextMenuAnalyticsProvider) {
        this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
        this.findTabAlexaRotatingPromptsParentFeatureProvider = findTabAlexaRotatingPromptsParentFeatureProvider;
        this.findTabAlexaRotatingPromptsFeatureProvider = findTabAlexaRotatingPromptsFeatureProvider;
        this.iMetricsReporterProvider = iMetricsReporterProvider;
        this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;
    }

    public static MembersInjector<ContextMenuHintNodePresenterDI> create(Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IHintFetcherFactory> hintFetcherFactoryProvider, Provider<FindTabAlexaRotatingPromptsParentFeature> findTabAlexaRotatingPromptsParentFeatureProvider, Provider<FindTabAlexaRotatingPromptsFeature> findTabAlexaRotatingPromptsFeatureProvider, Provider<IMetricsReporter> iMetricsReporterProvider, Provider<ContextMenuHintAnalytics> contextMenuAnalyticsProvider) {
        // Static factory that does nothing beyond the constructor; it keeps the same argument
        // order.
        return new ContextMenuHintNodePresenterDI_MembersInjector(mOnboardPagesToHintsViewGatingFeatureProvider, appWatcherProvider, hintFetcherFactoryProvider, findTabAlexaRotatingPromptsParentFeatureProvider, findTabAlexaRotatingPromptsFeatureProvider, iMetricsReporterProvider, contextMenuAnalyticsProvider);
    }

    /**
     * Fills the setters shared with HintNodePresenterDI first and then the two declared on the
     * subclass; each setter receives whatever its provider's get() returns at this moment.
     */
    public void injectMembers(ContextMenuHintNodePresenterDI instance) {
        // The shared fields are set through HintNodePresenterDI_MembersInjector so that setter
        // logic lives in one place for both presenter types.
        HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, this.mOnboardPagesToHintsViewGatingFeatureProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, this.hintFetcherFactoryProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
        HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, this.findTabAlexaRotatingPromptsFeatureProvider.get());
        // The last two setters exist only on ContextMenuHintNodePresenterDI, so this class
        // supplies its own helpers for them.
        injectSetMetricsReporter(instance, this.iMetricsReporterProvider.get());
        injectSetContextMenuHintAnalytics(instance, this.contextMenuAnalyticsProvider.get());
    }

    /**
     * Public and static like the HintNodePresenterDI helpers used above, so a value can be set
     * without building an injector.
     */
    public static void injectSetMetricsReporter(ContextMenuHintNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetContextMenuHintAnalytics(ContextMenuHintNodePresenterDI instance, ContextMenuHintAnalytics contextMenuHintAnalytics) {
        instance.setContextMenuHintAnalytics(contextMenuHintAnalytics);
    }
}
