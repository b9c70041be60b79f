package com.amazon.tv.mediabrowse;

import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.eventbus.CacheBustEvent;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherCache;
import com.amazon.tv.launcher.util.PreemptivePreloader;
import com.amazon.tv.mediabrowse.cache.ICacheContext;

import dagger.Lazy;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is responsible for coordinating the interactions between the CacheBustingNotificationFactory
 * and the MediaBrowse cache context. Receivers hand it a cache busting payload, which is turned into a
 * notification object by the factory and then used to initiate a cache busting operation.
 */
public class CacheBustingNotificationManager {
    private static final String   TAG = CacheBustingNotificationManager.class.getSimpleName();

    /**
     * These are raw Lazy types, so each get() below needs a cast. Each dependency is resolved only
     * when first used.
     */
    private Lazy    mPreemptivePreloader;
    private Lazy    mRemoteSettings;
    private Lazy    mEventBus;

    ICacheContext                 mMediaBrowseCacheContext;
    IMetricsReporter              mMetricsReporter;
    CacheBustingNotificationFactory           mNotificationFactory;

    @Inject
    public CacheBustingNotificationManager(ICacheContext mediaBrowseCacheContext, IMetricsReporter mMetricsReporter, Lazy<PreemptivePreloader> preemptivePreloader, Lazy<RemoteSettings> remoteSettings, Lazy<EventBus> eventBus, CacheBustingNotificationFactory factory) {
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
        this.mMetricsReporter = mMetricsReporter;
        mPreemptivePreloader = preemptivePreloader;
        mRemoteSettings = remoteSettings;
        mEventBus = eventBus;
        mNotificationFactory = factory;
    }

    /**
     * This method removes the tags, references and refTypes (if present) provided by the
     * CacheBustingNotification message from the cache.
     *
     * @param cbMessage the CacheBustingNotification object constructed from the cache busting
     * json payload
     *
     */
    public void removeFromCache(CacheBustingNotification cbMessage) {
        // A null here also covers payloads that the factory rejected, so those are counted twice:
        // once by the factory and once here.
        if (cbMessage == null) {
            mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingNullNotification);
            return;
        }

        mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingNotificationReceived);

        boolean tagsNullOrEmpty             = cbMessage.tags == null || cbMessage.tags.isEmpty();
        boolean referencesNullOrEmpty       = cbMessage.references == null || cbMessage.references.isEmpty();
        boolean refTypesNullOrEmpty         = cbMessage.refTypes == null || cbMessage.refTypes.isEmpty();

        // In the case that nothing was provided in the CacheBusting notification message we return immediately
        if (tagsNullOrEmpty && referencesNullOrEmpty && refTypesNullOrEmpty) {
            Log.e(TAG, "No tags, refs, or refTypes were provided to CacheBustingNotificationReceiver");
            return;
        }

        if (!tagsNullOrEmpty) {
            // The locale string is passed whole as the language of a new Locale, and a null locale
            // stays null. Once the context reports the tags removed, one CacheBustEvent carrying
            // the full tag list is posted.
            mMediaBrowseCacheContext.removeAllWithTags(cbMessage.tags, cbMessage.profileId, cbMessage.locale == null ? null : new Locale(cbMessage.locale), () -> {

                //now that caches removed, post new CacheBustEvent
                for (String tag : (List<String>) cbMessage.tags) {
                    Log.i(TAG, String.format("Removed tag %s from cache", tag));
                }

                CacheBustEvent cacheBustEvent = new CacheBustEvent(cbMessage.tags);
                ((EventBus) mEventBus.get()).post(cacheBustEvent);
            });
        }
        if (!referencesNullOrEmpty) {
            // Each element is cast to String, so a non-string element in the JSON array throws
            // ClassCastException partway through the loop.
            for (String ref : (List<String>) cbMessage.references) {
                mMediaBrowseCacheContext.removeFromCaches(ref);
                Log.i(TAG, String.format("Removed ref %s from cache", ref));
            }
        }
        if (!refTypesNullOrEmpty) {
            for (String refType : (List<String>) cbMessage.refTypes) {
                mMediaBrowseCacheContext.removeAllWithType(refType);
                Log.i(TAG, String.format("Removed refType %s from cache", refType));
            }
        }

        // trigger a preload cycle if enabled via remote settings
        long preloadDelaySec = ((RemoteSettings) mRemoteSettings.get()).getPreloadDelayAfterCacheBustSec().getValue();
        // A negative delay disables the preload, and zero preloads without waiting. For example, a
        // setting of 30 becomes a 30000 ms sleep.
        if (preloadDelaySec < 0) {
            return;
        }

        // The delay runs on a long-lived executor thread, so the caller is not blocked. A preload
        // is scheduled whenever any of tags, references or refTypes was present.
        AsyncTaskManager
                .getExecutor(TaskType.LONG_LIVED)
                .execute(() -> {
                    try {
                        Thread.sleep(TimeUnit.SECONDS.toMillis(preloadDelaySec));
                    } catch (InterruptedException e) {
                        // an interrupted delay just preloads right away
                    }
                    ((PreemptivePreloader) mPreemptivePreloader.get()).preloadNow();
                });
    }

    /**
     * A null or invalid payload becomes a null notification here and is handled by the null check
     * of the overload above.
     */
    public void removeFromCache(byte[] notificationPayload) {
        removeFromCache(mNotificationFactory.createNotification(notificationPayload));
    }
}
