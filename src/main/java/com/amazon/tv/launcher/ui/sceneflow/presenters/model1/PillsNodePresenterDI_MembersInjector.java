/*
 * Fills a PillsNodePresenterDI by taking one value from each of five providers and passing it to
 * the matching setter on the instance. The providers are stored once, through the constructor or
 * create, and kept for the injector's whole life, so one injector can fill many instances.
 * injectMembers runs all five setters in a fixed order, and the static inject methods set one
 * dependency from a value the caller already has.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.PillRowAnalytics;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PillsNodePresenterDI_MembersInjector implements MembersInjector<PillsNodePresenterDI> {

    /**
     * Every injectMembers call asks each provider again, so whether two instances share a value
     * depends on how the provider was bound, not on this class.
     */
    private final Provider<DataControllerFactory> dataControllerFactoryProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PillRowAnalytics> pillRowAnalyticsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public PillsNodePresenterDI_MembersInjector(
            Provider<DataControllerFactory> dataControllerFactoryProvider,
            Provider<ServiceController> serviceControllerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<PillRowAnalytics> pillRowAnalyticsProvider,
            Provider<RemoteSettings> remoteSettingsProvider) {
        this.dataControllerFactoryProvider = dataControllerFactoryProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.eventBusProvider = eventBusProvider;
        this.pillRowAnalyticsProvider = pillRowAnalyticsProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type.
     */
    public static MembersInjector<PillsNodePresenterDI> create(
            Provider<DataControllerFactory> dataControllerFactoryProvider,
            Provider<ServiceController> serviceControllerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<PillRowAnalytics> pillRowAnalyticsProvider,
            Provider<RemoteSettings> remoteSettingsProvider) {
        return new PillsNodePresenterDI_MembersInjector(
                dataControllerFactoryProvider,
                serviceControllerProvider,
                eventBusProvider,
                pillRowAnalyticsProvider,
                remoteSettingsProvider);
    }

    /**
     * The static helpers take a ready value instead of a provider, so one member can be set on its
     * own; each one only forwards to the setter.
     */
    public static void injectSetDataControllerFactory(
            PillsNodePresenterDI instance, DataControllerFactory dataControllerFactory) {
        instance.setDataControllerFactory(dataControllerFactory);
    }

    public static void injectSetServiceController(
            PillsNodePresenterDI instance, ServiceController serviceController) {
        instance.setServiceController(serviceController);
    }

    public static void injectSetEventBus(
            PillsNodePresenterDI instance, EventBus eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetPillRowAnalytics(
            PillsNodePresenterDI instance, PillRowAnalytics pillRowAnalytics) {
        instance.setPillRowAnalytics(pillRowAnalytics);
    }

    public static void injectSetRemoteSettings(
            PillsNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    @Override
    public void injectMembers(PillsNodePresenterDI instance) {
        // Setters run in field order: data controller factory, service controller, event bus,
        // analytics, remote settings; if a provider's get throws, the setters after it are not
        // reached and the instance is left partly set.
        injectSetDataControllerFactory(instance, dataControllerFactoryProvider.get());
        injectSetServiceController(instance, serviceControllerProvider.get());
        injectSetEventBus(instance, eventBusProvider.get());
        injectSetPillRowAnalytics(instance, pillRowAnalyticsProvider.get());
        injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    }
}
