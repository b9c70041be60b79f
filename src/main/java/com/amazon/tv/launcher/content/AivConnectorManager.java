/*
 * Owns the one connection to the AV SDK and hands the connector to callers once the service
 * reports that it is connected. init queues the caller's callback and, if no connector exists and
 * no attempt is pending, submits a task to the parallel executor that builds the connector through
 * AivConnectorFactory. The connection listener's onServiceConnected delivers the connector to all
 * queued callbacks and then clears them. onServiceDisconnected and releaseAivConnector drop the
 * connector and mark it released. All shared state is guarded by mAivConnectionLock.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class AivConnectorManager {
   private static final String TAG = AivConnectorManager.class.getSimpleName();

   /**
    * Callbacks still waiting for a connected connector; the list is cleared after delivery, on
    * disconnect and on release.
    */
   private final List<IAivIntializedCallback> mCallbacks = new ArrayList<>();
   private final ExecutorService mExecutor;
   private final AivConnectorFactory mAivConnectorFactory;
   private IMetricsReporter mMetrics;
   private final Object mAivConnectionLock = new Object();
   private AivConnector mAivConnector;
   private RemoteSettings mRemoteSettings;
   private Future<AivConnector> mFuture;
   /**
    * Set true by release or disconnect and reset after a new connector is created;
    * onServiceConnected skips callbacks while it is true.
    */
   private boolean mReleased;

   @Inject
   public AivConnectorManager(@Named("ShortLivedParallel") final ExecutorService executor,
                              final IMetricsReporter metrics,
                              final RemoteSettings remoteSettings,
                              final AivConnectorFactory aivConnectorFactory) {
      mExecutor = executor;
      mMetrics = metrics;
      mRemoteSettings = remoteSettings;

      mAivConnectorFactory = aivConnectorFactory;
   }

   public AivConnector getAivConnector() {
      synchronized (mAivConnectionLock) {
         // A connector that exists but is not connected yields null, the same result as having no
         // connector.
         if (mAivConnector != null && mAivConnector.isConnected()) {
            return mAivConnector;
         }

         return null;
      }
   }

   public Future<AivConnector> init(final IAivIntializedCallback callback) {
      Log.i(TAG, "Attempting to initialize AivConnector");
      synchronized (mAivConnectionLock) {
         if (callback != null) {
            mCallbacks.add(callback);
         }

         // A new connection starts only when no connector exists and no attempt is pending. The
         // connector is created on an executor thread, not the caller's.
         if (mAivConnector == null && (mFuture == null || mFuture.isDone())) {
            Callable<AivConnector> callable = new Callable<AivConnector>() {
               @Override
               public AivConnector call() {
                  // The lock is held while createFrom runs, so init, release and the connection
                  // callbacks all wait until creation finishes.
                  synchronized (mAivConnectionLock) {
                     mAivConnector = mAivConnectorFactory.createFrom(new IConnectionListener() {
                        @Override
                        public void onServiceConnected() {
                           synchronized (mAivConnectionLock) {
                              if (!mReleased) {
                                 Log.i(TAG, "Connected from the AV SDK");
                                 for (IAivIntializedCallback callback : mCallbacks) {
                                    callback.onAivInitialized(mAivConnector);
                                 }
                                 // Clearing the list ensures each queued callback receives the
                                 // connector only once.
                                 mCallbacks.clear();
                                 mMetrics.recordCounterMetric(LauncherMetrics.AivManagerEvent.AivConnectorInitialize);
                              } else {
                                 Log.d(TAG, "AivConnector has been released prior to onServiceConnected()");
                              }
                           }
                        }

                        @Override
                        public void onServiceDisconnected() {
                           synchronized (mAivConnectionLock) {
                              Log.i(TAG, "Disconnected from the AV SDK");
                              mAivConnector = null;
                              mReleased = true;
                              mCallbacks.clear();
                           }
                        }
                     });
                     // Cleared only after createFrom returns, which marks the new connector as
                     // live for later connection events.
                     mReleased = false;
                  }
                  return mAivConnector;
               }
            };
            mFuture = mExecutor.submit(callable);
         } else if (mAivConnector != null && mAivConnector.isConnected()) {
            Log.d(TAG, "Init() called when we're already connected!");
            if (callback != null) {
               callback.onAivInitialized(mAivConnector);
            }
            mCallbacks.clear();
         } else {
            Log.d(TAG, "Init() called while trying to establish a connection");
         }
      }
      return mFuture;
   }

   public void releaseAivConnector() {
      Log.i(TAG, "Attempting to release AivConnector");
      synchronized (mAivConnectionLock) {
         if (mAivConnector != null) {
            // cleanUp runs before the reference is dropped, and mReleased stops any late
            // onServiceConnected from delivering the released connector.
            mAivConnector.cleanUp();
            mCallbacks.clear();
            mAivConnector = null;
            mReleased = true;

            mMetrics.recordCounterMetric(LauncherMetrics.AivManagerEvent.AivConnectorRelease);
         }
      }
   }

   public interface IAivIntializedCallback {
      void onAivInitialized(AivConnector connector);
   }
}
