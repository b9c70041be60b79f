/*
 * Routes launcher events to plugin listeners, each on its own plugin's thread, and records
 * dispatch metrics. Plugins register through addEventListener, which files each listener under its
 * event interface and remembers the handler of the plugin that registered it. dispatchEvent looks
 * up listeners by the interfaces the event's class implements and posts a PostEventRunnable for
 * each one on that handler. It then records counters and latency for clicks, selections and
 * visibility changes. Registration and dispatch share mLock, so a dispatch sees either all of a
 * concurrent registration or none of it.
 */
package com.amazon.tv.launcher.events.controller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.events.common.ScreenVisibilityEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.RowVisibilityMetricsReporter;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.events.IEventController;
import com.amazon.tv.leanback.events.IPlugin;
import com.amazon.tv.leanback.events.IScreenListItemClickEvent;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EventController implements IEventController
{
    private static final String TAG = Utils.safeTag(EventController.class.getSimpleName());

    /**
     * Keyed by the event interface passed to addEventListener. The synchronized wrapper only
     * guards single calls, so the compound get-then-put sequences rely on mLock.
     */
    private final Map<Class, CopyOnWriteArrayList<IBackgroundFunction>> mListenerMap;
    /**
     * Maps each listener to the handler of the plugin that added it. It is a plain HashMap that is
     * read and written only inside mLock. If two plugins add the same listener, the later plugin's
     * handler wins.
     */
    private final Map<IBackgroundFunction, Handler> mListenerToHandlerMap;
    /**
     * The caller's filled map, held by reference. addEventListener uses it to reject plugins that
     * have no thread.
     */
    private final Map<IPlugin, Handler> mPluginThreadHandlerMap;
    private final IMetricsReporter mMetricsReporter;
    private final Object mLock = new Object();
    private final RowVisibilityMetricsReporter mRowVisibilityMetricsReporter;

    EventController(final Map<IPlugin, Handler> pluginThreadHandlerMap,
                    final IMetricsReporter metricsReporter,
                    final EventBus eventBus,
                    PerfEventFactory perfEventFactory,
                    ProcessLifecycleAdapter processLifecycleAdapter)
    {
        mListenerMap = Collections.synchronizedMap(new HashMap<Class, CopyOnWriteArrayList<IBackgroundFunction>>());
        mPluginThreadHandlerMap = pluginThreadHandlerMap;
        mMetricsReporter = metricsReporter;
        mListenerToHandlerMap = new HashMap<>();
        mRowVisibilityMetricsReporter =
                new RowVisibilityMetricsReporter(metricsReporter, eventBus, perfEventFactory, processLifecycleAdapter);
    }

    // automatically called by PluginController when an event comes in
    void dispatchEvent(final IEvent event)
    {
        synchronized (mLock)
        {
            // getInterfaces returns only the interfaces that the event's concrete class declares
            // directly, not those of its superclasses or superinterfaces. A listener keyed by a
            // parent interface is therefore never reached.
            for (final Class eventType : event.getClass().getInterfaces())
            {
                final CopyOnWriteArrayList<IBackgroundFunction> listeners = mListenerMap.get(eventType);
                if (listeners != null)
                {
                    for (final IBackgroundFunction listener : listeners)
                    {
                        // Each listener in these lists got its handler entry in the same locked
                        // block of addEventListener.
                        final Handler handler = mListenerToHandlerMap.get(listener);
                        // The listener runs later on its plugin's thread, not here. A listener
                        // added twice for one type is posted twice.
                        handler.post(new PostEventRunnable(new WeakReference<>(listener), event));
                    }
                }
            }

            // Metrics are recorded once per event, even when no listener matched, after all posts
            // have been queued.
            recordEventDispatchMetrics(event);
        }
    }

    private void recordEventDispatchMetrics(final IEvent event)
    {
        // Wall-clock time from Calendar. For example, an event stamped at 1,000 ms and dispatched
        // at 1,250 ms gives 250 ms, which is reported as 250,000,000 ns.
        final long eventDispatchTime = Calendar.getInstance().getTimeInMillis();

        if (event instanceof IScreenListItemClickEvent)
        {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.LTS.ClickEventDispatchCounter);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.LTS.ClickEventDispatchLatency,
                                                  TimeUnit.MILLISECONDS.toNanos(eventDispatchTime - event.getEventTimeStampInMillis()));

            final IScreenListItemClickEvent clickEvent = (IScreenListItemClickEvent)event;
            // The with-metadata counter needs both the item metadata and its additional metadata
            // to be non-null; if either is null, the counter is skipped.
            if (clickEvent.getItemMetdata() != null &&
                    clickEvent.getItemMetdata().getAdditionalMetadata() != null)
            {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.LTS.ClickEventWithMetadataCounter);
            }
        }
        else if (event instanceof IScreenListItemSelectionEvent)
        {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.LTS.SelectionEventDispatchCounter);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.LTS.SelectionEventDispatchLatency,
                                                  TimeUnit.MILLISECONDS.toNanos(eventDispatchTime - event.getEventTimeStampInMillis()));

            final IScreenListItemSelectionEvent selectEvent = (IScreenListItemSelectionEvent)event;
            if (selectEvent.getItemMetdata() != null &&
                    selectEvent.getItemMetdata().getAdditionalMetadata() != null)
            {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.LTS.SelectionEventWithMetadataCounter);
            }

            // Selections also feed the row visibility reporter; clicks do not.
            mRowVisibilityMetricsReporter.processSelectEvent(selectEvent);
        }
        else if (event instanceof ScreenVisibilityEvent)
        {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.LTS.VisibilityChangeEventDispatchCounter);
            // Visibility latency is measured from the oldest visibility change the event carries,
            // not from getEventTimeStampInMillis.
            mMetricsReporter.recordDurationMetric(LauncherMetrics.LTS.VisibilityChangeEventDispatchLatency,
                                                  TimeUnit.MILLISECONDS.toNanos(eventDispatchTime -
                                                                                        ((ScreenVisibilityEvent)event).getOldestVisibilityChangeTsMs()));

            mRowVisibilityMetricsReporter.processVisibilityEvent((ScreenVisibilityEvent)event);
        }
    }

    @Override
    public <T extends IEvent> void addEventListener(final IPlugin plugin, final Class<T> eventType, final IBackgroundFunction<T, Boolean> listener)
    {
        // Checked before taking mLock. For a plugin with no thread, the error is reported as an
        // unhandled exception and the listener is dropped, not stored.
        if (!mPluginThreadHandlerMap.containsKey(plugin))
        {
            UnhandledException.onException(TAG,
                                           new RuntimeException("No handler specified for a plugin trying to add listener. Was plugin never initialized?"));
            return;
        }

        synchronized (mLock)
        {
            // Lists are created lazily, one per event type. The get-then-put pair stays under
            // mLock so that two registrations for a new type cannot each create a list.
            CopyOnWriteArrayList<IBackgroundFunction> listeners = mListenerMap.get(eventType);
            if (listeners == null)
            {
                listeners = new CopyOnWriteArrayList<>();
                mListenerMap.put(eventType, listeners);
            }

            listeners.add(listener);

            // keep track of listeners for each plugin to execute on the proper background thread
            mListenerToHandlerMap.put(listener, mPluginThreadHandlerMap.get(plugin));
        }
    }

    /**
     * Holds the listener weakly, so a queued post alone does not keep it reachable. The event is
     * held strongly until the runnable runs.
     */
    private static class PostEventRunnable implements Runnable
    {
        private final WeakReference<IBackgroundFunction> mListenerWeakRef;
        private final IEvent mEvent;

        PostEventRunnable(final WeakReference<IBackgroundFunction> listenerWeakRef, final IEvent event)
        {
            mListenerWeakRef = listenerWeakRef;
            mEvent = event;
        }

        @Override
        public void run()
        {
            if (mListenerWeakRef.get() != null)
            {
                // The Boolean returned by apply is ignored.
                mListenerWeakRef.get().apply(mEvent);
            }
            else
            {
                Log.e(TAG, "Listener got garbage collected before the event could be dispatched.");
            }
        }
    }
}
