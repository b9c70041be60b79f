/*
 * Injects fourteen dependencies into a TextSearchNodePeekPresenterDI through its setters, using
 * Dagger's MembersInjector contract. The injector keeps one javax.inject Provider per dependency.
 * injectMembers asks each provider for a value and passes it to the matching static inject helper,
 * which calls the instance's setter. The static helpers can also be called on their own to set a
 * single dependency without building an injector. The providers are assigned to fields by
 * parameter name, not by position, so the order of the constructor arguments and the order of the
 * field assignments do not have to match.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.textinput.engine.ILanguageEngine;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.features.RemoteVoiceIconFeature;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.FridaySearchFeature;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.google.common.base.Function;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The providers are the injector's only state, so one injector can inject any number of instances.
 * Each injection calls get() again, so whether two instances share a dependency object depends on
 * how each provider is scoped.
 */
public final class TextSearchNodePeekPresenterDI_MembersInjector implements MembersInjector<TextSearchNodePeekPresenterDI> {
    private final Provider<EventBus> eventBusProvider;
    /**
     * Supplies a Guava Function from a String to an ILanguageEngine. The presenter receives the
     * Function itself, unapplied, so no language engine is built during injection.
     */
    private final Provider<Function<String, ILanguageEngine>> languageEngineFactoryProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<PresentationConfig> presentationConfigProvider;
    private final Provider<ProviderMetadataController> providerMetadataControllerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<FridaySearchFeature> fridaySearchFeatureProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;
    /**
     * Despite its name, this provider supplies the ResourceCachingSystem that is passed to
     * setResourceCachingSystem.
     */
    private final Provider<ResourceCachingSystem> videoUrlCacheProvider;
    private final Provider<DefaultLanguageEngine> defaultLanguageEngineProvider;
    private final Provider<RemoteVoiceIconFeature> remoteVoiceIconFeatureProvider;
    private final Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider;

    /**
     * The parameter order here matches create and the order in which injectMembers calls the
     * setters. A new dependency needs a field, a parameter in both the constructor and create, an
     * assignment and a call in injectMembers.
     */
    public TextSearchNodePeekPresenterDI_MembersInjector(Provider<EventBus> eventBusProvider,
                                                         Provider<ProviderMetadataController> providerMetadataControllerProvider,
                                                         Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
                                                         Provider<IMetricsReporter> metricsReporterProvider,
                                                         Provider<ResourceCachingSystem> videoUrlCacheProvider,
                                                         Provider<RemoteSettings> remoteSettingsProvider,
                                                         Provider<Function<String, ILanguageEngine>> languageEngineFactoryProvider,
                                                         Provider<DefaultLanguageEngine> defaultLanguageEngineProvider,
                                                         Provider<LogWrapper> logWrapperProvider,
                                                         Provider<PresentationConfig> presentationConfigProvider,
                                                         Provider<RemoteVoiceIconFeature> remoteVoiceIconFeatureProvider,
                                                         Provider<FridaySearchFeature> fridaySearchFeatureProvider,
                                                         Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
                                                         Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider) {
        this.eventBusProvider = eventBusProvider;
        this.languageEngineFactoryProvider = languageEngineFactoryProvider;
        this.logWrapperProvider = logWrapperProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.presentationConfigProvider = presentationConfigProvider;
        this.providerMetadataControllerProvider = providerMetadataControllerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.fridaySearchFeatureProvider = fridaySearchFeatureProvider;
        this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
        this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
        this.videoUrlCacheProvider = videoUrlCacheProvider;
        this.defaultLanguageEngineProvider = defaultLanguageEngineProvider;
        this.remoteVoiceIconFeatureProvider = remoteVoiceIconFeatureProvider;
        this.polishKeyboardSupportFeatureProvider = polishKeyboardSupportFeatureProvider;
    }

    @Override
    public void injectMembers(TextSearchNodePeekPresenterDI instance) {
        injectSetEventBus(instance, this.eventBusProvider.get());
        injectSetProviderMetadataController(instance, this.providerMetadataControllerProvider.get());
        injectSetScreenAnalyticsTracker(instance, this.screenAnalyticsTrackerProvider.get());
        injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        injectSetResourceCachingSystem(instance, this.videoUrlCacheProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        injectSetLanguageEngineFactory(instance, this.languageEngineFactoryProvider.get());
        injectSetDefaultLanguageEngine(instance, this.defaultLanguageEngineProvider.get());
        injectSetLogWrapper(instance, this.logWrapperProvider.get());
        injectSetPresentationConfig(instance, this.presentationConfigProvider.get());
        injectSetRemoteVoiceIconFeature(instance, this.remoteVoiceIconFeatureProvider.get());
        injectSetFridaySearchFeature(instance, this.fridaySearchFeatureProvider.get());
        injectSetWcap2RefreshFeature(instance, this.wcap2RefreshFeatureProvider.get());
        injectSetPolishKeyboardSupportFeature(instance, this.polishKeyboardSupportFeatureProvider.get());
    }

    /**
     * Builds a new injector on each call and simply forwards the providers, in the same order, to
     * the constructor.
     */
    public static MembersInjector<TextSearchNodePeekPresenterDI> create(Provider<EventBus> eventBusProvider,
                                                                        Provider<ProviderMetadataController> providerMetadataControllerProvider,
                                                                        Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
                                                                        Provider<IMetricsReporter> metricsReporterProvider,
                                                                        Provider<ResourceCachingSystem> videoUrlCacheProvider,
                                                                        Provider<RemoteSettings> remoteSettingsProvider,
                                                                        Provider<Function<String, ILanguageEngine>> languageEngineFactoryProvider,
                                                                        Provider<DefaultLanguageEngine> defaultLanguageEngineProvider,
                                                                        Provider<LogWrapper> logWrapperProvider,
                                                                        Provider<PresentationConfig> presentationConfigProvider,
                                                                        Provider<RemoteVoiceIconFeature> remoteVoiceIconFeatureProvider,
                                                                        Provider<FridaySearchFeature> fridaySearchFeatureProvider,
                                                                        Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
                                                                        Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider) {
        return new TextSearchNodePeekPresenterDI_MembersInjector(eventBusProvider, providerMetadataControllerProvider, screenAnalyticsTrackerProvider, metricsReporterProvider, videoUrlCacheProvider, remoteSettingsProvider, languageEngineFactoryProvider, defaultLanguageEngineProvider, logWrapperProvider, presentationConfigProvider, remoteVoiceIconFeatureProvider, fridaySearchFeatureProvider, wcap2RefreshFeatureProvider, polishKeyboardSupportFeatureProvider);
    }

    /**
     * Each inject helper is a one-line pass-through to the matching setter on the instance. Being
     * public and static, it can be called without an injector instance.
     */
    public static void injectSetEventBus(TextSearchNodePeekPresenterDI instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetProviderMetadataController(TextSearchNodePeekPresenterDI instance, ProviderMetadataController controller) {
        instance.setProviderMetadataController(controller);
    }

    public static void injectSetScreenAnalyticsTracker(TextSearchNodePeekPresenterDI instance, ScreenAnalyticsTracker screenAnalyticsTracker) {
        instance.setScreenAnalyticsTracker(screenAnalyticsTracker);
    }

    public static void injectSetMetricsReporter(TextSearchNodePeekPresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    /**
     * Receives the value from videoUrlCacheProvider; the parameter name differs from that field
     * name.
     */
    public static void injectSetResourceCachingSystem(TextSearchNodePeekPresenterDI instance, ResourceCachingSystem resourceCachingSystem) {
        instance.setResourceCachingSystem(resourceCachingSystem);
    }

    public static void injectSetRemoteSettings(TextSearchNodePeekPresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    public static void injectSetLanguageEngineFactory(TextSearchNodePeekPresenterDI instance, Function<String, ILanguageEngine> languageEngineFactory) {
        instance.setLanguageEngineFactory(languageEngineFactory);
    }

    /**
     * Sets the default engine separately from the factory above, so the presenter holds both a
     * ready-made engine and a way to build others by String key.
     */
    public static void injectSetDefaultLanguageEngine(TextSearchNodePeekPresenterDI instance, DefaultLanguageEngine defaultLanguageEngine) {
        instance.setDefaultLanguageEngine(defaultLanguageEngine);
    }

    public static void injectSetLogWrapper(TextSearchNodePeekPresenterDI instance, LogWrapper logWrapper) {
        instance.setLogWrapper(logWrapper);
    }

    public static void injectSetPresentationConfig(TextSearchNodePeekPresenterDI instance, PresentationConfig presentationConfig) {
        instance.setPresentationConfig(presentationConfig);
    }

    public static void injectSetRemoteVoiceIconFeature(TextSearchNodePeekPresenterDI instance, RemoteVoiceIconFeature remoteVoiceIconFeature) {
        instance.setRemoteVoiceIconFeature(remoteVoiceIconFeature);
    }

    /**
     * This and the next two helpers pass feature objects straight through. Each one gets whatever
     * instance its provider returns, with no checks.
     */
    public static void injectSetFridaySearchFeature(TextSearchNodePeekPresenterDI instance, FridaySearchFeature fridaySearchFeature) {
        instance.setFridaySearchFeature(fridaySearchFeature);
    }

    public static void injectSetWcap2RefreshFeature(TextSearchNodePeekPresenterDI instance, Wcap2RefreshFeature wcap2RefreshFeature) {
        instance.setWcap2RefreshFeature(wcap2RefreshFeature);
    }

    public static void injectSetPolishKeyboardSupportFeature(TextSearchNodePeekPresenterDI instance, PolishKeyboardSupportFeature polishKeyboardSupportFeature) {
        instance.setPolishKeyboardSupportFeature(polishKeyboardSupportFeature);
    }
}
