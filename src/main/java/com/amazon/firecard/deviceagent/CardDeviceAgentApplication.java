/*
 * Process-wide setup for the card agent. On creation it bootstraps the dependency graph, installs
 * override settings on the in-process CardProvider from a background thread, arranges a startup
 * refresh once the first activity is created, and registers a package-change receiver. The startup
 * refresh runs in StartupRefreshService. That service clears a one-shot first-bootstrap flag in
 * Settings.Secure. Only on that first run does it ask remote settings whether to suppress the
 * refresh for this device model, and then it calls the synchronizer. Subclasses can swap either
 * settings source through the two protected getters.
 */
package com.amazon.firecard.deviceagent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import android.support.v4.app.InternalJobIntentService;

import com.amazon.firecard.deviceagent.dagger.CdaAndroidBootstrap;
import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.deviceagent.provider.CardProvider;
import com.amazon.firecard.deviceagent.service.JobIntentServices;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.session.PackageMonitor;
import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;
import com.amazon.firecard.remotesettings.DefaultOnlyRemoteSettings;
import com.amazon.firecard.remotesettings.RemoteSettingsAccess;
import com.amazon.firecard.remotesettings.RemoteSettingsListener;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.PrioritizedThread;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

/**
 * Application that bootstraps the Card Device Agent, configures the local CardProvider,
 * schedules the startup refresh and listens for package changes.
 */
public class CardDeviceAgentApplication extends Application {
  private static final String TAG = FireLog.getTag(CardDeviceAgentApplication.class);

  public static class StartupRefreshService extends InternalJobIntentService {
    private static final String TAG = FireLog.getTag(StartupRefreshService.class);
    /**
     * Settings.Secure key built from the tag. An absent value reads as 1, which counts as the
     * first bootstrap.
     */
    private static final String KEY_FIRST_BOOTSTRAP = TAG + ".FIRST_BOOTSTRAP";
    private static final TimeUnit INIT_TIMOUT_UNIT = TimeUnit.SECONDS;

    @Inject SharedPreferenceManager prefManager;
    @Inject CardAgentSynchronizer synchronizer;

    /**
     * Returns true only once per device settings store, because the key is set to 0 right after a
     * first read of 1. Any failure while reading or writing returns false, which in turn means the
     * refresh is not suppressed.
     */
    private static boolean getAndClearFirstRefreshFlag(Context context) {
      try {
        ContentResolver resolver = context.getContentResolver();
        boolean isFirst = Settings.Secure.getInt(resolver, KEY_FIRST_BOOTSTRAP, 1) == 1;
        if (isFirst) {
          if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "First Producer bootstrap detected");
          }
          Settings.Secure.putInt(resolver, KEY_FIRST_BOOTSTRAP, 0);
        }
        return isFirst;
      } catch (Exception e) {
        if (FireLog.isLoggable(TAG, Log.WARN)) {
          FireLog.w(TAG, "Could not access Settings.Secure", e);
        }
        return false;
      }
    }

    /**
     * Answers false without reading settings in three cases: the stored one-time ignore flag is
     * set (it is cleared here so it applies once), remote settings are not ready within two
     * seconds, or the wait is interrupted.
     */
    private boolean shouldSuppressFirstRefresh(RemoteSettingsAccess remoteSettings) {
      // One time without suppression
      if (prefManager.shouldIgnoreDcpSuppressionSetting()) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
          FireLog.i(TAG, "Ignoring setting to suppress first refresh.");
        }
        prefManager.setShouldIgnoreDcpSuppressionSetting(false);
        return false;
      }

      // The listener counts the latch down on onReady, and the await below blocks for at most
      // about two seconds.
      final CountDownLatch initLatch = new CountDownLatch(1);
      remoteSettings.addSettingsListener(new RemoteSettingsListener() {
        @Override public void onReady() {
          initLatch.countDown();
        }
      });

      try {
        if (initLatch.await(2, INIT_TIMOUT_UNIT)) {
          // Key per device model: a MODEL of ABC gives suppress_first_refresh_ABC. A missing key
          // reads as false.
          String settingsKey = "suppress_first_refresh_" + android.os.Build.MODEL;
          return remoteSettings.getBoolean(settingsKey, false);
        } else if (FireLog.isLoggable(TAG, Log.ERROR)) {
          FireLog.e(TAG, "Timed out while initializing remote settings", new TimeoutException());
        }
      } catch (InterruptedException e) {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
          FireLog.e(TAG, "Interrupted while initializing remote settings", e);
        }
      }
      return false;
    }

    @Override protected void onHandleWork(@NonNull Intent intent) {
      // Injection must come first, because prefManager and synchronizer stay null until it runs.
      CdaAppComponentHolder.getAppComponent().inject(this);
      CardDeviceAgentApplication application = (CardDeviceAgentApplication) getApplication();
      RemoteSettingsAccess remoteSettings = application.getFirstRefreshSettings();
      // The && short-circuits, so remote settings are consulted only on the first bootstrap. The
      // flag is still cleared there even when suppression turns out false.
      boolean suppressFirstRefresh = getAndClearFirstRefreshFlag(application)
                                     && shouldSuppressFirstRefresh(remoteSettings);
      synchronizer.refreshIfNeeded(suppressFirstRefresh, true);
    }
  }

  /**
   * Fires once per process, because the callback unregisters itself in the first
   * onActivityCreated. The two nested postOnAnimation calls delay enqueueing the refresh by two
   * animation frames of that activity's window, which keeps it out of the activity's creation
   * path.
   */
  private void refreshOnFirstActivityStart() {
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        unregisterActivityLifecycleCallbacks(this);
        final View view = activity.getWindow().getDecorView();
        view.postOnAnimation(new Runnable() {
          @Override public void run() {
            view.postOnAnimation(new Runnable() {
              @Override public void run() {
                JobIntentServices.enqueueWork(
                    activity, new Intent(activity, StartupRefreshService.class));
              }
            });
          }
        });
      }

      @Override public void onActivityStarted(Activity activity) {}
      @Override public void onActivityResumed(Activity activity) {}
      @Override public void onActivityPaused(Activity activity) {}
      @Override public void onActivityStopped(Activity activity) {}
      @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
      @Override public void onActivityDestroyed(Activity activity) {}
    });
  }

  @SuppressLint("InlinedApi")
  private void registerDynamicPackageMonitorReceiver(Context context) {
    if (FireLog.isLoggable(TAG, Log.INFO)) {
      FireLog.i(TAG, "Registering dynamic PackageMonitor");
    }
    PackageMonitor packageMonitor = new PackageMonitor();
    IntentFilter filter = new IntentFilter();
    // Package broadcasts carry a package: data URI, and a filter without this scheme would not
    // match them.
    filter.addDataScheme("package");
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    context.registerReceiver(packageMonitor, filter);
  }

  /**
   * Runs on a separate named thread, so onCreate does not wait while the provider client is
   * acquired.
   */
  private void setUpLocalCardProvider() {
    new PrioritizedThread(new Runnable() {
      @Override
      public void run() {
        ContentProviderClient client = null;
        try {
          ContentResolver resolver = getContentResolver();
          if (resolver == null) {
            RuntimeUtils.warnOrDie(TAG, "Null ContentResolver for some reason");
            return;
          }

          client = resolver.acquireContentProviderClient("com.amazon.firecard.deviceagent.provider");
          if (client == null) {
            RuntimeUtils.warnOrDie(TAG, "Cannot acquire CDA ContentProviderClient");
            return;
          }

          // getLocalContentProvider returns the provider object only when it lives in this
          // process. Otherwise it is null and no settings are installed.
          CardProvider provider = (CardProvider) client.getLocalContentProvider();
          if (provider != null) {
            provider.setRemoteSettings(getCardOverrideSettings());
            return;
          }

          if (FireLog.isLoggable(TAG, Log.WARN)) {
            FireLog.w(TAG, "Cannot access local CardProvider, could be in another process.");
          }
        } catch (Exception e) {
          RuntimeUtils.warnOrDie(TAG, "Error installing CardProvider remote settings", e);
        } finally {
          // The release runs on every path, including the early returns above.
          if (client != null) {
            client.release();
          }
        }
      }
    }, "setUpCardProvider", 1).start();
  }

  /**
   * Override to change the remote settings used by the local card provider.
   */
  @NonNull protected RemoteSettingsAccess getCardOverrideSettings() {
    // Called on the setUpCardProvider thread, not the main thread.
    return new DefaultOnlyRemoteSettings();
  }

  /**
   * Override to modify the remote settings used to prevent the first refresh on a device.
   *
   * <p>This settings will be checked, once, during the first refresh of cards that CDA performs.
   * The first refresh will be skipped if {@code suppress_first_refresh_<MODEL>} is set
   * to true.
   */
  @NonNull protected RemoteSettingsAccess getFirstRefreshSettings() {
    // Called on every run of StartupRefreshService.onHandleWork, even when the first-bootstrap
    // flag is already cleared and the result goes unused.
    return new DefaultOnlyRemoteSettings();
  }

  /**
   * Bootstraps Card Device Agent, installs remote settings on the local content provider,
   * schedules the startup refresh and registers the package monitor.
   */
  @Override public void onCreate() {
    super.onCreate();
    // Bootstrap runs before the other steps. StartupRefreshService and CardDeviceAgentBinder get
    // their dependencies through CdaAppComponentHolder.
    CdaAndroidBootstrap.bootstrapIfNeeded(this);
    setUpLocalCardProvider();
    refreshOnFirstActivityStart();
    registerDynamicPackageMonitorReceiver(this);
  }
}
