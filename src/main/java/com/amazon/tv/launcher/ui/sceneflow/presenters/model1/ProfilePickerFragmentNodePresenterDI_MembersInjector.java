/*
 * Fills a ProfilePickerFragmentNodePresenterDI by taking one value from each of six providers and
 * passing it to the matching package-private setter. The providers are stored once, through the
 * constructor or create, and reused on every injectMembers call. The presenter asks for injection
 * in onAttach, so these setters must finish before its onCreate reads the fields. Each static
 * inject method forwards one given value to one setter without touching a provider.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfilePickerFragmentNodePresenterDI_MembersInjector implements MembersInjector<ProfilePickerFragmentNodePresenterDI> {
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Supplies the Wcap2RefreshFeature that the presenter's onCreate passes on to
     * GridLTSEventManager.
     */
    private final Provider<Wcap2RefreshFeature> featureProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<ImageLoader> imageLoaderProvider;

    public ProfilePickerFragmentNodePresenterDI_MembersInjector(
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<EventBus> eventBusProvider,
            Provider<Wcap2RefreshFeature> featureProvider,
            Provider<RemoteSettings> remoteSettingsProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<ImageLoader> imageLoaderProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.eventBusProvider = eventBusProvider;
        this.featureProvider = featureProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Same result as the constructor, but typed as the MembersInjector interface.
     */
    public static MembersInjector<ProfilePickerFragmentNodePresenterDI> create(
            Provider<LeakCanaryAppWatcher> appWatcherProvider,
            Provider<EventBus> eventBusProvider,
            Provider<Wcap2RefreshFeature> featureProvider,
            Provider<RemoteSettings> remoteSettingsProvider,
            Provider<IMetricsReporter> metricsReporterProvider,
            Provider<ImageLoader> imageLoaderProvider) {
        return new ProfilePickerFragmentNodePresenterDI_MembersInjector(
                appWatcherProvider, eventBusProvider, featureProvider, remoteSettingsProvider, metricsReporterProvider, imageLoaderProvider);
    }

    /**
     * The static helpers let one member be set from a ready value, which helps when a single
     * dependency must be replaced.
     */
    public static void injectSetAppWatcher(
            ProfilePickerFragmentNodePresenterDI instance, LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    public static void injectSetEventBus(
            ProfilePickerFragmentNodePresenterDI instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetWcap2RefreshFeature(
            ProfilePickerFragmentNodePresenterDI instance, Wcap2RefreshFeature feature) {
        instance.setWcap2RefreshFeature(feature);
    }

    public static void injectSetRemoteSettings(
            ProfilePickerFragmentNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    public static void injectSetMetricsReporter(
            ProfilePickerFragmentNodePresenterDI instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }

    public static void injectSetImageLoader(
            ProfilePickerFragmentNodePresenterDI instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }

    @Override
    public void injectMembers(ProfilePickerFragmentNodePresenterDI instance) {
        // Each provider's get runs once per call, in field order, starting with the app watcher,
        // so the log line in setAppWatcher comes first; a throwing provider stops the setters
        // after it, and onCreate needs the bus, feature, settings and reporter already set.
        injectSetAppWatcher(instance, appWatcherProvider.get());
        injectSetEventBus(instance, eventBusProvider.get());
        injectSetWcap2RefreshFeature(instance, featureProvider.get());
        injectSetRemoteSettings(instance, remoteSettingsProvider.get());
        injectSetMetricsReporter(instance, metricsReporterProvider.get());
        injectSetImageLoader(instance, imageLoaderProvider.get());
    }
}
