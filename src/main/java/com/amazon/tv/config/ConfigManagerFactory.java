/*
 * Builds an ArcusConfigManager with its sync task, a RemoteConfigurationManager factory and a
 * preference wrapper, then starts loading. Load and sync listeners are wrapped so that, when
 * runOnHandler is given, their callbacks are posted to that handler's thread. Without a handler
 * they run directly on the calling thread. A null listener is passed on as null rather than
 * wrapped. startupLoadListener is passed through unwrapped, so it runs on whatever thread
 * ArcusConfigManager calls it from.
 */
package com.amazon.tv.config;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.config.factory.RemoteConfigurationAndroidClientContextDecorator_Factory;
import com.amazon.tv.config.factory.RemoteConfigurationManager_Factory;
import com.amazon.tv.config.wrapper.PreferenceManagerWrapper;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

/**
 * Factory class that loads an {@link IConfigManager}
 */
public final class ConfigManagerFactory {

    /**
     * Only static use is intended, so instantiation is blocked.
     */
    private ConfigManagerFactory() {

    }

    /**
     * Returns nothing; the manager is delivered only through the listeners once ArcusConfigManager
     * reports load or sync results.
     */
    public static void obtainConfigManager(final Context context,
                                           String defaultConfigJSON,
                                           final String arcusConfigPrefix,
                                           final Handler runOnHandler,
                                           final ILoadListener loadListener,
                                           final ISyncListener syncListener,
                                           final RemoteConfigurationAndroidClientContextDecorator_Factory
                                                   remoteConfigurationAndroidClientContextDecoratorFactory,
                                           final ILoadListener startupLoadListener,
                                           IMetricsReporter metricsReporter) {
        // The same prefix names the sync task's expiry key, so managers built with different
        // prefixes keep separate sync schedules.
        ArcusConfigManagerSyncTask arcusConfigManagerSyncTask =
                new ArcusConfigManagerSyncTask(arcusConfigPrefix,
                        remoteConfigurationAndroidClientContextDecoratorFactory, metricsReporter);
        ArcusConfigManager arcusConfigManager = new ArcusConfigManager(arcusConfigPrefix,
                arcusConfigManagerSyncTask,
                new RemoteConfigurationManager_Factory(), new PreferenceManagerWrapper());
        arcusConfigManager.load(context,
                defaultConfigJSON,
                loadListener == null ? null : new ILoadListener() {
                    @Override
                    public void onLoadCompleted(final IConfigManager configManager) {
                        // With no handler, the listener runs synchronously on the thread that
                        // completed the load.
                        if (runOnHandler == null) {
                            loadListener.onLoadCompleted(configManager);
                        } else {
                            // Posting queues the call on the handler's looper, so the listener
                            // runs later on that thread rather than inside the load callback.
                            runOnHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadListener.onLoadCompleted(configManager);
                                }
                            });
                        }
                    }
                },
                syncListener == null ? null : new ISyncListener() {
                    @Override
                    public void onSyncFailed(final IConfigManager configManager) {
                        if (runOnHandler == null) {
                            syncListener.onSyncFailed(configManager);
                        } else {
                            runOnHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    syncListener.onSyncFailed(configManager);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSyncSuccessful(final IConfigManager configManager) {
                        if (runOnHandler == null) {
                            syncListener.onSyncSuccessful(configManager);
                        } else {
                            runOnHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    syncListener.onSyncSuccessful(configManager);
                                }
                            });
                        }
                    }
                },
                startupLoadListener);
    }
}
