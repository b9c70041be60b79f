/*
 * Static helpers that set PluginController's injected fields by calling its package-private
 * setters, which they can reach from the same package. PluginController_Factory calls them right
 * after construction. The class is abstract, and only its static methods are used.
 */
package com.amazon.tv.launcher.events.controller;

import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.metrics.PerfEventFactory;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public abstract class PluginController_MembersInjector implements MembersInjector
{
    public static void injectSetEventBus(final PluginController instance, final EventBus eventBus)
    {
        instance.setEventBus(eventBus);
    }

    public static void injectSetPerfEventFactory(final PluginController instance, final PerfEventFactory perfEventFactory)
    {
        instance.setPerfEventFactory(perfEventFactory);
    }

    public static void injectSetProcessLifecycleAdapter(final PluginController instance, final ProcessLifecycleAdapter processLifecycleAdapter)
    {
        instance.setProcessLifecycleAdapter(processLifecycleAdapter);
    }
}
