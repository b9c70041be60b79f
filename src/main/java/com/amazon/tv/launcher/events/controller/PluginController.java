/*
 * Sets up the plugin system. It gives each plugin its own background HandlerThread, builds one
 * EventController over those handlers, subscribes to the event bus, and posts each plugin's init
 * onto its thread. Click, selection and visibility events from the bus are then forwarded to
 * dispatchEvent. Nothing happens unless LTSUtil reports the feature enabled. The setter-injected
 * fields must be set before registerPlugins so they reach the controller.
 */
package com.amazon.tv.launcher.events.controller;

import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.events.common.ScreenListItemClickEvent;
import com.amazon.tv.launcher.events.common.ScreenListItemSelectionEvent;
import com.amazon.tv.launcher.events.common.ScreenVisibilityEvent;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.leanback.events.IPlugin;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PluginController
{
    private static final String TAG = Utils.safeTag(PluginController.class.getSimpleName());
    /**
     * One entry per registered plugin. The same map is handed to EventController, which reads it
     * on every registration.
     */
    private final Map<IPlugin, Handler> mPluginThreadHandlerMap;
    private final IMetricsReporter mMetricsReporter;

    private EventController mEventController;
    private EventBus mEventBus;
    private PerfEventFactory mPerfEventFactory;
    private ProcessLifecycleAdapter mProcessLifecycleAdapter;

    @Inject
    PluginController(final IMetricsReporter metricsReporter)
    {
        mPluginThreadHandlerMap = new HashMap<>();
        mMetricsReporter = metricsReporter;
    }

    /**
     * Thread names come from the plugin's simple class name. A plugin named exactly "LTSPlugin"
     * starts at foreground priority; all others start at the lowest priority.
     */
    Handler createPluginThreadHandler(final IPlugin plugin)
    {
        String pluginName = plugin.getClass().getSimpleName();

        if ("LTSPlugin".equals(pluginName))
        {
            final HandlerThread handlerThread = new HandlerThread(pluginName, android.os.Process.THREAD_PRIORITY_FOREGROUND);
            handlerThread.start();
            final Handler handler = new Handler(handlerThread.getLooper());

            // lower the thread priority after 15 seconds
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // setThreadPriority without a thread id changes the calling thread. This
                    // runnable runs on the plugin's own thread, so that thread drops to the lowest
                    // priority 15000 ms after it is created.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                }
            }, 15000L);
            return handler;
        }
        else
        {
            final HandlerThread handlerThread = new HandlerThread(pluginName, android.os.Process.THREAD_PRIORITY_LOWEST);
            handlerThread.start();
            return new Handler(handlerThread.getLooper());
        }
    }

    @Subscribe
    public void onScreenListItemClickEvent(final ScreenListItemClickEvent clickEvent)
    {
        mEventController.dispatchEvent(clickEvent);
    }

    @Subscribe
    public void onScreenListItemSelectionEvent(final ScreenListItemSelectionEvent selectEvent)
    {
        mEventController.dispatchEvent(selectEvent);
    }

    @Subscribe
    public void onScreenListVisibilityEvent(final ScreenVisibilityEvent visibilityEvent)
    {
        mEventController.dispatchEvent(visibilityEvent);
    }

    public void registerPlugins(final List<IPlugin> plugins)
    {
        if (!LTSUtil.isLTSEnabled())
        {
            // early return if LTS not enabled.
            return;
        }

        // create 1 thread/handler per plugin.
        for (final IPlugin plugin : plugins)
        {
            final Handler pluginThreadHandler = createPluginThreadHandler(plugin);
            // A plugin equal to an earlier one replaces its handler, so it is initialized only
            // once, on the later thread.
            mPluginThreadHandlerMap.put(plugin, pluginThreadHandler);
        }

        // The handler map for every plugin is filled first, then the event controller is created,
        // before any of the plugin init messages are posted to their respective handlers.
        mEventController = new EventController(mPluginThreadHandlerMap, mMetricsReporter, mEventBus, mPerfEventFactory, mProcessLifecycleAdapter);
        // Subscribes only once there is a controller to dispatch to, so with LTS off no event
        // reaches a null controller. Registers on EventBus.getDefault(), not the injected bus.
        EventBus.getDefault().register(this);

        // post a runnable to each thread handler to init the plugin.
        for (final Map.Entry<IPlugin, Handler> pluginHandlerEntry : mPluginThreadHandlerMap.entrySet())
        {
            final IPlugin plugin = pluginHandlerEntry.getKey();
            final Handler pluginTHread = pluginHandlerEntry.getValue();

            pluginTHread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Runs on the plugin's thread, so its addEventListener calls come from there.
                    // They pass the containsKey check because the map was fully filled first.
                    plugin.init(mEventController);
                }
            });
        }
    }

    // Dagger member injection methods.

    @Inject
    void setEventBus(final EventBus eventBus)
    {
        // Only read when registerPlugins builds the EventController, so it must be set before that
        // call.
        mEventBus = eventBus;
    }

    @Inject
    void setPerfEventFactory(final PerfEventFactory perfEventFactory)
    {
        mPerfEventFactory = perfEventFactory;
    }

    @Inject
    void setProcessLifecycleAdapter(final ProcessLifecycleAdapter processLifecycleAdapter)
    {
        mProcessLifecycleAdapter = processLifecycleAdapter;
    }
}
