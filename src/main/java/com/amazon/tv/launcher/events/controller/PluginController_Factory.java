/*
 * Builds PluginController instances for Dagger. The metrics reporter goes to the constructor, and
 * then the event bus, perf event factory and lifecycle adapter are set through the member
 * injector, in that order. Providers are held as raw types and cast on use, so a provider that
 * yields the wrong type fails with ClassCastException inside get.
 */
package com.amazon.tv.launcher.events.controller;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.metrics.PerfEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public final class PluginController_Factory implements Factory
{
    /**
     * Supplies the constructor argument; the other three providers feed the setters.
     */
    private final Provider metricsReporterProvider;
    private final Provider eventBusProvider;
    private final Provider perfEventFactoryProvider;
    private final Provider processLifecycleAdapterProvider;

    public PluginController_Factory(final Provider metricsReporterProvider, final Provider eventBusProvider,
                                    final Provider perfEventFactoryProvider, final Provider processLifecycleAdapterProvider)
    {
        this.metricsReporterProvider = metricsReporterProvider;
        this.eventBusProvider = eventBusProvider;
        this.perfEventFactoryProvider = perfEventFactoryProvider;
        this.processLifecycleAdapterProvider = processLifecycleAdapterProvider;
    }

    /**
     * Creates a factory for PluginController.
     */
    public static PluginController_Factory create(final Provider metricsReporterProvider, final Provider eventBusProvider,
                                                  final Provider perfEventFactoryProvider, final Provider processLifecycleAdapterProvider)
    {
        return new PluginController_Factory(metricsReporterProvider, eventBusProvider, perfEventFactoryProvider, processLifecycleAdapterProvider);
    }

    /**
     * Does constructor injection only. No setter is called, so the event bus, perf factory and
     * lifecycle adapter stay null until they are set.
     */
    public static PluginController newInstance(final IMetricsReporter metricsReporter)
    {
        return new PluginController(metricsReporter);
    }

    @Override
    public PluginController get()
    {
        // Each get call asks every provider once and returns a new controller.
        final PluginController result = newInstance((IMetricsReporter)metricsReporterProvider.get());
        PluginController_MembersInjector.injectSetEventBus(result, (EventBus)eventBusProvider.get());
        PluginController_MembersInjector.injectSetPerfEventFactory(result, (PerfEventFactory)perfEventFactoryProvider.get());
        PluginController_MembersInjector.injectSetProcessLifecycleAdapter(result, (ProcessLifecycleAdapter)processLifecycleAdapterProvider.get());
        return result;
    }
}
